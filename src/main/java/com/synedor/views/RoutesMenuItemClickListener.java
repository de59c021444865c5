/*
 * Handles a tap in the routes screen's menu by comparing the tapped entry's text, from
 * SplashActivity.getGlobalMessages, with localized string resources. Shift and break entries call
 * the matching MainActivity action, then rebuild the menu adapter from a newly fetched message
 * list, so the menu shows whatever that list holds after the action. Other entries start
 * activities, show a popup, call MainActivity helpers or toggle the session manager. An entry that
 * matches none of the strings does nothing.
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

final class RoutesMenuItemClickListener implements AdapterView.OnItemClickListener {
  final RoutesList list;
  
  RoutesMenuItemClickListener(RoutesList routesList) {
    list = routesList;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      ArrayList<String> menus = new ArrayList();
      // The position indexes this list directly, so the menu adapter must show this same list in
      // the same order. An index past the end throws and is only printed.
      menus = SplashActivity.getGlobalMessages();
      Intent intent = null;
      // The checks run in order and only the first match acts. The first branches use exact,
      // case-sensitive equals.
      if (((String)menus.get(position)).equals(App.getAppContext().getResources().getString(R.string.shift_start))) {
        MainActivity.startShift();
        // Building a new adapter from a fresh getGlobalMessages call is needed because the stored
        // menus list is not refreshed. The same step follows each shift and break action.
        list.routeListAdapter = new MenuAdapter(RoutesList.activity, SplashActivity.getGlobalMessages());
        list.listView.setAdapter(list.routeListAdapter);
      } else if (((String)menus.get(position)).equals(App.getAppContext().getResources().getString(R.string.shift_end))) {
        MainActivity.endShift();
        list.routeListAdapter = new MenuAdapter(RoutesList.activity, SplashActivity.getGlobalMessages());
        list.listView.setAdapter(list.routeListAdapter);
      } else if (((String)menus.get(position)).equals(App.getAppContext().getResources().getString(R.string.break_start))) {
        MainActivity.startBreak();
        list.routeListAdapter = new MenuAdapter(RoutesList.activity, SplashActivity.getGlobalMessages());
        list.listView.setAdapter(list.routeListAdapter);
      } else if (((String)menus.get(position)).equals(App.getAppContext().getResources().getString(R.string.break_end))) {
        MainActivity.endBreak();
        list.routeListAdapter = new MenuAdapter(RoutesList.activity, SplashActivity.getGlobalMessages());
        list.listView.setAdapter(list.routeListAdapter);
      } else if (((String)menus.get(position)).equals(App.getAppContext().getResources().getString(R.string.change_password))) {
        Intent intent2 = new Intent(App.getAppContext(), ChangePassword.class);
        intent2.setFlags(268435456);
        App.getAppContext().startActivity(intent2);
      } else if (((String)menus.get(position)).equals(App.getAppContext().getResources().getString(R.string.settings))) {
        // This intent is built against RoutesList.activity but is still started from the
        // application context, with the same flag as the other activity entries.
        Intent intent2 = new Intent(RoutesList.activity, AppSettings.class);
        intent2.setFlags(268435456);
        App.getAppContext().startActivity(intent2);
      } else if (((String)menus.get(position)).equals(App.getAppContext().getResources().getString(R.string.user_details))) {
        // User details are handled by MainActivity with RoutesList.activity as the context, not
        // the application context.
        MainActivity.getUserDetails2(RoutesList.activity);
      } else if (((String)menus.get(position)).equals(list.getResources().getString(R.string.exit))) {
        list.showPopup(list.getResources().getString(R.string.app_name), RoutesList.activity.getResources().getString(R.string.exit_confirmation));
      } else if (((String)menus.get(position)).equals(App.getAppContext().getResources().getString(R.string.help))) {
        Intent intent2 = new Intent(App.getAppContext(), Help.class);
        intent2.setFlags(268435456);
        App.getAppContext().startActivity(intent2);
      } else if (((String)menus.get(position)).contains(App.getAppContext().getResources().getString(R.string.messaging))) {
        list.showMessagingOptions();
      } else if (((String)menus.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.view_gps_data))) {
        intent = new Intent(App.getAppContext(), ViewGPSData.class);
        intent.setFlags(268435456);
        App.getAppContext().startActivity(intent);
      } else if (((String)menus.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.forms))) {
        // Forms are opened by a MainActivity helper given RoutesList.activity, not by an intent
        // built here.
        MainActivity.openFormActivity(RoutesList.activity);
      } else if (((String)menus.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.customer))) {
        intent = new Intent(App.getAppContext(), ListCustomer.class);
        intent.setFlags(268435456);
        App.getAppContext().startActivity(intent);
      } else if (((String)menus.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.invoice))) {
        intent = new Intent(App.getAppContext(), InvoiceListActivity.class);
        intent.setFlags(268435456);
        App.getAppContext().startActivity(intent);
      } else if (((String)menus.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.jobs))) {
        intent = new Intent(App.getAppContext(), AllJobs.class);
        intent.setFlags(268435456);
        App.getAppContext().startActivity(intent);
      } else if (((String)menus.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.product_and_services))) {
        intent = new Intent(App.getAppContext(), InvoiceProductServiceList.class);
        // This is the only branch that adds an extra, and it always sends "ProductService" under
        // Request_From.
        intent.putExtra("Request_From", "ProductService");
        intent.setFlags(268435456);
        App.getAppContext().startActivity(intent);
      } else if (((String)menus.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.alerts))) {
        intent = new Intent(App.getAppContext(), AlertListviewActivity.class);
        intent.setFlags(268435456);
        App.getAppContext().startActivity(intent);
      } else if (((String)menus.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.routes))) {
        // The routes entry starts no activity and only toggles the session manager held by the
        // list.
        list.sessionManager.toggle();
      } 
    } catch (Exception e) {
      // Any failure, such as a missing resource or a bad index, is printed and the tap has no
      // further effect.
      e.printStackTrace();
    } 
  }
}
