/*
 * Dispatches taps on the side menu by comparing the tapped entry's text against localized string
 * resources, so the labels themselves select the action. Shift and break entries call a static
 * MainActivity method and then rebuild the list's adapter from the global messages. Most other
 * entries start a screen from the application context. The routes entry toggles the activity's
 * MenuHelper instead. Any exception is caught and only printed.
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

final class TestActivityItemClickListener implements AdapterView.OnItemClickListener {

	final TestActivity activity;
	
	TestActivityItemClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// position indexes SplashActivity's message list, so that list must hold the same
			// entries, in the same order, as the adapter that produced the tap.
			ArrayList<String> globalMessages = new ArrayList<String>();
			globalMessages = SplashActivity.getGlobalMessages();
			// Checks run in order and the first match wins. Up to help they compare exactly and
			// case-sensitively; from view GPS data on, they ignore case.
			if(globalMessages.get(position).equals(App.getAppContext().getResources().getString(R.string.shift_start))){
				MainActivity.startShift();
				// A new adapter is built from messages read again after the shift call, rather
				// than reusing the old one, so the list shows the messages as they stand now.
				this.activity.routeListAdapter = new MenuAdapter(TestActivity.activity, SplashActivity.getGlobalMessages());
				this.activity.listView.setAdapter(activity.routeListAdapter);
			}else if(globalMessages.get(position).equals(App.getAppContext().getResources().getString(R.string.shift_end))){
				MainActivity.endShift();
				this.activity.routeListAdapter = new MenuAdapter(TestActivity.activity, SplashActivity.getGlobalMessages());
				this.activity.listView.setAdapter(activity.routeListAdapter);
			}else if(globalMessages.get(position).equals(App.getAppContext().getResources().getString(R.string.break_start))){
				MainActivity.startBreak();
				this.activity.routeListAdapter = new MenuAdapter(TestActivity.activity, SplashActivity.getGlobalMessages());
				this.activity.listView.setAdapter(activity.routeListAdapter);
			}else if(globalMessages.get(position).equals(App.getAppContext().getResources().getString(R.string.break_end))){
				MainActivity.endBreak();
				this.activity.routeListAdapter = new MenuAdapter(TestActivity.activity, SplashActivity.getGlobalMessages());
				this.activity.listView.setAdapter(activity.routeListAdapter);
			}else if(globalMessages.get(position).equals(App.getAppContext().getResources().getString(R.string.change_password))){
				// The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
				// for startActivity to work from it.
				Intent intent=new Intent(App.getAppContext(),ChangePassword.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(intent);
			}else if(globalMessages.get(position).equals(App.getAppContext().getResources().getString(R.string.settings))){
				// The intent names the TestActivity instance, but it is still started from the
				// application context, so the same flag is required.
				Intent intent=new Intent(TestActivity.activity,AppSettings.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(intent);
			}else if(globalMessages.get(position).equals(App.getAppContext().getResources().getString(R.string.user_details))){
				// User details are delegated to MainActivity, with the TestActivity instance
				// passed as the context.
				MainActivity.getUserDetails2(TestActivity.activity);
			}else if(globalMessages.get(position).equals(this.activity.getResources().getString(R.string.exit))){
			}else if(globalMessages.get(position).equals(App.getAppContext().getResources().getString(R.string.help))){
				Intent intent=new Intent(App.getAppContext(),Help.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(intent);
			}else if(globalMessages.get(position).contains(App.getAppContext().getResources().getString(R.string.messaging))){
			}else if(globalMessages.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.view_gps_data))){
				Intent intent=new Intent(App.getAppContext(),ViewGPSData.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(intent);
			}else if(globalMessages.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.forms))){
				MainActivity.openFormActivity(TestActivity.activity);
			}else if(globalMessages.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.customer))){
				Intent intent=new Intent(App.getAppContext(),ListCustomer.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(intent);
			}else if(globalMessages.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.invoice))){
				Intent intent=new Intent(App.getAppContext(),InvoiceListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(intent);
			}else if(globalMessages.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.jobs))){
				Intent intent=new Intent(App.getAppContext(), AllJobs.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(intent);
			}else if(globalMessages.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.product_and_services))){
				Intent intent=new Intent(App.getAppContext(), InvoiceProductServiceList.class);
				// The product list receives Request_From set to ProductService alongside the usual
				// new-task flag.
				intent.putExtra("Request_From", "ProductService");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(intent);
			}else if(globalMessages.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.alerts))){
				Intent intent=new Intent(App.getAppContext(), AlertListviewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getAppContext().startActivity(intent);
			}else if(globalMessages.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.routes))){	
				// Routes starts no screen; it toggles the activity's MenuHelper.
				this.activity.sessionManager.toggle();
			}
		} catch (Exception e) {
			// A position past the end of the message list also lands here and is only printed.
			e.printStackTrace();
		}
	}
	
}
