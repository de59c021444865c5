/*
 * Dialog click handler that exits the app through MainActivity.exitApp, logging any exception
 * under MainActivity's name with the onCreate() label.
 */
package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.Logger;

final class MainCreateListener implements DialogInterface.OnClickListener
{
final MainActivity activity;

MainCreateListener(MainActivity mainAct)
{
	activity = mainAct;
}
@Override
public void onClick(DialogInterface dialog, int which)
{
  try
  {
		  MainActivity.exitApp();
	  
  }
  catch(Exception clickException)
  {
    Logger.logError
    (
      MainActivity.activityName,
      "onCreate()",
      MainActivity.logTag,
      clickException
    );
  }
}
}
