/*
 * Hides the soft keyboard on the add-tax screen whenever the attached view is touched, and returns
 * false so normal touch handling continues.
 */
package com.synedor.views;

import android.view.MotionEvent;
import android.view.View;

final class TaxTouchListener implements View.OnTouchListener {

    final AddInvoiceTax tax;

    TaxTouchListener(AddInvoiceTax tax) {
        this.tax = tax;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        AddInvoiceTax.hideSoftKeyboard(tax);
        return false;
    }
}
