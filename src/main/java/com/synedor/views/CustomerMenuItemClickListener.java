/*
 * Handles taps on the side menu of the customer list by comparing the tapped label with menu
 * strings from the app resources. Each branch does one of four things: calls a static action on
 * MainActivity, opens another screen, shows a popup on the customer list, or toggles the customer
 * sync helper. The shift and break actions rebuild the menu adapter afterwards, so the list shows
 * the messages as read again after the action. Branches are tried in order and the first match
 * wins. A label that matches none does nothing, and any exception, such as a position past the end
 * of the list, is only printed.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.AlertListviewActivity;
import com.jalvilin.AllJobs;
import com.jalvilin.AppSettings;
import com.jalvilin.ChangePassword;
import com.jalvilin.Help;
import com.jalvilin.MainActivity;
import com.jalvilin.SplashActivity;
import com.jalvilin.ViewGPSData;
import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;

import java.util.ArrayList;

final class CustomerMenuItemClickListener implements AdapterView.OnItemClickListener {
	final ListCustomer customer;

	CustomerMenuItemClickListener(ListCustomer customer) {
		this.customer = customer;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			ArrayList<String> lists = new ArrayList<String>();
			// The position is applied to a fresh read of the global message list, so it picks the
			// right label only while that list holds the same entries, in the same order, as the
			// list the menu shows.
			lists = SplashActivity.getGlobalMessages();
			
			if (lists.get(position).equals(App.getAppContext().getResources().getString(R.string.shift_start))) {
				MainActivity.startShift();
				// The new adapter is built from another read of the global messages, taken after
				// startShift has run.
				customer.rowAdapter = new MenuAdapter(ListCustomer.activeActivity, SplashActivity.getGlobalMessages());
				customer.listView.setAdapter(customer.rowAdapter);
			} else if (lists.get(position)
					.equals(App.getAppContext().getResources().getString(R.string.shift_end))) {
				MainActivity.endShift();
				customer.rowAdapter = new MenuAdapter(ListCustomer.activeActivity, SplashActivity.getGlobalMessages());
				customer.listView.setAdapter(customer.rowAdapter);
			}else if (lists.get(position).equals(App.getAppContext().getResources().getString(R.string.break_start))) {
				MainActivity.startBreak();
				customer.rowAdapter = new MenuAdapter(ListCustomer.activeActivity, SplashActivity.getGlobalMessages());
				customer.listView.setAdapter(customer.rowAdapter);
			} else if (lists.get(position)
					.equals(App.getAppContext().getResources().getString(R.string.break_end))) {
				MainActivity.endBreak();
				customer.rowAdapter = new MenuAdapter(ListCustomer.activeActivity, SplashActivity.getGlobalMessages());
				customer.listView.setAdapter(customer.rowAdapter);
			} else if (lists.get(position).equals(App.getAppContext().getResources().getString(R.string.change_password))) {

				Intent objIntent = new Intent(App.getAppContext(), ChangePassword.class);
				// Starting an activity from the application context rather than from an activity
				// requires FLAG_ACTIVITY_NEW_TASK; the other screen-opening branches set it for
				// the same reason.
				objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(objIntent);
			} else if (lists.get(position).equals(App.getAppContext().getResources().getString(R.string.settings))) {

				// Here the intent is built on the active list activity but still started through
				// the application context, so the new-task flag is still needed.
				Intent objIntent = new Intent(ListCustomer.activeActivity, AppSettings.class);
				objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(objIntent);
			} else if (lists.get(position).equals(App.getAppContext().getResources().getString(R.string.user_details))) {

				MainActivity.getUserDetails2(ListCustomer.activeActivity);
			} else if (lists.get(position).equals(customer.getResources().getString(R.string.exit))) {
				// Exit only asks for confirmation here; this branch closes nothing itself.
				customer.showAlertPopup(customer.getResources().getString(R.string.app_name),
						ListCustomer.activeActivity.getResources().getString(R.string.exit_confirmation));
			} else if (lists.get(position).equals(App.getAppContext().getResources().getString(R.string.help))) {
				
				Intent objIntent = new Intent(App.getAppContext(), Help.class);
				objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(objIntent);
			} else if (lists.get(position).contains(App.getAppContext().getResources().getString(R.string.messaging))) {
				// contains is used here instead of equals, so any label that includes the
				// messaging text, even with more text around it, selects this branch.
				customer.showMessagingOptions();
			}
			else if (lists.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.view_gps_data)))
			{
				Intent objIntent = new Intent(App.getAppContext(), ViewGPSData.class);
				objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(objIntent);
			}
			else if (lists.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.forms)))
			{
				MainActivity.openFormActivity(ListCustomer.activeActivity);
			}
			else if (lists.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.customer)))
			{
				// The customer entry toggles the sync helper on the current list instead of
				// opening a screen.
				customer.syncHelper.toggle();
			}
			else if (lists.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.invoice)))
			{
				Intent objIntent = new Intent(App.getAppContext(), InvoiceListActivity.class);
				objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(objIntent);
			}
			else if (lists.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.jobs)))
			{
				Intent objIntent = new Intent(App.getAppContext(), AllJobs.class);
				objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(objIntent);
			}
			else if (lists.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.product_and_services)))
			{
				Intent objIntent = new Intent(App.getAppContext(), InvoiceProductServiceList.class);
				objIntent.putExtra("Request_From", "ProductService");
				objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(objIntent);
			}
			else if (lists.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.alerts)))
			{
				Intent objIntent = new Intent(App.getAppContext(), AlertListviewActivity.class);
				objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(objIntent);
			}
			else if (lists.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.routes)))
			{
				Intent objIntent = new Intent(App.getAppContext(), RoutesList.class);
				objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(objIntent);
			}
		} catch (Exception e) {
			// Errors here are printed but not passed to Logger, unlike the other customer-list
			// handlers.
			e.printStackTrace();
		}
	}
}
