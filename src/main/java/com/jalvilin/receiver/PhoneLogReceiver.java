/*
 * Receives broadcasts and does nothing with them, because onReceive has an empty body.
 */
package com.jalvilin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneLogReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent arg1) {
	}

}
