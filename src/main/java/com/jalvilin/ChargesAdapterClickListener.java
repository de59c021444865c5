package com.jalvilin;

import android.view.View;

/**
 * Rebuilds the charges list from the "job" entries and reloads the helper.
 */
final class ChargesAdapterClickListener implements View.OnClickListener {
	final ChargesActivity activity;

	ChargesAdapterClickListener(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	public final void onClick(View view) {
		try {
			// A fresh adapter replaces the old one, so the list shows the current entries.
			activity.chargesAdapter = new com.synedor.adapters.EntryListAdapter(activity, SplashActivity.loadEntries("job"));
			activity.chargesListView.setAdapter(activity.chargesAdapter);
			activity.chargesHelper.reload();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
