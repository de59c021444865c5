/*
 * Waits until an AlertDialog is shown, then gives its positive button an OkButtonClickListener
 * built from this listener.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

final class DialogShowListener implements DialogInterface.OnShowListener
{
	final MainActivity activity;
	private final AlertDialog dialog;
	
	
	
	DialogShowListener(MainActivity mainAct, AlertDialog ad)
	{
		activity = mainAct;
		dialog = ad;
	}
	
	@Override
	public void onShow(DialogInterface dialog)
	{
		try
		{
			
			 // Uses the stored dialog rather than the callback argument. An AlertDialog's buttons
			 // can only be fetched once it exists, which is why this waits for onShow.
			 Button okButton = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			 
			 okButton.setOnClickListener(new OkButtonClickListener(this));

	
		} catch(Exception e)
		{
		  e.printStackTrace();
		}
	}
		
	
		}
