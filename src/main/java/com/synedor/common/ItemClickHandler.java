/*
 * Routes taps on the utility slider menu. The tapped row's entry is looked up by position and its
 * title is compared with localized string resources. The first matching branch runs a shift or
 * break action, opens an activity, or shows a dialog. Shift and break actions then rebuild the
 * header's list adapter, while the other branches leave the list unchanged. A title that matches
 * no branch, or any exception, leaves the screen as it was.
 */
package com.synedor.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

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
import com.synedor.adapters.EntryListAdapter;
import com.synedor.adapters.ListEntry;
import com.synedor.views.InvoiceListActivity;
import com.synedor.views.InvoiceProductServiceList;
import com.synedor.views.ListCustomer;
import com.synedor.views.RoutesList;

final class ItemClickHandler implements AdapterView.OnItemClickListener {
    final  Header header;

    ItemClickHandler(final  Header header) {
        this.header = header;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        try {
            // A short "onclick" toast appears on every tap, before the title is checked.
            Toast.makeText(App.getAppContext(), "onclick", Toast.LENGTH_SHORT).show();
            // The position indexes the list returned for "global", not the adapter's own data, so
            // both lists must keep the same order; a wrong index throws and is caught below.
            ListEntry ent = (ListEntry) SplashActivity.getUtilitySliderItems("global").get(position);
            // Branches are tested in this order and only the first match runs; the early ones use
            // equals, so a title must match the resource text exactly, including case.
            if (ent


                    .title.equals((App.getAppContext()).getResources().getString(R.string.shift_start))) {

                MainActivity.startShift();
                // The adapter is rebuilt from the list for "" rather than "global" and assigned to
                // both header.model and the list view, so the two stay in step.
                header.model = new EntryListAdapter(Header.activity, SplashActivity.getUtilitySliderItems(""));
                header.listView.setAdapter(header.model);
            } else if (ent


                    .title.equals((App.getAppContext()).getResources().getString(R.string.shift_end))) {
                MainActivity.endShift();
                header.model = new EntryListAdapter(Header.activity, SplashActivity.getUtilitySliderItems(""));
                header.listView.setAdapter(header.model);
            } else if (ent


                    .title.equals((App.getAppContext()).getResources().getString(R.string.break_start))) {
                MainActivity.startBreak();
                header.model = new EntryListAdapter(Header.activity, SplashActivity.getUtilitySliderItems(""));
                header.listView.setAdapter(header.model);
            } else if (ent


                    .title.equals((App.getAppContext()).getResources().getString(R.string.break_end))) {
                MainActivity.endBreak();
                header.model = new EntryListAdapter(Header.activity, SplashActivity.getUtilitySliderItems(""));
                header.listView.setAdapter(header.model);
            } else if (ent


                    .title.equals((App.getAppContext()).getResources().getString(R.string.change_password))) {
                // Activities are started through the application context, so each intent gets the
                // same flag value before startActivity.
                final Intent intent10;
                (intent10 = new Intent(App.getAppContext(), ChangePassword.class)).setFlags(268435456);
                (App.getAppContext()).startActivity(intent10);
            } else if (ent


                    .title.equals((App.getAppContext()).getResources().getString(R.string.settings))) {
                // Unlike the others, this intent is built with Header.activity as its context, but
                // it is still started through the application context.
                final Intent intent91;
                (intent91 = new Intent(Header.activity, AppSettings.class)).setFlags(268435456);
                (App.getAppContext()).startActivity(intent91);
            } else if (ent


                    .title.equals((App.getAppContext()).getResources().getString(R.string.user_details))) {
                // User details are handed to MainActivity with the header's activity, and no list
                // refresh follows.
                MainActivity.getUserDetails2(Header.activity);
            } else if (ent


                    .title.equals(header.getResources().getString(R.string.exit))) {
                // Exit is the only branch that reads its title through header.getResources(); it
                // only asks for confirmation here and does not exit itself.
                header.showAlertPopup(header.getResources().getString(R.string.app_name), (Header.activity)
                        .getResources().getString(R.string.exit_confirmation));
            } else if (ent


                    .title.equals((App.getAppContext()).getResources().getString(R.string.help))) {
                final Intent intent14;
                (intent14 = new Intent(App.getAppContext(), Help.class)).setFlags(268435456);
                (App.getAppContext()).startActivity(intent14);
            } else if (ent


                    .title.contains((App.getAppContext()).getResources().getString(R.string.messaging))) {
                // This branch uses contains, so a title with extra text around the messaging
                // string still matches, as long as no earlier branch matched it.
                header.showMessageOptions();
            } else if (ent


                    .title.equalsIgnoreCase((App.getAppContext()).getResources().getString(R.string.view_gps_data))) {
                // From here on titles are compared with equalsIgnoreCase, so a title that differs
                // from the resource only in letter case still matches.
                final Intent intent4;
                (intent4 = new Intent(App.getAppContext(), ViewGPSData.class)).setFlags(268435456);
                (App.getAppContext()).startActivity(intent4);
            } else if (ent


                    .title.equalsIgnoreCase((App.getAppContext()).getResources().getString(R.string.forms))) {
                MainActivity.openFormActivity(Header.activity);
            } else if (ent


                    .title.equalsIgnoreCase((App.getAppContext()).getResources().getString(R.string.customer))) {
                final Intent intent8;
                (intent8 = new Intent(App.getAppContext(), ListCustomer.class)).setFlags(268435456);
                (App.getAppContext()).startActivity(intent8);
            } else if (ent


                    .title.equalsIgnoreCase((App.getAppContext()).getResources().getString(R.string.invoice))) {
                final Intent intent6;
                (intent6 = new Intent(App.getAppContext(), InvoiceListActivity.class)).setFlags(268435456);
                (App.getAppContext()).startActivity(intent6);
            } else if (ent


                    .title.equalsIgnoreCase((App.getAppContext()).getResources().getString(R.string.jobs))) {
                final Intent intent33;
                (intent33 = new Intent(App.getAppContext(), AllJobs.class)).setFlags(268435456);
                (App.getAppContext()).startActivity(intent33);
            } else if (ent


                    .title.equalsIgnoreCase((App.getAppContext()).getResources().getString(R.string.product_and_services))) {
                // The Request_From extra with value ProductService goes on the same intent that
                // gets its flags on the next line.
                final Intent intent11;
                (intent11 = new Intent(App.getAppContext(), InvoiceProductServiceList.class)).putExtra("Request_From", "ProductService");
                intent11.setFlags(268435456);
                (App.getAppContext()).startActivity(intent11);
            } else if (ent


                    .title.equalsIgnoreCase((App.getAppContext()).getResources().getString(R.string.alerts))) {
                final Intent intent2;
                (intent2 = new Intent(App.getAppContext(), AlertListviewActivity.class)).setFlags(268435456);
                (App.getAppContext()).startActivity(intent2);
            } else if (ent


                    .title.equalsIgnoreCase((App.getAppContext()).getResources().getString(R.string.routes))) {
                final Intent intent1;
                (intent1 = new Intent(App.getAppContext(), RoutesList.class)).setFlags(268435456);
                (App.getAppContext()).startActivity(intent1);
            }
        } catch (Exception ex) {
            // A cast failure, an out-of-range position or a failed start is printed and swallowed,
            // so the tap has no effect beyond the toast.
            ex.printStackTrace();
        }
    }
}
