/*
 * OK handler for the logout prompt. It writes a logout line to both splash logs, cancels the
 * dialog, and starts a MainLogoutTask with the main activity as its Context.
 */
package com.jalvilin;

import android.content.Context;
import android.content.DialogInterface;

import com.jalvilin.worker.Logger;

final class LogoutOkListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	LogoutOkListener(MainActivity mainAct)
	{
		activity = mainAct;
	}
	
@Override
public void onClick(final DialogInterface dialog, int id)
    {

		try
		{
			SplashActivity.appendGpsLog("User Logged out ");
			SplashActivity.appendCatchLog2("User Logged out ");
			
		   // The dialog is cancelled before the task starts, so a cancel listener on it runs
		   // first.
		   dialog.cancel();
		 
		   new MainLogoutTask(activity, (byte) 0).execute(new Context[]{activity});
	
		} catch (Exception logOutException)
	    {
	      Logger.logError(MainActivity.activityName, "PopIt()",
	         MainActivity.logTag, logOutException);
	    }    
    }
}
