/*
 * Starts the SendEmailForInvoiceQuotation screen with the record's recordName as unique_inv_id and
 * invoiceId as inv_id. inv_quo_type is "0" for a listType of "Quotation Details" in any letter
 * case, and "1" for anything else, including other wordings.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

final class EmailQuotationDetailsClickListener implements View.OnClickListener {
  final QuotationDetails details;

  EmailQuotationDetailsClickListener(QuotationDetails details) {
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
