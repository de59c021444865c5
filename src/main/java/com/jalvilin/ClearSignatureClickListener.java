/*
 * Resets the signature screen: it shows the input and drawing areas, wipes the drawn path and
 * name, and disables save. It sets clearRequested and sets signatureDrawn back to false. The next
 * touch on SignatureView enables save again.
 */
package com.jalvilin;

import android.view.View;

final class ClearSignatureClickListener implements android.view.View.OnClickListener {
    final CaptureSignature signature;

    ClearSignatureClickListener(CaptureSignature capturesignature) {
        signature = capturesignature;
    }

    @Override
    public final void onClick(View view) {
        signature.inputLayout.setVisibility(0);
        signature.signatureView.clear();
        signature.signatureArea.setVisibility(0);
        signature.nameField.setText("");
        signature.clearRequested = true;
        signature.signatureDrawn = false;
        signature.saveButton.setEnabled(false);
    }
}
