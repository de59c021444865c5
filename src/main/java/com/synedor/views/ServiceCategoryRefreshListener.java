/*
 * Resets the category view to the top. It clears the header and loads the category details for
 * parent id "-1" at the current level filter. It then puts the loaded name in the header and shows
 * the categories for the loaded code.
 */
package com.synedor.views;

import android.view.View;

final class ServiceCategoryRefreshListener implements View.OnClickListener {

    final ListServiceCategory activity;

    ServiceCategoryRefreshListener(ListServiceCategory activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.headerText = "";
            activity.categoryRepository.loadCategoryDetailsByParentId("-1", activity.levelFilter);
            activity.headerText += activity.categoryRepository.categoryName;
            activity.showChildCategories(activity.categoryRepository.categoryCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
