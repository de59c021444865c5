/*
 * Dialog button handler with an empty body; pressing its button does nothing beyond the dialog's
 * own closing.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class FormNoopDialogListener implements android.content.DialogInterface.OnClickListener {
    final FormActivity activity;

    FormNoopDialogListener(FormActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
