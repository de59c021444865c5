/*
 * Finishes the shooting screen when any dialog button reaches it, since the button index is
 * ignored.
 */
package com.jalvilin.camera;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener
{
	final ContShooting shooting;
	
	FinishDialogListener(ContShooting shooting){			
		this.shooting = shooting;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		shooting.finish();			
	}
}
