/*
 * Closes the units-of-measure list screen by finishing its activity when clicked. Any exception is
 * printed, not thrown.
 */
package com.synedor.views;

import android.view.View;

final class UnitsOfMeasureCloseListener
  implements View.OnClickListener
{
  final ListProductUnitsOfMeasure activity;

  UnitsOfMeasureCloseListener(ListProductUnitsOfMeasure activity)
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
