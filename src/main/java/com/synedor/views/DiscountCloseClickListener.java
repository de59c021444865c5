/*
 * Closes the add-discount screen when its close control is clicked, printing rather than passing
 * on any exception thrown by finish.
 */
package com.synedor.views;

import android.view.View;

final class DiscountCloseClickListener implements View.OnClickListener {

    final AddInvoiceDiscount discount;

    DiscountCloseClickListener(AddInvoiceDiscount discount) {
        this.discount = discount;
    }

    @Override
    public final void onClick(View view) {
        try {
            discount.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
