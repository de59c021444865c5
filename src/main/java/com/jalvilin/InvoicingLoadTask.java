/*
 * Sends the "Invoicing_setTransactions" request for a LabourActivity while a "please wait" dialog
 * is showing. onPreExecute runs on the UI thread: it replaces any showing dialog and stores a
 * fresh JobTracWorker in LabourActivity.sharedState. doInBackground sends the request through that
 * worker, and onPostExecute dismisses the dialog. sharedState must be set in onPreExecute, before
 * doInBackground reads it.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.prisavia.R;

import java.io.IOException;

final class InvoicingLoadTask extends AsyncTask<Object, String, String> {

    final LabourActivity activity;

    private InvoicingLoadTask(LabourActivity labouractivity) {
        activity = labouractivity;
    }

    private final String loadTransactions() {

        try {
            // An IOException is only printed. The result is always "", so onPostExecute acts the
            // same whether the request succeeded or failed.
            LabourActivity.sharedState.sendRequest(activity,
                    "Invoicing_setTransactions");
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        return "";
    }

    @Override
	protected final String doInBackground(Object aobj[]) {
        return loadTransactions();
    }

    @Override
	protected final void onPostExecute(String s) {
        try {

            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                // The field is nulled so that a later task's onPreExecute does not try to dismiss
                // this dialog again.
                activity.progressDialog = null;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
	protected final void onPreExecute() {
        try {

            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            activity.progressDialog = ProgressDialog
                    .show(activity, activity.getResources()
                            .getString(R.string.please_wait_dots), "");
            LabourActivity.sharedState = new JobTracWorker();
            AppParameters.flagY = false;
            super.onPreExecute();
        } catch (Exception exception) {
        }
    }

    /**
     * This package-visible constructor is how other classes build the task, because the
     * one-argument constructor is private.
     */
    InvoicingLoadTask(LabourActivity labouractivity, byte byte0) {
        this(labouractivity);
    }
}
