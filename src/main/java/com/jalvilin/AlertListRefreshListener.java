/*
 * On a pull-to-refresh gesture, this sets the shared static scrollOnUpdate to 1 and then runs
 * GetDataTask for the alert list. The end-of-list load sets 0 instead.
 */
package com.jalvilin;

import android.content.Context;

final class AlertListRefreshListener implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {

	final AlertListviewActivity alertListviewActivity;

	AlertListRefreshListener(AlertListviewActivity activity) {
		super();
		alertListviewActivity = activity;
	}

	@Override
	public final void onRefresh() {
		try {
			AlertListviewActivity.scrollOnUpdate = 1;
			new GetDataTask(alertListviewActivity, (byte) 0).execute(new Context[]{alertListviewActivity});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
