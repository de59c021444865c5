/*
 * Dismisses the alert dialog supplied at construction. The stored CaptureSignature reference is
 * not used when the button is clicked.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class SignatureAlertDismissClickListener implements android.view.View.OnClickListener {
    final CaptureSignature signature;
    private final AlertDialog dialog;

    SignatureAlertDismissClickListener(CaptureSignature capturesignature, AlertDialog alertdialog) {
        signature = capturesignature;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            dialog.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
