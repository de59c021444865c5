/*
 * On confirmation, checks the checkbox preference and disables its dependent preference, whatever
 * the button index.
 */
package com.jalvilin.camera;

import android.content.DialogInterface;

final class PreferenceConfirmListener implements DialogInterface.OnClickListener
{
	final ContShootingPreference preference;
	
	PreferenceConfirmListener(ContShootingPreference preference)
	{
		this.preference = preference;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		preference.checkBoxPreference.setChecked(true);
		preference.dependentPreference.setEnabled(false);
	}
}
