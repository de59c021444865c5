/*
 * Validates the add-tax form and sends it to taxStore, either updating an existing tax or creating
 * one. Checks run in order (connectivity, then name, then amount) and the first one to fail shows
 * an error popup. A non-empty taxId is sent as the id of the record to update; otherwise -1 is
 * sent, with the fixed text 1/1/1900 in place of taxExtra. Store and parsing errors are logged
 * through Logger rather than shown to the user.
 */
package com.synedor.views;

import android.view.View;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.Logger;
import com.synedor.common.PreferenceHelper;

final class TaxSaveClickListener implements View.OnClickListener {

    final AddInvoiceTax tax;

    TaxSaveClickListener(AddInvoiceTax tax) {
        this.tax = tax;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Connectivity is tested first, so an offline user gets this message even when the
            // fields are also empty.
            if (!SplashActivity.isInternetAvailable()) {
                tax.showMessagePopup("Error",
                        "Internet is not available, please try again later");
            } else if (tax.nameField.getText().toString().trim() == null
                    || tax.nameField.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                // Reached when the trimmed name is empty, so a name made only of spaces is
                // rejected too.
                tax.showMessagePopup("Error", "Tax name is mandatory");
            } else if (tax.amountField.getText().toString().trim() == null
                    || tax.amountField.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                // Only emptiness is checked; a non-numeric amount gets past here, fails in
                // Double.parseDouble, and is logged without a popup.
                tax.showMessagePopup("Error", "Tax amount is mandatory");
            } else {
                // A non-empty taxId means an edit and is parsed to an int as the record id.
                if (tax.taxId != null
                        && !tax.taxId.equals("")) {
                    try {
                        // In this call orgID comes right after the id and AUserID comes after the
                        // amount. Example: amount text "7.5" becomes 7.5, and a non-numeric
                        // taxTypeCode throws before the request is sent.
                        tax.taxStore.setInventoryTax(
                                Integer.parseInt(tax.taxId), Integer
                                        .parseInt(PreferenceHelper.getValue("orgID")),
                                tax.nameField.getText().toString().trim(),
                                tax.descriptionField.getText().toString()
                                        .trim(), Double.parseDouble(tax.amountField
                                        .getText().toString().trim()), Integer
                                        .parseInt(PreferenceHelper.getValue("AUserID")),
                                Integer.parseInt(tax.taxTypeCode),
                                tax.taxExtra,
                                "-1");
                    } catch (Exception e) {
                        // Logged only; the form stays open and nothing is shown to the user.
                        Logger.logError("AddInvoiceTax",
                                "onCreate:setInventoryTaxResponse ",
                                "AddInvoiceTax", e);
                    }

                } else {
                    try {
                        // Same call as the update, with -1 as the id and 1/1/1900 where taxExtra
                        // was passed.
                        tax.taxStore.setInventoryTax(
                                -1, Integer.parseInt(PreferenceHelper.getValue("orgID")),
                                tax.nameField.getText().toString().trim(),
                                tax.descriptionField.getText().toString()
                                        .trim(), Double.parseDouble(tax.amountField
                                        .getText().toString().trim()), Integer
                                        .parseInt(PreferenceHelper.getValue("AUserID")),
                                Integer.parseInt(tax.taxTypeCode),
                                "1/1/1900", "-1");

                    } catch (Exception e) {
                        Logger.logError("AddInvoiceTax",
                                "onCreate:setInventoryTaxResponse ",
                                "AddInvoiceTax", e);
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
