/*
 * Forwards a click on the signup submit button to SignupActivity.submitForm. Any exception it
 * raises is logged rather than thrown.
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.Logger;

final class SignupSubmitClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupSubmitClickListener(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }

    public final void onClick(View view) {
        try {
            activity.submitForm();
        } catch (Exception e) {
            Logger.logError(SignupActivity.logTag, "submit_btn.setOnClickListener()", this.activity.screenName, e);
        }
    }
}
