/*
 * Thread that, once started, uploads pending media through MediaUploader.uploadPending.
 */
package com.jalvilin;

import com.jalvilin.worker.MediaUploader;

final class SyncWorkerThread extends Thread {
  SyncWorkerThread() {
  }

  @Override
  public final void run() {
    MediaUploader.uploadPending();
  }
}
