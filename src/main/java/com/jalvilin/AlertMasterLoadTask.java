/*
 * Background task that sends a SetAlertMaster request through a new JobTracWorker for the
 * SelectAlertTone screen. An IOException is logged with that screen's log tags, and the result is
 * always an empty string.
 */
package com.jalvilin;

import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;

import java.io.IOException;

final class AlertMasterLoadTask extends AsyncTask {
    final SelectAlertTone owner;

    private AlertMasterLoadTask( SelectAlertTone owner ) {
        this.owner = owner;
    }

    AlertMasterLoadTask( SelectAlertTone owner, byte ignored ) {
        this( owner );
    }

    private String loadAlertMaster() {
        Log.d("formTest", "Forms are getting loaded");
        try {
            (new JobTracWorker()).sendRequest(owner, "SetAlertMaster");
        } catch (IOException e) {
            Logger.logError(SelectAlertTone.screenLogTag, "setAlertMasterDataTask() doInBackground", SelectAlertTone.appLogTag, e);
        }

        return "";
    }

    protected final Object doInBackground( Object ...p1 ) {
        return loadAlertMaster();
    }

    /**
     * Left empty, so nothing runs on the UI thread after the request and callers get no completion
     * signal from this task.
     */
    protected final void onPostExecute( Object obj ) {

    }

    protected final void onPreExecute() {
        try
        {
            super.onPreExecute();

        }catch(Exception e){
            Logger.logError(SelectAlertTone.screenLogTag, "setAlertMasterDataTask() onPreExecute", SelectAlertTone.appLogTag, e);
        }
    }

}
