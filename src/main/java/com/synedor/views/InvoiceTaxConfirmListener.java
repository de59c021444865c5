/*
 * Positive button of the duplicate-tax warning. It appends the four values saved by
 * InvoiceTaxItemClickListener to AddInvoice's tax lists, then finishes the screen and dismisses
 * the dialog.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class InvoiceTaxConfirmListener
  implements View.OnClickListener
{
  final ListInvoiceTax activity;
  private final AlertDialog dialog;

  InvoiceTaxConfirmListener(ListInvoiceTax activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      // selectedId goes to taxNames, searchText to taxIds, orgId to taxTypes and statusFilter to
      // taxValues, matching the direct add path.
      AddInvoice.taxNames.add(this.activity.selectedId);
      AddInvoice.taxIds.add(this.activity.searchText);
      AddInvoice.taxTypes.add(this.activity.orgId);
      AddInvoice.taxValues.add(this.activity.statusFilter);
      this.activity.finish();
      this.dialog.dismiss();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
