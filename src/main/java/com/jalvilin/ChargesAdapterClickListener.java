/*
 * On click, rebuilds the charges screen's list adapter from the "job" slider items and then
 * toggles the activity's slider. Any failure is only printed.
 */
package com.jalvilin;

import android.view.View;

final class ChargesAdapterClickListener implements View.OnClickListener {
	final ChargesActivity activity;

	ChargesAdapterClickListener(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	public final void onClick(View view) {
		try {
			activity.jobAdapter = new com.synedor.adapters.EntryListAdapter(activity, SplashActivity.getUtilitySliderItems("job"));
			activity.listView.setAdapter(activity.jobAdapter);
			activity.sliderHelper.toggle();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
