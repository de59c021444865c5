/*
 * Confirms a logout from a dialog: it logs the event, starts a LogoutTask for the shared Header
 * activity, then dismisses the dialog.
 */
package com.synedor.common;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.SplashActivity;

final class DialogYesListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final  Header header;

    DialogYesListener(final  Header header, final AlertDialog dialog) {
        this.header = header;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        try {
            SplashActivity.appendGpsLog("User Logged out ");
            (new LogoutTask(header)).execute(Header.activity);
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
