/*
 * Dialog button listener for the InvoicingList screen; its onClick body is empty, so no button
 * triggers any action here.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class InvoicingDialogClickListener implements DialogInterface.OnClickListener
{
	final InvoicingList list;


	InvoicingDialogClickListener(InvoicingList list)
	{
		super();
		this.list = list;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// all button clicks are ignored
	}

}
