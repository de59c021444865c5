/*
 * When the last list item scrolls into view, this sets the shared static scrollOnUpdate to 0 and
 * runs GetDataTask. The pull-to-refresh listener sets 1 instead, which tells the two requests
 * apart.
 */
package com.jalvilin;

import android.content.Context;

final class AlertListPullRefreshListener implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {

	final AlertListviewActivity alertListviewActivity;

	AlertListPullRefreshListener(AlertListviewActivity activity) {
		super();
		alertListviewActivity = activity;
	}

	@Override
	public final void onLastItemVisible() {
		try {
			// The static flag must be set before execute so that the task sees this request's
			// value.
			AlertListviewActivity.scrollOnUpdate = 0;
			new GetDataTask(alertListviewActivity, (byte) 0).execute(new Context[]{alertListviewActivity});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
