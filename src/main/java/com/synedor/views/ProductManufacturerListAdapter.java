/*
 * Row adapter for the manufacturer list. The row count is the size of labels, and each row shows
 * the label at its position. Tapping the name text returns that row's manufacturer through
 * ManufacturerItemClickListener, which reads ids and labels at the same position. The font
 * override is applied to the row's inner layout, and both lists are the caller's own objects that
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

public final class ProductManufacturerListAdapter
  extends BaseAdapter
{
  Context context;
  final ListProductManufacturer activity;
  /**
   * These empty initial lists are always overwritten by the constructor's arguments.
   */
  ArrayList ids = new ArrayList();
  ArrayList labels = new ArrayList();
  
  public ProductManufacturerListAdapter(ListProductManufacturer activity, Context context, ArrayList ids, ArrayList labels)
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
    // The item and the item id are both the position. Row content is read straight from the lists.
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
      // convertView is ignored, so each call inflates a new row with no parent.
      LayoutInflater inflater = (LayoutInflater)this.activity.getApplicationContext().getSystemService("layout_inflater");
      rowView = inflater.inflate(R.layout.listview_product_manufacturer_content, null);
      TextView nameText = (TextView)rowView.findViewById(R.id.product_manufacturer_name);
      // Unlike the category adapter, the layout whose fonts are overridden is looked up by id
      // inside the row, not taken as the row's root.
      LinearLayout rowLayout = (LinearLayout)rowView.findViewById(R.id.listview_product_manufacturer_content);
      nameText.setText((CharSequence)this.labels.get(position));
      nameText.setOnClickListener(new ManufacturerItemClickListener(this, position));
      CommonUtils.overrideFonts(App.getAppContext(), rowLayout);
    }
    catch (Exception e)
    {
      Logger.logError("ListProductManufacturer", "ProductManufacturerListAdapter", "ListProductManufacturer", e);
    }
    // Returns null if inflation failed, or the partly wired row if a later step threw.
    return rowView;
  }
}
