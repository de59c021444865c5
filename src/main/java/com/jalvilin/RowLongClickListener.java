/*
 * Opens a payment for editing on a long press. It copies the pressed row's entry from the record's
 * parallel lists into global AppParameters fields and then starts PaymentActivity.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.AppParameters;

/**
 * on long press on payment item, store the values of that payment item & open it for modifications
 */
final class RowLongClickListener implements View.OnLongClickListener {

    final PaymentListAdapter adapter;
    private final PaymentItem record;
    private final int position;

    RowLongClickListener(PaymentListAdapter adapter, final PaymentItem record,
                         final int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // All four values come from the same index of the record's lists, so rates, units,
        // descriptions and ids must line up. The units entry becomes the payment mode.
        AppParameters.paymentAmount = (String) record.rates.get(position);
        AppParameters.paymentMode = (String) record.units.get(position);
        AppParameters.paymentDescription = (String) record.descriptions.get(position);
        AppParameters.paymentId = (String) record.ids.get(position);
        Intent _intent = new Intent(adapter.context, PaymentActivity.class);
        adapter.context.startActivity(_intent);
        // Returning false leaves the long press unconsumed, so the row's normal click handler may
        // also run when the touch ends.
        return false;
    }
}
