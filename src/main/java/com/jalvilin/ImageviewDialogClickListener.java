/*
 * Dialog button listener tied to an Imageview screen; its onClick body is empty, so pressing any
 * button runs nothing here.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class ImageviewDialogClickListener implements DialogInterface.OnClickListener
{
	final Imageview imageview;

	ImageviewDialogClickListener(final Imageview imageview)
	{
		this.imageview = imageview;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// all button clicks are ignored
	}
}
