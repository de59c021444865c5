/*
 * Saves the settings screen's values on tap; a failure is logged through Logger with the settings
 * activity's tags instead of escaping the click handler.
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.Logger;

final class SettingsSaveClickListener implements View.OnClickListener {
    final AppSettings settings;

    SettingsSaveClickListener(AppSettings a) {
        settings = a;
    }

    @Override
    public final void onClick(View view) {
        try {
            settings.saveSettings();

        } catch (Exception e) {
            Logger.logError(
                    AppSettings.logTag,
                    "onCreate(), onClick",
                    AppSettings.sourceTag, e);
        }
    }
}
