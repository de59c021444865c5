/*
 * Deletes the stored message keyed by InboxActivity.pendingCount, shows a deleted notice and
 * closes the detail screen.
 */
package com.jalvilin;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

/**
 * Perform the action to delete a specific message.
 *
 */
final class DeleteMessageListener implements DialogInterface.OnClickListener {
	final MessageDetail detail;
	
    DeleteMessageListener(MessageDetail md) {
    	this.detail = md;
    }

    public final void onClick(DialogInterface dialog, int i) {
        // Any exception is dropped silently, so the toast and finish after a failed delete are
        // never reached.
        try {
			AppParameters.settingsHolder.deleteMessage(InboxActivity.pendingCount);
			Toast.makeText(detail, detail.getResources().getString(R.string.msg_deleted), Toast.LENGTH_LONG).show();
            detail.finish();
        }catch(Exception e) {
        	
        }
    }
}
