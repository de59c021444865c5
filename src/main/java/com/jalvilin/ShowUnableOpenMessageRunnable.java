/*
 * Runnable that DownloadFileTask posts to the UI thread after a failed download; it shows the
 * localized unable-to-open toast using the application context and logs any error.
 */
package com.jalvilin;

import android.widget.Toast;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class ShowUnableOpenMessageRunnable implements Runnable{
    final DownloadFileTask task;

    ShowUnableOpenMessageRunnable(DownloadFileTask downloadfiletask)
    {
        task = downloadfiletask;
    }
    public void run()
    {
        try{
            Toast.makeText(task.activity.getApplicationContext(), task.activity.getResources().getString(R.string.unable_opening_file), Toast.LENGTH_LONG).show();
        }
        catch (Exception exception)
        {
            Logger.logError(DetailsActivity.logTag, "showMsg()", DetailsActivity.analyticsTag, exception);
        }
    }
}
