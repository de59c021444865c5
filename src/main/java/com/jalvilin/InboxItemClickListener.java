package com.jalvilin;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DisplayInfo;
import com.jalvilin.worker.Logger;

/**
 * Opens a message: it copies the chosen message into the activity, marks it read, refreshes the
 * list and starts MessageDetail.
 */
final class InboxItemClickListener implements AdapterView.OnItemClickListener
{
	final InboxActivity activity;

	InboxItemClickListener(final InboxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id)
	{
		try
		{
            // The messages are reloaded so the position indexes fresh data; this assumes the same
            // order as the cursor shown on screen.
            InboxActivity.items = AppParameters.settingsHolder.getInboxMessages2();
            final DisplayInfo dd = (DisplayInfo) InboxActivity.items.get(position);
            InboxActivity.pendingCount = dd.getId();
            activity.caption = dd.getTitle();
            activity.detail = dd.getDescription();
            InboxActivity.selectedId = dd.getCode();
            activity.position = dd.getStatus();
            activity.filterText = dd.getMessage();
            InboxActivity.selectedName = dd.getText();
			Log.d("fieldapp", "mtext = md1.getMText() = " + dd.getText());
			// The id is held in pendingCount and is used as the message id.
			AppParameters.settingsHolder.updateMessageStatus(InboxActivity.pendingCount, "read");
			InboxActivity.cursorAdapter.notifyDataSetChanged();
			InboxActivity.cursorAdapter.notifyDataSetInvalidated();
			final Cursor cursor = AppParameters.settingsHolder.getReadMessages();
			try
			{
				if(cursor.getCount() != 0)
				{
					cursor.getCount();
				}
				AppParameters.settingsHolder.updateInboxMessaging();
			}
			catch(final Exception ex)
			{
				Logger.logError(InboxActivity.logTag, "onCreate(), setOnItemClickListener", activity.errorTag, ex);
			}
			finally
			{
				// The temporary cursor is closed even when updating the state fails.
				if(cursor != null && !cursor.isClosed())
				{
					cursor.deactivate();
					cursor.close();
				}
			}
			// A requery is needed so the list shows the new read icon.
			activity.cursor.requery();
			InboxActivity.messageList.invalidateViews();
			InboxActivity.messageList.refreshDrawableState();
			final Intent myIntent = new Intent(activity, MessageDetail.class);
			activity.startActivity(myIntent);
		}
		catch(final Exception ex)
		{
			Logger.logError(InboxActivity.logTag, "onCreate(), setOnItemClickListener", activity.errorTag, ex);
		}
	}
}
