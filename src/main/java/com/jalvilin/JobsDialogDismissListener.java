/*
 * Click handler that closes the dialog given at construction, printing the stack trace of any
 * exception instead of rethrowing it.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class JobsDialogDismissListener implements View.OnClickListener
{
  final AllJobs jobs;
  private final AlertDialog dialog;

  JobsDialogDismissListener(AllJobs alljobs, AlertDialog alertdialog)
  {
    jobs =alljobs;
    dialog = alertdialog;
  }

  @Override
  public final void onClick(View view)
  {
    try
    {
      dialog.dismiss();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
