/*
 * Confirm handler for the logout dialog. It starts a LogoutTask with the activity as its context
 * and then dismisses the dialog, so if execute throws, the dialog stays open and the error is only
 * printed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class LocationLogoutConfirmListener implements View.OnClickListener {

    final LocationDetailsActivity activity;
    private final AlertDialog dialog;

    LocationLogoutConfirmListener(LocationDetailsActivity activity, AlertDialog dialog2) {
        this.activity = activity;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        try {
            new LogoutTask(activity).execute(new Context[]{activity});
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
