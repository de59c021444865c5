/*
 * Dialog click handler that starts a ResendVerificationTask for the login activity with the login
 * context as its argument; a failure to start is printed.
 */
package com.jalvilin;

import android.content.Context;
import android.content.DialogInterface;

final class ResendClickListener implements DialogInterface.OnClickListener {

final LoginActivity activity;
	
	ResendClickListener(LoginActivity logAct)
	{
		activity = logAct;
	}
	
@Override
public void onClick(DialogInterface dialog, int which) {

try {	
	
	new ResendVerificationTask(activity).execute(new Context[]{LoginActivity.loginContext});
	
     }
  
  catch(Exception e)
     {
	 e.printStackTrace();
     }
	
	
		
}
}
