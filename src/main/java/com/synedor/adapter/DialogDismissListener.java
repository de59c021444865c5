/*
 * Click handler that closes the alert dialog it was given when its button is tapped. Any exception
 * from dismissing is printed and swallowed, so the click never throws.
 */
package com.synedor.adapter;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	final InvoiceListAdapter adapter;
	private final AlertDialog dialog;


	DialogDismissListener(final InvoiceListAdapter adapter,final AlertDialog alert) {
		super();
		this.adapter=adapter;
		dialog = alert;
	}

	@Override
	public final void onClick(final View v) {
		try {
			this.dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
