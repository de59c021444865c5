package com.jalvilin;

import android.content.DialogInterface;

/**
 * The negative button of the low-memory prompt. It does nothing, which cancels the capture.
 */
final class CaptureDialogListener implements
		DialogInterface.OnClickListener {
	final ImageCapture capture;

	CaptureDialogListener(ImageCapture imageCapture) {
		this.capture = imageCapture;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes
	}
}
