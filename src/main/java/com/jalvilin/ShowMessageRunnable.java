/*
 * Runnable that shows an alert titled with the unavailable-document-viewer string, whose body is
 * the HTML built by the activity's buildDocumentViewerHtml(). Any exception is logged under the
 * "showTheMsg()" label.
 */
package com.jalvilin;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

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
            activity.showAlertWithHtml(activity.getResources().getString(R.string.unavailable_document_viewer), activity.buildDocumentViewerHtml());
        }
        catch(Exception exception)
        {
            Logger.logError(DetailsActivity.logTag, "showTheMsg()", DetailsActivity.analyticsTag, exception);

        }
    }


}
