/*
 * Click handler that sends a view click to the SendMessageActivity's back-press handling, so it
 * acts like the system Back key; exceptions are printed and ignored.
 */
package com.jalvilin;

import android.view.View;

final class BackPressClickListener implements View.OnClickListener {
    final SendMessageActivity activity;

    BackPressClickListener( SendMessageActivity activity ) {
        this.activity = activity;
    }

    public final void onClick( View p1 ) {
        try
        {
            activity.onBackPressed();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
