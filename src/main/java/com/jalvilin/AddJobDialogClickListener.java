/*
 * Dialog button listener tied to an AddJob instance; its onClick ignores both the dialog and the
 * index of the button pressed.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class AddJobDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final AddJob addJob;

    AddJobDialogClickListener(AddJob addjob) {
        addJob = addjob;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
