package com.jalvilin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Receiver that keeps the last battery temperature reported by a broadcast.
 */
final class BatteryReceiver extends BroadcastReceiver {
    /**
     * The associated splash activity.
     */
    final SplashActivity activity;
    /**
     * Caches the temperature.
     */
    int temperature = 0;

    /**
     * Creates an instance of the BatteryReceiver that is associated and used by the splash activity.
     *
     * @param activity The splash activity.
     */
    BatteryReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Gets the temperature as float.
     *
     * @return The temperature.
     */
    final float getTemperature() {
        // For example, a raw 315 gives 31.5.
        return temperature / 10f;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // Get the temperature.
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
