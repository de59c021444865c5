package com.jalvilin;

import android.view.animation.Animation;

import com.jalvilin.worker.Logger;

/**
 * At the end of the login-details animation, switches between account-id and e-mail login.
 */
final class LoginTypeAnimationListener implements Animation.AnimationListener {

	final LoginActivity loginActivity;

	LoginTypeAnimationListener(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		try {
			LoginActivity.loginWithAccountId = !LoginActivity.loginWithAccountId;
			loginActivity.showLoginType();
		} catch (Exception e) {
			Logger.logError(LoginActivity.tagName, "onAnimationEnd()", LoginActivity.logCategory, e);
		}
	}
}
