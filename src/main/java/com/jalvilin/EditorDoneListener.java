/*
 * Saves a signature when the name field reports Enter or Done. Nothing happens unless something
 * has been drawn.
 */
package com.jalvilin;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorDoneListener implements android.widget.TextView.OnEditorActionListener {
    final CaptureSignature signature;

    EditorDoneListener(CaptureSignature capturesignature) {
        signature = capturesignature;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Triggers on KEYCODE_ENTER (66) in a key event or IME_ACTION_DONE (6) as the action id.
        // Both also require signatureDrawn.
        if (((keyevent != null && keyevent.getKeyCode() == 66) || i == 6) && signature.signatureDrawn) {
            CaptureSignature.disableSoftKeyboard();
            // A zero-size area cannot be drawn into a bitmap, so only the typed name is stored as
            // the job's signature description.
            if (signature.signatureArea.getWidth() > 0 && signature.signatureArea.getHeight() > 0) {
                signature.signatureArea.setDrawingCacheEnabled(true);
                signature.signatureView.saveSignatureImage(signature.signatureArea);
                signature.uploadSignature();
            } else {
                // The job id from SplashActivity must be numeric, or parseInt throws out of this
                // listener.
                signature.signatureDb.updateJobSignDesc(Integer.parseInt(SplashActivity.getJobId()), signature.nameField.getText().toString());
            }
            signature.finish();
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }
}
