/*
 * Click handler that plays the shared fade animation on the tapped view and then opens the AddJob
 * screen from the AllJobs activity; any failure is logged under AllJobs' tag and source instead of
 * propagating.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class AddJobClickListener implements android.view.View.OnClickListener {
    final AllJobs jobs;

    AddJobClickListener(AllJobs allJobs) {
        jobs = allJobs;
    }

    @Override
    public final void onClick(View view) {
        try {
            view.startAnimation(AllJobs.fadeAnimation);
            Intent intent = new Intent(jobs, AddJob.class);
            jobs.startActivity(intent);
        } catch (Exception exception) {
            Logger.logError(AllJobs.logTag, "add_job_layout.setOnClickListener", AllJobs.logSource, exception);
        }
    }
}
