/*
 * Row adapter for the product category list. The row count is the size of labels, and each row
 * shows the label at its position. Tapping the name text returns the category chosen through
 * ProductCategorySelectClickListener, which reads ids and labels at the same position. The
 * app-wide font override is applied to every row, and both lists are the caller's own objects that
 * must stay aligned.
 */
package com.synedor.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

import java.util.ArrayList;

public final class ProductCategoryListAdapter
  extends BaseAdapter
{
  Context context;
  final ListProductCategory activity;
  /**
   * These empty initial lists are always overwritten by the constructor's arguments.
   */
  ArrayList ids = new ArrayList();
  ArrayList labels = new ArrayList();
  
  public ProductCategoryListAdapter(ListProductCategory activity, Context context, ArrayList ids, ArrayList labels)
  {
    this.activity = activity;
    this.labels = labels;
    this.ids = ids;
    this.context = context;
  }
  
  @Override
  public final int getCount()
  {
    // The count comes from labels, so ids needs at least as many entries for each row's selection
    // to find an id.
    return this.labels.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    // The item and the item id are both the position. Row data is read directly from the lists.
    return Integer.valueOf(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View rowView = null;
    try
    {
      // convertView is ignored, so every call inflates a new row without a parent.
      LayoutInflater inflater = (LayoutInflater)this.activity.getApplicationContext().getSystemService("layout_inflater");
      rowView = inflater.inflate(R.layout.listview_product_category_content, null);
      TextView nameText = (TextView)rowView.findViewById(R.id.product_category_name);
      nameText.setText((CharSequence)this.labels.get(position));
      // The inflated row root is the layout whose fonts are overridden.
      LinearLayout rowLayout = (LinearLayout)rowView;
      // Only the name text is clickable, so taps elsewhere in the row select nothing.
      nameText.setOnClickListener(new ProductCategorySelectClickListener(this, position));
      CommonUtils.overrideFonts(App.getAppContext(), rowLayout);
    }
    catch (Exception e)
    {
      Logger.logError("ListProductCategory", "ProductCategoryListAdapter", "ListProductCategory", e);
    }
    // Returns null if inflation failed, or a partly set-up row if a later step such as the cast
    // threw.
    return rowView;
  }
}
