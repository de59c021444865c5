/*
 * Leaves selection mode and resets the category picker to its root. The done control reverts to a
 * large "+" and the title is cleared. The root category under parent id -1 is then loaded into the
 * helper, and its name and children replace the current view.
 */
package com.synedor.views;

import android.view.View;

import com.jalvilin.worker.Logger;

final class CategoryRemoveListener implements View.OnClickListener {
    CategoryRemoveListener(final CategoryActivity categoryActivity) { activity = categoryActivity; }
    final CategoryActivity activity;

    public void onClick(View v) {
        try {

            activity.doneText.setText("+");
            activity.doneText.setTextSize(34.0f);
            activity.hasSelection = false;
            activity.title = "";
            // This fills categoryName and categoryCode on the helper, which the next two lines
            // read, so it must run first.
            activity.categoryDb.loadCategoryDetailsByParentId("-1", activity.parentIds);
            activity.title = activity.title + activity.categoryDb.categoryName;
            activity.getChildNodeList(activity.categoryDb.categoryCode);
        } catch (Exception e) {
            Logger.logError("CategoryActivity", "onCreate remove_category_stack_layout.setOnClickListener", "CategoryActivity", e);
        }
    }
}
