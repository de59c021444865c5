/*
 * Handles a tap on the add-category control of the category picker. With no parent chosen it shows
 * an error; otherwise it opens the add-product-category screen with the chosen ids. Either way it
 * then turns on selection mode and relabels the done control.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class CategoryAddListener implements View.OnClickListener {
    CategoryAddListener(final CategoryActivity categoryActivity) { activity = categoryActivity; }
    final CategoryActivity activity;

    public void onClick(View v) {
        try {

            // Outside selection mode this only warns. The assignment below then turns selection
            // mode on, so the next tap opens the add screen.
            if (!activity.hasSelection) {
                activity.showMessagePopup("Error", "Please select Parent Category.");
            } else {
                Intent categoryMenu = new Intent(activity, AddProductCategory.class);
                categoryMenu.putExtra("parentID", activity.selectedCategoryId);
                categoryMenu.putExtra("parentUniqueID", activity.selectedParentId);
                activity.startActivity(categoryMenu);
            }
            // Runs on both branches, so after the warning the screen is in selection mode and the
            // done control reads Next.
            activity.hasSelection = true;
            activity.doneText.setText("Next");
            activity.doneText.setTextSize(18.0f);
        } catch (Exception e) {
            Logger.logError("CategoryActivity", "onCreate add_category_layout.setOnClickListener", "CategoryActivity", e);
        }
    }
}
