/*
 * Handles taps in the utility slider. It looks up the tapped entry by position, then compares its
 * title with localized string resources to choose an action. Shift and break commands call
 * MainActivity and then rebuild the slider adapter. Other entries open change password, settings,
 * user details, help, or the exit confirmation.
 */
package com.jalvilin;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;
import com.synedor.adapters.ListEntry;

final class MenuItemClickListener implements AdapterView.OnItemClickListener
	{
	final MainActivity activity;
	
	MenuItemClickListener(MainActivity mainAct)
	{
		activity = mainAct;
	}
	
			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id)
			{
				try
				{
					// The entry is taken from a newly built slider list, so that list must be in
					// the same order as the one on screen.
					ListEntry menuItem = (ListEntry) SplashActivity.getUtilitySliderItems("").get(position);
					
					// Titles are compared exactly, including case. The first matching branch wins,
					// and a title matching none does nothing.
					if (menuItem.title.equals(App.getAppContext().getResources()
							.getString(R.string.shift_start)))
					{

						//Process start shift command
						MainActivity.startShift();

						// After each shift or break command, a fresh EntryListAdapter is built and
						// set, so the slider shows items built after the command ran.
						activity.il = new EntryListAdapter(activity,
								SplashActivity.getUtilitySliderItems(""));
						MainActivity.listView2.setAdapter(activity.il);

					}
					
					else if (menuItem.title.equals(App.getAppContext()
							.getResources().getString(R.string.shift_end)))
					{
						//Process End shift command
						MainActivity.endShift();

						activity.il = new EntryListAdapter(activity,
								SplashActivity.getUtilitySliderItems(""));
						MainActivity.listView2.setAdapter(activity.il);
					} 
					
					else if (menuItem.title.equals(App.getAppContext()
							.getResources().getString(R.string.break_start)))
					{

						//Process start break command
						MainActivity.startBreak();

						activity.il = new EntryListAdapter(activity,
								SplashActivity.getUtilitySliderItems(""));
						MainActivity.listView2.setAdapter(activity.il);

					} 
					
				else if (menuItem.title.equals(App.getAppContext()
							.getResources().getString(R.string.break_end)))
					{

						//Process end break command
						MainActivity.endBreak();

						activity.il = new EntryListAdapter(activity,
								SplashActivity.getUtilitySliderItems(""));
						MainActivity.listView2.setAdapter(activity.il);

					} 
					
						else if (menuItem.title.equals(App.getAppContext()
							.getResources().getString(R.string.change_password))) {

						Intent changePasswordActivity = new Intent(
								App.getAppContext(),
								com.jalvilin.ChangePassword.class);
						// An activity is started here from the application context, which is not
						// an Activity, so FLAG_ACTIVITY_NEW_TASK is needed.
						changePasswordActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						App.getAppContext().startActivity(
								changePasswordActivity);
					} 
					
					else if (menuItem.title.equals(App.getAppContext()
							.getResources().getString(R.string.settings)))
					{

						Intent settingsActivity = new Intent(activity,
								AppSettings.class);
						// Started through the application context as well, so the new-task flag is
						// set here too.
						settingsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						App.getAppContext().startActivity(settingsActivity);
					}
					
					 else if (menuItem.title.equals(App.getAppContext()
								.getResources().getString(R.string.user_details))) {
						  
						// User details are loaded through MainActivity, with this activity passed
						// in.
						MainActivity.getUserDetails2(activity);
						  
						
					 }
					
					else if(menuItem.title.equals(activity.getResources().getString(R.string.exit))){
						
						// Exit first asks for confirmation through popIt, titled with the app
						// name.
						activity.popIt(activity.getResources().getString(R.string.app_name), App.getAppContext()
								 .getResources().getString(R.string.exit_confirmation));
						
					     }
					
					else if(menuItem.title.equals(activity.getResources().getString(R.string.help))){
						
						Intent i = new Intent(activity, Help.class);
						activity.startActivity(i);
						
					}
				} catch (Resources.NotFoundException e)
				{
					// Only Resources.NotFoundException is caught; any other exception from the
					// branches above propagates to the caller.
					e.printStackTrace();

				}
			}
		};
