/*
 * Closes the add-payment screen when its close control is clicked, printing rather than passing on
 * any exception thrown by finish.
 */
package com.synedor.views;

import android.view.View;

final class PaymentCloseClickListener implements View.OnClickListener {

    final AddInvoicePayment payment;

    PaymentCloseClickListener(AddInvoicePayment payment) {
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        try {
            payment.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
