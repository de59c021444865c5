/*
 * Background thread that executes its JobRequest only while AppParameters.pendingSync is false,
 * checked once at the start of run; exceptions are logged under the activity's tags.
 */
package com.jalvilin;

import com.jalvilin.worker.Logger;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobRequest;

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
            if(!AppParameters.pendingSync) syncTask.execute();
        }catch(Exception exception) {Logger.logError(DetailsActivity.logTag,"run()",DetailsActivity.analyticsTag, exception );}
    }


}
