/*
 * Exit button inside a dialog: it finishes the form activity, then dismisses the dialog. If finish
 * fails, the error is logged; only if that logging also fails does the method return without
 * dismissing.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.worker.Logger;

final class FormExitClickListener implements android.view.View.OnClickListener {
    final FormActivity activity;
    private final AlertDialog dialog;

    FormExitClickListener(FormActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View arg0)
    {
        try
        {
            activity.finish();
        }
        catch (Exception e)
        {
            try
            {
                Logger.logError(FormActivity.tag, "onClick()", FormActivity.logTag, e);
            }
            catch (Exception e2)
            {
            	e2.printStackTrace();
            	// Returning here skips the dismiss below.
            	return;
            }
        }
        try
        {
            dialog.dismiss();
        }
        catch (Exception e1)
        {
           e1.printStackTrace();
        }
    }
}
