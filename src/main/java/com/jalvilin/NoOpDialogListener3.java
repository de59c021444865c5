package com.jalvilin;

import android.content.DialogInterface;

/**
 * Dialog button that does nothing; the dialog closes on its own.
 */
final class NoOpDialogListener3 implements DialogInterface.OnClickListener {

    final VideoComponent component;

    NoOpDialogListener3(VideoComponent component) {
        this.component = component;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // NO-OP
    }
}
