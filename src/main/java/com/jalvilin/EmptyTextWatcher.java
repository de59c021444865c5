/*
 * Watches text on the signature screen, but all three callbacks are empty. Edits to the watched
 * field therefore trigger nothing through this class.
 */
package com.jalvilin;

import android.text.Editable;
import android.text.TextWatcher;

final class EmptyTextWatcher implements TextWatcher {
    final CaptureSignature signature;

    EmptyTextWatcher(CaptureSignature capturesignature) {
        signature = capturesignature;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {

    }
}
