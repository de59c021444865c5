/*
 * Sends the pending events of an EventProcessor off the UI thread and then sets four state flags.
 */
package com.jalvilin;

import com.jalvilin.worker.EventProcessor;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.StateFlags;

final class ShiftStartThread extends Thread {
	private final EventProcessor task;
	
    ShiftStartThread(EventProcessor ep) {
        this.task = ep;
	}
	
    /**
     * Run events in different thread.
     */
    public final void run() {
        try {
        	// The flags change only if sendEvents returns without throwing; a failure is logged
        	// and leaves them as they were.
        	task.sendEvents();
		
        	StateFlags.setDebugEnabled(true);
            StateFlags.setLoggingEnabled(false);
            StateFlags.setOfflineMode(true);
            StateFlags.setUploadEnabled(true);
        }catch(Exception e) {
			Logger.logError(MainActivity.activityName, "performClockIn()", MainActivity.logTag, e);
		}
    }
}
