package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.AppParameters;

/**
 * OK button of the quantity dialog; it applies the same rules as the editor listener.
 */
final class LabourQuantityOkListener implements DialogInterface.OnClickListener {
	final SearchLabourItem activity;

	LabourQuantityOkListener(SearchLabourItem labourItem) {
		activity = labourItem;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Get the quantity choose to set in add entry page text view
			AppParameters.quantity = activity.quantityEditText.getText().toString();
			// An empty quantity shows an error and leaves both screens open.
			if (activity.quantityEditText.getText().toString().equalsIgnoreCase("")) {
				// Alert for cannot left quantity as blank
				activity.showAlert("Error", "Quantity cannot be left blank");
			} else {
				// Set Updated parent LabourActivity
				activity.elapsedTime = System.currentTimeMillis();
				// Closing the labour Activity screen
				LabourActivity.activity.finish();
				// Closing this screen
				activity.finish();
			}

		} catch (Exception e) {
			// In case of any exception
			e.printStackTrace();
		}
	}
}
