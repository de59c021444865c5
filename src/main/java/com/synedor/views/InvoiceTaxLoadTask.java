/*
 * Fills the tax list. After getAllTaxesList runs, the activity's four tax lists are set to the
 * manager's lists, and every entry of the activity's taxMap is appended to the names and ids
 * lists. An adapter using ids as row ids and names as labels is then bound to taxList. Exceptions
 * are logged, and the binding is skipped.
 */
package com.synedor.views;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import com.jalvilin.worker.Logger;

final class InvoiceTaxLoadTask
  implements Runnable
{
  final ListInvoiceTax activity;

  InvoiceTaxLoadTask(ListInvoiceTax activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    try
    {
      this.activity.invoiceTaxManager.getAllTaxesList();
      // These new lists are replaced right away by the manager's lists, so the activity and the
      // manager share the same list objects.
      this.activity.taxValues = new ArrayList<>();
      this.activity.taxKeys = new ArrayList<>();
      this.activity.taxCodes = new ArrayList<>();
      this.activity.taxRates = new ArrayList<>();
      this.activity.taxValues = this.activity.invoiceTaxManager.taxNames;
      this.activity.taxKeys = this.activity.invoiceTaxManager.taxIds;
      this.activity.taxCodes = this.activity.invoiceTaxManager.taxDescriptions;
      this.activity.taxRates = this.activity.invoiceTaxManager.taxAmounts;
      // Because the lists are shared, these appends also grow the manager's taxNames and taxIds.
      // Only names and ids receive map entries, and codes and rates stay as loaded.
      for (Map.Entry entry : (Set<Map.Entry>)this.activity.taxMap.entrySet())
      {
        this.activity.taxValues.add((String)entry.getValue());
        this.activity.taxKeys.add((String)entry.getKey());
      }
      InvoiceTaxListAdapter listAdapter = new InvoiceTaxListAdapter(this.activity, this.activity, this.activity.taxKeys, this.activity.taxValues);
      this.activity.taxList.setAdapter(listAdapter);
    }
    catch (Exception e)
    {
      Logger.logError("ListInvoiceTax", "getInvoiceTaxDetails", "ListInvoiceTax", e);
    }
  }
}
