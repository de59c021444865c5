/*
 * Records a checkbox's new state in the adapter's checkedStates under the position held in the
 * box's tag, and shows a short toast each time.
 */
package com.jalvilin;

import android.widget.CompoundButton;
import android.widget.Toast;

final class RowCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final CheckableRowAdapter adapter;

	RowCheckChangeListener(final CheckableRowAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		try
		{
			Toast.makeText(adapter.context,"check box state changed",Toast.LENGTH_SHORT).show();
			// The tag has to be an Integer position, as getView sets it; anything else throws and
			// is printed.
			adapter.checkedStates.put((Integer)buttonView.getTag(), isChecked);
		}
		catch(Exception localException)
		{
			localException.printStackTrace();
			return;
		}
	}
}
