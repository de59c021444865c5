/*
 * Forwards a tap on the bound view to the settings activity's onBackPressed; any exception is
 * printed instead of propagating.
 */
package com.jalvilin;

import android.view.View;

final class SettingsBackClickListener implements View.OnClickListener {
    final AppSettings settings;

    SettingsBackClickListener(AppSettings a) {
        settings = a;
    }

    @Override
    public final void onClick(View view) {
        try {
            settings.onBackPressed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
