/*
 * Toggles continuous shooting: state 0 starts it, any other state stops it, and clicks do nothing
 * without a preview.
 */
package com.jalvilin.camera;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener
{
	final ContShooting shooting;
	
	ToggleClickListener(ContShooting shooting)
	{		
		this.shooting = shooting;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(shooting.cameraPreview!=null)
		{
			if(shooting.shootingState==0)
			{
				shooting.startShooting();
			}else{
				shooting.stopShooting();
			}
		}
	}
}
