/*
 * Starts recording by calling the recorder's startRecorder on tap; any exception is printed, and
 * the click otherwise has no effect.
 */
package com.jalvilin;

import android.view.View;

final class RecorderClickListener implements View.OnClickListener {
    final AudioRecorder recorder;

    RecorderClickListener(AudioRecorder a) {
        recorder = a;
    }

    @Override
    public final void onClick(View view) {
        try {
            recorder.startRecorder();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
