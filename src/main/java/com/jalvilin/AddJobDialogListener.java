package com.jalvilin;

import android.content.DialogInterface;

/**
 * A dialog button listener that does nothing; pressing the button just closes the dialog.
 */
final class AddJobDialogListener implements
		DialogInterface.OnClickListener {
	final AddJob addJob;

	AddJobDialogListener(AddJob addJob) {
		this.addJob = addJob;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes
	}
}
