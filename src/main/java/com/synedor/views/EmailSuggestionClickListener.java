package com.synedor.views;

import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.Logger;

/**
 * Appends the tapped autofill suggestion to the address field.
 */
final class EmailSuggestionClickListener implements AdapterView.OnItemClickListener {
	final InvoiceQuotationEmailActivity activity;

	EmailSuggestionClickListener(InvoiceQuotationEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			String string = activity.emailIdsField.getText().toString().trim();

			// A comma separator is added only when the field already holds text, keeping the list
			// in the comma format that the send handler splits on.
			if (!activity.emailIdsField.getText().toString().trim().equalsIgnoreCase("")) {
				// The position indexes the session's autofill list directly, so that list must
				// match the adapter showing the suggestions.
				activity.emailIdsField.setText(string + "," + (String) activity.userSession.autoFillEmailIds.get(position));
			} else {
				activity.emailIdsField.setText((CharSequence) activity.userSession.autoFillEmailIds.get(position));
			}

		} catch (Exception e) {
			Logger.logError("InvoiceQuotationEmailActivity", "onCreate: search_email_id_txt onclick", "InvoiceQuotationEmailActivity", e);
		}
	}
}
