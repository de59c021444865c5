/*
 * Closes SignupActivity when its alert button is pressed after a successful signup. Success is
 * detected by the shared responseMessage matching the success text, ignoring case. After any other
 * message the screen stays open.
 */
package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.AppParameters;

final class SignupSuccessDialogListener implements DialogInterface.OnClickListener {
    final SignupActivity activity;

    SignupSuccessDialogListener(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            if (AppParameters.responseMessage.equalsIgnoreCase("User Created Successfully")) {
                this.activity.finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
