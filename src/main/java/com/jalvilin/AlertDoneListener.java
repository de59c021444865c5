/*
 * Handles the done click on the alert screen exactly as the back click does: it starts a
 * BackPressTask for the AlertActivity, and any error is printed.
 */
package com.jalvilin;

import android.content.Context;
import android.view.View;

final class AlertDoneListener implements View.OnClickListener {
	
	final AlertActivity alertActivity;
	
	AlertDoneListener(AlertActivity activity) {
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
