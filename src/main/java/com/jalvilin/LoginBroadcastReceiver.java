package com.jalvilin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prisavia.BroadcastHelper;

/**
 * On broadcast, hands the application context to {@link BroadcastHelper} and runs it.
 */
final class LoginBroadcastReceiver extends BroadcastReceiver {

    final LoginActivity loginActivity;

    LoginBroadcastReceiver(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            BroadcastHelper.init(loginActivity.getApplicationContext());
            BroadcastHelper.handle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
