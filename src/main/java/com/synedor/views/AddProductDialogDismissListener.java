/*
 * Dismisses the AlertDialog given at construction when a view in a popup over AddProduct is
 * clicked. If dismissing throws, for example on a null dialog, the exception is caught and its
 * stack trace printed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class AddProductDialogDismissListener implements OnClickListener {

    final AddProduct product;
    private final AlertDialog dialog;

    AddProductDialogDismissListener(final AddProduct product, final AlertDialog dialog) {
        this.product = product;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {

        try {

            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
