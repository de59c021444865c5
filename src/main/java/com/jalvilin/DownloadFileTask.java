/*
 * Downloads a file from the URL in activity.dateStringTwo into my_downloads under
 * activity.externalStorageDir, named by activity.dateStringOne, while a progress dialog is shown.
 * onPreExecute opens dialog 0 and resets its progress. doInBackground streams the bytes and
 * publishes percentages, which onProgressUpdate passes to downloadProgressDialog. onPostExecute
 * dismisses dialog 0. After the copy, the file is announced to the media scanner; if its extension
 * maps to a known MIME type, it is also recorded as an attachment and opened with a VIEW intent.
 * Failures are reported through runnables posted to the UI thread.
 */
package com.jalvilin;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

// Referenced classes of package com.jalvilin:
//            DetailsActivity

final class DownloadFileTask extends AsyncTask
{

    /**
     * The activity supplies the URL, file name, storage folder and progress dialog, and is the
     * context for the broadcast, the viewer intent and the error runnables.
     */
    DownloadFileTask(DetailsActivity detailsactivity)
    {
        super();
        activity = detailsactivity;
    }
    final DetailsActivity activity;

    /**
     * Runs on the background thread and always returns null; the outcome reaches the user through
     * the viewer app or a posted message, not through the result.
     */
    private String downloadFile()
    {
        try{
            URL url = new URL(activity.dateStringTwo);
            // The content length is read from a separate connection opened only for the header,
            // while the data is read from url.openStream().
            int i = url.openConnection().getContentLength();
            // The file is opened without creating my_downloads first, so a missing folder makes
            // FileOutputStream throw and ends in the outer catch.
            FileOutputStream fileoutputstream = new FileOutputStream(new File(activity.externalStorageDir + "/my_downloads/", activity.dateStringOne));
            InputStream inputstream = new BufferedInputStream(url.openStream());
            byte abyte0[] = new byte[1024];
            long l = 0L;
            // Reads 1024-byte chunks until read returns zero or less; a positive count is reported
            // and written, anything else closes the file and goes on to opening it.
            do
            {
                int j = inputstream.read(abyte0);
                if(j > 0)
                {
                    l += j;
                    // Percent is cumulative bytes times 100 divided by the content length,
                    // computed in long so the multiplication does not overflow int; for example,
                    // 512 of 2048 bytes gives 51200 / 2048 = 25.
                    publishProgress(new String[] {
                        (new StringBuilder()).append((int)((l * 100L) / (long)i)).toString()
                    });
                    fileoutputstream.write(abyte0, 0, j);
                } else
                {
                    fileoutputstream.close();
                    android.content.Intent intent = new android.content.Intent("android.intent.action.VIEW");
                    File file = new File((new StringBuilder(String.valueOf(activity.externalStorageDir))).append("/my_downloads/").append(activity.dateStringOne).toString());
                    File file1 = new File(file.getAbsolutePath());
                    Uri uri = Uri.fromFile(file1);
                    // The MIME type comes from the extension in the file URI, so report.pdf
                    // resolves to application/pdf, while a name with no known extension gives null
                    // and skips both the database insert and the open step.
                    String s1 = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                    String s2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(s1);
                    // Let the media scanner pick up the downloaded file
                    if(android.os.Build.VERSION.SDK_INT >= 19)
                    {
                        // From API 19 only this one file is sent to the scanner, through
                        // DetailsActivity.currentActivity.
                        android.content.Intent intent1 = new android.content.Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent1.setData(Uri.fromFile(file1));
                        DetailsActivity.currentActivity.sendBroadcast(intent1);
                    } else
                    {
                        // Older versions instead get a MEDIA_MOUNTED broadcast for the whole
                        // external storage root.
                        activity.sendBroadcast(new android.content.Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse((new StringBuilder("file://")).append(Environment.getExternalStorageDirectory()).toString())));
                    }
                    // Only files with a recognised MIME type are stored and opened; all others
                    // leave the loop through the break below and return null with no message.
                    if(s2 != null && MimeTypeMap.getSingleton().hasMimeType(s2))
                    {
                        DatabaseHelper databasehelper = AppParameters.settingsHolder;
                        String s3 = activity.dateStringOne;
                        String s4 = activity.statusText;
                        String s5 = activity.dateStringTwo;
                        String s6 = file.getAbsolutePath();
                        SplashActivity.getJobId();
                        // Stores the source URL together with the local absolute path in the
                        // settings holder.
                        databasehelper.insertAttachment(s5, s6);
                        try
                        {
                            // If no installed app handles this type, startActivity throws and the
                            // catch below posts the missing-viewer alert instead of the generic
                            // failure toast.
                            intent.setDataAndType(Uri.fromFile(file1), s2);
                            activity.startActivity(intent);
                            Logger.logDebug((new StringBuilder(String.valueOf(DetailsActivity.logTag))).append(", DownloadFileAsync").toString(), "doInBackground()", DetailsActivity.analyticsTag, (new StringBuilder("open attachment file path: ")).append(file.getAbsolutePath()).toString());
                        }
                        catch (Exception exception)
                        {
                            Logger.logError((new StringBuilder(String.valueOf(DetailsActivity.logTag))).append(", DownloadFileAsync").toString(), "doInBackground()", DetailsActivity.analyticsTag, exception);
                            try
                            {
                                activity.runOnUiThread(new ShowViewerMessageRunnable(this));
                            }
                            catch (Exception exception2)
                            {
                                exception2.printStackTrace();
                            }
                        }
                        return null;
                    }
                    break;
                }
            } while(true);
        }
        catch (Exception exception1)
        {
            // Any failure while connecting, copying or closing ends here; the toast is posted with
            // runOnUiThread because it must be made on the UI thread.
            Logger.logError((new StringBuilder(String.valueOf(DetailsActivity.logTag))).append(", DownloadFileAsync").toString(), "doInBackground()", DetailsActivity.analyticsTag, exception1);
            try
            {
                activity.runOnUiThread(new ShowUnableOpenMessageRunnable(this));
            }
            catch (Exception exception3)
            {
                Logger.logError(DetailsActivity.logTag, "showMsg", DetailsActivity.analyticsTag, exception3);
            }
        }
        return null;
    }

    /**
     * The arguments are ignored; every input is read from the activity.
     */
    protected final Object doInBackground(Object aobj[])
    {
        return downloadFile();
    }

    protected final void onPostExecute(Object obj)
    {
        try{
            // Dialog id 0 must match the id opened in onPreExecute.
            activity.dismissDialog(0);
        }
        catch (Exception exception)
        {
            Logger.logError(DetailsActivity.logTag, "DownloadFileAsync: onPostExecute ", DetailsActivity.analyticsTag, exception);
        }
    }

    protected final void onPreExecute()
    {
        try{
            super.onPreExecute();
            activity.showDialog(0);
            // Progress is reset to 0 so that a managed dialog reused from an earlier download does
            // not start at its old value.
            activity.downloadProgressDialog.setProgress(0);
        }
        catch (Exception exception)
        {
            Logger.logError(DetailsActivity.logTag, "DownloadFileAsync: onPreExecute ", DetailsActivity.analyticsTag, exception);
        }
    }

    protected final void onProgressUpdate(Object aobj[])
    {
        // Values arrive as the percentage strings published by downloadFile; a non-numeric value
        // is logged and leaves the bar unchanged.
        String as[] = (String[])aobj;
        try
        {
            activity.downloadProgressDialog.setProgress(Integer.parseInt(as[0]));
        }
        catch (NumberFormatException numberformatexception)
        {
            Logger.logError(DetailsActivity.logTag, "DownloadFileAsync: onProgressUpdate ", DetailsActivity.analyticsTag, numberformatexception);
        }
    }
}
