/*
 * Editor action listener that saves the payment when a key event carries Enter or the keyboard
 * reports its Done action.
 */
package com.jalvilin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * When payment editorActionListener listener perform, then save payment
 */
final class PaymentEditorActionListener implements TextView.OnEditorActionListener {

    final PaymentActivity activity;

    PaymentEditorActionListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Either condition is enough. The Enter check only looks at the key code, and the event
        // may be null for soft-keyboard actions.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                || (actionId == EditorInfo.IME_ACTION_DONE)) {
            try {
                // Any exception from saving is printed and does not stop the editor.
                activity.savePayment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning false leaves the action unconsumed, so the view's default handling still runs.
        return false;
    }
}
