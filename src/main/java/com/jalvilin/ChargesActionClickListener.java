/*
 * Forwards a click on its view to the owning ChargesActivity, which then shows its add dialog.
 */
package com.jalvilin;

import android.view.View;

final class ChargesActionClickListener implements View.OnClickListener {
	final ChargesActivity activity;

	ChargesActionClickListener(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	public final void onClick(View view) {
		activity.showAddDialog();
	}
}
