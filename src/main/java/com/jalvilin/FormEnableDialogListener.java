/*
 * Re-enables the static doneJobLayout when a dialog button is pressed, undoing the disable that
 * FormSubmitClickListener applies on submit.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class FormEnableDialogListener implements android.content.DialogInterface.OnClickListener {
    final FormActivity activity;

    FormEnableDialogListener(FormActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
            FormActivity.doneJobLayout.setEnabled(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
