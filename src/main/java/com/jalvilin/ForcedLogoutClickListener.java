/*
 * Dialog click handler that calls logout on its LogoutActivity. Any exception is written to the
 * info log and its stack trace printed, never rethrown.
 */
package com.jalvilin;

import android.content.DialogInterface;
import android.util.Log;

final class ForcedLogoutClickListener implements DialogInterface.OnClickListener {
	
	final LogoutActivity activity;
	
	ForcedLogoutClickListener(LogoutActivity logActivity)
	{
		activity = logActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		try{
  			activity.logout();
  		}
  		
  		catch(Exception e)
  		{
  			Log.i("LogoutActivity",e.toString());
  			e.printStackTrace();
  		}
			
		}
	
	}
