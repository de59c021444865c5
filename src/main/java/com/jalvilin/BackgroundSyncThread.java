/*
 * Worker thread that runs MediaUploader.uploadPending, so the upload work stays off the thread
 * that starts it.
 */
package com.jalvilin;

import com.jalvilin.worker.MediaUploader;

final class BackgroundSyncThread extends Thread {
    final ImageCapture imageCapture;

    BackgroundSyncThread(ImageCapture imageCapture) {
        this.imageCapture = imageCapture;
    }

    @Override
    public final void run() {
        MediaUploader.uploadPending();
    }
}
