/*
 * Uploads locally queued media records one at a time as multipart POSTs to the media URL held by
 * the database helper, and records the server's verdict through UploadResponseHandler.
 * uploadPending walks four pending-request cursors (images, audio, video, signatures),
 * uploadAttachments walks attachment rows, and uploadForm sends a fixed spreadsheet; all of them
 * funnel into upload2. Before each request the static mediaType and uniqueId are set, and the
 * handler reads them while execute runs, so they must hold the current record's values at that
 * moment. uploadPending, uploadAttachments and upload2 are synchronized on the class, so two of
 * them cannot interleave their writes to these statics.
 */
package com.jalvilin.worker;

import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import com.jalvilin.SplashActivity;
import com.synedor.common.PreferenceHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Handles the upload of image, audio, video, signature and attachment records to the server by iterating
 * over pending database queues and issuing multipart HTTP POST requests. Upload outcome is
 * processed via {@link UploadResponseHandler}.
 */
public final class MediaUploader {
    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------

    /** Class name tag used for log entries. */
    private static String uploadMediaTag = "UploadMedia";

    /** Log tag. */
    private static String logTag = "synedor";

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    /** Type code of the media item currently being processed. Shared with UploadResponseHandler. */
    static String mediaType;

    /** Unique identifier of the media item currently being uploaded. Accessed by UploadResponseHandler. */
    static String uniqueId;

    /** Job ID for the record currently being uploaded. */
    private static String jobId;


