/*
 * Builds the slide-out menu of InvoiceListActivity on the UI thread for LoadProjectListTask. It
 * sets up a MenuHelper, greets the user by first name and shows the organisation name with the
 * account id in brackets. It then wires the menu button to toggle the slider and fills the slider
 * list from the global messages of SplashActivity.
 */
package com.synedor.views;

import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.SplashActivity;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;

final class ProjectListLoader
	implements Runnable
{

	ProjectListLoader(LoadProjectListTask loadprojectlisttask)
	{
		super();
		task = loadprojectlisttask;
	}

	public final void run()
	{
		try
		{
			// A new helper replaces any earlier one, and every lookup below goes through it, so
			// setup must run before the findViewById calls.
			task.activity.sliderDataHelper = new MenuHelper(InvoiceListActivity.activity);
			task.activity.sliderDataHelper.setup();
			task.activity.sliderList = (ListView)task.activity.sliderDataHelper.findViewById(R.id.list);
			task.activity.sliderDataHelper.findViewById(R.id.slider_list_layout);
			TextView textview = (TextView)task.activity.sliderDataHelper.findViewById(R.id.user_name_txt);
			TextView textview1 = (TextView)task.activity.sliderDataHelper.findViewById(R.id.org_info_txt);
			textview.setText((new StringBuilder("Hi ")).append(SplashActivity.getFirstName()).toString());
			textview1.setTypeface(task.activity.typeface);
			textview.setTypeface(task.activity.typeface);
			// String.valueOf turns a null organisation name into "null"; e.g. name "Org" and id 42
			// give "Org (42)".
			String s = (new StringBuilder(String.valueOf(SplashActivity.getOrgName()))).append(" (").append(SplashActivity.getAccountId()).append(")").toString();
			textview1.setText(s);
			// The listener reaches the helper through this loader's task, so it toggles whatever
			// sliderDataHelper holds at click time.
			task.activity.sliderMenu.setOnClickListener(new SliderListButtonListener(this));
			task.activity.sliderList.setOnItemClickListener(task.activity.itemClickListener);
			task.activity.menuAdapter = new MenuAdapter(InvoiceListActivity.activity, SplashActivity.getGlobalMessages());
			task.activity.sliderList.setAdapter(task.activity.menuAdapter);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final LoadProjectListTask task;
}
