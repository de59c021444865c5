/*
 * Closes the discount list screen by finishing its activity when the close control is clicked. Any
 * exception is printed, not thrown.
 */
package com.synedor.views;

import android.view.View;

final class InvoiceDiscountCloseListener
  implements View.OnClickListener
{
  final ListInvoiceDiscount activity;

  InvoiceDiscountCloseListener(ListInvoiceDiscount activity)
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
