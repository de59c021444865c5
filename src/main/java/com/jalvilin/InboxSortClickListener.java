/*
 * Cycles the inbox sort on each tap from date descending to date ascending to title and back
 * again. It then requeries the inbox, swaps the adapter's cursor, redraws the list and saves the
 * choice under "orderBy".
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.AppParameters;

final class InboxSortClickListener implements View.OnClickListener
{
	final InboxActivity activity;

	InboxSortClickListener(final InboxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		try
		{
			// The current order is read from the label text, so any unrecognized text restarts the
			// cycle at date descending.
			if(activity.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by Date Descending"))
			{
				activity.sortOrder = "date_asc";
				activity.sortingTypeText.setText("Sorted by Date Ascending");
			}
			else
			if(activity.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by Date Ascending"))
			{
				activity.sortOrder = "title";
				activity.sortingTypeText.setText("Sorted by Title");
			}
			else
			{
				activity.sortOrder = "date_desc";
				activity.sortingTypeText.setText("Sorted by Date Descending");
			}
			activity.cursor = AppParameters.settingsHolder.queryInbox(activity.sortOrder);
			InboxActivity.cursorAdapter.changeCursor(activity.cursor);
			InboxActivity.messageList.invalidateViews();
			InboxActivity.messageList.refreshDrawableState();
			SplashActivity.saveOrderBy("orderBy",activity.sortOrder);
		}
		catch(final Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
