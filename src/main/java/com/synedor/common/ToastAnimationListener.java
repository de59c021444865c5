package com.synedor.common;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.jalvilin.worker.Logger;

/**
 * Removes a banner's view from its parent once its out-animation has ended.
 */
final class ToastAnimationListener implements Animation.AnimationListener {
	private final NotificationBuilder builder;

	ToastAnimationListener(NotificationBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		try {
			final View view = builder.getView();
			// Removed on the next frame, because a view may not leave its parent while it draws.
			view.post(new Runnable() {
				public void run() {
					ViewGroup parent = (ViewGroup) view.getParent();
					if (parent != null) {
						parent.removeView(view);
					}
				}
			});
		} catch (Exception e) {
			Logger.logError("ToastAnimationListener", "onAnimationEnd()", "ToastAnimationListener", e);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
