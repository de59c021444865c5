/*
 * Click handler that calls sendMessage on its SendMessageActivity; exceptions are printed, so a
 * failed send does not propagate from the click.
 */
package com.jalvilin;

import android.view.View;

final class MessageSendClickListener implements View.OnClickListener {
    final SendMessageActivity activity;

    MessageSendClickListener( SendMessageActivity activity ) {
        this.activity = activity;
    }

    public final void onClick( View p1 ) {
        try
        {
            activity.sendMessage();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
