/*
 * Validates the add-customer form and saves it through customerDbHelper.saveCustomer. Checks run
 * in order: internet, name, address, email present, then email format. The first failure shows a
 * popup and stops. A non-empty customerId is sent with extraFieldOne parsed as a long; otherwise
 * the id -1 and the current time are sent, and extraFieldTwo is replaced by an empty string.
 */
package com.synedor.views;

import android.view.View;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.Logger;
import com.synedor.common.CommonUtils;
import com.synedor.common.PreferenceHelper;

final class CustomerSaveListener implements View.OnClickListener {
    CustomerSaveListener(final AddCustomer addCustomer) { customer = addCustomer; }
    final AddCustomer customer;

    public void onClick(View v) {
        try {

            // Internet is checked before any field, so offline the user sees only that message
            // even if fields are blank.
            if (!SplashActivity.isInternetAvailable()) {
                customer.showMessagePopup("Error", "Internet is not available, please try again later");
            } else if (customer.customerNameField.getText().toString().trim().equalsIgnoreCase("")) {
                customer.showMessagePopup("Error", "Customer name is mandatory");
            } else if (customer.addressField.getText().toString().trim().equalsIgnoreCase("")) {
                customer.showMessagePopup("Error", "Address is mandatory");
            } else if (customer.emailField.getText().toString().trim().equalsIgnoreCase("")) {
                customer.showMessagePopup("Error", "Email is mandatory");
            } else if (!CommonUtils.isValidEmail(customer.emailField.getText().toString().trim())) {
                customer.showMessagePopup("Error", "Please enter valid Email");
            } else {
                // A null or empty customerId selects the new-customer path below.
                if (customer.customerId != null && !customer.customerId.equals("")) {
                    try {
                        // aborts the save when the stored organisation id is not numeric
                        Integer.parseInt(PreferenceHelper.getValue("orgID"));
                        // Long.parseLong throws NumberFormatException on a null or non-numeric
                        // extraFieldOne. The inner catch then prints it, and the save is skipped
                        // with no popup.
                        customer.customerDbHelper.saveCustomer(customer.customerId, customer.customerNameField.getText().toString().trim(), customer.addressField.getText().toString().trim(), customer.cityField.getText().toString().trim(), customer.countryField.getText().toString().trim(), customer.postalCodeField.getText().toString().trim(),
                                customer.firstNameField.getText().toString().trim(), customer.lastNameField.getText().toString().trim(), customer.emailField.getText().toString().trim(), customer.phoneField.getText().toString().trim(), customer.extraFieldThree, customer.extraFieldFour,
                                "", customer.addressField.getText().toString().trim(), "", customer.extraFieldTwo, Long.parseLong(customer.extraFieldOne), customer.notesField.getText().toString().trim(), customer.mobileField.getText().toString().trim(), customer.stateField.getText().toString().trim());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else {
                    try {
                        // aborts the save when the stored organisation id is not numeric
                        Integer.parseInt(PreferenceHelper.getValue("orgID"));
                        // -1 is sent as the id, and System.currentTimeMillis takes the place of
                        // the parsed extraFieldOne.
                        customer.customerDbHelper.saveCustomer("-1", customer.customerNameField.getText().toString().trim(), customer.addressField.getText().toString().trim(), customer.cityField.getText().toString().trim(), customer.countryField.getText().toString().trim(), customer.postalCodeField.getText().toString().trim(),
                                customer.firstNameField.getText().toString().trim(), customer.lastNameField.getText().toString().trim(), customer.emailField.getText().toString().trim(), customer.phoneField.getText().toString().trim(), customer.extraFieldThree, customer.extraFieldFour,
                                "", customer.addressField.getText().toString().trim(), "", "", System.currentTimeMillis(), customer.notesField.getText().toString().trim(), customer.mobileField.getText().toString().trim(), customer.stateField.getText().toString().trim());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures from the validation reads, e.g. a null field; failures inside
            // either save are caught by the inner handlers and never reach here.
            Logger.logError("AddCustomer", "onCreate", "AddCustomer", e);
        }
    }
}
