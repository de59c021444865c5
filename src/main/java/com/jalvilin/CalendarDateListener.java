/*
 * Bridges Caldroid calendar events to the calendar activity. A tapped date is formatted with the
 * injected SimpleDateFormat and returned as the "date" extra with RESULT_OK (-1). The activity is
 * then closed through its slide-up animation.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CalendarDateListener extends CaldroidListener {
    final CaldroidSampleActivity activity;
    private final SimpleDateFormat dateFormat;

    CalendarDateListener(CaldroidSampleActivity caldroidsampleactivity, SimpleDateFormat simpledateformat) {
        activity = caldroidsampleactivity;
        dateFormat = simpledateformat;
    }

    @Override
    public final void onCaldroidViewCreated() {
        // Refreshes the calendar grid as soon as Caldroid reports that its view exists.
        activity.calendar.refreshView();
    }

    @Override
    public final void onSelectDate(Date date, View view) {
        try {
            Intent intent = new Intent();
            // The pattern comes from the constructor argument, so the caller decides the exact
            // text the receiving screen must parse.
            intent.putExtra("date", dateFormat.format(date));
            activity.setResult(-1, intent);
            activity.mainLayout.startAnimation(activity.slideUpAnimation);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
