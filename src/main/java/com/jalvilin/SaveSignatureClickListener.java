/*
 * Save button handler for the signature screen. It saves the image or the name, then finishes, or
 * alerts when nothing is drawn.
 */
package com.jalvilin;

import android.view.View;

final class SaveSignatureClickListener implements android.view.View.OnClickListener {
    final CaptureSignature signature;

    SaveSignatureClickListener(CaptureSignature capturesignature) {
        signature = capturesignature;
    }

    @Override
    public final void onClick(View view) {
        try {
            CaptureSignature.disableSoftKeyboard();
            // signatureDrawn is set by any touch on SignatureView and reset by the clear button,
            // so an untouched or cleared pad reaches the alert.
            if (signature.signatureDrawn) {
                if (signature.signatureArea.getWidth() > 0 && signature.signatureArea.getHeight() > 0) {
                    signature.signatureArea.setDrawingCacheEnabled(true);
                    signature.signatureView.saveSignatureImage(signature.signatureArea);
                    signature.uploadSignature();
                } else {
                    // With a zero-size area, only the typed name is saved, under the numeric job
                    // id from SplashActivity.
                    signature.signatureDb.updateJobSignDesc(Integer.parseInt(SplashActivity.getJobId()), signature.nameField.getText().toString());
                }
                signature.finish();
            } else {
                signature.showAlert("Error", "Please add/update Signature");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
