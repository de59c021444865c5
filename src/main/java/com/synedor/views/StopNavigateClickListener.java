/*
 * Prompts navigation to the stop at a fixed adapter position, using that position's entries in the
 * adapter's parallel latitude and longitude lists.
 */
package com.synedor.views;

import android.view.View;

final class StopNavigateClickListener implements View.OnClickListener {
  final StopAdapter adapter;
  
  private final int position;
  
  StopNavigateClickListener(StopAdapter stopAdapter, int index) {
    adapter = stopAdapter;
    position = index;
  }
  
  public final void onClick(View view) {
    try {
      // A null or empty latitude makes the tap do nothing, so no prompt appears for a stop without
      // a location.
      if (adapter.latitudes.get(position) != null && !((String)adapter.latitudes.get(position)).equalsIgnoreCase("")) {
        String lat = (String)adapter.latitudes.get(position);
        String lng = (String)adapter.longitudes.get(position);
        adapter.details.showConfirmationPopup("Navigate", "Do you want to use Maps to navigate to the location?", lat, lng);
      } 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
