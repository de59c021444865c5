/*
 * Handles a tap on the details screen's menu list by comparing the tapped entry's text with
 * localized menu labels. The entry comes from SplashActivity.getGlobalMessages() at the tapped
 * index, and the first matching label wins. Shift and break entries call MainActivity and then
 * rebuild the menu adapter from the same source. The other entries start a screen, open a popup or
 * action sheet, or toggle the jobs slider. Any exception, including an index past the end of the
 * list, is logged and not thrown.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;
import com.synedor.views.InvoiceListActivity;
import com.synedor.views.InvoiceProductServiceList;
import com.synedor.views.ListCustomer;
import com.synedor.views.RoutesList;

import java.util.ArrayList;

final class DetailsMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final DetailsActivity activity;

	DetailsMenuItemClickListener(DetailsActivity detailsActivity) {
		activity = detailsActivity;
	}

	/**
	 * id is the tapped position, used directly as an index into the global message list, so that
	 * list must be in the displayed order.
	 */
	public final void onItemClick(AdapterView<?> adapterView, View view, int id, long l) {
		try {
			// The list built here is replaced at once by SplashActivity.getGlobalMessages().
			ArrayList<String> chosenMenuList = new ArrayList<String>();
			chosenMenuList = SplashActivity.getGlobalMessages();
			// The first nine labels are compared with equals, the messaging label with contains,
			// and the rest ignoring case; a tap that matches none does nothing.
			if (chosenMenuList.get(id).equals(App.getAppContext().getResources().getString(R.string.shift_start))) {
				MainActivity.startShift();
				// The adapter is rebuilt from getGlobalMessages() after the call, so the list
				// shows whatever the call changed there; each shift and break entry does the same.
				activity.formListAdapter = new MenuAdapter(DetailsActivity.currentActivity, SplashActivity.getGlobalMessages());
				activity.jobListView.setAdapter(activity.formListAdapter);
			} else if (chosenMenuList.get(id).equals(App.getAppContext().getResources().getString(R.string.shift_end))) {
				MainActivity.endShift();
				activity.formListAdapter = new MenuAdapter(DetailsActivity.currentActivity, SplashActivity.getGlobalMessages());
				activity.jobListView.setAdapter(activity.formListAdapter);
			} else if (chosenMenuList.get(id).equals(App.getAppContext().getResources().getString(R.string.break_start))) {
				MainActivity.startBreak();
				activity.formListAdapter = new MenuAdapter(DetailsActivity.currentActivity, SplashActivity.getGlobalMessages());
				activity.jobListView.setAdapter(activity.formListAdapter);
			} else if (chosenMenuList.get(id).equals(App.getAppContext().getResources().getString(R.string.break_end))) {
				MainActivity.endBreak();
				activity.formListAdapter = new MenuAdapter(DetailsActivity.currentActivity, SplashActivity.getGlobalMessages());
				activity.jobListView.setAdapter(activity.formListAdapter);
			} else if (chosenMenuList.get(id).equals(App.getAppContext().getResources().getString(R.string.change_password))) {
				Intent changePasswordIntent = new Intent(App.getAppContext(), ChangePassword.class);
				// The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is set on
				// each intent started through it.
				changePasswordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(changePasswordIntent);
			} else if (chosenMenuList.get(id).equals(App.getAppContext().getResources().getString(R.string.settings))) {
				// This intent is built against the current DetailsActivity but is still started
				// through the application context, so it needs the same flag.
				Intent settingsIntent = new Intent(DetailsActivity.currentActivity, AppSettings.class);
				settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(settingsIntent);
			} else if (chosenMenuList.get(id).equals(App.getAppContext().getResources().getString(R.string.user_details))) {
				MainActivity.getUserDetails2(DetailsActivity.currentActivity);
			} else if (chosenMenuList.get(id).equals(activity.getResources().getString(R.string.exit))) {
				// Exit only shows a confirmation popup titled with the app name; nothing is closed
				// here.
				activity.showJobActionPopup(activity.getResources().getString(R.string.app_name), DetailsActivity.currentActivity.getResources().getString(R.string.exit_confirmation));
			} else if (chosenMenuList.get(id).equals(App.getAppContext().getResources().getString(R.string.help))) {
				Intent changePasswordIntent = new Intent(App.getAppContext(), Help.class);
				changePasswordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(changePasswordIntent);
			} else if (chosenMenuList.get(id).contains(App.getAppContext().getResources().getString(R.string.messaging))) {
				// contains matches any entry that includes the messaging label, not only one equal
				// to it.
				activity.showMessagingActionSheet();
			} else if (chosenMenuList.get(id).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.view_gps_data))) {
				Intent changePasswordIntent = new Intent(App.getAppContext(), ViewGPSData.class);
				changePasswordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(changePasswordIntent);
			} else if (chosenMenuList.get(id).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.forms))) {
				MainActivity.openFormActivity(DetailsActivity.currentActivity);
			} else if (chosenMenuList.get(id).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.customer))) {
				Intent changePasswordIntent = new Intent(App.getAppContext(), ListCustomer.class);
				changePasswordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(changePasswordIntent);
			} else if (chosenMenuList.get(id).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.invoice))) {
				Intent changePasswordIntent = new Intent(App.getAppContext(), InvoiceListActivity.class);
				changePasswordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(changePasswordIntent);
			} else if (chosenMenuList.get(id).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.jobs))) {
				// Jobs opens no screen; it only toggles the activity's slider.
				activity.slider.toggle();
			}else if(chosenMenuList.get(id).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.product_and_services))){
				Intent intent = new Intent(App.getAppContext(), InvoiceProductServiceList.class);
				// Only this entry adds an extra: Request_From set to "ProductService", for the
				// opened screen to read.
				intent.putExtra("Request_From", "ProductService");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(intent);
			}else if (chosenMenuList.get(id).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.alerts))) {
				Intent intent = new Intent(App.getAppContext(), AlertListviewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(intent);
			}else if (chosenMenuList.get(id).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.routes))) {
				Intent intent = new Intent(App.getAppContext(), RoutesList.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(intent);
			}

		} catch (Exception exe) {
			// Errors are logged under onItemClickListner with the activity's log and analytics
			// tags and are not rethrown.
			Logger.logError(DetailsActivity.logTag, "onItemClickListner", DetailsActivity.analyticsTag, exe);
		}
	}
}
