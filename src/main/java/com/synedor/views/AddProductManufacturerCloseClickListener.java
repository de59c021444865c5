/*
 * Finishes the AddProductManufacturer activity when its close view is clicked. Any exception is
 * caught and its stack trace printed, so the handler never throws.
 */
package com.synedor.views;

import android.view.View;
import android.view.View.OnClickListener;

final class AddProductManufacturerCloseClickListener implements OnClickListener {

    final AddProductManufacturer manufacturer;

    AddProductManufacturerCloseClickListener(final AddProductManufacturer manufacturer) {
        this.manufacturer = manufacturer;
    }

    @Override
    public final void onClick(final View v) {
        try {
            manufacturer.finish();
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }
}
