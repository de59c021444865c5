/*
 * When a suggestion in the customer drop-down is chosen, stores the id at the same position in
 * customerIds, as a string, in AddInvoice's static selectedCustomerId.
 */
package com.synedor.views;

import android.view.View;
import android.widget.AdapterView;

final class ProductItemClickListener implements AdapterView.OnItemClickListener {

    final AddInvoice invoice;

    ProductItemClickListener(AddInvoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // A position beyond customerIds throws IndexOutOfBoundsException, which is printed,
            // and selectedCustomerId keeps its old value.
            AddInvoice.selectedCustomerId = String
                    .valueOf(invoice.customerIds.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
