/*
 * Click handler that dismisses the given AlertDialog and prints any exception. It also holds an
 * AddInvoice reference, but onClick uses only the dialog.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class InvoiceDismissListener implements View.OnClickListener {

	private final AlertDialog dialog;
	final AddInvoice invoiceActivity;

	InvoiceDismissListener(AddInvoice invoice, AlertDialog dialog) {
		this.invoiceActivity = invoice;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		try {
			dialog.dismiss();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
