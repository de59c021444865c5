/*
 * Waits four seconds off the UI thread, then calls AlertListviewActivity.showUnreadAlert from that
 * background thread. The pre- and post-execute hooks only call the base class and log any failure.
 * The returned empty string carries no data.
 */
package com.jalvilin;

import android.os.AsyncTask;

import com.jalvilin.worker.Logger;

final class GetUnreadAlertTask extends AsyncTask 
{
  final AlertListviewActivity activity;

  private GetUnreadAlertTask(AlertListviewActivity listviewactivity)
  {
    activity = listviewactivity;
  }

  /**
   * The byte argument is ignored and serves only to reach the private constructor.
   */
  GetUnreadAlertTask(AlertListviewActivity listviewactivity, byte byte0)
  {
    this(listviewactivity);
  }

  private String loadUnreadAlerts()
  {
    try
    {
    	// If the sleep is interrupted, the exception is caught and logged below, and
    	// showUnreadAlert is skipped.
    	Thread.sleep(4000);
    	AlertListviewActivity.showUnreadAlert();
    }
    catch(Exception exception)
    {
        Logger.logError("AlertListviewActivity", "GetunReadAlertTask: doInBackground", "GetunReadAlertTask", exception);
    }
    return "";
  }

  @Override
  protected final Object doInBackground(Object aobj[])
  {
    return loadUnreadAlerts();
  }

  @Override
  protected final void onPostExecute(Object obj)
  {
    String s = (String)obj;
    try
    {
    	super.onPostExecute(s);
    }
    catch(Exception exception)
    {
        Logger.logError("AlertListviewActivity", "GetunReadAlertTask: onPostExecute", "GetunReadAlertTask", exception);
    }
  }

  @Override
  protected final void onPreExecute()
  {
    try
    {
        super.onPreExecute();
    }
    catch(Exception exception)
    {
    	Logger.logError("AlertListviewActivity", "GetunReadAlertTask: onPreExecute", "GetunReadAlertTask", exception);
    }
  }
}
