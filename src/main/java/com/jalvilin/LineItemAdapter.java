/*
 * Binds LabourItem entries into rows of R.layout.custom_row, each showing an item code, a
 * description, a rate, a quantity and a cost computed as rate times quantity. Each row also has a
 * checkbox whose state lives in checkedStates, keyed by position. LineItemCheckListener writes
 * that map and getView reads it back on every bind. selectedPosition and expandedPosition, both -1
 * at start, decide whether a row's checkbox is shown.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavia.R;

import java.text.DecimalFormat;
import java.util.List;

public final class LineItemAdapter extends ArrayAdapter
{
	protected int selectedPosition = -1;

	protected int expandedPosition = -1;

	List items;

	Context context;

	int layoutResId;

	/**
	 * Checked flag per row position; positions never stored read as false.
	 */
	SparseBooleanArray checkedStates;

	public LineItemAdapter(final Context argContext, final List data)
	{
		super(argContext, R.layout.custom_row, data);
		this.items = data;
		this.context = argContext;
		this.layoutResId = R.layout.custom_row;
		this.checkedStates = new SparseBooleanArray();
	}

	@Override
	public final View getView(final int position, final View view, final ViewGroup viewGroup)
	{
		View itemView = null;
		// A fresh, empty holder is tagged onto the row on each bind, so the views are looked up
		// again every time.
		final RowViewHolder holder = new RowViewHolder();
		if (view == null)
		{
			// The context must be an Activity, or this cast throws; attachToRoot is false because
			// the list view adds the row itself.
			final LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
			itemView = inflater.inflate(this.layoutResId, viewGroup, false);
		}
		else
			itemView = view;

		// get line item elements
		final TextView itemcode = (TextView) itemView.findViewById(R.id.item_code_txt);
		final TextView quantity = (TextView) itemView.findViewById(R.id.desc_txt);
		final TextView remark = (TextView) itemView.findViewById(R.id.rate_txt);
		final TextView shortDesc = (TextView) itemView.findViewById(R.id.unit_txt);
		final TextView msg = (TextView) itemView.findViewById(R.id.calculation_txt);
		final LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.chkEnable_layout);
		final CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.swipe_button1);

		linearLayout.setVisibility(View.GONE);
		// The tag is set before setChecked, so a listener that fires during setChecked stores the
		// state under this row's position.
		checkBox.setTag(Integer.valueOf(position));
		checkBox.setChecked(this.checkedStates.get(position));
		itemView.setTag(holder);

		final LabourItem item = (LabourItem) this.items.get(position);

		// The item and its lists are indexed by the same row position, so each list in the item at
		// position n needs at least n+1 entries.
		itemcode.setText((String) item.itemCodes.get(position));
		quantity.setText((String) item.descriptions.get(position));
		remark.setText((String) item.rates.get(position));
		shortDesc.setText((String) item.quantities.get(position));

		// Pattern #.00 gives two decimals but no leading zero, e.g. 0.5 formats as .50.
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		Log.d("synedor", "value:" + "itemcode:" + (String) item.itemCodes.get(position));
		Log.d("synedor", "value" + "desc:" + (String) item.descriptions.get(position));
		Log.d("synedor", "value" + "rate:" + (String) item.rates.get(position));
		Log.d("synedor", "value" + "quantity:" + (String) item.quantities.get(position));
		String pom_cost = "";
		// The cost is computed only when both rate and quantity are non-empty, else it is blank, so a
		// recycled row shows no earlier cost; non-numeric text makes parsing throw. For example,
		// rate 12.5 and quantity 3 give 37.50.
		if (!((String) item.rates.get(position)).equalsIgnoreCase("")
				&& !((String) item.quantities.get(position)).equalsIgnoreCase(""))
		{
			double result = (Double.parseDouble((String) item.rates.get(position)) * Double
			    .parseDouble((String) item.quantities.get(position)));
			pom_cost = String.valueOf(decimalFormat.format(result));
		}
		msg.setText(pom_cost);

		// With nothing selected every checkbox is hidden. With selectedPosition 2 and
		// expandedPosition -1, row 2 is made visible and other rows keep the visibility their
		// recycled view had. The expanded row is hidden.
		if (this.selectedPosition == -1)
			checkBox.setVisibility(View.GONE);
		else if ((this.expandedPosition == -1) && (this.selectedPosition == position))
			checkBox.setVisibility(View.VISIBLE);
		else if (this.expandedPosition == position)
			checkBox.setVisibility(View.GONE);

		checkBox.setOnCheckedChangeListener(new LineItemCheckListener(this, checkBox, linearLayout));

		return itemView;
	}
	
    @Override
    public final void notifyDataSetChanged() 
    { 
        super.notifyDataSetChanged();
    } 
	
	
}
