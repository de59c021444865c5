/*
 * Saves a new name for a submitted form from a rename dialog: a trimmed, non-blank entry is stored
 * for the given name through settingsHolder and the form details reload. The dialog closes whether
 * or not the save succeeds.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

final class SaveNameClickListener implements View.OnClickListener {
    private final EditText input;
    private final String name;
    private final AlertDialog dialog;

    SaveNameClickListener(EditText input, String name, AlertDialog alertDialog) {
        this.input = input;
        this.name = name;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The inner catch logs a failed save so that dismiss below still runs; a blank entry
            // saves nothing but also closes the dialog.
            try {
                if (!input.getText().toString().trim()
                        .equalsIgnoreCase("")) {
                    AppParameters.settingsHolder.updateSubmittedFormName(
                            name, input
                                    .getText().toString()
                                    .trim());
                    FormList.loadFormDetails();
                }
            } catch (Exception ex) {
                Logger.logError(FormList.tag, "onClick()", FormList.logTag, ex);
            }
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
