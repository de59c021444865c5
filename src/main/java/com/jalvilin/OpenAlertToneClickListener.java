/*
 * Opens the alert tone list settings screen from the settings activity when the bound view is
 * tapped; a failure to start it is only printed.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

final class OpenAlertToneClickListener implements View.OnClickListener {
    final AppSettings settings;

    OpenAlertToneClickListener(AppSettings a) {
        settings = a;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent startAlertTonesSettings = new Intent(
                    settings, AlertToneListSettings.class);
            settings.startActivity(startAlertTonesSettings);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
