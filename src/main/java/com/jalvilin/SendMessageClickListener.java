package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.jalvilin.worker.MessageProcess;
import com.prisavia.R;

/**
 * Closes the chooser dialog, then fetches the preset replies, whose answer opens the send-message
 * screen.
 */
final class SendMessageClickListener implements View.OnClickListener{
	
	private final AlertDialog dialog;
	private final Activity activity;
	
	SendMessageClickListener(AlertDialog dlg, Activity activity1)
	{
		dialog = dlg;
		activity = activity1;
	}

	@Override
	public void onClick(View view) {
		try
		{
			 // Dismissed first so the dialog does not stay attached when the next activity starts.
			 dialog.dismiss();
			 // The preset replies are fetched first; their answer opens SendMessageActivity
			 // (ShowSendMessageRunnable) while shiftDialog is set, and the request closes it.
			 MainActivity.progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.please_wait), activity.getResources().getString(R.string.please_wait_dots));
			 MainActivity.shiftDialog = MainActivity.progressDialog;
			 new UserDetailsThread(new MessageProcess("GetCustomMsg")).start();
		 } catch(Exception e)
		 {
		   e.printStackTrace();
		 }
			
	}

}
