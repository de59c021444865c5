// Stand-in for com.splunk.mint.Mint, the crash reporting SDK (not available here).
// Plain: nothing is reported anywhere; only the members the app calls.
package com.splunk.mint;

import android.content.Context;

public final class Mint {

	private Mint() {
	}

	public static void initAndStartSession(Context context, String apiKey) {
	}

	public static void addExtraData(String key, String value) {
	}

	public static void logExceptionMessage(String key, String value, Exception exception) {
	}
}
