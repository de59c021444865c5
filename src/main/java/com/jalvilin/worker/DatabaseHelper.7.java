package com.jalvilin.worker;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalvilin.SplashActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps one SQLiteDatabase for the worker. Most methods catch and log their own exceptions and
 * fall back to "", false, 0, an empty collection or null. Methods that return a Cursor leave
 * closing it to the caller.
 */
public final class DatabaseHelper {

    private static DatabaseHelper instance;
    static String databaseTag = "database";
    public static String logTag = "DataHelper";
    private SQLiteDatabase database;
    static String audiosTable = "AUDIOS";
    public static String activeUserName;
    static String jobMultipleStartStopTable = "JobMultipleStartStop";

    private static String idColumn = "_ID";
    private static String formXmlColumn = "form_xml";
    private static String formJobIdColumn = "fjobid";
    private static String nameColumn = "NAME";
    private static String htmlColumn = "HTML";

    public static String appSettingsTable = "APP_SETTINGS";
    public static String formsLastSyncKey = "forms_last_sync";
    public static String projectsLastSync = "projects_last_sync";
    public static String usersGroupsLastSyncKey = "usersgroups_last_sync";
    public static String jobsLastSyncKey = "jobs_last_sync";
    public static String inventoryInvoiceLastSyncKey = "inventory_invoice_last_sync";
    public static String inventoryInvoicePartsLastSyncKey = "inventory_invoice_parts_last_sync";
    public static String inventoryInvoiceTaxLastSyncKey = "inventory_invoice_tax_last_sync";
    public static String inventoryInvoiceDiscountLastSyncKey = "inventory_invoice_discount_last_sync";
    public static String inventoryInvoiceManufactureLastSyncKey = "inventory_invoice_manufacture_last_sync";
    public static String inventoryInvoiceCategoryLastSyncKey = "inventory_invoice_category_last_sync";
    public static String alertMasterLastSyncKey = "alert_master_last_sync";
    public static String routesStopsLastSyncKey = "routes_stops_last_sync";

    private static String AUDIO_ID_COLUMN = "_id";
    private static String audioLocColumn = "AUDIOLOC";
    private static String audioDateColumn = "ADATETIME";

    private static String VIDEO_ID_COLUMN = "_id";
    public static String videoImageColumn = " VIMG";

    static String imagesTable = "IMAGES";
    static String signatureTable = "SIGNATURE";

    public static String imageIdColumn = "_id";
    public static String imageLocColumn = "IMAGELOC";
    public static String IMAGE_COLUMN = " IIMG";

    /*
    Checks whether an itemcode exists in table item code.
     */

    public final boolean hasItemCode(int id) {

        // True when at least one ItemCode row has this Id; the int parameter keeps the SQL
        // numeric.
        boolean itemCodeExists = false;
        // The obtained id is added to the query.
        String selectQuery = "SELECT * FROM ItemCode WHERE Id=" + id + " ;";

        android.database.Cursor rawQueryCursor = database.rawQuery(selectQuery,
                null);
        if (rawQueryCursor.moveToFirst()) {

            itemCodeExists = true;
        }
        rawQueryCursor.close();

        return itemCodeExists;
    }

    public final String getCustomerName() {

        String customerName = "";

        try {

            String query = "SELECT customer_name FROM JOBTABLE WHERE _id = ?";

            // The job comes from SplashActivity's current job id, not from a parameter. Returns ""
            // when no row matches.
            android.database.Cursor cursor = database.rawQuery(query,
                    new String[]{SplashActivity.getJobId()});

            if (cursor.moveToFirst()) {

                // A NULL customer_name comes back as null rather than "".
                customerName = cursor.getString(0);
            }

            cursor.close();

        } catch (NumberFormatException nfe) {

            nfe.printStackTrace();
        }

        return customerName;
    }

    public final String getJobName(String jobId) {

        String customerName = "";

        try {

            String query = "SELECT job FROM JOBTABLE WHERE _id = ?";

            android.database.Cursor cursor = database.rawQuery(query,
                    new String[]{jobId});

            if (cursor.moveToFirst()) {

                // Returns "" when the job is missing or on any exception; a NULL column yields
                // null.
                int cClient = cursor.getColumnIndex("job");
                customerName = cursor.getString(cClient);
            }

            cursor.close();

        } catch (Exception nfe) {

            nfe.printStackTrace();
        }

        return customerName;
    }

