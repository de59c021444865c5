/*
 * Handles the popup's button: it records the logout in the GPS log, starts a LogoutTask with the
 * popup's controller, and then dismisses the dialog.
 */
package com.jalvilin.worker;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.SplashActivity;

final class LogoutClickListener implements View.OnClickListener {
	AlertPopupTask parent;
	LogoutClickListener(AlertPopupTask parent, AlertDialog b){
		this.parent=parent;
		btn=b;
	}
	public void onClick(View v) {
		try {
			SplashActivity.appendGpsLog("User Logged out ");
			LogoutTask act=new LogoutTask(parent.controller);
			act.execute(App.getCurrentActivity());
			btn.dismiss();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private final AlertDialog btn;

}
