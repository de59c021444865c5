/*
 * Dialog button callback holding a message string. On click it only evaluates a case-insensitive
 * comparison with "success", so pressing the button changes no state. A null message throws inside
 * the try and is printed.
 */
package com.jalvilin;

import android.content.DialogInterface;

/**
 * Dialog button listener holding a result message; compares it to {@code success}
 * without acting on the result.
 */
final class LoginResultDialogListener implements DialogInterface.OnClickListener {

    final LoginActivity loginActivity;
    private final String message;

    LoginResultDialogListener(LoginActivity activity, String message) {
        this.loginActivity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            message.equalsIgnoreCase("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
