/*
 * Handles a tap on the job button by combining the job status from settingsHolder with the text of
 * the first unread main message. For the statuses accept, started and ended, a shift-end message
 * shows the start, end or restart popup respectively. A shift-start message raises the shift-start
 * confirmation popup with the action key start_job, end_job or restart_job. A break-end or tea-end
 * message shows a long toast asking the user to finish the break first. Any other status or
 * message text does nothing, and each branch opens its own cursor and closes it in a finally
 * block.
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

final class JobButtonClickListener implements View.OnClickListener {

	final DetailsActivity activity;

	JobButtonClickListener(final DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		try {

			// Status checks use equalsIgnoreCase, so "Accept" matches as well, and getJobStatus is
			// called again for each later else-if.
			if (AppParameters.settingsHolder.getJobStatus().equalsIgnoreCase("accept")) {
				final Cursor cursor = AppParameters.settingsHolder.getUnreadMainMessages();
				try {
					// Only column 1 of the first row is compared; on an empty cursor this read
					// fails and the inner catch handles it.
					cursor.moveToFirst();
					final String textI = cursor.getString(1);

					if (textI.equalsIgnoreCase(activity.getResources().getString(R.string.shift_end))) {

						activity.showAlertPopupJobStart(activity.getResources().getString(R.string.job_start),
								App.getAppContext().getResources().getString(R.string.start_job_confirmation));

					} else if (textI.equalsIgnoreCase(activity.getResources().getString(R.string.shift_start))) {
						final Activity current = DetailsActivity.currentActivity;
						App.getAppContext().getResources().getString(R.string.please_start_the_shift);
						// The action key tells the confirmation popup which job step the tap was
						// for.
						DetailsActivity.showConfirmationPopup(App.getAppContext().getResources().getString(R.string.start_shift_confirmation), "start_job");
					} else if (textI.equalsIgnoreCase(activity.getResources().getString(R.string.break_end))) {
						// In the accept branch the break toasts show the please-end text padded
						// with spaces, while the started and ended branches use the
						// request_end_break and request_end_tea strings.
						Toast.makeText(activity.getApplicationContext(),
								" " + App.getAppContext().getResources().getString(R.string.please_end_the_lunch) + " ", Toast.LENGTH_LONG).show();
					} else if (textI.equalsIgnoreCase(activity.getResources().getString(R.string.tea_end))) {
						Toast.makeText(activity.getApplicationContext(), " " + App.getAppContext().getResources().getString(R.string.please_end_the_tea) + " ",
								Toast.LENGTH_LONG).show();
					}

				} catch (final Exception e) {
					Logger.logError(DetailsActivity.logTag, "onClick()", DetailsActivity.analyticsTag, e);
				}

				finally {
					// Closing in finally releases the cursor even when the message read throws.
					if (cursor != null && !cursor.isClosed()) {
						cursor.deactivate();
						cursor.close();
					}
				}
			} // status started
			else if (AppParameters.settingsHolder.getJobStatus().equalsIgnoreCase("started")) {
				final Cursor cursor = AppParameters.settingsHolder.getUnreadMainMessages();
				try {

					cursor.moveToFirst();
					final String textI = cursor.getString(1);

					// From here on the message is compared with strings read through the app
					// context, whereas the accept branch reads them from the activity's resources.
					if (textI.equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.shift_end))) {

						activity.showAlertPopupJobEnd(activity.getResources().getString(R.string.job_end), activity.getResources().getString(R.string.end_job_confirm));
					} else if (textI.equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.shift_start))) {
						final Activity current = DetailsActivity.currentActivity;
						App.getAppContext().getResources().getString(R.string.please_start_the_shift);
						DetailsActivity.showConfirmationPopup(App.getAppContext().getResources().getString(R.string.start_shift_confirmation), "end_job");
					} else if (textI.equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.break_end))) {
						Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.request_end_break), Toast.LENGTH_LONG);
						toast.show();
					} else if (textI.equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.tea_end))) {
						Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.request_end_tea), Toast.LENGTH_LONG);
						toast.show();
					}

				} catch (Exception e) {
					// Failures in the started and ended branches are printed to the stack trace
					// instead of being sent to Logger.
					e.printStackTrace();
				}

				finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.deactivate();
						cursor.close();
					}
				}
			} // status ended
			else if (AppParameters.settingsHolder.getJobStatus().equalsIgnoreCase("ended")) {
				final Cursor cursor = AppParameters.settingsHolder.getUnreadMainMessages();
				try {
					cursor.moveToFirst();
					final String textI = cursor.getString(1);

					if (textI.equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.shift_end))) {

						// The restart prompt uses fixed English text rather than a string
						// resource.
						activity.showJobRestartPopup("Do you want to restart the Job");

					} else if (textI.equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.shift_start))) {
						final Activity current = DetailsActivity.currentActivity;
						App.getAppContext().getResources().getString(R.string.please_start_the_shift);
						DetailsActivity.showConfirmationPopup(App.getAppContext().getResources().getString(R.string.start_shift_confirmation), "restart_job");
					} else if (textI.equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.break_end))) {
						Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.request_end_break), Toast.LENGTH_LONG);
						toast.show();
					} else if (textI.equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.tea_end))) {
						Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.request_end_tea), Toast.LENGTH_LONG);
						toast.show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.deactivate();
						cursor.close();
					}
				}
			}
		} catch (final Exception e) {
			// The outer catch logs failures from getJobStatus or from opening a cursor, which
			// happen outside the inner try blocks.
			Logger.logError(DetailsActivity.logTag, "onCreate(): jobButtonOnClick", DetailsActivity.analyticsTag, e);
		}

	}
}
