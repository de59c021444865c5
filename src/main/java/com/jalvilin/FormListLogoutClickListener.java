/*
 * Logs the user out from the form list: a line is appended to the GPS log, formsDataManager.logout
 * runs, and only then is the dialog dismissed. If logout throws, the dialog stays open and the
 * error is printed.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class FormListLogoutClickListener implements View.OnClickListener {
    final FormList formList;

    FormListLogoutClickListener(FormList formList, AlertDialog alertDialog) {
        this.formList = formList;
        this.dialog = alertDialog;
    }

    private final AlertDialog dialog;

    @Override
    public final void onClick(View v) {
        try {
            SplashActivity.appendGpsLog("User Logged out ");
            formList.formsDataManager.logout();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
