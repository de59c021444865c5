/*
 * Validates the AddCustomer form and saves it through customerDbHelper when the save view is
 * clicked. Checks run in a fixed order: connectivity, name, address, email presence, then email
 * format. The first failure shows an error popup and stops. A non-empty customerId is passed
 * through together with the extra fields held by AddCustomer; otherwise -1, empty strings and the
 * current time take their places. Each save attempt has its own catch that only prints the
 * exception, so a parse failure skips the save without telling the user.
 */
package com.synedor.views;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalvilin.SplashActivity;
import com.synedor.common.CommonUtils;
import com.synedor.common.PreferenceHelper;

final class CustomerSaveClickListener implements OnClickListener {

    final AddCustomer customer;

    CustomerSaveClickListener(final AddCustomer customer) {
        this.customer = customer;
    }

    @Override
    public final void onClick(final View v) {
        try {
            // Connectivity is checked first, so no field validation runs while offline.
            if (!SplashActivity.isInternetAvailable()) {
                customer.showMessagePopup("Error",
                        "Internet is not available, please try again later");
            } else {

                // Every required field is trimmed first, so input of only spaces counts as empty
                // and is rejected.
                if (customer.customerNameField.getText().toString().trim()
                        .equalsIgnoreCase("")) {
                    customer.showMessagePopup("Error",
                            "Customer name is mandatory");
                } else if (customer.addressField.getText().toString().trim()
                        .equalsIgnoreCase("")) {
                    customer.showMessagePopup("Error", "Address is mandatory");

                } else if (customer.emailField.getText().toString().trim()
                        .equalsIgnoreCase("")) {
                    // Presence is checked before format, so an empty email gets the mandatory
                    // message, not the invalid one.
                    customer.showMessagePopup("Error", "Email is mandatory");
                } else if (!CommonUtils.isValidEmail(customer.emailField
                        .getText().toString().trim())) {
                    // CommonUtils.isValidEmail decides the format. Only after it passes does the
                    // code reach either save path.
                    customer.showMessagePopup("Error",
                            "Please enter valid Email");
                } else {
                    // A null or empty customerId takes the else branch, which passes -1. Any other
                    // string is passed to saveCustomer unchanged.
                    if (customer.customerId != null
                            && !customer.customerId.equals("")) {
                        try {

                            // Aborts the save when the stored organisation id is not numeric
                            Integer.parseInt(PreferenceHelper.getValue("orgID"));
                            // Arguments are positional. The trimmed address is sent twice, empty
                            // strings fill two slots, and extraFieldTwo and extraFieldOne come
                            // from AddCustomer. Long.parseLong(extraFieldOne) throws on a null or
                            // non-numeric value; the inner catch swallows it, so nothing is saved.
                            customer.customerDbHelper.saveCustomer(
                                    customer.customerId,
                                    customer.customerNameField.getText().toString().trim(),
                                    customer.addressField.getText().toString().trim(),
                                    customer.cityField.getText().toString().trim(),
                                    customer.countryField.getText().toString().trim(),
                                    customer.postalCodeField.getText().toString().trim(),
                                    customer.firstNameField.getText().toString().trim(),
                                    customer.lastNameField.getText().toString().trim(),
                                    customer.emailField.getText().toString().trim(),
                                    customer.phoneField.getText().toString().trim(),
                                    customer.extraFieldThree,
                                    customer.extraFieldFour,
                                    "",
                                    customer.addressField.getText().toString().trim(),
                                    "",
                                    customer.extraFieldTwo,
                                    Long.parseLong(customer.extraFieldOne),
                                    customer.notesField.getText().toString().trim(),
                                    customer.mobileField.getText().toString().trim(),
                                    customer.stateField.getText().toString().trim()
                            );

                        } catch (Exception e1) {
                            // Only the stack trace is printed; the user sees no popup when this
                            // save fails.
                            e1.printStackTrace();
                        }
                    } else {
                        try {
                            // Aborts the save when the stored organisation id is not numeric
                            Integer.parseInt(PreferenceHelper.getValue("orgID"));
                            // Unlike the path above, -1 is the id, an empty string replaces
                            // extraFieldTwo, and the current time in milliseconds replaces the
                            // parsed extraFieldOne. So no long parsing can fail on this path.
                            customer.customerDbHelper.saveCustomer(
                                    "-1",
                                    customer.customerNameField.getText().toString()
                                            .trim(),
                                    customer.addressField.getText().toString()
                                            .trim(),
                                    customer.cityField.getText().toString()
                                            .trim(),
                                    customer.countryField.getText().toString()
                                            .trim(),
                                    customer.postalCodeField.getText().toString()
                                            .trim(),
                                    customer.firstNameField.getText().toString()
                                            .trim(),
                                    customer.lastNameField.getText().toString()
                                            .trim(),
                                    customer.emailField.getText().toString()
                                            .trim(),
                                    customer.phoneField.getText().toString()
                                            .trim(),
                                    customer.extraFieldThree,
                                    customer.extraFieldFour,
                                    "",
                                    customer.addressField.getText().toString().trim(),
                                    "",
                                    "",
                                    System.currentTimeMillis(),
                                    customer.notesField.getText().toString().trim(),
                                    customer.mobileField.getText().toString().trim(),
                                    customer.stateField.getText().toString().trim());
                        } catch (Exception e1) {
                            // A failed save here is also only printed, with no message to the
                            // user.
                            e1.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception ex) {

            // Catches failures outside the two save attempts, such as a null field view, so the
            // click handler never throws.
            ex.printStackTrace();
        }
    }
}
