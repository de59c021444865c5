/*
 * Click handler, wired by LoginViewSetupRunnable to the login-type row. It restarts the activity's
 * stored animation on the login details layout.
 */
package com.jalvilin;

import android.view.View;

/**
 * Plays the login-details animation {@link LoginActivity#loginDetailsAnimation}.
 */
final class LoginDetailsAnimationListener implements View.OnClickListener {

    final LoginViewSetupRunnable viewSetup;

    LoginDetailsAnimationListener(LoginViewSetupRunnable setup) {
        this.viewSetup = setup;
    }

    @Override
    public void onClick(View view) {
        try {
            // Clearing first drops any running or finished animation, so each tap replays it from
            // the start.
            viewSetup.loginActivity.loginDetailsLayout.clearAnimation();
            viewSetup.loginActivity.loginDetailsLayout.setAnimation(viewSetup.loginActivity.loginDetailsAnimation);
            viewSetup.loginActivity.loginDetailsLayout.startAnimation(viewSetup.loginActivity.loginDetailsAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
