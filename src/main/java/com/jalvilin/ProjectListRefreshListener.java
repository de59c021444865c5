/*
 * Toggles the side menu open or closed when the slider image is clicked, reaching the MenuHelper
 * through the updater, the task and the activity.
 */
package com.jalvilin;

import android.view.View;

final class ProjectListRefreshListener implements View.OnClickListener
{
    final DetailsProjectListUiUpdater updater;

    ProjectListRefreshListener(DetailsProjectListUiUpdater updater)
    {
        this.updater = updater;
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            updater.task.activity.slider.toggle();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
