/*
 * Shows one row per entry in amounts. Each row has the customer name from the settings holder, the
 * amount to two decimals, and the created date passed with a "yyyy-MM-dd HH:mm:ss" pattern to
 * SplashActivity.convertDateTimeFormat. The list arguments are parallel: position i in amounts,
 * createdDates, uniqueIds and invoiceIds describes the same record. Tapping a row opens
 * QuotationDetails through QuotationRowClickListener, and checkedPositions backs the row
 * checkboxes and getSelectedPositions.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class QuotationInvoicingAdapter extends BaseAdapter {
  private ArrayList amounts;
  ArrayList uniqueIds;
  private ArrayList createdDates;
  Context context;
  String listType = "";
  ArrayList invoiceIds;

  public QuotationInvoicingAdapter(final Context context, ArrayList amount, ArrayList createdDate,
                                   ArrayList unique, String listType, ArrayList invoiceIds) {
    this.context = context;
    Log.d("synedor", "quotation invoicce adapter called" + amount.size());
    amounts = amount;
    createdDates = createdDate;
    uniqueIds = unique;
    this.listType = listType;
    checkedPositions = new SparseBooleanArray();
    this.invoiceIds = invoiceIds;
  }

  @Override
  public final int getCount() {
    // The row count comes from amounts alone, so createdDates, uniqueIds and invoiceIds need at
    // least as many entries.
    return amounts.size();
  }

  @Override
  public final Object getItem(int arg0) {
    return amounts.size();
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  SparseBooleanArray checkedPositions;

  /**
   * Returns, in ascending order, the positions whose stored flag is true; with rows 1 and 3
   * checked among five, it yields [1, 3]. Flags stored outside 0 to amounts.size() minus 1 are
   * ignored.
   */
  public final ArrayList getSelectedPositions() {
    ArrayList<Integer> positions = new ArrayList<Integer>();

    for (int i = 0; i < amounts.size(); i++) {
      if (checkedPositions.get(i)) {
        positions.add(i);
      }
    }
    return positions;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    TextView amount;
    TextView createdOn;
    TextView customerName;
    CheckBox checkBox;
    FrameLayout layout;
    LinearLayout chkLayout;
    if (convertView == null) {
      convertView = ((Activity) context).getLayoutInflater()
          .inflate(R.layout.quotaion_invoicing_list_item, null);
    }
    customerName = (TextView) convertView.findViewById(R.id.customer_name_txt);
    amount = (TextView) convertView.findViewById(R.id.amount_txt);
    createdOn = (TextView) convertView.findViewById(R.id.created_on_txt);
    layout = (FrameLayout) convertView.findViewById(R.id.main_layout);
    chkLayout = (LinearLayout) convertView.findViewById(R.id.chkEnable_layout);
    checkBox = (CheckBox) convertView.findViewById(R.id.swipe_button1);

    // The call takes no position, so every row shows whatever name the settings holder returns.
    customerName.setText(AppParameters.settingsHolder.getCustomerName());

    chkLayout.setVisibility(View.GONE);

    DecimalFormat format = new DecimalFormat("#.00");
    // A null amount leaves the text as the reused view had it, and a non-numeric one throws
    // NumberFormatException. 3 shows 3.00 and 0.25 shows .25.
    if (amounts.get(position) != null)
      amount.setText(String.valueOf(format.format(Double.parseDouble((String) amounts.get(position)))));

    String date = (String) createdDates.get(position);
    String dispDate = SplashActivity.convertDateTimeFormat(date,
        "yyyy-MM-dd HH:mm:ss");

    createdOn.setText(dispDate);

    checkBox.setTag(Integer.valueOf(position));
    checkBox.setChecked(checkedPositions.get(position));

    // A new listener is created on each bind so the captured position matches the row being shown.
    layout.setOnClickListener(new QuotationRowClickListener(this, position));
    return convertView;
  }
}
