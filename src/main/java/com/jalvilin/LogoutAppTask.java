/*
 * Logs the user out in three phases. onPreExecute shows a "Logging Out..." progress dialog and
 * stores it in the static DetailsActivity.progressDialog. doInBackground sends the logout through
 * LogoutProcess. onPostExecute clears the local login, dismisses that dialog, marks the
 * application as not alive and calls exitApp2. The clean-up and exit run whether or not the send
 * succeeded, because onPostExecute ignores the result.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.LogoutProcess;
import com.prisavia.R;

final class LogoutAppTask extends AsyncTask
{

    private LogoutAppTask(DetailsActivity detailsactivity)
    {
        super();
        activity = detailsactivity;
    }
    final DetailsActivity activity;

    /**
     * The byte argument is unused and only distinguishes this constructor from the private one.
     */
    LogoutAppTask(DetailsActivity detailsactivity, byte byte0)
    {
        this(detailsactivity);
    }

    /**
     * Returns "executed" on success or "exception caught" after logging the failure.
     */
    private String logout()
    {
        String s="executed";
        try{
            (new LogoutProcess()).sendLogout(activity);
            return s;
        }
        catch (Exception exception)
        {
            s="exception caught";
            Logger.logError((new StringBuilder(String.valueOf(DetailsActivity.logTag))).append(", LogoutAppTask").toString(), "doInBackground", DetailsActivity.analyticsTag, exception);
           return s;
        }
    }
    protected final Object doInBackground(Object aobj[])
    {
        return logout();
    }

    protected final void onPostExecute(Object obj)
    {
        Log.e("jttest","1");
        try{
            try{
                AppParameters.settingsHolder.logoutUser();
                // The dialog is reached through the shared static field, so that field must still
                // hold the dialog from onPreExecute.
                DetailsActivity.progressDialog.dismiss();
                SplashActivity.saveApplicationAlive(false);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            // exitApp2 runs even if the clean-up above threw, because that block swallows its own
            // exceptions.
            activity.exitApp2();
        }catch(Exception exception1){
            Logger.logError((new StringBuilder(String.valueOf(DetailsActivity.logTag))).append(", LogoutAppTask").toString(), "onPostExecute", DetailsActivity.analyticsTag, exception1);
        }


    }

    protected final void onPreExecute()
    {
        try{
            DetailsActivity.progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.please_wait), "Logging Out...");
            super.onPreExecute();
        }catch(Exception exception){
            Logger.logError((new StringBuilder(String.valueOf(DetailsActivity.logTag))).append(", LogoutAppTask").toString(), "onPreExecute", DetailsActivity.analyticsTag, exception);
        }

    }
}
