/*
 * Button click handler that toggles the Imageview screen's helper, printing any exception rather
 * than letting it propagate.
 */
package com.jalvilin;

import android.view.View;

final class ImageviewButtonClickListener implements View.OnClickListener
{
	final Imageview imageview;

	ImageviewButtonClickListener(final Imageview imageview)
	{
		this.imageview = imageview;
	}

	@Override
	public final void onClick(final View button)
	{
		try
		{
			imageview.helper.toggle();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
