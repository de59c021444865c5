/*
 * Submits a job saved from AddJob as an AsyncTask keyed by jobKey. onPreExecute shows the shared
 * AddJob.pDialog and clears networkError. doInBackground loads the pending job's id, title and XML
 * from the settings holder and posts them through JobRequest. onPostExecute closes the dialog and
 * decides where to go next from AppParameters.addJobError. The background result is always an
 * empty string and is never read.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobRequest;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.util.Map;

final class SubmitClientJobTask extends AsyncTask<Object, Integer, Object> {
    String jobKey;
    final AddJob job;

    public SubmitClientJobTask(AddJob addJob, String str) {
        this.job = addJob;
        this.jobKey = str;
    }

    protected final Object doInBackground(Object[] objArr) {
        Map jobData = AppParameters.settingsHolder.getPendingJobDetails(this.jobKey);
        // Priority 10 is Thread.MAX_PRIORITY; it applies to the AsyncTask worker thread that runs
        // this call.
        Thread.currentThread().setPriority(10);
        new JobRequest().submitNewFormData(this.job, (String) jobData.get("job_id"), (String) jobData.get("job_title"), (String) jobData.get("job_xml"));
        return "";
    }

    protected final void onPostExecute(Object obj) {
        String str = "-1";
        try {
            if (AddJob.pDialog != null && AddJob.pDialog.isShowing()) {
                AddJob.pDialog.dismiss();
                AddJob.pDialog = null;
            }
            // addJobError must be non-null; an empty value means success, and any other value is
            // shown as a toast and keeps AddJob open.
            if (!AppParameters.addJobError.equalsIgnoreCase("")) {
                SplashActivity.showToast(AppParameters.addJobError, 0);
            } else if (SplashActivity.getJobId().equalsIgnoreCase(str)) {
                if (AllJobs.currentActivity != null) {
                    AllJobs.currentActivity.finish();
                }
                this.job.startActivity(new Intent(this.job, AllJobs.class));
                this.job.finish();
            } else {
                this.job.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Mint.logExceptionMessage(AddJob.logTag, "submittingClientSideJobTask: onPostExecute", e);
        }
    }

    protected final void onPreExecute() {
        try {
            // A dialog that is already showing is dismissed and replaced, so AddJob.pDialog tracks
            // only this task's dialog.
            if (AddJob.pDialog == null || !AddJob.pDialog.isShowing()) {
                AddJob.pDialog = ProgressDialog.show(this.job, this.job.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.job_saving_in_progress));
            } else {
                AddJob.pDialog.dismiss();
                AddJob.pDialog = ProgressDialog.show(this.job, this.job.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.job_saving_in_progress));
            }
            AppParameters.networkError = false;
            super.onPreExecute();
        } catch (Exception e) {
            Mint.logExceptionMessage(AddJob.logTag, "submittingClientSideJobTask: onPreExecute", e);
        }
    }
}
