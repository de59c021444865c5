/*
 * Positive button of the duplicate-discount warning. It appends the row values saved by
 * InvoiceDiscountItemClickListener to AddInvoice's five static discount lists, then finishes the
 * list screen and dismisses the dialog.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class InvoiceDiscountConfirmListener
  implements View.OnClickListener
{
  final ListInvoiceDiscount activity;
  private final AlertDialog dialog;

  InvoiceDiscountConfirmListener(ListInvoiceDiscount activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      // Activity fields feed lists with different names: selectedId goes to discountNames,
      // searchText to discountValues, orgId to discountTypes, dateFilter to discountAmounts and
      // statusFilter to unusedList. This is the same pairing as the direct add path.
      AddInvoice.discountNames.add(this.activity.selectedId);
      AddInvoice.discountValues.add(this.activity.searchText);
      AddInvoice.discountTypes.add(this.activity.orgId);
      AddInvoice.discountAmounts.add(this.activity.dateFilter);
      AddInvoice.unusedList.add(this.activity.statusFilter);
      this.activity.finish();
      this.dialog.dismiss();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
