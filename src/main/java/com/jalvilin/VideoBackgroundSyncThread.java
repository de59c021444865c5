/*
 * Thread whose run() uploads pending media through MediaUploader.uploadPending(). run() does not
 * use the stored VideoComponent.
 */
package com.jalvilin;

import com.jalvilin.worker.MediaUploader;

final class VideoBackgroundSyncThread extends Thread {
    /**
     * Reference to the current activity.
     */
    final VideoComponent component;

    VideoBackgroundSyncThread(VideoComponent component) {
        this.component = component;
    }

    public final void run() {
        MediaUploader.uploadPending();
    }
}
