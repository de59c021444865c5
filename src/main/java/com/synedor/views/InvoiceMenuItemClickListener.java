/*
 * Dispatches taps on the slide-out menu of the invoice list by comparing the tapped entry's text
 * with string resources. Entries come from SplashActivity.getGlobalMessages, indexed by the tapped
 * position, so that list must match the order of the menu shown. Shift and break entries change
 * state through MainActivity and then rebuild the menu adapter. Other entries open screens or
 * dialogs, or close the menu. The first matching branch wins, and an unmatched entry does nothing.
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
import java.util.List;

final class InvoiceMenuItemClickListener implements AdapterView.OnItemClickListener {
    InvoiceMenuItemClickListener(final InvoiceListActivity invoiceListActivity) { activity = invoiceListActivity; }
    final InvoiceListActivity activity;

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {

            List<String> mylist = new ArrayList<String>();

            // position indexes this list directly; if it is shorter than the menu, get throws
            // IndexOutOfBoundsException, which the catch below prints.
            mylist = SplashActivity.getGlobalMessages();
            // equals needs the entry to match the resource text character for character.
            if (mylist.get(position).equals(App.getAppContext().getResources().getString(R.string.shift_start))) {
                MainActivity.startShift();
                // After each shift or break change the adapter is rebuilt from a fresh
                // getGlobalMessages call, so sliderList shows whatever entries that call now
                // returns.
                activity.menuAdapter = new MenuAdapter(InvoiceListActivity.activity, SplashActivity.getGlobalMessages());
                activity.sliderList.setAdapter(activity.menuAdapter);

            } else if (mylist.get(position).equals(App.getAppContext().getResources().getString(R.string.shift_end))) {
                MainActivity.endShift();
                activity.menuAdapter = new MenuAdapter(InvoiceListActivity.activity, SplashActivity.getGlobalMessages());
                activity.sliderList.setAdapter(activity.menuAdapter);
            } else if (mylist.get(position).equals(App.getAppContext().getResources().getString(R.string.break_start))) {
                MainActivity.startBreak();
                activity.menuAdapter = new MenuAdapter(InvoiceListActivity.activity, SplashActivity.getGlobalMessages());
                activity.sliderList.setAdapter(activity.menuAdapter);
            } else if (mylist.get(position).equals(App.getAppContext().getResources().getString(R.string.break_end))) {
                MainActivity.endBreak();
                activity.menuAdapter = new MenuAdapter(InvoiceListActivity.activity, SplashActivity.getGlobalMessages());
                activity.sliderList.setAdapter(activity.menuAdapter);
            } else if (mylist.get(position).equals(App.getAppContext().getResources().getString(R.string.change_password))) {
                final Intent i = new Intent(App.getAppContext(), ChangePassword.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-activity context, and each screen here is launched through
                // App.getAppContext.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(i);
            } else if (mylist.get(position).equals(App.getAppContext().getResources().getString(R.string.settings))) {
                // The intent is built with the static InvoiceListActivity.activity but still
                // launched through the application context, so the flag is kept.
                final Intent i = new Intent(InvoiceListActivity.activity, AppSettings.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(i);

            } else if (mylist.get(position).equals(App.getAppContext().getResources().getString(R.string.user_details))) {
                // User details are handled by MainActivity, with this screen's static instance
                // passed as the context.
                MainActivity.getUserDetails2(InvoiceListActivity.activity);
            } else if (mylist.get(position).equals(activity.getResources().getString(R.string.exit))) {
                // Exit does not close anything directly; it asks for confirmation through
                // showAlertPopup.
                activity.showAlertPopup(activity.getResources().getString(R.string.app_name), InvoiceListActivity.activity.getResources().getString(R.string.exit_confirmation));
            } else if (mylist.get(position).equals(App.getAppContext().getResources().getString(R.string.help))) {
                Intent help = new Intent(App.getAppContext(), Help.class);
                help.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(help);

            } else if (mylist.get(position).contains(App.getAppContext().getResources().getString(R.string.messaging))) {
                // contains, not equals, so any entry that includes the messaging text matches,
                // e.g. the label followed by extra text.
                activity.showOptionsDialog();
            } else if (mylist.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.view_gps_data))) {
                Intent intent = new Intent(App.getAppContext(), ViewGPSData.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            } else if (mylist.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.forms))) {
                // Forms are opened by MainActivity rather than by an intent built here.
                MainActivity.openFormActivity(InvoiceListActivity.activity);
            } else if (mylist.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.customer))) {
                final Intent i = new Intent(App.getAppContext(), ListCustomer.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(i);

            } else if (mylist.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.invoice))) {
                // Invoice is the current screen, so the menu is closed instead of starting a new
                // activity.
                activity.sliderDataHelper.toggle();
            } else if (mylist.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.jobs))) {
                Intent i = new Intent(App.getAppContext(), AllJobs.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(i);

            } else if (mylist.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.product_and_services))) {
                final Intent i = new Intent(App.getAppContext(), InvoiceProductServiceList.class);
                i.putExtra("Request_From", "ProductService");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(i);

            } else if (mylist.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.alerts))) {
                final Intent i = new Intent(App.getAppContext(), AlertListviewActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(i);

            } else if (mylist.get(position).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.routes))) {
                final Intent i = new Intent(App.getAppContext(), RoutesList.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(i);
            }
        } catch (Exception e) {
            // Any failure, including a bad position or a failing launch, is printed and the tap is
            // ignored.
            e.printStackTrace();
        }
    }
}
