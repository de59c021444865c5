/*
 * Shows or hides DetailsActivity.scrollView each time the form WebView's layout changes, based on
 * how much of the root view lies outside the visible window frame. The covered height is the root
 * view height minus the visible frame height. If it exceeds 98 dp (50 + 48, converted to pixels),
 * the scroll view is hidden; otherwise it is shown. Errors are logged.
 */
package com.jalvilin;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jalvilin.worker.Logger;

final class FormsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final FormsUpdater owner;

	private final WebView webView;

	FormsLayoutListener(final FormsUpdater owner, final WebView webView) {
		this.owner = owner;
		this.webView = webView;
	}

	@Override
	public final void onGlobalLayout() {

		try{
			Rect r = new Rect();
			webView.getWindowVisibleDisplayFrame(r);
			int heightDiff = webView.getRootView()
					.getHeight() - (r.bottom - r.top);

			Resources resources = DetailsActivity.currentActivity.getResources();

			float savedHeight =  TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP ,
							50, resources.getDisplayMetrics());
			float minHeight =  TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 48, resources.
							getDisplayMetrics());

			// Example: at a density of 2.0 the threshold is 100 + 96 = 196 px, so a 600 px gap
			// hides the scroll view and a 0 px gap shows it.
			float scrollHeight = savedHeight+ minHeight;

			// A large gap between root and visible frame means the soft keyboard is showing
			if (heightDiff > scrollHeight) {
				DetailsActivity.scrollView
						.setVisibility(LinearLayout.GONE);
			} else {
				DetailsActivity.scrollView
						.setVisibility(LinearLayout.VISIBLE);
			}

		} catch (Exception e) {
			Logger.logError(DetailsActivity.logTag ,
					"updateFormsDetails",DetailsActivity.analyticsTag , e);
		}
	}
}
