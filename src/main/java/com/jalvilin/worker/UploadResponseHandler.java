/*
 * Turns the server's reply to one upload into a local record update, choosing the action from the
 * MediaUploader.mediaType and uniqueId statics that upload2 set just before the request.
 * Attachments (type 5) go to the AttchID parser, and forms (type 6) have the local spreadsheet
 * deleted whatever the reply says. Types 1 to 4 are marked synced only when the whole body equals
 * Success, ignoring case.
 */
package com.jalvilin.worker;

import android.os.Environment;
import android.util.Log;

import com.jalvilin.SplashActivity;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * Custom {@link ResponseHandler} used during media upload that processes the server response
 * after uploading a media file or attachment. Converts the HTTP entity to a string, checks
 * whether the upload was successful, and delegates to the appropriate database update helper
 * or parser depending on the media type currently being uploaded.
 */
final class UploadResponseHandler implements ResponseHandler {
    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    /** Job ID associated with the uploaded record. */
    private final String jobId;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    /**
     * Creates a new upload response handler for the given job ID.
     *
     * @param jobId the job ID of the media item being uploaded
     */
    UploadResponseHandler(String jobId) {
        // Kept per request, while the media type and id are read from the shared statics when the
        // response arrives.
        this.jobId = jobId;
    }

    // -------------------------------------------------------------------------
    // ResponseHandler implementation
    // -------------------------------------------------------------------------

    /**
     * Handles the HTTP response after a media upload according to {@link MediaUploader#mediaType}:
     * attachments have the response parsed and their sync ids updated, forms have the local
     * spreadsheet deleted, and images, audio, video and signatures are marked as synced and a
     * success notification is posted when the server answers "Success".
     *
     * @param response the HTTP response returned by the server
     * @return always {@code null}
     */
    @Override
    public final Object handleResponse(HttpResponse response) throws IOException {
        // Reads the whole entity into a string; an IOException here leaves handleResponse and
        // execute, and is logged by upload2's catch.
        String string = EntityUtils.toString(response.getEntity());
        System.out.println(string);
        Log.d("insertAttachments", "response:"+ string);
        Log.d("upload", "response:"+ string);
        if (MediaUploader.mediaType.equalsIgnoreCase("5")) {

            // Only attachment replies are trimmed, because that path parses the body as XML.
            string = string.trim();
            MediaUploader.parseAndUpdateAttachmentStatus2(string,MediaUploader.uniqueId);
        }else if (MediaUploader.mediaType.equalsIgnoreCase("6")) {

            // Deleted whatever the reply says, so the local file is removed even when the form
            // upload fails.
            File paths =new File(Environment.getExternalStorageDirectory(), "/Android/data/com.synedor/files/excel/"+"Simple.xlsx");
            paths.delete();

        }else {
            // Whole-body match that ignores case: "success" passes, but "Success\n" or an XML
            // wrapper does not, and the record stays pending.
            if (string.equalsIgnoreCase("Success")) {
                if (MediaUploader.mediaType.equalsIgnoreCase("1")) {
                    AppParameters.settingsHolder.markImageSynced(MediaUploader.uniqueId);
                    Log.d("insertAttachments", "response:"+ string);
                } else if (MediaUploader.mediaType.equalsIgnoreCase("2")) {
                    AppParameters.settingsHolder.markAudioSynced(MediaUploader.uniqueId);
                } else if (MediaUploader.mediaType.equalsIgnoreCase("3")) {
                    AppParameters.settingsHolder.markVideoSynced(MediaUploader.uniqueId);
                } else if (MediaUploader.mediaType.equalsIgnoreCase("4")) {
                    // Signature ids come in as strings of ints; e.g. "42" becomes 42 here, while a
                    // non-numeric value throws NumberFormatException, which upload2 logs.
                    AppParameters.settingsHolder.markImageSynced(Integer.parseInt(MediaUploader.uniqueId));
                }
                SplashActivity.postNotification("Success \n Syncronization done successfully.");

            }
        }
        // upload2 discards what execute returns, so nothing reads this null.
        return null;
    }
}
