/*
 * Backs the parts search list. Each row shows a code, name and price taken from three parallel
 * lists at the same position. Row views are inflated once and then reused through convertView,
 * with their text rewritten on every call.
 */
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
 * @brief Adapter class, it is used to show the items as per the search in SearchPartsItems
 * 
 * 
 */
final class PartsItemAdapter extends BaseAdapter {
	final SearchPartsItems activity;
	private ArrayList codes;
	private ArrayList names;
	private ArrayList prices;
	private LayoutInflater inflater = null;
	Context context;

	public PartsItemAdapter(SearchPartsItems searchCallActivity, Context context, ArrayList code, ArrayList name, ArrayList price) {
		activity = searchCallActivity;
		this.context = context;
		//item codes
		codes = code;
		//item names
		names = name;
		//item prices
		prices = price;
		this.inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

	}

	public final int getCount() {
		// The row count comes from the price list alone, and a null price list gives 0 rows. The
		// code and name lists must be at least as long, or getView throws.
		return prices != null ? prices.size() : 0;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final android.view.View getView(int position, android.view.View convertView, final ViewGroup parent) {
		
		// set the layout to be display when the list adapter will call, if
		// convertView is null
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.rowforsearchpartsitem, null);
		}
		// Despite the names, item_name_txt holds the item_code_txt view and shows the code, while
		// item_code_txt holds the item_name_txt view and shows the name.
		TextView item_name_txt = (TextView)convertView.findViewById(R.id.item_code_txt);
		TextView item_code_txt = (TextView)convertView.findViewById(R.id.item_name_txt);
		TextView item_pricing_txt = (TextView)convertView.findViewById(R.id.item_pricing_txt);
		LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.main_layout);
		
		// A fresh listener is attached on each call, so a reused row view opens the item it now
		// shows, not the one it was first built for.
		linearLayout.setOnClickListener(new PartsItemOpenListener(this, position));
	
		item_name_txt.setText(((CharSequence)codes.get(position)));
		item_code_txt.setText(((CharSequence)names.get(position)));
		item_pricing_txt.setText(((CharSequence)prices.get(position)));
		
		return convertView;
	}

}
