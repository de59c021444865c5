/*
 * Row adapter for the tax list. The row count is the size of labels, and each row shows the label
 * at its position. Each row's edit area gets an InvoiceTaxEditListener that reads ids at the same
 * position. Both lists are the caller's own list objects, so they must stay aligned by index.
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

public final class InvoiceTaxListAdapter
  extends BaseAdapter
{
  Context context;
  final ListInvoiceTax activity;
  /**
   * These empty initial lists are always overwritten by the constructor's arguments.
   */
  ArrayList ids = new ArrayList();
  ArrayList labels = new ArrayList();
  
  public InvoiceTaxListAdapter(ListInvoiceTax activity, Context context, ArrayList ids, ArrayList labels)
  {
    this.activity = activity;
    this.labels = labels;
    this.ids = ids;
    this.context = context;
  }
  
  @Override
  public final int getCount()
  {
    // The count comes from labels, so ids needs at least as many entries for the edit click on
    // every row to find an id.
    return this.labels.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    // The item and the item id are both just the position. Row text comes from the lists directly.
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
      // convertView is ignored, so each call inflates a new row without a parent and no views are
      // recycled.
      LayoutInflater inflater = (LayoutInflater)this.activity.getApplicationContext().getSystemService("layout_inflater");
      rowView = inflater.inflate(R.layout.listview_invoice_tax_content, null);
      TextView nameText = (TextView)rowView.findViewById(R.id.invoice_tax_name_content);
      rowView.findViewById(R.id.invoice_tax_edit_image_content);
      LinearLayout editLayout = (LinearLayout)rowView.findViewById(R.id.invoice_tax_edit_image_content_layout);
      nameText.setText((CharSequence)this.labels.get(position));
      editLayout.setOnClickListener(new InvoiceTaxEditListener(this, position));
    }
    catch (Exception e)
    {
      Logger.logError("ListInvoiceTax", "TaxListAdapter", "ListInvoiceTax", e);
    }
    // Returns null if inflation failed, or the partly wired row if a later step threw.
    return rowView;
  }
}
