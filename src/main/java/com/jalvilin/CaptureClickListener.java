/*
 * Handles the capture button on ImageCapture: it clears the capturing flag, then asks for
 * confirmation when free space is low or opens the camera otherwise.
 */
package com.jalvilin;

import android.view.View;

final class CaptureClickListener implements View.OnClickListener {
    final ImageCapture capture;

    CaptureClickListener(ImageCapture imageCapture) {
        this.capture = imageCapture;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Cleared so that CaptureContinueListener takes its launchCamera branch rather than
            // ContShooting.
            capture.isCapturing = false;
            // With 40 MB free the prompt shows; at 50 MB or more the camera opens at once.
            if (ImageCapture.getFreeSpaceMb() < 50) {
                capture.showYesNoDialog("Fieldwork",
                        "Your Phone memory is low i.e "
                                + ImageCapture.getFreeSpaceMb()
                                + "mb, will continue with Image Capture?");
            } else {
                capture.launchCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
