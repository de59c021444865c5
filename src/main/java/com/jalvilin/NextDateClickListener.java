/*
 * Moves the job list's date forward one day. It computes the new date on a Calendar supplied by
 * AllJobs, shows it in AllJobs.dateText, saves it in yyyy-MM-dd form as the selected date and then
 * triggers a UI update.
 */
package com.jalvilin;

import android.util.Log;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class NextDateClickListener implements android.view.View.OnClickListener {
    final AllJobs jobs;
    private final Calendar calendar;
    private final SimpleDateFormat dateFormat;

    NextDateClickListener(AllJobs allJobs, Calendar calendar2, SimpleDateFormat simpledateformat) {
        jobs = allJobs;
        calendar = calendar2;
        dateFormat = simpledateformat;
    }

    @Override
    public final void onClick(View view) {
        try {
            view.startAnimation(AllJobs.fadeAnimation);
            // When a date is already saved, the calendar is first reset from the text on screen,
            // so that date is the base; with nothing saved, the calendar's own current value is
            // advanced.
            if (!AllJobs.getSelectedDate().equalsIgnoreCase("")) {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MMM-yyyy");
                try {
                    Log.d("synedor", (new StringBuilder("date time: selected date")).append(jobs.pickedDate).toString());
                    // If the text does not parse as dd-MMM-yyyy, the exception is printed and the
                    // calendar keeps its old time, which is still advanced below.
                    calendar.setTime(simpledateformat.parse(AllJobs.dateText.getText().toString()));
                    Log.d("synedor", (new StringBuilder("date time: before add date")).append(calendar.getTime().toString()).toString());
                } catch (ParseException parseexception) {
                    parseexception.printStackTrace();
                }
                // Calendar.add carries over into the month and year, so the last day of a month
                // becomes the first day of the next.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            String s = dateFormat.format(calendar.getTime());
            Log.v("date time: NEXT DATE : ", s);
            AllJobs.dateText.setText(s);
            // convertDate parses the text just set as dd-MMM-yyyy, so the injected dateFormat must
            // produce that pattern for the saved value to be correct.
            AllJobs.saveSelectedDate("selected_calender_date", AllJobs.convertDate("dd-MMM-yyyy", "yyyy-MM-dd", AllJobs.dateText.getText().toString()));
            // The saved value is read back so AllJobs.selectedDate matches what was stored before
            // postUiUpdate runs.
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
