/*
 * Launches ListProductUnitsOfMeasure from AddProduct with request code 2; manufacturer uses 1 and
 * category uses 3. Changing this code requires a matching change where AddProduct handles results.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenUnitsOfMeasureClickListener implements OnClickListener {

    final AddProduct product;

    OpenUnitsOfMeasureClickListener(final AddProduct product) {
        this.product = product;
    }

    @Override
    public final void onClick(final View v) {
        try {
            final Intent in = new Intent(product,
                    ListProductUnitsOfMeasure.class);

            product.startActivityForResult(in, 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
