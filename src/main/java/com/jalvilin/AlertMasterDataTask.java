/*
 * Background task that requests the alert master data and then refreshes the tone list. Before the
 * request it replaces any showing progress dialog on the settings screen with a new one. The
 * request runs off the UI thread. Afterwards the dialog is dismissed and cleared before
 * loadAlertTones rebuilds the list.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.io.IOException;

final class AlertMasterDataTask extends AsyncTask 
{
  final AlertToneListSettings settings;

  private AlertMasterDataTask(AlertToneListSettings alertTonelistSettings)
  {
    settings = alertTonelistSettings;
  }

  /**
   * The byte argument is ignored; it only gives package code a way to reach the private
   * constructor.
   */
  AlertMasterDataTask(AlertToneListSettings alertTonelistSettings, byte byte0)
  {
    this(alertTonelistSettings);
  }

  private String getAlertMasterDataTask()
  {
     Log.d("formTest", "Forms are getting loaded");
     try{
    	new JobTracWorker().sendRequest(settings, "GetAlertMaster");
     }catch(IOException ioExcp){
    	 Logger.logError("AlertToneListSettings", "getAlertMasterDataTask", "getAlertMasterDataTask", ioExcp);
     }
     // Only IOException is caught here. The result is always an empty string, which onPostExecute
     // does not read.
     return "";
  }

  @Override
  protected final Object doInBackground(Object aobj[])
  {
    return getAlertMasterDataTask();
  }

  @Override
  protected final void onPostExecute(Object obj)
  {
	  try{
		  if(settings.progressDialog!=null && settings.progressDialog.isShowing()){
	    	  settings.progressDialog.dismiss();
	    	  // Clearing the field means a later onPreExecute finds no dialog to dismiss.
	    	  settings.progressDialog=null;
	      }
		 settings.loadAlertTones();
	  }
	  catch(Exception exception)
	  {
		  Logger.logError("AlertToneListSettings", "getAlertMasterDataTask:onPostExecute", "onPostExecute", exception);
	  }
  }

  @Override
  protected final void onPreExecute()
  {
	  try{
		  if(settings.progressDialog!=null && settings.progressDialog.isShowing()){
		     settings.progressDialog.dismiss();
		  }
		  
		  settings.progressDialog = ProgressDialog.show(settings, settings.getResources().getString(R.string.please_wait_dots), "");
	      super.onPreExecute();
      }
  	  catch(Exception exception)
  	  {
  		Logger.logError("AlertToneListSettings", "getAlertMasterDataTask:onPreExecute", "onPreExecute", exception);
  	  }
  }
}
