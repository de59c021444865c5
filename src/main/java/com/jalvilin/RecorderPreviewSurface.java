/*
 * Serves as the preview surface for a VideoRecorder activity and prepares that activity's
 * MediaRecorder once the surface exists. The constructor stores the recorder on the activity and
 * registers for holder callbacks. surfaceCreated then picks an output file, attaches the recorder
 * to that file and to the preview surface, and calls prepare. surfaceDestroyed releases the
 * recorder. Any failure is logged and finishes the activity, so recording can only start after
 * surfaceCreated has prepared the recorder.
 */
package com.jalvilin;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalvilin.worker.Logger;

final class RecorderPreviewSurface
  extends SurfaceView
  implements SurfaceHolder.Callback
{
  final VideoRecorder videoRecorder;
  SurfaceHolder holder;
  
  public RecorderPreviewSurface(VideoRecorder videoRecorder, Context context, MediaRecorder mediaRecorder)
  {
    super(context);
    this.videoRecorder = videoRecorder;
    try
    {
      videoRecorder.recorder = mediaRecorder;
      this.holder = getHolder();
      this.holder.addCallback(this);
      this.holder.setType(3);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      videoRecorder.finish();
    }
  }
  
  @Override
  public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {}
  
  @Override
  public final void surfaceCreated(SurfaceHolder surfaceHolder)
  {
    try
    {
      // Math.random gives a double in [0, 1), so the file gets a name like 0.123.mp4 under the
      // app's external files directory.
      this.videoRecorder.fileSeq = Math.random();
      this.videoRecorder.recordId = (this.videoRecorder.getExternalFilesDir(null).getAbsolutePath() + "/" + this.videoRecorder.fileSeq + ".mp4");
      this.videoRecorder.recorder.setOutputFile(this.videoRecorder.recordId);
      Log.d("jttest", "video recording loc=" + this.videoRecorder.recordId);
      this.videoRecorder.recorder.setPreviewDisplay(this.holder.getSurface());
      this.videoRecorder.recorder.prepare();
      return;
    }
    catch (Exception e)
    {
      String tag = VideoRecorder.logTag;
      Logger.logError(tag, "surfaceCreated()", VideoRecorder.appName, e);
      this.videoRecorder.recorder.release();
      // Nulling the field makes surfaceDestroyed skip a second release of the same recorder.
      this.videoRecorder.recorder = null;
      this.videoRecorder.finish();
    }
  }
  
  @Override
  public final void surfaceDestroyed(SurfaceHolder surfaceHolder)
  {
    try
    {
      if (this.videoRecorder.recorder != null) {
        this.videoRecorder.recorder.release();
      }
      return;
    }
    catch (Exception e)
    {
      String tag = VideoRecorder.logTag;
      Logger.logError(tag, "surfaceDestroyed()", VideoRecorder.appName, e);
      this.videoRecorder.finish();
    }
  }
}
