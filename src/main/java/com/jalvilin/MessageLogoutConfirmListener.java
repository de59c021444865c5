/*
 * Handles the confirm button of the MessageDetail logout dialog by writing the logout to both
 * logs, cancelling the dialog and starting MessageLogoutTask with that screen as its context.
 */
package com.jalvilin;

import android.content.Context;
import android.content.DialogInterface;

import com.jalvilin.worker.Logger;

/**
 * Process to logout the application.
 *
 */
final class MessageLogoutConfirmListener implements DialogInterface.OnClickListener {
	final MessageDetail detail;
	
	MessageLogoutConfirmListener(MessageDetail md) {
		this.detail = md;
	}

	public final void onClick(DialogInterface dialog, int id) {
	        try {
	        	SplashActivity.appendGpsLog("User Logged out ");
	    		SplashActivity.appendCatchLog2("User Logged out ");
	        	dialog.cancel();
				new MessageLogoutTask(detail, (byte) 0).execute(new Context[] { detail });
	        } catch (Exception e) {
	        	Logger.logError(MessageDetail.logTag, "PopIt()", MessageDetail.logSource, e);
	        }
	}
}
