/*
 * Closes the AddProductCategory screen when its close view is clicked. Any exception thrown while
 * finishing is sent to Logger and is not rethrown.
 */
package com.synedor.views;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalvilin.worker.Logger;

final class AddProductCategoryCloseClickListener implements OnClickListener {

    final AddProductCategory category;

    AddProductCategoryCloseClickListener(final AddProductCategory category) {
        this.category = category;
    }

    @Override
    public final void onClick(final View v) {
        try {
            category.finish();
        } catch (Exception ex) {

            // The labels name the onCreate listener setup, so search logs with these exact
            // strings.
            Logger.logError("AddProductCategory",
                    "onCreate back_img_layout.setOnClickListener",
                    "AddProductCategory", ex);

        }
    }
}
