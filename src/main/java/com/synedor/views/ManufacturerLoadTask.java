/*
 * Loads manufacturers as a map from the activity's manager and turns it into two parallel lists,
 * keys as ids and values as names. It then binds a ProductManufacturerListAdapter to the list
 * view. Each entry adds its key and its value together, so index i in both lists comes from the
 * same entry, in the map's iteration order. Failures are logged and skip binding.
 */
package com.synedor.views;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import com.jalvilin.worker.Logger;

final class ManufacturerLoadTask
  implements Runnable
{
  final ListProductManufacturer activity;

  ManufacturerLoadTask(ListProductManufacturer activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    try
    {
      this.activity.manufacturerMap = this.activity.manufacturerManager.getManufacturers();
      this.activity.manufacturerNames = new ArrayList<>();
      this.activity.manufacturerKeys = new ArrayList<>();
      // For a map of {"7": "Acme"}, manufacturerKeys becomes ["7"] and manufacturerNames becomes
      // ["Acme"].
      for (Map.Entry entry : (Set<Map.Entry>)this.activity.manufacturerMap.entrySet())
      {
        this.activity.manufacturerNames.add((String)entry.getValue());
        this.activity.manufacturerKeys.add((String)entry.getKey());
      }
      ProductManufacturerListAdapter listAdapter = new ProductManufacturerListAdapter(this.activity, this.activity, this.activity.manufacturerKeys, this.activity.manufacturerNames);
      this.activity.manufacturerList.setAdapter(listAdapter);
    }
    catch (Exception e)
    {
      Logger.logError("ListProductManufacturer", "getProductManufactureDetails", "ListProductManufacturer", e);
    }
  }
}
