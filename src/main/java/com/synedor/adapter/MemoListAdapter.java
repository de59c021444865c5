/*
 * Shows memo rows from two parallel lists, message text and timestamp, with one row per message.
 * getCount uses the messages list, so dates must be at least as long. Each getView call inflates a
 * new row, sets the memo text, reformats the timestamp and applies the shared fonts to the row.
 */
package com.synedor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class MemoListAdapter extends BaseAdapter {
	public Activity activity;
	ArrayList dates;
	ArrayList messages;
	public MemoListAdapter(ArrayList messages, ArrayList dates,Activity activity) {
		this.messages =  messages;
		this.dates=dates;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return messages.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the memo.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final LayoutInflater vi = (LayoutInflater)App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The convertView value assigned above is replaced here, so rows are never reused.
		v = vi.inflate(R.layout.memos_listview_item_layout, null);
		
		TextView memos_txt =(TextView)v.findViewById(R.id.memoms_txt);
		TextView memoms_time =(TextView)v.findViewById(R.id.memoms_time);		
		// The message element is cast to CharSequence, so the list must hold strings or other
		// CharSequences.
		memos_txt.setText((CharSequence)messages.get(position));
		
		LinearLayout memos_list_item_layout=(LinearLayout)v.findViewById(R.id.memos_list_item_layout);
		
		// Parses the stored yyyy-MM-dd HH:mm:ss form so it can be redisplayed as day, short month
		// name, year, hours and minutes, with seconds dropped.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");      
		Date date = null;
		// A date not in "yyyy-MM-dd HH:mm:ss" leaves date null, and the raw string is then
		// shown as is.
		try {
			date = formatter.parse((String)dates.get(position));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat newformat = new SimpleDateFormat("dd-MMM-yyyy HH:mm"); 
		memoms_time.setText(date != null ? newformat.format(date) : (String)dates.get(position));  
							
		// Fonts are applied to the whole row layout after both texts are set.
		CommonUtils.overrideFonts(App.getAppContext(), memos_list_item_layout);
		return v;
	}
}
