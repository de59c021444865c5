/*
 * Dispatches taps on the slide menu by matching the text of the tapped entry, read from
 * SplashActivity.getGlobalMessages at the same position, against string resources. Shift and break
 * entries change state through MainActivity and then rebuild the menu adapter; most other entries
 * start an activity from the application context with FLAG_ACTIVITY_NEW_TASK, while exit,
 * messaging, forms and user details act on the current screen. An entry matching none of them does
 * nothing.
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

final class FormMenuItemClickListener implements AdapterView.OnItemClickListener {
    final FormList formList;

    FormMenuItemClickListener(FormList formList) {
        this.formList = formList;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        try {

            // pos indexes getGlobalMessages directly, so that list must be in the same order as
            // the rows shown, which holds when the adapter was built from the same list.
            ArrayList arraylist = new ArrayList();
            arraylist = SplashActivity.getGlobalMessages();
            // The first matching branch wins; entries up to help compare exactly, messaging
            // matches by contains, and the rest ignore case.
            if (((String) arraylist.get(pos)).equals(App.getAppContext().getResources().getString(R.string.shift_start))) {
                // Each shift or break branch builds a fresh MenuAdapter from getGlobalMessages
                // after the MainActivity call, so the list shows the entries as they stand after
                // the change.
                MainActivity.startShift();
                formList.formsDialogHelper = new MenuAdapter(FormList.activity, SplashActivity.getGlobalMessages());
                formList.sliderList.setAdapter(formList.formsDialogHelper);
            } else if (((String) arraylist.get(pos)).equals(App.getAppContext().getResources().getString(R.string.shift_end))) {
                MainActivity.endShift();
                formList.formsDialogHelper = new MenuAdapter(FormList.activity, SplashActivity.getGlobalMessages());
                formList.sliderList.setAdapter(formList.formsDialogHelper);
            } else if (((String) arraylist.get(pos)).equals(App.getAppContext().getResources().getString(R.string.break_start))) {
                MainActivity.startBreak();
                formList.formsDialogHelper = new MenuAdapter(FormList.activity, SplashActivity.getGlobalMessages());
                formList.sliderList.setAdapter(formList.formsDialogHelper);
            } else if (((String) arraylist.get(pos)).equals(App.getAppContext().getResources().getString(R.string.break_end))) {
                MainActivity.endBreak();
                formList.formsDialogHelper = new MenuAdapter(FormList.activity, SplashActivity.getGlobalMessages());
                formList.sliderList.setAdapter(formList.formsDialogHelper);
            } else if (((String) arraylist.get(pos)).equals(App.getAppContext().getResources().getString(R.string.change_password))) {
                Intent intent = new Intent(App.getAppContext(), ChangePassword.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the
                // application context instead of an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            } else if (((String) arraylist.get(pos)).equals(App.getAppContext().getResources().getString(R.string.settings))) {
                // The intent names FormList.activity but is started through the application
                // context, so the new-task flag is still set.
                Intent intent = new Intent(FormList.activity, AppSettings.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            } else if (((String) arraylist.get(pos)).equals(App.getAppContext().getResources().getString(R.string.user_details))) {
                MainActivity.getUserDetails2(FormList.activity);
            } else if (((String) arraylist.get(pos)).equals(formList.getResources().getString(R.string.exit))) {
                formList.showAlertPopup(formList.getResources().getString(R.string.app_name), FormList.activity.getResources().getString(R.string.exit_confirmation));
            } else if (((String) arraylist.get(pos)).equals(App.getAppContext().getResources().getString(R.string.help))) {
                Intent intent = new Intent(App.getAppContext(), Help.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            } else if (((String) arraylist.get(pos)).contains(App.getAppContext().getResources().getString(R.string.messaging))) {
                formList.showMenu();
            } else if (((String) arraylist.get(pos)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.view_gps_data))) {
                Intent intent = new Intent(App.getAppContext(), ViewGPSData.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            } else if (((String) arraylist.get(pos)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.forms))) {
                // Picking forms from the form list's own menu only toggles the menu and starts
                // nothing.
                formList.menu.toggle();
            } else if (((String) arraylist.get(pos)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.customer))) {
                Intent intent = new Intent(App.getAppContext(), ListCustomer.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            } else if (((String) arraylist.get(pos)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.invoice))) {
                Intent intent = new Intent(App.getAppContext(), InvoiceListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            } else if (((String) arraylist.get(pos)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.jobs))) {
                Intent intent = new Intent(App.getAppContext(), AllJobs.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            } else if (((String) arraylist.get(pos)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.product_and_services))) {
                Intent intent = new Intent(App.getAppContext(), InvoiceProductServiceList.class);
                // Passes Request_From as ProductService so InvoiceProductServiceList gets the
                // origin with the intent.
                intent.putExtra("Request_From", "ProductService");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            } else if (((String) arraylist.get(pos)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.alerts))) {
                Intent intent = new Intent(App.getAppContext(), AlertListviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            } else if (((String) arraylist.get(pos)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.routes))) {
                Intent intent = new Intent(App.getAppContext(), RoutesList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, such as pos past the end of getGlobalMessages, is printed and the tap
            // does nothing.
            e.printStackTrace();
        }
    }
}
