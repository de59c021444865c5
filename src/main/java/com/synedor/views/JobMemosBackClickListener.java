/*
 * Closes the job memos activity when clicked, and prints any exception from finish rather than
 * propagating it.
 */
package com.synedor.views;

import android.view.View;

final class JobMemosBackClickListener implements View.OnClickListener {
	final JobMemos memos;

	JobMemosBackClickListener(JobMemos memos) {
		this.memos = memos;
	}

	@Override
	public final void onClick(View view) {
		try {
			memos.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
