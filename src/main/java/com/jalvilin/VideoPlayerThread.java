/*
 * Runs MediaUploader.uploadPending on its own thread; run never uses the stored VideoPlayer.
 */
package com.jalvilin;

import com.jalvilin.worker.MediaUploader;

final class VideoPlayerThread
  extends Thread
{
  final VideoPlayer player;

  VideoPlayerThread(VideoPlayer player)
  {
    this.player = player;
  }
  
  @Override
  public final void run()
  {
    MediaUploader.uploadPending();
  }
}
