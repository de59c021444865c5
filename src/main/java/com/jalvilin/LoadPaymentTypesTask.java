/*
 * Asks the server for invoice payment types, then has the activity rebuild its payment modes.
 * onPreExecute runs first on the UI thread. It replaces any showing progress dialog, puts a fresh
 * JobTracWorker in activity.syncManager and resets paymentTypesResult and requestCompleted.
 * doInBackground then sends the request through that worker. onPostExecute dismisses the dialog
 * and calls activity.loadPaymentModes. The worker must be created in onPreExecute before
 * doInBackground uses it.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.prisavia.R;

import java.io.IOException;

/**
 * Requests the invoice payment types in background asynchronously.
 */
public final class LoadPaymentTypesTask extends AsyncTask{

    final PaymentActivity activity;

    public LoadPaymentTypesTask(PaymentActivity activity) {
        this.activity = activity;
    }

    private String loadPaymentTypes() {
        try {
            // An IOException is only printed. The method still returns "", so onPostExecute runs
            // and loadPaymentModes is called even when the request failed.
            activity.syncManager.sendRequest(App.getAppContext(), "Invoicing_getInvoicePaymentTypes");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Methods executed on background
     */
    @Override
    protected Object doInBackground(Object... params) {
        return loadPaymentTypes();
    }

    /*
     * Method executed in foreground
     */
    @Override
    protected void onPostExecute(Object result) {
        try {
	        // The dialog is dismissed and the field cleared only while it is showing. A dialog
	        // that is already hidden stays referenced.
	        if (activity.progressDialog != null) {
	            if (activity.progressDialog.isShowing()) {
	                activity.progressDialog.dismiss();
                    activity.progressDialog = null;
	            }
	        }
            activity.loadPaymentModes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Methods executed in foreground
     */
    @Override
    protected void onPreExecute() {
        try {
            if (activity.progressDialog != null) {
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
            activity.progressDialog = ProgressDialog.show(activity,
                    activity.getResources().getString(R.string.please_wait_dots),
                    App.getAppContext().getResources().getString(R.string.please_wait));
            // Each run gets its own worker, and the background request uses it.
            activity.syncManager = new JobTracWorker();
            // These global results are cleared before the request, so values from an earlier run
            // are not mistaken for this one.
            AppParameters.paymentTypesResult = "";
            AppParameters.requestCompleted = false;
            super.onPreExecute();
        } catch (Exception ignored){
        }
    }

}
