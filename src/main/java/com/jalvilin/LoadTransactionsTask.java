/*
 * Sends the invoice transactions to the server in the background while a progress dialog is shown.
 * onPreExecute runs on the UI thread. It replaces any showing dialog, creates a fresh
 * JobTracWorker in activity.syncManager and clears requestCompleted. doInBackground then sends
 * "Invoicing_setTransactions" through that worker. onPostExecute only removes the dialog.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.prisavia.R;

import java.io.IOException;

/**
 * Sends the invoice transactions in background asynchronously.
 */
final class LoadTransactionsTask extends AsyncTask {

    final PaymentActivity activity;

    private LoadTransactionsTask(PaymentActivity activity) {
        this.activity = activity;
    }

    LoadTransactionsTask(PaymentActivity activity, byte unused) {
        this(activity);
    }

    private String loadTransactions() {
    	Log.d("formTest", "Forms are getting loaded");
        try {
            // The activity itself is the context here. An IOException is printed and "" is still
            // returned, so onPostExecute dismisses the dialog either way.
            activity.syncManager.sendRequest(
                    activity, "Invoicing_setTransactions");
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
        return loadTransactions();
    }

    /*
     * Method executed in foreground
     */
    @Override
    protected void onPostExecute(Object result) {
        if (activity.progressDialog != null) {
            // The dialog is dismissed and cleared only while it is showing.
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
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
            // The dialog's message is empty, and only the title string is shown.
            activity.progressDialog = ProgressDialog.show(activity,
                    activity.getResources().getString(R.string.please_wait_dots), "");
            activity.syncManager = new JobTracWorker();
            // Unlike the payment-types task, paymentTypesResult is not reset here, only the
            // completion flag.
            AppParameters.requestCompleted = false;
            super.onPreExecute();
        } catch (Exception ignored) {

        }
    }
}
