/*
 * Handles a tap on the drawer slider: plays the shared fade animation on the tapped view, then
 * toggles the menu helper reached through the runnable's task owner.
 */
package com.jalvilin;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener {
    final ProjectListRunnable runnable;

    DrawerClickListener(ProjectListRunnable pr) {
        runnable = pr;
    }

    @Override
    public final void onClick(View view) {
        try {
            view.startAnimation(AllJobs.fadeAnimation);
            runnable.task.owner.menuHelper.toggle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
