/*
 * Forwards a dialog's dismissal to the DateTimePicker given at construction, passing that same
 * picker to its onPickerDismissed method.
 */
package com.jalvilin.worker;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener{
	
	final DateTimePicker datePickerDialog;
	
	DialogDismissListener(DateTimePicker param) {
		super();
		this.datePickerDialog = param;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) 
	{
		this.datePickerDialog.onPickerDismissed(this.datePickerDialog);
	}

}
