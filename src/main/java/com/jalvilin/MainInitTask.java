/*
 * Runs MainActivity.performGetJobs2 on a background thread and then only the default
 * onPostExecute; unlike LoadJobsTask, it ends no refresh indicator and starts no sync.
 */
package com.jalvilin;

import android.os.AsyncTask;

final class MainInitTask extends AsyncTask {
    final AllJobs jobs;

    private MainInitTask(AllJobs allJobs) {
        jobs = allJobs;
    }

    MainInitTask(AllJobs allJobs, byte byte0) {
        this(allJobs);
    }

    private static String runMainActivity() {
        try {
            MainActivity.performGetJobs2();
            return "";
        } catch (Exception exception) {
            // Errors are printed, and the result is an empty string either way.
            exception.printStackTrace();
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return runMainActivity();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        try {
            super.onPostExecute(s);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
