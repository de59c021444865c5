package com.jalvilin;

import android.content.DialogInterface;

final class CancelClickListener3 implements android.content.DialogInterface.OnClickListener {
    final CaptureVideoFromJSInterface videoInterface;

    CancelClickListener3(CaptureVideoFromJSInterface capturevideofromjsinterface) {
        videoInterface = capturevideofromjsinterface;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Cancels the recording whichever button index arrives.
        videoInterface.cancelRecording();
    }
}
