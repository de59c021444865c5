/*
 * ArrayAdapter that draws labour rows. Each row shows the item code, description, rate, quantity,
 * an invoiced mark, a computed total and a checkbox. checkedStates keeps the checked flags by
 * position, and getCheckedPositions reads them back. activePosition and pendingPosition, both -1
 * at first, decide whether a row's checkbox is visible; setPendingPosition changes one and
 * redraws. Every getView call attaches new click, long-click and checked-change listeners that
 * refer back to this adapter.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavia.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class SelectableRowAdapter extends ArrayAdapter<List> {

    List items;
    Context context;
    int rowLayoutId;
    /**
     * Maps row position to its checked flag. A position that was never set reads as false.
     */
    SparseBooleanArray checkedStates;
    protected int activePosition;
    protected int pendingPosition;

    public SelectableRowAdapter(Context ctx, List listdata) {
        super(ctx, R.layout.custom_row, listdata);
        // -1 means no row is active, and getView then hides every checkbox.
        activePosition = -1;
        pendingPosition = -1;
        items = listdata;
        context = ctx;
        rowLayoutId = R.layout.custom_row;
        checkedStates = new SparseBooleanArray();
    }

	public final ArrayList getCheckedPositions()
    {
        ArrayList checkList = new ArrayList();
        // Positions are scanned from 0 up to items.size(), so the result is ascending. For
        // example, checks at 0 and 2 of three rows give [0, 2].
        for(int i = 0; i < items.size(); i++)
        {
            if(checkedStates.get(i))
                checkList.add(i);
        }
        return checkList;
    }

	public final void setPendingPosition(int position)
    {
		try{
		 pendingPosition = position;
		 notifyDataSetChanged();
		}catch(Exception e)
		{
			e.printStackTrace();
		} 
    }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		RowViewHolder ViewsHolder = new RowViewHolder();
        View myView= convertView;
        
		if (myView == null) {
			// A recycled convertView is reused. Only when there is none is the row layout
			// inflated, and that step needs context to be an Activity.
			myView = ((Activity) this.context).getLayoutInflater().inflate(rowLayoutId, parent,false);
		 }
		TextView section = (TextView) myView.findViewById(R.id.item_code_txt);
		 
		TextView desc = (TextView) myView.findViewById(R.id.desc_txt);
		 
		TextView rate= (TextView)myView.findViewById(R.id.rate_txt);
		 
		TextView unit= (TextView)myView.findViewById(R.id.unit_txt);
		
		TextView calculationtTxt= (TextView)myView.findViewById(R.id.calculation_txt);
		 
		LinearLayout linearlayout=(LinearLayout)myView.findViewById(R.id.chkEnable_layout);
		 
		CheckBox chkEnable=(CheckBox)myView.findViewById(R.id.swipe_button1);
		
		FrameLayout frontlayout=(FrameLayout)myView.findViewById(R.id.main_layout);
		
		ImageView checkmark=(ImageView)myView.findViewById(R.id.to_invoice_check);
		
		 chkEnable.setTag(position);
		 // The checkbox shows the stored state for this position, so a position that was never
		 // checked shows unchecked on a recycled view.
		 chkEnable.setChecked(checkedStates.get(position));
		 myView.setTag(ViewsHolder);
		 
		// Each item is cast to LabourItem, and its lists are indexed by the row position, not by
		// index 0.
		LabourItem owTTTclass= (LabourItem)items.get(position);
		
		section.setText(owTTTclass.itemCodes.get(position));
		desc.setText(owTTTclass.descriptions.get(position));
		rate.setText(owTTTclass.rates.get(position));
		unit.setText(owTTTclass.quantities.get(position));
		
		// A flag of "0" hides the invoiced mark. Any other value, including "", shows it, and a
		// null flag throws.
		if(owTTTclass.invoiceFlags.get(position).equalsIgnoreCase("0"))
		{checkmark.setVisibility(View.INVISIBLE);
		}
		else 
		{checkmark.setVisibility(View.VISIBLE);
		}
		// The pattern "#.00" always prints two decimals but no leading zero, so 0.5 shows as
		// ".50".
		DecimalFormat df = new DecimalFormat("#.00");
		if (!owTTTclass.rates.get(position).equalsIgnoreCase("") && !owTTTclass.quantities.get(position).equalsIgnoreCase(""))
		{
		// Shows rate multiplied by unit with two decimals, for example 12.5 × 3 → "37.50", and
		// blank when either is empty. Non-numeric values throw NumberFormatException.
		calculationtTxt.setText(String.valueOf(df.format(Double.parseDouble(owTTTclass.rates.get(position))*Double.parseDouble(owTTTclass.quantities.get(position)))));
		}
		else
			calculationtTxt.setText("");
		// New listeners are built for this position on every call, replacing the ones left from
		// the view's earlier use.
		frontlayout.setOnClickListener(new CheckableRowClickListener( this,chkEnable,linearlayout,position));
		frontlayout.setOnLongClickListener(new LabourLongClickListener(this,owTTTclass,position));
		
		
		// With no active row, the checkbox is gone. Otherwise, the active row shows it when
		// nothing is pending and the pending row hides it. Any other row keeps the visibility its
		// recycled view already had.
		if(activePosition==-1)
        {
        
        chkEnable.setVisibility(View.GONE);
        }
		else
		{
			if(pendingPosition == -1 && activePosition==position){
			 chkEnable.setVisibility(View.VISIBLE);
			}
			else {
				if(pendingPosition==position){
					chkEnable.setVisibility(View.GONE);
				}
			}
		}
		 
		 chkEnable.setOnCheckedChangeListener(new LabourRowCheckChangeListener( this,chkEnable,linearlayout));
		 
        return myView;
	}

	@Override
	public final void notifyDataSetChanged()
	{
		try{
			// The refresh is wrapped so that any exception it raises is printed instead of
			// reaching the caller.
			super.notifyDataSetChanged();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
