/*
 * Does the same remember-me update as AutoLoginToggleListener, but holds a LoginActivity instead
 * of the setup runnable. Each check change sets the static boolean and its "true"/"false" string
 * together.
 */
package com.jalvilin;

import android.widget.CompoundButton;

/**
 * Sets the static remember-me flags from the checked state.
 */
final class RememberMeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity loginActivity;

    RememberMeCheckListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        try {
            if (isChecked) {
                // The string form is what the login handlers pass to updateLoginData2, so both
                // must be updated in each branch.
                LoginActivity.rememberMe = true;
                LoginActivity.rememberMeValue = "true";
            } else {
                LoginActivity.rememberMe = false;
                LoginActivity.rememberMeValue = "false";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
