/*
 * Validates the add-service form and saves the service through inventoryDb.setInventoryParts.
 * Checks stop at the first failure, in this order: internet, service name, unit id, typed unit
 * found in unitNames, charges. Blank category ids become -1 before saving. A non-empty inventoryId
 * is parsed and sent with extraId, while a new service sends -1 and a fixed date string.
 */
package com.synedor.views;

import android.view.View;

import com.jalvilin.SplashActivity;
import com.synedor.common.PreferenceHelper;

final class DoneClickListener implements View.OnClickListener {
    DoneClickListener(final AddService addService) { service = addService; }
    final AddService service;

    public void onClick(View v) {
        try {

            if (!SplashActivity.isInternetAvailable()) {
                service.showMessagePopup("Error", "Internet is not available, please try again later");
            } else if (service.serviceName.getText().toString().trim().equalsIgnoreCase("")) {
                service.showMessagePopup("Error", "Service Name is mandatory");
            } else if (service.unitId == null || service.unitId.equalsIgnoreCase("")) {
                service.showMessagePopup("Error", "Unit of Measure is required");
            } else {
                // The trimmed text typed into unitsOfMeasure must be contained in unitNames, so
                // text not picked from the list is rejected even when unitId is set.
                if (!service.unitNames.contains(service.unitsOfMeasure.getText().toString().trim())) {
                    service.showMessagePopup("Error", "Please select Unit of Measure from the list");
                } else if (service.serviceCharges.getText().toString().trim().equalsIgnoreCase("")) {
                    service.showMessagePopup("Error", "Service Charges is mandatory");
                } else {
                    // categoryId defaults to -1 so it parses as an int below; the same value is
                    // passed in two argument positions.
                    if (service.categoryId == null || service.categoryId.equalsIgnoreCase("")) {
                        service.categoryId = "-1";
                    }
                    if (service.unitId == null || service.unitId.equalsIgnoreCase("")) {
                        service.unitId = "-1";
                    }
                    if (service.inventoryId != null && !service.inventoryId.equals("")) {
                        try {
                            // A non-numeric orgID, user id or charge throws here. The click then
                            // ends without a save and shows an error popup.
                            service.inventoryDb.setInventoryParts(Integer.parseInt(service.inventoryId), service.serviceName.getText().toString().trim(), Integer.parseInt(PreferenceHelper.getValue("orgID")),
                                    service.serviceCode.getText().toString().trim(), Integer.parseInt(PreferenceHelper.getValue("AUserID")),
                                    "", "", "", "", Integer.parseInt(service.categoryId), Integer.parseInt(service.unitId), Integer.parseInt(service.categoryId), -1, -1, 0.0,
                                    Double.parseDouble(service.serviceCharges.getText().toString().trim()), "", System.currentTimeMillis(), service.extraId, "-1", 2, "-1");

                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                            // Any NumberFormatException in this call shows this popup, e.g.
                            // charges "12,5" or a non-numeric inventoryId.
                            service.showMessagePopup("Error", "Service could not be saved, please check Service Charges and try again");
                        } catch (Exception e) {
                            // Other exceptions from the save are printed only, with no popup.
                            e.printStackTrace();
                        }
                    } else {
                        // This branch has no inner catch. A parse failure here falls through to
                        // the outer catch, which shows the same error popup.
                        service.inventoryDb.setInventoryParts(-1, service.serviceName.getText().toString().trim(), Integer.parseInt(PreferenceHelper.getValue("orgID")), service.serviceCode.getText().toString().trim(), Integer.parseInt(PreferenceHelper.getValue("AUserID")),
                                "", "", "", "", Integer.parseInt(service.categoryId), Integer.parseInt(service.unitId), Integer.parseInt(service.categoryId), -1, -1, 0.0, Double.parseDouble(service.serviceCharges.getText().toString().trim()), "", System.currentTimeMillis(), "1/1/1900", "-1", 2, "-1");

                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            service.showMessagePopup("Error", "Service could not be saved, please check Service Charges and try again");
        } catch (Exception e) {
            // Any other exception, e.g. from a null field, is printed without user feedback.
            e.printStackTrace();
        }
    }
}
