/*
 * Refresh handler that rebuilds the menu adapter from a fresh "job" slider list, installs it on
 * the list view and toggles the data loader.
 */
package com.jalvilin;

import android.view.View;

import com.synedor.adapters.EntryListAdapter;

final class InvoicingRefreshClickListener implements View.OnClickListener
{
	final InvoicingList list;

	InvoicingRefreshClickListener(final InvoicingList list)
	{
		this.list = list;
	}

	@Override
	public final void onClick(final View paramView)
	{
		try
		{
			list.adapter = new EntryListAdapter(list,SplashActivity.getUtilitySliderItems("job"));
			list.listView.setAdapter(list.adapter);
			// The toggle runs only after the new adapter is in place; any exception is printed.
			list.dataLoader.toggle();
		}
		catch(Exception localException)
		{
			localException.printStackTrace();
			return;
		}
	}
}
