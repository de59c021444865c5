package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

import com.synedor.data.InvoiceController;

/**
 * Handles the confirm button of a remove dialog; the action string picks which invoice line kind
 * to drop, and an unknown action only dismisses the dialog.
 */
final class InvoiceRemoveClickListener implements View.OnClickListener {

    final AddInvoice invoice;
    private final AlertDialog dialog;
    private final String action;

    InvoiceRemoveClickListener(AddInvoice invoice, String action, AlertDialog dialog) {
        this.invoice = invoice;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {

            // Each branch removes the selected values from the parallel static lists; all the
            // lists of a kind must be trimmed together or their entries fall out of step.
            if (action.equalsIgnoreCase("payment")) {
                // List.remove with an object removes the first equal element, so duplicate values
                // drop the earliest match.
                AddInvoice.paymentAmounts.remove(Float.valueOf(invoice.paymentAmount));
                AddInvoice.paymentIds.remove(invoice.paymentId);
                AddInvoice.paymentTypes.remove(invoice.paymentType);
                AddInvoice.paymentDates.remove(invoice.paymentDate);
                AddInvoice.paymentNotes.remove(invoice.paymentTransactionId);
                invoice.showSelectedPaymentDetails();
                invoice.calculateInvoiceTotals();
                invoice.showTotalDetails();
                // The payment row leaves the lists first, then its stored transaction is deleted.
                InvoiceController.deleteFromInventoryTransaction(invoice.paymentTransactionId);
            } else if (action.equalsIgnoreCase("product")) {
                // Product rows keep no static lists here, so deleting the transaction comes before
                // the list is redrawn.
                InvoiceController.deleteFromInventoryTransaction(invoice.productTransactionId);
                invoice.showSelectedInventoryDetails();
                invoice.calculateInvoiceTotals();
                invoice.showTotalDetails();
            } else if (action.equalsIgnoreCase("tax")) {
                AddInvoice.taxNames.remove(invoice.taxName);
                AddInvoice.taxIds.remove(invoice.taxId);
                AddInvoice.taxTypes.remove(invoice.taxType);
                AddInvoice.taxValues.remove(invoice.taxValue);
                invoice.showSelectedTaxDetails();
                invoice.calculateInvoiceTotals();
                invoice.showTotalDetails();
            } else if (action.equalsIgnoreCase("discount")) {
                AddInvoice.discountValues.remove(invoice.discountValue);
                AddInvoice.discountNames.remove(invoice.discountName);
                AddInvoice.discountAmounts.remove(invoice.discountAmount);
                AddInvoice.discountTypes.remove(invoice.discountType);
                invoice.showSelectedDiscountDetails();
                invoice.calculateInvoiceTotals();
                invoice.showTotalDetails();
            } else if (action.equalsIgnoreCase("exit")) {
                invoice.finish();
            }
            // Reached on every branch, including exit, unless an exception is thrown first.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
