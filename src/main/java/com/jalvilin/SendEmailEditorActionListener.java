/*
 * Editor action listener that, on Enter or the Done action, reads the email form into the
 * SendEmailActivity and calls sendEmail2, the same steps the done button takes.
 */
package com.jalvilin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SendEmailEditorActionListener implements TextView.OnEditorActionListener {
    final SendEmailActivity activity;

    SendEmailEditorActionListener( SendEmailActivity activity ) {
        this.activity = activity;
    }

    public final boolean onEditorAction( TextView p1, int p2, KeyEvent p3 ) {


        if(p3!=null&&(p3.getKeyCode() == KeyEvent.KEYCODE_ENTER) || p2 == EditorInfo.IME_ACTION_DONE)
        {
            activity.email = activity.sendToField.getText().toString().trim();
            activity.subject = activity.subjectField.getText().toString();
            activity.body = activity.descField.getText().toString();
            activity.sendEmail2();
        }
        // Returning false leaves the action unconsumed, so default keyboard handling still
        // happens.
        return false;
    }
}
