/*
 * Click handler on the video screen that requests a sync of every video for the current job. It
 * checks connectivity, then asks settingsHolder for the job's videos. Only when the cursor is
 * non-empty and the job id is within a numeric limit does it flag all videos for sync and start
 * VideoComponent.uploadVideo2(). Every other path just shows a toast.
 */
package com.jalvilin;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

final class SyncAllVideosClickListener implements android.view.View.OnClickListener {
    final VideoComponent component;

    SyncAllVideosClickListener(VideoComponent component) {
        this.component = component;
    }

    @Override
    public final void onClick(View v) {

        try {
            boolean isInternetAvailable = SplashActivity.isInternetAvailable();
            if (isInternetAvailable) {
                Cursor videos = AppParameters.settingsHolder
                        .getVideosForJob2(SplashActivity.getJobId());

                if (videos.getCount() != 0) {
                    // The job id must parse as an int; a non-numeric id throws
                    // NumberFormatException, which the outer catch logs. For example, "42"
                    // proceeds with the sync, while "1360000001" exceeds the limit and shows the
                    // busy toast.
                    int jobID = Integer.parseInt(SplashActivity.getJobId());
                    if (jobID <= 1360000000) {
                        Toast.makeText(component, "Synchronizing all videos...",
                                Toast.LENGTH_LONG).show();
                        AppParameters.settingsHolder.requestAllVideoSync(SplashActivity.getJobId());
                        component.uploadVideo2();
                    } else {
                        Toast.makeText(component, "Server Busy, please try later..",
                                Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(component, "All videos synchronized..",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(component, "No network available..",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Logger.logError(VideoComponent.logTag, "onClick()", VideoComponent.appName, ex);
        }
    }
}
