/*
 * Dialog button callback kept for a LoginActivity. Clicking runs no code of its own, so the dialog
 * closes with the platform's default button handling.
 */
package com.jalvilin;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing beyond the default dismiss.
 */
final class LoginDialogDismissListener implements DialogInterface.OnClickListener {

    final LoginActivity loginActivity;

    LoginDialogDismissListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismiss only.
    }
}
