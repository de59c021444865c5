package com.jalvilin;

import android.widget.ListView;
import android.widget.TextView;

import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;
import com.sidemenu.MenuHelper;

/**
 * Builds the side menu, fills the user header, and wires the menu button and list; runs on the UI
 * thread.
 */
final class ProjectListRunnable implements Runnable {
    final ProjectListTask task;

    ProjectListRunnable(ProjectListTask enclosingClass) {
        task = enclosingClass;
    }

    @Override
    public final void run() {
        try {
            // Replaces any existing side menu on every run, so earlier listeners on the old menu
            // are dropped.
            task.owner.sideMenu = new MenuHelper(AllJobs.currentActivity);
            task.owner.sideMenu.init();

            task.owner.listView = (ListView) task.owner.sideMenu.findViewById(R.id.list);
            // The result is discarded; only the lookup happens.
            task.owner.sideMenu.findViewById(R.id.slider_list_layout);
            TextView txtUserName = (TextView) task.owner.sideMenu.findViewById(R.id.user_name_txt);
            TextView org_info_txt = (TextView) task.owner.sideMenu.findViewById(R.id.org_info_txt);

            txtUserName.setText("Hi " + SplashActivity.getFirstName());
            // Shows as "org (accountId)"; e.g. org "Acme" with id 42 gives "Acme (42)".
            org_info_txt.setText(SplashActivity.getOrgName() + " (" + SplashActivity.getAccountId() + ")");
            txtUserName.setTypeface(task.owner.typeface);
            org_info_txt.setTypeface(task.owner.typeface);

            task.owner.menuButton.setOnClickListener(new DrawerClickListener(this));
            task.owner.listView.setOnItemClickListener(task.owner.itemClickListener);


            // The menu list is rebuilt from the global messages at the moment this runs.
            task.owner.connectionHelper = new MenuAdapter(
                    AllJobs.appContext, SplashActivity.getGlobalMessages());

            task.owner.listView.setAdapter(task.owner.connectionHelper);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
