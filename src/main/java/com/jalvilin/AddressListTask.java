/*
 * Background task that asks AddJob.locationTracker for suggested addresses while a progress dialog
 * shows, then hands the result to the job screen. onPreExecute replaces any dialog showing in the
 * static AddJob.pDialog and clears AppParameters.requestCompleted. doInBackground makes the
 * request, and onPostExecute dismisses the dialog and passes AppParameters.suggestedAddresses to
 * showCustomerAddressList when the list is not empty. Data moves through these shared static
 * fields, not through the task's result, which is always an empty string.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.io.IOException;

final class AddressListTask extends AsyncTask {
    final AddJob job;

    private AddressListTask( AddJob job ) {
        this.job = job;
    }

    /**
     * The byte argument is not read; this constructor only makes the private one reachable from
     * other classes.
     */
    AddressListTask( AddJob job, byte ignored ) {
        this( job );
    }

    private String loadSuggestedAddresses() {
        Log.d("formTest", "Forms are getting loaded");
        try {
            // The response fills AppParameters.suggestedAddresses, which onPostExecute reads; an
            // exception is logged and the list is still checked.
            AddJob.locationTracker.requestJobProcess( job, "GetSuggestedAddresses" );
        }
        catch ( Exception e ) {
            Logger.logError( AddJob.logTag, "getCustomerAddressListTask: doInBackground", AddJob.logSource, e );
        }

        return "";
    }

    protected final Object doInBackground( Object... p1 ) {
        return loadSuggestedAddresses();
    }

    protected final void onPostExecute( Object obj ) {
        try
        {
            // Clearing the static field after dismissing means the next task finds no stale dialog
            // to dismiss.
            if ( AddJob.pDialog != null && AddJob.pDialog.isShowing() )
            {
                AddJob.pDialog.dismiss();
                AddJob.pDialog = null;
            }

            if ( AppParameters.suggestedAddresses.isEmpty() )
                return;

            job.showCustomerAddressList(AppParameters.suggestedAddresses);
        }
        catch ( Exception e )
        {
            Logger.logError( AddJob.logTag, "getCustomerAddressListTask: onPostExecute", AddJob.logSource, e );
        }

    }

    protected final void onPreExecute() {
        try
        {
            if ( AddJob.pDialog != null && AddJob.pDialog.isShowing() )
                AddJob.pDialog.dismiss();
            AddJob.pDialog = ProgressDialog.show( job, job.getResources().getString( R.string.please_wait_dots ), App.getAppContext().getResources().getString( R.string.loading_addresses ) );
            AppParameters.requestCompleted = false;
            super.onPreExecute();

        }catch(Exception e){
            Logger.logError(AddJob.logTag, "getCustomerAddressListTask: onPreExecute", AddJob.logSource, e);
        }
    }

}
