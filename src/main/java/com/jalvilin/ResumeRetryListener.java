/*
 * Dialog click handler that starts a MainLogoutTask for the main activity, passing the activity as
 * its Context argument. Any failure is logged under the onResume label.
 */
package com.jalvilin;

import android.content.Context;
import android.content.DialogInterface;

import com.jalvilin.worker.Logger;

final class ResumeRetryListener implements DialogInterface.OnClickListener
{
final MainActivity activity;

ResumeRetryListener(MainActivity mainAct)
{
	activity = mainAct;
}
@Override
public void onClick(DialogInterface dialog, int which)
{	
	try{
  		
		new MainLogoutTask(activity, (byte) 0).execute(new Context[]{activity});
  		
  	   }
  
  catch(Exception e)
     {
  	 Logger.logError(MainActivity.activityName, "onResume",
	    		MainActivity.logTag, e);		
     }
}
}
