/*
 * Close button handler that finishes the InboxActivity it was built with, printing any exception
 * instead of letting it propagate.
 */
package com.jalvilin;

import android.view.View;

final class InboxCloseClickListener implements View.OnClickListener
{
	final InboxActivity activity;


	InboxCloseClickListener(final InboxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View paramView)
	{
		try
		{
			activity.finish();
		}
		catch(Exception localException)
		{
			localException.printStackTrace();
			return;
		}
	}
}
