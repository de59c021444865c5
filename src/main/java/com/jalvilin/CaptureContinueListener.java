/*
 * Handles a dialog button for ImageCapture, choosing by its capturing flag between the
 * continuous-shooting screen and a single camera launch.
 */
package com.jalvilin;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalvilin.camera.ContShooting;

final class CaptureContinueListener implements
		DialogInterface.OnClickListener {
	final ImageCapture capture;

	CaptureContinueListener(ImageCapture imageCapture) {
		this.capture = imageCapture;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// CaptureClickListener clears this flag before its low-memory prompt, which selects
			// launchCamera here.
			if (capture.isCapturing) {
				Intent destScreen14 = new Intent(capture, ContShooting.class);
				capture.startActivity(destScreen14);
			} else {
				capture.launchCamera();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
