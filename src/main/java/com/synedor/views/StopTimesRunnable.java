/*
 * Rebuilds the stop-time section of RouteDetails. After reloading the route's stops, it clears the
 * container, then for each stop adds a name row with an add-time button, followed by one time row
 * and separator per record queried for that stop and route. Any failure stops the rebuild at that
 * point and is logged, leaving the rows already added.
 */
package com.synedor.views;

import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.data.RoutesController;

import java.util.ArrayList;
import java.util.List;

final class StopTimesRunnable implements Runnable {
  final RouteDetails details;
  
  StopTimesRunnable(RouteDetails routeDetails) {
    details = routeDetails;
  }
  
  public final void run() {
    try {
      details.routeManager.loadStopDetails(details.routeId);
      // Clearing first keeps repeated runs from stacking duplicate rows.
      details.timeInOutLayout.removeAllViews();
      LayoutInflater inflater = (LayoutInflater)RouteDetails.activity.getSystemService("layout_inflater");
      String dateFormat = "MM/dd/yyyy hh:mm a";
      // en-gb switches to day-first order, so day 3 of month 4 shows as 03/04 instead of 04/03.
      // Every other culture keeps month first.
      if (AppParameters.settingsHolder.getCulture().equalsIgnoreCase("en-gb"))
        dateFormat = "dd/MM/yyyy hh:mm a"; 
      // The loop runs by index over stopDescs, and stopNames must be at least as long, or the
      // rebuild ends there.
      for (int i = 0; i < details.routeManager.stopDescs.size(); i++) {
        View dummyView = new View(RouteDetails.activity);
        ViewGroup dummyParent = (ViewGroup)dummyView.getParent();
        if (dummyParent != null)
          dummyParent.removeView(dummyView); 
        View view = inflater.inflate(R.layout.stop_in_out_time_name_layout, null, false);
        LinearLayout stopNameLayout = (LinearLayout)view.findViewById(R.id.stop_name_layout);
        LinearLayout addManualTimesLayout = (LinearLayout)view.findViewById(R.id.add_manual_route_time_layout);
        TextView stopNames = (TextView)view.findViewById(R.id.stop_name_txt);
        stopNames.setText((CharSequence)details.routeManager.stopNames.get(i));
        // Tag holds stop id, route id and stop name for the manual time screen
        List stopsParam = new ArrayList();
        stopsParam.add((String)details.routeManager.stopDescs.get(i));
        stopsParam.add(details.routeId);
        stopsParam.add((String)details.routeManager.stopNames.get(i));
        // AddManualTimeClickListener reads this tag back by index, so the order of the three adds
        // must stay as it is.
        addManualTimesLayout.setTag(stopsParam);
        addManualTimesLayout.setOnClickListener(new AddManualTimeClickListener(this));
        details.timeInOutLayout.addView(stopNameLayout);
        String stops = (String)details.routeManager.stopDescs.get(i);
        RoutesController routeManager = details.routeManager;
        // Each stop's time records come from a static query keyed by stop id and route id, and
        // each record becomes one display row.
        Cursor cursor = RoutesController.queryRoutes(stops, details.routeId);
        while (cursor.moveToNext()) {
          View vi = new View(RouteDetails.activity);
          ViewGroup vp = (ViewGroup)vi.getParent();
          if (vp != null)
            vp.removeView(vi); 
          View timeview = inflater.inflate(R.layout.stop_in_out_time_layout, null, false);
          LinearLayout stop_int_out_time_layout = (LinearLayout)timeview.findViewById(R.id.stop_int_out_time_layout);
          View seperator = new View(RouteDetails.activity);
          LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 1);
          lp.setMargins(10, 5, 10, 5);
          seperator.setLayoutParams((ViewGroup.LayoutParams)lp);
          seperator.setBackgroundColor(Color.parseColor("#b1b1b1"));
          TextView in_time_txt = (TextView)timeview.findViewById(R.id.in_time_txt);
          TextView out_time_txt = (TextView)timeview.findViewById(R.id.out_time_txt);
          in_time_txt.setTypeface(details.typeface);
          out_time_txt.setTypeface(details.typeface);
          String inTime = cursor.getString(cursor.getColumnIndex("InTime"));
          String outTime = cursor.getString(cursor.getColumnIndex("OutTime"));
          String inTimeText = "";
          String outTimeText = "";
          // Null, empty or "0" values leave the text blank, so InTime "5000" with OutTime "0"
          // shows only the in time. A non-numeric value throws and ends the whole rebuild.
          if (inTime != null && !inTime.equalsIgnoreCase("") && !inTime.equalsIgnoreCase("0")) {
            inTimeText = CommonUtils.formatDate(Long.parseLong(inTime), dateFormat);
            in_time_txt.setText(inTimeText);
          } 
          if (outTime != null && !outTime.equalsIgnoreCase("") && !outTime.equalsIgnoreCase("0")) {
            outTimeText = CommonUtils.formatDate(Long.parseLong(outTime), dateFormat);
            out_time_txt.setText(outTimeText);
          } 
          // The row and its separator are appended after the stop's name row, so each stop's
          // records follow its name.
          details.timeInOutLayout.addView(stop_int_out_time_layout);
          details.timeInOutLayout.addView(seperator);
        } 
        // Fonts are overridden on the name row only, while the time rows get details.typeface set
        // directly.
        CommonUtils.overrideFonts(App.getAppContext(), stopNameLayout);
      } 
    } catch (Exception e) {
      Logger.logError("RouteDetails", "updateStopsInOutTime", "RouteDetails", e);
    } 
  }
}
