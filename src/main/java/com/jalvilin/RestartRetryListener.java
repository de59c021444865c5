/*
 * Dialog click handler that starts a MainLogoutTask for the main activity, passing the activity as
 * its Context argument. Any failure is logged under the onRestart label.
 */
package com.jalvilin;

import android.content.Context;
import android.content.DialogInterface;

import com.jalvilin.worker.Logger;

final class RestartRetryListener implements DialogInterface.OnClickListener
{
final MainActivity activity;

RestartRetryListener(MainActivity mainAct)
{
	activity = mainAct;
}
@Override
public void onClick(DialogInterface dialog, int which)
{
	try{
		
		new MainLogoutTask(activity, (byte) 0).execute(new Context[]{activity});
		
	 }
	
 catch(Exception ex){
 	
 	Logger.logError(MainActivity.activityName, "onRestart",
 			MainActivity.logTag, ex);
	
     }
}
}
