/*
 * Forwards a tap on the bound view to the audio recorder's onBackPressed, printing rather than
 * rethrowing any exception it raises.
 */
package com.jalvilin;

import android.view.View;

final class RecorderBackClickListener implements View.OnClickListener {
    final AudioRecorder recorder;

    RecorderBackClickListener(AudioRecorder a) {
        recorder = a;
    }

    @Override
    public final void onClick(View view) {
        try {
            recorder.onBackPressed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
