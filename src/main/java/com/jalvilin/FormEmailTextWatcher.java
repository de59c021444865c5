/*
 * Copies the form's email field into the shared AppParameters.tempText on every change, so other
 * code can read the latest entry without the view.
 */
package com.jalvilin;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvilin.worker.AppParameters;

final class FormEmailTextWatcher implements TextWatcher {
    final FormActivity activity;

    FormEmailTextWatcher(FormActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s)
    {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            // The text is read from the field rather than from s, giving its whole current
            // contents after each edit.
            AppParameters.tempText = activity.emailAutoComplete.getText().toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
