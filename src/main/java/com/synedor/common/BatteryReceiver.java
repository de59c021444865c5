/*
 * Receives one battery-changed broadcast and unregisters itself at once, then reads the charge
 * level and scale extras from the intent, each -1 when absent.
 */
package com.synedor.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, Intent i) {
        context.unregisterReceiver(this);
        int m_Currentlevel = i.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int m_Scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
    }
}
