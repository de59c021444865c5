/*
 * Closes the category picker when its back control is tapped; any exception from finish is printed
 * and not rethrown.
 */
package com.synedor.views;

import android.view.View;

final class CategoryBackListener implements View.OnClickListener {
    CategoryBackListener(final CategoryActivity categoryActivity) { activity = categoryActivity; }
    final CategoryActivity activity;

    public void onClick(View v) {
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
