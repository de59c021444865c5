/*
 * Loads discounts through the activity's invoiceDiscountManager and binds them to the discount
 * list view. After loadDiscounts runs, the activity's key, value, code, amount and type lists
 * become the manager's discount, relation, type, active and group lists. The adapter then uses
 * keys as row ids and values as labels. Any failure is logged and the adapter is not set.
 */
package com.synedor.views;

import java.util.ArrayList;

import com.jalvilin.worker.Logger;

final class InvoiceDiscountLoadTask
  implements Runnable
{
  final ListInvoiceDiscount activity;

  InvoiceDiscountLoadTask(ListInvoiceDiscount activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    try
    {
      this.activity.invoiceDiscountManager.loadDiscounts();
      // These new lists are replaced on the following lines, so the activity ends up sharing the
      // manager's own list objects rather than copies.
      this.activity.discountKeys = new ArrayList<>();
      this.activity.discountValues = new ArrayList<>();
      this.activity.discountCodes = new ArrayList<>();
      this.activity.discountAmounts = new ArrayList<>();
      this.activity.discountTypes = new ArrayList<>();
      this.activity.discountKeys = this.activity.invoiceDiscountManager.discountList;
      this.activity.discountValues = this.activity.invoiceDiscountManager.relationList;
      this.activity.discountCodes = this.activity.invoiceDiscountManager.typeList;
      this.activity.discountAmounts = this.activity.invoiceDiscountManager.activeList;
      this.activity.discountTypes = this.activity.invoiceDiscountManager.groupList;
      // The activity is passed twice, once as the owning screen and once as the Context.
      InvoiceDiscountListAdapter listAdapter = new InvoiceDiscountListAdapter(this.activity, this.activity, this.activity.discountKeys, this.activity.discountValues);
      this.activity.discountList.setAdapter(listAdapter);
    }
    catch (Exception e)
    {
      Logger.logError("ListInvoiceDiscount", "getInvoiceDiscountDetails", "ListInvoiceDiscount", e);
    }
  }
}
