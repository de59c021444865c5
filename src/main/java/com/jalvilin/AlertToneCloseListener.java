/*
 * Closes the SelectAlertTone screen on click, logging any exception under SelectAlertTone's tags
 * with the label "onCreate()".
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.Logger;

final class AlertToneCloseListener implements android.view.View.OnClickListener {
  final SelectAlertTone activity;

  AlertToneCloseListener(SelectAlertTone selectalerttone) {
    activity = selectalerttone;
  }

  public final void onClick(View view) {
    try {
      activity.finish();
    } catch (Exception exception) {
      Logger.logError(SelectAlertTone.screenLogTag, "onCreate()", SelectAlertTone.appLogTag, exception);
    }
  }

}
