package com.jalvilin;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

/**
 * Fetches jobs in the background only when no requests wait in the offline queue.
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
  //Load jobs when no requests wait in the offline queue
  if(!AppParameters.settingsHolder.hasJobs()) 
  {
	  MainActivity.getJobs2(1);
  }  
 }
 catch(Exception getJobsBackUpException)
 {
	// syncDialog must be non-null here, or a second exception escapes this handler.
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
