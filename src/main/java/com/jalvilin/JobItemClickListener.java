/*
 * Opens a job when a row in the job list is tapped. It shows a progress dialog, reloads the
 * pending jobs for the current sort order and date, and copies the chosen entry's id, title,
 * description and job XML into static fields of AllJobs and AppParameters. It then reads the same
 * four fields from the shared cursor at that position, overwriting the first set. Finally it saves
 * the job id again and starts DetailsActivity.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.ConfigEntry;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class JobItemClickListener
  implements AdapterView.OnItemClickListener
{

  final AllJobs jobs;

  JobItemClickListener(AllJobs allJobs)
  {
    jobs = allJobs;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
	  try{
		  AllJobs.progressDialog = ProgressDialog.show(jobs, jobs.getResources().getString(R.string.please_wait), "");
		  AllJobs.pendingJobs=AppParameters.settingsHolder.selectAllJobs2(AllJobs.sortOrder, AllJobs.getSelectedDate());
		  // The tapped position is one higher than the index in pendingJobs, so tapping position 3
		  // reads entry 2. The cursor below is read at the reduced index too.
		  position--;
		  Log.v("onItemClick", "item clicked "+position);
		  Log.d("jobtest", "item clicked "+position);
		  ConfigEntry con = (ConfigEntry) AllJobs.pendingJobs.get(position);
		  AllJobs.userName=con.getTitle();
		  AppParameters.selectedJobTitle=AllJobs.password=con.getUrl();
		  AllJobs.companyName=con.getType();
		  AppParameters.selectedJobXml=AllJobs.serverUrl=con.getValue();
		  SplashActivity.saveJobId(AllJobs.userName, AllJobs.serverUrl);
		  // The entry's title, already stored as userName, is parsed as the page number, so it
		  // must hold a decimal integer.
		  jobs.pageNumber = Integer.parseInt(AllJobs.userName);
		  Log.d("jobtest", "rxml = "+AllJobs.serverUrl);
		  Log.d("jobtest", "title = "+AllJobs.password);
		  Log.d("jobtest", "description = "+AllJobs.companyName);
		  Log.d("jobtest", "id = "+AllJobs.userName);  
	  }catch(IndexOutOfBoundsException ex){
		  // An index outside the list closes the dialog and logs the error. It then returns before
		  // the cursor is read or any activity is started.
		  AllJobs.progressDialog.dismiss();
		  Logger.logError(AllJobs.logTag, "onItemClick()", AllJobs.logSource, ex);
		  return;
	  }
	  
      // Runs only when the job list lookup succeeded.
      AllJobs.cursor.moveToPosition(position);
      AllJobs.userName = AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("_id"));
      AppParameters.selectedJobTitle = AllJobs.password = AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("title"));
      AllJobs.companyName = AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("description"));
      AppParameters.selectedJobXml = AllJobs.serverUrl = AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("job"));
      SplashActivity.saveJobId(AllJobs.userName, AllJobs.serverUrl);
      Intent i = new Intent(jobs, DetailsActivity.class);
      jobs.startActivity(i);
  }
}
