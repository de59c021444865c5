/*
 * Closes the playlist screen when the button is clicked. Any exception from finish is printed and
 * the click is otherwise ignored.
 */
package com.jalvilin;

import android.view.View;

/**
 * Finishes playlist activity when close button is clicked
 */
final class PlayListCloseListener implements View.OnClickListener {

    final PlayList playList;

    PlayListCloseListener(PlayList playList) {
        this.playList = playList;
    }

    @Override
    public final void onClick(View view) {
        try {
            playList.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
