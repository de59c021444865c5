/*
 * Sets AddProduct.manufacturerId when a manufacturer list item is clicked. The trimmed
 * manufacturerInput text is looked up in manufacturerNames; the position and id arguments are
 * ignored.
 */
package com.synedor.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class ProductManufacturerItemClickListener implements
        OnItemClickListener {

    final AddProduct product;

    ProductManufacturerItemClickListener(final AddProduct product) {
        this.product = product;
    }

    @Override
    public final void onItemClick(final AdapterView<?> a, final View v,
                                  final int pos, final long id) {
        try {

            // The id comes from the same index of manufacturerIds, so the two lists must stay
            // aligned. Text not in the list gives -1, get throws, and manufacturerId keeps its
            // previous value.
            product.manufacturerId = product.manufacturerIds
                    .get(product.manufacturerNames.indexOf(product.manufacturerInput
                            .getText().toString().trim()));
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }
}