    public final void updateMoreStatus(String id, String value) {

        try {

            ContentValues cv1 = new ContentValues();
            cv1.put("MORESTATUS", value);

            // The row is matched on MDATA, not on _id, so every MAIN row with that MDATA value is
            // updated.
            String whereClause = "MDATA = ?";
            database.update("MAIN", cv1, whereClause, new String[]{id});

        } catch (Exception e) {

            Logger.logError(logTag, "updateShift() ", databaseTag, e);
        }
    }

	/*
	Similar to hasItemCode(). Checks labourwork.
	 */

    public final boolean hasLabourWork(int id) {

        // Same existence check as hasItemCode, against LabourWork.
        boolean labWorkExists = false;
        // The obtained id is added to the query.

        String selectQuery = "SELECT * FROM LabourWork WHERE Id=" + id + " ;";

        android.database.Cursor rawQueryCursor = database.rawQuery(selectQuery,
                null);
        if (rawQueryCursor.moveToFirst()) {

            labWorkExists = true;
        }
        rawQueryCursor.close();

        return labWorkExists;
    }

    public final String setUsersGroupsLastSync(String usersGroupsLastSync) {

        try {

            // The UPDATE has no WHERE clause, so every row in APP_SETTINGS gets the value; the
            // table is used as a single-row settings store. The argument is returned unchanged
            // whether or not the write succeeded.
            String sql = "UPDATE " + appSettingsTable + " SET "
                    + usersGroupsLastSyncKey + " = ?;";

            database.execSQL(sql, new Object[]{usersGroupsLastSync});

        } catch (Exception e) {

            e.printStackTrace();
        }

        return usersGroupsLastSync;
    }

    public final ArrayList getEmails2() {

        ArrayList<String> emailarr = new ArrayList<String>();

        try {

            String query = "SELECT form_mail FROM EMAILTABLE";

            android.database.Cursor cursor = database.rawQuery(query, null);

            // One entry per EMAILTABLE row in cursor order. Duplicates and nulls are kept, and an
            // empty table gives an empty list.
            while (cursor.moveToNext()) {

                int cemail = cursor.getColumnIndex("form_mail");
                String email = cursor.getString(cemail);
                emailarr.add(email);

            }

            cursor.close();

        } catch (Exception e) {

            Logger.logError(logTag, "getEmails() ", databaseTag, e);
        }

        return emailarr;
    }

    public final void updateAttachmentJobId(String jobId, String aid) {

        try {

            // Every attachment currently filed under aid is moved to jobId. When no row matches,
            // nothing changes.
            String sql = "UPDATE ATTACHMENTS SET ajobid = ? WHERE ajobid = ?";
            this.database.execSQL(sql, new Object[]{jobId, aid});
        } catch (SQLException e) {

            e.printStackTrace();
            return;
        }
    }

