/*
 * On click, calls toggle on the activity's sliderDataHelper, reached through the loader and its
 * task; exceptions are printed and dropped.
 */
package com.synedor.views;

import android.view.View;

final class SliderListButtonListener
	implements android.view.View.OnClickListener
{

	SliderListButtonListener(ProjectListLoader projectlistloader)
	{
		super();
		loader = projectlistloader;
	}

	public final void onClick(View view)
	{
		try
		{
			loader.task.activity.sliderDataHelper.toggle();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final ProjectListLoader loader;
}
