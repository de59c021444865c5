/*
 * Editor action listener that sends the message from the SendMessageActivity when the keyboard
 * reports Enter or the Done action.
 */
package com.jalvilin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class MessageEditorActionListener implements TextView.OnEditorActionListener {
    final SendMessageActivity activity;

    MessageEditorActionListener( SendMessageActivity activity ) {
        this.activity = activity;
    }

    public final boolean onEditorAction( TextView p1, int p2, KeyEvent p3 ) {


        if(p3!=null&&(p3.getKeyCode() == KeyEvent.KEYCODE_ENTER) || p2 == EditorInfo.IME_ACTION_DONE)
        {
            activity.sendMessage();
        }
        // Returning false leaves the event unconsumed, so default handling still runs.
        return false;
    }
}
