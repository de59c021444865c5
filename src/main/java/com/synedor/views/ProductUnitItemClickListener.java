/*
 * Records AddProduct.unitsId when a unit list item is clicked, taking the id from the parallel
 * unitsIds list. ProductSaveClickListener later requires unitsId to be non-empty and the typed
 * text to appear in unitsNames.
 */
package com.synedor.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class ProductUnitItemClickListener implements OnItemClickListener {

    final AddProduct product;

    ProductUnitItemClickListener(final AddProduct product) {
        this.product = product;
    }

    @Override
    public final void onItemClick(final AdapterView<?> a, final View v,
                                  final int pos, final long id) {
        try {

            // Looks up by text; an unlisted name gives -1, throws, and leaves unitsId unchanged.
            product.unitsId = product.unitsIds.get(product.unitsNames
                    .indexOf(product.unitsInput.getText().toString().trim()));
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

}
