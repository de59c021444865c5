/*
 * Closes the add-tax screen when its close control is clicked, printing rather than passing on any
 * exception thrown by finish.
 */
package com.synedor.views;

import android.view.View;

final class TaxCloseClickListener implements View.OnClickListener {

    final AddInvoiceTax tax;

    TaxCloseClickListener(AddInvoiceTax tax) {
        this.tax = tax;
    }

    @Override
    public final void onClick(View view) {
        try {
            tax.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
