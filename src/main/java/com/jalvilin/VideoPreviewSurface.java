/*
 * Preview surface for recording video with a MediaRecorder that belongs to
 * CaptureVideoFromJSInterface. The constructor stores the recorder in the interface and registers
 * for surface callbacks. When the surface exists, the recorder gets a random output file and this
 * preview surface, then is prepared. Starting must wait until then. Releasing the surface, or a
 * failed setup, releases the recorder and nulls the shared field.
 */
package com.jalvilin;

import android.content.Context;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalvilin.worker.Logger;

final class VideoPreviewSurface extends SurfaceView implements android.view.SurfaceHolder.Callback {
    final CaptureVideoFromJSInterface videoInterface;
    SurfaceHolder holder;

    public VideoPreviewSurface(CaptureVideoFromJSInterface capturevideofromjsinterface, Context context, MediaRecorder mediarecorder) {
        super(context);
        videoInterface = capturevideofromjsinterface;
        // The recorder is shared through the interface's field, so nulling it below is visible to
        // the interface.
        videoInterface.recorder = mediarecorder;
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(3);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceholder) {
        try {
            // For a random value of 0.42 the file is "<external files dir>/0.42.mp4". Renaming can
            // change that later.
            videoInterface.randomValue = Math.random();
            videoInterface.videoPath = (new StringBuilder(String.valueOf(videoInterface.getExternalFilesDir(null).getAbsolutePath()))).append("/").append(videoInterface.randomValue).append(".mp4").toString();
            // MediaRecorder needs the output file and preview display set before prepare. This
            // order must stay.
            videoInterface.recorder.setOutputFile(videoInterface.videoPath);
            videoInterface.recorder.setPreviewDisplay(holder.getSurface());
            videoInterface.recorder.prepare();
        } catch (Exception exception) {
            Logger.logError(CaptureVideoFromJSInterface.logTag, "surfaceCreated()", CaptureVideoFromJSInterface.className, exception);
            // On a failed setup the recorder is released and nulled, so callers must check it for
            // null before starting.
            if (videoInterface.recorder != null) {
                videoInterface.recorder.release();
                videoInterface.recorder = null;
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
        try {
            if (videoInterface.recorder != null) {
                videoInterface.recorder.release();
                videoInterface.recorder = null;
            }
        } catch (Exception exception) {
            Logger.logError(CaptureVideoFromJSInterface.logTag, "surfaceDestroyed()", CaptureVideoFromJSInterface.className, exception);
        }
    }
}
