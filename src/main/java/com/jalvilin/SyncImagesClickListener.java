/*
 * Sync button for ImageCapture. It needs a network connection and at least one image for the
 * current job. It then records a sync request for all of the job's images and starts uploadImage2;
 * otherwise a long toast explains why nothing was uploaded.
 */
package com.jalvilin;

import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class SyncImagesClickListener implements View.OnClickListener {
    final ImageCapture imageCapture;

    SyncImagesClickListener(ImageCapture imageCapture) {
        this.imageCapture = imageCapture;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (SplashActivity.isInternetAvailable()) {
                // getCount on the result of getImagesForJob2 decides the path, and zero shows the
                // all-synced toast.
                if (AppParameters.settingsHolder.getImagesForJob2(SplashActivity.getJobId()).getCount() != 0) {
                    AppParameters.settingsHolder.requestAllImageSync(SplashActivity.getJobId());
                    // Parsed as an int after the sync request is already recorded. An id above
                    // 1360000000 gets the server-busy toast and no upload, while any smaller id
                    // uploads.
                    if (Integer.parseInt(SplashActivity.getJobId()) <= 1360000000) {
                        Toast.makeText(this.imageCapture, App.getAppContext().getResources().getString(R.string.synchronizing_all_images_with_dots), 1).show();
                        this.imageCapture.uploadImage2();
                    } else {
                        Toast.makeText(this.imageCapture, App.getAppContext().getResources().getString(R.string.server_busy_try_later), 1).show();
                    }
                } else {
                    Toast.makeText(this.imageCapture, this.imageCapture.getResources().getString(R.string.all_img_sync), 1).show();
                }
            } else {
                Toast.makeText(this.imageCapture, this.imageCapture.getResources().getString(R.string.no_network), 1).show();
            }
        } catch (Exception e) {
            // A job id that does not parse, or any other failure, is logged under ImageCapture's
            // tag and closes the screen.
            Logger.logError(ImageCapture.logTag, "onClick()", this.imageCapture.picPrefix, e);
            this.imageCapture.finish();
        }
    }
}
