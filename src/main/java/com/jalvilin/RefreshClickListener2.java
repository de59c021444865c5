package com.jalvilin;

import android.view.View;

/**
 * Refresh button that calls the sliding menu's d method; any error is only printed.
 */
final class RefreshClickListener2 implements View.OnClickListener {

final MainActivity activity;
	
	RefreshClickListener2(MainActivity mainAct)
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
