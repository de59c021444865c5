/*
 * Stores the payment spinner's current choice as a string in AppParameters.paymentMode each time
 * the selection changes. Clearing the selection leaves the stored mode unchanged.
 */
package com.jalvilin;

import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;

/**
 * When payment spinner item selected, store the selected payment mode
 */
final class PaymentSpinnerListener implements AdapterView.OnItemSelectedListener {

    final PaymentActivity activity;

    PaymentSpinnerListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String _paymentModeSelected = activity.paymentSpinner.getSelectedItem().toString();
        // The value is read from the activity's spinner rather than from pos, using the selected
        // object's toString.
        AppParameters.paymentMode = activity.paymentSpinner.getSelectedItem().toString();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
