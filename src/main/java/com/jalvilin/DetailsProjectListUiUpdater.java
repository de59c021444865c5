/*
 * Runs on the UI thread to build the side menu of DetailsActivity. It creates and sets up a
 * MenuHelper, looks up the list and header views inside it, and fills the header with the user's
 * first name and organisation from SplashActivity. It then binds a MenuAdapter over the global
 * messages. The slider, jobListView and formListAdapter fields of the activity are written here,
 * so later code using them depends on this having run.
 */
package com.jalvilin;

import android.widget.ListView;
import android.widget.TextView;

import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;

final class DetailsProjectListUiUpdater implements Runnable {
    final ProjectUiTask task;

    DetailsProjectListUiUpdater(ProjectUiTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            // The slider is stored on the activity because ProjectListRefreshListener later
            // toggles it through this same field.
            task.activity.slider = new MenuHelper(DetailsActivity.currentActivity);
            task.activity.slider.setup();
            task.activity.jobListView = (ListView) task.activity.slider
                    .findViewById(R.id.list);
            task.activity.slider.findViewById(R.id.slider_list_layout);
            TextView userNameText = (TextView) task.activity.slider
                    .findViewById(R.id.user_name_txt);
            TextView companyText = (TextView) task.activity.slider
                    .findViewById(R.id.org_info_txt);
            userNameText.setText("Hi " + SplashActivity.getFirstName());
            // With organisation "Org" and account id 42, the header reads "Org (42)".
            companyText.setText(SplashActivity.getOrgName()
                    + " (" + SplashActivity.getAccountId() + ")");
            userNameText.setTypeface(DetailsActivity.robotoTypeface);
            companyText.setTypeface(DetailsActivity.robotoTypeface);
            task.activity.sliderImageLayout
                    .setOnClickListener(new ProjectListRefreshListener(this));
            task.activity.jobListView
                    .setOnItemClickListener(task.activity.itemClickListener);
            task.activity.formListAdapter = new MenuAdapter(
                    DetailsActivity.currentActivity, SplashActivity.getGlobalMessages());
            task.activity.jobListView.setAdapter(task.activity.formListAdapter);
        } catch (Exception e) {
            // A missing view or a failed lookup ends setup here, leaving the later activity fields
            // unset.
            e.printStackTrace();
        }
    }
}
