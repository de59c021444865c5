/*
 * Dialog button handler that finishes the form activity, printing rather than throwing any error
 * from finish.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class FormFinishDialogListener implements android.content.DialogInterface.OnClickListener {
    final FormActivity activity;

    FormFinishDialogListener(FormActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        try {
            activity.finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
