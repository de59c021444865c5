/*
 * Runs on the UI thread to build the slide-out menu for the alert list screen. It creates and sets
 * up a MenuHelper, takes the list view and header text views from it, and fills in the greeting
 * and organization line. It then attaches the refresh click listener to the slider image and binds
 * a MenuAdapter built from the global messages. Any failure is printed and leaves the menu only
 * partly built.
 */
package com.jalvilin;

import android.widget.ListView;
import android.widget.TextView;

import com.prisavia.R;

final class ProjectListUiUpdater
  implements Runnable
{

  final ProjectListLoadTask task;

  ProjectListUiUpdater(ProjectListLoadTask t)
  {
    task = t;
  }

  @Override
  public final void run()
  {
    try
    {
    	task.activity.dataChecker = new com.menu.MenuHelper(AlertListviewActivity.activity);
    	task.activity.dataChecker.setup();
    	task.activity.listView = (ListView)task.activity.dataChecker.findViewById(R.id.list);
    	task.activity.dataChecker.findViewById(R.id.slider_list_layout);
    	TextView userName = (TextView) task.activity.dataChecker.findViewById(R.id.user_name_txt);
    	TextView orgnName = (TextView) task.activity.dataChecker.findViewById(R.id.org_info_txt);
    	
    	userName.setTypeface(task.activity.typeface);
    	orgnName.setTypeface(task.activity.typeface);
    	userName.setText("Hi "+SplashActivity.getFirstName());
    	// The line has the form name followed by the account id in brackets, so an organization
    	// named Org with account id 42 shows as "Org (42)".
    	orgnName.setText(SplashActivity.getOrgName()+" ("+SplashActivity.getAccountId()+")");
    	task.activity.sliderImageLayout.setOnClickListener(new ProjectListRefreshClickListener(this));
		task.activity.listView.setOnItemClickListener(task.activity.onItemClickListener);
		task.activity.helper=new com.synedor.adapters.MenuAdapter(AlertListviewActivity.activity, SplashActivity.getGlobalMessages());
		task.activity.listView.setAdapter(task.activity.helper);
		
	}catch(final Exception exception){
		exception.printStackTrace();
	}
  }

   }
