/*
 * Negative button of the duplicate-discount warning. It only dismisses the dialog, so AddInvoice's
 * discount lists are unchanged and the list screen stays open.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class InvoiceDiscountDismissListener
  implements View.OnClickListener
{
  final ListInvoiceDiscount activity;
  private final AlertDialog dialog;

  InvoiceDiscountDismissListener(ListInvoiceDiscount activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      this.dialog.dismiss();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
