/*
 * Toggles the messaging panel of MessageDetail; any failure is only printed.
 */
package com.jalvilin;

import android.view.View;

/**
 * On click listener over messaging button.
 *
 */
final class MessagingClickListener implements View.OnClickListener {
	final MessageDetail detail;
	
	MessagingClickListener(MessageDetail dt) {
		this.detail = dt;
	}

	public final void onClick(View v) {
		try {
			detail.messagingHelper.toggle();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
