/*
 * Handles a tap on the accept-job button by reading the first unread main message and choosing a
 * response from its text. If the text matches the shift-end string, the activity's accept
 * confirmation popup is shown. If it matches shift-start, a shift-start confirmation popup is
 * raised with the "accept_job" action key. If it matches break-end or tea-end, a long toast asks
 * the user to end that break first. Any other text does nothing.
 */
package com.jalvilin;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class AcceptJobClickListener implements View.OnClickListener {

	final DetailsActivity activity;

	AcceptJobClickListener(final DetailsActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(final View v) {
		try {
			final Cursor cursor = AppParameters.settingsHolder
					.getUnreadMainMessages();
			try {
				// Only the first row is read, and column 1 holds the text compared below; on an
				// empty cursor the read fails and the inner catch logs it.
				cursor.moveToFirst();

				final String textI = cursor.getString(1);

				if (textI
						.equalsIgnoreCase(activity.getResources()
								.getString(
										R.string.shift_end))) {

					activity.showAlertPopupJobAccept("Confirm", "Are you sure, you want to accept the Job?");

				} else if (textI
						.equalsIgnoreCase(activity.getResources()
								.getString(
										R.string.shift_start))) {
					final Activity current = DetailsActivity.currentActivity;
					App.getAppContext().getResources().getString(R.string.please_start_the_shift);
					DetailsActivity.showConfirmationPopup(App.getAppContext().getResources().getString(R.string.start_shift_confirmation), "accept_job");
				} else if (textI
						.equalsIgnoreCase(activity.getResources()
								.getString(
										R.string.break_end))) {
					Toast.makeText(
									activity.getApplicationContext(),
									" "
											+ App.getAppContext()
											.getResources()
											.getString(
													R.string.please_end_the_lunch)
											+ " ", Toast.LENGTH_LONG)
							.show();
				} else if (textI
						.equalsIgnoreCase(activity.getResources()
								.getString(
										R.string.tea_end))) {
					Toast.makeText(
									activity.getApplicationContext(),
									" "
											+ App.getAppContext()
											.getResources()
											.getString(
													R.string.please_end_the_tea)
											+ " ", Toast.LENGTH_LONG)
							.show();
				}

			} catch (final Exception e) {
				Logger.logError(DetailsActivity.logTag, "onClick()",
						DetailsActivity.analyticsTag, e);
			}

			finally {
				// The finally block releases the cursor whether or not the matching threw.
				if (cursor != null && !cursor.isClosed()) {
					cursor.deactivate();
					cursor.close();
				}
			}
		} catch (final Exception e) {
			// This outer catch covers a failure in fetching the cursor itself, which happens
			// before the inner try.
			Logger.logError(DetailsActivity.logTag,
					"onCreate(): acceptJobButtonOnClick",
					DetailsActivity.analyticsTag, e);
		}
	}
}
