/*
 * Routes clicks on its view to ContShooting.onActionClick, logging any exception so it never
 * escapes the click handler.
 */
package com.jalvilin.camera;

import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
	final ContShooting shooting;
	
	ActionClickListener(ContShooting shooting)
	{		
		this.shooting = shooting;
	}
	
	@Override
	public final void onClick(View v)
	{
		try{
			shooting.onActionClick();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
