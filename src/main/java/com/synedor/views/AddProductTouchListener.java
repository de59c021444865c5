/*
 * Hides the soft keyboard for AddProduct whenever the attached view is touched. Returning false
 * leaves the event unconsumed, so the view's normal touch handling still runs.
 */
package com.synedor.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class AddProductTouchListener implements OnTouchListener {

    final AddProduct product;

    AddProductTouchListener(final AddProduct product) {
        this.product = product;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        AddProduct.hideSoftKeyboard(product);
        return false;
    }
}
