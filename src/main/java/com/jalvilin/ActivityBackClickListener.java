/*
 * Routes a click to the held activity's onBackPressed, so the button acts like the system back
 * key. Any exception from that call is printed and not rethrown.
 */
package com.jalvilin;

import android.app.Activity;
import android.view.View;

final class ActivityBackClickListener implements android.view.View.OnClickListener {
    final Activity passwordActivity;

    /**
     * Used by ChangePassword and ViewGPSData; for both, back equals finish().
     */
    ActivityBackClickListener(Activity changepassword) {
        passwordActivity = changepassword;
    }

    @Override
    public final void onClick(View view) {
        try {
            passwordActivity.onBackPressed();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
