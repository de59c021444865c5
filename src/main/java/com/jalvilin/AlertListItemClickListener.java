/*
 * Dispatches taps on the menu list of AlertListviewActivity. The tapped entry's text is read from
 * SplashActivity.getGlobalMessages() at the same position and compared, in order, with localized
 * string resources; the first match wins and the rest are skipped. The shift and break entries
 * change state through MainActivity and then rebuild the MenuAdapter from a fresh message list, so
 * the menu shows what that call returns after the change. Other entries start activities from the
 * application context, open a dialog, or toggle the alert data checker. Any exception, including a
 * position outside the list, is printed and the tap is ignored.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;
import com.synedor.views.InvoiceListActivity;
import com.synedor.views.InvoiceProductServiceList;
import com.synedor.views.ListCustomer;
import com.synedor.views.RoutesList;

import java.util.ArrayList;

final class AlertListItemClickListener implements AdapterView.OnItemClickListener {
	
	final AlertListviewActivity alertListviewActivity;
		
	AlertListItemClickListener(AlertListviewActivity activity) {
		super();
		alertListviewActivity = activity;
	}

	@Override
	 public final void onItemClick(AdapterView parent, View view, int position, long id) {
			try {
				ArrayList<String>globalMessagesList = new ArrayList<String>();
				// The position indexes this list directly, so the adapter must show its entries in
				// the same order as getGlobalMessages(). An index past the end throws, and the
				// catch below absorbs it.
				globalMessagesList = SplashActivity.getGlobalMessages();
				// The shift, break, password, settings, user details, exit and help entries are
				// compared with equals, so case must match exactly; the entries further down use
				// equalsIgnoreCase.
				if(globalMessagesList.get(position).equals(App.getAppContext().getResources().getString(R.string.shift_start))){
					MainActivity.startShift();
					// The list is fetched again after the state change and a new adapter is set,
					// so the visible menu is replaced with whatever the list now holds.
					alertListviewActivity.helper = new MenuAdapter(AlertListviewActivity.activity,SplashActivity.getGlobalMessages());
					alertListviewActivity.listView.setAdapter(alertListviewActivity.helper);
				}else if(globalMessagesList.get(position).equals(App.getAppContext().getResources().getString(R.string.shift_end))){
					MainActivity.endShift();
					alertListviewActivity.helper = new MenuAdapter(AlertListviewActivity.activity,SplashActivity.getGlobalMessages());
					alertListviewActivity.listView.setAdapter(alertListviewActivity.helper);
				}else if(globalMessagesList.get(position).equals(App.getAppContext().getResources().getString(R.string.break_start))){
					MainActivity.startBreak();
					alertListviewActivity.helper = new MenuAdapter(AlertListviewActivity.activity,SplashActivity.getGlobalMessages());
					alertListviewActivity.listView.setAdapter(alertListviewActivity.helper);
				}else if(globalMessagesList.get(position).equals(App.getAppContext().getResources().getString(R.string.break_end))){
					MainActivity.endBreak();
					alertListviewActivity.helper = new MenuAdapter(AlertListviewActivity.activity,SplashActivity.getGlobalMessages());
					alertListviewActivity.listView.setAdapter(alertListviewActivity.helper);
				}else if(globalMessagesList.get(position).equals(App.getAppContext().getResources().getString(R.string.change_password))){
					Intent ageCheckIntent = new Intent(App.getAppContext(), ChangePassword.class);
					// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
					// application context rather than from an Activity.
					ageCheckIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(ageCheckIntent);
				}else if(globalMessagesList.get(position).equals(App.getAppContext().getResources().getString(R.string.settings))){
					// This intent is built with the list activity as its context, but like the
					// others it is started through the application context with the new-task flag.
					Intent ageCheckIntent = new Intent(AlertListviewActivity.activity, AppSettings.class);
					ageCheckIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(ageCheckIntent);
				}else if(globalMessagesList.get(position).equals(App.getAppContext().getResources().getString(R.string.user_details))){
					MainActivity.getUserDetails2(AlertListviewActivity.activity);
				}else if(globalMessagesList.get(position).equals(alertListviewActivity.getResources().getString(R.string.exit))){
					alertListviewActivity.showAlertPopup(alertListviewActivity.getResources().getString(R.string.app_name),AlertListviewActivity.activity.getResources().getString(R.string.exit_confirmation) );
				}else if(globalMessagesList.get(position).equals(App.getAppContext().getResources().getString(R.string.help))){
					Intent ageCheckIntent = new Intent(App.getAppContext(), Help.class);
					ageCheckIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(ageCheckIntent);
				}else if(globalMessagesList.get(position).contains(App.getAppContext().getResources().getString(R.string.messaging))){
					alertListviewActivity.showMessageChoiceDialog();
				}else if(globalMessagesList.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.view_gps_data))){
					Intent ageCheckIntent = new Intent(App.getAppContext(), ViewGPSData.class);
					ageCheckIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(ageCheckIntent);
				}else if(globalMessagesList.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.forms))){
					MainActivity.openFormActivity(AlertListviewActivity.activity);
				}else if(globalMessagesList.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.customer))){
					Intent customerListIntent = new Intent(App.getAppContext(), ListCustomer.class);
					customerListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(customerListIntent);
				}else if(globalMessagesList.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.invoice))){
					Intent invoiceListIntent=new Intent(App.getAppContext(), InvoiceListActivity.class);
					invoiceListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(invoiceListIntent);
				}else if(globalMessagesList.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.jobs))){
					Intent allJobsIntent=new Intent(App.getAppContext(), AllJobs.class);
					allJobsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(allJobsIntent);
				}else if(globalMessagesList.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.product_and_services))){
					Intent ProdServicesIntent=new Intent(App.getAppContext(), InvoiceProductServiceList.class);
					// Only this entry adds an extra, the key Request_From with the value
					// ProductService, for the started InvoiceProductServiceList to read.
					ProdServicesIntent.putExtra("Request_From", "ProductService");
					ProdServicesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(ProdServicesIntent);
				}else if(globalMessagesList.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.alerts))){
					// The alerts entry opens no screen; it only toggles dataChecker on the list
					// activity in place. If no entry matches, the tap does nothing.
					alertListviewActivity.dataChecker.toggle();
				}else if(globalMessagesList.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.routes))){
					Intent routesIntent=new Intent(App.getAppContext(), RoutesList.class);
					routesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getAppContext().startActivity(routesIntent);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
	}
		
}
