/*
 * Closes the signature screen by finishing it without saving anything. Exceptions from finish are
 * printed.
 */
package com.jalvilin;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
    final CaptureSignature signature;

    CloseClickListener(CaptureSignature capturesignature) {
        signature = capturesignature;
    }

    @Override
    public final void onClick(View view) {
        try {
            signature.finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
