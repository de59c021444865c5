/*
 * Loads invoice labour items for SearchLabourItem in the background, then fills its list.
 * onPreExecute replaces any showing progress dialog and creates a fresh JobTracWorker in the
 * static itemsAdapterHolder. doInBackground sends "Invoicing_getInvoiceLabour" through that
 * worker, so the request depends on onPreExecute having run first. onPostExecute dismisses the
 * dialog, has the activity load its item lists and binds a new LabourItemAdapter over itemCodes,
 * itemNames and unitPrices.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.io.IOException;

/**
 * @brief This task is used to load the invoice labour items
 * 
 *
 */
final class InvoiceLabourLoadTask extends AsyncTask {
  final SearchLabourItem activity;

  private InvoiceLabourLoadTask(SearchLabourItem searchlabouritemactivity) {
    super();
    activity = searchlabouritemactivity;
  }

  InvoiceLabourLoadTask(SearchLabourItem searchlabouritemactivity, byte byte0) {
    this(searchlabouritemactivity);
  }

  /**
   * An IOException is only logged, and the task still returns an empty string. onPostExecute
   * therefore runs anyway and binds whatever lists loadItems yields.
   */
  private String loadInvoiceLabour() {
    Log.d("formTest", "Forms are getting loaded");
    try {
      SearchLabourItem.itemsAdapterHolder.sendRequest(activity, "Invoicing_getInvoiceLabour");
    } catch (IOException e) {
      Logger.logError("SearchLabourItem", "loadInvoiceLabour()", "synedor", e);
    }
    return "";
  }

  protected final Object doInBackground(Object aobj[]) {
    return loadInvoiceLabour();
  }

  protected final void onPostExecute(Object obj) {
    try {
      if (SearchLabourItem.progressDialog != null && SearchLabourItem.progressDialog.isShowing()) {
        SearchLabourItem.progressDialog.dismiss();
        SearchLabourItem.progressDialog = null;
      }
      activity.loadItems();     
      activity.labourAdapter = new LabourItemAdapter(activity, activity, activity.itemCodes,activity.itemNames,activity.unitPrices);
      activity.labourListView.setAdapter(activity.labourAdapter);
    } catch (Exception e) {     
      e.printStackTrace();
    }
  }

  protected final void onPreExecute() {
    try {
      if (SearchLabourItem.progressDialog != null && SearchLabourItem.progressDialog.isShowing())
        SearchLabourItem.progressDialog.dismiss();
      // Any exception while setting up the dialog or worker is swallowed silently, so
      // doInBackground can then run with the previous holder.
      SearchLabourItem.progressDialog = ProgressDialog.show(activity,
    		  			activity.getResources().getString(R.string.please_wait_dots), "");
      SearchLabourItem.itemsAdapterHolder = new JobTracWorker();
      super.onPreExecute();
    } catch (Exception e) {
     
    }
  }

}
