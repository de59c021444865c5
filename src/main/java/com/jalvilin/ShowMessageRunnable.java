package com.jalvilin;

import com.jalvilin.worker.ErrorLogger;
import com.prisavia.R;

/**
 * Tells the user that no document viewer is available, with the message the activity supplies.
 */
final class ShowMessageRunnable implements Runnable {
    final DetailsActivity activity;

    ShowMessageRunnable(DetailsActivity detailsactivity)
    {
        activity = detailsactivity;
    }

    public final void run()
    {
        try
        {
            activity.showTheMsg(activity.getResources().getString(R.string.unavailable_document_viewer), activity.getViewerMessage());
        }
        catch(Exception exception)
        {
            ErrorLogger.logError(DetailsActivity.logTag, "showTheMsg()", DetailsActivity.analyticsTag, exception);

        }
    }


}
