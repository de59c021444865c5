/*
 * Hides the soft keyboard on the add-discount screen whenever the attached view is touched, and
 * returns false so the touch still reaches the view's normal handling.
 */
package com.synedor.views;

import android.view.MotionEvent;
import android.view.View;

final class DiscountTouchListener implements View.OnTouchListener {

    final AddInvoiceDiscount discount;

    DiscountTouchListener(AddInvoiceDiscount discount) {
        this.discount = discount;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        AddInvoiceDiscount.hideSoftKeyboard(discount);
        return false;
    }
}
