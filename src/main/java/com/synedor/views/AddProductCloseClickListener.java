/*
 * Finishes the AddProduct activity when its close view is clicked. An exception while finishing
 * only prints a stack trace, so the handler never throws.
 */
package com.synedor.views;

import android.view.View;
import android.view.View.OnClickListener;

final class AddProductCloseClickListener implements OnClickListener {

    final AddProduct product;

    AddProductCloseClickListener(final AddProduct product) {
        this.product = product;
    }

    @Override
    public final void onClick(final View v) {
        try {
            product.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
