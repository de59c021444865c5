/*
 * Receiver that acquires a wake lock through WakeLockHelper on each broadcast, using the login
 * activity's application context, then releases it at once. Failures are printed and swallowed.
 */
package com.jalvilin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prisavia.WakeLockHelper;

/**
 * On broadcast, takes a wake lock with {@link WakeLockHelper} and releases it.
 */
final class LoginBroadcastReceiver extends BroadcastReceiver {

    final LoginActivity loginActivity;

    LoginBroadcastReceiver(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If acquiring throws, the release call is skipped and the exception is only printed.
            WakeLockHelper.acquireWakeLock(loginActivity.getApplicationContext());
            WakeLockHelper.releaseWakeLock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
