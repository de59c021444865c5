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
				// The field writes the picked suggestion into the search field before this runs, and that
				// edit swaps in an adapter of the whole stored list, so the address is read from the search field.
				activity.emailIdsField.setText(string + "," + activity.emailSearchField.getText().toString());
			} else {
				activity.emailIdsField.setText(activity.emailSearchField.getText().toString());
			}

		} catch (Exception e) {
			Logger.logError("InvoiceQuotationEmailActivity", "onCreate: search_email_id_txt onclick", "InvoiceQuotationEmailActivity", e);
		}
	}
}
