/*
 * Closes a popup shown over AddProductManufacturer: the click dismisses the AlertDialog handed to
 * the constructor. Any exception from dismissing is caught and printed, so the click handler
 * itself never throws.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class AddProductManufacturerDialogDismissListener implements
        OnClickListener {

    final AddProductManufacturer manufacturer;
    private final AlertDialog dialog;

    AddProductManufacturerDialogDismissListener(final AddProductManufacturer manufacturer, final AlertDialog dialog) {
        this.manufacturer = manufacturer;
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
