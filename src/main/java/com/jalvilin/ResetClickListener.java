/*
 * On tap, runs DetailsActivity.syncMediaAndOthers(); any exception it throws is printed to the
 * stack trace rather than passed on.
 */
package com.jalvilin;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

	final DetailsActivity activity;

	ResetClickListener(final DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		try {
			DetailsActivity.syncMediaAndOthers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
