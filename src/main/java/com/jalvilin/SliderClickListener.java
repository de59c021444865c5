/*
 * Opens or closes the details activity's slider on each tap by calling toggle(); any failure is
 * logged under the slider click tag.
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.Logger;

final class SliderClickListener implements View.OnClickListener {

	final DetailsActivity activity;

	SliderClickListener(final DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		try {

			activity.slider.toggle();

		} catch (final Exception e) {
			Logger.logError(DetailsActivity.logTag, "onCreate(): slider_imgOnClick", DetailsActivity.analyticsTag, e);
		}

	}
}
