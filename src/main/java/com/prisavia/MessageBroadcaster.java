package com.prisavia;

import android.content.Context;
import android.content.Intent;

public final class MessageBroadcaster {

	/**
	 * Notifies UI to display a message.
	 *
	 * @param context application's context.
	 * @param message message to be displayed.
	 */
	public static void sendBroadcastMessage(Context context, String message) {
		// Receivers must register for this exact action and read the text from the "message"
		// extra.
		Intent intent = new Intent("com.androidhive.pushnotifications.DISPLAY_MESSAGE");
		intent.putExtra("message", message);
		context.sendBroadcast(intent);
	}
}
