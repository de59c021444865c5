package com.synedor.common;

import android.app.Application;

/**
 * Hooks ToastManager to the activity life cycle of the application.
 */
interface ActivityLifecycleHook {
	void register(Application application);
}
