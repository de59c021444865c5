package com.synedor.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalvilin.worker.Logger;

/**
 * Shows a toast from any thread: it is posted to the main looper, because some callers run in
 * server-reply code.
 */
public final class MessageUtil {

	public static void showToast(final Context context, final String message, final int duration) {
		try {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					try {
						Toast.makeText(context, message, duration).show();
					} catch (Exception e) {
						Logger.logError("MessageUtil", "showToast()", "MessageUtil", e);
					}
				}
			});
		} catch (Exception e) {
			Logger.logError("MessageUtil", "showToast()", "MessageUtil", e);
		}
	}
}
