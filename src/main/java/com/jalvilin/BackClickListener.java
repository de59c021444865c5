/*
 * Back button handler for the tone settings screen: a click finishes that activity, and any
 * exception thrown while finishing is logged instead of passed on.
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.Logger;

final class BackClickListener
  implements android.view.View.OnClickListener
{

  final AlertToneListSettings settings;

  BackClickListener(AlertToneListSettings alertTonelistSettings)
  {
    settings = alertTonelistSettings;
  }

  @Override
  public final void onClick(View v)
  {
	  try{
	     settings.finish();
	  } catch (Exception e) {
		 Logger.logError("AlertToneListSettings", "back_img_layout.setOnClickListener", "onCreate", e);
      }
  }
}
