/*
 * Handles taps on AddJob's side menu. The tapped position selects a ListEntry from
 * SplashActivity.getUtilitySliderItems("global"), and its title is compared with localized string
 * resources; the first match wins. The shift and break entries change state through MainActivity
 * and then replace AddJob's EntryListAdapter with one built from getUtilitySliderItems(""). The
 * other entries start activities, show the logout or message popup, or open forms. Errors are
 * printed and also reported through Mint with AddJob's log tag.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;
import com.synedor.adapters.ListEntry;
import com.splunk.mint.Mint;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final AddJob addJob;
		
	ItemClickListener(AddJob context) {
		super();
		addJob = context;		
	}

	@Override
	 public final void onItemClick(AdapterView parent, View view, int position, long id) {
			try {

				// The list must hold a ListEntry at each position and must be in the same order as
				// the menu on screen, or the cast or the index fails and is caught below.
				ListEntry listEntry=(ListEntry)SplashActivity.getUtilitySliderItems("global").get(position);

				if(listEntry.title.equals(App.getAppContext().getResources().getString(R.string.shift_start))){
					MainActivity.startShift();

					// The rebuild passes "" rather than the "global" used for the lookup, so the
					// new adapter shows the list for that argument.
					addJob.listAdapter = new EntryListAdapter(addJob, SplashActivity.getUtilitySliderItems(""));
					addJob.listView.setAdapter(addJob.listAdapter);
				}else if(listEntry.title.equals(App.getAppContext().getResources().getString(R.string.shift_end))){
					MainActivity.endShift();

					addJob.listAdapter = new EntryListAdapter(addJob, SplashActivity.getUtilitySliderItems(""));
					addJob.listView.setAdapter(addJob.listAdapter);
				}else if(listEntry.title.equals(App.getAppContext().getResources().getString(R.string.break_start))){
					MainActivity.startBreak();

					addJob.listAdapter = new EntryListAdapter(addJob, SplashActivity.getUtilitySliderItems(""));
					addJob.listView.setAdapter(addJob.listAdapter);
				}else if(listEntry.title.equals(App.getAppContext().getResources().getString(R.string.break_end))){
					MainActivity.endBreak();
					addJob.listAdapter = new EntryListAdapter(addJob, SplashActivity.getUtilitySliderItems(""));
					addJob.listView.setAdapter(addJob.listAdapter);
				}else if(listEntry.title.equals(App.getAppContext().getResources().getString(R.string.change_password))){

					Intent ageCheckIntent = new Intent(App.getAppContext(), ChangePassword.class);
					ageCheckIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(ageCheckIntent);
				}else if(listEntry.title.equals(App.getAppContext().getResources().getString(R.string.settings))){

					// The intent is built with AddJob as its context but is started from the
					// application context, so the new-task flag is needed.
					Intent ageCheckIntent = new Intent(addJob, AppSettings.class);
					ageCheckIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(ageCheckIntent);
				}else if(listEntry.title.equals(App.getAppContext().getResources().getString(R.string.user_details))){

					MainActivity.getUserDetails2(addJob);

				}else if(listEntry.title.equals(addJob.getResources().getString(R.string.exit))){
					// Exit asks first, through AddJob's logout popup with the app name and the
					// exit confirmation text.
					addJob.showLogoutPopup(addJob.getResources().getString(R.string.app_name),addJob.getResources().getString(R.string.exit_confirmation) );
				}
				
				else if(listEntry.title.equals(App.getAppContext().getResources().getString(R.string.help))){
					Intent ageCheckIntent = new Intent(App.getAppContext(), Help.class);
					ageCheckIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(ageCheckIntent);
				}else if(listEntry.title.contains(App.getAppContext().getResources().getString(R.string.messaging))){
					MainActivity.showMessagePopup(AddJob.activity);
				}else if(listEntry.title.equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.view_gps_data))){
					Intent ageCheckIntent = new Intent(App.getAppContext(), ViewGPSData.class);
					ageCheckIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(ageCheckIntent);
				}else if(listEntry.title.equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.forms))){
					MainActivity.openFormActivity(AddJob.activity);
				}
			}catch(Exception e){
				e.printStackTrace();
				 Mint.logExceptionMessage(AddJob.logTag, "itemclickListener", e); 
			}
			
			
	}
		
}
