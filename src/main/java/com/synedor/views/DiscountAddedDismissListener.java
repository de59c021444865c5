/*
 * Handles the button of the discount-saved popup by closing the popup, closing any open discount
 * list, opening a fresh discount list and finishing the add-discount screen, so the user lands on
 * a newly loaded list.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class DiscountAddedDismissListener implements View.OnClickListener {

    final DiscountAddedPopupRunnable owner;
    private final AlertDialog dialog;

    DiscountAddedDismissListener(DiscountAddedPopupRunnable owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            dialog.dismiss();
            // The static currentActivity points at a list screen opened earlier; finishing it
            // before starting a new one keeps two list screens from stacking up.
            if (ListInvoiceDiscount.currentActivity != null) {
                ListInvoiceDiscount.currentActivity.finish();
            }

            final Intent discountListIntent = new Intent(owner.discount,
                    ListInvoiceDiscount.class);
            owner.discount.startActivity(discountListIntent);
            // Finishing after startActivity takes the add-discount screen off the back stack, so
            // Back from the new list does not return to the form.
            owner.discount.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