    /**
     * Uploads all pending media items queued in the database. Iterates over pending
     * images (type "1"), audio recordings (type "2"), videos (type "3"),
     * and signatures (type "4"). Displays a sync notification during processing.
     */
    public static synchronized void uploadPending() {
        // All four queues run inside one try, so an exception while reading a cursor aborts the
        // remaining rows and queues; upload2 catches its own failures, so a failed request only
        // skips that one record.
        try {
            String title; String unique;
            // Refreshes the shared database helper before querying, because upload2 and
            // UploadResponseHandler both reach it through AppParameters.settingsHolder.
            AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());

            // Shown once for the whole pass; the finally block cancels notification 1 once all
            // queues are done or after a failure.
            SplashActivity.showSyncNotification();
                Cursor newCursor1=AppParameters.settingsHolder.getPendingImageRequests();
                    if (newCursor1 != null && newCursor1.getCount() != 0) {
                        if (newCursor1.moveToFirst()) {
                            do {
                                // Set for each row rather than once, because the response handler
                                // reads this static to choose which sync flag to set.
                                mediaType = "1";
                                title = newCursor1.getString(1);
                                // Column 0 becomes upload2's file path, column 1 its uniqueID,
                                // column 2 the job id, and the image_name value both the title and
                                // the description; e.g. a row (p, 17, J9) with image_name "pic"
                                // posts file p with lblUniqueId 17, lbljid J9, and lblTitle and
                                // lblDesc set to "pic".
                                String busObjectKey = newCursor1.getString(0);
                                jobId = newCursor1.getString(2);
                                unique = newCursor1.getString(newCursor1.getColumnIndex("image_name"));
                                upload2(busObjectKey, mediaType, title, jobId, unique, unique);

                            } while (newCursor1.moveToNext());
                        }
                        if (newCursor1 != null && !newCursor1.isClosed()) {
                            newCursor1.close();
                        }
                    }

                // Audio rows use the same column layout as images, with audio_name supplying the
                // title and description.
                Cursor newCursor2=AppParameters.settingsHolder.getPendingAudioRequests();
                    if (newCursor2 != null && newCursor2.getCount() != 0) {
                        if (newCursor2.moveToFirst()) {
                            do {
                                mediaType = "2";
                                title = newCursor2.getString(1);
                                String busObjectKey = newCursor2.getString(0);
                                jobId = newCursor2.getString(2);
                                unique = newCursor2.getString(newCursor2.getColumnIndex("audio_name"));
                                upload2(busObjectKey, mediaType, title, jobId, unique, unique);
                            } while (newCursor2.moveToNext());
                        }
                        if (newCursor2 != null && !newCursor2.isClosed()) {
                            newCursor2.close();
                        }
                    }

                // Video rows use the same layout again, with video_name supplying the title and
                // description.
                Cursor newCursor3=AppParameters.settingsHolder.getPendingVideoRequests();
                    if (newCursor3 != null && newCursor3.getCount() != 0) {
                        if (newCursor3.moveToFirst()) {
                            do {
                                mediaType = "3";
                                title = newCursor3.getString(1);
                                String busObjectKey = newCursor3.getString(0);
                                jobId = newCursor3.getString(2);
                                unique = newCursor3.getString(newCursor3.getColumnIndex("video_name"));
                                upload2(busObjectKey, mediaType, title, jobId, unique, unique);
                            } while (newCursor3.moveToNext());
                            }
                        if (newCursor3 != null && !newCursor3.isClosed()) {
                            newCursor3.close();
                        }
                    }

                // Signature rows differ in that column 1 is read as an int and turned back into a
                // string for the unique id, which UploadResponseHandler parses back with
                // Integer.parseInt to mark the row synced.
                Cursor newCursor4=AppParameters.settingsHolder.getPendingSignatureRequests();
                if (newCursor4 != null && newCursor4.getCount() != 0) {
                    if (newCursor4.moveToFirst()) {
                        do {
                            mediaType = "4";
                            int title2 = newCursor4.getInt(1);
                            String busObjectKey = newCursor4.getString(0);
                            jobId = newCursor4.getString(2);
                            unique = newCursor4.getString(newCursor4.getColumnIndex("job_sign_desc"));
                            upload2(busObjectKey, mediaType, String.valueOf(title2), jobId, unique, unique);
                        } while (newCursor4.moveToNext());
                    }
                    if (newCursor4 != null && !newCursor4.isClosed()) {
                        newCursor4.close();
                    }
                }


        } catch (Exception e) {
            // Logged under the label doUploadinBackground, the same label uploadAttachments uses,
            // so entries from the two cannot be told apart by that field.
            Logger.logError(uploadMediaTag, "doUploadinBackground()", logTag, e);
        } finally {
            // Runs after every pass, whether it succeeded or not: it requests garbage collection
            // twice and removes notification 1 if a notification manager exists.
            System.gc();
            Runtime.getRuntime().gc();
            if (AppParameters.notificationManager != null)
                AppParameters.notificationManager.cancel(1);
        }

    }

    /**
     * Uploads the form spreadsheet (type "6", unique id 1412345) for the given job.
     *
     * @param jobId the job ID associated with the form
     */
    public static void uploadForm(final String jobId){
        try{
                // The form path sets the shared statics directly instead of reading a cursor, and
                // the type 6 makes upload2 swap in the spreadsheet file.
                mediaType = "6";
                MediaUploader.jobId = jobId;
            // An empty path is passed because mediaType 6 makes upload2 ignore it; "form" fills
            // both title and description, so the "image" default never applies.
            upload2("", mediaType , String.valueOf(1412345), MediaUploader.jobId,
                    "form", "form");
        }catch (Exception e) {
            Logger.logError(uploadMediaTag, "doUploadFormsinBackground()", logTag, e);
        }
    }

    /**
     * Parses web service upload response and updates database with attachment metadata
     */
    public static void    parseAndUpdateAttachmentStatus2(String result, String uniqueId) {
        try {
            // Uses contains, so any response that mentions Success passes, unlike the whole-body
            // match UploadResponseHandler applies to the other types.
            if (result.contains("Success")) {
                Log.d("insertAttachments", "attachments successfully submitted");
                String textReturn ="";
               // parseDocument returns null on malformed XML; getElementsByTagName then throws,
               // the catch below logs it, and nothing is updated.
               Document doc =parseDocument(result);
                NodeList ndlist = doc.getElementsByTagName("AttchID");
                // Only the first AttchID element's first child is read; if either is missing,
                // textReturn stays empty.
                if(ndlist.item(0)!=null) {
                    if(ndlist.item(0).getFirstChild() !=null) {
                        textReturn = ndlist.item(0).getFirstChild().getNodeValue();
                    }
                }

                // Split the string by the delimiter "|"
                String[] parts = textReturn.split("\\|");

                // Take the part after the delimiter
                String extractedText = parts[1] ;
                // Reaching this line needs at least one "|" in textReturn; with an empty or
                // undelimited value, parts has length 1, parts[1] throws first, and the catch logs
                // it. E.g. "12|A77" stores "A77" against uniqueId, and "a|b|c" stores "b".
                AppParameters.settingsHolder.updateImageSyncIds(uniqueId,extractedText);

            }
        } catch (Exception e) {
            Logger.logError(uploadMediaTag, "parseAndUpdateAttachmentStatus()", logTag, e);
        }
    }

    /**
     * Performs a multipart HTTP POST upload of a single media file to the configured service
     * endpoint. Constructs the {@link MultipartEntity} with session credentials, metadata fields,
     * and the file body, then delegates to {@link UploadResponseHandler} for post-upload
     * processing.
     */
    private static synchronized void upload2(String filePath, String mType, String uniqueID,
                                            String lblJobID, String lblTitle, String lblDesc) {
        try {
            Log.d("test","location is "+filePath);
            // filePath is the first column of a pending row or an attachment's att_path, and
            // whether the file exists is not checked here.
            File file = new File(filePath);
            // Stored before execute so that UploadResponseHandler, which runs inside execute on
            // this thread, reads this record's id.
            uniqueId=uniqueID;
            HttpClient httpclient = new DefaultHttpClient();
            // Form uploads (type 6) ignore filePath and always send Simple.xlsx from the app's
            // external files folder; the handler deletes that file after the server answers.
            if(mType.equalsIgnoreCase("6")) {
                file=new File(Environment.getExternalStorageDirectory(), "/Android/data/com.synedor/files/excel/"+"Simple.xlsx");
            }
            // Empty descriptions, which attachments always pass, are sent as "image".
            if(lblDesc.equalsIgnoreCase("")){
                lblDesc="image";
            }
            // A new client and a new post are built for each file, and the URL is read from the
            // database helper each time, so a changed setting applies to the next upload.
            HttpPost httppost = new HttpPost(AppParameters.settingsHolder.getMediaUrl());
            Log.e("upload", "mediaURL: "+AppParameters.settingsHolder.getMediaUrl());
            MultipartEntity me = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            Log.d("upload", "jobid: "+lblJobID);
            Log.d("upload", "mtype: "+mType);
            Log.d("upload", "lblUsername: "+AppParameters.getSessionToken());
            Log.d("upload", "lbl password: ****");
            Log.d("upload", "lblDesc: "+lblDesc);
            Log.d("upload", "lblTitle: "+lblTitle);
            Log.d("upload", "lblUniqueId: "+uniqueID);
            Log.d("upload", "file path: "+filePath);
            me.addPart("lbljid", new StringBody(lblJobID));
            me.addPart("lblDesc", new StringBody(lblDesc));
            me.addPart("lblTitle", new StringBody(lblTitle));
            me.addPart("lblUniqueId", new StringBody(uniqueID));
            // The server is told type 1 for forms; only the client-side handler tells type 6
            // apart.
            if(mType.equalsIgnoreCase("6")) {
                me.addPart("lblMtype", new StringBody("1"));
            }else {
                me.addPart("lblMtype", new StringBody(mType));
            }
            me.addPart("lblUsername", new StringBody(AppParameters.settingsHolder.getActiveUserName()));
            // Trimmed before sending, so surrounding whitespace in the stored preference is not
            // posted.
            me.addPart("lblpassword", new StringBody(PreferenceHelper.getValue("passWord").trim()));
            me.addPart("serviceurl", new StringBody(AppParameters.settingsHolder.getServiceUrl()));
            me.addPart("filMyFile", new FileBody(file));
            httppost.setEntity(me);
            // The handler receives only the job id; the media type and unique id reach it through
            // the statics set above.
            ResponseHandler responseHandler = new UploadResponseHandler(lblJobID);
            // Blocks until the response is read; execute calls the handler before returning, so
            // this record's database update finishes before the caller moves to the next row.
            httpclient.execute(httppost, responseHandler);
        } catch (Exception e) {
            // Any network, file or handler failure ends here and is only logged, and the caller's
            // loop goes on to its next row.
            Logger.logError(uploadMediaTag, "upload()", logTag, e);
        }
    }
    /**
     * Uploads pending attachment records queued in the database. Iterates over all records
     * returned by {@link DatabaseHelper#getAttachmentsToSync(String)} and
     * delegates each to {@code upload2} with an empty description. Displays a sync notification
     * during processing.
     */
    public static synchronized void uploadAttachments(String search_attID) {
        Cursor newCursor = null;
        try {
             // Refreshes the shared helper the same way uploadPending does, since upload2 and the
             // handler use it.
             AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());
            // search_attID is passed unchanged to the query that picks which attachments to sync.
            newCursor =AppParameters.settingsHolder.getAttachmentsToSync(search_attID);
            if (newCursor != null && newCursor.getCount() != 0) {
                if (newCursor.moveToFirst()) {

                    do {
                        // Called for every row, unlike in uploadPending, so the notification is
                        // shown again for each attachment.
                        SplashActivity.showSyncNotification();
                        mediaType = "5";
                        // The row's _id becomes lblUniqueId and, through the static uniqueId, the
                        // key that parseAndUpdateAttachmentStatus2 updates with the id the server
                        // returns.
                        String unqid = newCursor.getString(newCursor.getColumnIndex("_id"));
                        String attPath = newCursor.getString(newCursor.getColumnIndex("att_path"));
                        jobId = newCursor.getString(newCursor.getColumnIndex("ajobid"));
                        String attname = newCursor.getString(newCursor.getColumnIndex("name"));
                        // Attachments use att_path as the file and their name as the title; the
                        // empty description becomes "image" in upload2.
                        upload2(attPath, mediaType, unqid, jobId, attname,"");

                    } while (newCursor.moveToNext());
                }
                if (newCursor != null && !newCursor.isClosed()) {
                    newCursor.close();
                }
            }
            // Covers the case the inner close skips: a non-null cursor with no rows.
            if (newCursor != null && !newCursor.isClosed()) {
                newCursor.close();
            }

        } catch (Exception e) {
            Logger.logError(uploadMediaTag, "doUploadinBackground()", logTag, e);
        } finally {
            // As in uploadPending, notification 1 is cancelled even when no attachment was found.
            System.gc();
            Runtime.getRuntime().gc();
          if (AppParameters.notificationManager != null)
                AppParameters.notificationManager.cancel(1);
        }

    }



    /**
     * Parses an XML string into a DOM document; returns null if parsing fails.
     *
     * @param xml the XML text
     * @return the parsed document, or null
     */
    private static org.w3c.dom.Document parseDocument(String xml) {
        org.w3c.dom.Document doc = null;
        try {
            // The string is turned into UTF-8 bytes because the builder is given a byte stream to
            // parse.
            InputStream in_withcode = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities from the server response
            try {
                // Turns off external general and parameter entities so a response cannot make the
                // parser load outside resources; a parser that lacks these features throws, the
                // throw is ignored, and parsing goes on with its defaults.
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }
            // Entity references are kept as nodes instead of being replaced by their text.
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(in_withcode);
            // Merges adjacent text nodes, so getFirstChild on AttchID returns the whole value
            // rather than a fragment.
            doc.getDocumentElement().normalize();
        } catch (UnsupportedEncodingException e) {
            Logger.logError(uploadMediaTag, "getDocumentByString()", logTag, e);
        } catch (ParserConfigurationException e) {
            Logger.logError(uploadMediaTag, "getDocumentByString()", logTag, e);
        } catch (SAXException e) {
            Logger.logError(uploadMediaTag, "getDocumentByString()", logTag, e);
        } catch (IOException e) {
            Logger.logError(uploadMediaTag, "getDocumentByString()", logTag, e);
        }

        // Null after any of the caught failures, so callers must handle a null document.
        return doc;
    }
}
