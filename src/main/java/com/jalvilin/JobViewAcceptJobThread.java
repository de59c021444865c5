/*
 * Thread that runs JobViewActivity.acceptJob for one job id away from the calling thread. Any
 * exception is logged through Logger instead of ending the thread with an uncaught error.
 */
package com.jalvilin;

import com.jalvilin.worker.Logger;

final class JobViewAcceptJobThread extends Thread {

    private final String jobId;

    JobViewAcceptJobThread(String s) {
        jobId = s;
    }

    @Override
	public final void run() {
        try {
            JobViewActivity.acceptJob(jobId);
        } catch (Exception exception) {
            Logger.logError(JobViewActivity.logTag, "performAcceptjob ",JobViewActivity.logCategory, exception);
        }
    }

	
}
