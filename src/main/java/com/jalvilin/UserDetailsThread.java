/*
 * Background thread that calls sendRequest(true) on the given MessageProcess off the calling
 * thread, logging any exception under the getUserDetails() label.
 */
package com.jalvilin;

import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;

final class UserDetailsThread extends Thread
{
  private final MessageProcess  loader;
  
  UserDetailsThread(MessageProcess detailsLoader)
  {
	  loader  = detailsLoader;  
  }

 @Override
 public void run()
 {
  try
  {
	  loader.sendRequest(true);
  }
  catch(Exception detailException)
  {
    Logger.logError
    (
      MainActivity.activityName,
      "getUserDetails()",
      MainActivity.logTag,
      detailException
    );
  }
 }
}
