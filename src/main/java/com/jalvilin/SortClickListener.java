package com.jalvilin;

import android.view.View;

/**
 * Cycles the job list through its sort orders on each tap. The label in AllJobs.sortingTypeText is
 * the only record of the current order: it is matched case-insensitively to choose the next
 * sortOrder key and label, then the pending jobs are re-queried for the selected date and the
 * choice is saved under orderBy.
 */
final class SortClickListener implements View.OnClickListener {
    final SortAndRefreshJobsRunnable owner;

    SortClickListener(SortAndRefreshJobsRunnable sortandrefreshjobsrunnable) {
        owner = sortandrefreshjobsrunnable;
    }

    @Override
    public final void onClick(View view) {
        try {
            view.startAnimation(AllJobs.fadeAnimation);
            // The cycle runs latest first, start date descending, start date ascending, end date
            // descending, end date ascending, status, priority, title, then back to latest first.
            // For example, "Sorted by Status" becomes "Sorted by Priority" with sortOrder
            // "priority".
            if (AllJobs.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by latest first")) {
                AllJobs.sortOrder = "date_desc";
                AllJobs.sortingTypeText.setText("Sorted by Start Date Descending");
            } else
            if (AllJobs.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by Start Date Descending")) {
                AllJobs.sortOrder = "date_asc";
                AllJobs.sortingTypeText.setText("Sorted by Start Date Ascending");
            } else
            if (AllJobs.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by Start Date Ascending")) {
                AllJobs.sortOrder = "end_date_desc";
                AllJobs.sortingTypeText.setText("Sorted by End Date Descending");
            } else
            if (AllJobs.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by End Date Descending")) {
                AllJobs.sortOrder = "end_date_asc";
                AllJobs.sortingTypeText.setText("Sorted by End Date Ascending");
            } else
            if (AllJobs.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by End Date Ascending")) {
                AllJobs.sortOrder = "status";
                AllJobs.sortingTypeText.setText("Sorted by Status");
            } else
            if (AllJobs.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by Status")) {
                AllJobs.sortOrder = "priority";
                AllJobs.sortingTypeText.setText("Sorted by Priority");
            } else
            if (AllJobs.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by Priority")) {
                AllJobs.sortOrder = "title";
                AllJobs.sortingTypeText.setText("Sorted by Title");
            } else {
                // Any text not matched above, including "Sorted by Title", resets the order to
                // "latest_first".
                AllJobs.sortOrder = "latest_first";
                AllJobs.sortingTypeText.setText("Sorted by latest first");
            }
            AllJobs.selectedDate = AllJobs.getSelectedDate();
            // Both queries use the sortOrder set by the branch above, so they must run after it;
            // the selected date is re-read first.
            AllJobs.cursor = com.jalvilin.worker.AppParameters.settingsHolder.getPendingJobs(AllJobs.sortOrder, AllJobs.selectedDate);
            AllJobs.receiver.notifyDataSetChanged();
            AllJobs.savePreferences("orderBy", AllJobs.sortOrder);
            // pendingJobs is re-selected with the same sort key and date, which keeps it in step
            // with the new cursor.
            AllJobs.pendingJobs = com.jalvilin.worker.AppParameters.settingsHolder.selectAllJobs2(AllJobs.sortOrder, AllJobs.getSelectedDate());
            return;
        }
        catch (Exception exception)
        {
            // A failure after the branch leaves the new label and sortOrder in place without the
            // reload or save; the error is only printed.
            exception.printStackTrace();
        }
    }
}
