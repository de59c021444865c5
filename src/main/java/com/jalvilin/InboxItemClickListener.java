/*
 * Opens a tapped inbox message. It reloads the messages, finds the one whose id equals the clicked
 * row id and copies its fields into InboxActivity's static and instance fields. It then marks the
 * message read, refreshes the cursor and list, and starts MessageDetail. An error inside the
 * read-messages block is only logged, and the detail screen still opens. An error anywhere else is
 * logged and stops the handler before MessageDetail starts.
 */
package com.jalvilin;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DisplayInfo;
import com.jalvilin.worker.Logger;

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
            // The messages are reloaded and the tapped row is found by its message id (the row id
            // of the cursor shown on screen), whatever order the list is sorted in.
            InboxActivity.items = AppParameters.settingsHolder.getInboxMessages2();
            DisplayInfo dd = null;
            // If several messages share the id, the last one wins. If none matches, dd stays null
            // and the next line throws into the outer catch.
            for (Object item : InboxActivity.items) {
                if (((DisplayInfo) item).getId() == id) {
                    dd = (DisplayInfo) item;
                }
            }
            // pendingCount receives the message id here, and that id is the key used to mark the
            // message read below.
            InboxActivity.pendingCount = dd.getId();
            activity.caption = dd.getTitle();
            activity.detail = dd.getDescription();
            InboxActivity.selectedId = dd.getCode();
            activity.position = dd.getStatus();
            activity.filterText = dd.getMessage();
            InboxActivity.selectedName = dd.getText();
			Log.d("fieldapp", "mtext = md1.getMText() = " + dd.getText());
			AppParameters.settingsHolder.updateMessageStatus(InboxActivity.pendingCount, "read");
			InboxActivity.cursorAdapter.notifyDataSetChanged();
			InboxActivity.cursorAdapter.notifyDataSetInvalidated();
			// The read-messages cursor is counted but its rows are not used; the finally block
			// closes it even if updateInboxMessaging throws.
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
				if(cursor != null && !cursor.isClosed())
				{
					cursor.deactivate();
					cursor.close();
				}
			}
			// Requeries the activity's own cursor so the bound rows pick up the new read status.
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
