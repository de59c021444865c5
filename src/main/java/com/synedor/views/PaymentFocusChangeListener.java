/*
 * When the watched field gains focus, switches the payment screen's theme and opens its action
 * sheet; losing focus does nothing.
 */
package com.synedor.views;

import android.view.View;

import com.prisavia.R;

final class PaymentFocusChangeListener implements View.OnFocusChangeListener {

    final AddInvoicePayment payment;

    PaymentFocusChangeListener(AddInvoicePayment payment) {
        this.payment = payment;
    }

    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            try {
                // The theme is set before showActionSheet so the sheet is built with that style.
                payment.setTheme(R.style.ActionSheetStyleIOS7);
                payment.showActionSheet();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
