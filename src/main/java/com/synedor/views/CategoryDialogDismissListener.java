/*
 * Closes the alert dialog passed in at construction when the button it is attached to is tapped;
 * the add-service-category screen stays open, and a failing dismiss is only printed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class CategoryDialogDismissListener implements View.OnClickListener {
    final AddServiceCategory category;
    CategoryDialogDismissListener(final AddServiceCategory addServiceCategory, final AlertDialog dialog) {
        category = addServiceCategory;
        this.dialog = dialog;
    }

    private final AlertDialog dialog;

    public void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
