/*
 * Cancel handler that resets the shared AppParameters flag for whichever popup was cancelled,
 * chosen by the reason text given at construction.
 */
package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.AppParameters;

final class DialogCancelListener implements DialogInterface.OnCancelListener
{
final MainActivity activity;
private final String reason;

DialogCancelListener(MainActivity mainAct, String errorMsg)
{
	activity = mainAct;
	reason=errorMsg;	
}
@Override
public void onCancel(DialogInterface dialog)
{
	try{
	//Flag denoting the popup is not displaying to the user
	  if(reason.equalsIgnoreCase("Mobile Data Disabled"))
	  {
	      AppParameters.mobileDataDialogShown=false;  
	  }
	  else if(reason.equalsIgnoreCase("Location Provider Disabled"))
	  {
	      AppParameters.locationDialogShown=false;
	  }	  
	} catch(Exception e)
	{
	  e.printStackTrace();
	}
}
};
