/*
 * Gives the same navigation as ForgotPasswordClickListener, but it is reached through the
 * LoginViewSetupRunnable that wired it. Exceptions are only printed.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

/**
 * Navigates from the login screen to {@link ForgotPassword}.
 */
final class ForgotPasswordLinkListener implements View.OnClickListener {

    final LoginViewSetupRunnable viewSetup;

    ForgotPasswordLinkListener(LoginViewSetupRunnable setup) {
        this.viewSetup = setup;
    }

    @Override
    public void onClick(View view) {
        try {
            // The activity comes from the runnable's final field, the same LoginActivity the setup
            // bound its views to.
            Intent switchActivityIntent = new Intent(viewSetup.loginActivity, ForgotPassword.class);
            viewSetup.loginActivity.startActivity(switchActivityIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
