/*
 * Handles a click on the alert screen by starting a BackPressTask for its AlertActivity, which
 * finishes that activity and reports the alert's status in the background.
 */
package com.jalvilin;

import android.content.Context;
import android.view.View;

final class AlertBackListener implements View.OnClickListener {
	
	final AlertActivity alertActivity;
	
	AlertBackListener(AlertActivity activity) {
		super();
		alertActivity=activity;
	}
 
	@Override
	public final void onClick(View v) {
		try {
			new BackPressTask(alertActivity, (byte) 0).execute(new Context[]{alertActivity});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
