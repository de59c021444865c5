package com.jalvilin.worker;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.jalvilin.SplashActivity;
import com.synedor.common.PreferenceHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// SQL insert, update and query helpers for jobs, attachments, media and login data.
public final class DatabaseHelper {
    static String database = "database";
    public static String DataHelper = "DataHelper";
    static String AUDIOS = "AUDIOS";
    private static String formJobIdColumn = "fjobid";
    public static String projects_last_sync = "projects_last_sync";
    public static String clients_last_sync = "clients_last_sync";
    private static String AUDIO_ID_COLUMN = "_id";
    private static String AUDIO_LOCATION_COLUMN = "AUDIOLOC";
    private static String AUDIO_DATETIME_COLUMN = "ADATETIME";
    static String VIDEOS = "VIDEOS";
    static String IMAGES = "IMAGES";
    static String SIGNATURE = "SIGNATURE";
    public static String IMAGE_ID_COLUMN = "_id";
    public static String IMAGE_LOCATION_COLUMN = "IMAGELOC";
    private static String IMAGE_DATETIME_COLUMN = " IDATETIME";
    public static String IMAGE_COLUMN = " IIMG";

    private SQLiteDatabase mDatabase;


    public final void updateJobStartDate(String newDate, int jobId) {
        try {
            ContentValues values = new ContentValues();
            values.put("job_last_start_date", newDate);

            mDatabase.update("JOBTABLE", values, "_id=" + jobId + " and juser = '" + AppParameters.getSessionToken() + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void resetJobStatus(String temporaryJobID, String finalJobId) {
        String rawQuery = "UPDATE JOBTABLE SET status = 0 WHERE _id IN ('" + temporaryJobID + "','" + finalJobId + "')";
        try {
            mDatabase.execSQL(rawQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void changeJobId(String oldJobId, String newJobId, String modifiedDate) {
        try {
            String rawQuery;
            String eventData;
            int id;
            rawQuery = "UPDATE " + AUDIOS + " SET ajobid = '" + newJobId + "' WHERE ajobid IN ('" + oldJobId + "','" + newJobId + "')";
            mDatabase.execSQL(rawQuery);
            rawQuery = "UPDATE " + VIDEOS + " SET vjobid = '" + newJobId + "' WHERE vjobid IN ('" + oldJobId + "','" + newJobId + "')";
            mDatabase.execSQL(rawQuery);
            rawQuery = "UPDATE " + IMAGES + " SET ijobid = '" + newJobId + "' WHERE ijobid IN ('" + oldJobId + "','" + newJobId + "')";
            mDatabase.execSQL(rawQuery);
            rawQuery = "UPDATE FORMSTORE SET " + formJobIdColumn + " = '" + newJobId + "' WHERE " + formJobIdColumn + " IN ('" + oldJobId + "','" + newJobId + "')";
            mDatabase.execSQL(rawQuery);
            rawQuery = "UPDATE ATTACHMENTS SET ajobid = '" + newJobId + "' WHERE ajobid IN ('" + oldJobId + "','" + newJobId + "')";
            mDatabase.execSQL(rawQuery);

            rawQuery = "SELECT _id,EDATA FROM EVENT";
            Cursor eventCursor = mDatabase.rawQuery(rawQuery, null);
            while (eventCursor.moveToNext()) {

                int indexOfJobIDInDB = eventCursor.getColumnIndex("_id");
                id = eventCursor.getInt(indexOfJobIDInDB);

                indexOfJobIDInDB = eventCursor.getColumnIndex("EDATA");
                eventData = eventCursor.getString(indexOfJobIDInDB);

                if (eventData.contains("setJobsWithUnAssignAttachments") && eventData.contains(String.valueOf(oldJobId))) {
                    eventData = eventData.replace("jobid=-1", "jobid=" + newJobId).replace("modifiedon=" + UrlEncoder.encode("1/1/1900").toUpperCase(), "modifiedon=" + UrlEncoder.encode(modifiedDate));
                }
                eventData = eventData.replace(oldJobId, newJobId);

                rawQuery = "UPDATE EVENT SET EDATA = '" + eventData + "',hit_attempts=0 WHERE _id = " + id;
                mDatabase.execSQL(rawQuery);
            }
            eventCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(DataHelper, "updateJobIDInMediaStore", "jobtest", e);
        }

    }

    public final void updateAttachmentUrl(String oldUrl, String currentAttachmentID, String elapsedMinutes, String attachmentTimestamp) {

        try {
            String query = "UPDATE ATTACHMENTS SET url = '" + elapsedMinutes + "', TIMESTAMP = '" + attachmentTimestamp + "' WHERE _id = '" + oldUrl + "' AND ajobid = '" + currentAttachmentID + "'";
            mDatabase.execSQL(query);
        } catch (Exception e) {
            Logger.logError(DataHelper, "updateimgsync() ", database, e);
        }
    }

    public final void insertAudioData(String audioId, String audioLocation, String audioDateTime, String status, int jobId, int reqSync, String audioName, String audioUrl) {
        try {

            String checkQuery = "SELECT * FROM AUDIOS where _id=" + audioId;
            boolean exists = false;

            Cursor cursor = mDatabase.rawQuery(checkQuery, null);

            if (cursor.moveToFirst()) {
                exists = true;
            }

            cursor.close();

            if (exists) {
                //update
                try {
                    String updateQuery = "UPDATE " + AUDIOS + " SET audio_url = '" + audioUrl + "' WHERE _id = " + audioId;
                    mDatabase.execSQL(updateQuery);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //insert
                String insertQuery = "INSERT OR REPLACE INTO " + AUDIOS + "(" + AUDIO_ID_COLUMN + "," + AUDIO_LOCATION_COLUMN + "," + AUDIO_DATETIME_COLUMN + ",a_status,ajobid,areqsync,audio_name,audio_url) VALUES " + "('" + audioId + "','" + audioLocation + "'," + "'" + audioDateTime + "'," + "'" + status + "','" + jobId + "'," + reqSync + ",'" + audioName + "','" + audioUrl + "')";
                try {
                    mDatabase.execSQL(insertQuery);
                } catch (Exception e) {
                    Log.e("mediaQueries", "audio insert error: " + android.util.Log.getStackTraceString(e));
                    Logger.logError(DataHelper, "insertaudiodata() ", database, e);
                }

            }
        } catch (SQLiteException e) {
            Logger.logError(DataHelper, "insertaudiodata(), main ", database, e);
        } catch (Exception e) {
            Logger.logError(DataHelper, "insertaudiodata(), main ", database, e);
        }
    }

    public final void insertCellSettings(String inward, String start, String outward, String addCW, int checkbox, String end) {
        try {
            String insertQuery1 = "INSERT OR REPLACE INTO CELLSETTINGSTABLE(too,fromm,freq,cuser,isGPS,GPSOrCell,CellMinDist,CellMinTime,GpsMinDist,GpsMinTime,GpsAccuracy,CellAccuracy,NumOfTimesGPS,DelayBWGPSCell,MinBattery,RestartServiceAfter,NotChargingMinTime,NotChargingMinDist) VALUES " + "('" + inward + "','" + start + "','" + outward + "','" + addCW + "'," + checkbox + ",'" + end + "','" + AppParameters.textDp + "','" + AppParameters.textDq + "','" + AppParameters.textDr + "','" + AppParameters.textDs2 + "','" + AppParameters.textDt2 + "','" + AppParameters.textDu + "','" + AppParameters.textDv + "','" + AppParameters.textDw + "','" + AppParameters.textDx + "','" + AppParameters.textDy + "','" + AppParameters.textDz + "','" + AppParameters.textDa + "')";

            try {
                String deleteQuery = "DELETE FROM CELLSETTINGSTABLE";
                mDatabase.execSQL(deleteQuery);
                mDatabase.execSQL(insertQuery1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Logger.logError(DataHelper, "insertCellData(), main ", database, e);
        }
    }

    public final void insertSignatureData(String imgdescp, String start, String phid, String next, int outTime, byte[] imgData, String cjreason) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(IMAGE_LOCATION_COLUMN, imgdescp);
            cv.put(IMAGE_DATETIME_COLUMN, start);
            cv.put(IMAGE_COLUMN, phid);
            cv.put("img_status", next);
            cv.put("ijobid", Integer.valueOf(outTime));
            cv.put("ireqsync", Integer.valueOf(0));
            cv.put("job_sign", imgData);
            cv.put("job_sign_desc", cjreason);
            try {
                mDatabase.insertOrThrow(SIGNATURE, null, cv);
            } catch (Exception e) {
                Logger.logError(DataHelper, "insertimagedata() ", database, e);
            }
        } catch (Exception e) {
            Logger.logError(DataHelper, "insertimagedata(), main ", database, e);
        }

    }

    public final void insertImageData(String imageId, String imageLocation, String imageDateTime, String image, String status, int jobId, int reqSync, String imageName, String imageUrl) {
        try {

            String query = "SELECT * FROM IMAGES where _id=" + imageId;
            boolean exists = false;

            Cursor cursor = mDatabase.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                exists = true;
            }

            cursor.close();

            if (exists) {
                //update
                try {
                    String updateQuery = "UPDATE " + IMAGES + " SET " + IMAGE_DATETIME_COLUMN + " = '" + imageDateTime + "', img_status = " + status + ", image_url = '" + imageUrl + "' WHERE " + IMAGE_ID_COLUMN + " = " + imageId;
                    mDatabase.execSQL(updateQuery);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //insert
                String insertQuery = "INSERT OR REPLACE INTO " + IMAGES + "(" + IMAGE_ID_COLUMN + "," + IMAGE_LOCATION_COLUMN + "," + IMAGE_DATETIME_COLUMN + "," + IMAGE_COLUMN + ",img_status,ijobid,ireqsync,image_name,image_url) VALUES " + "('" + imageId + "','" + imageLocation + "','" + imageDateTime + "','" + image + "','" + status + "','" + jobId + "'," + reqSync + ",'" + imageName + "','" + imageUrl + "')";
                mDatabase.execSQL(insertQuery);

            }
        } catch (Exception e) {
            Logger.logError(DataHelper, "insertimagedata(), main ", database, e);
        }
    }

    public final void insertAttachmentIfAbsent(String attachmentId, String name, String extension, String url, String path, int jobId, String status, String timestamp) {
        try {
            String checkQuery = "SELECT * FROM ATTACHMENTS WHERE _id = '" + attachmentId + "'";
            boolean exists = false;

            Cursor cursor = mDatabase.rawQuery(checkQuery, null);

            if (cursor.moveToFirst()) {
                exists = true;
            }

            cursor.close();

            //insert
            String insertQuery = "INSERT INTO ATTACHMENTS(_id,url,name,a_status,extension,areqsync,att_path,ajobid,IS_DOWNLOADED,TIMESTAMP) VALUES ('" + attachmentId + "','" + url + "','" + name + "','" + status + "','" + extension + "',1,'" + path + "','" + jobId + "',0,'" + timestamp + "')";

            if (!exists) {
                mDatabase.execSQL(insertQuery);
            }

        } catch (Exception ex) {
            Logger.logError(DataHelper, "insertAttachments(), main ", database, ex);
            Log.e("insertAttachments", "pt 5, failed insertion");
        }
    }

    public final void insertAlertData(String alertTypeId, String alertTypeName, String alertTypeDesc, String alertIsActive, String alertColor, String toneName) {

        String query = " INSERT OR REPLACE INTO AlertMaster (alert_type_id,alert_name, alert_description, alert_is_active, alert_color,alert_tone_name) VALUES  ('" + alertTypeId + "' ,'" + alertTypeName + "', '" + alertTypeDesc + "', '" + alertIsActive + "','" + alertColor + "','" + toneName + "')";
        Log.d("multiplestartstopquery", "query: " + query);

        try {
            mDatabase.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public final void insertAttachmentData(String ID, String fileName, String fileType, String aUrl, String aAttPath, String jobID, String aStatus) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("a_status", aStatus);
            cv.put("_id", ID);
            cv.put("url", aUrl);
            cv.put("name", fileName);
            cv.put("extension", fileType);
            cv.put("att_path", aAttPath);
            cv.put("areqsync", Integer.valueOf(1));
            cv.put("ajobid", jobID);

            cv.put("IS_DOWNLOADED", Integer.valueOf(1));

            try {
                mDatabase.insertOrThrow("ATTACHMENTS", null, cv);
            } catch (Exception e) {
                Logger.logError(DataHelper, "insertAttachments() ", database, e);
            }
        } catch (Exception e) {
            Logger.logError(DataHelper, "insertAttachments(), main ", database, e);
        }
    }


    public final void insertLoginData2(String userName, String password, String accId, String loginStatus, String imei, String remember, int orgId, String userId, String culture, String name, String orgName, String path, String debugToast, String mediaUrl, String transactionUrl) {
        try {
            // Set LST to 'inactive' for every other user

            String query = "UPDATE LOGIN SET LST = 'inactive',remember='false',LOGGED_IN=1 WHERE usr <> '" + userName + "'";
            mDatabase.execSQL(query);

            query = "INSERT OR REPLACE INTO LOGIN(usr,pswd,accid,LST,imei,remember,orgid,transaction_url,AUSERID,LOGGED_IN,Culture,FIRSTNAME,ORGNAME,USER_ICON_PATH,DebugToast,mediaURL) VALUES ('" + userName + "','" + password + "','" + accId + "','" + loginStatus + "','" + imei + "','" + remember + "','" + orgId + "','" + transactionUrl + "','" + userId + "',1,'" + culture + "','" + name + "','" + orgName + "','" + path + "','" + debugToast + "','" + mediaUrl + "');";
            mDatabase.execSQL(query);

            SplashActivity.saveUserDetails(name, orgName, accId);

        } catch (Exception e) {
            Logger.logError(DataHelper, "insertLoginData(), main ", database, e);
        }
    }

    public final void insertInboxMessage(String messageId, String date, String priority, String time, String sender, String text, String status, String st, String message, String user, String alert, String alertName, String toneName, String textColor, String bgColor, int isMessage) {
        try {

            String query1 = "INSERT OR REPLACE INTO INBOXTABLE (_id,m_date,m_priority, m_time,m_sender,m_text, m_status, m_st, m_msg, m_img, muser, malert, AlertName, toneName, bgColor, textColor, isMessage) " +
                    "VALUES (" + messageId + ",'" + date + "','" + priority + "'," + time + ",'" + sender + "','" + text + "', '" + status + "', '" + st + "', '" + message + "',0," +
                    "'" + user + "','" + alert + "', '" + alertName + "','" + toneName + "','" + bgColor + "','" + textColor + "'," + isMessage + ");";

            mDatabase.execSQL(query1);


        } catch (Exception e) {
            Logger.logError(DataHelper, "insertMsgData(), main ", database, e);

        }
    }

    public final void insertJobData2(String id, String title, String status, String job, String st, String service, String user, String image, String jd, String jt, String description, String lastStartDate, String lastEndDate, String scheduledStartDate, String scheduledEndDate, String priority, String projectName, String customerName, String modifiedOn, String lastActivityTime, String attachmentIds, String formIds, String customerId) {
        try {
            title = title.replaceAll("'", "''");
            status = status.replaceAll("'", "''");
            job = job.replaceAll("'", "''");
            st = st.replaceAll("'", "''");
            service = service.replaceAll("'", "''");
            user = user.replaceAll("'", "''");
            image = image.replaceAll("'", "''");
            jd = jd.replaceAll("'", "''");
            jt = jt.replaceAll("'", "''");
            description = description.replaceAll("'", "''");
            priority = priority.replaceAll("'", "''");
            projectName = projectName.replaceAll("'", "''");
            customerName = customerName.replaceAll("'", "''");
            modifiedOn = modifiedOn.replaceAll("'", "''");
            lastActivityTime = lastActivityTime.replaceAll("'", "''");
            lastStartDate = lastStartDate.replaceAll("'", "''");
            lastEndDate = lastEndDate.replaceAll("'", "''");
            String query1 = "INSERT OR REPLACE INTO JOBTABLE (_id,title,status,job,ST,service,jd,jt,juser,jimg,jobpix,description,job_sign,job_sign_desc,job_last_start_date,job_last_end_date,job_sch_start_date,job_sch_end_date,job_priority,project_name,customer_name,user_id,grp_id,modifiedon,last_Activity_time,comma_separated_attachment_ids,comma_separated_form_ids,Customer_id) VALUES (" +
                    "'" + id + "','" + title + "','" + status + "','" + job + "','" + st + "','" + service + "','" + jd + "','" + jt + "','" + user + "','" + image + "',0,'" + description + "','','','" + lastStartDate + "','" + lastEndDate + "','" + scheduledStartDate + "','" + scheduledEndDate + "','" + priority + "','" + projectName + "','" + customerName + "','" + PreferenceHelper.getString("AUserID") + "','-1','" + modifiedOn + "','" + lastActivityTime + "','" + attachmentIds + "','" + formIds + "','" + customerId + "');";

            mDatabase.execSQL(query1);
        } catch (OutOfMemoryError e) {
            Log.e("jobtest", "error inserting job: " + android.util.Log.getStackTraceString(e));
        } catch (Exception e) {
            Log.e("jobtest", "error inserting job: " + android.util.Log.getStackTraceString(e));
            Logger.logError(DataHelper, "insertJobData(), main ", database, e);
        }

    }

    public final void insertManuallyAddedJobData2(String id, String title, String status, String job, String st, String service, String user, String image, String jd, String jt, String description, String priority, String projectName, String customerName, String userId, String groupId, Date jobStartDate, Date jobEndDate, String projectXML, String customerXML, String usersXML, String landmarkXML, String lastActivityTime, String lastStartDate, String lastEndDate, String customerId) {
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            title = title.replaceAll("'", "''");
            status = status.replaceAll("'", "''");
            job = job.replaceAll("'", "''");
            st = st.replaceAll("'", "''");
            service = service.replaceAll("'", "''");
            user = user.replaceAll("'", "''");
            image = image.replaceAll("'", "''");
            jd = jd.replaceAll("'", "''");
            jt = jt.replaceAll("'", "''");
            description = description.replaceAll("'", "''");
            priority = priority.replaceAll("'", "''");
            projectName = projectName.replaceAll("'", "''");
            customerName = customerName.replaceAll("'", "''");
            userId = userId.replaceAll("'", "''");
            groupId = groupId.replaceAll("'", "''");
            projectXML = projectXML.replaceAll("'", "''");
            customerXML = customerXML.replaceAll("'", "''");
            usersXML = usersXML.replaceAll("'", "''");
            landmarkXML = landmarkXML.replaceAll("'", "''");
            lastActivityTime = lastActivityTime.replaceAll("'", "''");
            lastStartDate = lastStartDate.replaceAll("'", "''");
            lastEndDate = lastEndDate.replaceAll("'", "''");
            String jStartDate = "", jEndDate = "";
            if (jobStartDate != null)
                jStartDate = sdf.format(jobStartDate);
            if (jobEndDate != null)
                jEndDate = sdf.format(jobEndDate);
            // The stored modifiedon value is carried over into the replaced row
            String modifiedDate = "";
            String query = "SELECT modifiedon FROM JOBTABLE WHERE _id = " + "'" + id + "'";
            Cursor cursor = mDatabase.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                modifiedDate = cursor.getString(0);
            }

            cursor.close();

            String query1 = "INSERT OR REPLACE INTO JOBTABLE (_id,title,status,job,ST,service,jd,jt,juser,jimg,jobpix,description,job_sign,job_sign_desc,job_last_start_date,job_last_end_date,job_sch_start_date,job_sch_end_date,job_priority,project_name,customer_name,user_id,grp_id,project_xml,customer_xml,user_xml,landmark_xml,modifiedon,last_Activity_time,comma_separated_attachment_ids,comma_separated_form_ids,Customer_id) VALUES (" + "'" + id + "'," + "'" + title + "','" + status + "'," + "'" + job + "','" + st + "','" + service + "'," + "'" + jd + "','" + jt + "','" + user + "','" + image + "',0,'" + description + "'," + "'','','" + lastStartDate + "','" + lastEndDate + "','" + jStartDate + "','" + jEndDate + "','" + priority + "','" + projectName + "','" + customerName + "','" + userId + "','" + groupId + "','" + projectXML + "','" + customerXML + "','" + usersXML + "','" + landmarkXML + "','" + modifiedDate + "','" + lastActivityTime + "','" + getCommaSeparatedAttachmentIds(id) + "','" + getCommaSeparatedFormIds(id) + "','" + customerId + "');";
            try {

                mDatabase.execSQL(query1);

                query = "SELECT modifiedon FROM JOBTABLE WHERE _id = " + "'" + id + "'";
                Cursor cursor1 = mDatabase.rawQuery(query, null);

                if (cursor1.moveToFirst()) {
                    modifiedDate = cursor1.getString(0);
                }

                cursor1.close();
                Log.e("jobtest", "modified on- after insert or replace: " + modifiedDate);
            } catch (Exception e) {
                Logger.logError(DataHelper, "insertManuallyAddedJobData() ", database, e);
            }
        } catch (Exception e) {
            Logger.logError(DataHelper, "insertManuallyAddedJobData(), main ", database, e);
        }
    }

    public final void collectMediaPaths(ArrayList jaArrayList) {
        try {
            AppParameters.listAa = new ArrayList<>();
            AppParameters.listAb = new ArrayList<>();
            AppParameters.listAc = new ArrayList<>();
            AppParameters.listAd = new ArrayList<>();
            for (int i = 0; i < jaArrayList.size(); i++) {
                String query = "SELECT IMAGELOC from " + IMAGES + " WHERE " + "ijobid = " + "'" + (Integer.parseInt((String) jaArrayList.get(i))) + "'";
                Cursor cursor = mDatabase.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    String imagePath = cursor.getString(0);
                    AppParameters.listAc.add(imagePath);
                }
                cursor.close();
                query = "SELECT AUDIOLOC from " + AUDIOS + " WHERE " + "ajobid = " + "'" + (Integer.parseInt((String) jaArrayList.get(i))) + "'";
                cursor = mDatabase.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    String audioPath = cursor.getString(0);
                    AppParameters.listAa.add(audioPath);
                }
                cursor.close();
                query = "SELECT VIDEOLOC from " + VIDEOS + " WHERE " + "vjobid = " + "'" + (Integer.parseInt((String) jaArrayList.get(i))) + "'";
                cursor = mDatabase.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    String videoPath = cursor.getString(0);
                    AppParameters.listAb.add(videoPath);
                }
                cursor.close();

                query = "SELECT att_path from ATTACHMENTS" + " WHERE " + "ajobid = " + "'" + (Integer.parseInt((String) jaArrayList.get(i))) + "'";
                cursor = mDatabase.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    String docPath = cursor.getString(0);
                    AppParameters.listAd.add(docPath);
                }
                cursor.close();
            }
        } catch (NumberFormatException e) {
            Logger.logError(DataHelper, "getMediaLocationOfJob() ", database, e);
        } catch (Exception e) {
            Logger.logError(DataHelper, "getMediaLocationOfJob() ", database, e);
        }
    }
}
