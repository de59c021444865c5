/*
 * Handles a tap on a discount row in two paths. The row's five values are first copied into the
 * list activity's fields. If that discount's key is already in AddInvoice.discountValues, a
 * confirmation popup is shown, and its confirm listener later appends the saved fields. Otherwise
 * the values are appended to AddInvoice's static lists right away and the screen closes.
 */
package com.synedor.views;

import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.Logger;

final class InvoiceDiscountItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ListInvoiceDiscount activity;

  InvoiceDiscountItemClickListener(ListInvoiceDiscount activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    try
    {
      // The fields are filled before the duplicate check because the popup's listener reads them
      // after this method has returned.
      this.activity.selectedId = ((String)this.activity.discountValues.get(position));
      this.activity.searchText = ((String)this.activity.discountKeys.get(position));
      this.activity.dateFilter = ((String)this.activity.discountAmounts.get(position));
      this.activity.orgId = ((String)this.activity.discountCodes.get(position));
      this.activity.statusFilter = ((String)this.activity.discountTypes.get(position));
      // Duplicates are found by key alone. If key "D1" was already added, tapping that row again
      // shows the warning instead of adding it.
      if (AddInvoice.discountValues.contains(this.activity.searchText))
      {
        this.activity.showConfirmationPopup("Warning", "Discount already added, do you want to add it again");
      }
      else
      {
        // One value goes into each of the five lists, with the same pairing the confirm listener
        // uses.
        AddInvoice.discountNames.add((String)this.activity.discountValues.get(position));
        AddInvoice.discountValues.add((String)this.activity.discountKeys.get(position));
        AddInvoice.discountTypes.add((String)this.activity.discountCodes.get(position));
        AddInvoice.discountAmounts.add((String)this.activity.discountAmounts.get(position));
        AddInvoice.unusedList.add((String)this.activity.discountTypes.get(position));
        this.activity.finish();
      }
    }
    catch (Exception e)
    {
      Logger.logError("ListInvoiceDiscount", "onCreate: invoiceDiscountListView onclick", "ListInvoiceDiscount", e);
    }
  }
}
