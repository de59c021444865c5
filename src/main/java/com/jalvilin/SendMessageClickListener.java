package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * Closes the chooser dialog before opening the send-message screen.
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
			 Intent messageIntent = new Intent
			   						(
			   						  activity,
			   						  SendMessageActivity.class
			   						);
			   activity.startActivity(messageIntent);
		 } catch(Exception e)
		 {
		   e.printStackTrace();
		 }
			
	}

}
