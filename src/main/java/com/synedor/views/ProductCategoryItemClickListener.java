/*
 * Updates AddProduct.categoryId when a category list item is clicked. The id is resolved from the
 * categoryInput text, not the clicked position.
 */
package com.synedor.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class ProductCategoryItemClickListener implements OnItemClickListener {

    final AddProduct product;

    ProductCategoryItemClickListener(final AddProduct product) {
        this.product = product;
    }

    @Override
    public final void onItemClick(final AdapterView<?> a, final View v,
                                  final int pos, final long id) {
        try {

            // categoryNames and categoryIds are index-aligned. An unmatched name yields -1 and get
            // throws, so the catch prints it and categoryId stays as before.
            product.categoryId = product.categoryIds.get(product.categoryNames
                    .indexOf(product.categoryInput.getText().toString().trim()));
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

}
