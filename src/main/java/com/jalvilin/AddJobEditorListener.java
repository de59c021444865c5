/*
 * Lets keyboard users submit an AddJob form. Either an Enter key event or the IME Done action
 * calls AddJob's submit click.
 */
package com.jalvilin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Submits the job through {@link AddJob#performSubmitClick()} when enter or done is pressed.
 */
final class AddJobEditorListener implements TextView.OnEditorActionListener {

    final AddJob addJob;

    AddJobEditorListener(AddJob activity) {
        this.addJob = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for many soft-keyboard actions, so it is null-checked before
        // getKeyCode. IME Done alone can then still trigger the submit.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            addJob.performSubmitClick();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the submit.
        return false;
    }
}
