/*
 * Handles taps on the slide-out menu of the message detail screen by mapping the tapped position
 * back to its entry and acting on the entry's title. Shift and break entries change state through
 * MainActivity and rebuild the list, while other entries open screens, toggle the messaging panel,
 * show user details, ask to exit or open forms.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;
import com.synedor.adapters.ListEntry;

/**
 * Captures the click events on navigation menu items and doing further actions over them.
 *
 */
final class MessageMenuItemClickListener implements AdapterView.OnItemClickListener {
	final MessageDetail detail;
	
	MessageMenuItemClickListener(MessageDetail dt) {
		this.detail = dt;
	}

	public final void onItemClick(AdapterView av, View v, int position, long id) {
        try {
        	// The position indexes the list returned by getUtilitySliderItems(""), so that call
        	// has to yield the entries in the same order the adapter shows them; an out-of-range
        	// position throws and is caught below.
        	ListEntry listEntry = (ListEntry) SplashActivity.getUtilitySliderItems("").get(position);
        	
    		// Titles are compared with localized string resources in order and the first match
    		// wins, so two entries with the same title always take the earlier branch.
    		if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.shift_start))) {
    			MainActivity.startShift();
    			// The list is built again after the state change so the adapter shows whatever
    			// entries getUtilitySliderItems returns for the new state.
    			detail.adapter = new EntryListAdapter(detail, SplashActivity.getUtilitySliderItems(""));
    			detail.listView.setAdapter(detail.adapter);
            }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.shift_end))) {
            	MainActivity.endShift();
            	detail.adapter = new EntryListAdapter(detail, SplashActivity.getUtilitySliderItems(""));
            	detail.listView.setAdapter(detail.adapter);
            }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.break_start))) {
    			MainActivity.startBreak();
    			detail.adapter = new EntryListAdapter(detail, SplashActivity.getUtilitySliderItems(""));
            	detail.listView.setAdapter(detail.adapter);
            }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.break_end))) {
            	MainActivity.endBreak();
            	detail.adapter = new EntryListAdapter(detail, SplashActivity.getUtilitySliderItems(""));
            	detail.listView.setAdapter(detail.adapter);
    		}else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.change_password))) {
                // Activities started from the application context need FLAG_ACTIVITY_NEW_TASK; the
                // current screen is then finished.
                Intent intent = new Intent(App.getAppContext(), ChangePassword.class);
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        App.getAppContext().startActivity(intent);
		        detail.finish();
    		}else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.settings))) {
    			Intent intent = new Intent(detail, AppSettings.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        App.getAppContext().startActivity(intent);
		        detail.finish();
    		}else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.user_details))) {
    			MainActivity.getUserDetails2(detail);
    		}else if (listEntry.title.equals(detail.getResources().getString(R.string.exit))) {
    			detail.showConfirmDialog(detail.getResources().getString(R.string.app_name), detail.getResources().getString(R.string.exit_confirmation));
	        }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.help))) {
        		Intent intent = new Intent(App.getAppContext(), Help.class);
        		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	    App.getAppContext().startActivity(intent);
        	    detail.finish();
		    }else if (listEntry.title.contains(App.getAppContext().getResources().getString(R.string.messaging))) {
        		detail.messagingHelper.toggle();
        	}else if (listEntry.title.equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.view_gps_data))) {
        		Intent intent = new Intent(App.getAppContext(), ViewGPSData.class);
        	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	    App.getAppContext().startActivity(intent);
        	    detail.finish();
        	}else if (listEntry.title.equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.forms))) {
    			MainActivity.openFormActivity(MessageDetail.instance);
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
