/*
 * Handles a tap on a SelectAlertTone list entry. It saves the tapped tone name as the tone for the
 * selected alert type, lowercased with ".m4r" appended, then starts an AlertMasterLoadTask and
 * closes the screen.
 */
package com.jalvilin;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

final class AlertToneClickListener implements AdapterView.OnItemClickListener {
  final SelectAlertTone tone;

  AlertToneClickListener(SelectAlertTone selectalerttone) {
    tone = selectalerttone;
  }

  public final void onItemClick(AdapterView adapterview, View view,int i, long l) {
    try {
      // For example, a list name "Chime" is stored as "chime.m4r".
      AppParameters.settingsHolder.updateAlertToneName(AppParameters.selectedAlertTypeId, ((String)tone.toneNames.get(i)).toLowerCase() + ".m4r");
      (new AlertMasterLoadTask(tone, (byte)0)).execute(new Context[] {
        tone
      });
      tone.finish();
    } catch (Exception exception) {
      Logger.logError(SelectAlertTone.screenLogTag, "alert_tone_list_view.setOnItemClickListener()", SelectAlertTone.appLogTag, exception);
    }
  }

}
