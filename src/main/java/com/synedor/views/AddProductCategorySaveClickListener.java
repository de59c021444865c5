/*
 * Validates the AddProductCategory form and hands the category to its categoryStore when the save
 * view is clicked. Connectivity is checked before the name, and each failed check shows an error
 * popup and stops. Any exception, including a non-numeric stored id, is sent to Logger and is not
 * thrown.
 */
package com.synedor.views;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.Logger;
import com.synedor.common.PreferenceHelper;

final class AddProductCategorySaveClickListener implements OnClickListener {

    final AddProductCategory category;

    AddProductCategorySaveClickListener(final AddProductCategory category) {
        this.category = category;
    }

    @Override
    public final void onClick(final View v) {
        try {
            if (!SplashActivity.isInternetAvailable()) {
                category.showMessagePopup("Error",
                        "Internet is not available, please try again later");
            } else {

                // The name is trimmed before the empty test, so a name of only spaces is rejected.
                if (category.categoryNameInput.getText().toString().trim()
                        .equalsIgnoreCase("")) {
                    category.showMessagePopup("Error",
                            "Category name is mandatory");
                } else {
                    // orgID and AUserID are read from PreferenceHelper as strings. If either is
                    // missing or non-numeric, Integer.parseInt throws, the store call never
                    // happens and the catch logs the error. The trimmed description may be empty.
                    // A fixed date string and the current time in milliseconds fill the two time
                    // slots.
                    category.categoryStore.setInventoryCategory(
                            category.categoryNameInput.getText().toString()
                                    .trim(),
                            category.categoryDescriptionInput.getText()
                                    .toString().trim(),
                            Integer.parseInt(PreferenceHelper
                                    .getValue("orgID")),
                            category.parentId,
                            Integer.parseInt(PreferenceHelper
                                    .getValue("AUserID")),
                            category.parentUniqueId,
                            "1/1/1900",
                            String.valueOf(System.currentTimeMillis()),
                            1
                    );
                }
            }

        } catch (Exception ex) {

            Logger.logError("AddProductCategory",
                    "onCreate done_category_layout.setOnClickListener",
                    "AddProductCategory", ex);

        }
    }
}
