/*
 * Stores the splash activity's newPassword through the settings holder, sets it as the auth token,
 * then shows a success alert through ChangePassword. A failure at any step is logged and skips the
 * later steps, including the alert.
 */
package com.jalvilin;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

final class UpdatePasswordRunnable implements Runnable {
    final SplashActivity activity;

    UpdatePasswordRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        try {
            AppParameters.settingsHolder.updateLoginPassword2(this.activity.newPassword);
            AppParameters.setAuthToken(this.activity.newPassword);
            ChangePassword.showAlert("Success", "Successfully Updated the Password");
        } catch (Exception e) {
            Logger.logError("SplashActivity", "newPassword()", SplashActivity.tagName, e);
        }
    }
}
