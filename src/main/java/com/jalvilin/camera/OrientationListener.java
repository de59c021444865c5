/*
 * Turns raw sensor degrees into one of four right-angle orientations and pushes changes to the
 * shooting screen.
 */
package com.jalvilin.camera;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

final class OrientationListener extends OrientationEventListener
{
	final ContShooting shooting;
	
	OrientationListener(ContShooting shooting,Context context)
	{
		super(context,SensorManager.SENSOR_DELAY_UI);
		this.shooting = shooting;
	}
	
	@Override
	public final void onOrientationChanged(int o)
	{
		int orientation = 0;
		// Example: 100 falls in (45,135] and maps to 90; 0, values above 315 and negative values
		// keep 0.
		if(o>0 && o<=45){
			orientation = 0;
		}else if(o>45 && o<=135){
			orientation = 90;
		}else if(o>135 && o<=225){
			orientation = 180;
		}else if(o>225 && o<=315){
			orientation = 270;
		}
		try{
			// Only a change of band updates the screen, so repeated readings in one band don't
			// reapply it.
			if(shooting.orientation!=orientation)
			{
				shooting.orientation = orientation;
				ContShooting.applyOrientation(shooting,orientation);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
