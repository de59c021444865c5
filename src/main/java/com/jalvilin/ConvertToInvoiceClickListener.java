/*
 * Marks the quotation's recordName, parsed as a long, as invoice-submitted, then starts
 * CreateInvoiceTask for the same screen. A recordName that is not a whole number throws
 * NumberFormatException before the task starts.
 */
package com.jalvilin;

import android.content.Context;
import android.view.View;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;

final class ConvertToInvoiceClickListener implements View.OnClickListener {
  final QuotationDetails details;

  ConvertToInvoiceClickListener(QuotationDetails details) {
    this.details = details;
  }

  @Override
  public final void onClick(View view) {
    AppParameters.settingsHolder
        .markInvoiceSubmitted(
            Long.valueOf(Long.parseLong(details.recordName)));
    new CreateInvoiceTask(details).execute(new Context[]{App.getAppContext()});
  }
}
