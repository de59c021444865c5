/*
 * Opens the Recorder screen from the playlist when the button is clicked. The playlist stays open
 * underneath, and any exception from the launch is only printed.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

/**
 * Opens the recorder when the button is clicked
 */
final class RecorderButtonListener implements View.OnClickListener {

    final PlayList playList;

    RecorderButtonListener(PlayList playList) {
        this.playList = playList;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent _intent = new Intent(playList, Recorder.class);
            playList.startActivity(_intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
