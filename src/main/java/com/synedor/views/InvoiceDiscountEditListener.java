/*
 * Edit handler for one discount row. It opens the discount editor with the discountId read from
 * the adapter's ids list at the position captured when the row was built. If that position is no
 * longer valid in ids when clicked, the exception is printed and nothing opens.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

final class InvoiceDiscountEditListener
  implements View.OnClickListener
{
  final InvoiceDiscountListAdapter adapter;
  private final int position;

  InvoiceDiscountEditListener(InvoiceDiscountListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      Intent intent = new Intent(this.adapter.activity, AddInvoiceDiscount.class);
      intent.putExtra("discountId", ((String)this.adapter.ids.get(this.position)).toString());
      this.adapter.activity.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
