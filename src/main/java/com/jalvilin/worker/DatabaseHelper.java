package com.jalvilin.worker;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvilin.LoginActivity;
import com.jalvilin.SplashActivity;
import com.prisavia.R;
import java.util.ArrayList;

/**
 * Process-wide holder of one open SQLite handle, created lazily by getInstance. Most reads return
 * an open Cursor that the caller must close. Methods returning a value swallow failures and fall
 * back to an empty string, false or zero.
 */
public final class DatabaseHelper {

	private static DatabaseHelper instance;
	static String databaseTag = "database";
	public static String logTag = "DataHelper";
	public static String activeUserName;
	private Context appContext;
	private SQLiteDatabase database;
	DatabaseHelper2 databaseOpenHelper;

	// ==============APP_SETTINGS==========================
	public static String appSettingsTable = "APP_SETTINGS";

	public static String aboutUrlKey = "about_url";
	public static String formsLastSyncKey = "forms_last_sync";
	public static String projectsLastSync = "projects_last_sync";
	public static String usersGroupsLastSyncKey = "usersgroups_last_sync";
	public static String jobsLastSyncKey = "jobs_last_sync";
	public static String messagesLastSyncKey = "msgs_last_sync";
	public static String clientsLastSync = "clients_last_sync";
	public static String itemCodeLastSyncKey = "itemcode_last_sync";
	public static String inventoryTransactionLastSyncKey = "inventory_transaction_last_sync";
	public static String inventoryInvoiceLastSyncKey = "inventory_invoice_last_sync";
	public static String inventoryInvoicePartsLastSyncKey = "inventory_invoice_parts_last_sync";
	public static String inventoryInvoiceTaxLastSyncKey = "inventory_invoice_tax_last_sync";
	public static String inventoryInvoiceDiscountLastSyncKey = "inventory_invoice_discount_last_sync";
	public static String inventoryInvoiceManufactureLastSyncKey = "inventory_invoice_manufacture_last_sync";
	public static String inventoryInvoiceCategoryLastSyncKey = "inventory_invoice_category_last_sync";
	public static String alertMasterLastSyncKey = "alert_master_last_sync";
	public static String routesStopsLastSyncKey = "routes_stops_last_sync";


	//==================AUDIO TABLE===============================

	static String audiosTable = "AUDIOS";
	private static String AUDIO_ID_COLUMN = "_id";
	private static String audioLocColumn = "AUDIOLOC";
	private static String audioDateTimeColumn = "ADATETIME";

//======================PROJECTS==================================================================

	
	private static String PROJECT_ID_COLUMN = "_id";
	private static String DESCRIPTION_COLUMN = "DESCRIPTION";

//=================VIDEOS====================================================================

	static String videosTable = "VIDEOS";
	private static String VIDEO_ID_COLUMN = "_id";
	private static String videoLocColumn = "VIDEOLOC";
	/**
	 * The leading space is part of the value and ends up inside the SELECT list; SQLite ignores it
	 * there, but any equality test against column names would not match.
	 */
	private static String videoDateTimeColumn = " VDATETIME";
	public static String videoImageColumn = " VIMG";

//=================CLIENTS====================================================================
	
	private static String CLIENT_ID_COLUMN = "_id";
	private static String ADDRESS_COLUMN = "ADDRESS";
	private static String EMAIL_COLUMN = "EMAIL";
	
	//===============JOB_MULTIPLE_START_STOP===============================================
	static String jobMultipleStartStopTable = "JobMultipleStartStop";


	private static String GROUP_ID_COLUMN = "_id";
	private static String iconColumn = "ICON";

	//==========FORMS====================================================================================
	private static String idColumn = "_ID";
	private static String formXmlColumn = "form_xml";
	private static String formJobIdColumn = "fjobid";
	private static String nameColumn = "NAME";
	private static String htmlColumn = "HTML";
	private static String fidColumn = "_fid";

	//==========IMAGES====================================================================================
    static String imagesTable = "IMAGES";
	static String signatureTable = "SIGNATURE";
	public static String imageIdColumn = "_id";
	public static String imageLocColumn = "IMAGELOC";
	/**
	 * Leading space is kept in the name, same as the video date and image columns.
	 */
	private static String IMAGE_DATETIME_COLUMN = " IDATETIME";
    public static String IMAGE_COLUMN = " IIMG";

