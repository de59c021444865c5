/*
 * Dialog button that cancels the video recording by calling cancelRecording on the JS video
 * interface. The dialog and button index are ignored.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class VideoCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final CaptureVideoFromJSInterface videoInterface;

    VideoCancelClickListener(CaptureVideoFromJSInterface capturevideofromjsinterface) {
        videoInterface = capturevideofromjsinterface;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        videoInterface.cancelRecording();
    }
}
