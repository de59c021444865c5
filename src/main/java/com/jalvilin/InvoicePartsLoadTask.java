/*
 * Loads invoice parts items for SearchPartsItems in the background, then fills its list.
 * onPreExecute replaces any showing progress dialog, creates a fresh JobTracWorker in the static
 * searchAdapterHolder and clears AppParameters.requestCompleted. doInBackground sends
 * "Invoicing_getInvoiceParts" through that worker, so it relies on onPreExecute running first.
 * onPostExecute dismisses the dialog, has the activity load its lists and binds a PartsItemAdapter
 * over itemCodes, itemNames and unitPrices.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.io.IOException;

/**
 * @brief This task is used to load the invoice parts items
 * 
 *
 */
final class InvoicePartsLoadTask extends AsyncTask {
  final SearchPartsItems partsItems;

  private InvoicePartsLoadTask(SearchPartsItems searchpartsitemactivity) {
    super();
    partsItems = searchpartsitemactivity;
  }

  InvoicePartsLoadTask(SearchPartsItems searchpartsitemactivity1, byte byte0) {
    this(searchpartsitemactivity1);
  }

  /**
   * An IOException is only logged, and the task still returns an empty string. onPostExecute then
   * runs as usual and binds whatever lists loadItems yields.
   */
  private String loadInvoiceParts() {
    Log.d("formTest", "Forms are getting loaded");
    try {
      SearchPartsItems.searchAdapterHolder.sendRequest(partsItems, "Invoicing_getInvoiceParts");
    } catch (IOException e) {
      Logger.logError("SearchPartsItems", "loadInvoiceParts()", "synedor", e);
    }
    return "";
  }

  protected final Object doInBackground(Object aobj[]) {
    return loadInvoiceParts();
  }

  protected final void onPostExecute(Object obj) {
    try {
      if (SearchPartsItems.progressDialog != null && SearchPartsItems.progressDialog.isShowing()) {
        SearchPartsItems.progressDialog.dismiss();
        SearchPartsItems.progressDialog = null;
      }
      partsItems.loadItems();
      partsItems.partsAdapter = new PartsItemAdapter(partsItems, partsItems, partsItems.itemCodes,partsItems.itemNames,partsItems.unitPrices);
      partsItems.partsListView.setAdapter(partsItems.partsAdapter);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected final void onPreExecute() {
    try {
      if (SearchPartsItems.progressDialog != null && SearchPartsItems.progressDialog.isShowing())
        SearchPartsItems.progressDialog.dismiss();
      SearchPartsItems.progressDialog = ProgressDialog.show(partsItems,
    		  			partsItems.getResources().getString(R.string.please_wait_dots), "");
      SearchPartsItems.searchAdapterHolder = new JobTracWorker();
      // The shared requestCompleted flag is set to false before doInBackground sends the request.
      AppParameters.requestCompleted = false;
      super.onPreExecute();
    } catch (Exception exception) {
     
    }
  }

}
