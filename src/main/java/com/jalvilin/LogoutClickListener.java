/*
 * Confirm button handler for logout. It appends a log entry and starts LogoutAppTask with
 * DetailsActivity.currentActivity as an argument the task ignores. It then dismisses the
 * confirmation dialog.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class LogoutClickListener implements View.OnClickListener {

    final DetailsActivity activity;
    private final AlertDialog dialog;
    LogoutClickListener(DetailsActivity ref, AlertDialog alertdialog)
    {
        activity = ref;
        dialog = alertdialog;
    }
    public void onClick(View view)
    {
        try{
            SplashActivity.appendGpsLog("User Logged out ");
            // The task runs asynchronously, so the dialog closes while the logout is still in
            // progress.
            LogoutAppTask logoutapptask = new LogoutAppTask(activity, (byte)0);
            Context acontext[] = new Context[1];
            acontext[0] = DetailsActivity.currentActivity;
            logoutapptask.execute(acontext);
            dialog.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
