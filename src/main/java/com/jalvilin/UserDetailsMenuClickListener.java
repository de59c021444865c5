/*
 * Item click handler for the global slider menu on the user details screen. It rebuilds the
 * "global" item list and takes the entry at the clicked position. It then compares that entry's
 * title with localized string resources to choose an action. Shift and break entries call
 * MainActivity and then rebind the list; other entries open an activity, toggle the slider or show
 * the exit prompt. A title that matches no resource has no effect.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;
import com.synedor.adapters.ListEntry;

final class UserDetailsMenuClickListener implements android.widget.AdapterView.OnItemClickListener {
    final UserDetailsActivity activity;

    UserDetailsMenuClickListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        try {
            // The list is fetched again rather than read from the adapter, so position maps to the
            // right entry only if this call returns items in the same order as the displayed list.
            ListEntry item = (ListEntry) SplashActivity.getUtilitySliderItems("global").get(position);

            // start shift.
            if (item.title.equals(App.getAppContext().getResources().getString(R.string.shift_start))) {
                MainActivity.startShift();
                // A new adapter built from getUtilitySliderItems("") is set on the list view, so
                // the menu reflects the changed shift state. The same rebind follows each of the
                // four shift and break calls.
                activity.adapter = new EntryListAdapter(activity, SplashActivity.getUtilitySliderItems(""));
                activity.listView.setAdapter(activity.adapter);
            }

            // end shift
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.shift_end))) {
                MainActivity.endShift();
                activity.adapter = new EntryListAdapter(activity, SplashActivity.getUtilitySliderItems(""));
                activity.listView.setAdapter(activity.adapter);
            }

            // start break
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.break_start))) {
                MainActivity.startBreak();
                activity.adapter = new EntryListAdapter(activity, SplashActivity.getUtilitySliderItems(""));
                activity.listView.setAdapter(activity.adapter);
            }

            // end break
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.break_end))) {
                MainActivity.endBreak();
                activity.adapter = new EntryListAdapter(activity, SplashActivity.getUtilitySliderItems(""));
                activity.listView.setAdapter(activity.adapter);
            }
            // change password
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.change_password))) {
                // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the
                // application context rather than an activity. The user details screen is then
                // finished.
                Intent intent = new Intent(App.getAppContext(), ChangePassword.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
                activity.finish();
            }

            // settings
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.settings))) {
                // The intent is built with the activity, but it is still started through the
                // application context, so the same new-task flag applies.
                Intent intent = new Intent(activity, AppSettings.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
                activity.finish();
            }

            // user details
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.user_details))) {
                activity.sliderHelper.toggle();
            }

            // exit
            else if (item.title.equals(activity.getResources().getString(R.string.exit))) {
                // The exit title is matched through the activity's resources.
                // MainActivity.finishActivity() is called directly after showAlert returns.
                activity.showAlert(activity.getResources().getString(R.string.app_name),
                        activity.getResources().getString(R.string.exit_confirmation));
                MainActivity.finishActivity();

            }
            // help
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.help))) {
                Intent intent = new Intent(App.getAppContext(), Help.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
                activity.finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
