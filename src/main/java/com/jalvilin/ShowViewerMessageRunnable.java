/*
 * Runnable that DownloadFileTask posts when opening the downloaded file fails; it shows an alert
 * with the unavailable-viewer title and HTML from buildDocumentViewerHtml, and logs any error.
 */
package com.jalvilin;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class ShowViewerMessageRunnable implements Runnable{
    final DownloadFileTask task;
    ShowViewerMessageRunnable(DownloadFileTask downloadfiletask)
    {
        task = downloadfiletask;
    }
    public void run()
    {
        try{
            task.activity.showAlertWithHtml(task.activity.getResources().getString(R.string.unavailable_document_viewer), task.activity.buildDocumentViewerHtml());
        }
        catch (Exception exception)
        {
            Logger.logError(DetailsActivity.logTag, "showMsg1()", DetailsActivity.analyticsTag, exception);
        }
    }
}
