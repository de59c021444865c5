/*
 * Runs the back-button tap. It plays the activity's fade animation on the tapped view, then
 * finishes the activity. While AppParameters.retryFlag is set, it shows a toast asking the user to
 * close or save the opened form first instead.
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.synedor.common.MessageUtil;

final class BackButtonClickListener implements View.OnClickListener {

	final DetailsActivity activity;

	BackButtonClickListener(final DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		try {
			v.startAnimation(activity.fadeAnimation);
			if (AppParameters.retryFlag) {
				MessageUtil.showToast(DetailsActivity.currentActivity, "Please first Close/Save opened form ", 0);
			} else {
				activity.finish();
			}

		} catch (final Exception e) {
			Logger.logError(DetailsActivity.logTag, "onCreate(): back_img_layoutOnClick", DetailsActivity.analyticsTag, e);
		}

	}
}
