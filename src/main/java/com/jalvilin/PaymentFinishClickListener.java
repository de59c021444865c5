/*
 * Finishes the payment activity on click, first deleting the stored invoice request whose id is in
 * AppParameters.paymentId when that id is not empty.
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.AppParameters;

/**
 * When clicked, process the selected payment if there is one & finish activity
 */
final class PaymentFinishClickListener implements View.OnClickListener {

    final PaymentActivity activity;

    PaymentFinishClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AppParameters.paymentId.equalsIgnoreCase("")) {
            activity.finish();
        } else {
            // parseLong throws on an id such as "7x". That exception is not caught, so finish is
            // not reached in that case.
            AppParameters.settingsHolder.deleteInvoiceReq(Long.valueOf(Long.parseLong(AppParameters.paymentId)));
            activity.finish();
        }
    }
}
