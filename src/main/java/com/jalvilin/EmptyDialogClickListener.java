/*
 * Dialog button listener whose click handler has an empty body, so a press does no work of its own
 * beyond what the dialog itself does.
 */
package com.jalvilin;

import android.content.DialogInterface;

/**
 * Dialog button listener that takes no action
 */
final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final PaymentActivity activity;

    EmptyDialogClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
