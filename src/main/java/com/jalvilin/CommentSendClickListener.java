/*
 * Checks the comment screen's reply and, when there is one, starts a JobRejectTask to send it.
 */
package com.jalvilin;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class CommentSendClickListener implements android.view.View.OnClickListener {
	final CommentActivity activity;

	CommentSendClickListener(CommentActivity commentActivity) {
		activity = commentActivity;
	}

	public final void onClick(View view) {
		try {
			// The reply must come from the chosen radio option or the typed field. Whitespace
			// alone counts as empty and gets a long toast.
			if (activity.replyText.trim().equals("") && activity.replyField.getText().toString().trim().equals("")) {
				Toast.makeText(activity.appContext, activity.getResources().getString(R.string.enter_sending_txt), 1).show();
			} else {
				try {
					// Typed text wins over a radio choice; if the field is blank, the radio text
					// stays as the reply.
					if (!activity.replyField.getText().toString().trim().equals("")) {
						activity.replyText = activity.replyField.getText().toString();
					}
					// The byte argument only selects the package-private constructor; the activity
					// is passed as the task's context.
					new JobRejectTask(activity, (byte) 0).execute(new Context[] { activity });
				} catch (Exception exception) {
					Log.e("catch", "commentActivity exception");
					Log.e("catch", exception.getMessage());
					exception.printStackTrace();
					Log.i(activity.sourceName, exception.toString());
				}
			}
		} catch (Exception exception) {
			Logger.logError(CommentActivity.logTag, "onCreate", activity.sourceName, exception);
		}
	}
}
