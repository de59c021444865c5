/*
 * Dialog button listener that takes no action on click, so pressing the button has no effect
 * beyond what the dialog itself does.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final Activity recorder;

    /**
     * Used by AudioRecorder and VideoComponent.
     */
    NoOpDialogListener(Activity a) {
        recorder = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
