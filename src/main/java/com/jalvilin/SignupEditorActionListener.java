/*
 * Submits the signup form when the keyboard sends Enter or the done action from a field.
 */
package com.jalvilin;

import android.view.KeyEvent;
import android.widget.TextView;

final class SignupEditorActionListener implements TextView.OnEditorActionListener {
    final SignupActivity activity;

    SignupEditorActionListener(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Submit on the Enter key or the IME "done" action
        if ((keyEvent == null || keyEvent.getKeyCode() != 66) && i != 6) {
            return false;
        }
        this.activity.submitForm();
        // Returns false even after submitting, so the editor's default handling of the action
        // still runs.
        return false;
    }
}
