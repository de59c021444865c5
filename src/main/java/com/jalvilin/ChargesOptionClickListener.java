/*
 * Opens the charges entry screen that matches a chosen dialog item, deciding by the item's label
 * text.
 */
package com.jalvilin;

import android.content.DialogInterface;
import android.content.Intent;

final class ChargesOptionClickListener implements android.content.DialogInterface.OnClickListener {
	final ChargesActivity activity;
	private final CharSequence items[];

	ChargesOptionClickListener(ChargesActivity chargesActivity, CharSequence[] charSequence) {
		activity = chargesActivity;
		items = charSequence;
	}

	/**
	 * id is the index of the picked item in items. The labels "Parts", "Labours" and "Payment"
	 * must match exactly and are case-sensitive; any other label starts nothing.
	 */
	public final void onClick(DialogInterface dialog, int id) {
		if (items[id].equals("Parts")) {
			Intent partsIntent = new Intent(activity, PartsActivity.class);
			activity.startActivity(partsIntent);
		} else if (items[id].equals("Labours")) {
			Intent laourIntent = new Intent(activity, LabourActivity.class);
			activity.startActivity(laourIntent);
		} else if (items[id].equals("Payment")) {
			Intent paymentIntent = new Intent(activity, PaymentActivity.class);
			activity.startActivity(paymentIntent);
		}
	}
}
