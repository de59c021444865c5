/*
 * Background thread that executes its JobRequest once unless AppParameters.pendingSync is true
 * when run starts; exceptions are printed.
 */
package com.jalvilin;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobRequest;

final class SyncThread extends Thread {

    private final JobRequest syncTask;

    SyncThread(JobRequest job)
    {
        syncTask = job;
    }

    public final void run()
    {
        try
        {
            if(!AppParameters.pendingSync) syncTask.execute();
        }catch(Exception exception) {exception.printStackTrace();}
    }


}
