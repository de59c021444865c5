/*
 * Adapts a list of PartItem rows to custom_row views, each showing item code, description, rate,
 * units, their computed amount and an invoice marker. Check state is kept in checkedStates, keyed
 * by row position. The row and checkbox listeners write to it, and getView and getCheckedPositions
 * read it back. activePosition and hiddenPosition decide whether a row's checkbox is shown, and
 * setHiddenPosition changes one of them and redraws the list.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavia.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class CheckableRowAdapter extends ArrayAdapter
{
	 List rows;
	 Context context;
	 int layoutId;
	 /**
	  * Maps a row position to whether it is checked; a position never written reads as false.
	  */
	 SparseBooleanArray checkedStates;
	 /**
	  * -1 means no row is active, and while it stays -1 every checkbox is hidden.
	  */
	 protected int activePosition = -1;
	protected int hiddenPosition = -1;

	CompoundButton.OnCheckedChangeListener checkListener = new RowCheckChangeListener(this);

	 public CheckableRowAdapter(Context context, List rows)
	{
		super(context, R.layout.custom_row, rows);
		this.rows = rows;
		this.context = context;
		layoutId = R.layout.custom_row;
		checkedStates = new SparseBooleanArray();
	}

	 /**
	  * Scans positions 0 to rows.size()-1 and returns the checked ones as Integers in ascending
	  * order, or an empty list when none is checked; entries at or beyond the row count are
	  * ignored.
	  */
	 public final ArrayList getCheckedPositions()
	{
		final ArrayList checked = new ArrayList();
		for(int x = 0; x < rows.size(); x++)
	   {
		   if(checkedStates.get(x))
			   checked.add(Integer.valueOf(x));
		}

		return checked;
	}

	/**
	 * Stores the new hidden position and redraws; an exception from the redraw is printed, not
	 * thrown.
	 */
	public final void setHiddenPosition(int hiddenPosition)
	 {
		 try{
			 this.hiddenPosition = hiddenPosition;
			 notifyDataSetChanged();

		 }catch (Exception e){
			 e.printStackTrace();
		 }
	 }

	@Override
	 public final View getView(int position, View convertView, ViewGroup parent)
	 {
		 // Inflates only when no recycled view is supplied, which requires the context to be an
		 // Activity.
		 if(convertView == null)
		 {
			 try
			 {
				 convertView = ((Activity)context).getLayoutInflater().inflate(layoutId, parent, false);
			 }
			 catch (Exception e)
			 {
				e.printStackTrace();
			 }
		 }

		 TextView itemCode	= (TextView) convertView.findViewById(R.id.item_code_txt);
		 TextView descTxt	= (TextView) convertView.findViewById(R.id.desc_txt);
		 TextView rateTxt	= (TextView) convertView.findViewById(R.id.rate_txt);
		 TextView unitTxt	= (TextView) convertView.findViewById(R.id.unit_txt);
		 TextView calculTxt	= (TextView) convertView.findViewById(R.id.calculation_txt);
		 ImageView  toInvoiceChkBox	= (ImageView) convertView.findViewById(R.id.to_invoice_check);
		 LinearLayout chkEnableLL	= (LinearLayout)convertView.findViewById(R.id.chkEnable_layout);

		 final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.swipe_button1);
		FrameLayout layFrame	= (FrameLayout)convertView.findViewById(R.id.main_layout);
		// The tag lets a check-change listener find this row's position from the checkbox alone.
		checkBox.setTag(position);
		// A recycled view still carries the previous row's check, so the saved state for this
		// position is restored.
		checkBox.setChecked(checkedStates.get(position));
		// The item's parallel lists (codes, descriptions, rates, quantities, flags) are read at
		// the same index as the row position.
		PartItem partItem = (PartItem) rows.get(position);
		 itemCode.setText(partItem.itemCodes.get(position));
		 descTxt.setText(partItem.descriptions.get(position));
		 rateTxt.setText(partItem.rates.get(position));
		 unitTxt.setText(partItem.quantities.get(position));

		// An invoice flag of "0" in any case hides the marker; every other value shows it.
		if(partItem.invoiceFlags.get(position).equalsIgnoreCase("0")){
			toInvoiceChkBox.setVisibility(View.INVISIBLE);
		}else{
			toInvoiceChkBox.setVisibility(View.VISIBLE);
		}
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		layFrame.setOnClickListener(new RowClickListener(this,checkBox,chkEnableLL,position));

		layFrame.setOnLongClickListener(new PartItemLongClickListener(this,partItem,position));

		// Amount is rate times units shown with two decimals, e.g. "2.5" and "4" give "10.00", and
		// blank when either is empty; a non-numeric value throws NumberFormatException.
		if(!partItem.rates.get(position).equalsIgnoreCase("") && !partItem.quantities.get(position).equalsIgnoreCase("")){
			double calAmt = Double.parseDouble(partItem.rates.get(position))*Double.parseDouble(partItem.quantities.get(position));
			calculTxt.setText(String.valueOf(decimalFormat.format(calAmt)));
		}
		else
			calculTxt.setText("");

		// With no active row, every checkbox is hidden. When nothing is hidden, only the active
		// row's box is shown, and a row matching hiddenPosition is hidden. Any other row keeps the
		// visibility its recycled view already had.
		if(activePosition == -1)
		{
			checkBox.setVisibility(View.GONE);
		}
		else
		if(hiddenPosition == -1 && activePosition == position)
		{
			checkBox.setVisibility(View.VISIBLE);
		}
		else
		if(hiddenPosition == position)
		{
			checkBox.setVisibility(View.GONE);
		}

		// Each bind attaches a new listener, replacing any left on the recycled checkbox.
		checkBox.setOnCheckedChangeListener(new PartRowCheckChangeListener(this,checkBox,chkEnableLL));



		 return convertView;
	 }

	/**
	 * Wraps the base refresh so an exception during it is printed instead of thrown.
	 */
	@Override
	public final void notifyDataSetChanged()
	{
		try
		{
			super.notifyDataSetChanged();
		}
		catch(Exception localException)
		{
			localException.printStackTrace();
			return;
		}
	}


}
