/*
 * Handles the confirm button of the popup built by ConfirmationPopupRunnable. It appends a logout
 * line to the GPS log, starts SplashLogoutTask with the current activity, and then closes the
 * dialog.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.jalvilin.worker.App;

final class LogoutConfirmClickListener implements View.OnClickListener {
    final ConfirmationPopupRunnable parent;
    private final AlertDialog dialog;

    LogoutConfirmClickListener(ConfirmationPopupRunnable confirmationPopupRunnable, AlertDialog alertDialog) {
        this.parent = confirmationPopupRunnable;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        try {
            SplashActivity.appendGpsLog("User Logged out ");
            new SplashLogoutTask().execute(new Context[]{App.getCurrentActivity()});
            this.dialog.dismiss();
        } catch (Exception e) {
            // A failure only prints a stack trace; if it happens before dismiss(), the dialog
            // stays open.
            e.printStackTrace();
        }
    }
}
