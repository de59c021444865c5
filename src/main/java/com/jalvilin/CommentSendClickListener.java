package com.jalvilin;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

/**
 * Sends the reply as a job rejection, requiring a chosen reply or typed text.
 */
final class CommentSendClickListener implements android.view.View.OnClickListener {
	final CommentActivity activity;

	CommentSendClickListener(CommentActivity commentActivity) {
		activity = commentActivity;
	}

	public final void onClick(View view) {
		try {
			// Blank means empty after trimming; both must be blank to refuse sending.
			if (activity.replyText.trim().equals("") && activity.commentInput.getText().toString().trim().equals("")) {
				Toast.makeText(activity.context, activity.getResources().getString(R.string.enter_sending_txt), 1).show();
			} else {
				try {
					// Typed text, when not blank, replaces the reply chosen by radio button.
					if (!activity.commentInput.getText().toString().trim().equals("")) {
						activity.replyText = activity.commentInput.getText().toString();
					}
					new JobRejectTask(activity, (byte) 0).execute(new Context[] { activity });
				} catch (Exception exception) {
					Log.e("catch", "commentActivity exception");
					Log.e("catch", exception.getMessage());
					exception.printStackTrace();
					Log.i(activity.analyticsTag, exception.toString());
				}
			}
		} catch (Exception exception) {
			Logger.logError(CommentActivity.tag, "onCreate", activity.analyticsTag, exception);
		}
	}
}
