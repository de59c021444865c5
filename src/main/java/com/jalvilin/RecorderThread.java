/*
 * Thread whose run uploads all media that MediaUploader holds as pending, off the thread that
 * starts it.
 */
package com.jalvilin;

import com.jalvilin.worker.MediaUploader;

final class RecorderThread extends Thread {
    final AudioRecorder recorder;

    RecorderThread(AudioRecorder a) {
        recorder = a;
    }

    @Override
    public final void run() {
        MediaUploader.uploadPending();

    }
}
