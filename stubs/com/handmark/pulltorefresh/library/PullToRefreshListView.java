// Stand-in for the pull-to-refresh widget library's com.handmark.pulltorefresh.library.PullToRefreshListView
// (not available here). A plain ListView with one header row (a progress bar shown while refreshing, so
// item positions start at 1): pulling down from the top and letting go starts the refresh listener,
// onRefreshComplete() ends it, and the last-item listener is called each time the last row comes into view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

public class PullToRefreshListView extends ListView {

	private final ProgressBar progressBar;
	private PullToRefreshBase.OnRefreshListener onRefreshListener;
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean refreshing;
	private boolean lastItemVisible;
	private float pullStartY = -1;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout header = new FrameLayout(context);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		header.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		addHeaderView(header, null, false);
		setOnScrollListener(new LastItemWatcher());
	}

	public ListView getRefreshableView() {
		return this;
	}

	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (pullStartY < 0 && isAtTop()) {
				pullStartY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pullStartY >= 0 && event.getY() - pullStartY > getHeight() / 6f && isAtTop() && !refreshing
					&& onRefreshListener != null) {
				refreshing = true;
				progressBar.setVisibility(View.VISIBLE);
				onRefreshListener.onRefresh();
			}
			pullStartY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			pullStartY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private final class LastItemWatcher implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			boolean visible = totalItemCount > getHeaderViewsCount()
					&& firstVisibleItem + visibleItemCount >= totalItemCount;
			if (visible && !lastItemVisible && onLastItemVisibleListener != null) {
				onLastItemVisibleListener.onLastItemVisible();
			}
			lastItemVisible = visible;
		}
	}
}
