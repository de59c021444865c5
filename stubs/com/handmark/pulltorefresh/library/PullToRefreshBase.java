// Stand-in for the pull-to-refresh widget library's com.handmark.pulltorefresh.library.PullToRefreshBase
// (not available here). Only its two listener types are used by the app; the list itself is
// PullToRefreshListView.
package com.handmark.pulltorefresh.library;

public final class PullToRefreshBase {

	/** Called when the user pulls the list down from its top and lets go. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** Called when the last row of the list comes into view. */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private PullToRefreshBase() {
	}
}
