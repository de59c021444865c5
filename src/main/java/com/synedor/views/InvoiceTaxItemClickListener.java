/*
 * Handles a tap on a tax row. The row's name, id, code and rate are first kept in the activity's
 * fields. If that id is already in AddInvoice.taxIds, a warning popup is shown and its confirm
 * listener appends the saved values later. Otherwise the four values are appended to AddInvoice's
 * tax lists and the screen closes.
 */
package com.synedor.views;

import android.view.View;
import android.widget.AdapterView;

final class InvoiceTaxItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ListInvoiceTax activity;

  InvoiceTaxItemClickListener(ListInvoiceTax activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    try
    {
      this.activity.selectedId = ((String)this.activity.taxValues.get(position));
      this.activity.searchText = ((String)this.activity.taxKeys.get(position));
      this.activity.orgId = ((String)this.activity.taxCodes.get(position));
      this.activity.statusFilter = ((String)this.activity.taxRates.get(position));
      // The duplicate check compares the tax id only, so a tax whose id is already in taxIds
      // triggers the warning even if its other values differ.
      if (AddInvoice.taxIds.contains(this.activity.searchText))
      {
        this.activity.showConfirmationPopup("Warning", "Tax already added, do you want to add it again");
      }
      else
      {
        AddInvoice.taxNames.add(this.activity.selectedId);
        AddInvoice.taxIds.add(this.activity.searchText);
        AddInvoice.taxTypes.add(this.activity.orgId);
        AddInvoice.taxValues.add(this.activity.statusFilter);
        this.activity.finish();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
