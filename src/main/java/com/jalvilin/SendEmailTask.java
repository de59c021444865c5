/*
 * Background task that emails an invoice or quotation and reports the outcome with a toast.
 * onPreExecute replaces any progress dialog showing on the owning screen and clears
 * AppParameters.requestCompleted. doInBackground passes the invoice ids, the type and the raw
 * recipient text to JobTracWorker.sendInvoiceEmail. onPostExecute dismisses the dialog and reads
 * AppParameters.responseMessage and networkError to choose the message.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.prisavia.R;

import java.io.IOException;

final class SendEmailTask extends AsyncTask {
    final SendEmailForInvoiceQuotation quotation;

    private SendEmailTask( SendEmailForInvoiceQuotation quotation ) {
        this.quotation = quotation;
    }

    SendEmailTask( SendEmailForInvoiceQuotation quotation, byte ignored ) {
        this( quotation );
    }

    private String sendEmail( ) {
        try {
            // The recipient text goes as typed, so a comma-separated list is sent as one string.
            // An IOException is only printed, leaving the outcome to the shared AppParameters
            // fields read in onPostExecute.
            new JobTracWorker().sendInvoiceEmail( quotation, AppParameters.sendEmail, quotation.invId, quotation.uniqueInvId, quotation.sendToField.getText().toString(), quotation.invQuoType );
        }
        catch ( IOException e ) {e.printStackTrace();}
        return "";
    }

    protected final Object doInBackground( Object... p1 ) {
        return sendEmail();
    }

    /**
     * Any response message from the server counts as an error to show; with none, a failed request
     * shows the no-network message and otherwise the email counts as sent.
     */
    protected final void onPostExecute( Object obj ) {
        try
        {
            if (quotation.progressDialog != null && quotation.progressDialog.isShowing())
            {
                quotation.progressDialog.dismiss();
                quotation.progressDialog = null;
            }

            // A null responseMessage makes equalsIgnoreCase throw; the catch prints it and no
            // toast appears.
            if( !AppParameters.responseMessage.equalsIgnoreCase( "" ) )
            {
                SplashActivity.showToast(AppParameters.responseMessage, Toast.LENGTH_SHORT);
            }
            else if( AppParameters.networkError )
            {
                SplashActivity.showToast(quotation.getResources().getString(R.string.try_again_no_network), Toast.LENGTH_SHORT);
            }
            else
            {
                SplashActivity.showToast(quotation.getResources().getString(R.string.email_sent), Toast.LENGTH_SHORT);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    protected final void onPreExecute() {
        try
        {
            if (quotation.progressDialog != null && quotation.progressDialog.isShowing())
                quotation.progressDialog.dismiss();
            // Any exception here, including one from showing the dialog, is swallowed without
            // logging, and the task still goes on to doInBackground.
            quotation.progressDialog = ProgressDialog.show(quotation, quotation.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.sending_email));
            AppParameters.requestCompleted = false;
            super.onPreExecute();
        } catch (Exception e) {
        }
    }

}
