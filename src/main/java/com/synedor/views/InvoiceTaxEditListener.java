/*
 * Edit handler for one tax row. It opens the tax editor with the taxId read from the adapter's ids
 * list at the position captured when the row was built. Any failure, such as a stale position, is
 * printed and nothing opens.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

final class InvoiceTaxEditListener
  implements View.OnClickListener
{
  final InvoiceTaxListAdapter adapter;
  private final int position;

  InvoiceTaxEditListener(InvoiceTaxListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      Intent intent = new Intent(this.adapter.activity, AddInvoiceTax.class);
      intent.putExtra("taxId", ((String)this.adapter.ids.get(this.position)).toString());
      this.adapter.activity.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
