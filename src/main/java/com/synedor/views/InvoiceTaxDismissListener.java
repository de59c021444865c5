/*
 * Negative button of the duplicate-tax warning. It only dismisses the dialog, leaving AddInvoice's
 * tax lists as they were and the tax list screen open.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class InvoiceTaxDismissListener
  implements View.OnClickListener
{
  final ListInvoiceTax activity;
  private final AlertDialog dialog;

  InvoiceTaxDismissListener(ListInvoiceTax activity, AlertDialog dialog)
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
