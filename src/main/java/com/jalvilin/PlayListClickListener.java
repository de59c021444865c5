/*
 * On tap, starts the PlayList activity from the audio recorder screen; the recorder stays open
 * underneath, and any exception is printed rather than thrown.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

final class PlayListClickListener implements View.OnClickListener {
    final AudioRecorder recorder;

    PlayListClickListener(AudioRecorder a) {
        recorder = a;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent startCallHistory = new Intent(recorder,
                    PlayList.class);
            recorder.startActivity(startCallHistory);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
