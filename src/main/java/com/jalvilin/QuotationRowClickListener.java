/*
 * Opens QuotationDetails for one row, passing the row's unique id as name, the adapter's listType,
 * and the row's invoice id. Each extra is built by concatenating with "", so a null list element
 * arrives as the string "null". An index past a list's end is caught and printed.
 */
package com.jalvilin;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class QuotationRowClickListener implements View.OnClickListener {
  final QuotationInvoicingAdapter adapter;
  private final int position;

  QuotationRowClickListener(QuotationInvoicingAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View paramView) {
    try {
      Log.e("invquo", "selected unique invoice id: " + (String) adapter.uniqueIds.get(position));
      Log.e("invquo", "selected type: " + adapter.listType);

      Intent i = new Intent(adapter.context, QuotationDetails.class);
      i.putExtra("name", "" + (String) adapter.uniqueIds.get(position));
      i.putExtra("listType", "" + adapter.listType);
      i.putExtra("inv_id", "" + (String) adapter.invoiceIds.get(position));
      adapter.context.startActivity(i);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
