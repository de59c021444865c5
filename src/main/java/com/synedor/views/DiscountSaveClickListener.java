/*
 * Validates the add-discount form and sends it to discountStore, either updating an existing
 * discount or creating one. Checks run in order (connectivity, then name, then amount) and the
 * first one to fail shows an error popup and stops. When all pass, discountId decides whether that
 * id or -1 is passed; the two calls otherwise differ only in the value given after the
 * organisation id. Parsing or store failures inside either call are printed, not shown to the
 * user.
 */
package com.synedor.views;

import android.view.View;

import com.jalvilin.SplashActivity;
import com.synedor.common.PreferenceHelper;

final class DiscountSaveClickListener implements View.OnClickListener {

    final AddInvoiceDiscount discount;

    DiscountSaveClickListener(AddInvoiceDiscount discount) {
        this.discount = discount;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Connectivity is tested first, so an offline user gets this message even when the
            // fields are also empty.
            if (!SplashActivity.isInternetAvailable()) {
                discount
                        .showMessagePopup(
                                "Error",
                                "Internet is not available, please try again later");
            } else if (discount.nameField.getText().toString().trim() == null
                    || discount.nameField.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                // Reached when the trimmed name is empty, so a name made only of spaces is
                // rejected too.
                discount.showMessagePopup("Error",
                        "Discount name is mandatory");
            } else if (discount.amountField.getText().toString().trim() == null
                    || discount.amountField.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                // Only emptiness is checked; a non-numeric amount gets past here and fails later
                // in Double.parseDouble.
                discount.showMessagePopup("Error",
                        "Discount amonut is mandatory");
            } else {
                // A non-empty discountId means an edit: it is parsed to an int and sent as the
                // record id, while the else branch sends -1 in its place.
                if (discount.discountId != null
                        && !discount.discountId.equals("")) {
                    try {
                        // discountTypeCode and the AUserID and orgID preference values go through
                        // Integer.parseInt; a non-numeric value throws NumberFormatException
                        // before the request is sent. Example: amount text " 12.5 " is trimmed and
                        // parsed to 12.5.
                        discount.discountStore.requestSetInventoryDiscount(
                                Integer.parseInt(discount.discountId),
                                discount.codeField.getText().toString().trim(),
                                Double.parseDouble(discount.amountField.getText().toString()
                                        .trim()),
                                discount.descriptionField.getText().toString()
                                        .trim(),
                                Integer.parseInt(discount.discountTypeCode),
                                discount.discountTypeLabel,
                                Integer.parseInt(PreferenceHelper.getValue("AUserID")),
                                Integer.parseInt(PreferenceHelper.getValue("orgID")),
                                discount.discountExtra, "", "", "",
                                discount.nameField.getText().toString().trim(),
                                "-1", "-1");
                    } catch (Exception e) {

                        // The failure is only printed; no popup appears and the form stays open
                        // for another try.
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Same call as the update, except that the id is -1 and the fixed text
                        // 1/1/1900 takes the place of discountExtra.
                        discount.discountStore.requestSetInventoryDiscount(
                                -1,
                                discount.codeField.getText().toString().trim(),
                                Double.parseDouble(discount.amountField.getText().toString()
                                        .trim()),
                                discount.descriptionField.getText().toString()
                                        .trim(),
                                Integer.parseInt(discount.discountTypeCode),
                                discount.discountTypeLabel,
                                Integer.parseInt(PreferenceHelper.getValue("AUserID")),
                                Integer.parseInt(PreferenceHelper.getValue("orgID")),
                                "1/1/1900", "", "", "",
                                discount.nameField.getText().toString().trim(),
                                "-1", "-1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Catches anything thrown while reading the fields or showing a popup, so a click
            // never crashes the screen.
            e.printStackTrace();
        }
    }
}
