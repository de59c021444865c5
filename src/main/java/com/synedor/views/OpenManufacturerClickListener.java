/*
 * Launches ListProductManufacturer from AddProduct with request code 1. This differs from the
 * units picker's 2 and the category picker's 3, so AddProduct's onActivityResult can route the
 * reply. Failures are only printed.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenManufacturerClickListener implements OnClickListener {

    final AddProduct product;

    OpenManufacturerClickListener(final AddProduct product) {
        this.product = product;
    }

    @Override
    public final void onClick(final View v) {
        try {
            final Intent in = new Intent(product,
                    ListProductManufacturer.class);

            product.startActivityForResult(in, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
