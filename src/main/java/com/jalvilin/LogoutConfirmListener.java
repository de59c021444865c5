/*
 * Confirm handler that clears the application's data and then exits through MainActivity. Nothing
 * is caught, so an exception from either call propagates.
 */
package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.App;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	
final LogoutActivity activity;
	
	LogoutConfirmListener(LogoutActivity logActivity)
	{
		activity = logActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		
		App.clearApplicationData();
		MainActivity.exitApp();
		
			}
	
		}