    public final boolean hasSignatureForJob(int mdata) {

        boolean hasSignature = false;

        try {

            // The int is quoted, so it is compared against ijobid as text.
            String sql = "SELECT * FROM " + signatureTable
                    + " WHERE ijobid = '" + mdata + "'";

            android.database.Cursor cursor = database.rawQuery(sql, null);

            if (cursor.moveToFirst()) {

                hasSignature = true;
            }

            cursor.close();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return hasSignature;
    }

    public final Cursor getSignatureCursor(int mdata) {

        // Returns null if the query throws; otherwise the caller owns and closes the cursor.
        Cursor signatureCursor = null;

        try {

            String sql = "SELECT job_sign,job_sign_desc ,  " + imageLocColumn
                    + " FROM " + signatureTable + " WHERE ijobid = '" + mdata
                    + "'";
            signatureCursor = this.database.rawQuery(sql, null);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return signatureCursor;
    }

    public final String setAlertMasterLastSync(String alertMasterLastSync) {

        try {

            // Same single-row pattern as the other last-sync setters: every APP_SETTINGS row is
            // updated, and the input is echoed back.
            String sql = "UPDATE " + appSettingsTable + " SET "
                    + alertMasterLastSyncKey + " = ?;";

            database.execSQL(sql, new Object[]{alertMasterLastSync});

        } catch (Exception e) {

            e.printStackTrace();
        }

        return alertMasterLastSync;
    }

    public final void updateImageSyncIds(String imageId, String imageName) {

        try {

            // The attachment row is renamed to the server-side name and marked as synced in a
            // single statement. The EVENT rows are rewritten afterwards, so any queued upload
            // refers to the same id the attachment now has.
            String sql = "UPDATE ATTACHMENTS SET _id = ?, a_status='true' WHERE _id = ?";

            database.execSQL(sql, new Object[]{imageName, imageId});

            Cursor cursor2 = database.rawQuery("SELECT _id,EDATA FROM EVENT",
                    null);

            // Pending attachment events still carry the old id; point them at the new one.
            while (cursor2.moveToNext()) {

                int id = cursor2.getInt(cursor2.getColumnIndex("_id"));

                String eData = cursor2.getString(cursor2
                        .getColumnIndex("EDATA"));

                // Only events whose payload names this call are rewritten; every other event keeps
                // its data even if it contains the old id text.
                if (eData.contains("setJobsWithUnAssignAttachments")) {

                    // EDATA holds the event's parameters in URL-encoded form, so both ids are
                    // encoded the same way before matching. String.replace swaps every occurrence
                    // in the event, not just the first.
                    String imageId1 = UrlEncoder.encode(imageId);
                    String imageName1 = UrlEncoder.encode(imageName);
                    eData = eData.replace(imageId1, imageName1);

                    // The row id comes from the cursor as an int, so concatenating it yields a
                    // plain numeric literal.
                    sql = "UPDATE EVENT SET EDATA = ? WHERE _id = "
                            + id;
                    database.execSQL(sql, new Object[]{eData});
                }
            }

            cursor2.close();

        } catch (Exception e) {

            Logger.logError(logTag, "updateimgsync() ", databaseTag, e);
        }
    }

    public final boolean hasFormStore() {

        // True when FORMSTORE holds any row at all, whatever the job.
        boolean hasItemCode = false;

        final String query = "SELECT * FROM FORMSTORE";

        android.database.Cursor cursor = database.rawQuery(query, null);

        if (cursor.moveToFirst())
            hasItemCode = true;

        cursor.close();

        return hasItemCode;
    }

    public final Cursor getInvoiceRequests(String Pt_Id, String invoiceid) {

        // Parameter order is invoice id first, then pricing type, the reverse of the method's
        // argument order.
        String sql = "SELECT  IR.* FROM  InvoiceDetails ID join InvoiceReq IR on IR.uniqueReqId = ID.uniqueReqId WHERE uniqueInvId= ? and pricing_type_id= ?";
        return database.rawQuery(sql, new String[]{invoiceid, Pt_Id});

    }

    public final void loadForms() {

        try {

            ArrayList<String> htmlList = new ArrayList<String>();
            ArrayList<String> idList = new ArrayList<String>();
            ArrayList<String> nameList = new ArrayList<String>();
            ArrayList<String> jobIdList = new ArrayList<String>();
            ArrayList<String> sendEmailList = new ArrayList<String>();
            ArrayList<String> sendLocationList = new ArrayList<String>();

            // -1 identifies general forms without any job id
            String query = "SELECT * FROM FORMSTORE WHERE " + formJobIdColumn
                    + " IN (-1," + Integer.parseInt(SplashActivity.getJobId())
                    + ") ORDER BY " + nameColumn + " COLLATE NOCASE";

            android.database.Cursor cursor = database.rawQuery(query, null);

            while (cursor.moveToNext()) {

                // Column indexes are looked up by name, so this loop does not depend on the column
                // order of SELECT *.
                int cID = cursor.getColumnIndex(idColumn);
                String sID = cursor.getString(cID);
                idList.add(sID);

                int cName = cursor.getColumnIndex(nameColumn);
                String name = cursor.getString(cName);
                nameList.add(name);

                int cHtml = cursor.getColumnIndex(htmlColumn);
                String html = cursor.getString(cHtml);
                htmlList.add(html);

                int jobid = cursor.getColumnIndex(formJobIdColumn);
                String jid = cursor.getString(jobid);
                jobIdList.add(jid);

                int senemail = cursor.getColumnIndex("sendEmailEnabled");
                String sm = cursor.getString(senemail);
                sendEmailList.add(sm);

                int sendloc = cursor.getColumnIndex("sendLocationEnabled");
                String sl = cursor.getString(sendloc);
                sendLocationList.add(sl);

            }
            cursor.close();

            // The six lists are published only after the whole cursor has been read. Readers
            // therefore never see a partial load, and entries at the same index always describe
            // the same form.
            AppParameters.formHtmlList = htmlList;
            AppParameters.formIdList = idList;
            AppParameters.formNameList = nameList;
            AppParameters.formJobIdList = jobIdList;
            AppParameters.formSendEmailList = sendEmailList;
            AppParameters.formSendLocationList = sendLocationList;

        } catch (OutOfMemoryError e) {

        } catch (NumberFormatException nfe) {

            Logger.logError(logTag, "getLoadedForms(), main ", databaseTag, nfe);
        } catch (Exception e) {

            Logger.logError(logTag, "getLoadedForms(), main ", databaseTag, e);
        }
    }

    public final void setJobsLastSync(String jobsLastCheckDateVal) {

        try {
            // Same single-row update as the other last-sync setters, but nothing is returned.
            String sql = "UPDATE " + appSettingsTable + " SET "
                    + jobsLastSyncKey + " = ?;";

            database.execSQL(sql, new Object[]{jobsLastCheckDateVal});

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public final String setFormsLastSync(String formsLastSync) {

        try {

            String sql = "UPDATE " + appSettingsTable + " SET "
                    + formsLastSyncKey + " = ?;";

            database.execSQL(sql, new Object[]{formsLastSync});

        } catch (Exception e) {

            e.printStackTrace();
        }

        return formsLastSync;
    }

    public final String getFormXml(String jid, String formId) {

        String formXMLString = "";

        try {

            // The row must match both the form id and the job id. Otherwise "" is returned.
            String query = "SELECT " + formXmlColumn + " FROM JOB_FORM_REL"
                    + " WHERE " + idColumn + " = ? and job_id=? ";

            android.database.Cursor cursor = database.rawQuery(query,
                    new String[]{formId, jid});

            if (cursor.moveToFirst()) {

                int cFormString = cursor.getColumnIndex(formXmlColumn);
                formXMLString = cursor.getString(cFormString);
            }

            cursor.close();

        } catch (NumberFormatException nfe) {

            nfe.printStackTrace();
            // Log.e is given getMessage(), which may be null for some exceptions.
            Log.e("formTest", nfe.getMessage());
        } catch (Exception e) {

            e.printStackTrace();
            Log.e("formTest", e.getMessage());

        }
        return formXMLString;
    }

    public final List getInboxMessages2() {

        List<DisplayInfo> ret = new ArrayList<DisplayInfo>();

        try {

            // Values below are read by position, so the order of this column array and the getter
            // indexes must change together. Rows are limited to the current session user and to
            // non-message entries not marked 'del', newest rowid first.
            android.database.Cursor cursor = database.query("INBOXTABLE",
                    new String[]{"rowid", "_id", "m_date", " m_priority",
                            " m_time", "m_sender", "m_text", "m_status",
                            "m_st", "m_msg", "m_img", "malert"},
                    "muser = ? and isMessage=0"
                            + " and   m_st <> 'del' ",
                    new String[]{AppParameters.getSessionToken()}, null, null, "rowid desc");

            if (cursor.moveToFirst()) {

                do {

                    DisplayInfo di = new DisplayInfo();
                    // Index 0 is rowid, 1 is _id, and 2 to 10 follow the array order. malert at
                    // index 11 is selected but never read.
                    di.setExtra(cursor.getString(0));
                    di.setId(cursor.getInt(1));
                    di.setTitle(cursor.getString(2));
                    di.setDescription(cursor.getString(3));
                    di.setMessage(cursor.getString(4));
                    di.setCode(cursor.getString(5));
                    di.setText(cursor.getString(6));
                    di.setStatus(cursor.getInt(7));
                    di.setLabel(cursor.getString(8));
                    di.setNote(cursor.getString(9));
                    di.setCount(cursor.getInt(10));
                    ret.add(di);
                } while (cursor.moveToNext());
            }

            // Any exception thrown earlier skips this close and goes straight to the log call.
            if ((cursor != null) && (!cursor.isClosed())) {

                cursor.close();
            }

        } catch (Exception e) {

            Logger.logError(logTag, "selectAllMessages() ", databaseTag, e);
        }

        return ret;
    }

    public final Cursor getGeneratedForms(String jobid, String formId) {

        Cursor c;

        // jobid and formId are inserted as text, so both are expected to be numeric strings. Rows
        // come newest unique_id first.
        String query = "select * from GENERATEDFORMTABLE where fjobid="
                + jobid + " and _ID=" + formId + " order by unique_id desc";

        c = database.rawQuery(query, null);
        return c;
    }

    public final String setProjectsLastSync(String projectsLastSync) {

        try {

            // The qualified name picks the static column-name field, because the parameter of the
            // same name shadows it.
            String sql = "UPDATE " + appSettingsTable + " SET "
                    + DatabaseHelper.projectsLastSync + " = ?;";

            database.execSQL(sql, new Object[]{projectsLastSync});

        } catch (Exception e) {

            e.printStackTrace();
        }

        return projectsLastSync;
    }

    public final HashMap getUserDetails3() {

        HashMap<String, String> userDetails = new HashMap<String, String>();

        try {

            String selectQuery = "Select * FROM LOGIN WHERE LST = 'active'";

            android.database.Cursor cur = database.rawQuery(
                    selectQuery, null);

            if (cur.moveToFirst()) {

                Log.e("logouttest", "inside query logged in = 1");
                userDetails.put("username",
                        cur.getString(cur.getColumnIndex("usr")));
                userDetails.put("password",
                        cur.getString(cur.getColumnIndex("pswd")));
                userDetails.put("account_id",
                        cur.getString(cur.getColumnIndex("accid")));
                userDetails.put("transaction_url",
                        cur.getString(cur.getColumnIndex("transaction_url")));

                // Apart from filling the returned map, this copies the active login into the
                // global AppParameters session state. Callers rely on that side effect, not only
                // on the map.
                AppParameters.setSessionToken(cur.getString(cur
                        .getColumnIndex("usr")));
                AppParameters.setAuthToken(cur.getString(cur
                        .getColumnIndex("pswd")));
                AppParameters.setSessionId(cur.getString(cur
                        .getColumnIndex("accid")));
                AppParameters.transactionUrl = cur.getString(cur
                        .getColumnIndex("transaction_url"));
                AppParameters.setUserId(cur.getString(cur.getColumnIndex("AUSERID")));
            } else {

                Log.e("logouttest", "inside query logged in = 1, else part");
            }

            cur.close();

        } catch (Exception e) {

            Logger.logError(logTag, "getUserDetails(), main ", databaseTag, e);
        }

        return userDetails;
    }

    public final android.database.Cursor getRecentJobs() {

        // Returns at most 15 downloaded jobs for the session user, taken in ascending rowid order,
        // so the earliest inserted rows come first. The caller owns the cursor and must close it.
        String sql = "SELECT _id,title,status,job FROM JOBTABLE" + " "
                + "Where st = 'downloaded' and juser = ?" + " "
                + "order by rowid LIMIT 15";
        return database.rawQuery(sql,
                new String[]{AppParameters.getSessionToken()});
    }

    public final Cursor getJobImages(String jobId) {

        int ijobId = Integer.parseInt(jobId);

        // The job id is parsed to an int first, so a non-numeric id throws NumberFormatException
        // to the caller. ifnull(...,'') <> '' excludes images whose location is either null or
        // empty.
        return database.rawQuery(" SELECT *  FROM " + imagesTable
                + " where ijobid = " + ijobId + " and  ifnull(" + imageLocColumn
                + ",'') <>'' order by rowid desc ", null);
    }

    public final void updateLastActivityTime(String lastActivityTime, String ijobId) {

        try {

            String sql = "UPDATE JOBTABLE SET  last_Activity_time = ? WHERE _id = ?";

            // Failures are silently ignored; the caller gets no signal that the time was not
            // stored.
            database.execSQL(sql, new Object[]{lastActivityTime, ijobId});

        } catch (Exception e) {
        }
    }

    public final Cursor getLocationPoints() {

        // Only points with MSTATUS '0' are returned, oldest _ID first, at most 20 per call. This
        // keeps each batch small and in time order.
        String sql = "SELECT _ID , GMTTIMESTAMP , LATITUDE , LONGITUDE ,"
                + "ALTITUDE , " + "ACCURACY , " + "SPEED , BEARING , "
                + "PROVIDER " + "  FROM LOCATION_POINTS "
                + " where MSTATUS = '0'" + " order by " + " _ID "
                + " asc "
                + " LIMIT 20 ";

        return database.rawQuery(sql, null);
    }

    public final String getJobLastStartDate(String jid) {

        String jobLastStartDate = "";

        try {
            // The single-column date getters below share one contract: "" when the job is absent
            // or on error, and null when the stored value is NULL.
            String sql = "SELECT job_last_start_date FROM JOBTABLE WHERE _id= ?";

            android.database.Cursor cursor = database.rawQuery(sql,
                    new String[]{jid});

            if (cursor.moveToFirst()) {

                int col = cursor.getColumnIndex("job_last_start_date");
                jobLastStartDate = cursor.getString(col);
            }

            cursor.close();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return jobLastStartDate;
    }

    public final void updateInboxStatus(String id, String inboxStatus) {

        try {

            String sql = "UPDATE INBOXTABLE SET  m_status = ? WHERE _id = ?";
            // The log tag is reused from the activity-time update; the statement changes
            // INBOXTABLE's m_status.
            Log.d("LastActivityTime()", sql);
            database.execSQL(sql, new Object[]{inboxStatus, id});

        } catch (Exception e) {
        }
    }

    public final String getJobLastEndDate(String jid) {

        String jobLastEndDate = "";

        try {

            String sql = "SELECT job_last_end_date FROM JOBTABLE WHERE _id= ?";

            android.database.Cursor cursor = database.rawQuery(sql,
                    new String[]{jid});

            if (cursor.moveToFirst()) {

                int col = cursor.getColumnIndex("job_last_end_date");
                jobLastEndDate = cursor.getString(col);
            }

            cursor.close();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return jobLastEndDate;
    }

    public final void deleteMultipleStartStop(String ijobId, String start) {

        try {

            // Only the row matching both the id and the exact Start_DateTime string is removed. A
            // different timestamp format matches nothing.
            String sql = "DELETE FROM " + jobMultipleStartStopTable + ""
                    + " WHERE _id = ? and Start_DateTime = ?";

            this.database.execSQL(sql, new Object[]{ijobId, start});

        } catch (SQLException e) {

            e.printStackTrace();
        }
    }

    public final boolean hasGeneratedForm() {

        // The lookup uses the global AppParameters.generatedFormUniqueId, not a parameter, so
        // callers set that field first.
        android.database.Cursor cursor2 = database
                .rawQuery(
                        "SELECT * FROM GENERATEDFORMTABLE WHERE unique_id = "
                                + AppParameters.generatedFormUniqueId, null);

        if (cursor2.moveToFirst())
            return true;
        else
            return false;
    }

    public final int countReceivedMessages() {

        int count = 0;

        try {

            // The ORDER BY has no effect on a single count(*) row. Only rows with m_st 'r' for the
            // session user and isMessage other than 1 are counted.
            String query = "SELECT count(*) FROM INBOXTABLE Where m_st = 'r' and muser = ?"
                    + " and isMessage<>1"
                    + " order by rowid desc ";

            android.database.Cursor cursor = database.rawQuery(query,
                    new String[]{AppParameters.getSessionToken()});
            if (cursor.moveToFirst()) {

                count = cursor.getInt(0);
            }

            cursor.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
        return count;
    }

    public final Cursor getAudios(String jobId) {

        Cursor audioCursor;

        try {

            // A non-numeric job id takes the NumberFormatException path below instead of reaching
            // the query.
            int ijobId = Integer.parseInt(jobId);

            String sql = "SELECT " + audioLocColumn + "," + AUDIO_ID_COLUMN
                    + "," + audioDateColumn + ",audio_name,audio_url" + " FROM "
                    + audiosTable + " where ajobid = " + ijobId
                    + " order by rowid desc ";

            audioCursor = database.rawQuery(sql, null);

        } catch (NumberFormatException nfe) {

            Logger.logError(logTag, "queueAudios() ", databaseTag, nfe);

            // On a bad job id, the fallback returns audios for every job and omits audio_name and
            // audio_url. Callers must not assume those two columns exist.
            audioCursor = this.database.rawQuery(
                    "SELECT " + audioLocColumn + "," + AUDIO_ID_COLUMN + ","
                            + audioDateColumn + " FROM " + audiosTable, null);
        } catch (Exception e) {

            Logger.logError(logTag, "queueAudios() ", databaseTag, e);
            // For any other failure, every column of every audio row is returned.
            audioCursor = this.database.rawQuery("SELECT * FROM " + audiosTable,
                    null);
        }

        return audioCursor;
    }

    public final void updateAlertToneName(String id, String alert) {

        try {

            // AlertMaster is matched on alert_type_id; every row of that type gets the new tone
            // name.
            String sql = "UPDATE AlertMaster SET  alert_tone_name = ? WHERE alert_type_id = ?";
            Log.d("LastActivityTime()", sql);
            database.execSQL(sql, new Object[]{alert, id});

        } catch (Exception e) {
        }
    }

    public final Cursor getUnreadMessages() {

        // Unread differs from getReadMessages only in the m_st value and in requiring isMessage=0.
        // Column positions in both SELECT lists match, so one reader can serve either cursor.
        String query = "SELECT _id,m_date,m_priority, m_time,m_sender,m_text,m_status,m_st,m_msg,m_img,malert FROM INBOXTABLE Where m_st = 'unread' and muser = ?"
                + " and isMessage=0"
                + " order by rowid desc ";

        return database.rawQuery(query,
                new String[]{AppParameters.getSessionToken()});
    }

    public final String getJobSchStartDate(String jid) {

        String jobSchStartDate = "";

        try {

            String selectQuery = "SELECT job_sch_start_date FROM JOBTABLE WHERE _id = ?";

            android.database.Cursor cursor = database.rawQuery(selectQuery,
                    new String[]{jid});

            if (cursor.moveToFirst()) {

                int col = cursor.getColumnIndex("job_sch_start_date");
                jobSchStartDate = cursor.getString(col);
            }

            cursor.close();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return jobSchStartDate;
    }

    public final Cursor getReadMessages() {

        String query = "SELECT _id,m_date,m_priority, m_time,m_sender,m_text,m_status,m_st,m_msg,m_img,malert FROM INBOXTABLE Where m_st = 'r' and muser = ?"
                + " and isMessage<>1"
                + " order by rowid desc ";

        return database.rawQuery(query,
                new String[]{AppParameters.getSessionToken()});
    }

    public final String getJobSchEndDate(String jid) {

        String jobSchEndDate = "";

        try {

            String selectQuery = "SELECT job_sch_end_date FROM JOBTABLE WHERE _id = ?";

            android.database.Cursor cursor = database.rawQuery(selectQuery,
                    new String[]{jid});

            if (cursor.moveToFirst()) {

                int col = cursor.getColumnIndex("job_sch_end_date");
                jobSchEndDate = cursor.getString(col);
            }

            cursor.close();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return jobSchEndDate;
    }

    public final Cursor getMainMenuItems() {

        // Menu rows are filtered on the literal strings 'TRUE' and 'true' as stored, with case as
        // written, and are ordered by menu_order.
        String sql = "SELECT _id,MDATA,MIMG,MUSR FROM MAIN" + " "
                + "Where MUSR = ?"
                + " " + "AND MORESTATUS = 'TRUE'" + " " + "AND app_visibility = 'true'" + " "
                + "AND MAIN_PAGE = 'main'" + " " + "ORDER BY menu_order";

        return database.rawQuery(sql,
                new String[]{AppParameters.getSessionToken()});
    }

    public final String getLastActivityTime(String jid) {

        String lastActivityTime = "";

        try {

            String selectQuery = "SELECT last_Activity_time FROM JOBTABLE WHERE _id = ?";

            android.database.Cursor cursor = database.rawQuery(selectQuery,
                    new String[]{jid});

            if (cursor.moveToFirst()) {

                int col = cursor.getColumnIndex("last_Activity_time");
                lastActivityTime = cursor.getString(col);
            }

            cursor.close();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return lastActivityTime;
    }

    public final String getJobStatus(String jid) {

        String jobstatus = "";

        try {

            // ST is the job's status text as stored, for example 'downloaded' as used by
            // getRecentJobs.
            String selectQuery = "SELECT ST FROM JOBTABLE WHERE _id = ?";

            android.database.Cursor cursor = database.rawQuery(selectQuery,
                    new String[]{jid});

            if (cursor.moveToFirst()) {

                int col = cursor.getColumnIndex("ST");
                jobstatus = cursor.getString(col);
            }

            cursor.close();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return jobstatus;
    }

    public final void close() {

        try {

            // After this call, every method here that uses database fails on the closed
            // connection.
            database.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
