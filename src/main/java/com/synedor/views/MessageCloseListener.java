/*
 * Closes the message screen on click by finishing the activity; any exception from finish is
 * printed and swallowed.
 */
package com.synedor.views;

import android.view.View;

final class MessageCloseListener implements View.OnClickListener {

    final MessageActivity activity;

    MessageCloseListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
