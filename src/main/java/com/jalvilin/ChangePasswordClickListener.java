/*
 * Forwards a click to ChangePassword.changePassword. Any exception thrown is printed, so the click
 * never crashes the activity.
 */
package com.jalvilin;

import android.view.View;

final class ChangePasswordClickListener implements android.view.View.OnClickListener {
    final ChangePassword passwordActivity;

    ChangePasswordClickListener(ChangePassword changepassword) {
        passwordActivity = changepassword;
    }

    @Override
    public final void onClick(View view) {
        try {
            passwordActivity.changePassword();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
