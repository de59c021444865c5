/*
 * Dialog click listener for LabourActivity. Its onClick takes no action, so pressing its button
 * changes no labour or app state.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class LabourNoOpDialogListener implements DialogInterface.OnClickListener {

    final LabourActivity activity;

    LabourNoOpDialogListener(LabourActivity labouractivity) {
        activity = labouractivity;
    }

    @Override
	public final void onClick(DialogInterface dialoginterface, int i) {

    }
	
}
