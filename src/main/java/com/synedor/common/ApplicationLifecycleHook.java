package com.synedor.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalvilin.worker.Logger;

/**
 * Cancels the banners of an activity when it is destroyed.
 */
final class ApplicationLifecycleHook implements ActivityLifecycleHook, Application.ActivityLifecycleCallbacks {

	@Override
	public void register(Application application) {
		try {
			// Unregistered first, so registering once per activity leaves one callback.
			application.unregisterActivityLifecycleCallbacks(this);
			application.registerActivityLifecycleCallbacks(this);
		} catch (Exception e) {
			Logger.logError("ApplicationLifecycleHook", "register()", "ApplicationLifecycleHook", e);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		ToastManager.cancelAll(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
