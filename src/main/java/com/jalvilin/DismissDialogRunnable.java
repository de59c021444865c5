/*
 * Runnable that dismisses a Dialog when run, so the dismissal can be posted to another thread or
 * handler; errors are printed.
 */
package com.jalvilin;

import android.app.Dialog;

final class DismissDialogRunnable implements Runnable{
    private final Dialog dialog;
    DismissDialogRunnable(Dialog dialog){
        this.dialog = dialog;
    }
    public void run()
    {
        try{
            dialog.dismiss();
        }catch(Exception exception){
            exception.printStackTrace();
        }

    }
}
