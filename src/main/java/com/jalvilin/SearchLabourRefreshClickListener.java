/*
 * On click, rebuilds the SearchLabourItem results list from the splash screen's "job" utility
 * slider items, binds it to resultsListView and toggles adShowHelper. Any exception is only
 * printed.
 */
package com.jalvilin;

import android.view.View;

import com.synedor.adapters.EntryListAdapter;

final class SearchLabourRefreshClickListener implements android.view.View.OnClickListener {
	final SearchLabourItem activity;

	SearchLabourRefreshClickListener(SearchLabourItem searchLabourItem) {
		activity = searchLabourItem;
	}

	public final void onClick(View view) {
		try {
		  activity.resultsAdapter = new EntryListAdapter(activity, SplashActivity.getUtilitySliderItems("job"));
		  activity.resultsListView.setAdapter(activity.resultsAdapter);
		  activity.adShowHelper.toggle();
	  } catch (Exception e1) {
	    e1.printStackTrace();
	  }
	}
}
