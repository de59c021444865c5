/*
 * Builds the slide-out menu for AllJobs on the UI thread. It creates and sets up a MenuHelper for
 * the current activity, greets the user as "Hi" plus their first name, shows the organisation name
 * with the account id, and wires the slider toggle and the item click handler. It then fills the
 * list with a MenuAdapter over the global messages. Results are stored on the task's owner
 * activity, so menuHelper, list and connectionHelper are only set once this has run.
 */
package com.jalvilin;

import android.widget.ListView;
import android.widget.TextView;

import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;
import com.menu.MenuHelper;

final class ProjectListRunnable implements Runnable {
    final ProjectListTask task;

    ProjectListRunnable(ProjectListTask enclosingClass) {
        task = enclosingClass;
    }

    @Override
    public final void run() {
        try {
            task.owner.menuHelper = new MenuHelper(AllJobs.currentActivity);
            task.owner.menuHelper.setup();

            task.owner.list = (ListView) task.owner.menuHelper.findViewById(R.id.list);
            task.owner.menuHelper.findViewById(R.id.slider_list_layout);
            TextView txtUserName = (TextView) task.owner.menuHelper.findViewById(R.id.user_name_txt);
            TextView org_info_txt = (TextView) task.owner.menuHelper.findViewById(R.id.org_info_txt);

            txtUserName.setText("Hi " + SplashActivity.getFirstName());
            org_info_txt.setText(SplashActivity.getOrgName() + " (" + SplashActivity.getAccountId() + ")");
            txtUserName.setTypeface(task.owner.typeface);
            org_info_txt.setTypeface(task.owner.typeface);

            task.owner.sliderLayout.setOnClickListener(new DrawerClickListener(this));
            task.owner.list.setOnItemClickListener(task.owner.itemClickListener);


            task.owner.connectionHelper = new MenuAdapter(
                    AllJobs.appContext, SplashActivity.getGlobalMessages());

            task.owner.list.setAdapter(task.owner.connectionHelper);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
