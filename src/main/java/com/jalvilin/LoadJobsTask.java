/*
 * Refresh step for the job list: it calls MainActivity.performGetJobs2 on a background thread,
 * then ends the pull-to-refresh indicator and starts SyncDataTask for the follow-up sync.
 */
package com.jalvilin;

import android.content.Context;
import android.os.AsyncTask;

final class LoadJobsTask extends AsyncTask {
    final AllJobs jobs;

    private LoadJobsTask(AllJobs allJobs) {
        jobs = allJobs;
    }

    LoadJobsTask(AllJobs allJobs, byte byte0) {
        this(allJobs);
    }

    private static String initMainData() {
        try {
            // Failures are printed and swallowed, and the result is an empty string either way.
            MainActivity.performGetJobs2();
            return "";
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return initMainData();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        try {
            // onRefreshComplete() is called before the sync starts, so the refresh indicator does not wait for the
            // sync.
            AllJobs.jobList.onRefreshComplete();
            // If onRefreshComplete throws, control jumps to the catch below, and no sync is
            // started for that refresh.
            new SyncDataTask(jobs, (byte) 0).execute(new Context[] {jobs});
            super.onPostExecute(s);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
