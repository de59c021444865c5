/*
 * Runs the suggested-address lookup for an AddNewCustomer screen off the UI thread, then lets the
 * user pick from the results. onPreExecute replaces any showing progress dialog with a loading one
 * and clears AppParameters.requestCompleted. doInBackground asks the customer's helper to run the
 * GetSuggestedAddresses job. onPostExecute dismisses the dialog and passes the static
 * AppParameters.suggestedAddresses list to showListDialog, ignoring the task's own empty-string
 * result. The task shares the progress dialog field with the customer screen.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

import java.io.IOException;

final class AddressLookupTask
  extends AsyncTask
{
  final AddNewCustomer customer;

  private AddressLookupTask(AddNewCustomer customer)
  {
    this.customer = customer;
  }

  AddressLookupTask(AddNewCustomer customer, byte ignored)
  {
    this(customer);
  }
  
  private String loadSuggestedAddresses()
  {
    try
    {
      if (false) {
        throw (IOException)null;
      }
      this.customer.helper.requestJobProcess(this.customer, "GetSuggestedAddresses");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return "";
  }
  
  @Override
  protected final Object doInBackground(Object... params)
  {
    return loadSuggestedAddresses();
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    try
    {
      if ((this.customer.progressDialog != null) && (this.customer.progressDialog.isShowing()))
      {
        this.customer.progressDialog.dismiss();
        // Clearing the field makes the next null check skip a dialog that is already dismissed.
        this.customer.progressDialog = null;
      }
      this.customer.showListDialog(AppParameters.suggestedAddresses);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  protected final void onPreExecute()
  {
    try
    {
      // Dismissing first keeps an earlier dialog from staying on screen under the new one.
      if ((this.customer.progressDialog != null) && (this.customer.progressDialog.isShowing())) {
        this.customer.progressDialog.dismiss();
      }
      this.customer.progressDialog = ProgressDialog.show(this.customer, this.customer.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.loading_addresses));
      AppParameters.requestCompleted = false;
      super.onPreExecute();
    }
    catch (Exception e) {}
  }
}
