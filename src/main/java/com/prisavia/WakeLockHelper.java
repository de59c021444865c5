package com.prisavia;

import android.content.Context;
import android.os.PowerManager;

/**
 * Helper class used to take care of the wake lock.
 */
public abstract class WakeLockHelper {
  /**
   * At most one lock is held at a time. Acquiring again releases the previous lock first.
   */
  private static PowerManager.WakeLock wakeLock;

  /** Safe-release helper method. */
  public static void releaseWakeLock() {
    if (wakeLock != null) {
      wakeLock.release();
    }

    // Clearing the field makes a repeated release call do nothing.
    wakeLock = null;
  }

  /** Acquire a full wake lock that also turns the screen on. */
  public static void acquireWakeLock(Context context) {
    if (wakeLock != null) {
      wakeLock.release();
    }

    PowerManager powerManager = (PowerManager) context.
        getSystemService(Context.POWER_SERVICE);
    wakeLock = powerManager.newWakeLock(
        PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
        "WakeLock");
    // The lock has no timeout, so it stays held until releaseWakeLock is called.
    wakeLock.acquire();
  }
}
