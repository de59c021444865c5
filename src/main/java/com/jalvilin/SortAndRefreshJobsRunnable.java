/*
 * Refreshes the job list on screen from static AllJobs state. It reads the saved sort order, shows
 * a matching label and reloads the pending-jobs cursor for that order and the selected date. After
 * notifying the shared adapter, it switches between the empty message and the list controls
 * depending on the adapter's count. Finally it rebinds the adapter and attaches a sort click
 * listener.
 */
package com.jalvilin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;

final class SortAndRefreshJobsRunnable implements Runnable
{

  @Override
  public final void run()
  {
	  try{
		   AllJobs.sortOrder = AllJobs.getOrderBy();
		   // Sort keys are matched ignoring case, and any key not listed falls back to the
		   // start-date-descending label.
		   if(AllJobs.sortOrder.equalsIgnoreCase("latest_first"))
		   {
		      AllJobs.sortingTypeText.setText("Sorted by latest first");
		   }
		   else if(AllJobs.sortOrder.equalsIgnoreCase("date_asc"))
		   {
		      AllJobs.sortingTypeText.setText("Sorted by Start Date Ascending");
		   }
		   else if(AllJobs.sortOrder.equalsIgnoreCase("title"))
		   {
			  AllJobs.sortingTypeText.setText("Sorted by Title");
		   }
		   else if(AllJobs.sortOrder.equalsIgnoreCase("end_date_asc"))
		   {
		      AllJobs.sortingTypeText.setText("Sorted by End Date Ascending");
		   }
		   else if(AllJobs.sortOrder.equalsIgnoreCase("end_date_desc"))
		   {
		      AllJobs.sortingTypeText.setText("Sorted by End Date Descending");
		   }
		   else if(AllJobs.sortOrder.equalsIgnoreCase("status"))
		   {
		      AllJobs.sortingTypeText.setText("Sorted by Status");
		   }
		   else if(AllJobs.sortOrder.equalsIgnoreCase("priority"))
		   {
		      AllJobs.sortingTypeText.setText("Sorted by Priority");
		   }
		   else
		   {
		      AllJobs.sortingTypeText.setText("Sorted by Start Date Descending");
		   }
		   AllJobs.selectedDate=AllJobs.getSelectedDate();
		   // The new cursor is stored before the adapter is notified and before its count is read
		   // below.
		   AllJobs.cursor=AppParameters.settingsHolder.getPendingJobs(AllJobs.sortOrder,AllJobs.selectedDate);
	       AllJobs.inflater = (LayoutInflater)App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	       AllJobs.receiver.notifyDataSetChanged();
	       AllJobs.noJobText.setText("No Job(s)");
	       // With a count of zero, the no-job message and scroll bar show and the sort bar hides;
	       // with one or more jobs it is the other way round.
	       if(AllJobs.receiver.getCount()>0){
	    	   AllJobs.noJobText.setVisibility(View.GONE);
		       AllJobs.scrollBar.setVisibility(View.GONE);
		       AllJobs.sortingTypeLayout.setVisibility(View.VISIBLE);
	       }else{
	    	   AllJobs.noJobText.setVisibility(View.VISIBLE);
		       AllJobs.scrollBar.setVisibility(View.VISIBLE);
		       AllJobs.sortingTypeLayout.setVisibility(View.GONE);
	       }
	       AllJobs.jobList.setAdapter(AllJobs.receiver);
	       // A new SortClickListener is attached on every run and replaces the previous one.
	       AllJobs.sortingTypeLayout.setOnClickListener(new SortClickListener(this));
	  }catch(final Exception exception){
		  exception.printStackTrace();
	  }
  }

  SortAndRefreshJobsRunnable()
  {
    super();
  }
}
