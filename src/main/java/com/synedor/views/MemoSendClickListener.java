/*
 * Sends a typed memo for the current job. The memo is shown in the list at once and the input is
 * cleared, then the memo is stored locally and sent through the memo store.
 */
package com.synedor.views;

import android.view.View;
import android.widget.EditText;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.Logger;
import com.synedor.common.PreferenceHelper;
import com.synedor.data.MemosController;

final class MemoSendClickListener implements View.OnClickListener {
	final JobMemos memos;
	private final EditText memoInput;
	private final String memoType;

	MemoSendClickListener(JobMemos memos, EditText memoInput, String memoType) {
		this.memos = memos;
		this.memoInput = memoInput;
		this.memoType = memoType;
	}

	@Override
	public final void onClick(View view) {
		try {
			// Blank or whitespace-only input does nothing.
			if (!memoInput.getText().toString().trim().equalsIgnoreCase("")) {
				String memoDetails = memoInput.getText().toString().trim();
				memos.memoStore.memos.add(memoDetails);
				// memoIds receives the memo type, which keeps it at the same index as the memo
				// text.
				memos.memoStore.memoIds.add(memoType);
				memos.memosAdapter.notifyDataSetChanged();
				memos.memosList.setSelection(memos.memoStore.memos.size() - 1);

				memoInput.setText("");

				// The same millisecond timestamp, as a decimal string, goes to both the local
				// insert and sendMemo, so both records carry one id.
				String memoId = String.valueOf(System.currentTimeMillis());
				MemosController.insertMemoDetails(memoId, memoDetails, SplashActivity.getJobId(), PreferenceHelper.getValue("AUserID"), memoType);
				memos.memoStore.sendMemo(memoId, memoDetails);
			}

		} catch (Exception e) {
			Logger.logError("JobMemos", "onCreate: memos_send_button.setOnClickListener", "JobMemos", e);
		}
	}
}
