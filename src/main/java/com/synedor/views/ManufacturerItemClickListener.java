/*
 * Returns a chosen manufacturer to the screen that started this list. The tapped row's name and id
 * are read from the adapter's labels and ids at the captured position and put into a result
 * Intent. The list screen then finishes.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

final class ManufacturerItemClickListener
  implements View.OnClickListener
{
  final ProductManufacturerListAdapter adapter;
  private final int position;

  ManufacturerItemClickListener(ProductManufacturerListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      Intent intent = new Intent();
      intent.putExtra("manufacturerName", ((String)this.adapter.labels.get(this.position)).toString());
      intent.putExtra("manufacturerId", ((String)this.adapter.ids.get(this.position)).toString());
      // -1 is Activity.RESULT_OK, so the caller receives the manufacturerName and manufacturerId
      // extras as a successful result.
      this.adapter.activity.setResult(-1, intent);
      this.adapter.activity.finish();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
