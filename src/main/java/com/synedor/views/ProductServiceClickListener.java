/*
 * Opens the invoice product-and-service screen after raising the shared hasCustomerText flag,
 * passing AddInvoice's static invoiceUid as a string extra under the key uniqueInvoiceId, and logs
 * any failure through Logger.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class ProductServiceClickListener implements View.OnClickListener {

    final AddInvoice invoice;

    ProductServiceClickListener(AddInvoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        try {
            AddInvoice.hasCustomerText = true;

            Intent productListIntent = new Intent(invoice,
                    InvoiceProductService.class);
            System.out.println("******Before Going to InvoiceProductService uniqueInvoiceId = " + AddInvoice.invoiceUid);
            // If invoiceUid is null, toString throws, the catch logs it, and the screen is not
            // opened.
            productListIntent.putExtra("uniqueInvoiceId", AddInvoice.invoiceUid.toString());
            invoice.startActivity(productListIntent);
        } catch (Exception e) {
            Logger.logError("AddInvoice", "onCreate: invoice_product_services_list_image_layout.setOnClickListener", "AddInvoice", e);
        }
    }
}
