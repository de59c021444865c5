package com.jalvilin;

import android.view.View;

/**
 * Click listener that opens the slider menu of the video screen.
 */
final class VideoRecordClickListener implements android.view.View.OnClickListener {
    final VideoComponent component;

    VideoRecordClickListener(VideoComponent component) {
        this.component = component;
    }

    public final void onClick(View v) {
        try {
            component.sliderHelper.toggle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
