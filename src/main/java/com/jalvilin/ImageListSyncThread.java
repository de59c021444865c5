/*
 * Worker thread that calls MediaUploader.uploadPending, keeping the upload off the thread that
 * starts it.
 */
package com.jalvilin;

import com.jalvilin.worker.MediaUploader;

final class ImageListSyncThread extends Thread {
    final ImageList imageList;

    ImageListSyncThread(ImageList imageList) {
        this.imageList = imageList;
    }

    @Override
    public final void run() {
        MediaUploader.uploadPending();
    }
}
