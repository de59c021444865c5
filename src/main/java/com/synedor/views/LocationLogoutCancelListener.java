/*
 * Cancel handler for the logout dialog. It only dismisses the dialog, printing and swallowing any
 * failure, so no logout step runs and the activity is left as it was.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class LocationLogoutCancelListener implements View.OnClickListener {

    final LocationDetailsActivity activity;
    private final AlertDialog dialog;

    LocationLogoutCancelListener(LocationDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
