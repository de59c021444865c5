/*
 * Click handler for a text dialog: a non-blank trimmed entry is saved as the submitted form name
 * for the given key and a UI update is posted, and the dialog is then dismissed.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

final class SaveTextClickListener implements View.OnClickListener{
    private final EditText input;
    private final String key;
    private final AlertDialog dialog;
    SaveTextClickListener(EditText input, String key, AlertDialog dialog){
        this.input = input;
        this.key = key;
        this.dialog = dialog;
    }
    public void onClick(View view)
    {
        try{
            // Whitespace-only input counts as blank, so nothing is saved and the stored name is
            // left unchanged.
            if(!input.getText().toString().trim().equalsIgnoreCase("")){
                AppParameters.settingsHolder.updateSubmittedFormName(key, input.getText().toString().trim());
                DetailsActivity.postUiUpdate();
            }
            dialog.dismiss();
        }catch(Exception exception){
            try{
                Logger.logError(DetailsActivity.logTag, "onClick()", DetailsActivity.analyticsTag, exception);
            }catch(Exception exception2){
                exception2.printStackTrace();
                return;
            }
        }
        // Dismisses again so that a dialog left open by an exception still closes; this is skipped
        // only when logging itself failed and returned early.
        try{
            dialog.dismiss();
        }
        catch(Exception exception1)
        {
            exception1.printStackTrace();
        }
    }
}
