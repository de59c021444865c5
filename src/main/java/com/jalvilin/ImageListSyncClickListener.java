/*
 * Sync button for ImageList. It needs a network connection and at least one image for the current
 * job. It then records a sync request for all of the job's images and starts
 * ImageList.uploadImage3; otherwise a long toast says why nothing was uploaded.
 */
package com.jalvilin;

import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class ImageListSyncClickListener implements View.OnClickListener {
    final ImageList imageList;

    ImageListSyncClickListener(ImageList imageList) {
        this.imageList = imageList;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (SplashActivity.isInternetAvailable()) {
                // A count of zero from getImagesForJob2 means nothing is left to sync, and the
                // all-synced toast shows.
                if (AppParameters.settingsHolder.getImagesForJob2(SplashActivity.getJobId()).getCount() != 0) {
                    AppParameters.settingsHolder.requestAllImageSync(SplashActivity.getJobId());
                    // The job id is parsed as an int after the sync request is already recorded.
                    // An id above 1360000000 shows the server-busy toast and uploads nothing.
                    if (Integer.parseInt(SplashActivity.getJobId()) <= 1360000000) {
                        Toast.makeText(this.imageList, App.getAppContext().getResources().getString(R.string.synchronizing_all_images_with_dots), 1).show();
                        this.imageList.uploadImage3();
                    } else {
                        Toast.makeText(this.imageList, App.getAppContext().getResources().getString(R.string.server_busy_try_later), 1).show();
                    }
                } else {
                    Toast.makeText(this.imageList, this.imageList.getResources().getString(R.string.all_img_sync), 1).show();
                }
            } else {
                Toast.makeText(this.imageList, this.imageList.getResources().getString(R.string.no_network), 1).show();
            }
        } catch (Exception e) {
            // Any failure, including a job id that does not parse, is logged and closes ImageList.
            Logger.logError(ImageList.TAG, "onClick()", this.imageList.logLabel, e);
            this.imageList.finish();
        }
    }
}
