/*
 * Saves settings when the editor reports an Enter key event or the Done action. It returns false
 * in both cases, so the platform still runs its default handling for the action.
 */
package com.jalvilin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SettingsEditorActionListener implements TextView.OnEditorActionListener {
    final AppSettings settings;

    SettingsEditorActionListener(AppSettings a) {
        settings = a;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                || (i == EditorInfo.IME_ACTION_DONE)) {
            settings.saveSettings();
        }
        return false;
    }
}
