/*
 * Refreshes the alert list from the server. onPreExecute shows the progress bar only when
 * scrollOnUpdate is zero. The background step waits two seconds and then sends the request.
 * onPostExecute hides the bar, ends the pull-to-refresh state, reloads the alerts and notifies the
 * shared adapter.
 */
package com.jalvilin;

import android.os.AsyncTask;
import android.view.View;

import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;

final class GetDataTask extends AsyncTask 
{
  final AlertListviewActivity activity;

  private GetDataTask(AlertListviewActivity listviewactivity)
  {
    activity = listviewactivity;
  }

  /**
   * The byte argument is unused; it only lets package code reach the private constructor.
   */
  GetDataTask(AlertListviewActivity listviewactivity, byte byte0)
  {
    this(listviewactivity);
  }

  private static String fetchAlertsAndMessages()
  {
    try
    {
      // The fixed two-second pause happens before the request, on the background thread.
      Thread.sleep(2000);
      // The same scrollOnUpdate flag that chose the progress-bar state is handed to MessageProcess
      // with the request.
      new MessageProcess("GetSelectedAlertsAndMessages", AlertListviewActivity.scrollOnUpdate).sendRequest(false);
    }
    catch(Exception exception)
    {
      Logger.logError("AlertListviewActivity", "GetDataTask", "GetDataTask", exception);
    }
    return "";
  }

  @Override
  protected final Object doInBackground(Object aobj[])
  {
    return fetchAlertsAndMessages();
  }

  @Override
  protected final void onPostExecute(Object obj)
  {
    String s = (String)obj;
    try{
    
        activity.progressBar.setVisibility(View.GONE);
        AlertListviewActivity.alertListView.onRefreshComplete();
        // The reload runs before notifyDataSetChanged, so the adapter is notified only after
        // loadAlerts has finished.
        AlertListviewActivity.loadAlerts();
        AlertListviewActivity.alertAdapter.notifyDataSetChanged();
        super.onPostExecute(s);
    }
    catch(Exception exception)
    {
      Logger.logError("AlertListviewActivity", "GetDataTask: onPostExecute", "GetDataTask", exception);
    	
    }
    
    
  }

  @Override
  protected final void onPreExecute()
  {
	  try{
		  if(AlertListviewActivity.scrollOnUpdate == 0)
		  {
		    activity.progressBar.setVisibility(View.VISIBLE);
		  }
		  else
		  {
			  activity.progressBar.setVisibility(View.GONE);
		  }
	    	
	    super.onPreExecute();
   	  }
   	  catch(Exception exception)
   	  {
   		Logger.logError("AlertListviewActivity", "GetDataTask: onPreExecute", "GetDataTask", exception);
   	  }
  }
}
