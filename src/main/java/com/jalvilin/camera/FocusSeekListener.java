/*
 * Passes seek bar progress to the preview's focus setting.
 */
package com.jalvilin.camera;

import android.widget.SeekBar;

final class FocusSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final ContShooting shooting;
	
	FocusSeekListener(ContShooting shooting)
	{
		this.shooting = shooting;
	}
	
	@Override
	public final void onProgressChanged(SeekBar parent,int progress, boolean fromUser)
	{
		try{
			// Both user drags and programmatic changes forward here; a null preview drops the
			// value, and errors are only logged.
			if(shooting.cameraPreview!=null){
				shooting.cameraPreview.setFocusProgress(progress);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar){}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar){}
}
