/*
 * Lets the keyboard confirm the quantity typed on SearchLabourItem. The text is stored in
 * AppParameters.quantity even when blank, and a blank value raises an error alert. Otherwise the
 * time is recorded and both LabourActivity and this screen are closed.
 */
package com.jalvilin;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalvilin.worker.AppParameters;

final class LabourQuantityEditorListener implements TextView.OnEditorActionListener {
	final SearchLabourItem activity;

	LabourQuantityEditorListener(SearchLabourItem labourItem) {
		activity = labourItem;
	}

	public final boolean onEditorAction(TextView textview, int actionid, final KeyEvent keyEvent) {
		// Key code 66 is KeyEvent.KEYCODE_ENTER and action id 6 is EditorInfo.IME_ACTION_DONE.
		if ((keyEvent != null && (keyEvent.getKeyCode() == 66)) || (actionid == 6)) {
			AppParameters.quantity = activity.quantityEditText.getText().toString();
			try {
				AppParameters.quantity = activity.quantityEditText.getText().toString();
				if (activity.quantityEditText.getText().toString().equalsIgnoreCase(""))
					activity.showAlert("Error", "Quantity cannot be left blank");
				else {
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
		// Returning false leaves the event unconsumed in every case.
		return false;
	}
}
