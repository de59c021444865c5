package com.jalvilin;

import com.jalvilin.worker.ErrorLogger;
import com.jalvilin.worker.Globals;
import com.jalvilin.worker.JobRequest;

/**
 * Same as the sync thread, but failures go to the error logger.
 */
final class SyncErrorThread extends Thread {

    private final JobRequest syncTask;

    SyncErrorThread(JobRequest job)
    {
        syncTask = job;
    }

    public final void run()
    {
        try
        {
            if(!Globals.pendingSync) syncTask.execute();
        }catch(Exception exception) {ErrorLogger.logError(DetailsActivity.logTag,"run()",DetailsActivity.analyticsTag, exception );}
    }


}
