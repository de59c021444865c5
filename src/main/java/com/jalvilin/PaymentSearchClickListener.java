/*
 * Saves the payment when the button is clicked. Any exception from savePayment is printed and the
 * click is otherwise ignored.
 */
package com.jalvilin;

import android.view.View;

/**
 * When clicked, save the payment
 */
final class PaymentSearchClickListener implements View.OnClickListener {

    final PaymentActivity activity;

    PaymentSearchClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.savePayment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
