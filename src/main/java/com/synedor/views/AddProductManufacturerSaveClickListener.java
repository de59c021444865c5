/*
 * Validates the AddProductManufacturer form and asks its manufacturerStore to save a manufacturer
 * when the save view is clicked. Connectivity is checked before the name, and each failed check
 * shows an error popup and returns without saving. Exceptions, such as a non-numeric stored id, go
 * to Logger.
 */
package com.synedor.views;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.Logger;
import com.synedor.common.PreferenceHelper;

final class AddProductManufacturerSaveClickListener implements OnClickListener {

    final AddProductManufacturer manufacturer;

    AddProductManufacturerSaveClickListener(final AddProductManufacturer manufacturer) {
        this.manufacturer = manufacturer;
    }

    @Override
    public final void onClick(final View v) {
        try {

            if (!SplashActivity.isInternetAvailable()) {
                manufacturer.showMessagePopup("Error",
                        "Internet is not available, please try again later");
            } else {

                // The name is trimmed before the empty test, so input of only whitespace fails the
                // check.
                if (manufacturer.manufacturerNameInput.getText().toString()
                        .trim().equalsIgnoreCase("")) {
                    manufacturer.showMessagePopup("Error",
                            "Manufacturer Name is mandatory");
                } else {
                    // The argument order differs from the category save: orgID comes first and the
                    // timestamp is passed as a long, not a string. A parseInt failure on orgID or
                    // AUserID skips the request.
                    manufacturer.manufacturerStore.requestSaveManufacturer(
                            Integer.parseInt(PreferenceHelper
                                    .getValue("orgID")),
                            manufacturer.manufacturerNameInput.getText()
                                    .toString().trim(),
                            manufacturer.manufacturerDescriptionInput.getText()
                                    .toString().trim(),
                            Integer.parseInt(PreferenceHelper
                                    .getValue("AUserID")),
                            System.currentTimeMillis(),
                            "01/01/1900"
                    );
                }
            }

        } catch (Exception ex) {

            Logger.logError("AddProductManufacturer",
                    "onCreate done_manufacturer_layout.setOnClickListener",
                    "AddProductManufacturer", ex);
        }
    }
}
