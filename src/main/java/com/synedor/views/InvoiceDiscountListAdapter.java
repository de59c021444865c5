/*
 * Row adapter for the discount list. The row count is the size of labels, and each row shows the
 * label at its position. Each row's edit area gets an InvoiceDiscountEditListener that reads ids
 * at that same position. Both lists are the caller's own list objects, so ids and labels must stay
 * aligned by index.
 */
package com.synedor.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.util.ArrayList;

public final class InvoiceDiscountListAdapter
  extends BaseAdapter
{
  Context context;
  final ListInvoiceDiscount activity;
  /**
   * These empty initial lists are always overwritten by the constructor's arguments.
   */
  ArrayList ids = new ArrayList();
  ArrayList labels = new ArrayList();
  
  public InvoiceDiscountListAdapter(ListInvoiceDiscount activity, Context context, ArrayList ids, ArrayList labels)
  {
    this.activity = activity;
    this.labels = labels;
    this.ids = ids;
    this.context = context;
  }
  
  @Override
  public final int getCount()
  {
    // The count comes from labels, so ids needs at least as many entries or the edit click on a
    // later row fails.
    return this.labels.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    // The item and the item id are both just the position. Row content is read straight from the
    // lists.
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
      // convertView is ignored, so every call inflates a fresh row with no parent and views are
      // not recycled while scrolling.
      LayoutInflater inflater = (LayoutInflater)this.activity.getApplicationContext().getSystemService("layout_inflater");
      rowView = inflater.inflate(R.layout.listview_invoice_discount_content, null);
      TextView nameText = (TextView)rowView.findViewById(R.id.invoice_discount_name_content);
      rowView.findViewById(R.id.invoice_discount_edit_image_content);
      LinearLayout editLayout = (LinearLayout)rowView.findViewById(R.id.invoice_discount_edit_image_content_layout);
      nameText.setText((CharSequence)this.labels.get(position));
      editLayout.setOnClickListener(new InvoiceDiscountEditListener(this, position));
    }
    catch (Exception e)
    {
      Logger.logError("ListInvoiceDiscount", "DiscountListAdapter", "ListInvoiceDiscount", e);
    }
    // Returns null if inflation failed. If a later step threw, it returns the partly wired row.
    return rowView;
  }
}
