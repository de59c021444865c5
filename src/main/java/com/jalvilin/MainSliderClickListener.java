/*
 * Click handler that toggles the activity's hlr member; any exception is printed and swallowed.
 */
package com.jalvilin;

import android.view.View;

final class MainSliderClickListener implements View.OnClickListener {

final MainActivity activity;
	
	MainSliderClickListener(MainActivity mainAct)
	{
		activity = mainAct;
	}
	
			@Override
			public void onClick(View v) {
				try {

					activity.hlr.toggle();

				}

				catch (Exception logExcep) {

					logExcep.printStackTrace();
				}

			}
		};
