/*
 * Runs in three steps on one PartsActivity: onPreExecute replaces the shared static worker and
 * shows a progress dialog only when transactions are to be sent, doInBackground sends them through
 * that worker, and onPostExecute removes the dialog and confirms the record.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.prisavia.R;

import java.io.IOException;

/**
 * Sends the invoicing transactions in the background and then
 * closes the parts screen.
 *
 */
final class PartsTransactionsSendTask extends AsyncTask<Object, Object, Object> {
	final PartsActivity activity;
	
	private PartsTransactionsSendTask(PartsActivity partsActivity) {
		this.activity = partsActivity;
	}

	PartsTransactionsSendTask(PartsActivity partsActivity, byte ignored) {
		this(partsActivity);
	}

	private String submitForms() {
		Log.d("formTest", "Forms are getting loaded");
		
		try {
			if(activity.sendTransactions) {
				// An IOException is only printed; the task still reports the record as added.
				PartsActivity.worker.sendRequest(activity,"Invoicing_setTransactions");
			}
    	} catch (IOException e) {
        	e.printStackTrace();
        }
		
		return "";
	}

	protected final Object doInBackground(Object... uri) {
	    return submitForms();
	}

	protected final void onPostExecute(Object o) {
		// The isShowing check skips a dialog that onPreExecute already dismissed when nothing was
		// sent.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
			
		Toast.makeText(activity.getApplicationContext(), "Record Added!", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

    protected final void onPreExecute() {
    	try {
    		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
    			activity.progressDialog.dismiss();
    		}
    		
    		// A fresh worker is stored before each run; doInBackground reads it through this
    		// static field.
    		PartsActivity.worker = new JobTracWorker();
    		
    		if(activity.sendTransactions) {
        		activity.progressDialog = ProgressDialog.show(activity,activity.getResources().getString(R.string.please_wait_dots), "");
        		// Cleared only when a request will actually be made.
        		AppParameters.requestCompleted = false;
        	}
    		
    		super.onPreExecute();
    	}catch(Exception e) {
    		
    	}
	}
}
