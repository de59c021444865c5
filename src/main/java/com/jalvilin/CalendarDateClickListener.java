/*
 * Starts CaldroidSampleActivity from AllJobs for a result when the date text is tapped, and logs
 * any failure instead of throwing it.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class CalendarDateClickListener implements android.view.View.OnClickListener {
    final AllJobs jobs;

    CalendarDateClickListener(AllJobs allJobs) {
        jobs = allJobs;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(jobs, CaldroidSampleActivity.class);
            // Request code 1 is what AllJobs gets back in onActivityResult; the calendar-image
            // listener uses the same code, so the two entry points cannot be told apart by it.
            jobs.startActivityForResult(intent, 1);
        } catch (Exception exception) {
            Logger.logError(AllJobs.logTag, "calender_date_txt.setOnClickListener", AllJobs.logSource, exception);
        }
    }
}
