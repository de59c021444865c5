/*
 * Logs the user out from the invoice list's dialog. It appends a logout line to the GPS log, calls
 * settingsManager.logout and then dismisses the dialog.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.SplashActivity;

final class LogoutConfirmListener implements View.OnClickListener {
    LogoutConfirmListener(final InvoiceListActivity invoiceListActivity, final AlertDialog dialog) {
        activity = invoiceListActivity;
        this.dialog = dialog;
    }

    final InvoiceListActivity activity;
    private final AlertDialog dialog;

    public void onClick(View v) {
        try {
            SplashActivity.appendGpsLog("User Logged out ");

            activity.settingsManager.logout();
            // dismiss runs after logout, so if logout throws, the dialog stays open and the error
            // is only printed.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
