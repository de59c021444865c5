/*
 * Handles touches on a form's WebView. On every touch event, picture data waiting in
 * AppParameters.pendingPictureData is passed to the page's SetJobPicturebasebit function, then
 * cleared so it is sent only once. On a finger-down, it re-enables scrolling of the sticky scroll
 * view and calls the page's CheckFormEditing function. It also hides the form's details container
 * and detaches it from its parent layout.
 */
package com.jalvilin;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jalvilin.worker.AppParameters;

final class FormTouchListener implements View.OnTouchListener{

	final FormsUpdater owner;

	private final WebView webView;

	private final LinearLayout container;

	private final LinearLayout parentLayout;

	FormTouchListener(final FormsUpdater owner, final WebView webView, final LinearLayout container,
			final LinearLayout parentLayout) {
		this.owner = owner;
		this.webView = webView;
		this.container = container;
		this.parentLayout = parentLayout;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (AppParameters.pendingPictureData != null
				&& !AppParameters.pendingPictureData
				.equalsIgnoreCase("")) {
			webView.loadUrl("javascript:SetJobPicturebasebit('"
					+ AppParameters.pendingPictureData + "')");
			AppParameters.pendingPictureData = "";
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			DetailsActivity.stickyScrollView
					.setScrollEnabled(true);
			webView.loadUrl("javascript:CheckFormEditing()");
			container
					.setVisibility(View.GONE);
			parentLayout
					.removeView(container);
		}
		// Returning false leaves the event unconsumed, so the WebView still handles the touch
		// itself.
		return false;
	}
}
