/*
 * Closes an alert screen and reports the alert's status. onPreExecute finishes the AlertActivity
 * on the UI thread before any work starts. doInBackground then sends status requests through
 * MessageProcess based on the messageStatus the activity was opened with, and it always returns an
 * empty string.
 */
package com.jalvilin;

import android.os.AsyncTask;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;

final class BackPressTask extends AsyncTask<Object, Void, String> {

	final AlertActivity alertActivity;
	
	private BackPressTask(AlertActivity activity) {
		super();
		alertActivity=activity;	
	}

	BackPressTask(AlertActivity activity, byte marker) {
		this(activity);
	}
	
	@Override
	protected final String doInBackground(Object... arg0) {
		String result="";
		try {
			
			// Status "0" sends a request with 1 here and then falls through to the request with 3
			// below, so it makes two requests; status "1" makes only the second request.
			if(alertActivity.messageStatus!=null && !alertActivity.messageStatus.equalsIgnoreCase("")){
				if(alertActivity.messageStatus.equalsIgnoreCase("0")){
					new MessageProcess("GetSelectedAlertsAndMessages", AppParameters.alertId, 1).sendRequest(false);
				}
			}
			
			// Both null and any value other than "3" (in any case) reach this block. Status "3"
			// sends nothing, because the alert is already in that state.
			if(!"3".equalsIgnoreCase(alertActivity.messageStatus)){
				new MessageProcess("GetSelectedAlertsAndMessages", AppParameters.alertId, 3).sendRequest(false);
				// The local inbox row is set to "3" after the request is sent, and checkAlerts
				// then runs against the updated state.
				AppParameters.settingsHolder.updateInboxStatus(AppParameters.alertId, "3");
				MessageProcess.checkAlerts();
			}
			AlertActivity.currentActivity = null;
			
		} catch (Exception e) {
			Logger.logError("Alert Activity", "readAlert: doInBackground", "readAlert", e);
		}
		
		
		return result;
	}

	@Override
	protected final void onPostExecute(String result) {
		try{
			super.onPostExecute(result);
		} catch(Exception e){
			Logger.logError("Alert Activity", "readAlert: onPostExecute", "readAlert", e);
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			
			// The activity is finished before the background work begins, so the screen closes
			// without waiting for the network calls.
			alertActivity.finish();
			super.onPreExecute();
		} catch (Exception e) {
			Logger.logError("Alert Activity", "readAlert: onPreExecute", "readAlert", e);
		}
		
	}

}
