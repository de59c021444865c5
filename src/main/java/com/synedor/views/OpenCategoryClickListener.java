/*
 * Launches CategoryActivity from AddProduct with request code 3. AddProduct's onActivityResult can
 * then tell it apart from the manufacturer picker (1) and the units picker (2). A failure to start
 * is only printed.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenCategoryClickListener implements OnClickListener {

    final AddProduct product;

    OpenCategoryClickListener(final AddProduct product) {
        this.product = product;
    }

    @Override
    public final void onClick(final View v) {
        try {
            final Intent in = new Intent(product, CategoryActivity.class);

            product.startActivityForResult(in, 3);
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }
}
