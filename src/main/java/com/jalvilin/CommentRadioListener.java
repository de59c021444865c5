/*
 * Copies the label of the newly checked radio button into the activity's reply text and reply
 * field, then places the cursor at the end.
 */
package com.jalvilin;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class CommentRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	final CommentActivity activity;

	CommentRadioListener(CommentActivity commentActivity) {
		activity = commentActivity;
	}

	public final void onCheckedChanged(RadioGroup radioGroup, int id) {
		try {
			RadioButton radioButton = (RadioButton) activity.findViewById(id);
			activity.replyText = radioButton.getText().toString();
			activity.replyField.setText(activity.replyText);
			// Setting the selection to the text length puts the cursor after the last character,
			// so typing continues the chosen reply.
			int pos = activity.replyField.length();
			activity.replyField.setSelection(pos);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
