/*
 * Click handler that starts VideoRecorder. The intent is built from the static
 * VideoPlayer.activity1 and started through the held player. Failures are printed and ignored.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

final class VideoPlayerRecordListener implements android.view.View.OnClickListener {
    final VideoPlayer player;

    VideoPlayerRecordListener(VideoPlayer player) {
        this.player = player;
    }

    public final void onClick(View v) {

        try {
            Intent intent = new Intent(VideoPlayer.activity1, VideoRecorder.class);
            player.startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
