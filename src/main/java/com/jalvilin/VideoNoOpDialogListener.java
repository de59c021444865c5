/*
 * Dialog button handler that does nothing when clicked. The stored VideoComponent is never read.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class VideoNoOpDialogListener implements DialogInterface.OnClickListener {

    final VideoComponent component;

    VideoNoOpDialogListener(VideoComponent component) {
        this.component = component;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // NO-OP
    }
}
