/*
 * Background thread that sends the pending events of the EventProcessor it was given, then sets
 * four global StateFlags. The flags change only when sendEvents returns normally; any exception is
 * logged instead.
 */
package com.jalvilin;

import com.jalvilin.worker.Logger;
import com.jalvilin.worker.EventProcessor;
import com.jalvilin.worker.StateFlags;

final class ClockInThread extends Thread{

    private final EventProcessor clockTask;

    ClockInThread(EventProcessor job)
    {
        clockTask = job;
    }

    public  final void run()
    {
        try
        {
            clockTask.sendEvents();
            StateFlags.setDebugEnabled(true);
            StateFlags.setLoggingEnabled(false);
            StateFlags.setOfflineMode(true);
            StateFlags.setUploadEnabled(true);
        }catch(Exception ex){ Logger.logError(DetailsActivity.logTag,"performClockIn()","jobtest", ex );}
    }

}
