/*
 * Click handler that opens the recorder through VideoComponent.openRecorder(). Exceptions are not
 * caught here and reach the caller.
 */
package com.jalvilin;

import android.view.View;

final class VideoComponentRefreshListener implements android.view.View.OnClickListener {
    final VideoComponent component;

    VideoComponentRefreshListener(VideoComponent component) {
        this.component = component;
    }

    @Override
    public final void onClick(View v) {
        component.openRecorder();
    }
}
