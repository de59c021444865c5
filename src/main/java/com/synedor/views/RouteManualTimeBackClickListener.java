/*
 * A back button handler that closes the RouteManualTime screen without saving. A failure in finish
 * is logged, not thrown.
 */
package com.synedor.views;

import android.view.View;

import com.jalvilin.worker.Logger;

final class RouteManualTimeBackClickListener implements View.OnClickListener {
  final RouteManualTime time;
  
  RouteManualTimeBackClickListener(RouteManualTime manualTime) {
    time = manualTime;
  }
  
  public final void onClick(View view) {
    try {
      time.finish();
    } catch (Exception e) {
      Logger.logError("RouteManualTime", "back_img_layout.OnClick", "RouteManualTime", e);
    } 
  }
}
