/*
 * Follow-up sync started by LoadJobsTask: on a background thread it requests the project list,
 * then all users, then forms if none are stored, and afterwards ends the job list's refresh
 * indicator.
 */
package com.jalvilin;

import android.os.AsyncTask;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.JobRequest;
import com.jalvilin.worker.JobTracWorker;

final class SyncDataTask extends AsyncTask {
    final AllJobs jobs;

    private SyncDataTask(AllJobs allJobs) {
        jobs = allJobs;
    }

    SyncDataTask(AllJobs allJobs, byte byte0) {
        this(allJobs);
    }

    private String syncData() {
        try {
            JobRequest jobrequest = new JobRequest();
            // The three requests run in order inside one try, so an exception skips everything
            // after it; for example, a failed project request means no users or forms are fetched.
            jobrequest.requestJobProcess(jobs, "getProjectListWithLastSyncOn");
            JobTracWorker jobtracworker = new JobTracWorker();
            jobtracworker.sendRequest(jobs, "GetAllUsers");
            // Forms are fetched only when no form store exists yet, and every path returns an
            // empty string.
            if (!AppParameters.settingsHolder.hasFormStore()) {
                FormFetcher formfetcher = new FormFetcher();
                formfetcher.getForms(jobs, "1");
                return "";
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return syncData();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        // Runs on the UI thread after the sync and always calls onRefreshComplete() on the job list, even if the
        // sync failed.
        AllJobs.jobList.onRefreshComplete();
        super.onPostExecute(s);
    }
}
