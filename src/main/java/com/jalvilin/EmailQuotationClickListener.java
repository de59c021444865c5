/*
 * Opens SendEmailForInvoiceQuotation for the current record, passing recordName and invoiceId.
 * inv_quo_type is "0" when listType equals "Quotation Details" ignoring case, and "1" otherwise.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

final class EmailQuotationClickListener implements View.OnClickListener {
  final QuotationDetails details;

  EmailQuotationClickListener(QuotationDetails details) {
    this.details = details;
  }

  @Override
  public final void onClick(View view) {
    Intent i = new Intent(details, SendEmailForInvoiceQuotation.class);
    i.putExtra("unique_inv_id", details.recordName);
    i.putExtra("inv_id", details.invoiceId);
    i.putExtra(
        "inv_quo_type",
        details.listType.equalsIgnoreCase("Quotation Details") ? "0"
                                                                               : "1");
    details.startActivity(i);
  }
}
