/*
 * Toggles the slider of a DetailsActivity when the SwipeListener base reports a right swipe;
 * errors are logged rather than thrown.
 */
package com.jalvilin;

import com.jalvilin.worker.Logger;

final class DetailsLayoutClickListener extends SwipeListener {

	final DetailsActivity activity;

	/**
	 * The first activity goes to the SwipeListener base, while the second is the one whose slider
	 * gets toggled.
	 */
	DetailsLayoutClickListener(final DetailsActivity activity, final DetailsActivity swipeActivity) {
		super(activity);
		this.activity = swipeActivity;
	}

	@Override
	public final void onSwipeRight() {
		try {
			activity.slider.toggle();
		} catch (final Exception e) {
			Logger.logError(DetailsActivity.logTag, "onCreate(): details_layoutOnClick", DetailsActivity.analyticsTag, e);
		}
	}
}
