/*
 * Runnable that dismisses the static sync dialog held by MainActivity. Failures, such as a null
 * dialog, are logged under the noNewJobs() label. run() does not read the stored activity.
 */
package com.jalvilin;

import com.jalvilin.worker.Logger;

final class NoNewJobsTask implements Runnable {

    final SplashActivity activity;


    NoNewJobsTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            MainActivity.syncDialog.dismiss();
        } catch (Exception ex) {
            Logger.logError("SplashActivity", "noNewJobs()", SplashActivity.tagName, ex);
        }
    }
}
