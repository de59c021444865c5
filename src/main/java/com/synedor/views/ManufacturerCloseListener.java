/*
 * Closes the manufacturer list screen by finishing its activity when clicked. Exceptions are
 * printed, not thrown.
 */
package com.synedor.views;

import android.view.View;

final class ManufacturerCloseListener
  implements View.OnClickListener
{
  final ListProductManufacturer activity;

  ManufacturerCloseListener(ListProductManufacturer activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      this.activity.finish();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
