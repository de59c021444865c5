package com.jalvilin;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.jalvilin.worker.AppParameters;

/**
 * Touch handler for a saved entry's web view that passes pending picture data to the form and
 * checks for edits on each touch.
 */
final class FormWebTouchListener implements View.OnTouchListener {

    final SubFormClickListener owner;
    private final WebView formWebView;

    FormWebTouchListener(final SubFormClickListener subFormClickListenerref, final WebView formOnWebViewRef) {
        owner = subFormClickListenerref;
        formWebView = formOnWebViewRef;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Hand a pending picture over to the form once, then clear it
        if (AppParameters.pendingPictureData != null && !AppParameters.pendingPictureData.equalsIgnoreCase("")) {
            formWebView.loadUrl("javascript:SetJobPicturebasebit('" + AppParameters.pendingPictureData + "')");
            AppParameters.pendingPictureData = "";
        }
        // On ACTION_DOWN page scrolling is turned back on (a form may have turned it off).
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DetailsActivity.stickyScrollView.setScrollEnabled(true);
            formWebView.loadUrl("javascript:CheckFormEditing()");
        }
        // Returning false lets the WebView handle the touch itself.
        return false;
    }

}
