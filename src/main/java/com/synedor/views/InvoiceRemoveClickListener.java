/*
 * Carries out a removal confirmed in a dialog on the invoice screen, where action names what to
 * remove: payment, product, tax, discount, or exit to close the screen. Payments, taxes and
 * discounts are kept in parallel static lists on AddInvoice, while a product is removed only
 * through InvoiceController. Each removal branch then redraws its section, recalculates the totals
 * and redraws them. Action matching ignores case, and an unknown action only dismisses the dialog.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

import com.synedor.data.InvoiceController;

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
                // The selected row is found by its transaction id and removed at that position
                // from every list.
                int paymentIndex = AddInvoice.paymentNotes.indexOf(invoice.paymentTransactionId);
                // indexOf gives -1 when the id is not in paymentNotes; the lists are then left
                // alone, but the screen and totals are still refreshed.
                if (paymentIndex >= 0) {
                    // paymentIndex is an int, so remove deletes by position rather than by
                    // matching value, and every list drops the entry at that same position.
                    AddInvoice.paymentAmounts.remove(paymentIndex);
                    AddInvoice.paymentIds.remove(paymentIndex);
                    AddInvoice.paymentTypes.remove(paymentIndex);
                    AddInvoice.paymentDates.remove(paymentIndex);
                    AddInvoice.paymentNotes.remove(paymentIndex);
                }
                // The lists are trimmed before the redraw and recalculation, so the totals no
                // longer count the removed payment.
                invoice.showSelectedPaymentDetails();
                invoice.calculateInvoiceTotals();
                invoice.showTotalDetails();
                // The stored transaction is deleted after the screen is refreshed, and also when
                // the id was not found in the lists.
                InvoiceController.deleteFromInventoryTransaction(invoice.paymentTransactionId);
            } else if (action.equalsIgnoreCase("product")) {
                // Here the stored transaction is deleted first and the section redrawn afterwards;
                // no static list is trimmed in this branch.
                InvoiceController.deleteFromInventoryTransaction(invoice.productTransactionId);
                invoice.showSelectedInventoryDetails();
                invoice.calculateInvoiceTotals();
                invoice.showTotalDetails();
            } else if (action.equalsIgnoreCase("tax")) {
                // Tax rows are found by taxId in taxIds.
                int taxIndex = AddInvoice.taxIds.indexOf(invoice.taxId);
                if (taxIndex >= 0) {
                    AddInvoice.taxNames.remove(taxIndex);
                    AddInvoice.taxIds.remove(taxIndex);
                    AddInvoice.taxTypes.remove(taxIndex);
                    AddInvoice.taxValues.remove(taxIndex);
                }
                invoice.showSelectedTaxDetails();
                invoice.calculateInvoiceTotals();
                invoice.showTotalDetails();
            } else if (action.equalsIgnoreCase("discount")) {
                // Discount rows are found by their value; if two rows share a value, indexOf
                // returns the first, so the earlier row is the one removed.
                int discountIndex = AddInvoice.discountValues.indexOf(invoice.discountValue);
                if (discountIndex >= 0) {
                    AddInvoice.discountValues.remove(discountIndex);
                    AddInvoice.discountNames.remove(discountIndex);
                    AddInvoice.discountAmounts.remove(discountIndex);
                    AddInvoice.discountTypes.remove(discountIndex);
                }
                invoice.showSelectedDiscountDetails();
                invoice.calculateInvoiceTotals();
                invoice.showTotalDetails();
            } else if (action.equalsIgnoreCase("exit")) {
                // Exit finishes the invoice screen, and the dialog is still dismissed below.
                invoice.finish();
            }
            // Runs after whichever branch matched; if a branch throws, the catch skips this and
            // the dialog stays open.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
