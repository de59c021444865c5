/*
 * Starts continuous shooting from ImageCapture after checking free storage. Below the limit it
 * shows a yes/no prompt with the current free amount and returns without opening ContShooting.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.camera.ContShooting;

final class ContShootingClickListener implements View.OnClickListener {
    final ImageCapture imageCapture;

    ContShootingClickListener(ImageCapture imageCapture) {
        this.imageCapture = imageCapture;
    }

    @Override
    public final void onClick(View view) {
        // Set before the storage check, so it stays true even when the prompt is shown instead of
        // the camera screen.
        this.imageCapture.isCapturing = true;
        // Ask before continuing when less than 50 MB of memory is free
        if (ImageCapture.getFreeSpaceMb() < 50L) {
            this.imageCapture.showYesNoDialog("WorkLog", "Your Phone memory is low i.e " + ImageCapture.getFreeSpaceMb() + "mb, will continue with Image Capture?");
            return;
        }
        Intent intent = new Intent(this.imageCapture, ContShooting.class);
        this.imageCapture.startActivity(intent);
    }
}
