/*
 * Click handler that closes the AlertDialog it was built with; any exception raised while
 * dismissing is printed to the stack trace instead of being passed to the caller.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class AlertDialogDismissListener implements View.OnClickListener
{
  final AlertListviewActivity activity;
  private final AlertDialog dialog;

  AlertDialogDismissListener(AlertListviewActivity listviewactivity, AlertDialog alertdialog)
  {
    activity =listviewactivity;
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
