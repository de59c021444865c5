/*
 * Click handler that finishes the SendMessageActivity it was given, closing the screen; an
 * exception from finish is printed and dropped.
 */
package com.jalvilin;

import android.view.View;

final class MessageCloseClickListener implements View.OnClickListener {
    final SendMessageActivity activity;

    MessageCloseClickListener( SendMessageActivity activity ) {
        this.activity = activity;
    }

    public final void onClick( View p1 ) {
        try
        {
            activity.finish();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
