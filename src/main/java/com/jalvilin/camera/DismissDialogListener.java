/*
 * Dialog button listener with an empty body, so a press does nothing beyond the dialog's own
 * dismissal.
 */
package com.jalvilin.camera;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	final ContShootingPreference preference;	
	
	DismissDialogListener(ContShootingPreference preference)
	{
		this.preference = preference;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
