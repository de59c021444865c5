/*
 * Long-press listener bound to AllJobs; returning false leaves each long press unconsumed, so
 * Android does not treat it as handled.
 */
package com.jalvilin;

import android.view.View;

final class JobsLongClickListener implements View.OnLongClickListener {
    final AllJobs jobs;

    JobsLongClickListener(AllJobs allJobs) {
        jobs = allJobs;
    }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
