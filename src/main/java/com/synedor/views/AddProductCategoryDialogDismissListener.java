/*
 * Dismisses the AlertDialog passed in at construction when a view in a popup over
 * AddProductCategory is clicked. An exception while dismissing is caught and only its stack trace
 * is printed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class AddProductCategoryDialogDismissListener implements OnClickListener {

    private final AlertDialog dialog;

    AddProductCategoryDialogDismissListener(final AddProductCategory category, final AlertDialog dialog) {
        this.category = category;
        this.dialog = dialog;
    }

    final AddProductCategory category;


    @Override
    public final void onClick(final View v) {

        try {

            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
