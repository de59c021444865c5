/*
 * Closes the add-service-category screen when its cancel control is tapped, printing and
 * swallowing any exception from finish.
 */
package com.synedor.views;

import android.view.View;

final class CategoryCancelListener implements View.OnClickListener {
    CategoryCancelListener(final AddServiceCategory addServiceCategory) { category = addServiceCategory; }
    final AddServiceCategory category;

    public void onClick(View v) {
        try {
            category.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
