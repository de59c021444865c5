/*
 * Keeps LoginActivity's static remember-me state in step with a toggle. Each change writes both
 * the boolean and its string form, and the login handlers later pass the string form to
 * updateLoginData2.
 */
package com.jalvilin;

import android.widget.CompoundButton;

/**
 * Updates the static remember-me flags when the toggle changes.
 */
final class AutoLoginToggleListener implements CompoundButton.OnCheckedChangeListener {

    final LoginViewSetupRunnable viewSetup;

    AutoLoginToggleListener(LoginViewSetupRunnable setup) {
        this.viewSetup = setup;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        try {
            if (isChecked) {
                // The boolean and the "true"/"false" string must always change together, so both
                // are set in each branch.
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
