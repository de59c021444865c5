/*
 * Click handler that launches VideoPlayer, using the VideoComponent both to build the intent and
 * to start it. A launch failure is printed and swallowed, so the click then does nothing.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

final class OpenVideoPlayerListener implements android.view.View.OnClickListener {
    final VideoComponent component;

    OpenVideoPlayerListener(VideoComponent component) {
        this.component = component;
    }

    public final void onClick(View v) {
        try {
            Intent intent = new Intent(component, VideoPlayer.class);
            component.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
