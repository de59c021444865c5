/*
 * Logout button handler on the jobs screen. It logs the logout to the GPS log, starts a LogoutTask
 * with the jobs activity as its only Context, then dismisses the dialog. The task runs
 * asynchronously, so the dialog closes without waiting for the logout to finish.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class JobsLogoutClickListener implements View.OnClickListener
{
  final AllJobs jobs;
  private final AlertDialog dialog;

  JobsLogoutClickListener(AllJobs alljobs, AlertDialog alertdialog)
  {
	jobs = alljobs;
    dialog = alertdialog;
  }

  @Override
  public final void onClick(View view)
  {
    try
    {
      com.jalvilin.SplashActivity.appendGpsLog("User Logged out ");
      new LogoutTask(jobs, (byte)0).execute(new Context[] {
          jobs
      });
      dialog.dismiss();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
