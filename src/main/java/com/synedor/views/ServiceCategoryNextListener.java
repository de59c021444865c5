/*
 * Handles the Next button. With selection mode off or no selected id it shows an error. Otherwise
 * it opens AddServiceCategory with the selected id and label as parentID and parentUniqueID.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class ServiceCategoryNextListener implements View.OnClickListener {

    final ListServiceCategory activity;

    ServiceCategoryNextListener(ListServiceCategory activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (!activity.highlightSelected || activity.selectedId == null) {
                activity.showMessagePopup("Error", "Please select Parent Category.");
            } else {
                Intent i = new Intent(activity, AddServiceCategory.class);
                i.putExtra("parentID", activity.selectedId);
                i.putExtra("parentUniqueID", activity.pendingLabel);
                activity.startActivity(i);
            }
            // Selection mode is switched on after every tap, so a first tap with it off only shows
            // the error and turns selection on.
            activity.highlightSelected = true;
            activity.doneView.setText("Next");
            activity.doneView.setTextSize(18);
        } catch (Exception e) {
            Logger.logError("ListServiceCategory", "ListServiceCategory", "onCreate", e);
        }
    }
}
