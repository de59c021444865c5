/*
 * Runs MainActivity.getJobs2(1) off the UI thread. On failure it dismisses the shared sync dialog
 * if it is showing, then logs the error.
 */
package com.jalvilin;

import com.jalvilin.worker.Logger;

/**
 * Fetches jobs in the background.
 */
final class GetJobsThread extends Thread
{
  
  GetJobsThread()
  {  
   
  }

@Override
public void run()
{
 try
 {
  MainActivity.getJobs2(1);
 }
 catch(Exception getJobsBackUpException)
 {
	if(MainActivity.syncDialog.isShowing())
   	{
	    MainActivity.syncDialog.dismiss();
   	}
     
    Logger.logError
    (
      MainActivity.activityName,
      "performGetJobs()",
      MainActivity.logTag,
      getJobsBackUpException
    );
 }
}
}
