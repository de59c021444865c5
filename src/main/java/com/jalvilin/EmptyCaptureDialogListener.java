/*
 * Dialog button handler for ImageCapture whose onClick does nothing, so a press only lets the
 * dialog close as usual.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class EmptyCaptureDialogListener implements DialogInterface.OnClickListener {
    final ImageCapture imageCapture;

    EmptyCaptureDialogListener(ImageCapture imageCapture) {
        this.imageCapture = imageCapture;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
