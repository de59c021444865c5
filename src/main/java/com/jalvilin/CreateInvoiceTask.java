/*
 * Sends the invoicing request for a quotation screen as a background task, with a progress dialog
 * around it. onPreExecute runs on the UI thread: it replaces any showing dialog, gives the screen
 * a fresh JobTracWorker session, and clears AppParameters.responseMessage and requestCompleted.
 * doInBackground sends the request through that session. onPostExecute dismisses the dialog, shows
 * a toast only when the response message reads "Success" in any letter case, and closes the screen
 * either way.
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

public final class CreateInvoiceTask extends AsyncTask {

  final QuotationDetails details;

  public CreateInvoiceTask(QuotationDetails details) {
    this.details = details;
  }

  private String createInvoice() {
    try {
      // An IOException is only printed; onPostExecute then decides from AppParameters.responseMessage
      // alone.
      details.session.sendRequest(App.getAppContext(),
          "Invoicing_setQuotationOrInvoice");
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return "";
  }

  @Override
  protected final Object doInBackground(Object... params) {
    return createInvoice();
  }

  @Override
  protected final void onPostExecute(Object obj) {
    try {
      if (details.progressDialog != null && details.progressDialog.isShowing()) {
        details.progressDialog.dismiss();
        details.progressDialog = null;
      }
      // The status comes from shared global state, not from the doInBackground result, which is
      // always an empty string.
      String status = AppParameters.responseMessage;
      if (status.equalsIgnoreCase("Success")) {
        SplashActivity.showToast(
            details.getResources().getString(R.string.invoice_created_msg),
            Toast.LENGTH_SHORT);
      }
      // This runs on success and failure alike, so a failed request also closes the screen without
      // a message.
      details.finish();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected final void onPreExecute() {
    try {
      if (details.progressDialog != null && details.progressDialog.isShowing()) {
        details.progressDialog.dismiss();
      }
      details.progressDialog = ProgressDialog.show(details,
          details.getResources().getString(R.string.please_wait_dots), App
              .getAppContext().getResources()
              .getString(R.string.creating_invoice_with_dots));
      details.session = new JobTracWorker();
      AppParameters.responseMessage = "";
      AppParameters.requestCompleted = false;
      super.onPreExecute();
    } catch (Exception ex) {
    }
  }
}
