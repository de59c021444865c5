/*
 * Dialog button handler that loads the URL given at construction into the static form web view. A
 * javascript: URL runs its code in the current page.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class FormUrlDialogListener implements android.content.DialogInterface.OnClickListener {
    final FormActivity activity;
    private final String url;

    FormUrlDialogListener(FormActivity activity, String s) {
        this.activity = activity;
        url = s;
    }

    public final void onClick(DialogInterface dialog, int which) {
        try
        {
            FormActivity.webView.loadUrl(url);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
