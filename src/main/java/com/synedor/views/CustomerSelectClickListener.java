/*
 * Opens the customer list screen from the invoice screen and waits for a result, after first
 * raising the static hasCustomerText flag that the other invoice listeners also set.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class CustomerSelectClickListener implements View.OnClickListener {

    final AddInvoice invoice;

    CustomerSelectClickListener(AddInvoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The flag is set before the intent is built, so it stays raised even if the launch
            // below throws and is only logged.
            AddInvoice.hasCustomerText = true;

            Intent customerListIntent = new Intent(invoice,
                    ListCustomer.class);
            customerListIntent.putExtra("Request_From", "AddInvoice");
            // startActivityForResult returns the outcome to the invoice activity's
            // onActivityResult with request code 1, which is how that result can be told apart
            // from other launches.
            invoice.startActivityForResult(customerListIntent, 1);
        } catch (Exception e) {
            Logger.logError("AddInvoice", "onCreate: invoice_customer_list_layout.setOnClickListener", "AddInvoice", e);
        }
    }
}
