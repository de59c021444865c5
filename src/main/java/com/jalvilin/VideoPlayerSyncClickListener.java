/*
 * Sync button for the video player screen, with the same steps as the video screen's sync. It
 * checks the network and reads the job's videos. If any exist and the job id is at most
 * 1360000000, it flags them all for sync and calls uploadVideo3(). Other outcomes only show a
 * toast.
 */
package com.jalvilin;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

final class VideoPlayerSyncClickListener implements android.view.View.OnClickListener {
    final VideoPlayer player;

    VideoPlayerSyncClickListener(VideoPlayer player) {
        this.player = player;
    }

    public final void onClick(View v) {
        try {
            boolean isInternetAvailable = SplashActivity.isInternetAvailable();
            if (isInternetAvailable) {
                Cursor videos = AppParameters.settingsHolder
                        .getVideosForJob2(SplashActivity.getJobId());

                // An empty cursor gets the all-synchronized toast and no sync request.
                if (videos.getCount() != 0) {
                    // A non-numeric job id throws NumberFormatException here, which is logged
                    // below under VideoPlayer's tag.
                    int jobID = Integer.parseInt(SplashActivity.getJobId());
                    if (jobID <= 1360000000) {
                        Toast.makeText(player, "Synchronizing all videos...",
                                Toast.LENGTH_LONG).show();
                        AppParameters.settingsHolder.requestAllVideoSync(SplashActivity.getJobId());
                        player.uploadVideo3();
                    } else {
                        Toast.makeText(player, "Server Busy, please try later..",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(player, "All videos synchronized..",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(player, "No network available..",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Logger.logError(VideoPlayer.logTag, "onClick()", VideoPlayer.appName, ex);
        }

    }
}
