/*
 * Calls the page's ApplyCssFontstyleBasedOnPhone function with 'sans' each time a page finishes
 * loading, so reloads get the style as well.
 */
package com.jalvilin;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FormWebViewClient extends WebViewClient {
    final FormActivity activity;

    FormWebViewClient(FormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        try
        {
            // Uses the static webView rather than the view argument.
            FormActivity.webView.loadUrl("javascript:ApplyCssFontstyleBasedOnPhone('sans')");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
