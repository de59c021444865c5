/*
 * Submits the password change from the keyboard. changePassword is called for an Enter key event
 * (66) or the Done action (6).
 */
package com.jalvilin;

import android.view.KeyEvent;
import android.widget.TextView;

final class PasswordEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final ChangePassword passwordActivity;

    PasswordEditorActionListener(ChangePassword changepassword) {
        passwordActivity = changepassword;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // This groups as (event present and Enter) or Done. A Done action with a null event still
        // fires.
        if (keyevent != null && keyevent.getKeyCode() == 66 || i == 6) {
            passwordActivity.changePassword();
        }
        return false;
    }
}
