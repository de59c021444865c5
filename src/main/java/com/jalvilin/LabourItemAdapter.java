package com.jalvilin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavia.R;

import java.util.ArrayList;

/**
 * @brief Adapter class, it is used to show the items as per the search in SearchLabourItem
 * 
 * 
 */
final class LabourItemAdapter extends BaseAdapter {
	/**
	 * codes, names and prices are read at the same index, so all three must be at least getCount()
	 * long.
	 */
	final SearchLabourItem		activity;
	private ArrayList			codes;
	private ArrayList			names;
	private ArrayList			prices;
	private LayoutInflater		inflater		= null;
	Context						context;

	public LabourItemAdapter(SearchLabourItem listitemcodesearchactivity, Context context, ArrayList codes,
		ArrayList names, ArrayList prices) {
		activity = listitemcodesearchactivity;
		this.context = context;		
		// item codes
		this.codes = codes;
		// item names
		this.names = names;
		// item prices
		this.prices = prices;
		this.inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Only the codes list sets the row count; a shorter names or prices list throws when rows are
	 * drawn.
	 */
	public final int getCount() {
		// return the size of codes list
		return codes.size();
	}

	/**
	 * Returns the position, not the entry, so callers must look up the data themselves.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row is reused; its text and click listener are set again every time, so stale
	 * values never remain.
	 */
	public final android.view.View getView(int position, android.view.View convertView, final ViewGroup parent) {
		
		// set the layout to be display when the list adapter will call, if
		// convertView is null
		if(convertView == null) 
			convertView = inflater.inflate(R.layout.rowforsearchlabouritem, null);

			// set the item code, name and price in the row's TextViews
			TextView item_name_txt = (TextView)convertView.findViewById(R.id.item_code_txt);	
			// The code TextView is filled from names and the name TextView from codes, so the
			// layout ids and variable names are crossed on purpose.
			TextView item_code_txt = (TextView)convertView.findViewById(R.id.item_name_txt);
			TextView item_pricing_txt = (TextView)convertView.findViewById(R.id.item_pricing_txt);	
			LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.main_layout);	

			item_name_txt.setText(((CharSequence)codes.get(position)));
			item_code_txt.setText(((CharSequence)names.get(position)));
			item_pricing_txt.setText(((CharSequence)prices.get(position)));
			// A new listener is made each bind so the click matches the row's current position.
			linearLayout.setOnClickListener(new LabourItemOpenListener(this, position));
			
		return convertView;
	}

}
