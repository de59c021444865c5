/*
 * Validates the add-payment form and, for Cash, Check or Cheque, and Credit Card, adds one entry
 * to each of AddInvoice's static payment lists, records a transaction through paymentTypeStore,
 * and finishes the screen. The branches differ only in the type code put in paymentIds and passed
 * to the store: 1, 2 and 3. Any other non-empty type text passes validation but adds nothing and
 * leaves the screen open. The store's return value goes into paymentNotes, which
 * InvoiceRemoveClickListener searches by transaction id when removing a payment.
 */
package com.synedor.views;

import android.view.View;

import com.synedor.common.PreferenceHelper;

final class PaymentSaveClickListener implements View.OnClickListener {

    final AddInvoicePayment payment;

    PaymentSaveClickListener(AddInvoicePayment payment) {
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (payment.paymentTypeField.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                // The type is checked first, so an empty type is reported even when the amount is
                // empty too.
                payment.showMessagePopup("Error!", "Payment Type is manatory");
            } else if (payment.detailsField.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                // detailsField holds the amount, which the branches below parse with
                // Float.parseFloat; only emptiness is checked here.
                payment.showMessagePopup("Error!", "Payment is manatory");
            } else if (payment.paymentTypeField.getText().toString().trim()
                    .equalsIgnoreCase("Cash")) {
                // The five static lists get one entry each so their positions stay in step for
                // later removal.
                AddInvoice.paymentAmounts.add(Float
                        .parseFloat(payment.detailsField.getText().toString().trim()));
                // Code 1 goes both into paymentIds and into the store call below, so the list
                // entry and the stored transaction carry the same type code.
                AddInvoice.paymentIds.add("1");
                // The trimmed text of paymentDescriptionField is kept as the date entry and is
                // also passed to the store below.
                AddInvoice.paymentDates.add(payment.paymentDescriptionField
                        .getText().toString().trim());
                AddInvoice.paymentTypes.add(payment.paymentTypeField.getText()
                        .toString().trim());

                // A non-numeric amount has already thrown at the first parseFloat above, before
                // any list changed; here the same amount is parsed again for three of the store's
                // numeric arguments, with 0.0f between the first two.
                AddInvoice.paymentNotes.add(payment.paymentTypeStore.addProductServiceTransaction("-1",
                        "-1", PreferenceHelper.getValue("AUserID"), Float
                                .parseFloat(payment.detailsField.getText().toString()
                                        .trim()), 0.0f, Float
                                .parseFloat(payment.detailsField.getText().toString()
                                        .trim()), Float
                                .parseFloat(payment.detailsField.getText().toString()
                                        .trim()), "-1", "-1",
                        payment.paymentDescriptionField.getText().toString()
                                .trim(), "1/1/1900", "1", "-1", "6", "1",
                        PreferenceHelper.getValue("AUserID"), "1", "-1", "-1|", "-1",
                        payment.invoiceId, payment.uniqueInvoiceId, "",
                        payment.paymentTypeField.getText().toString().trim()));

                // finish runs only after every step above returns; if one throws, the catch prints
                // it and the form stays open.
                payment.finish();
            } else if (payment.paymentTypeField.getText().toString().trim()
                    .equalsIgnoreCase("Check")
                    || payment.paymentTypeField.getText().toString().trim()
                    .equalsIgnoreCase("Cheque")) {
                // Check and Cheque are both accepted, ignoring case, and share code 2.
                AddInvoice.paymentAmounts.add(Float
                        .parseFloat(payment.detailsField.getText().toString().trim()));
                // Code 2 is used both here and in the store call below.
                AddInvoice.paymentIds.add("2");
                AddInvoice.paymentDates.add(payment.paymentDescriptionField
                        .getText().toString().trim());
                AddInvoice.paymentTypes.add(payment.paymentTypeField.getText()
                        .toString().trim());

                AddInvoice.paymentNotes.add(payment.paymentTypeStore.addProductServiceTransaction("-1",
                        "-1", PreferenceHelper.getValue("AUserID"), Float
                                .parseFloat(payment.detailsField.getText().toString()
                                        .trim()), 0.0f, Float
                                .parseFloat(payment.detailsField.getText().toString()
                                        .trim()), Float
                                .parseFloat(payment.detailsField.getText().toString()
                                        .trim()), "-1", "-1",
                        payment.paymentDescriptionField.getText().toString()
                                .trim(), "1/1/1900", "2", "-1", "6", "1",
                        PreferenceHelper.getValue("AUserID"), "1", "-1", "-1|", "-1",
                        payment.invoiceId, payment.uniqueInvoiceId, "",
                        payment.paymentTypeField.getText().toString().trim()));

                // Closes the form once the check payment is recorded.
                payment.finish();
            } else if (payment.paymentTypeField.getText().toString().trim()
                    .equalsIgnoreCase("Credit Card")) {
                // Credit Card, matched ignoring case, uses code 3 in the same pattern.
                AddInvoice.paymentAmounts.add(Float
                        .parseFloat(payment.detailsField.getText().toString().trim()));
                // Code 3 is used both here and in the store call below.
                AddInvoice.paymentIds.add("3");
                AddInvoice.paymentDates.add(payment.paymentDescriptionField
                        .getText().toString().trim());
                AddInvoice.paymentTypes.add(payment.paymentTypeField.getText()
                        .toString().trim());

                AddInvoice.paymentNotes.add(payment.paymentTypeStore.addProductServiceTransaction("-1",
                        "-1", PreferenceHelper.getValue("AUserID"), Float
                                .parseFloat(payment.detailsField.getText().toString()
                                        .trim()), 0.0f, Float
                                .parseFloat(payment.detailsField.getText().toString()
                                        .trim()), Float
                                .parseFloat(payment.detailsField.getText().toString()
                                        .trim()), "-1", "-1",
                        payment.paymentDescriptionField.getText().toString()
                                .trim(), "1/1/1900", "3", "-1", "6", "1",
                        PreferenceHelper.getValue("AUserID"), "1", "-1", "-1|", "-1",
                        payment.invoiceId, payment.uniqueInvoiceId, "",
                        payment.paymentTypeField.getText().toString().trim()));

                // Closes the form once the card payment is recorded.
                payment.finish();
            }
        } catch (Exception e) {
            // A non-numeric amount or a failing store call ends here, and the screen stays open.
            e.printStackTrace();
        }
    }
}
