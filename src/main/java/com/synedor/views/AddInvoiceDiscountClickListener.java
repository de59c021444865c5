/*
 * Opens the discount editor from the discount list screen in add mode, sending an empty discountId
 * extra. Any exception thrown while building or starting the intent is logged with the list
 * screen's tag and is not rethrown.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class AddInvoiceDiscountClickListener
  implements View.OnClickListener
{
  final ListInvoiceDiscount activity;

  AddInvoiceDiscountClickListener(ListInvoiceDiscount activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      Intent intent = new Intent(this.activity, AddInvoiceDiscount.class);
      // The id is empty here, whereas the row edit listener sends the tapped row's id under the
      // same key.
      intent.putExtra("discountId", "");
      this.activity.startActivity(intent);
    }
    catch (Exception e)
    {
      Logger.logError("ListInvoiceDiscount", "onCreate: add_discount_layout onclick", "ListInvoiceDiscount", e);
    }
  }
}
