/*
 * Shows a single-button popup over the current activity with the given title and message, and
 * wires the button to a LogoutClickListener so that pressing it starts logout through the stored
 * controller. Because run() touches views, it must execute on Android's main thread; if no current
 * activity is set, the failure is only printed.
 */
package com.jalvilin.worker;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prisavia.R;

final class AlertPopupTask implements Runnable {
	
	/**
	 * The controller is package-visible so the click listener can reach it through this task.
	 */
	AlertPopupTask(MessageProcess msgProcess, String title, String message){
		 this.controller=msgProcess;
		titleText=title;
		messageText=message;
	}
	public void run() {
		try 
        {
			LayoutInflater li = App.getCurrentActivity().getLayoutInflater();
            View layout = li.inflate(R.layout.alert_popup_only_single_button_layout, null);
            final Button yesClick = (Button) layout.findViewById(R.id.yes_click);
            final TextView alertTitle = (TextView) layout.findViewById(R.id.title_txt);
            final TextView alertMessage = (TextView) layout.findViewById(R.id.message_txt);
            alertTitle.setText(titleText);
            alertMessage.setText(messageText);            
            AlertDialog.Builder bdr = new AlertDialog.Builder(App.getCurrentActivity());
            final AlertDialog alertDlg = bdr.create();
            
            alertDlg.setView(layout);
            // Remove the title bar
            alertDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // ColorDrawable(0) is a fully transparent color, so only the inflated layout's own
            // background shows.
            alertDlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            alertDlg.show();
            yesClick.setOnClickListener(new LogoutClickListener(this, alertDlg));
        }
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	final MessageProcess controller;
	private final String titleText;
	private final String messageText;

}
