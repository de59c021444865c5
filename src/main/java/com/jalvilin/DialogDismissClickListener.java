/*
 * Click handler that only dismisses its AlertDialog, printing the stack trace if the dismissal
 * throws.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener{
    private final AlertDialog dialog;
    DialogDismissClickListener(AlertDialog dialog){
         this.dialog = dialog;
    }
    public void onClick(View view){
        try{
            dialog.dismiss();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
