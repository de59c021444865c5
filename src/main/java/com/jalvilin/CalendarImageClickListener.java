/*
 * Starts CaldroidSampleActivity from AllJobs for a result when the calendar image is tapped, and
 * logs any failure under AllJobs' tag.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class CalendarImageClickListener implements android.view.View.OnClickListener {
    final AllJobs jobs;

    CalendarImageClickListener(AllJobs allJobs) {
        jobs = allJobs;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(jobs, CaldroidSampleActivity.class);
            // Uses request code 1, the same as CalendarDateClickListener, so both entry points
            // return to AllJobs under one code.
            jobs.startActivityForResult(intent, 1);
        } catch (Exception exception) {
            Logger.logError(AllJobs.logTag, "calender_img_layout.setOnClickListener", AllJobs.logSource, exception);
        }
    }
}
