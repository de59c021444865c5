/*
 * An AsyncTask that registers the device through ServerRegistrar, using two static LoginActivity
 * arguments plus the value given at construction. Once the call returns, it sets the activity's
 * runningTask to null on the UI thread.
 */
package com.jalvilin;

import android.app.Activity;
import android.os.AsyncTask;

import com.prisavia.ServerRegistrar;

/**
 * Runs {@link ServerRegistrar#registerDevice} off the UI thread and clears the activity's task reference when done.
 */
final class LoginBackgroundTask extends AsyncTask {

    final LoginActivity loginActivity;
    private final String value;

    LoginBackgroundTask(LoginActivity activity, String value) {
        this.loginActivity = activity;
        this.value = value;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Activity activity = LoginActivity.activityInstance;
        // Runs on a worker thread. The static arguments are read when the task runs, not when it
        // was created, so values changed in between are the ones sent.
        ServerRegistrar.registerDevice(LoginActivity.taskFirstArgument, LoginActivity.taskSecondArgument, value);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // onPostExecute runs on the main thread, so the field is cleared only after registerDevice
        // has returned.
        loginActivity.runningTask = null;
    }
}
