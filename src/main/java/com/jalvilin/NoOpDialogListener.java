package com.jalvilin;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog.
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final AudioRecorder recorder;

    NoOpDialogListener(AudioRecorder a) {
        recorder = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
