/*
 * Dialog-button handler that opens WebViewActivity from the activity it was given, ignoring the
 * dialog and button index passed in; a failure to start it is printed rather than thrown.
 */
package com.jalvilin;

import android.content.DialogInterface;
import android.content.Intent;

final class WebViewLaunchListener implements android.content.DialogInterface.OnClickListener {
    final DetailsActivity activity;

    WebViewLaunchListener(DetailsActivity detailsactivity){
        activity = detailsactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i){
        try {
            Intent intent = new Intent(activity, WebViewActivity.class);
            activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
