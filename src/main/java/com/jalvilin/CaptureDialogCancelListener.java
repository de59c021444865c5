/*
 * Dialog button handler that deletes ImageCapture's current image through deleteImage, whatever
 * button index it receives.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class CaptureDialogCancelListener implements DialogInterface.OnClickListener {
    final ImageCapture imageCapture;

    CaptureDialogCancelListener(ImageCapture imageCapture) {
        this.imageCapture = imageCapture;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.imageCapture.deleteImage();
    }
}
