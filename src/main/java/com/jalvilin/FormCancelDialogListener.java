/*
 * Dialog button handler with an empty body, so pressing the button has no effect beyond the
 * dialog's own closing.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class FormCancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final FormActivity activity;

    FormCancelDialogListener(FormActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
