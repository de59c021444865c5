/*
 * Returns the tapped category to the screen that started the category list. The label and id at
 * the captured position go into a result Intent under "categoryName" and "categoryID", and the
 * list screen finishes.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

final class ProductCategorySelectClickListener
  implements View.OnClickListener
{
  final ProductCategoryListAdapter adapter;
  private final int position;

  ProductCategorySelectClickListener(ProductCategoryListAdapter adapter, int position)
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
      intent.putExtra("categoryName", (String)this.adapter.labels.get(this.position));
      intent.putExtra("categoryID", (String)this.adapter.ids.get(this.position));
      // -1 is Activity.RESULT_OK. The id key is spelled "categoryID", so the caller must read it
      // with that exact casing.
      this.adapter.activity.setResult(-1, intent);
      this.adapter.activity.finish();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
