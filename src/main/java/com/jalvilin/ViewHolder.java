package com.jalvilin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one job row (details_accordion), kept in the row's tag by JobListAdapter.
 */
final class ViewHolder {
	final JobListAdapter adapter;

	View panel;
	View jobStatusLayout;
	View navigateLayout;
	View jobDetailLayout;

	TextView descText;
	TextView jobStatusText;
	TextView navigateText;
	TextView detailsText;
	TextView projectNameText;
	TextView accordionTitleText;
	TextView jobDateText;
	TextView jobEndDateText;
	TextView jobEndDateTitleText;
	TextView jobTimeText;

	ImageView jobStatusImg;
	ImageView navigateImg;
	ImageView detailsImg;
	ImageView priorityImg;
	ImageView jobImg;

	ViewHolder(JobListAdapter jobListAdapter) {
		adapter = jobListAdapter;
	}
}
