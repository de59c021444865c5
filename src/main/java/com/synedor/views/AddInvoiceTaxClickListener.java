/*
 * Starts the tax editor from the tax list with an empty taxId extra, where InvoiceTaxEditListener
 * sends a row's id under that key. Failures are printed, not thrown.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

final class AddInvoiceTaxClickListener
  implements View.OnClickListener
{
  final ListInvoiceTax activity;

  AddInvoiceTaxClickListener(ListInvoiceTax activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      Intent intent = new Intent(this.activity, AddInvoiceTax.class);
      intent.putExtra("taxId", "");
      this.activity.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
