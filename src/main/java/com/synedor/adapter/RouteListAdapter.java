/*
 * Lists routes by name. getCount is the size of the routes list, while each row shows the element
 * at the same index from the names list, so names must be at least as long as routes. The ids and
 * routes elements are stored, but getView does not read them.
 */
package com.synedor.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

import java.util.ArrayList;

public final class RouteListAdapter extends BaseAdapter {		
	public FragmentActivity activity;
	ArrayList ids;
	ArrayList names;
	ArrayList routes;
	

	public RouteListAdapter( FragmentActivity activity,ArrayList names, ArrayList ids,ArrayList routes) {
		this.activity = activity;
		this.names =  names;
		this.ids=ids;
		this.routes=routes;
		
	}

	@Override
	public int getCount() {
		return routes.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the route.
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
		// The convertView assigned above is replaced, so every call inflates a fresh row.
		v = vi.inflate(R.layout.route_list_item_layout, null);
		
		LinearLayout route_list_item_layout=(LinearLayout)v.findViewById(R.id.route_list_item_layout);		
		TextView name_txt=(TextView)v.findViewById(R.id.routes_name_txt);
		// The name element is cast to CharSequence, so names must hold strings or other
		// CharSequences.
		name_txt.setText((CharSequence)names.get(position));
		
		// Fonts are applied to the whole row layout after the name is set.
		CommonUtils.overrideFonts(App.getAppContext(), route_list_item_layout);
		return v;
	}
}
