/*
 * Async task that sets up the side menu of the alert list screen. Its background step only posts a
 * ProjectListUiUpdater to the UI thread, where the real work happens, and returns an empty string
 * that onPostExecute ignores.
 */
package com.jalvilin;

import android.os.AsyncTask;

import com.jalvilin.worker.Logger;

final class ProjectListLoadTask extends AsyncTask 
{
  final AlertListviewActivity activity;

  private ProjectListLoadTask(AlertListviewActivity listCustomer)
  {
    activity = listCustomer;
  }

  /**
   * The byte argument is ignored; it only exposes the private constructor to package code.
   */
  ProjectListLoadTask(AlertListviewActivity listCustomer, byte byte0)
  {
    this(listCustomer);
  }
  
  private String loadProjectList()
  {
	try{
		// The work touches views, so it is posted to the UI thread instead of running inside
		// doInBackground.
		this.activity.runOnUiThread(new ProjectListUiUpdater(this));
	}catch(final Exception exception){
		exception.printStackTrace();
		Logger.logError("ListCustomer", "getProjectlistTask: doInBackground", "ListCustomer", exception);
	}
	return "";
  }

  @Override
  protected final Object doInBackground(Object aobj[])
  {
    return loadProjectList();
  }

  @Override
  protected final void onPostExecute(Object obj)
  {
  }

  @Override
  protected final void onPreExecute()
  {
	try
    {
        super.onPreExecute();
    }
    catch(Exception exception)
    {
    	Logger.logError("ListCustomer", "loadAllForms, onPreExecute()", "ListCustomer", exception);
    }
  }
}
