/*
 * Starts a capture from a click: prepareCapture runs first, then autofocus only if a preview
 * exists, and any exception is logged rather than thrown.
 */
package com.jalvilin.camera;

import android.view.View;

final class CaptureClickListener implements View.OnClickListener
{
	final ContShooting shooting;
	
	CaptureClickListener(ContShooting shooting)
	{
		this.shooting = shooting;
	}
	
	@Override
	public final void onClick(View v)
	{
		try{
			shooting.prepareCapture();			
			if(shooting.cameraPreview!=null){
				shooting.cameraPreview.autoFocus();
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
}
