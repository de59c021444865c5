/*
 * Chooses one of four icons for each image view in the inbox list from the row's status and alert
 * columns. Any other view gets false back, so SimpleCursorAdapter binds it in its default way.
 */
package com.jalvilin;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class InboxReadIconBinder implements SimpleCursorAdapter.ViewBinder
{
	final InboxActivity activity;


	InboxReadIconBinder(final InboxActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final boolean setViewValue(final View v, final Cursor cursor, final int columnIndex)
	{
		try
		{
			if(v instanceof ImageView)
			{
				final String status = cursor.getString(activity.statusColumn);
				final String alert = cursor.getString(activity.alertColumn);
				// A status of "unread", "un" or "r" counts as unread and any other value as read,
				// while an alert of "TRUE" in any case picks the alert icons. For example, "r"
				// with "true" shows alert.
				if(status.equals("unread") || status.equals("un") || status.equals("r")) {
					if(alert.equalsIgnoreCase("TRUE"))
						((ImageView)v).setImageResource(R.drawable.alert);
					else
						((ImageView)v).setImageResource(R.drawable.message);
				}else{
					if(alert.equalsIgnoreCase("TRUE"))
						((ImageView)v).setImageResource(R.drawable.alert_read);
					else
						((ImageView)v).setImageResource(R.drawable.msg_read);
				}
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(Exception localException)
		{
			// A null column value throws above and is logged, and returning false lets the adapter
			// bind the view itself.
			Logger.logError(InboxActivity.logTag, "onCreate(), setViewValue", activity.errorTag, localException);
		}
		return false;
	}

}
