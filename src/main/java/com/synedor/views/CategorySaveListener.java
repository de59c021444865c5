/*
 * Validates and saves a new category from the add-service-category form. It needs internet access
 * and a non-blank name. It then passes the trimmed name and description, the stored organisation
 * and user ids, both parent ids and the current time to setInventoryCategory.
 */
package com.synedor.views;

import android.view.View;

import com.jalvilin.SplashActivity;
import com.synedor.common.PreferenceHelper;

final class CategorySaveListener implements View.OnClickListener {
    CategorySaveListener(final AddServiceCategory addServiceCategory) { category = addServiceCategory; }
    final AddServiceCategory category;

    public void onClick(View v) {

        if (!SplashActivity.isInternetAvailable()) {
            category.showMessagePopup("Error", "Internet is not available, please try again later");
        } else if (category.categoryNameEdit.getText().toString().trim().equalsIgnoreCase("")) {
            category.showMessagePopup("Error", "Category name is mandatory");
        } else {
            // Integer.parseInt throws NumberFormatException if orgID or AUserID is not numeric;
            // with no catch here, the exception leaves onClick.
            category.categoryDb.setInventoryCategory(category.categoryNameEdit.getText().toString().trim(), category.categoryDescriptionEdit.getText().toString().trim(), Integer.parseInt(PreferenceHelper.getValue("orgID")), category.parentId, Integer.parseInt(PreferenceHelper.getValue("AUserID")), category.parentUniqueId, "1/1/1900", String.valueOf(System.currentTimeMillis()), 2);

        }
    }
}
