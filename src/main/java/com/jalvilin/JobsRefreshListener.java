/*
 * Pull-to-refresh callback for the job list: each refresh starts a new LoadJobsTask, which reloads
 * jobs and then starts SyncDataTask.
 */
package com.jalvilin;

import android.content.Context;

import com.jalvilin.worker.Logger;

final class JobsRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
    final AllJobs jobs;

    JobsRefreshListener(AllJobs allJobs) {
        jobs = allJobs;
    }

    @Override
    public final void onRefresh() {
        try {
            // The byte argument only selects the package-visible constructor; a failure to start
            // the task is logged rather than thrown.
            new LoadJobsTask(jobs, (byte) 0).execute(new Context[] {jobs});
            return;
        } catch (Exception exception) {
            Logger.logError(AllJobs.logTag, "jobList.setOnRefreshListener", AllJobs.logSource, exception);
        }
    }
}
