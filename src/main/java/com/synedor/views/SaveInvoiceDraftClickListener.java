/*
 * Saves the invoice through AddInvoice.saveInvoice with arguments -2 and false, then closes the
 * dialog; if saving throws, the dismiss is skipped and the error only printed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class SaveInvoiceDraftClickListener implements View.OnClickListener {

    private final AlertDialog dialog;

	SaveInvoiceDraftClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

    @Override public final void onClick(View v) {
        try {
            AddInvoice.saveInvoice(-2, false);
            this.dialog.dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
