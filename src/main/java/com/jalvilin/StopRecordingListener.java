/*
 * Passes any button click on its dialog straight to VideoRecorder.discardRecording, ignoring both
 * the dialog and which button was pressed.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class StopRecordingListener
  implements DialogInterface.OnClickListener
{
  final VideoRecorder videoRecorder;

  StopRecordingListener(VideoRecorder videoRecorder)
  {
    this.videoRecorder = videoRecorder;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.videoRecorder.discardRecording();
  }
}
