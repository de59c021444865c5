/*
 * Closes the tax list screen by finishing its activity when the close control is clicked.
 * Exceptions are printed, not thrown.
 */
package com.synedor.views;

import android.view.View;

final class InvoiceTaxCloseListener
  implements View.OnClickListener
{
  final ListInvoiceTax activity;

  InvoiceTaxCloseListener(ListInvoiceTax activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      this.activity.finish();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
