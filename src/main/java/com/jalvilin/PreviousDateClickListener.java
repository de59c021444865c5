/*
 * Moves the job list's date back one day. It computes the new date on a Calendar supplied by
 * AllJobs, shows it in AllJobs.dateText, saves it in yyyy-MM-dd form as the selected date and
 * triggers a UI update.
 */
package com.jalvilin;

import android.util.Log;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class PreviousDateClickListener implements android.view.View.OnClickListener {
    final AllJobs jobs;
    private final Calendar calendar;
    private final SimpleDateFormat dateFormat;

    PreviousDateClickListener(AllJobs allJobs, Calendar calendar2, SimpleDateFormat simpledateformat) {
        jobs = allJobs;
        calendar = calendar2;
        dateFormat = simpledateformat;
    }

    @Override
    public final void onClick(View view) {
        try {
            view.startAnimation(AllJobs.fadeAnimation);
            // With a saved date, the on-screen dd-MMM-yyyy text becomes the calendar's base; with
            // none, the calendar's current value is stepped back.
            if (!AllJobs.getSelectedDate().equalsIgnoreCase("")) {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MMM-yyyy");
                try {
                    calendar.setTime(simpledateformat.parse(AllJobs.dateText.getText().toString()));
                } catch (ParseException parseexception) {
                    // On a parse failure the calendar keeps its previous time, which is still
                    // moved back one day below.
                    parseexception.printStackTrace();
                }
                // Subtracting from the first day of a month rolls back to the last day of the
                // previous month, and across the year when needed.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            }
            String s = dateFormat.format(calendar.getTime());
            Log.v("date time: NEXT DATE : ", s);
            AllJobs.dateText.setText(s);
            // The text must be in dd-MMM-yyyy form for convertDate, so dateFormat has to produce
            // that pattern for the saved value to be correct.
            AllJobs.saveSelectedDate("selected_calender_date", AllJobs.convertDate("dd-MMM-yyyy", "yyyy-MM-dd", AllJobs.dateText.getText().toString()));
            AllJobs.selectedDate = AllJobs.getSelectedDate();
            Log.d("synedor", (new StringBuilder("selected value date:")).append(AllJobs.selectedDate).toString());
            Log.d("synedor", (new StringBuilder("selected value date:")).append(AllJobs.sortOrder).toString());
            AllJobs.postUiUpdate();
            return;
        } catch (Exception parseexception1) {
            parseexception1.printStackTrace();
        }
    }
}