	// ------
	/**
	 * Get active DatabaseHelper instance. Active meaning that it has been
	 * instantiated and prepared to return cursors
	 * 
	 * @param ctx
	 *            - Application Context
	 * @return DatabaseHelper
	 */
	public static DatabaseHelper getInstance(Context ctx) {
		// No synchronization, so two threads reaching this check together can each build a helper
		// and open the database twice.
		if (instance == null) {
			// Holding the application context rather than an Activity keeps the static instance
			// from pinning a destroyed screen.
			instance = new DatabaseHelper(ctx.getApplicationContext());
			
		}
		return instance;
	}

	// --------
	private DatabaseHelper(Context context) {
		try {
			this.appContext = context;
			this.databaseOpenHelper = new DatabaseHelper2(appContext);
			// If opening fails, the error is only logged and database stays null, so every later
			// call on this instance throws NullPointerException or lands in its own catch.
			this.database = databaseOpenHelper.getWritableDatabase();
		} catch (Exception e) {
			Logger.logError(logTag, "DataHelper() constructor", databaseTag, e);
		}
	}

	//--------
	public final String getActiveUserName() {
		Cursor cursor;
		String activeUserId = "";
		try {
			// Only the first row with LST = 'active' is read; if several rows are active, which
			// one wins depends on SQLite row order.
			String sqlStatement = "SELECT usr FROM LOGIN WHERE LST = 'active';";
			cursor = this.database.rawQuery(sqlStatement, null);
			if (cursor.moveToFirst()) {
				activeUserId = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			// The user id, empty at this point unless the read succeeded, is passed as the log
			// tag.
			Logger.logError(activeUserId, "getActiveUserName", databaseTag, e);
		}

		return activeUserId;
	}
	
	//--------
	public final void executeSql(String sql){
		try {
			this.database.execSQL(sql);
		} catch (SQLException e) {
			Logger.logError(logTag, "executeQuery() ", databaseTag, e);
		}catch (Exception e) {
			Logger.logError(logTag, "executeQuery() ", databaseTag, e);
		}
	}

	//-----
	public final Cursor getAudioLocation(String id){
		String query = "SELECT " + audioLocColumn + " FROM " + audiosTable
				+ " where " + AUDIO_ID_COLUMN + " =  ? order by rowid desc";
		Cursor c =  this.database.rawQuery(query, new String[] { String.valueOf(id) });
		return c;
	}//--------

	/**
	 * Starts from the URL in the string resources and replaces it only when an active login row
	 * exists, so a missing row still yields a usable URL. A NULL transaction_url in that row
	 * replaces the default with null.
	 */
	public final String getServiceUrl() {
		Cursor cursor;
		Resources resource = App.getAppContext().getResources();
		String serviceUrl = resource.getString(R.string.service_url);
		try {
			String sqlStatement = "SELECT transaction_url FROM LOGIN WHERE LST = 'active';";
			cursor = this.database.rawQuery(sqlStatement, null);
			if (cursor.moveToFirst()) {
				serviceUrl = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			Logger.logError("USERNAME", "getActiveUserName", databaseTag, e);
		}

		return serviceUrl;
	}

	//--------
	public final Cursor getLoginCredentials() {
		String sql = "SELECT usr,pswd,accid,LST,imei,remember,orgid,AUSERID FROM LOGIN WHERE " + "LST='active'";
		Cursor cursor = this.database.rawQuery(sql, null);
		return cursor;
	}
	/**
	 * deleteAudio() - deletes the audio row with the given id
	 */
	//---------
	public final void deleteAudio(String audId) {
		try {
			this.database.execSQL("delete from " + audiosTable + " where " + AUDIO_ID_COLUMN + " =?",
					new Object[] { String.valueOf(audId) });
		} catch (SQLException e) {
			Logger.logError(logTag, "deleteAudioTable() ", databaseTag, e);
		}catch (Exception e) {
			Logger.logError(logTag, "deleteAudioTable() ", databaseTag, e);
		}
	}

	//-----------
	public final Cursor getLoggedInLogin() {
		String sql = "SELECT usr,pswd,accid,LST,imei,remember,orgid,AUSERID FROM LOGIN WHERE " + "LST='active' AND LOGGED_IN=1";
		Cursor cursor = this.database.rawQuery(sql, null);
		return cursor;
	}

	//-------
	public final Cursor getImagesForJob(String jobId) {
		// A non-numeric jobId throws NumberFormatException here, before any query runs. Parsing to
		// int is also what makes concatenating the value into the SQL below safe from quoting
		// breakage.
		int jobIdInt = Integer.parseInt(jobId);
		
		String sql = "SELECT " + imageLocColumn + ","+ imageIdColumn + "," + IMAGE_DATETIME_COLUMN + "," + IMAGE_COLUMN + ",image_name,image_url"
				+" FROM " + imagesTable 
				+" where ijobid = "+ jobIdInt +" order by rowid desc ";
		Cursor cursor = this.database.rawQuery(sql, null);
		
		return cursor;
	}

	//-------
	public final Cursor getVideosForJob(String jobId) {
		// As with images, parsing first guarantees only digits reach the concatenated WHERE
		// clause; bad input throws before the query.
		int jId = Integer.parseInt(jobId);
		 
		 String sql = "SELECT " + videoLocColumn + ","+ VIDEO_ID_COLUMN + "," + videoDateTimeColumn + "," + videoImageColumn + ",video_name,video_url"
		+" FROM " + videosTable
		+" where vjobid = "+ jId +" order by rowid desc ";
		Cursor cursor = this.database.rawQuery(sql, null);
		
		
		   return cursor;
	}

	//------
	public final boolean isUserLoggedIn() {
		boolean success = false;
		Cursor cursor;
		try {
			String sql	= "SELECT * FROM LOGIN" ;

			cursor = this.database.rawQuery(sql, null);
			success	= cursor.moveToFirst();
			cursor.close();
		} catch (Exception e) {
			Logger.logError("DataHelper", "isUserLoggedIn", "", e);
		}
		return success;
	}
	
	//------
	public final Cursor getVideoLocation(String id){
		String query = "SELECT " + videoLocColumn + " FROM " + videosTable 
		+ " where " + VIDEO_ID_COLUMN + " =  ? order by rowid desc";
		Cursor c =  this.database.rawQuery(query, new String[] { String.valueOf(id) });
		return c;
	}

	//-------
	public final void logoutUser() {
		try {
			String SQL = "UPDATE LOGIN SET LOGGED_IN = 0 WHERE usr = ? AND pswd = ?";
			// The session token is matched against usr and the auth token against pswd. If either
			// getter returns null, String.valueOf turns it into the text "null", which matches no
			// real row.
			database.execSQL(SQL, new Object[] { String.valueOf(AppParameters.getSessionToken()),
					String.valueOf(AppParameters.getAuthToken()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	//----
	public final Cursor getLoggedInUserRow(){
		Cursor cursor = this.database.rawQuery("SELECT usr,pswd,accid,LST,imei,remember,orgid FROM LOGIN "
				+ "Where LOGGED_IN = 1 LIMIT 1 ", null);
		return cursor;
	}

	//-----
	/**
	 * deleteVideo() - deletes the video row with the given id
	 *
	 * @param vidId
	 *            - id from video table
	 */
	public final void deleteVideo(String vidId) {
		try {
			this.database.execSQL("delete from " + videosTable + " where " + VIDEO_ID_COLUMN + " =?",
					new Object[] { String.valueOf(vidId) });
		} catch (SQLException e) {
			Logger.logError(logTag, "deleteVideoTable() ", databaseTag, e);
		}
	}

	//----
	public final Cursor getActiveLogin() {
		Cursor cursor = this.database.rawQuery("SELECT usr,pswd,accid,LST,imei,remember,orgid FROM LOGIN "
				+ "Where usr = ?", new String[] { String.valueOf(AppParameters.getSessionToken()) });
		return cursor;
	}

	//------
	public final String getImageUrl(String Id) {
		Cursor cursor;
		String string = "";
		try {
			String sqlStatement = "SELECT image_url FROM " + imagesTable + " WHERE " + imageIdColumn + " = ?";
			cursor = this.database.rawQuery(sqlStatement, new String[] { String.valueOf(Id) });
			if (cursor.moveToFirst()) {
				string = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}

	//-------
	public final Cursor getUnreadMainMessages() {
		String sql ="SELECT _id,MDATA,MIMG,MUSR FROM MAIN "
				+ "Where MUSR = ? and MIMG = 0 ";
		Cursor cursor = this.database.rawQuery(sql, new String[] { String.valueOf(AppParameters.getSessionToken()) });
		return cursor;
	}

	//------
	public final String getAudioUrl(String Id) {
		Cursor cursor;
		String string = "";
		try {
			String sqlStatement = "SELECT audio_url FROM " + audiosTable + " WHERE " + AUDIO_ID_COLUMN + " = ?";
			cursor = this.database.rawQuery(sqlStatement, new String[] { String.valueOf(Id) });
			if (cursor.moveToFirst()) {
				string = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}

	//------
	public final Cursor getMoreData() {
		Cursor cursor  = this.database.rawQuery("SELECT _id,MOREDATA,MOREIMG,MOREUSR FROM MORE " +
				"Where MOREUSR = ?", new String[] { String.valueOf(LoginActivity.currentUserName) });
		return cursor;
	}

	//-------
	public final String getVideoUrl(String Id) {
		Cursor cursor;
		String string = "";
		try {
			String sqlStatement = "SELECT video_url FROM " + videosTable + " WHERE " + VIDEO_ID_COLUMN + " = ?";
			cursor = this.database.rawQuery(sqlStatement, new String[] { String.valueOf(Id) });
			if (cursor.moveToFirst()) {
				string = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}

	//-----
	public final Cursor getUnreadInboxIds() {
		// The cursor must be closed by the caller. Ids come newest first by _id, not by date.
		Cursor cursor = this.database.rawQuery("SELECT _id FROM INBOXTABLE Where m_status = 0 ORDER BY _id DESC ", null);
		return cursor;
	}

	//-----
	public final Cursor getImageLocation(String id){
		Cursor c ;
		try{
			String query = "SELECT " + imageLocColumn + " FROM " + imagesTable 
			+ " where " + imageIdColumn + " =  ? order by rowid desc";
			c =  this.database.rawQuery(query, new String[] { String.valueOf(id) });
		}catch (Exception e) {
			Logger.logError(logTag, "getImglocation() ", databaseTag, e);
			// On failure, this falls back to every image row rather than an empty cursor, so
			// callers reading the first row may get an unrelated image. If this second query also
			// throws, the exception escapes.
			c =  this.database.rawQuery("SELECT * FROM "+ imagesTable +" order by rowid desc", null);
		}


		return c;
	}


	//-----
	public final void deleteOldEvents() {
		try{
			String sql;
			// The max-attempts setting falls back to 4 when unset; a non-numeric setting throws
			// NumberFormatException, and the catch below then skips both deletes. Example:
			// maxHitAttempts "3" removes events tried 3 or more times, plus any already marked
			// read.
			sql = "DELETE FROM EVENT where hit_attempts >= "
					+ (AppParameters.maxHitAttempts != null ? Integer.parseInt(AppParameters.maxHitAttempts) : 4) + " OR ESTATUS = 'read'";
			// This delete runs first and on its own statement, so it still takes effect even if
			// the threshold delete that follows fails.
			String sql1 = "DELETE FROM EVENT where EDATA LIKE '%null/%'";
			database.execSQL(sql1);
			database.execSQL(sql);
			Logger.logDebug(logTag, "delete Event", databaseTag,"after delete query: query =" + sql);
		}catch (SQLException e) {
			Logger.logError(logTag, "deleteEvents() ", databaseTag, e);
		}catch (Exception e) {
			Logger.logError(logTag, "deleteEvents() ", databaseTag, e);
		}

	}

	//-----
	public final void deleteImage(String id) {
		try {
			this.database.execSQL("delete from " + imagesTable + " where " + imageIdColumn + " =?",
					new Object[] { String.valueOf(id) });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	//-------
	public final boolean hasUnreadEvents() {
		String sql ="SELECT _id , EDATA , hit_attempts FROM EVENT "
				+ "Where " + "ESTATUS = 'unread'  and EUSER = ?"
				+ " order by  _id asc ";
		Cursor cursor = this.database.rawQuery(sql, new String[] { String.valueOf(AppParameters.getSessionToken()) });

		// Only the existence of a row is used; the selected columns and ordering have no effect on
		// the result.
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}

	//----
	public final boolean jobIdExistsInFormTable(String id) {
		boolean exists =false;
		try {
			String sql = "SELECT * FROM FORMTABLE WHERE job_id = ?";
			Cursor c = this.database.rawQuery(sql, new String[] { id });
			exists = (c.moveToFirst());
			c.close();
		} catch (Exception e) {
			Logger.logError(logTag, "JOB_ID_EXISTS_IN_FORM_TABLE() ", databaseTag, e);
		}
		return exists;
	}

	//------
	public final Cursor getAlertEvents() {
		String sql = "SELECT _id , EDATA , hit_attempts FROM EVENT "
				+ "Where " + "ESTATUS = 'unread'  and EUSER = ?"
				+ " AND EDATA LIKE '%GetSelectedAlertsAndMessages%' order by  _id asc ";
		Cursor cursor = this.database.rawQuery(sql, new String[] { String.valueOf(AppParameters.getSessionToken()) });
		return cursor;
	}
	
	//---------
	public final void loadFormsForDisplay(String sortBy) {
		
		try {
			String sql = "";
			ArrayList<String> formIds = new ArrayList<String>();
			ArrayList<String> formNames = new ArrayList<String>();
			ArrayList<String> htmlData = new ArrayList<String>();
			ArrayList<String> formJobIds = new ArrayList<String>();
			ArrayList<String> sendEmailEnabledStatus = new ArrayList<String>();
			ArrayList<String> sendLocationEnabledStatus = new ArrayList<String>();
			ArrayList<String> formDescriptions = new ArrayList<String>();
			ArrayList<String> formCreatedOns = new ArrayList<String>();
			
			if (sortBy.equalsIgnoreCase("title")) {
				 // Job-specific forms and those with job id -1 are both listed, minus three
				 // excluded ids. An unset or non-numeric job id or excluded id throws
				 // NumberFormatException, and the shared lists are then left as they were. GROUP
				 // BY on the id collapses duplicate rows per form.
				 sql = "SELECT * FROM FORMSTORE " + " WHERE " + formJobIdColumn + " IN (-1," + Integer.parseInt(SplashActivity.getJobId()) + ") AND " + " "+idColumn+" NOT IN (" + Integer.parseInt(AppParameters.excludedFormId)+","+Integer.parseInt(AppParameters.secondExcludedFormId)+","+Integer.parseInt(AppParameters.thirdExcludedFormId)+") GROUP BY "+idColumn+" ORDER BY " + nameColumn + " COLLATE NOCASE";
			} else if (sortBy.equalsIgnoreCase("date_asc")) {
				 sql = "SELECT * FROM FORMSTORE " + " WHERE " + formJobIdColumn + " IN (-1," + Integer.parseInt(SplashActivity.getJobId()) + ") AND "+ " "+idColumn+" NOT IN (" + Integer.parseInt(AppParameters.excludedFormId)+","+Integer.parseInt(AppParameters.secondExcludedFormId)+","+Integer.parseInt(AppParameters.thirdExcludedFormId)+") GROUP BY "+idColumn+" ORDER BY form_created_on";
			} else if (sortBy.equalsIgnoreCase("date_desc")) {
				 sql = "SELECT * FROM FORMSTORE " + " WHERE " + formJobIdColumn + " IN (-1," + Integer.parseInt(SplashActivity.getJobId()) + ") AND "+ " "+idColumn+" NOT IN (" + Integer.parseInt(AppParameters.excludedFormId)+","+Integer.parseInt(AppParameters.secondExcludedFormId)+","+Integer.parseInt(AppParameters.thirdExcludedFormId)+") GROUP BY "+idColumn+" ORDER BY form_created_on desc ";
			}
			// An unrecognised sortBy leaves sql empty, and rawQuery on "" fails into the catch, so
			// the previous lists stay in place.
			Cursor cursor = this.database.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				formIds.add(cursor.getString(cursor.getColumnIndex(idColumn)));
				formNames.add(cursor.getString(cursor.getColumnIndex(nameColumn)));
				htmlData.add(cursor.getString(cursor.getColumnIndex(htmlColumn)));
				formJobIds.add(cursor.getString(cursor.getColumnIndex(formJobIdColumn)));
				sendEmailEnabledStatus.add(cursor.getString(cursor.getColumnIndex("sendEmailEnabled")));
				sendLocationEnabledStatus.add(cursor.getString(cursor.getColumnIndex("sendLocationEnabled")));
				formDescriptions.add(cursor.getString(cursor.getColumnIndex("form_desc")));
				formCreatedOns.add(cursor.getString(cursor.getColumnIndex("form_created_on")));
			}
			cursor.close();
			
			// The lists are published only after the cursor is fully read, and all eight together,
			// so index i refers to the same form in every list.
			AppParameters.formHtmlList = htmlData;
			AppParameters.formIdList = formIds;
			AppParameters.formNameList = formNames;
			AppParameters.formJobIdList = formJobIds;
			AppParameters.formSendEmailList = sendEmailEnabledStatus;
			AppParameters.formSendLocationList = sendLocationEnabledStatus;
			AppParameters.formDescriptionList = formDescriptions;
			AppParameters.formCreatedOnList = formCreatedOns;
			
		} catch (NumberFormatException e) {
			Logger.logError(logTag, "getLoadedFormsToBeDisplayed(), main ",
					databaseTag, e);
		} catch (Exception e) {
			Logger.logError(logTag, "getLoadedFormsToBeDisplayed(), main ",
					databaseTag, e);
		}catch (OutOfMemoryError err){
			err.printStackTrace();
		}

		
	}
	
	//-----
	public final Cursor getNonAlertEvents() {
		String sql = "SELECT _id , EDATA , hit_attempts FROM EVENT "
				+ "Where " + "ESTATUS = 'unread'  and EUSER = ?"
				+ " AND EDATA NOT LIKE '%GetSelectedAlertsAndMessages%' order by  _id asc LIMIT 1 ";
		Cursor cursor = this.database.rawQuery(sql, new String[] { String.valueOf(AppParameters.getSessionToken()) });

		return cursor;		
	}

	//---------
	public final void loadOtherFormsForDisplay(String sortBy) {

	try {
		String jobIdFound = "-1";
		ArrayList<String> formIds = new ArrayList<String>();
		ArrayList<String> formNames = new ArrayList<String>();
		ArrayList<String> htmlData = new ArrayList<String>();
		ArrayList<String> formJobIds = new ArrayList<String>();
		ArrayList<String> sendEmailEnabledStatus = new ArrayList<String>();
		ArrayList<String> sendLocationEnabledStatus = new ArrayList<String>();
		ArrayList<String> formDescriptions = new ArrayList<String>();
		ArrayList<String> formCreatedOns = new ArrayList<String>();
		
		// jobIdFound is fixed at "-1" just above, so only this branch runs, and the JOB_FORM_REL
		// join below is never reached.
		if (jobIdFound.equalsIgnoreCase("-1"))
		{
			String orderBy="";
			if (sortBy.equalsIgnoreCase("title")) {
				orderBy = " ORDER BY " + nameColumn + " COLLATE NOCASE";
			} else if (sortBy.equalsIgnoreCase("date_asc")) {
				orderBy = " ORDER BY form_created_on";
			} else if (sortBy.equalsIgnoreCase("date_desc")) {
				orderBy = " ORDER BY form_created_on desc ";
			}
			
			// Only forms with ShowOnMobileFormsMenu = 0 are picked. An unknown sortBy is tolerated
			// here: orderBy stays empty and the rows come back unordered.
			String sql = "SELECT * FROM FORMSTORE " + " WHERE " + formJobIdColumn + " IN (-1," + Integer.parseInt(jobIdFound) + ") and ShowOnMobileFormsMenu=0 GROUP BY "+idColumn+" " + orderBy;
			Cursor cursor = this.database.rawQuery(sql, null);
		
			while (cursor.moveToNext()) {
				formIds.add(cursor.getString(cursor.getColumnIndex(idColumn)));
				formNames.add(cursor.getString(cursor.getColumnIndex(nameColumn)));
				htmlData.add(cursor.getString(cursor.getColumnIndex(htmlColumn)));
				formJobIds.add(cursor.getString(cursor.getColumnIndex(formJobIdColumn)));
				sendEmailEnabledStatus.add(cursor.getString(cursor.getColumnIndex("sendEmailEnabled")));
				sendLocationEnabledStatus.add(cursor.getString(cursor.getColumnIndex("sendLocationEnabled")));
				formDescriptions.add(cursor.getString(cursor.getColumnIndex("form_desc")));
				formCreatedOns.add(cursor.getString(cursor.getColumnIndex("form_created_on")));
			}
			cursor.close();
		
		
		
		}
		else{
			String orderBy="";
			if (sortBy.equalsIgnoreCase("title")) {
				orderBy = " ORDER BY " + nameColumn + " COLLATE NOCASE";
			} else if (sortBy.equalsIgnoreCase("date_asc")) {
				orderBy = " ORDER BY form_created_on";
			} else if (sortBy.equalsIgnoreCase("date_desc")) {
				orderBy = " ORDER BY form_created_on desc ";
			}
			
			String queryX = "SELECT * FROM FORMSTORE f join JOB_FORM_REL jf on jf."+idColumn+"=f."+idColumn+" WHERE " + "jf.job_id" + " ='" + Integer.parseInt(jobIdFound) + "' and ShowOnMobileFormsMenu=0 GROUP BY "+idColumn+" " + orderBy;
			Cursor cursor = this.database.rawQuery(queryX, null);
			
			while (cursor.moveToNext()) {
				formIds.add(cursor.getString(cursor.getColumnIndex(idColumn)));
				formNames.add(cursor.getString(cursor.getColumnIndex(nameColumn)));
				htmlData.add(cursor.getString(cursor.getColumnIndex(htmlColumn)));
				formJobIds.add(cursor.getString(cursor.getColumnIndex(formJobIdColumn)));
				sendEmailEnabledStatus.add(cursor.getString(cursor.getColumnIndex("sendEmailEnabled")));
				sendLocationEnabledStatus.add(cursor.getString(cursor.getColumnIndex("sendLocationEnabled")));
				formDescriptions.add(cursor.getString(cursor.getColumnIndex("form_desc")));
				formCreatedOns.add(cursor.getString(cursor.getColumnIndex("form_created_on")));
			}
			cursor.close();
		}
		AppParameters.formHtmlList = htmlData;
		AppParameters.formIdList = formIds;
		AppParameters.formNameList = formNames;
		AppParameters.formJobIdList = formJobIds;
		AppParameters.formSendEmailList = sendEmailEnabledStatus;
		AppParameters.formSendLocationList = sendLocationEnabledStatus;
		AppParameters.formDescriptionList = formDescriptions;
		AppParameters.formCreatedOnList = formCreatedOns;
		
	} catch (NumberFormatException e) {
		Logger.logError(logTag, "getLoadedFormsToBeDisplayed(), main ",
				databaseTag, e);
	} catch (Exception e) {
		Logger.logError(logTag, "getLoadedFormsToBeDisplayed(), main ",
				databaseTag, e);
	}catch (OutOfMemoryError err){
		err.printStackTrace();
	}

	}
	
	public final void updateInboxMessaging() {
		try {
			String messaging = App.getAppContext().getResources().getString(R.string.messaging);
			ContentValues data = new ContentValues();
			data.put("MDATA", messaging);
			// Rows whose MDATA already starts with the messaging text are reset to exactly that
			// text; the trailing % makes the match a prefix match. The same resource string is
			// both the new value and the pattern, so the update is idempotent.
			this.database.update("MAIN", data,
					"MIMG  =  '7'  and MUSR = ? AND MDATA LIKE ?",
					new String[] { String.valueOf(AppParameters.getSessionToken()),
							App.getAppContext().getResources().getString(R.string.messaging) + "%" });
		} catch (Exception e) {
			Logger.logError(logTag, "updateInbox() ", databaseTag, e);
		}
	}
	

	//--------

	public final void insertEmail2(String checkEmail) {

		try {
			Cursor c;
			String sql;
			ContentValues data = new ContentValues();
			sql = "SELECT * from EMAILTABLE where form_mail = ?";
			c = this.database.rawQuery(sql, new String[] { checkEmail });
			boolean exists = false;
			// Checking first keeps EMAILTABLE free of duplicate addresses without needing a unique
			// constraint. The check and insert are not in a transaction, so concurrent callers can
			// still both insert.
			exists = (c.moveToFirst());

			if (!exists) {

				data.put("form_mail", checkEmail);

				try {
					this.database.insertOrThrow("EMAILTABLE", null, data);
				} catch (Exception e) {
					Logger.logError(logTag, "insertEmail() ", databaseTag, e);
				}

			}
			// The cursor is closed on both paths, but if the insert throws outside the inner
			// catch, the outer catch skips this close.
			c.close();
		} catch (Exception e) {
			Logger.logError(logTag, "insertEmail(), main ", databaseTag, e);
		}

	
	}

	//------
	public final Cursor getCellSettings2() {

		Cursor cursor;
		try 
		{
			String sql;
			sql = "SELECT cellid , fromm , too , freq , isGPS , GPSOrCell FROM CELLSETTINGSTABLE where cuser = ?";
			cursor = this.database.rawQuery(sql, new String[] { String.valueOf(AppParameters.getSessionToken()) });
		} 
		catch (Exception e) 
		{
			Logger.logError(logTag, "queueCellData() ", databaseTag, e);

			// The fallback drops the user filter and the column list, so callers get every user's
			// settings with all columns, in table order.
			cursor = this.database.rawQuery("SELECT * FROM CELLSETTINGSTABLE",null);
		}
		return cursor;
	}

	//==============================================================
	/**
	 * Gets the title of the job with the given jobID
	 * 
	 * @param jobID
	 *            Primary Key of JOBTABLE table
	 * @return String
	 */
	public final String getJobTitle(String jobID) {

		String description;

		try {
			Cursor titleQuery;

			String sqlStatement = "SELECT title FROM JOBTABLE WHERE _id = ?";

			description = "";
			titleQuery = this.database.rawQuery(sqlStatement, new String[] { String.valueOf(jobID) });

			if (titleQuery.moveToFirst()) {

				description = titleQuery.getString(titleQuery
						.getColumnIndex("title"));
				

			}
			titleQuery.close();

		} catch (Exception e) {
			Logger.logError(logTag, "getDescriptionByJobID", databaseTag, e);
			// On any failure the caller gets an empty string, the same as when no job matches, so
			// an absent job and an error cannot be told apart.
			description = new String();
		}

		return description;
	}

	//---------
	public final String getOrgId(){
		Cursor c;
		String string = "";
		try {
			c = this.database.rawQuery("SELECT orgid FROM LOGIN WHERE LST=\'active\' AND LOGGED_IN=1", null);
			if (c.moveToFirst()) {
				string = c.getString(c.getColumnIndex("orgid"));
			}
			c.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return string;
	}
	
	public final String getJobDescription(String jobID) {

		String description;

		try {
			Cursor titleQuery;

			String sqlStatement = "SELECT description FROM JOBTABLE WHERE _id = ?";

			description = "";
			titleQuery = this.database.rawQuery(sqlStatement, new String[] { String.valueOf(jobID) });

			if (titleQuery.moveToFirst()) {

				description = titleQuery.getString(titleQuery
						.getColumnIndex("description"));

			}
			titleQuery.close();
			Log.d("jobtest", "getDescription query: returned description = " + description);

		} catch (Exception e) {
			Logger.logError(logTag, "getDescriptionByJobID", databaseTag, e);
			// As in getJobTitle, an error and a missing job both return "".
			description = new String();
		}

		return description;
	}

	//------
	public final int countInboxJobs(String sortBy){
		Cursor c ;
		int cnt = 0;
		try {
			String sql = "";
			if (sortBy.equalsIgnoreCase("title")) {
				sql = "SELECT * FROM INBOXTABLE WHERE muser = ? and m_st <> 'del' and isMessage<>1 "
						+ " ORDER BY m_text COLLATE NOCASE";
			} else if (sortBy.equalsIgnoreCase("date_asc")) {
				sql = "SELECT * FROM INBOXTABLE WHERE muser = ? and m_st <> 'del' and isMessage<>1 " + " ORDER BY m_date";
			} else if (sortBy.equalsIgnoreCase("date_desc")) {
				sql = "SELECT * FROM INBOXTABLE WHERE muser = ? and m_st <> 'del' and isMessage<>1 " + " ORDER BY m_date desc ";
			}
			
			c = this.database.rawQuery(sql, new String[] { String.valueOf(AppParameters.getSessionToken()) });
		
			// The count counts every non-deleted, non-message inbox row for the session user; the
			// ORDER BY does not affect it. An unknown sortBy leaves sql empty, the query fails,
			// and 0 is returned.
			if(c != null){
				cnt = c.getCount();
				// The cursor is closed here only; if getCount throws, it is left open.
				c.close();
			}
		}catch (Exception e) {
			Logger.logError(logTag, "queueInboxJob(), main ",
					databaseTag, e);
		}
		
		return cnt;
	}

}
