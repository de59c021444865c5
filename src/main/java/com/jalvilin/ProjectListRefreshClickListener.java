/*
 * Click handler for the slider image on the alert list screen. It toggles the menu helper that
 * ProjectListUiUpdater created, reaching it through the updater's task and activity.
 */
package com.jalvilin;

import android.view.View;

final class ProjectListRefreshClickListener implements android.view.View.OnClickListener
{

  final ProjectListUiUpdater updater;

  ProjectListRefreshClickListener(ProjectListUiUpdater p)
  {
    updater = p;
  }

  @Override
  public final void onClick(View v)
  {
	  try{
		  updater.task.activity.dataChecker.toggle();
	  }catch(final Exception ex){
		  ex.printStackTrace();
	  }
  }
}
