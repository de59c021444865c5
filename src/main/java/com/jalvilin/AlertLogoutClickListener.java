/*
 * Logout button handler that writes a logout entry to the GPS log, asks the activity's manager to
 * log out, then closes the dialog. The dialog is dismissed only if both earlier steps succeed; any
 * exception is printed.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class AlertLogoutClickListener implements View.OnClickListener
{
  final AlertListviewActivity activity;
  private final AlertDialog dialog;

  AlertLogoutClickListener(AlertListviewActivity listviewactivity, AlertDialog alertdialog)
  {
    activity = listviewactivity;
    dialog = alertdialog;
  }

  @Override
  public final void onClick(View view)
  {
    try
    {
      com.jalvilin.SplashActivity.appendGpsLog("User Logged out ");
      activity.manager.logout();
      dialog.dismiss();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
