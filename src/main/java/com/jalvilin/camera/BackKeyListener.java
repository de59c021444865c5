/*
 * Dialog key filter that swallows two key codes and lets every other key through to the dialog's
 * default handling.
 */
package com.jalvilin.camera;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener
{
	final ContShooting shooting;
	
	BackKeyListener(ContShooting shooting)
	{
		this.shooting = shooting;
	}

	@Override
	public final boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event)
	{
		boolean disable;
		switch(keyCode)
		{
			case 4:	
			case 84: 
				disable = true; 
			break;
			default: disable = false;
		}
		// Returning true consumes the key, so the dialog does not react to it.
		return disable;
	}	
}
