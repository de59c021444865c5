package com.jalvilin.worker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.jalvilin.SplashActivity;

import java.text.DateFormat;
import java.util.Calendar;

/*
 * All the database queries are handled here.
 */
public final class DatabaseHelper
{
    static String databaseTag = "database";
    public static String logTag = "DataHelper";
    static String audiosTable = "AUDIOS";

    public static String activeUserName;
    static String videosTable = "VIDEOS";
    static String imagesTable = "IMAGES";
    static String signatureTable = "SIGNATURE";

    private static String idColumn = "_ID";
    private static String formJobIdColumn = "fjobid";
    private static String nameColumn = "NAME";
    private static String htmlColumn = "HTML";

    private static String PROJECT_ID_COLUMN = "_id";
    private static String DESCRIPTION_COLUMN = "DESCRIPTION";

    public static String projectsLastSync = "projects_last_sync";
    public static String routesStopsLastSyncKey = "routes_stops_last_sync";

    private static String alertDateColumn = "ADATETIME";
    private static String videoLocColumn = "VIDEOLOC";
    private static String videoDateTimeColumn = " VDATETIME";
    private static String IMAGE_DATETIME_COLUMN = " IDATETIME";
    private static String VIDEO_ID_COLUMN = "_id";


    private Context appContext;
    private SQLiteDatabase database;


