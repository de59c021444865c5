package com.synedor.views;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

import java.util.ArrayList;

/**
 * Stops of the route shown in RouteDetails: each row holds the stop name and a navigate icon.
 * Names, latitudes and longitudes are parallel lists (the first point of each stop).
 */
final class StopAdapter extends BaseAdapter {

	final RouteDetails details;
	final FragmentActivity activity;
	ArrayList names;
	ArrayList latitudes;
	ArrayList longitudes;

	StopAdapter(RouteDetails routeDetails, FragmentActivity fragmentActivity, ArrayList nameList, ArrayList latitudeList, ArrayList longitudeList) {
		details = routeDetails;
		activity = fragmentActivity;
		names = nameList;
		latitudes = latitudeList;
		longitudes = longitudeList;
	}

	@Override
	public final int getCount() {
		return names.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View createView = null;
		try {
			LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			createView = inflater.inflate(R.layout.stop_list_item, null);
			LinearLayout content = (LinearLayout) createView.findViewById(R.id.stop_list_item_layout);
			TextView nameView = (TextView) createView.findViewById(R.id.stop_name_txt);
			ImageView navigateView = (ImageView) createView.findViewById(R.id.stop_navigate_img);
			nameView.setText((CharSequence) names.get(position));
			navigateView.setOnClickListener(new StopNavigateClickListener(this, position));
			CommonUtils.overrideFonts(App.getAppContext(), content);
		} catch (Exception e) {
			Logger.logError("StopAdapter", "getView", "StopAdapter", e);
		}
		return createView;
	}
}
