/*
 * Dialog button handler that confirms logout from the user details screen. It writes a logout line
 * to both logs, cancels the dialog, then starts UserLogoutTask with the activity as its parameter.
 * Failures are logged under the PopIt() label.
 */
package com.jalvilin;

import android.content.Context;
import android.content.DialogInterface;

import com.jalvilin.worker.Logger;

final class UserLogoutConfirmListener implements DialogInterface.OnClickListener {


    final UserDetailsActivity activity;

    UserLogoutConfirmListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        try {
            SplashActivity.appendGpsLog("User Logged out ");
            SplashActivity.appendCatchLog2("User Logged out ");
            dialog.cancel();

            UserLogoutTask logout = new UserLogoutTask(activity);
            logout.execute(new Context[]{activity});
        } catch (Exception ex) {
            Logger.logError(UserDetailsActivity.logTag, "PopIt()", UserDetailsActivity.appName, ex);
        }
    }
}