    /**
     * Gets the first name, organisation name, account id and icon path of the logged-in user.
     */
    public final String[] getLoginInfo() {
        String[] loginDetails = new String[4];
        Cursor loginCursor;
        String loginQuery2;
        try {
            loginQuery2 = "SELECT FIRSTNAME,ORGNAME,accid,USER_ICON_PATH FROM LOGIN WHERE LST='active' AND LOGGED_IN=1";
            loginCursor = database.rawQuery(loginQuery2, null);
            if (loginCursor.moveToFirst()) {
                loginDetails[0] = loginCursor.getString(loginCursor
                        .getColumnIndex("FIRSTNAME"));
                loginDetails[1] = loginCursor.getString(loginCursor
                        .getColumnIndex("ORGNAME"));
                loginDetails[2] = loginCursor.getString(loginCursor
                        .getColumnIndex("accid"));
                loginDetails[3] = loginCursor.getString(loginCursor
                        .getColumnIndex("USER_ICON_PATH"));
            }
            loginCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginDetails;
    }


    public final Cursor queryInbox( String sorting) {


        Cursor myCursor = null;
        String myQuery = "";
        try {

            if (sorting.equalsIgnoreCase("title")) {
                myQuery = "SELECT * FROM INBOXTABLE WHERE muser = '" + AppParameters.getSessionToken() + "' and isMessage = 0 and m_st <> 'del' and isMessage<>1  ORDER BY m_text COLLATE NOCASE";
            } else if (sorting.equalsIgnoreCase("date_asc")) {
                myQuery = "SELECT * FROM INBOXTABLE WHERE muser = '" + AppParameters.getSessionToken() + "' and isMessage = 0 and m_st <> 'del' and isMessage<>1 ORDER BY m_date";
            } else if (sorting.equalsIgnoreCase("date_desc")) {
                myQuery = "SELECT * FROM INBOXTABLE WHERE muser = '" + AppParameters.getSessionToken() + "' and isMessage = 0 and m_st <> 'del' and isMessage<>1 ORDER BY m_date desc ";
            }


        } catch (Exception e) {
            Logger.logError(logTag, "queueInboxJob(), main ", databaseTag,
                    e);
            return database.rawQuery("", null);
        }

        myCursor = database.rawQuery(myQuery, null);
        return myCursor;

    }

    public final String getCulture() {
        Cursor cultureCursor;
        String cultureQuery;
        String culture="";
        try {

            cultureQuery = "SELECT Culture FROM LOGIN WHERE LST='active' AND LOGGED_IN=1";

            cultureCursor = database.rawQuery(cultureQuery, null);

            if (cultureCursor.moveToFirst()) {
                culture = cultureCursor.getString(cultureCursor
                        .getColumnIndex("Culture"));
            }
            cultureCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return culture;
    }


    public final Cursor queryMessages( String sorting) {


        Cursor myCursor = null;
        String myQuery = "";
        try {

            if (sorting.equalsIgnoreCase("title")) {
                myQuery = "SELECT * FROM INBOXTABLE WHERE muser = '" + AppParameters.getSessionToken() + "' and isMessage = 1 and m_st <> 'del' and isMessage<>0  ORDER BY m_text COLLATE NOCASE";
            } else if (sorting.equalsIgnoreCase("date_asc")) {
                myQuery = "SELECT * FROM INBOXTABLE WHERE muser = '" + AppParameters.getSessionToken() + "' and isMessage = 1 and m_st <> 'del' and isMessage<>0 ORDER BY m_date";
            } else if (sorting.equalsIgnoreCase("date_desc")) {
                myQuery = "SELECT * FROM INBOXTABLE WHERE muser = '" + AppParameters.getSessionToken() + "' and isMessage = 1 and m_st <> 'del' and isMessage<>0 ORDER BY m_date desc ";
            }


        } catch (Exception e) {
            Logger.logError(logTag, "queueInboxJob(), main ", databaseTag,
                    e);
            return database.rawQuery("", null);
        }

        myCursor = database.rawQuery(myQuery, null);
        return myCursor;

    }

    public final String getMediaUrl() {
        Cursor mediaUrlCursor;
        String mediaUrlQuery;
        String mediaUrl="";
        try {

            mediaUrlQuery = "SELECT mediaURL FROM LOGIN WHERE LST='active' AND LOGGED_IN=1";

            mediaUrlCursor = database.rawQuery(mediaUrlQuery, null);

            if (mediaUrlCursor.moveToFirst()) {
                mediaUrl = mediaUrlCursor.getString(mediaUrlCursor
                        .getColumnIndex("mediaURL"));
            }
            mediaUrlCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaUrl;
    }

    public final String getAuserId() {
        Cursor auserIdCursor;
        String auserIdQuery;
        String auserId="";
        try {

            auserIdQuery = "SELECT AUSERID FROM LOGIN WHERE LST='active' AND LOGGED_IN=1";

            auserIdCursor = database.rawQuery(auserIdQuery, null);

            if (auserIdCursor.moveToFirst()) {
                auserId = auserIdCursor.getString(auserIdCursor
                        .getColumnIndex("AUSERID"));
            }
            auserIdCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return auserId;
    }

    public final void markJobDownloaded(String job_id) {
        try {
            ContentValues job = new ContentValues();
            job.put("ST", "downloaded");
            database.update("JOBTABLE", job, "_id=" + job_id
                    + " and juser = '" + AppParameters.getSessionToken()
                    + "'", null);
        } catch (Exception e) {
            Logger.logError(logTag, "updateScheduledToDownload() ",
                    databaseTag, e);
        }
    }

    public final Cursor queryMainMenu(String listingType) {
        String queryData = "SELECT * FROM MAIN WHERE MORESTATUS = 'TRUE' AND MAIN_PAGE = ?"
                + " AND app_visibility = 'true' AND MUSR = ? ORDER BY _id";
        return database.rawQuery(queryData, new String[]{listingType, getActiveUserName()});
    }

    public final String getAccountId() {
        Cursor cursor;
        String queryData;
        String acc_Id = "";
        try {
            queryData = "SELECT accid FROM LOGIN WHERE LST='active' AND LOGGED_IN=1";

            cursor = database.rawQuery(queryData, null);

            if (cursor.moveToFirst()) {
                acc_Id = cursor.getString(cursor.getColumnIndex("accid"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return acc_Id;
    }

    public final int getFormStatus(String uniqueId) {
        int status = -1;
        Cursor myCursor;
        try {
            String formQuery = "SELECT status FROM GENERATEDFORMTABLE WHERE unique_id = "
                    + uniqueId;
            myCursor = database.rawQuery(formQuery, null);

            if (myCursor.moveToFirst()) {
                status = myCursor.getInt(myCursor.getColumnIndex("status"));
            }

            myCursor.close();
        } catch (Exception e) {
            Logger.logError(logTag, "getStatusByUniqueID", databaseTag, e);
        }
        return status;
    }

    public final String getJobStatus() {
        Cursor jobStatusCursor;
        String jobStatusQuery;
        String mJobStatus = new String();
        try {

            jobStatusQuery = "SELECT ST FROM JOBTABLE WHERE _id = '" + SplashActivity.getJobId()
                    + "' and juser = '" + AppParameters.getSessionToken()  + "'";
            jobStatusCursor = database.rawQuery(jobStatusQuery, null);

            if (jobStatusCursor.moveToFirst()) {
                mJobStatus = jobStatusCursor.getString(jobStatusCursor
                        .getColumnIndex("ST"));
            }

            jobStatusCursor.close();

        } catch (Exception e) {
            Logger.logError(logTag, "getAppSettings", databaseTag, e);
        }
        return mJobStatus;
    }

    public final Cursor queryAttachments(String jobID) {
        String queryData = "SELECT * FROM ATTACHMENTS WHERE _id = ?";
        return database.rawQuery(queryData, new String[]{jobID});
    }


    /**
     * Loads the location tracking settings into AppParameters, or the defaults when none are stored.
     */
    public final void loadCellSettings() {
        try {
            String queryData = "SELECT  * FROM CELLSETTINGSTABLE";
            Cursor mCursor = database.rawQuery(queryData, null);
            if (mCursor.moveToFirst()) {
                AppParameters.cellSettingsFreq = mCursor.getString(mCursor
                        .getColumnIndex("freq"));
                AppParameters.cellSettingsTFreq = mCursor.getString(mCursor
                        .getColumnIndex("t_freq"));
                AppParameters.cellMinDist = mCursor.getString(mCursor
                        .getColumnIndex("CellMinDist"));

                AppParameters.cellMinTime = mCursor.getString(mCursor
                        .getColumnIndex("CellMinTime"));

                AppParameters.gpsMinDist = mCursor.getString(mCursor
                        .getColumnIndex("GpsMinDist"));
                AppParameters.gpsMinTime = mCursor.getString(mCursor
                        .getColumnIndex("GpsMinTime"));

                AppParameters.gpsAccuracy = mCursor.getString(mCursor
                        .getColumnIndex("GpsAccuracy"));

                AppParameters.cellAccuracy = mCursor.getString(mCursor
                        .getColumnIndex("CellAccuracy"));


                AppParameters.logoutUrl = mCursor.getString(mCursor
                        .getColumnIndex("fromm"));
                AppParameters.mailAddress = mCursor.getString(mCursor
                        .getColumnIndex("too"));
                AppParameters.pageSize = mCursor.getInt(mCursor
                        .getColumnIndex("isGPS"));


                AppParameters.gpsOrCell = mCursor.getString(mCursor
                        .getColumnIndex("GPSOrCell"));

                AppParameters.numOfTimesGps = mCursor.getString(mCursor.getColumnIndex("NumOfTimesGPS"));
                AppParameters.delayBetweenGpsCell = mCursor.getString(mCursor.getColumnIndex("DelayBWGPSCell"));
                AppParameters.minBattery = mCursor.getString(mCursor.getColumnIndex("MinBattery"));

                // Motion detection parameters
                AppParameters.restartServiceAfter = mCursor.getString(mCursor.getColumnIndex("RestartServiceAfter"));
                AppParameters.notChargingMinTime = mCursor.getString(mCursor.getColumnIndex("NotChargingMinTime"));
                AppParameters.notChargingMinDist = mCursor.getString(mCursor.getColumnIndex("NotChargingMinDist"));
            } else {

                AppParameters.cellSettingsFreq = "300";
                AppParameters.cellSettingsTFreq = "60";
                AppParameters.cellMinDist = "10";
                AppParameters.cellMinTime = "60";
                AppParameters.gpsMinDist = "10";
                AppParameters.gpsMinTime = "60";
                AppParameters.gpsAccuracy = "60.0";
                AppParameters.cellAccuracy = "1500.0";
                AppParameters.logoutUrl = "00:00";
                AppParameters.mailAddress = "23:59";

                AppParameters.pageSize = 1;

                AppParameters.gpsOrCell = "BOTH";
                AppParameters.numOfTimesGps = "3";
                AppParameters.delayBetweenGpsCell = "10";

                AppParameters.minBattery = "15";


                AppParameters.restartServiceAfter = "1800";
                AppParameters.notChargingMinTime = "900";
                AppParameters.notChargingMinDist = "60";

            }
            mCursor.close();
        } catch (Exception e) {
            Logger.logError(logTag, "getCellSettings(), main ", databaseTag,
                    e);
        }
    }


    public final Cursor queryAttachmentsByJob(String job_id) {

        Cursor attachmentCursor;
        String attachmentSelectQuery;

        try {
            attachmentSelectQuery = "SELECT * FROM ATTACHMENTS WHERE ajobid = ?";
            attachmentCursor = database.rawQuery(attachmentSelectQuery, new String[]{job_id});

        } catch (Exception e) {
            attachmentCursor = null;
            e.printStackTrace();
        }


        return attachmentCursor;


    }


    /**
     *
     * Checks IF signatures are synced or not.
     */
    public final boolean hasPendingSignatures() {
        String queryData = "SELECT * FROM " + signatureTable + " where img_status =  'false'" + "and ireqsync = 1 order by rowid desc ";
        Cursor cursor1 = database.rawQuery(queryData, null);
        boolean syncStatus = false;

        if (cursor1.moveToFirst()) {//if status is false and req sync is 1
            syncStatus = true;
        }
        cursor1.close();

        return syncStatus;

    }



    public final Cursor rawQuery(String query) {
        Cursor mCursor = null;
        try {
            Log.d("SyneDor query", "query: " + query);
            mCursor = database.rawQuery(query, null);
        } catch (Exception e) {
            Logger.logError(logTag, "DataHelper() constructor", databaseTag, e);
        }
        return mCursor;
    }

    /**
     * Keeps only the newest inbox rows, as many as the configured limit.
     */
    public final void removeExtraMessages2() {
        try {

            if( AppParameters.maxInboxMessages != null) {

                database.execSQL("delete from INBOXTABLE where _id NOT IN (SELECT _id from INBOXTABLE order by _id desc limit " + Integer.parseInt(AppParameters.maxInboxMessages.trim()) + ")");
            }
        } catch (NumberFormatException e) {
            Logger.logError(logTag, "removeExtraMessages(), main ", databaseTag, e);
        } catch (SQLiteException e) {
            Logger.logError(logTag, "removeExtraMessages(), main ", databaseTag, e);
        } catch (SQLException e) {
            Logger.logError(logTag, "removeExtraMessages(), main ", databaseTag, e);
        } catch (Exception e) {
            Logger.logError(logTag, "removeExtraMessages(), main ", databaseTag, e);
        }
    }


    /**
     * Final delete query to delete the job and all the related entities (audios, videos, images and signatures)
     *
     * @param job_id the job to delete
     */
    public final void deleteJobContents(int job_id) {
        try {
            String sql = "DELETE FROM JOBTABLE WHERE _id = " + job_id;
            String sql2 = "DELETE FROM " + audiosTable + " WHERE ajobid = '"
                    + job_id + "'";
            String sql3 = "DELETE FROM " + videosTable + " WHERE vjobid = '"
                    + job_id + "'";
            String sql4 = "DELETE FROM " + imagesTable + " WHERE ijobid = '"
                    + job_id + "'";

            String sql5 = "DELETE FROM " + signatureTable + " WHERE ijobid = '"
                    + job_id + "'";

            database.execSQL(sql);
            database.execSQL(sql2);
            database.execSQL(sql3);
            database.execSQL(sql4);
            database.execSQL(sql5);
        } catch (SQLException e) {
            Logger.logError(logTag, "deleteContentsForDeletedJobs() ",
                    databaseTag,  e);
        }
    }

    /**
     * Moves all invoice rows of one job to another job.
     *
     * @param oldJobId the job the rows belong to now
     * @param jobId    the job the rows are moved to
     */
    public final void reassignInvoiceJob(int oldJobId, int jobId) {


        database.execSQL("UPDATE InvoiceReq SET jobid = " + jobId + " WHERE jobid = " + oldJobId);

        database.execSQL("UPDATE InvoiceDetails SET jobid = " + jobId + " WHERE jobid = " + oldJobId);

        database.execSQL("UPDATE ItemCode SET jobid = " + jobId + " WHERE jobid = " + oldJobId);

        database.execSQL("UPDATE LabourWork SET jobid = " + jobId + " WHERE jobid = " + oldJobId);

    }

    public final void insertInvoiceMaster(int Status, long uniqueInvId) {

        String query = "INSERT into  [InvoiceMaster] ([invoiceId], [OrgID], [invoiceDate], [Status], [description], [createdon], [createdby],[modifiedon], [modifiedby],uniqueInvId)" +
                " VALUES (null," + getOrgId() + ",date('now')," + Status + ", NULL, datetime('now','localtime'), " + getAuserId() + ", NULL, NULL," + uniqueInvId + ")";

        database.execSQL(query);


    }


    // Updates the read status of an inbox message
    public final void updateMessageStatus(int messageId, String status) {
        try {

            if (status.equalsIgnoreCase("read")) {
                try {
                    ContentValues message = new ContentValues();
                    message.put("m_st", "read");
                    database.update("INBOXTABLE", message,
                            "_id=" + messageId + " and muser = '"
                                    + AppParameters.getSessionToken() + "'", null);

                } catch (Exception e) {
                    Logger.logError(logTag,
                            "updateStatusInMessageTable() ", databaseTag, e);
                }
            } else if (status.equalsIgnoreCase("un")) {

                try {
                    ContentValues message = new ContentValues();
                    message.put("m_st", "un");
                    database.update("INBOXTABLE", message,
                            "_id=" + messageId + " and muser = '"
                                    + AppParameters.getSessionToken() + "'", null);
                } catch (Exception e) {
                    Logger.logError(logTag,
                            "updateStatusInMessageTable() ", databaseTag, e);
                }
            } else if (status.equalsIgnoreCase("r")) {
                try {
                    ContentValues message = new ContentValues();
                    message.put("m_st", "r");
                    database.update("INBOXTABLE", message,
                            "_id=" + messageId + " and muser = '"
                                    + AppParameters.getSessionToken() + "'", null);
                } catch (Exception e) {
                    Logger.logError(logTag,
                            "updateStatusInMessageTable() ", databaseTag, e);
                }
            }
        } catch (Exception e) {
            Logger.logError(logTag, "updateStatusInMessageTable(), main ",
                    databaseTag, e);
        }
        Log.d("synedor", "updateStatusInMessageTable end, unread count: " + AppParameters.settingsHolder.getUnreadCount());
    }


    // Adds the hours to a matching, not deleted request of the current job other than the given one
    public final void updateInvoiceHours(int hours, String itemCode, int itemID, int isBillable, Float amount, long uniqueId, String dailyParkingTypeId) {

        try {

            String query = "UPDATE InvoiceReq SET hours_or_units =  ifnull (hours_or_units ,0)+ " + hours + " WHERE jobid = " + SplashActivity.getJobId() +
                    " and item_code= '" + itemCode + "'" +
                    "and item_id = " + itemID + " and to_invoice= " + isBillable + " and ifnull(IsDeleted, -1)=-1 " +
                    "and rate = " + amount + " and uniqueReqId <> " + uniqueId + " and pricing_type_id ='" + dailyParkingTypeId + "'  and ifnull(status,0)=0";

            database.execSQL(query);


        } catch (Exception e) {
            Log.e("jobtest", "error in updateProjectDetails" + e.getMessage());
        }

    }


    public final void insertMainData2(int Id, String MData, int Mimg, String Musr, String Morestatus, String app_visibility, int menuOrder, String mainPage) {
        try {
            String sql = "INSERT OR REPLACE INTO MAIN (" + "_id" + "," + "MDATA" + "," + "MIMG" + "," + "MUSR" + "," + "MORESTATUS" + "," + "app_visibility" + "," + "menu_order" + "," + "MAIN_PAGE" + ") VALUES (" + Id + ",?," + Mimg + ",?,?,?," + menuOrder + ",?);";

            try {
                database.execSQL(sql, new Object[]{MData, Musr, Morestatus, app_visibility, mainPage});
            } catch (Exception e) {
                Logger.logError(logTag, "insertMainData() ", databaseTag,
                        e);
            }

        } catch (Exception e) {
            Logger.logError(logTag, "insertMainData(), main ", databaseTag, e);
        }
    }


    public final void updateGeneratedForm(int status, String data, String uniqueId) {

        try {
            data = data.replace("'", "''");

            database.execSQL("UPDATE GENERATEDFORMTABLE SET form_xml = '"
                    + data + "' WHERE " + idColumn + "=" + status
                    + " AND unique_id = " + uniqueId);

        } catch (Exception e) {
            Log.e("formTest", "error in updateGeneratedForm form"
                    + e.getMessage());
        }

    }

    public final void insertFormStore(int mId, String mName, String mHtml, int fjobId, String sendMailHtml, String TriggerTime, String formDesk,
                                      String formCreatedOn, String showOnMobileFormsMenu) {

        try {
            String sql = "INSERT OR REPLACE INTO FORMSTORE (" + idColumn + "," + nameColumn + "," + htmlColumn + "," + formJobIdColumn + "," + "sendEmailEnabled" + "," + "sendLocationEnabled" + "," + " form_desc" + "," + " form_created_on"
                    + "," + "ShowOnMobileFormsMenu"
                    + ") VALUES (" + mId + ",?,?," + fjobId + ",?,?,?,?,?);";
            database.execSQL(sql, new Object[]{mName, mHtml, sendMailHtml, TriggerTime, formDesk, formCreatedOn,
                    showOnMobileFormsMenu});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts / Updates Project in PROJECTTABLE Table
     *
     * @param mId          project ID
     * @param name         project name
     * @param description  project description
     * @param isActiveByOrg project active flag
     */
    public final void insertProject(int mId, String name, String description, String isActiveByOrg) {

        try {
            String sql = "INSERT OR REPLACE INTO PROJECTTABLE(" + PROJECT_ID_COLUMN + "," + "NAME" + "," + DESCRIPTION_COLUMN + "," + "ISACTIVE" + ") VALUES ("
                    + mId + ",?,?,?)";
            database.execSQL(sql, new Object[]{name, description, isActiveByOrg});
        } catch (Exception e) {
            Log.e("jobtest", "error in insertProjectDetails" + e.getMessage());
        }

    }

    public final void insertGeneratedForm(int mId, String data, String uniqueId, String mFormMail, String formJobId, String created_on,
                                          String projectId) {

        try {
            String formQuery = "INSERT OR REPLACE INTO GENERATEDFORMTABLE(" + "unique_id" + "," + idColumn + "," + "form_xml"
                    + "," + "status" + "," + "hit_attempts" + "," + "form_mail" + "," + formJobIdColumn
                    + ", form_submitted_date, submitted_form_name" + ") VALUES (" + uniqueId + "," + mId
                    + ",?" + "," + 0 + "," + 0 + ",?,?"
                    + ",?,?)";

            database.execSQL(formQuery, new Object[]{data, mFormMail, formJobId, created_on, projectId});
        } catch (Exception e) {
            Log.e("formTest", "error in inserting generated form" + e.getMessage());
        }

    }


    public final void markInvoiceReqDeleted(long uniqueReqId, int invoiceStatus) {

        try {

            String query = "UPDATE InvoiceReq SET IsDeleted = 1 , req_id=" + null + " WHERE uniqueReqId= " + uniqueReqId +
                    " and ifnull (to_invoice ,0) <> " + invoiceStatus;
            database.execSQL(query);

        } catch (Exception e) {
            Log.e("jobtest", "error in updateProjectDetails" + e.getMessage());
        }

    }

    public final void insertInvoiceReq(long uniqueReqId, int req_id, String req_itemCode,
                                 String req_description, Float hours, Float rate, String pricingTypeId,
                                 int jobId, int pmtMode, int billable, int itemId) {

        try {
            String sql = "INSERT OR REPLACE INTO InvoiceReq(req_id,item_code,hours_or_units,rate,description,pricing_type_id, jobid, uniqueReqId, pmtmode, to_invoice, item_id) VALUES ("
                    + req_id + ",?,"+hours+", "+rate+" ," + "?" + "," + "?" + "," + jobId + ", " + uniqueReqId +", " + pmtMode+", " + billable+", " + itemId+ ")";

            database.execSQL(sql, new Object[]{req_itemCode, req_description, pricingTypeId});
        } catch (Exception e) {
            Log.e("jobtest", "error in insertProjectDetails" + e.getMessage());
        }

    }



    public final void insertInvoiceRecord(long uniqueReqId,String rate, String desc,String pricingTypeId,
                                    int jobId, String itemId, int pmtmode) {
        try {


            activeUserName = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
            String sql = "INSERT OR REPLACE INTO InvoiceReq (uniqueReqId,rate,pricing_type_id,description,gmt_date_time,jobid,item_id, pmtmode, item_code, hours_or_units)" +
                    " VALUES  ('"+uniqueReqId+"'," +Float.parseFloat(rate)+",?,?,?"
                    +","+jobId+"," + Integer.parseInt(itemId)+", "+pmtmode+", '', 1)";

            database.execSQL(sql, new Object[]{pricingTypeId, desc, activeUserName});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public final void addInvoiceRecord(long uniqueReqId, String req_itemCode,String hours,String rate,
                                 String desc,String pricingTypeId, int jobId,
                                 String itemId, int status) {
        try {

            req_itemCode = req_itemCode.replaceAll("'", "''");
            hours = hours.replaceAll("'", "''");
            rate = rate.replaceAll("'", "''");
            desc = desc.replaceAll("'","''");
            pricingTypeId = pricingTypeId.replaceAll("'","''");
            itemId = itemId.replaceAll("'","''");

            activeUserName = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
            System.out.println("My date is..... " + activeUserName);
            String sql = "INSERT OR REPLACE INTO InvoiceReq (uniqueReqId,rate,hours_or_units,item_code,pricing_type_id,description,gmt_date_time,jobid,item_id, to_invoice)" +
                    " VALUES  ('"+uniqueReqId+"'," +Float.parseFloat(rate)+","+
                    Float.parseFloat(hours)+",'"+req_itemCode+"','"+pricingTypeId+"','"+ desc+"','"+activeUserName+"',"+jobId+"," + Integer.parseInt(itemId)+", "+status+")";
            Log.d("addRecord()" ,sql);
            database.execSQL(sql);


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void markInvoiceSubmitted(Long uniqueInvId) {

        try {

            String query = "UPDATE InvoiceMaster SET Status = 1 , invoiceId = " + null + "  WHERE uniqueInvId=" + uniqueInvId;
            database.execSQL(query);

        } catch (Exception e) {
            Log.e("jobtest", "error in updateProjectDetails" + e.getMessage());
        }

    }
}
