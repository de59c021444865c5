/*
 * Opens the tone picker for a tapped alert type. The type id at that position is stored in
 * AppParameters.selectedAlertTypeId, and the current tone name is passed to SelectAlertTone as the
 * selected_tone_name extra. Both lookups use the same position, so alertTypeIds and alertToneNames
 * must stay aligned.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

final class ToneItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AlertToneListSettings settings;

  ToneItemClickListener(AlertToneListSettings alertTonelistSettings)
  {
    settings = alertTonelistSettings;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
	  try{
		  AppParameters.selectedAlertTypeId=(String) settings.alertTypeIds.get(position);
		  Intent i = new Intent(settings, SelectAlertTone.class);
		  i.putExtra("selected_tone_name", (String) settings.alertToneNames.get(position));
		  settings.startActivity(i);
	  } catch (Exception e) {
		Logger.logError("AlertToneListSettings", "setOnItemClickListener", "onCreate", e);
	  }
  }
}
