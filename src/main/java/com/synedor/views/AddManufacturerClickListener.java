/*
 * Starts the manufacturer editor from the manufacturer list screen when the add control is
 * clicked. Unlike the discount and tax add listeners, it passes no extras. Any exception is logged
 * under the list screen's tag.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class AddManufacturerClickListener
  implements View.OnClickListener
{
  final ListProductManufacturer activity;

  AddManufacturerClickListener(ListProductManufacturer activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      Intent intent = new Intent(this.activity, AddProductManufacturer.class);
      this.activity.startActivity(intent);
    }
    catch (Exception e)
    {
      Logger.logError("ListProductManufacturer", "onCreate: add_manufacturer_layout onclick", "ListProductManufacturer", e);
    }
  }
}
