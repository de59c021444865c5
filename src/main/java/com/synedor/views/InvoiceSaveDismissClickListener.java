/*
 * Only closes the dialog it was built with and saves nothing; a failure while dismissing is
 * printed and not rethrown.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class InvoiceSaveDismissClickListener implements View.OnClickListener {

    private final AlertDialog dialog;

	InvoiceSaveDismissClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

    @Override public final void onClick(View v) {
        try {
            this.dialog.dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
