/*
 * Wraps one writable SQLite database behind a single shared instance and offers read, write and
 * maintenance operations over its tables: login sessions, jobs and their media, inbox messages,
 * queued events, forms, invoices, location points and settings. getInstance builds the instance
 * once from the application context, and every method then runs its SQL on that same connection;
 * close and open release and reacquire it. Many queries limit rows to the current user through
 * AppParameters.getSessionToken(), which getUserDetails3 fills from the active LOGIN row, so that
 * call has to come before them. Media rows share one pattern: a 'false' status together with a
 * reqsync of 1 marks an upload as pending, and the mark...Synced and request...Sync methods flip
 * those two flags. Several load... methods publish their results into static AppParameters lists
 * instead of returning them.
 */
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
import android.database.sqlite.SQLiteException;
import com.jalvilin.ListItemData;
import com.jalvilin.ValueHolder;
import com.jalvilin.VideoEntry;
import com.synedor.common.PreferenceHelper;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Final class with a private constructor, so the only instance comes from getInstance and every
 * caller shares its connection.
 */
public final class DatabaseHelper {

	/**
	 * The one shared instance, created on the first getInstance call and kept for the life of the
	 * process; close() followed by open() reuses it rather than building a new helper.
	 */
	private static DatabaseHelper instance;
	/**
	 * Category tag passed to Logger with the errors this class logs, next to logTag as the source
	 * tag.
	 */
	static String databaseTag = "database";
	public static String logTag = "DataHelper";
	public static String activeUserName;
	/**
	 * Holds the application context, because getInstance passes ctx.getApplicationContext(); the
	 * singleton can therefore outlive any screen without keeping one alive.
	 */
	private Context appContext;
	/**
	 * The single connection that every method uses. It stays null if the constructor failed to
	 * open it, and open() assigns a new one after close().
	 */
	private SQLiteDatabase database;
	/**
	 * Opener whose getWritableDatabase() supplies the connection, both in the constructor and
	 * again in open().
	 */
	DatabaseHelper2 databaseOpenHelper;

	// ==============APP_SETTINGS==========================
	public static String appSettingsTable = "APP_SETTINGS";

	/**
	 * APP_SETTINGS column names: createTables defines one TEXT NOT NULL column per key and seeds
	 * each last-sync column with the same fixed default date; the get...LastSync and
	 * set...LastSync methods read and overwrite them.
	 */
	public static String aboutUrlKey = "about_url";
	/**
	 * Read by getFormsLastSyncDate and written by setFormsLastSync.
	 */
	public static String formsLastSyncKey = "forms_last_sync";
	/**
	 * Also used as DatabaseHelper.projectsLastSync in setProjectsLastSync, where a parameter of
	 * the same name shadows this field.
	 */
	public static String projectsLastSync = "projects_last_sync";
	/**
	 * Read by getUsersGroupsLastSync and written by setUsersGroupsLastSync.
	 */
	public static String usersGroupsLastSyncKey = "usersgroups_last_sync";
	/**
	 * Read by getJobsLastSync and written by setJobsLastSync.
	 */
	public static String jobsLastSyncKey = "jobs_last_sync";
	public static String messagesLastSyncKey = "msgs_last_sync";
	/**
	 * Read by getClientsLastSync.
	 */
	public static String clientsLastSync = "clients_last_sync";
	public static String itemCodeLastSyncKey = "itemcode_last_sync";
	public static String inventoryTransactionLastSyncKey = "inventory_transaction_last_sync";
	public static String inventoryInvoiceLastSyncKey = "inventory_invoice_last_sync";
	public static String inventoryInvoicePartsLastSyncKey = "inventory_invoice_parts_last_sync";
	public static String inventoryInvoiceTaxLastSyncKey = "inventory_invoice_tax_last_sync";
	public static String inventoryInvoiceDiscountLastSyncKey = "inventory_invoice_discount_last_sync";
	public static String inventoryInvoiceManufactureLastSyncKey = "inventory_invoice_manufacture_last_sync";
	public static String inventoryInvoiceCategoryLastSyncKey = "inventory_invoice_category_last_sync";
	/**
	 * Read by getAlertMasterLastSyncDate and written by setAlertMasterLastSync.
	 */
	public static String alertMasterLastSyncKey = "alert_master_last_sync";
	public static String routesStopsLastSyncKey = "routes_stops_last_sync";


	//==================AUDIO TABLE===============================

	static String audiosTable = "AUDIOS";
	/**
	 * AUDIOS primary key; getAudioLocation, deleteAudio, markAudioSynced and requestAudioSync all
	 * address a single recording by it.
	 */
	private static String AUDIO_ID_COLUMN = "_id";
	/**
	 * Path of the recording on the device; collectMediaPaths gathers these per job, and the
	 * pending-audio queries return it first.
	 */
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
	 * The leading space is harmless in SQL text, where whitespace only separates tokens; the same
	 * holds for the other space-prefixed column names below.
	 */
	private static String videoDateTimeColumn = " VDATETIME";
	public static String videoImageColumn = " VIMG";

//=================CLIENTS====================================================================
	
	private static String CLIENT_ID_COLUMN = "_id";
	/**
	 * CLIENTTABLE columns that loadClients copies into the AppParameters client lists.
	 */
	private static String ADDRESS_COLUMN = "ADDRESS";
	private static String EMAIL_COLUMN = "EMAIL";
	
	//===============JOB_MULTIPLE_START_STOP===============================================
	static String jobMultipleStartStopTable = "JobMultipleStartStop";


	/**
	 * USERSGROUPSTABLE key, written by insertOrReplaceUsersGroupsDetails and read by
	 * loadUserGroups and getGroupName.
	 */
	private static String GROUP_ID_COLUMN = "_id";
	/**
	 * Icon column of USERSGROUPSTABLE, copied by loadUserGroups into AppParameters.groupIcons.
	 */
	private static String iconColumn = "ICON";

	//==========FORMS====================================================================================
	private static String idColumn = "_ID";
	/**
	 * Column of JOB_FORM_REL that holds a job's copy of a form's XML; insertJobFormRel writes it
	 * and getFormXml(jid, formId) reads it.
	 */
	private static String formXmlColumn = "form_xml";
	/**
	 * Job a FORMSTORE or GENERATEDFORMTABLE row belongs to; the form lists match it against both
	 * -1 and the current job id.
	 */
	private static String formJobIdColumn = "fjobid";
	/**
	 * Form title; the "title" sorts order on it with COLLATE NOCASE, so upper and lower case sort
	 * together.
	 */
	private static String nameColumn = "NAME";
	/**
	 * Form HTML body, which the load methods put into AppParameters.formHtmlList and
	 * loadFormDetails into currentFormValue.
	 */
	private static String htmlColumn = "HTML";
	private static String fidColumn = "_fid";

	//==========IMAGES====================================================================================
    static String imagesTable = "IMAGES";
	/**
	 * SIGNATURE reuses the IMAGES column names (IMAGELOC, img_status, ijobid, ireqsync) and adds
	 * job_sign and job_sign_desc; saveJobSignature and updateJobSignDesc address its rows by
	 * ijobid.
	 */
	static String signatureTable = "SIGNATURE";
	/**
	 * IMAGES key; markImageSynced(String) and requestImageSync update one image by it, and
	 * markImageSynced(int) uses the same column name on SIGNATURE.
	 */
	public static String imageIdColumn = "_id";
	public static String imageLocColumn = "IMAGELOC";
	/**
	 * Space-prefixed like the video columns; it is also passed as a ContentValues key in
	 * insertSignatureData.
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
		// Creates the helper only on the first call; later calls ignore ctx and return the same
		// object, even after the database has been closed.
		if (instance == null) {
			// Taking the application context keeps the singleton from holding on to a short-lived
			// Activity.
			instance = new DatabaseHelper(ctx.getApplicationContext());
			
		}
		return instance;
	}

	// --------
	private DatabaseHelper(Context context) {
		// The database is opened eagerly here. If getWritableDatabase throws, the failure is only
		// logged and database stays null; open() can try again later because it checks for null.
		try {
			this.appContext = context;
			this.databaseOpenHelper = new DatabaseHelper2(appContext);
			this.database = databaseOpenHelper.getWritableDatabase();
		} catch (Exception e) {
			Logger.logError(logTag, "DataHelper() constructor", databaseTag, e);
		}
	}

	//--------
	public final String getActiveUserName() {
		// Returns usr of the LOGIN row whose LST is 'active', or an empty string when there is
		// none or the query fails. LOGGED_IN is not checked, so a user who logged out with
		// logoutUser is still returned.
		Cursor cursor;
		String activeUserId = "";
		try {
			String sqlStatement = "SELECT usr FROM LOGIN WHERE LST = 'active';";
			cursor = this.database.rawQuery(sqlStatement, null);
			// Only the first matching row is read; insertLoginData2 and updateLoginData2 set every
			// other user inactive, so they leave at most one active row.
			if (cursor.moveToFirst()) {
				activeUserId = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			Logger.logError(activeUserId, "getActiveUserName", databaseTag, e);
		}

		return activeUserId;
	}
	
	//--------
	public final void executeSql(String sql){
		// Runs a statement that returns no rows; SQLException and any other exception are logged
		// and swallowed, so a caller gets no sign of failure.
		try {
			this.database.execSQL(sql);
		} catch (SQLException e) {
			Logger.logError(logTag, "executeQuery() ", databaseTag, e);
		}catch (Exception e) {
			Logger.logError(logTag, "executeQuery() ", databaseTag, e);
		}
	}

	/** executeSql with the values bound to the statement's ? marks. */
	public final void executeSql(String sql, Object[] args){
		// Values are bound by position to the ? marks in sql, so args needs one entry per mark, in
		// the same order.
		try {
			this.database.execSQL(sql, args);
		} catch (Exception e) {
			Logger.logError(logTag, "executeQuery() ", databaseTag, e);
		}
	}

	//-----
	public final Cursor getAudioLocation(String id){
		// Returns an open cursor over AUDIOLOC for the id, and the caller must close it; ordering
		// by rowid descending puts the newest row first should the id repeat.
		String query = "SELECT " + audioLocColumn + " FROM " + audiosTable
				+ " where " + AUDIO_ID_COLUMN + " =  ? order by rowid desc";
		// String.valueOf turns a null id into the text "null" before it is bound.
		Cursor c =  this.database.rawQuery(query, new String[] { String.valueOf(id) });
		return c;
	}//--------

	public final String getServiceUrl() {
		Cursor cursor;
		// The service_url string resource is the starting value, so a missing active row or a
		// failed query still yields that default.
		Resources resource = App.getAppContext().getResources();
		String serviceUrl = resource.getString(R.string.service_url);
		try {
			// The active row's transaction_url replaces the default; insertLoginData2 and
			// updateLoginTransactionUrl write that column.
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
		// Open cursor over the active user's credential row; unlike getLoggedInLogin it ignores
		// LOGGED_IN. The caller closes it.
		String sql = "SELECT usr,pswd,accid,LST,imei,remember,orgid,AUSERID FROM LOGIN WHERE " + "LST='active'";
		Cursor cursor = this.database.rawQuery(sql, null);
		return cursor;
	}
	/**
	 * deleteAudio() - deletes the audio row with the given id
	 */
	//---------
	public final void deleteAudio(String audId) {
		// Only the database row is removed; this method does not touch the file that AUDIOLOC
		// points to.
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
		// Same columns as getLoginCredentials but also requires LOGGED_IN = 1, so once logoutUser
		// clears that flag this cursor is empty while the row itself stays active.
		String sql = "SELECT usr,pswd,accid,LST,imei,remember,orgid,AUSERID FROM LOGIN WHERE " + "LST='active' AND LOGGED_IN=1";
		Cursor cursor = this.database.rawQuery(sql, null);
		return cursor;
	}

	//-------
	public final Cursor getImagesForJob(String jobId) {
		// The id is parsed to an int before it goes into the SQL, so a non-numeric jobId throws
		// NumberFormatException to the caller, since nothing here catches it.
		int jobIdInt = Integer.parseInt(jobId);
		
		// Result columns in order: path, id, date-time, image column, image_name, image_url;
		// callers may read them by index, so keep this order.
		String sql = "SELECT " + imageLocColumn + ","+ imageIdColumn + "," + IMAGE_DATETIME_COLUMN + "," + IMAGE_COLUMN + ",image_name,image_url"
				+" FROM " + imagesTable 
				+" where ijobid = "+ jobIdInt +" order by rowid desc ";
		Cursor cursor = this.database.rawQuery(sql, null);
		
		return cursor;
	}

	//-------
	public final Cursor getVideosForJob(String jobId) {
		// VIDEOS counterpart of getImagesForJob, keyed by vjobid; the int parse also throws for a
		// non-numeric jobId.
		int jId = Integer.parseInt(jobId);
		 
		 String sql = "SELECT " + videoLocColumn + ","+ VIDEO_ID_COLUMN + "," + videoDateTimeColumn + "," + videoImageColumn + ",video_name,video_url"
		+" FROM " + videosTable
		+" where vjobid = "+ jId +" order by rowid desc ";
		Cursor cursor = this.database.rawQuery(sql, null);
		
		
		   return cursor;
	}

	//------
	public final boolean isUserLoggedIn() {
		// True when LOGIN holds any row at all; neither LST nor LOGGED_IN is checked, so a stored
		// but logged-out user still counts.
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
		// Open cursor over VIDEOLOC for one video id, newest rowid first; the caller closes it.
		String query = "SELECT " + videoLocColumn + " FROM " + videosTable 
		+ " where " + VIDEO_ID_COLUMN + " =  ? order by rowid desc";
		Cursor c =  this.database.rawQuery(query, new String[] { String.valueOf(id) });
		return c;
	}

	//-------
	public final void logoutUser() {
		try {
			// Clears LOGGED_IN for the row whose usr and pswd equal the session and auth tokens
			// that getUserDetails3 loaded from LOGIN. LST and remember stay as they are, so
			// getLoginCredentials still finds the row afterwards.
			String SQL = "UPDATE LOGIN SET LOGGED_IN = 0 WHERE usr = ? AND pswd = ?";
			database.execSQL(SQL, new Object[] { String.valueOf(AppParameters.getSessionToken()),
					String.valueOf(AppParameters.getAuthToken()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	//----
	public final Cursor getLoggedInUserRow(){
		// Takes any row with LOGGED_IN = 1 and ignores LST; LIMIT 1 keeps the cursor to one row
		// even if several users are flagged.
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
		// Only SQLException is caught here, unlike deleteAudio, so other runtime failures reach
		// the caller.
		try {
			this.database.execSQL("delete from " + videosTable + " where " + VIDEO_ID_COLUMN + " =?",
					new Object[] { String.valueOf(vidId) });
		} catch (SQLException e) {
			Logger.logError(logTag, "deleteVideoTable() ", databaseTag, e);
		}
	}

	//----
	public final Cursor getActiveLogin() {
		// Looks the user up by the session token rather than by LST, so it depends on
		// getUserDetails3 having set that token first.
		Cursor cursor = this.database.rawQuery("SELECT usr,pswd,accid,LST,imei,remember,orgid FROM LOGIN "
				+ "Where usr = ?", new String[] { String.valueOf(AppParameters.getSessionToken()) });
		return cursor;
	}

	//------
	public final String getImageUrl(String Id) {
		Cursor cursor;
		// Returns image_url for the id, or an empty string when no row matches or the query fails.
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
		// MAIN rows of the session user whose MIMG is 0; the caller owns the returned cursor and
		// closes it.
		String sql ="SELECT _id,MDATA,MIMG,MUSR FROM MAIN "
				+ "Where MUSR = ? and MIMG = 0 ";
		Cursor cursor = this.database.rawQuery(sql, new String[] { String.valueOf(AppParameters.getSessionToken()) });
		return cursor;
	}

	//------
	public final String getAudioUrl(String Id) {
		// Same lookup as getImageUrl on AUDIOS: audio_url for the id, or an empty string.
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
		// Filters MORE by LoginActivity.userName rather than by the session token, so the rows
		// follow whichever name the login screen last set.
		Cursor cursor  = this.database.rawQuery("SELECT _id,MOREDATA,MOREIMG,MOREUSR FROM MORE " +
				"Where MOREUSR = ?", new String[] { String.valueOf(LoginActivity.userName) });
		return cursor;
	}

	//-------
	public final String getVideoUrl(String Id) {
		// Same lookup as getImageUrl on VIDEOS: video_url for the id, or an empty string.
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
		// Ids of INBOXTABLE rows whose m_status is 0, for every user, highest id first.
		Cursor cursor = this.database.rawQuery("SELECT _id FROM INBOXTABLE Where m_status = 0 ORDER BY _id DESC ", null);
		return cursor;
	}

	//-----
	public final Cursor getImageLocation(String id){
		// If building or running the id lookup throws, the error is logged and a cursor over every
		// IMAGES row is returned instead, so callers receive a cursor in both cases and close it.
		Cursor c ;
		try{
			String query = "SELECT " + imageLocColumn + " FROM " + imagesTable 
			+ " where " + imageIdColumn + " =  ? order by rowid desc";
			c =  this.database.rawQuery(query, new String[] { String.valueOf(id) });
		}catch (Exception e) {
			Logger.logError(logTag, "getImglocation() ", databaseTag, e);
			c =  this.database.rawQuery("SELECT * FROM "+ imagesTable +" order by rowid desc", null);
		}


		return c;
	}


	//-----
	public final void deleteOldEvents() {
		// Purges the EVENT queue in two passes; any failure is logged, and if the first pass fails
		// the second does not run.
		try{
			String sql;
			// The retry ceiling comes from AppParameters.maxHitAttempts, or 4 when it is null:
			// with 4, rows whose hit_attempts reached 4 go together with every row markEventRead
			// set to 'read'. A non-numeric setting throws NumberFormatException before either
			// delete runs.
			sql = "DELETE FROM EVENT where hit_attempts >= "
					+ (AppParameters.maxHitAttempts != null ? Integer.parseInt(AppParameters.maxHitAttempts) : 4) + " OR ESTATUS = 'read'";
			// Events whose EDATA contains "null/" are removed too. This pass runs first, and
			// neither pass checks EUSER, so every user's events are purged.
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
		// Only SQLException is caught, and the image file on disk is not touched.
		try {
			this.database.execSQL("delete from " + imagesTable + " where " + imageIdColumn + " =?",
					new Object[] { String.valueOf(id) });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	//-------
	public final boolean hasUnreadEvents() {
		// True when the session user has any 'unread' event, alert or not; the cursor is closed
		// before returning.
		String sql ="SELECT _id , EDATA , hit_attempts FROM EVENT "
				+ "Where " + "ESTATUS = 'unread'  and EUSER = ?"
				+ " order by  _id asc ";
		Cursor cursor = this.database.rawQuery(sql, new String[] { String.valueOf(AppParameters.getSessionToken()) });

		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}

	//----
	public final boolean jobIdExistsInFormTable(String id) {
		// True when FORMTABLE has at least one row for the job id; a failed query is logged and
		// yields false.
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
		// Unread events of the session user whose EDATA contains GetSelectedAlertsAndMessages,
		// oldest first; getNonAlertEvents returns the other unread events. The caller closes the
		// cursor.
		String sql = "SELECT _id , EDATA , hit_attempts FROM EVENT "
				+ "Where " + "ESTATUS = 'unread'  and EUSER = ?"
				+ " AND EDATA LIKE '%GetSelectedAlertsAndMessages%' order by  _id asc ";
		Cursor cursor = this.database.rawQuery(sql, new String[] { String.valueOf(AppParameters.getSessionToken()) });
		return cursor;
	}
	
	//---------
	public final void loadFormsForDisplay(String sortBy) {
		
		try {
			// Builds one list per column, each holding one entry per form, and publishes them to
			// AppParameters only after the cursor has been read, so a failure part-way leaves the
			// previously published lists in place.
			String sql = "";
			ArrayList<String> formIds = new ArrayList<String>();
			ArrayList<String> formNames = new ArrayList<String>();
			ArrayList<String> htmlData = new ArrayList<String>();
			ArrayList<String> formJobIds = new ArrayList<String>();
			ArrayList<String> sendEmailEnabledStatus = new ArrayList<String>();
			ArrayList<String> sendLocationEnabledStatus = new ArrayList<String>();
			ArrayList<String> formDescriptions = new ArrayList<String>();
			ArrayList<String> formCreatedOns = new ArrayList<String>();
			
			// The three handled sort keys share one filter: forms whose fjobid is -1 or the
			// current job, minus the shift, lunch and assignment forms whose ids AppParameters
			// holds. Only "title", "date_asc" and "date_desc" build a query.
			if (sortBy.equalsIgnoreCase("title")) {
				 // GROUP BY the form id keeps one row per form when the store holds several rows
				 // with the same id. Every parseInt throws NumberFormatException, caught below, if
				 // an id is not numeric.
				 sql = "SELECT * FROM FORMSTORE " + " WHERE " + formJobIdColumn + " IN (-1," + Integer.parseInt(SplashActivity.getJobId()) + ") AND " + " "+idColumn+" NOT IN (" + Integer.parseInt(AppParameters.shiftFormId)+","+Integer.parseInt(AppParameters.lunchFormId)+","+Integer.parseInt(AppParameters.assignmentFormId)+") GROUP BY "+idColumn+" ORDER BY " + nameColumn + " COLLATE NOCASE";
			} else if (sortBy.equalsIgnoreCase("date_asc")) {
				 sql = "SELECT * FROM FORMSTORE " + " WHERE " + formJobIdColumn + " IN (-1," + Integer.parseInt(SplashActivity.getJobId()) + ") AND "+ " "+idColumn+" NOT IN (" + Integer.parseInt(AppParameters.shiftFormId)+","+Integer.parseInt(AppParameters.lunchFormId)+","+Integer.parseInt(AppParameters.assignmentFormId)+") GROUP BY "+idColumn+" ORDER BY form_created_on";
			} else if (sortBy.equalsIgnoreCase("date_desc")) {
				 sql = "SELECT * FROM FORMSTORE " + " WHERE " + formJobIdColumn + " IN (-1," + Integer.parseInt(SplashActivity.getJobId()) + ") AND "+ " "+idColumn+" NOT IN (" + Integer.parseInt(AppParameters.shiftFormId)+","+Integer.parseInt(AppParameters.lunchFormId)+","+Integer.parseInt(AppParameters.assignmentFormId)+") GROUP BY "+idColumn+" ORDER BY form_created_on desc ";
			}
			Cursor cursor = this.database.rawQuery(sql, null);

			// Each pass adds exactly one value to each of the eight lists, so position i in all of
			// them describes the same form.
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
			// OutOfMemoryError is an Error rather than an Exception, so it needs its own catch;
			// when it happens nothing is published.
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
		// jobIdFound is fixed at "-1", so the first branch is the one that runs.
		String jobIdFound = "-1";
		ArrayList<String> formIds = new ArrayList<String>();
		ArrayList<String> formNames = new ArrayList<String>();
		ArrayList<String> htmlData = new ArrayList<String>();
		ArrayList<String> formJobIds = new ArrayList<String>();
		ArrayList<String> sendEmailEnabledStatus = new ArrayList<String>();
		ArrayList<String> sendLocationEnabledStatus = new ArrayList<String>();
		ArrayList<String> formDescriptions = new ArrayList<String>();
		ArrayList<String> formCreatedOns = new ArrayList<String>();
		
		if (jobIdFound.equalsIgnoreCase("-1"))
		{
			String orderBy="";
			// Unlike loadFormsForDisplay, an unrecognised sortBy only leaves the ORDER BY clause
			// off, and the query still runs.
			if (sortBy.equalsIgnoreCase("title")) {
				orderBy = " ORDER BY " + nameColumn + " COLLATE NOCASE";
			} else if (sortBy.equalsIgnoreCase("date_asc")) {
				orderBy = " ORDER BY form_created_on";
			} else if (sortBy.equalsIgnoreCase("date_desc")) {
				orderBy = " ORDER BY form_created_on desc ";
			}
			
			// IN (-1, -1) reduces to fjobid = -1, so this lists forms tied to no job whose
			// ShowOnMobileFormsMenu is 0; the shift, lunch and assignment exclusion of
			// loadFormsForDisplay is not applied here.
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
		// Publishes into the same AppParameters lists as loadFormsForDisplay, replacing whatever
		// that method or loadForms stored last.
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
			// Sets MDATA to exactly the messaging string for the session user's MAIN rows whose
			// MIMG is '7' and whose MDATA starts with that string (the resource text plus %). A
			// row holding the string plus any suffix, such as " (3)", is cut back to the bare
			// string.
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

		// Adds the address to EMAILTABLE only when no row already holds it, so repeated calls keep
		// a single row per address; the check and the insert are two separate statements.
		try {
			Cursor c;
			String sql;
			ContentValues data = new ContentValues();
			sql = "SELECT * from EMAILTABLE where form_mail = ?";
			c = this.database.rawQuery(sql, new String[] { checkEmail });
			boolean exists = false;
			exists = (c.moveToFirst());

			if (!exists) {

				data.put("form_mail", checkEmail);

				try {
					// insertOrThrow raises an exception on a constraint clash rather than
					// returning -1; it is logged here and the method carries on.
					this.database.insertOrThrow("EMAILTABLE", null, data);
				} catch (Exception e) {
					Logger.logError(logTag, "insertEmail() ", databaseTag, e);
				}

			}
			// The check cursor is closed after the insert attempt, whichever branch ran.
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
			// Selects the settings row whose cuser is the session token; insertCellSettings stores
			// its addCW argument in cuser, so the two must agree.
			sql = "SELECT cellid , fromm , too , freq , isGPS , GPSOrCell FROM CELLSETTINGSTABLE where cuser = ?";
			cursor = this.database.rawQuery(sql, new String[] { String.valueOf(AppParameters.getSessionToken()) });
		} 
		catch (Exception e) 
		{
			Logger.logError(logTag, "queueCellData() ", databaseTag, e);

			// If the filtered query throws, every settings row is returned instead, so callers
			// always receive a cursor to close.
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

		// Returns the job title, or an empty string when the job id is unknown or the query fails.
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
			description = new String();
		}

		return description;
	}

	//---------
	public final String getOrgId(){
		// orgid of the active, logged-in LOGIN row, or an empty string; insertInvoiceMaster places
		// this value directly into its SQL.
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
	
	/**
	 * Same lookup as getJobTitle for the description column; the result is also written to the
	 * debug log.
	 */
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
			description = new String();
		}

		return description;
	}

	//------
	public final int countInboxJobs(String sortBy){
		// Returns 0 when the query fails, as well as when the user has no matching rows.
		Cursor c ;
		int cnt = 0;
		try {
			String sql = "";
			if (sortBy.equalsIgnoreCase("title")) {
				sql = "SELECT * FROM INBOXTABLE WHERE muser = ? and m_st <> 'del' and isMessage<>1 "
						+ " ORDER BY m_text COLLATE NOCASE";
			} else if (sortBy.equalsIgnoreCase("date_asc")) {
				sql = "SELECT * FROM INBOXTABLE WHERE muser = ? and m_st <> 'del' and isMessage<>1 " + " ORDER BY m_date";
			} else {
				sql = "SELECT * FROM INBOXTABLE WHERE muser = ? and m_st <> 'del' and isMessage<>1 " + " ORDER BY m_date desc ";
			}
			
			c = this.database.rawQuery(sql, new String[] { String.valueOf(AppParameters.getSessionToken()) });
		
			// The count counts every non-deleted, non-message inbox row for the session user; the
			// ORDER BY does not affect it. An unknown sortBy (e.g. "latest_first") is read as date_desc.
			if(c != null){
				cnt = c.getCount();
				c.close();
			}
		}catch (Exception e) {
			Logger.logError(logTag, "queueInboxJob(), main ",
					databaseTag, e);
		}
		
		return cnt;
	}



    /**
     * Gets the first name, organisation name, account id and icon path of the logged-in user.
     */
    public final String[] getLoginInfo() {
        // Returns a four-element array in every case; slots stay null when no active, logged-in
        // row exists or the query fails, so callers must check each one.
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


        // Matches the session user's non-deleted rows with isMessage 0. Single quotes in the token
        // are doubled so it stays inside its quoted literal, and any sorting other than "title" or
        // "date_asc" puts the newest date first.
        Cursor myCursor = null;
        String myQuery = "";
        try {

            if (sorting.equalsIgnoreCase("title")) {
                myQuery = "SELECT * FROM INBOXTABLE WHERE muser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "' and isMessage = 0 and m_st <> 'del' and isMessage<>1  ORDER BY m_text COLLATE NOCASE";
            } else if (sorting.equalsIgnoreCase("date_asc")) {
                myQuery = "SELECT * FROM INBOXTABLE WHERE muser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "' and isMessage = 0 and m_st <> 'del' and isMessage<>1 ORDER BY m_date";
            } else {
                myQuery = "SELECT * FROM INBOXTABLE WHERE muser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "' and isMessage = 0 and m_st <> 'del' and isMessage<>1 ORDER BY m_date desc ";
            }


        } catch (Exception e) {
            Logger.logError(logTag, "queueInboxJob(), main ", databaseTag,
                    e);
            return database.rawQuery("", null);
        }

        // The open cursor goes to the caller, which must close it.
        myCursor = database.rawQuery(myQuery, null);
        return myCursor;

    }

    /**
     * Culture of the active, logged-in row, or an empty string when there is none.
     */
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


    /**
     * Message counterpart of queryInbox, matching isMessage = 1; only the three named sort keys
     * build a query.
     */
    public final Cursor queryMessages( String sorting) {


        Cursor myCursor = null;
        String myQuery = "";
        try {

            if (sorting.equalsIgnoreCase("title")) {
                myQuery = "SELECT * FROM INBOXTABLE WHERE muser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "' and isMessage = 1 and m_st <> 'del' and isMessage<>0  ORDER BY m_text COLLATE NOCASE";
            } else if (sorting.equalsIgnoreCase("date_asc")) {
                myQuery = "SELECT * FROM INBOXTABLE WHERE muser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "' and isMessage = 1 and m_st <> 'del' and isMessage<>0 ORDER BY m_date";
            } else if (sorting.equalsIgnoreCase("date_desc")) {
                myQuery = "SELECT * FROM INBOXTABLE WHERE muser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "' and isMessage = 1 and m_st <> 'del' and isMessage<>0 ORDER BY m_date desc ";
            }


        } catch (Exception e) {
            Logger.logError(logTag, "queueInboxJob(), main ", databaseTag,
                    e);
            return database.rawQuery("", null);
        }

        myCursor = database.rawQuery(myQuery, null);
        return myCursor;

    }

    /**
     * mediaURL of the active, logged-in row, or an empty string; insertLoginData2 stores it at
     * login.
     */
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

    /**
     * AUSERID of the active, logged-in row; getPendingJobs compares JOBTABLE.user_id with it and
     * insertInvoiceMaster stores it as createdby.
     */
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

    /**
     * Sets ST to 'downloaded' only on the session user's row for job_id; getRecentJobs then lists
     * rows in that state.
     */
    public final void markJobDownloaded(String job_id) {
        try {
            ContentValues job = new ContentValues();
            job.put("ST", "downloaded");
            database.update("JOBTABLE", job, "_id=" + job_id
                    + " and juser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''")
                    + "'", null);
        } catch (Exception e) {
            Logger.logError(logTag, "updateScheduledToDownload() ",
                    databaseTag, e);
        }
    }

    /**
     * Visible, enabled MAIN entries of one MAIN_PAGE value for the user getActiveUserName returns,
     * in _id order; getMainMenuItems instead uses the session token, the 'main' page and
     * menu_order.
     */
    public final Cursor queryMainMenu(String listingType) {
        String queryData = "SELECT * FROM MAIN WHERE MORESTATUS = 'TRUE' AND MAIN_PAGE = ?"
                + " AND app_visibility = 'true' AND MUSR = ? ORDER BY _id";
        return database.rawQuery(queryData, new String[]{listingType, getActiveUserName()});
    }

    /**
     * accid of the active, logged-in row, or an empty string.
     */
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

    /**
     * Returns -1 when no generated form has the unique id, otherwise its stored status;
     * insertGeneratedForm starts rows at 0 and firePendingFormRequests resends rows at 1 or 2.
     */
    public final int getFormStatus(String uniqueId) {
        int status = -1;
        Cursor myCursor;
        try {
            // uniqueId is placed in the SQL without quotes, so SQLite compares it as a number.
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

    /**
     * ST of the current job (SplashActivity.getJobId()) for the session user, or an empty string
     * when no row matches or the query fails.
     */
    public final String getJobStatus() {
        Cursor jobStatusCursor;
        String jobStatusQuery;
        String mJobStatus = new String();
        try {

            jobStatusQuery = "SELECT ST FROM JOBTABLE WHERE _id = '" + SplashActivity.getJobId()
                    + "' and juser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''")  + "'";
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

    /**
     * Matches ATTACHMENTS._id, not ajobid, against the jobID argument; queryAttachmentsByJob
     * filters by job instead.
     */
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
            // Only the first row is read; insertCellSettings deletes before it inserts, which
            // keeps the table at one row.
            if (mCursor.moveToFirst()) {
                AppParameters.gpsFrequency = mCursor.getString(mCursor
                        .getColumnIndex("freq"));
                AppParameters.trackFrequency = mCursor.getString(mCursor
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
                AppParameters.gpsToTime = mCursor.getString(mCursor
                        .getColumnIndex("too"));
                AppParameters.pageSize = mCursor.getInt(mCursor
                        .getColumnIndex("isGPS"));


                AppParameters.locationSource = mCursor.getString(mCursor
                        .getColumnIndex("GPSOrCell"));

                AppParameters.numOfTimesGps = mCursor.getString(mCursor.getColumnIndex("NumOfTimesGPS"));
                AppParameters.delayBetweenGpsCell = mCursor.getString(mCursor.getColumnIndex("DelayBWGPSCell"));
                AppParameters.minBattery = mCursor.getString(mCursor.getColumnIndex("MinBattery"));

                // Motion detection parameters
                AppParameters.restartServiceAfter = mCursor.getString(mCursor.getColumnIndex("RestartServiceAfter"));
                AppParameters.nonChargingMinTime = mCursor.getString(mCursor.getColumnIndex("NotChargingMinTime"));
                AppParameters.nonChargingMinDist = mCursor.getString(mCursor.getColumnIndex("NotChargingMinDist"));
            } else {

                // Defaults used when the table is empty: every value is published as a string
                // except pageSize, which is an int, just as the stored columns would be read.
                AppParameters.gpsFrequency = "300";
                AppParameters.trackFrequency = "60";
                AppParameters.cellMinDist = "10";
                AppParameters.cellMinTime = "60";
                AppParameters.gpsMinDist = "10";
                AppParameters.gpsMinTime = "60";
                AppParameters.gpsAccuracy = "60.0";
                AppParameters.cellAccuracy = "1500.0";
                AppParameters.logoutUrl = "00:00";
                AppParameters.gpsToTime = "23:59";

                AppParameters.pageSize = 1;

                AppParameters.locationSource = "BOTH";
                AppParameters.numOfTimesGps = "3";
                AppParameters.delayBetweenGpsCell = "10";

                AppParameters.minBattery = "15";


                AppParameters.restartServiceAfter = "1800";
                AppParameters.nonChargingMinTime = "900";
                AppParameters.nonChargingMinDist = "60";

            }
            // The cursor is closed in both branches; an exception skips the close and is only
            // logged.
            mCursor.close();
        } catch (Exception e) {
            Logger.logError(logTag, "getCellSettings(), main ", databaseTag,
                    e);
        }
    }


    /**
     * Returns null, not an empty cursor, if the query throws, so callers must check for null
     * before reading.
     */
    public final Cursor queryAttachmentsByJob(String job_id) {

        Cursor attachmentCursor;
        String attachmentSelectQuery;

        try {
            attachmentSelectQuery = "SELECT * FROM ATTACHMENTS WHERE ajobid = ?";
            attachmentCursor = database.rawQuery(attachmentSelectQuery, new String[]{job_id});

        } catch (Exception e) {
            // A null here tells the caller that the query failed, as opposed to a job with no
            // attachments.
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
        // A signature is pending when img_status is 'false' and ireqsync is 1; insertSignatureData
        // stores ireqsync 0, so new signatures stay out of this check until
        // requestAllSignaturesSync sets it to 1.
        String queryData = "SELECT * FROM " + signatureTable + " where img_status =  'false'" + "and ireqsync = 1 order by rowid desc ";
        Cursor cursor1 = database.rawQuery(queryData, null);
        boolean syncStatus = false;

        if (cursor1.moveToFirst()) {//if status is false and req sync is 1
            syncStatus = true;
        }
        cursor1.close();

        return syncStatus;

    }



    /**
     * Runs caller-built SQL with no bound arguments after logging the text at debug level; a
     * failure returns null, so callers must check for null and close the cursor.
     */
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

            // Nothing is deleted while msgSetting is null. Otherwise the newest rows by _id are
            // kept: with " 100 " trimmed to 100 and rows holding ids 1 to 120, ids 1 to 20 are
            // deleted. The limit covers every user's rows and every m_st value, soft-deleted rows
            // included.
            if( AppParameters.msgSetting != null) {

                database.execSQL("delete from INBOXTABLE where _id NOT IN (SELECT _id from INBOXTABLE order by _id desc limit " + Integer.parseInt(AppParameters.msgSetting.trim()) + ")");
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
        // Removes the job row and then its audio, video, image and signature rows; attachments and
        // events are not touched. The first SQLException stops the remaining deletes.
        try {
            String sql = "DELETE FROM JOBTABLE WHERE _id = " + job_id;
            // The media job columns are compared with the id in quotes because the insert methods
            // store String.valueOf(jobId) in them.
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


        // There is no try block: an SQLException from any of the four updates reaches the caller,
        // and updates that already ran stay applied.
        database.execSQL("UPDATE InvoiceReq SET jobid = " + jobId + " WHERE jobid = " + oldJobId);

        database.execSQL("UPDATE InvoiceDetails SET jobid = " + jobId + " WHERE jobid = " + oldJobId);

        database.execSQL("UPDATE ItemCode SET jobid = " + jobId + " WHERE jobid = " + oldJobId);

        database.execSQL("UPDATE LabourWork SET jobid = " + jobId + " WHERE jobid = " + oldJobId);

    }

    public final void insertInvoiceMaster(int Status, long uniqueInvId) {

        // invoiceId starts as NULL; getPendingInvoiceMasters finds such rows and updateInvoiceId
        // later stores the server id. Org and user ids come from getOrgId and getAuserId of the
        // logged-in row, SQLite's date('now') and datetime('now','localtime') supply the dates,
        // and failures reach the caller.
        String query = "INSERT into  [InvoiceMaster] ([invoiceId], [OrgID], [invoiceDate], [Status], [description], [createdon], [createdby],[modifiedon], [modifiedby],uniqueInvId)" +
                " VALUES (null," + getOrgId() + ",date('now')," + Status + ", NULL, datetime('now','localtime'), " + getAuserId() + ", NULL, NULL," + uniqueInvId + ")";

        database.execSQL(query);


    }


    // Updates the read status of an inbox message
    public final void updateMessageStatus(int messageId, String status) {
        try {

            // Only "read", "un" and "r", in any case, are written, and always as the lower-case
            // literal; any other status changes nothing. Each update is limited to the session
            // user's message.
            if (status.equalsIgnoreCase("read")) {
                try {
                    ContentValues message = new ContentValues();
                    message.put("m_st", "read");
                    database.update("INBOXTABLE", message,
                            "_id=" + messageId + " and muser = '"
                                    + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "'", null);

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
                                    + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "'", null);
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
                                    + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "'", null);
                } catch (Exception e) {
                    Logger.logError(logTag,
                            "updateStatusInMessageTable() ", databaseTag, e);
                }
            }
        } catch (Exception e) {
            Logger.logError(logTag, "updateStatusInMessageTable(), main ",
                    databaseTag, e);
        }
        // Runs whichever branch ran, logging the count returned by
        // AppParameters.settingsHolder.countReceivedMessages().
        Log.d("synedor", "updateStatusInMessageTable end, unread count: " + AppParameters.settingsHolder.countReceivedMessages());
    }


    // Adds the hours to a matching, not deleted request of the current job other than the given one
    public final void updateInvoiceHours(float hours, String itemCode, int itemID, int isBillable, Float amount, long uniqueId, String dailyParkingTypeId) {

        try {

            // hours is added to the stored value with NULL read as 0, so 2.5 stored plus 1.5 gives
            // 4.0. req_id is cleared so getUnsyncedInvoiceRequests returns the row again. The
            // match is the current job, same code, item id, billable flag, rate and pricing type,
            // not deleted (NULL counts as -1) and status 0 or NULL, as in isDuplicateInvoiceReq.
            String query = "UPDATE InvoiceReq SET hours_or_units =  ifnull (hours_or_units ,0)+ " + hours + ", req_id = null WHERE jobid = " + SplashActivity.getJobId() +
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
            // Upsert keyed by (_id, MUSR), the composite key createTables gives MAIN, so each user
            // keeps a separate row per menu id and a repeat replaces the whole row.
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
            // Quotes in data are doubled because the XML is placed inside a quoted SQL literal.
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
            // INSERT OR REPLACE keyed by the form id, so a repeat replaces every column. Binding
            // follows the ? order: sendMailHtml fills sendEmailEnabled and TriggerTime fills
            // sendLocationEnabled.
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
            // Upsert keyed by the project id; name, description and the active flag are bound, and
            // loadProjects reads them back.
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
            // New rows start with status 0 and hit_attempts 0; firePendingFormRequests resends
            // only status 1 or 2, so a row is not sent until updateFormStatus2 moves it there.
            // uniqueId and mId are placed without quotes.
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

            // Soft-deletes the request (IsDeleted 1) and clears req_id so the change counts as
            // unsynced, but only when to_invoice, with NULL read as 0, differs from invoiceStatus:
            // invoiceStatus 1 leaves rows whose to_invoice is 1 untouched. Concatenating null
            // yields the text null, which SQL reads as NULL.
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
            // hours and rate are placed through Float's text form, so a null Float becomes the SQL
            // keyword NULL; the item code, description and pricing type are bound.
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


            // The current device time, formatted with the default locale's date-time format, is
            // stored in gmt_date_time; hours_or_units starts at 1 and item_code empty. rate and
            // itemId are parsed, and the NumberFormatException that non-numeric text throws is not
            // covered by the SQLException catch.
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

            // Quotes are doubled in every text value because all of them are placed inside quoted
            // SQL literals; hours, rate and itemId are then parsed as numbers, which throws
            // NumberFormatException past the SQLException catch for non-numeric input.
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

            // Status becomes 1 and invoiceId NULL, so getPendingInvoiceMasters returns the master
            // again until updateInvoiceId stores the server id.
            String query = "UPDATE InvoiceMaster SET Status = 1 , invoiceId = " + null + "  WHERE uniqueInvId=" + uniqueInvId;
            database.execSQL(query);

        } catch (Exception e) {
            Log.e("jobtest", "error in updateProjectDetails" + e.getMessage());
        }

    }


    public final void updateJobStartDate(String newDate, int jobId) {
        try {
            ContentValues values = new ContentValues();
            values.put("job_last_start_date", newDate);

            // Limited to the session user's row; jobId is placed as a number and the session token
            // in quotes with its quotes doubled.
            database.update("JOBTABLE", values, "_id=" + jobId + " and juser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void resetJobStatus(String temporaryJobID, String finalJobId) {
        // Sets the status column, not ST, to 0 on both the temporary and the final job row,
        // whichever of them exists.
        String rawQuery = "UPDATE JOBTABLE SET status = 0 WHERE _id IN ('" + temporaryJobID + "','" + finalJobId + "')";
        try {
            database.execSQL(rawQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void changeJobId(String oldJobId, String newJobId, String modifiedDate) {
        try {
            String rawQuery;
            String eventData;
            int id;
            // Moves the media, form and attachment rows to newJobId; matching both ids means rows
            // already on the new id are rewritten with the same value, so repeating the call
            // changes nothing further for them.
            rawQuery = "UPDATE " + audiosTable + " SET ajobid = '" + newJobId + "' WHERE ajobid IN ('" + oldJobId + "','" + newJobId + "')";
            database.execSQL(rawQuery);
            rawQuery = "UPDATE " + videosTable + " SET vjobid = '" + newJobId + "' WHERE vjobid IN ('" + oldJobId + "','" + newJobId + "')";
            database.execSQL(rawQuery);
            rawQuery = "UPDATE " + imagesTable + " SET ijobid = '" + newJobId + "' WHERE ijobid IN ('" + oldJobId + "','" + newJobId + "')";
            database.execSQL(rawQuery);
            rawQuery = "UPDATE FORMSTORE SET " + formJobIdColumn + " = '" + newJobId + "' WHERE " + formJobIdColumn + " IN ('" + oldJobId + "','" + newJobId + "')";
            database.execSQL(rawQuery);
            rawQuery = "UPDATE ATTACHMENTS SET ajobid = '" + newJobId + "' WHERE ajobid IN ('" + oldJobId + "','" + newJobId + "')";
            database.execSQL(rawQuery);

            // Every queued event is then scanned, whatever its user or status, because EDATA
            // carries job ids as text.
            rawQuery = "SELECT _id,EDATA FROM EVENT";
            Cursor eventCursor = database.rawQuery(rawQuery, null);
            while (eventCursor.moveToNext()) {

                int indexOfJobIDInDB = eventCursor.getColumnIndex("_id");
                id = eventCursor.getInt(indexOfJobIDInDB);

                indexOfJobIDInDB = eventCursor.getColumnIndex("EDATA");
                eventData = eventCursor.getString(indexOfJobIDInDB);

                // Unassign-attachment events that mention the old id also get their jobid=-1
                // placeholder set to the new id, and the placeholder modifiedon (the fixed default
                // date, URL-encoded and in upper case) replaced with the encoded modifiedDate.
                if (eventData.contains("setJobsWithUnAssignAttachments") && eventData.contains(String.valueOf(oldJobId))) {
                    eventData = eventData.replace("jobid=-1", "jobid=" + newJobId).replace("modifiedon=" + UrlEncoder.encode("1/1/1900").toUpperCase(), "modifiedon=" + UrlEncoder.encode(modifiedDate));
                }
                // Every event then has each occurrence of the old id text replaced, and its
                // hit_attempts reset to 0 even when the text did not change.
                eventData = eventData.replace(oldJobId, newJobId);

                rawQuery = "UPDATE EVENT SET EDATA = '" + eventData + "',hit_attempts=0 WHERE _id = " + id;
                database.execSQL(rawQuery);
            }
            eventCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(logTag, "updateJobIDInMediaStore", "jobtest", e);
        }

    }

    public final void updateAttachmentUrl(String oldUrl, String currentAttachmentID, String elapsedMinutes, String attachmentTimestamp) {

        try {
            // Writes elapsedMinutes into url and attachmentTimestamp into TIMESTAMP on the row
            // whose _id is oldUrl and whose ajobid is currentAttachmentID; a non-null TIMESTAMP
            // removes the row from getPendingAttachmentIds.
            String query = "UPDATE ATTACHMENTS SET url = '" + elapsedMinutes + "', TIMESTAMP = '" + attachmentTimestamp + "' WHERE _id = '" + oldUrl + "' AND ajobid = '" + currentAttachmentID + "'";
            database.execSQL(query);
        } catch (Exception e) {
            Logger.logError(logTag, "updateimgsync() ", databaseTag, e);
        }
    }

    public final void insertAudioData(String audioId, String audioLocation, String audioDateTime, String status, int jobId, int reqSync, String audioName, String audioUrl) {
        try {

            // Existence is checked by _id first: an existing row only gets its audio_url refreshed
            // and keeps its status and sync flag, while a new id is inserted with every field.
            // audioId is placed without quotes in this check.
            String checkQuery = "SELECT * FROM AUDIOS where _id=" + audioId;
            boolean exists = false;

            Cursor cursor = database.rawQuery(checkQuery, null);

            if (cursor.moveToFirst()) {
                exists = true;
            }

            cursor.close();

            if (exists) {
                //update
                try {
                    String updateQuery = "UPDATE " + audiosTable + " SET audio_url = ? WHERE _id = " + audioId;
                    database.execSQL(updateQuery, new Object[]{audioUrl});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //insert
                String insertQuery = "INSERT OR REPLACE INTO " + audiosTable + "(" + AUDIO_ID_COLUMN + "," + audioLocColumn + "," + audioDateTimeColumn + ",a_status,ajobid,areqsync,audio_name,audio_url) VALUES " + "(?,?,?,?,?," + reqSync + ",?,?)";
                try {
                    // jobId is stored as text, which matches the quoted comparisons in
                    // deleteJobContents and collectMediaPaths.
                    database.execSQL(insertQuery, new Object[]{audioId, audioLocation, audioDateTime, status, String.valueOf(jobId), audioName, audioUrl});
                } catch (Exception e) {
                    Log.e("mediaQueries", "audio insert error: " + android.util.Log.getStackTraceString(e));
                    Logger.logError(logTag, "insertaudiodata() ", databaseTag, e);
                }

            }
        } catch (SQLiteException e) {
            Logger.logError(logTag, "insertaudiodata(), main ", databaseTag, e);
        } catch (Exception e) {
            Logger.logError(logTag, "insertaudiodata(), main ", databaseTag, e);
        }
    }

    public final void insertCellSettings(String inward, String start, String outward, String addCW, int checkbox, String end) {
        try {
            // inward, start, outward, addCW, checkbox and end go to too, fromm, freq, cuser, isGPS
            // and GPSOrCell. Every other column copies the current AppParameters value, so those
            // fields must already hold what should be saved, as loadCellSettings leaves them.
            String insertQuery1 = "INSERT OR REPLACE INTO CELLSETTINGSTABLE(too,fromm,freq,cuser,isGPS,GPSOrCell,CellMinDist,CellMinTime,GpsMinDist,GpsMinTime,GpsAccuracy,CellAccuracy,NumOfTimesGPS,DelayBWGPSCell,MinBattery,RestartServiceAfter,NotChargingMinTime,NotChargingMinDist) VALUES " + "('" + inward + "','" + start + "','" + outward + "','" + addCW + "'," + checkbox + ",'" + end + "','" + AppParameters.cellMinDist + "','" + AppParameters.cellMinTime + "','" + AppParameters.gpsMinDist + "','" + AppParameters.gpsMinTime + "','" + AppParameters.gpsAccuracy + "','" + AppParameters.cellAccuracy + "','" + AppParameters.numOfTimesGps + "','" + AppParameters.delayBetweenGpsCell + "','" + AppParameters.minBattery + "','" + AppParameters.restartServiceAfter + "','" + AppParameters.nonChargingMinTime + "','" + AppParameters.nonChargingMinDist + "')";

            try {
                String deleteQuery = "DELETE FROM CELLSETTINGSTABLE";
                // Deleting first keeps the table at one row, which loadCellSettings relies on by
                // reading only the first row; if the insert then fails, the table stays empty and
                // loadCellSettings uses its defaults.
                database.execSQL(deleteQuery);
                database.execSQL(insertQuery1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Logger.logError(logTag, "insertCellData(), main ", databaseTag, e);
        }
    }

    public final void insertSignatureData(String imgdescp, String start, String phid, String next, int outTime, byte[] imgData, String cjreason) {
        try {
            // New signatures start with ireqsync 0, so hasPendingSignatures and
            // getPendingSignatureRequests ignore them until requestAllSignaturesSync sets it to 1;
            // the image bytes go to job_sign.
            ContentValues cv = new ContentValues();
            cv.put(imageLocColumn, imgdescp);
            cv.put(IMAGE_DATETIME_COLUMN, start);
            cv.put(IMAGE_COLUMN, phid);
            cv.put("img_status", next);
            cv.put("ijobid", Integer.valueOf(outTime));
            cv.put("ireqsync", Integer.valueOf(0));
            cv.put("job_sign", imgData);
            cv.put("job_sign_desc", cjreason);
            try {
                database.insertOrThrow(signatureTable, null, cv);
            } catch (Exception e) {
                Logger.logError(logTag, "insertimagedata() ", databaseTag, e);
            }
        } catch (Exception e) {
            Logger.logError(logTag, "insertimagedata(), main ", databaseTag, e);
        }

    }

    public final void insertImageData(String imageId, String imageLocation, String imageDateTime, String image, String status, int jobId, int reqSync, String imageName, String imageUrl) {
        try {

            // Works like insertAudioData, but an existing row gets its date-time, img_status and
            // image_url replaced, so passing status 'false' makes an uploaded image pending again.
            String query = "SELECT * FROM IMAGES where _id=" + imageId;
            boolean exists = false;

            Cursor cursor = database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                exists = true;
            }

            cursor.close();

            if (exists) {
                //update
                try {
                    String updateQuery = "UPDATE " + imagesTable + " SET " + IMAGE_DATETIME_COLUMN + " = ?, img_status = ?, image_url = ? WHERE " + imageIdColumn + " = " + imageId;
                    database.execSQL(updateQuery, new Object[]{imageDateTime, status, imageUrl});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //insert
                String insertQuery = "INSERT OR REPLACE INTO " + imagesTable + "(" + imageIdColumn + "," + imageLocColumn + "," + IMAGE_DATETIME_COLUMN + "," + IMAGE_COLUMN + ",img_status,ijobid,ireqsync,image_name,image_url) VALUES " + "(?,?,?,?,?,?," + reqSync + ",?,?)";
                // Unlike insertAudioData, a failure of this insert falls through to the outer
                // catch.
                database.execSQL(insertQuery, new Object[]{imageId, imageLocation, imageDateTime, image, status, String.valueOf(jobId), imageName, imageUrl});

            }
        } catch (Exception e) {
            Logger.logError(logTag, "insertimagedata(), main ", databaseTag, e);
        }
    }

    public final void insertAttachmentIfAbsent(String attachmentId, String name, String extension, String url, String path, int jobId, String status, String timestamp) {
        try {
            // New attachments start with areqsync 1 and IS_DOWNLOADED 0, and an existing _id
            // leaves the stored row untouched. The insert text is built before the check but runs
            // only when no row was found.
            String checkQuery = "SELECT * FROM ATTACHMENTS WHERE _id = '" + attachmentId + "'";
            boolean exists = false;

            Cursor cursor = database.rawQuery(checkQuery, null);

            if (cursor.moveToFirst()) {
                exists = true;
            }

            cursor.close();

            //insert
            String insertQuery = "INSERT INTO ATTACHMENTS(_id,url,name,a_status,extension,areqsync,att_path,ajobid,IS_DOWNLOADED,TIMESTAMP) VALUES ('" + attachmentId + "','" + url + "','" + name + "','" + status + "','" + extension + "',1,'" + path + "','" + jobId + "',0,'" + timestamp + "')";

            if (!exists) {
                database.execSQL(insertQuery);
            }

        } catch (Exception ex) {
            Logger.logError(logTag, "insertAttachments(), main ", databaseTag, ex);
            Log.e("insertAttachments", "pt 5, failed insertion");
        }
    }

    public final void insertAlertData(String alertTypeId, String alertTypeName, String alertTypeDesc, String alertIsActive, String alertColor, String toneName) {

        // Upsert keyed by alert_type_id, the AlertMaster primary key; only the name and
        // description have their quotes doubled, and String.valueOf turns a null name into the
        // text null.
        String query = " INSERT OR REPLACE INTO AlertMaster (alert_type_id,alert_name, alert_description, alert_is_active, alert_color,alert_tone_name) VALUES  ('" + alertTypeId + "' ,'" + String.valueOf(alertTypeName).replace("'", "''") + "', '" + String.valueOf(alertTypeDesc).replace("'", "''") + "', '" + alertIsActive + "','" + alertColor + "','" + toneName + "')";
        Log.d("multiplestartstopquery", "query: " + query);

        try {
            database.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public final void insertAttachmentData(String ID, String fileName, String fileType, String aUrl, String aAttPath, String jobID, String aStatus) {
        try {
            // Unlike insertAttachmentIfAbsent this sets IS_DOWNLOADED 1 and leaves TIMESTAMP
            // unset, so getPendingAttachmentIds still lists the row; insertOrThrow raises on a
            // constraint clash, which is logged and ignored.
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
                database.insertOrThrow("ATTACHMENTS", null, cv);
            } catch (Exception e) {
                Logger.logError(logTag, "insertAttachments() ", databaseTag, e);
            }
        } catch (Exception e) {
            Logger.logError(logTag, "insertAttachments(), main ", databaseTag, e);
        }
    }


    public final void insertLoginData2(String userName, String password, String accId, String loginStatus, String imei, String remember, int orgId, String userId, String culture, String name, String orgName, String path, String debugToast, String mediaUrl, String transactionUrl) {
        try {
            // Set LST to 'inactive' for every other user

            String query = "UPDATE LOGIN SET LST = 'inactive',remember='false',LOGGED_IN=0 WHERE usr <> ?";
            database.execSQL(query, new Object[] { userName });

            // The row for userName is then inserted or replaced with LOGGED_IN fixed at 1; usr is
            // LOGIN's primary key, so a returning user's old row is replaced. The active,
            // logged-in queries then return this user.
            query = "INSERT OR REPLACE INTO LOGIN(usr,pswd,accid,LST,imei,remember,orgid,transaction_url,AUSERID,LOGGED_IN,Culture,FIRSTNAME,ORGNAME,USER_ICON_PATH,DebugToast,mediaURL) VALUES (?,?,?,?,?,?,?,?,?,1,?,?,?,?,?,?);";
            database.execSQL(query, new Object[] { userName, password, accId, loginStatus, imei, remember, String.valueOf(orgId), transactionUrl, userId, culture, name, orgName, path, debugToast, mediaUrl });

            // Runs only if both statements succeeded, because an exception jumps straight to the
            // catch.
            SplashActivity.saveUserDetails(name, orgName, accId);

        } catch (Exception e) {
            Logger.logError(logTag, "insertLoginData(), main ", databaseTag, e);
        }
    }

    public final void insertInboxMessage(String messageId, String date, String priority, String time, String sender, String text, String status, String st, String message, String user, String alert, String alertName, String toneName, String textColor, String bgColor, int isMessage) {
        try {

            // Upsert keyed by the message _id with m_img written as 0; the bound order puts
            // bgColor before textColor to match the column list.
            String query1 = "INSERT OR REPLACE INTO INBOXTABLE (_id,m_date,m_priority, m_time,m_sender,m_text, m_status, m_st, m_msg, m_img, muser, malert, AlertName, toneName, bgColor, textColor, isMessage) " +
                    "VALUES (?,?,?,?,?,?,?,?,?,0,?,?,?,?,?,?,?);";

            database.execSQL(query1, new Object[] { messageId, date, priority, time, sender, text, status, st, message, user, alert, alertName, toneName, bgColor, textColor, Integer.valueOf(isMessage) });


        } catch (Exception e) {
            Logger.logError(logTag, "insertMsgData(), main ", databaseTag, e);

        }
    }

    public final void insertJobData2(String id, String title, String status, String job, String st, String service, String user, String image, String jd, String jt, String description, String lastStartDate, String lastEndDate, String scheduledStartDate, String scheduledEndDate, String priority, String projectName, String customerName, String modifiedOn, String lastActivityTime, String attachmentIds, String formIds, String customerId) {
        try {
            // Quotes are doubled in the text fields placed inside quoted literals; a null in any
            // of them throws NullPointerException, which is logged. user_id comes from the AUserID
            // preference and grp_id is fixed at '-1'; getPendingJobs later filters on user_id.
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
            // INSERT OR REPLACE keyed by _id deletes the old row, so columns absent from this
            // list, such as project_xml, go back to their defaults each time a job is stored
            // again.
            String query1 = "INSERT OR REPLACE INTO JOBTABLE (_id,title,status,job,ST,service,jd,jt,juser,jimg,jobpix,description,job_sign,job_sign_desc,job_last_start_date,job_last_end_date,job_sch_start_date,job_sch_end_date,job_priority,project_name,customer_name,user_id,grp_id,modifiedon,last_Activity_time,comma_separated_attachment_ids,comma_separated_form_ids,Customer_id) VALUES (" +
                    "'" + id + "','" + title + "','" + status + "','" + job + "','" + st + "','" + service + "','" + jd + "','" + jt + "','" + user + "','" + image + "',0,'" + description + "','','','" + lastStartDate + "','" + lastEndDate + "','" + scheduledStartDate + "','" + scheduledEndDate + "','" + priority + "','" + projectName + "','" + customerName + "','" + PreferenceHelper.getValue("AUserID") + "','-1','" + modifiedOn + "','" + lastActivityTime + "','" + attachmentIds + "','" + formIds + "','" + customerId + "');";

            database.execSQL(query1);
        } catch (OutOfMemoryError e) {
            Log.e("jobtest", "error inserting job: " + android.util.Log.getStackTraceString(e));
        } catch (Exception e) {
            Log.e("jobtest", "error inserting job: " + android.util.Log.getStackTraceString(e));
            Logger.logError(logTag, "insertJobData(), main ", databaseTag, e);
        }

    }

    public final void insertManuallyAddedJobData2(String id, String title, String status, String job, String st, String service, String user, String image, String jd, String jt, String description, String priority, String projectName, String customerName, String userId, String groupId, Date jobStartDate, Date jobEndDate, String projectXML, String customerXML, String usersXML, String landmarkXML, String lastActivityTime, String lastStartDate, String lastEndDate, String customerId) {
        // Start and end dates are written as yyyy/MM/dd HH:mm:ss, the slash form getPendingJobs
        // converts for date(); null dates are stored as empty strings.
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
            // INSERT OR REPLACE deletes the old row, so values to keep are read first; when no row
            // existed, modifiedon is stored as an empty string.
            String query = "SELECT modifiedon FROM JOBTABLE WHERE _id = " + "'" + id + "'";
            Cursor cursor = database.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                modifiedDate = cursor.getString(0);
            }

            cursor.close();

            // getCommaSeparatedAttachmentIds and getCommaSeparatedFormIds run while this string is
            // built, before the replace, so the job's existing id lists carry over into the new
            // row.
            String query1 = "INSERT OR REPLACE INTO JOBTABLE (_id,title,status,job,ST,service,jd,jt,juser,jimg,jobpix,description,job_sign,job_sign_desc,job_last_start_date,job_last_end_date,job_sch_start_date,job_sch_end_date,job_priority,project_name,customer_name,user_id,grp_id,project_xml,customer_xml,user_xml,landmark_xml,modifiedon,last_Activity_time,comma_separated_attachment_ids,comma_separated_form_ids,Customer_id) VALUES (" + "'" + id + "'," + "'" + title + "','" + status + "'," + "'" + job + "','" + st + "','" + service + "'," + "'" + jd + "','" + jt + "','" + user + "','" + image + "',0,'" + description + "'," + "'','','" + lastStartDate + "','" + lastEndDate + "','" + jStartDate + "','" + jEndDate + "','" + priority + "','" + projectName + "','" + customerName + "','" + userId + "','" + groupId + "','" + projectXML + "','" + customerXML + "','" + usersXML + "','" + landmarkXML + "','" + modifiedDate + "','" + lastActivityTime + "','" + getCommaSeparatedAttachmentIds(id) + "','" + getCommaSeparatedFormIds(id) + "','" + customerId + "');";
            try {

                database.execSQL(query1);

                // The second read only feeds the log line below.
                query = "SELECT modifiedon FROM JOBTABLE WHERE _id = " + "'" + id + "'";
                Cursor cursor1 = database.rawQuery(query, null);

                if (cursor1.moveToFirst()) {
                    modifiedDate = cursor1.getString(0);
                }

                cursor1.close();
                Log.e("jobtest", "modified on- after insert or replace: " + modifiedDate);
            } catch (Exception e) {
                Logger.logError(logTag, "insertManuallyAddedJobData() ", databaseTag, e);
            }
        } catch (Exception e) {
            Logger.logError(logTag, "insertManuallyAddedJobData(), main ", databaseTag, e);
        }
    }

    /**
     * Replaces the four AppParameters path lists with new ones, then for each job id string
     * appends that job's image, audio and video paths and its attachments' att_path values, the
     * latter into signaturePaths. Each id is parsed as an int, so a non-numeric entry stops the
     * loop and leaves only the jobs before it collected.
     */
    public final void collectMediaPaths(ArrayList jaArrayList) {
        try {
            AppParameters.audioPaths = new ArrayList<>();
            AppParameters.videoPaths = new ArrayList<>();
            AppParameters.imagePaths = new ArrayList<>();
            AppParameters.signaturePaths = new ArrayList<>();
            for (int i = 0; i < jaArrayList.size(); i++) {
                // Elements must be Strings; any other type throws ClassCastException, which the
                // outer handler logs.
                String query = "SELECT IMAGELOC from " + imagesTable + " WHERE " + "ijobid = " + "'" + (Integer.parseInt((String) jaArrayList.get(i))) + "'";
                Cursor cursor = database.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    String imagePath = cursor.getString(0);
                    AppParameters.imagePaths.add(imagePath);
                }
                cursor.close();
                query = "SELECT AUDIOLOC from " + audiosTable + " WHERE " + "ajobid = " + "'" + (Integer.parseInt((String) jaArrayList.get(i))) + "'";
                cursor = database.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    String audioPath = cursor.getString(0);
                    AppParameters.audioPaths.add(audioPath);
                }
                cursor.close();
                query = "SELECT VIDEOLOC from " + videosTable + " WHERE " + "vjobid = " + "'" + (Integer.parseInt((String) jaArrayList.get(i))) + "'";
                cursor = database.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    String videoPath = cursor.getString(0);
                    AppParameters.videoPaths.add(videoPath);
                }
                cursor.close();

                query = "SELECT att_path from ATTACHMENTS" + " WHERE " + "ajobid = " + "'" + (Integer.parseInt((String) jaArrayList.get(i))) + "'";
                cursor = database.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    String docPath = cursor.getString(0);
                    AppParameters.signaturePaths.add(docPath);
                }
                cursor.close();
            }
        } catch (NumberFormatException e) {
            Logger.logError(logTag, "getMediaLocationOfJob() ", databaseTag, e);
        } catch (Exception e) {
            Logger.logError(logTag, "getMediaLocationOfJob() ", databaseTag, e);
        }
    }
        
	
	
	/**
	 * To insert the specified Invoice Details
	 * 
	 * @param uniqueReqIds
	 * @param uniqueInvId
	 * @param jobId
	 * @param rates
	 * @param qtys
	 * @param itemIds
	 */
	public final void insertInvoiceDetails(ArrayList uniqueReqIds,
			long uniqueInvId, int jobId, ArrayList rates, ArrayList qtys,
			ArrayList itemIds) 
	{
		try {
			// rates, qtys and itemIds are read at the same index as uniqueReqIds, so each has to
			// be at least as long.
			for (int i = 0; i < uniqueReqIds.size(); i++) {
				float rate = Float.parseFloat((String) rates.get(i));
				float qty = Float.parseFloat((String) qtys.get(i));

				// amount is rate times quantity: "12.5" and "4" give 50.0.
				float amount = rate * qty;
				String itemId = (String) itemIds.get(i);
				// A null item id is stored as 0, and the parsed value goes into req_id.
				if (itemId == null)
					itemId = "0";

				// id is fixed at -1 and invoiceId starts NULL until updateInvoiceDetailsInvoiceId
				// fills it; rows are tied to the master through uniqueInvId, which
				// updateInvoiceMasterTotals and getInvoiceReqIds use.
				String insertInvoiceDetail = "INSERT OR REPLACE INTO [InvoiceDetails] ([id], [invoiceId],uniqueInvId "
						+ ",[invoiceDate], [jobid], [amount], [amtReceived], [req_id], uniqueReqId" + ",[createdon]) "
						+ "VALUES (-1,null,"
						+ uniqueInvId
						+ ",date('now'),"
						+ jobId
						+ ","
						+ amount
						+ ",NULL, "
						+ Integer.parseInt(itemId)
						+ ","
						+ Long.parseLong((String) uniqueReqIds.get(i))
						+ ", datetime('now'))";
				database.execSQL(insertInvoiceDetail);
			}

		} catch (NumberFormatException e) {
			// A parse failure stops the loop, and rows inserted before it remain.
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	

	
	/**
	 * To persist the specified Signature
	 * 
	 * @param signatureImage
	 * @param jobId
	 * @param imgStatus
	 * @param imgLoc
	 */
	public final void saveJobSignature(byte[] signatureImage, int jobId,
			String imgStatus, String imgLoc) {
		// Updates, and never inserts, the job's SIGNATURE rows, resetting img_status to 'false' so
		// the new signature counts as not synced; with no row for the job nothing is written.
		// There is no catch, so failures reach the caller.
		String whereClause = "ijobid=" + jobId;
		ContentValues values = new ContentValues();
		values.put("job_sign", signatureImage);
		values.put("job_sign_desc", imgStatus);
		values.put(imageLocColumn, imgLoc);
		values.put("img_status", "false");

		database.update(signatureTable, values, whereClause, null);
	}

	public final boolean hasInvoiceReq(long uniqueReqId) {
		// True when any InvoiceReq row carries this uniqueReqId.
		String selectQuery = "SELECT * FROM InvoiceReq WHERE uniqueReqId = "
				+ uniqueReqId;
		Cursor cursor = database.rawQuery(selectQuery, null);
		boolean hasResult = cursor.moveToFirst();
		cursor.close();
		return hasResult;
	}
	
	
	
	
	
	/**
	 * To check if the specified Invoice Request is a duplicate
	 * 
	 * @param InvoiceReqCode
	 * @param InvoiceReqQuantity
	 * @param InvoiceReqChargeable
	 * @param InvoiceReqRate
	 * @param InvoiceReqId
	 * @param InvoiceReqTypeID
	 * @return
	 */
	public final boolean isDuplicateInvoiceReq(String InvoiceReqCode,
			int InvoiceReqQuantity, int InvoiceReqChargeable,
			Float InvoiceReqRate, long InvoiceReqId, String InvoiceReqTypeID) {
		// Quotes in the two text values are doubled before they are placed in the SQL. The
		// conditions are those of updateInvoiceHours, with InvoiceReqQuantity compared against
		// item_id, so a hit means updateInvoiceHours would find a row to add to.
		InvoiceReqCode = InvoiceReqCode.replaceAll("'", "''");
		InvoiceReqTypeID = InvoiceReqTypeID.replaceAll("'", "''");
		String selectQuery = "SELECT jobid FROM InvoiceReq WHERE jobid = "
				+ SplashActivity.getJobId()
				+ " and item_code='"
				+ InvoiceReqCode
				+ "' and item_id= "
				+ InvoiceReqQuantity
				+ " and to_invoice= "
				+ InvoiceReqChargeable
				+ " and ifnull(IsDeleted, -1)=-1 and rate = "
				+ InvoiceReqRate
				+ " and uniqueReqId <> "
				+ InvoiceReqId
				+ " and pricing_type_id ='"
				+ InvoiceReqTypeID
				+ "' and ifnull(status,0)=0 ";
		Cursor cursor = database.rawQuery(selectQuery, null);
		boolean hasResult = cursor.moveToFirst();
		cursor.close();
		return hasResult;
	}

	
	/**
	 * To get all Alerts from the Local Storage
	 * 
	 * @return cursor
	 */
	public final Cursor getAllAlerts() {
		// Returns null if the query throws; the caller closes a returned cursor.
		Cursor cursor = null;
		try {
			String selectQry = "SELECT * FROM AlertMaster ";
			cursor = database.rawQuery(selectQry, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	
	
	
	/**
	 * To get the Invoice Requests that has the specified Pricing Type
	 * 
	 * @param quoteTypeID
	 * @return
	 */
	public final Cursor getInvoiceReqsByPricingType(String quoteTypeID) {

		// Unsent requests of the current job with the given pricing type. IsDeleted has to equal
		// -1 exactly, so rows with a NULL IsDeleted are not returned, unlike the ifnull test in
		// isDuplicateInvoiceReq; the caller closes the cursor.
		String selectQuery = "SELECT * FROM InvoiceReq WHERE pricing_type_id = ?"
				+ " and ifnull(Status,0)=0  and IsDeleted=-1 and jobid= "
				+ Integer.parseInt(SplashActivity.getJobId());

		Cursor cursor = database.rawQuery(selectQuery, new String[] { quoteTypeID });
		Log.d("synedor", "transrawquery:" + selectQuery);
		return cursor;
	}
	

	
	/**
	 * To get the latest Date from Inbox
	 * 
	 * @return
	 */
	public final String getLatestInboxDate() {
		/*
		 * Get the latest date from inbox and return it.
		 */
		String m_date = "1/1/1900";
		// Newest m_date among non-message inbox rows of every user; the fixed default date string
		// comes back for an empty table or on failure.
		String selectQry = "select m_date from INBOXTABLE where isMessage=0  order by m_date desc limit 1";
		try {
			Cursor c = database.rawQuery(selectQry, null);
			if ((c != null) && (c.moveToFirst() == true)) {
				m_date = c.getString(c.getColumnIndex("m_date"));
			} else
				m_date = "1/1/1900";
			c.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return m_date;
	}

	/**
	 * To get XML of the Form generated with the specified Unique Id
	 * 
	 * @param uniqueId
	 * @return
	 */
	public final String getGeneratedFormXml(String uniqueId) {
		// Empty string when no generated form has the unique id; getFormXml(String) reads the same
		// column the same way.
		String xml = "";
		try {
			String selectQry = "SELECT form_xml FROM GENERATEDFORMTABLE WHERE unique_id = ?";
			Cursor cursor = database.rawQuery(selectQry, new String[] { uniqueId });
			if ((cursor != null) && cursor.moveToFirst()) {
				xml = cursor.getString(cursor.getColumnIndex("form_xml"));
			}
			cursor.close();
		} catch (Exception e) {
			Logger.logError(logTag, "getXMLByUniqueID", databaseTag, e);
		}
		return xml;
	}
		
	
	/**
	 * To get the Start Stop details of the Job with the specified Job Id
	 * 
	 * @param JobID
	 * @return
	 */
	public final Cursor getJobStartStops(String JobID) {

		// Start/stop rows of one job whose start is not empty, oldest start first; returns null if
		// the query throws, so check before use.
		Cursor cursor = null;
		try {
			String query = "SELECT * FROM " + jobMultipleStartStopTable
					+ " WHERE _id = ?"
					+ "  and Start_DateTime<> '' order by Start_DateTime asc ";
			cursor = database.rawQuery(query, new String[] { JobID });

		} catch (Exception e) {

			e.printStackTrace();
		}

		return cursor;
	}

	/**
	 * To get the earliest Date from Inbox
	 * 
	 * @return
	 */
	public final String getEarliestInboxDate() {
		/*
		 * Get the earliest date from inbox and return it.
		 */
		String m_date = "1/1/1900";
		// Oldest m_date among non-message inbox rows, with the same default as getLatestInboxDate.
		String selectQry = "select m_date from INBOXTABLE where isMessage=0  order by m_date asc limit 1";
		try {
			Cursor c = database.rawQuery(selectQry, null);
			if ((c != null) && (c.moveToFirst() == true)) {
				m_date = c.getString(c.getColumnIndex("m_date"));
			} else
				m_date = "1/1/1900";
			c.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return m_date;
	}

	/**
	 * To get the latest Date of Message from Inbox
	 * 
	 * @return
	 */
	public final String getLatestMessageDate() {
		// Newest m_date among message rows (isMessage 1), with the same default string.
		String m_date = "1/1/1900";
		String selectQry = "select m_date from INBOXTABLE where isMessage=1  order by m_date desc limit 1";
		try {
			Cursor c = database.rawQuery(selectQry, null);
			if ((c != null) && (c.moveToFirst() == true)) {
				m_date = c.getString(c.getColumnIndex("m_date"));
			} else
				m_date = "1/1/1900";
			c.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return m_date;

	}

	/**
	 * To get the Start-Stop details of the Job with the specified Job Id
	 * 
	 * @param JobID
	 * @return
	 */
	public final String getJobStartEndTimes(String JobID) 
        {

		// Returns "start|end" for the job's latest start/stop row, converted to UTC; with no rows
		// it returns "|", and on any failure, a parse error included, it returns an empty string.
		String startTimes = "";
		String endTimes = "";
		String resultString = "";

		try {
			String query = "SELECT * FROM " + jobMultipleStartStopTable
					+ " WHERE _id = ?"
					+ "  and Start_DateTime<> '' order by Start_DateTime desc ";
			Cursor cursor = database.rawQuery(query, new String[] { JobID });
			boolean hasRows = cursor.moveToFirst();
			// df parses in the device's default time zone and df2 formats in UTC, so the stored
			// time shifts by the zone offset: on a device at UTC+2 the hour drops by two.
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			df2.setTimeZone(TimeZone.getTimeZone("UTC"));

			// The loop runs at most once: rows are ordered by start descending, and the break
			// keeps only the latest.
			while (hasRows) {

				startTimes = cursor.getString(cursor
						.getColumnIndex("Start_DateTime"));
				endTimes = cursor.getString(cursor
						.getColumnIndex("End_DateTime"));

				break;

			}
			// Convert the stored local times to UTC
			if (startTimes != null && !startTimes.equalsIgnoreCase(""))
				startTimes = df2.format(df.parse(startTimes));
			// A null or empty end becomes "", so an open start/stop row yields "start|".
			if (endTimes != null && !endTimes.equalsIgnoreCase(""))
				endTimes = df2.format(df.parse(endTimes));
			else
				endTimes = "";
			resultString = startTimes + "|" + endTimes;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return resultString;
	}

	/**
	 * To get the Form Ids of the Job with the specified Job Id
	 * 
	 * @param JobID
	 * @return
	 */
	public final Cursor getJobFormIds(String JobID) {

		Cursor cursor = null;
		try {
			// Returns null if the query throws; otherwise a cursor over the job's comma-separated
			// form ids.
			String query = "SELECT comma_separated_form_ids FROM JOBTABLE WHERE _id = ?";

			cursor = database.rawQuery(query, new String[] { JobID });

		} catch (Exception e) {

			e.printStackTrace();
		}

		return cursor;
	}

	/**
	 * To get the earliest Date of Message from Inbox
	 * 
	 * @return
	 */
	public final String getEarliestMessageDate() {
		// Oldest m_date among message rows, with the same default string.
		String m_date = "1/1/1900";
		String selectQry = "select m_date from INBOXTABLE where isMessage=1  order by m_date asc limit 1";
		try {
			Cursor c = database.rawQuery(selectQry, null);
			if ((c != null) && (c.moveToFirst() == true)) {
				m_date = c.getString(c.getColumnIndex("m_date"));
			} else
				m_date = "1/1/1900";
			c.close();
		} catch (Exception e) {
			e.printStackTrace();

		}

		return m_date;
	}

	

	
	
	/**
	 * To get the Forms that has the specified Ids
	 * 
	 * @param formIds
	 * @return
	 */
	public final Cursor getFormStoreByIds(String formIds) {
		// Splits the comma list, trims each id and binds one ? per id, so "3, 7,9" binds "3", "7"
		// and "9" into IN(?,?,?). An empty string still yields one empty id, and a failure returns
		// null.
		Cursor cursor = null;
		try {
			String[] ids = formIds.split(",");
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < ids.length; i++) {
				ids[i] = ids[i].trim();
				if (i > 0)
					placeholders.append(",");
				placeholders.append("?");
			}
			String query = "SELECT * FROM FORMSTORE WHERE _ID in(" + placeholders + ")";
			cursor = database.rawQuery(query, ids);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return cursor;
	}

	
	/**
	 * To generate XML using the Alert details
	 * 
	 * @return
	 */
	public final String buildAlertXml() {
		// Produces <xml>, one <alert> element per AlertMaster row carrying the type id, tone name
		// and the AUserID and orgID preferences, then </xml>; an empty table gives <xml></xml>. If
		// reading fails mid-way, the partial text is returned without its closing tag.
		String xml = "";
		try {
			String SAlertTypeId = "";
			String SAlertToneName = "";
			Cursor alertcursor = database
					.rawQuery("select * from AlertMaster", null);
			xml += "<xml>";
			while (alertcursor.moveToNext()) {
				SAlertTypeId = alertcursor.getString(alertcursor
						.getColumnIndex("alert_type_id"));
				SAlertToneName = alertcursor.getString(alertcursor
						.getColumnIndex("alert_tone_name"));
				xml += "<alert>" + "<alerttypeid>" + SAlertTypeId
						+ "</alerttypeid>" + "<soundName>" + SAlertToneName
						+ "</soundName>" + "<userid>" + PreferenceHelper.getValue(
						"AUserID") + "</userid>"
						+ "<orgid>" + PreferenceHelper.getValue("orgID")
						+ "</orgid> </alert>";
			}
			return xml + "</xml>";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xml;
	}

	/**
	 * To get the Start time of the still open Start-Stop of the specified Job
	 * 
	 * @param jobid
	 * @return
	 */
	public final String getOpenJobStart(String jobid) {
		// A start/stop row stays open while End_DateTime is the empty string, until
		// saveJobEndDetails fills it; this returns that row's start, or an empty string.
		String endTime = "";
		try {
			String checkStartStop = "SELECT Start_DateTime FROM "
					+ jobMultipleStartStopTable + " WHERE _id = ?"
					+ " and End_DateTime=''";

			Cursor c = database.rawQuery(checkStartStop, new String[] { jobid });
			if ((c != null) && c.moveToFirst()) {
				endTime = c.getString(c.getColumnIndex("Start_DateTime"));
			}
			c.close();
		} catch (Exception ex) {
			Logger.logError(logTag, "getRegistrationType", databaseTag, ex);
		}

		return endTime;
	}

	
	/**
	 * To drop all tables in the Database
	 */
	public final void dropAllTables() {
		// Drops each table in turn, and one SQLException stops the remaining drops. EVENT,
		// LOCATION_POINTS and LAST_LOCATION are not in the list, so their rows survive, and
		// createTables recreates only some of the dropped tables.
		try {
			database.execSQL("DROP TABLE IF EXISTS " + audiosTable);
			database.execSQL("DROP TABLE IF EXISTS " + "LOGIN");
			database.execSQL("DROP TABLE IF EXISTS " + "ATTACHMENTS");
			database.execSQL("DROP TABLE IF EXISTS " + "MAIN");
			database.execSQL("DROP TABLE IF EXISTS " + "JOBTABLE");
			database.execSQL("DROP TABLE IF EXISTS " + "EMAILTABLE");
			database.execSQL("DROP TABLE IF EXISTS " + "FORMTABLE");
			database.execSQL("DROP TABLE IF EXISTS " + "GENERATEDFORMTABLE");
			database.execSQL("DROP TABLE IF EXISTS " + "FORMSTORE");
			database.execSQL("DROP TABLE IF EXISTS " + appSettingsTable);
			database.execSQL("DROP TABLE IF EXISTS " + "INBOXTABLE");
			database.execSQL("DROP TABLE IF EXISTS " + "MORE");
			database.execSQL("DROP TABLE IF EXISTS " + "CELLSETTINGSTABLE");
			database.execSQL("DROP TABLE IF EXISTS "
					+ jobMultipleStartStopTable);

			database.execSQL("DROP TABLE IF EXISTS " + videosTable);
			database.execSQL("DROP TABLE IF EXISTS " + imagesTable);
			database.execSQL("DROP TABLE IF EXISTS " + signatureTable);

			database.execSQL("DROP TABLE IF EXISTS " + "ITEMLIST");

			database.execSQL("DROP TABLE IF EXISTS " + "PROJECTTABLE");
			database.execSQL("DROP TABLE IF EXISTS " + "CLIENTTABLE");
			database.execSQL("DROP TABLE IF EXISTS " + "USERSGROUPSTABLE");
			database.execSQL("DROP TABLE IF EXISTS " + "PARTS_TABLE");

			database.execSQL("DROP TABLE IF EXISTS " + "InvoiceReq");
			database.execSQL("DROP TABLE IF EXISTS " + "InvoiceDetails");
			database.execSQL("DROP TABLE IF EXISTS " + "InvoiceMaster");
			database.execSQL("DROP TABLE IF EXISTS " + "LabourWork");
			database.execSQL("DROP TABLE IF EXISTS " + "ItemCode");

			database.execSQL("DROP TABLE IF EXISTS " + "InvoiceStatuses");
			database.execSQL("DROP TABLE IF EXISTS "
					+ "InvoiceQuotationsTypeMaster");
			database.execSQL("DROP TABLE IF EXISTS " + "InvoicePaymentTypes");
			database.execSQL("DROP TABLE IF EXISTS " + "JOB_FORM_REL");
			database.execSQL("DROP TABLE IF EXISTS " + "InventoryPaymentTypes");
			database.execSQL("DROP TABLE IF EXISTS " + "InventoryTax");
			database.execSQL("DROP TABLE IF EXISTS "
					+ "inventorytransaction");
			database.execSQL("DROP TABLE IF EXISTS " + "projectList");
			database.execSQL("DROP TABLE IF EXISTS "
					+ "InventoryCategory");
			database.execSQL("DROP TABLE IF EXISTS "
					+ "InventoryDiscount");
			database.execSQL("DROP TABLE IF EXISTS "
					+ "InventoryManufacturer");
			database.execSQL("DROP TABLE IF EXISTS " + "InventoryParts");
			database.execSQL("DROP TABLE IF EXISTS "
					+ "inventorytransactionerror");
			database.execSQL("DROP TABLE IF EXISTS " + "AlertMaster");
			database.execSQL("DROP TABLE IF EXISTS " + "MEMOS");
			database.execSQL("DROP TABLE IF EXISTS " + "clientList");

			database.execSQL("DROP TABLE IF EXISTS " + "Stops");
			database.execSQL("DROP TABLE IF EXISTS " + "Routes");
			database.execSQL("DROP TABLE IF EXISTS " + "RouteEvents");
			database.execSQL("DROP TABLE IF EXISTS " + "RoutesStopsRelation");

		} catch (SQLException e) {

			Logger.logError(logTag, "onUpgrade() ", databaseTag, e);
		}
	}

	/**
	 * To create all the tables
	 */
	public final void createTables() 
	{
		try {
			String sqldata = "";

			// Every CREATE uses IF NOT EXISTS, so a call on an existing database keeps its tables
			// and data, apart from the settings row reset further down.
			sqldata = "CREATE TABLE IF NOT EXISTS LOCATION_POINTS ( _ID integer primary key autoincrement , GMTTIMESTAMP DATETIME, LATITUDE REAL, LONGITUDE REAL,  ALTITUDE REAL, ACCURACY REAL, SPEED REAL, BEARING REAL, PROVIDER VARCHAR, STATUS text ,MSTATUS text );";
			database.execSQL(sqldata);
			String sqldata2 = "CREATE TABLE IF NOT EXISTS LAST_LOCATION ( _ID integer primary key autoincrement , GMTTIMESTAMP DATETIME, LATITUDE REAL, LONGITUDE REAL,  ALTITUDE REAL, ACCURACY REAL, SPEED REAL, BEARING REAL, PROVIDER VARCHAR, STATUS text ,MSTATUS text );";
			database.execSQL(sqldata2);
			// _id is the primary key, so insertInboxMessage's INSERT OR REPLACE overwrites by
			// message id.
			sqldata = "create table if not exists INBOXTABLE   "
					+ " (_id integer primary key , "
					+ "m_date datetime  ,"
					+ "m_priority text ,"
					+ " m_time text ,"
					+ "m_sender text ,"
					+ "m_text text ,"
					+ "m_status text  ,"
					+ "m_st  text ,"
					+ "m_msg  text ,"
					+ "m_img  integer  ,"
					+ "muser  text not null   ,"
					+ "malert  text not null,"
					+ " bgColor text,"
					+ " AlertName text," + " " + "toneName text,"
					+ " isMessage text," + " textColor text); ";
			database.execSQL(sqldata);

			sqldata = "create table if not exists RouteEvents(id text primary key, RouteUniqueID text,StopUniqueID text, StopName text, InTime text, OutTime text, notes text default '', isManually integer)";
			database.execSQL(sqldata);

			// usr is the primary key, giving one row per user name, which insertLoginData2
			// replaces at each login.
			sqldata = "create table if not exists LOGIN   "
					+ " (usr text primary key ," + "pswd text not null ,"
					+ "accid text not null ," + "LST text not null ,"
					+ "imei text not null  ," + "remember text not null ,"
					+ "orgid text not null ," + "transaction_url text ,"
					+ "AUSERID text not null ,"
					+ "LOGGED_IN INTEGER not null ," +
					"Culture TEXT ," + "FIRSTNAME TEXT ," + "ORGNAME TEXT ,"
        + "USER_ICON_PATH TEXT ," + "DebugToast TEXT ,"
+ "mediaURL TEXT); ";
			database.execSQL(sqldata);

			// The composite key (_id, MUSR) lets each user keep their own copy of a menu entry.
			sqldata = "create table if not exists MAIN   "
					+ " (_id integer, " + "MDATA text not null ,"
					+ "MIMG integer ," + "MUSR text not null ,"
					+ "MORESTATUS text not null," +

					"app_visibility text not null ," + "menu_order integer ,"
					+ "MAIN_PAGE text," + " PRIMARY KEY (_id, MUSR)); ";
			database.execSQL(sqldata);

			sqldata = "create table if not exists MORE   "
					+ " (_id integer primary key autoincrement, "
					+ "MOREDATA text not null ," + "MOREIMG integer ,"
					+ "MOREUSR text not null ,"
					+ "MORESTATUS text not null ); ";
			database.execSQL(sqldata);

			// The autoincrement _id gives queue order; the event queries read the oldest _id
			// first.
			sqldata = "create table if not exists EVENT   "
					+ " (_id integer primary key autoincrement, "
					+ "EDATA text not null ," + "ESTATUS text not null ,"
					+ "EUSER text not null ," + "hit_attempts integer not null"
					+ "); ";
			database.execSQL(sqldata);
			sqldata = "create table if not exists CELLSETTINGSTABLE    ("
			+ "cellid integer primary key autoincrement, "
			+ "fromm text not null ," // from
			+ "too text not null ," + "freq text not null  ," + // frequency
			"cuser text not null ," + // currentuser
			"t_freq text ," // temp_frequency
					+ "isGPS integer ," + "GPSOrCell text ," + "CellMinDist text ,"
					+ "CellMinTime text ," + "GpsMinDist text ," + "GpsMinTime text ,"
					+ "GpsAccuracy text ," + "CellAccuracy text ," + "NumOfTimesGPS text ,"
					+ "DelayBWGPSCell text ," + "MinBattery text ," + "RestartServiceAfter text ,"
					+ "NotChargingMinTime text ," + "NotChargingMinDist text ); ";
			database.execSQL(sqldata);

			sqldata = "create table if not exists " + appSettingsTable
					+ "    (_id integer primary key , "
					+ "settings_data TEXT NOT NULL , " + aboutUrlKey
					+ " TEXT NOT NULL, " + formsLastSyncKey
					+ " TEXT NOT NULL, " + projectsLastSync + " TEXT NOT NULL, "
					+ clientsLastSync + " TEXT NOT NULL, "
					+ usersGroupsLastSyncKey + " TEXT NOT NULL, "
					+ jobsLastSyncKey + " TEXT NOT NULL, "
					+ messagesLastSyncKey + " TEXT NOT NULL, "
					+ itemCodeLastSyncKey + " TEXT NOT NULL, "
					+ inventoryInvoiceLastSyncKey + " TEXT NOT NULL, "
					+ inventoryTransactionLastSyncKey + " TEXT NOT NULL,"
					+ inventoryInvoicePartsLastSyncKey + " TEXT NOT NULL,"
					+ inventoryInvoiceCategoryLastSyncKey + " TEXT NOT NULL,"
					+ inventoryInvoiceDiscountLastSyncKey + " TEXT NOT NULL, "
					+ inventoryInvoiceManufactureLastSyncKey + " TEXT NOT NULL, "
					+ inventoryInvoiceTaxLastSyncKey + " TEXT NOT NULL, "
					+ alertMasterLastSyncKey + " TEXT NOT NULL"
					+ "); ";
			database.execSQL(sqldata);

			// This INSERT OR REPLACE on _id 1 runs on every call, so each call resets
			// settings_data, the about URL and every last-sync column to these defaults and
			// discards stored values; the next syncs then start from the default date.
			sqldata = ("INSERT OR REPLACE INTO " + appSettingsTable + " (_id,"
					+ "settings_data, " + aboutUrlKey + ", "
					+ formsLastSyncKey + ", " + projectsLastSync + ", "
					+ clientsLastSync + ", " + usersGroupsLastSyncKey + ", "
					+ jobsLastSyncKey + ", " + messagesLastSyncKey + ", "
					+ itemCodeLastSyncKey + ","
					+ inventoryInvoiceCategoryLastSyncKey + ","
					+ inventoryInvoiceDiscountLastSyncKey + ","
					+ inventoryInvoiceLastSyncKey + ","
					+ inventoryInvoiceManufactureLastSyncKey + ","
					+ inventoryInvoicePartsLastSyncKey + ","
					+ inventoryInvoiceTaxLastSyncKey + ","
					+ inventoryTransactionLastSyncKey + ","
					+ alertMasterLastSyncKey + ")  values"
					+ " (1, '"
					+ "<Settings><Enabled>False</Enabled><MSG>100</MSG>"
					+ "<Jobs>100</Jobs><KmOrMiles>0</KmOrMiles><Log>False</Log>"
					+ "<ShiftFId>168</ShiftFId><LunchFId>169</LunchFId>"
					+ "<AssignmentFId>167</AssignmentFId><TryCatchLog>True</TryCatchLog>"
					+ "<GpsLog>True</GpsLog><CompleteLog>True</CompleteLog>"
					+ "<PollMsgDur>60</PollMsgDur><MinLogFileSize>500</MinLogFileSize>"
					+ "<CheckTimeDiff>True</CheckTimeDiff></Settings>',"
					+ "'http://www.dispatchco.example/about-us.html',"
					+ "'1/1/1900','1/1/1900','1/1/1900','1/1/1900','1/1/1900','1/1/1900', '1/1/1900','1/1/1900','1/1/1900',"
					+ "'1/1/1900','1/1/1900','1/1/1900','1/1/1900', '1/1/1900', "
					+ "'1/1/1900')");
			database.execSQL(sqldata);
			// alert_type_id is the key that insertAlertData's INSERT OR REPLACE relies on.
			sqldata = "create table if not exists AlertMaster (alert_type_id text PRIMARY KEY, "
					+ "alert_name text  , " + "alert_description text, "
					+ "alert_is_active text, " + "alert_color text, "
					+ "alert_tone_name text  " + "); ";
			database.execSQL(sqldata);

		} catch (SQLException e) {
			Logger.logError(logTag, "onCreateTable() ", databaseTag, e);
		} catch (Exception e) {
			Logger.logError(logTag, "onCreateTable() ", databaseTag, e);
		}

	}

	
	
	/**
	 * To delete multiple Start-Stops of the job with the specified Job Id
	 * 
	 * @param jobId
	 */
	public final void deleteJobStartStop(String jobId) {
		// Removes every start/stop row of the job; deleteMultipleStartStop removes a single one.
		try {
			String query = "DELETE FROM " + jobMultipleStartStopTable
					+ " WHERE _id = ?";

			database.execSQL(query, new Object[] { jobId });
		} catch (SQLException e) {

			e.printStackTrace();
		}
	}

	
	/**
	 * To check if there are uploads pending for Images
	 * 
	 * @return
	 */
	public final boolean hasPendingImageUploads() {
		// An image is pending when img_status is 'false' and ireqsync is 1;
		// markImageSynced(String) and requestImageSync change those flags.
		String selectQuery = "SELECT * FROM " + imagesTable
				+ " where img_status =  'false'" + "and " + "ireqsync = 1"
				+ " order by rowid desc ";

		Cursor cursor = database.rawQuery(selectQuery, null);
		boolean pendingUploads = cursor.moveToFirst();
		cursor.close();
		return pendingUploads;
	}
	
	
	/**
	 * To check if the attachment already exists
	 * 
	 * @param attachId
	 * @return
	 */
	public final boolean attachmentExists(String attachId) {
		// True when any attachment has this _id; only SQLException is caught.
		boolean hasRows = false;
		try {
			String query = "SELECT * FROM ATTACHMENTS WHERE _id = ?";
			Cursor cursor = database.rawQuery(query, new String[] { attachId });
			hasRows = cursor.moveToFirst();
			cursor.close();

		} catch (SQLException e) {

			e.printStackTrace();
		}
		return hasRows;
	}

	/**
	 * To delete the specified Attachment
	 * 
	 * @param attachId
	 */
	public final void deleteAttachment(String attachId) {
		// Deletes the attachment row by _id; the file at att_path is not touched.
		try {
			String query = "DELETE FROM ATTACHMENTS WHERE _id = ?";
			database.execSQL(query, new Object[] { attachId });
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * To check if there are uploads pending for Audios
	 * 
	 * @return
	 */
	public final boolean hasPendingAudioUploads() {
		// Audio counterpart of hasPendingImageUploads, using a_status and areqsync.
		String selectQuery = "SELECT * FROM " + audiosTable
				+ " where a_status =  'false'" + "and " + "areqsync = 1"
				+ " order by rowid desc ";

		Cursor cursor = database.rawQuery(selectQuery, null);
		boolean pendingUploads = cursor.moveToFirst();
		cursor.close();
		return pendingUploads;
	}

	// Keeps only the newest completed jobs; the ids of the removed ones are collected first
	public final void removeExtraCompletedJobs2() {
		Cursor usersGroupsCursor;
		try {
			String maxAllowedStarted;
			// jobsSetting falls back to "50" when null. With 55 ended jobs and a limit of 50, the
			// five with the lowest ids are listed into removedJobIds and then deleted;
			// removeMediaDataEntries takes a list of job ids like that one.
			if (AppParameters.jobsSetting != null) {

				maxAllowedStarted = AppParameters.jobsSetting;

			} else {
				maxAllowedStarted = "50";
			}

			// A new list is assigned even when nothing qualifies, so an older list is never left
			// in place.
			AppParameters.removedJobIds = new ArrayList<String>();

			String query = "SELECT * from JOBTABLE WHERE ST = 'ended' AND _ID NOT IN (SELECT _ID FROM JOBTABLE WHERE ST = 'ended' order by _ID DESC LIMIT "
					+ Integer.parseInt(maxAllowedStarted.trim()) + ")";
			usersGroupsCursor = database.rawQuery(query, null);

			while (usersGroupsCursor.moveToNext()) {

				// The Cursor is now set to the right position
				int KeyColIndex = usersGroupsCursor
						.getColumnIndex("_id");
				AppParameters.removedJobIds.add(Integer.toString(usersGroupsCursor
						.getInt(KeyColIndex)));

			}
			usersGroupsCursor.deactivate();
			usersGroupsCursor.close();

			// The delete repeats the same subquery, so it removes the rows just listed as long as
			// the table does not change in between.
			query = "delete from JOBTABLE WHERE ST = 'ended' AND _ID NOT IN (SELECT _ID FROM JOBTABLE WHERE ST = 'ended' order by _ID DESC LIMIT "
					+ Integer.parseInt(maxAllowedStarted.trim()) + ")";
			database.execSQL(query);
		} catch (NumberFormatException e) {
			Logger.logError(logTag, "removeExtraCompletedJobs(), main ",
					databaseTag, e);
		} catch (SQLiteException e) {
			Logger.logError(logTag, "removeExtraCompletedJobs(), main ",
					databaseTag, e);
		} catch (SQLException e) {
			Logger.logError(logTag, "removeExtraCompletedJobs(), main ",
					databaseTag, e);
		} catch (Exception e) {
			Logger.logError(logTag, "removeExtraCompletedJobs(), main ",
					databaseTag, e);
		}
	}

	public final void deleteEntriesFromLocationTable(int lastUpdatedRowId) {
		// Deletes every point with _ID up to and including lastUpdatedRowId: after sending the 20
		// rows getLocationPoints returned, say ids 41 to 60, passing 60 removes them together with
		// any older rows.
		String selectQuery = "DELETE FROM LOCATION_POINTS WHERE _ID"
				+ " <= " + lastUpdatedRowId;
		try {
			database.execSQL(selectQuery);
		} catch (SQLException e) {
			Logger.logError(logTag,
					"deleteEntriesFromLocationTable", databaseTag, e);
		} catch (Exception e) {
			Logger.logError(logTag,
					"deleteEntriesFromLocationTable", databaseTag, e);
		}
	}

	public final void updateEventTries2(int id,int sendCount) {
		try {
			// hit_attempts becomes sendCount + 1 (2 becomes 3) only while a connection is
			// reported, so attempts made offline do not move an event toward deleteOldEvents'
			// purge threshold; offline, the attempt is only logged when gpsLogSetting is "true".
			if (SplashActivity.isInternetAvailable()) {
			
			ContentValues values = new ContentValues();
			values.put("hit_attempts",sendCount+1);
			database.update("EVENT", values,
					" _id " + " = " + id + " and EUSER = ?",
					new String[] { String.valueOf(AppParameters.getSessionToken()) });
			
			}else {
				try {
					if (AppParameters.gpsLogSetting != null && AppParameters.gpsLogSetting.equalsIgnoreCase("true")){
						Log.d(databaseTag, "In class " + logTag+ ", method updateEventTries\n  trying to update hit attempts in no-network");
						SplashActivity.appendGpsLog("trying to update hit attempts in no-network");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					Log.e("synedor", Log.getStackTraceString(e));
				}
			}
		} catch (Exception e) {
			Logger.logError(logTag, "updateEventTries() ",
					databaseTag, e);
		}
	}

	public final void updateFormStore(int fid, String FNAME, String FTML,
			int fjobid, String email, String loc, String desc,
			String createdOn, String showOnMobileFormsMenu) {
		try {
			// Overwrites every column of the form with id fid; fjobid and fid are placed as
			// numbers and the rest are bound. Unlike insertFormStore, no row is created when fid
			// does not exist.
			String query = "UPDATE FORMSTORE SET "
					+ DatabaseHelper.nameColumn + " = ?,"
					+ DatabaseHelper.htmlColumn + "=?,"
					+ DatabaseHelper.formJobIdColumn + "=" + fjobid
					+ ",sendEmailEnabled=?"
					+ ",sendLocationEnabled=?"
					+ ",form_desc=?"
					+ ",form_created_on= ?"
					+ ", ShowOnMobileFormsMenu=?"
					+ "  WHERE " + DatabaseHelper.idColumn + "=" + fid
					+ ";";
			database.execSQL(query, new Object[] { FNAME, FTML, email, loc,
					desc, createdOn, showOnMobileFormsMenu });

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// insert or replace users groups details
	public final void insertOrReplaceUsersGroupsDetails(int id, String type,
			String icon, String name) {
		try {
			// Upsert keyed by the group id; type, icon and name are bound, and loadUserGroups
			// reads them back.
			String strInsert = "INSERT OR REPLACE INTO USERSGROUPSTABLE("
					+ GROUP_ID_COLUMN + ",TYPE,"
					+ iconColumn + ",NAME"
					+ ") VALUES (" + id + ",?,?,?)";
			database.execSQL(strInsert, new Object[] { type, icon, name });
		} catch (Exception e) {
			Log.e("jobtest", "error in insertOrReplaceUsersGroupsDetails" + e.getMessage());

		}
	}

	public final void updateInvoiceReqId(long uniqueReqId, int invoiceReqId){

		try {
			// Stores the server's request id; a non-null req_id takes the row out of
			// getUnsyncedInvoiceRequests.
			String query = "UPDATE InvoiceReq SET req_id = " + invoiceReqId
					+ " WHERE uniqueReqId=" + uniqueReqId
					+ ";";
			database.execSQL(query);
		} catch (Exception e) {
			Log.e("jobtest", "error in updateProjectDetails" + e.getMessage());
		}

	}
    public final void updateInvoiceReq(long uniqueReqId, int invoiceReqId, String itemCode,
									   String description , Float qty,Float RatePer_1,
									   String pricing_type_id, int jobId,
									   int paymentMethod,
									   int invoiceToUser , int item_id){

		try {
			// Rewrites every field of the request keyed by uniqueReqId and sets req_id to the
			// given server id; qty and rate go in through Float's text form, so a null becomes
			// NULL.
			String query = "UPDATE InvoiceReq SET req_id = "+invoiceReqId+", to_invoice = "
					+invoiceToUser+", item_id = "+ item_id
					+", item_code = ?"
			+", description = ?, hours_or_units = "
					+qty+", rate = "+RatePer_1 +", pricing_type_id = ?, jobid="+jobId+", pmtmode= "+paymentMethod
							+ " WHERE uniqueReqId=" + uniqueReqId
					+ ";";
			database.execSQL(query, new Object[] { itemCode, description, pricing_type_id });
		} catch (Exception e) {
			Log.e("jobtest", "error in updateProjectDetails" + e.getMessage());
		}

	}
	public final void deleteInvoiceReq(Long uniqueReqId){
		try {
		// Same soft delete as markInvoiceReqDeleted but without the to_invoice condition;
		// deleteInvoiceRequests later removes such rows for good.
		String query = "UPDATE InvoiceReq SET IsDeleted = " + 1 +" , req_id = " + null
				+ "  WHERE uniqueReqId=" + uniqueReqId;

			database.execSQL(query);
		} catch (Exception e) {
			Log.e("jobtest", "error in updateProjectDetails" + e.getMessage());
		}

	} public final void updateJobLastEndDate(String endDate,int jobId) {
		try {
			// Limited to the session user's row, with the token bound.
			ContentValues values = new ContentValues();
			values.put("job_last_end_date", endDate);
			database.update("JOBTABLE", values,
					"_id" + "=" + jobId  + " and juser = ?",
					new String[] { String.valueOf(AppParameters.getSessionToken()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void updateSubmittedFormName(String FormId ,String name){
		String updateQuery="";
		try {
			// Sets the display name of one generated form, found by unique id; both values are
			// bound.
			updateQuery ="UPDATE GENERATEDFORMTABLE SET submitted_form_name = ? WHERE unique_id=? ";
			database.execSQL(updateQuery, new Object[] { name, FormId });
		} catch (SQLException e) {
			Logger.logError(logTag,
					"updateSubmittedFormNameInGeneratedXMlTable() ", databaseTag, e);
		}
	}
	public final void updateJobId(String formerId, String newId, String job){
		try {
			// Moves the job row to newId and sets its job column; IN (formerId, newId) also
			// updates a row that is already on newId.
			String query = "UPDATE JOBTABLE SET _id = ?, job = ? WHERE _id IN (?,?)";
			database.execSQL(query, new Object[] { newId, job, formerId, newId });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public final void updateEventData(String radin,String updatedEventData,String status,String mailId) {
		// For unassign-attachment events whose EDATA contains radin, replaces the text, status and
		// user and sets hit_attempts to '1'. Runs of % in a LIKE pattern act as a single %, and
		// with no catch an SQLException reaches the caller.
		String query = "UPDATE EVENT SET EDATA = ?, " +
				"ESTATUS = ?,EUSER = ?,hit_attempts='1'"
				+" WHERE edata like '%%setJobsWithUnAssignAttachments%%' AND  EDATA like ?";
		database.execSQL(query, new Object[] { updatedEventData, status, mailId,
				"%%%" + radin + "%%" });
	}

	public final void insertOrUpdateVideoData(String VIDEO_ID_COLUMN_fileName,
											  String filepath, String p_sn,
											  String VIDEO_IMAGE_VALUE, String status, int jobId,
											  int requestSync, String emobName, String videoUrl) {
		try {
			// Same existence-then-update-or-insert flow as insertAudioData: an existing video only
			// gets its video_url refreshed, while a new one is inserted with every field.
			boolean isVideoAlreadyExist = false;
			String selectSql = "SELECT * FROM VIDEOS where _id=?";
			Cursor cursor = database.rawQuery(selectSql,
					new String[] { VIDEO_ID_COLUMN_fileName });
			if (cursor.moveToFirst()) {
				isVideoAlreadyExist = true;
			}
			cursor.close();
			if (isVideoAlreadyExist) {
				try {
					String sql = "UPDATE " + videosTable + " SET video_url = ?"
							+ " WHERE _id = ?";
					database.execSQL(sql, new Object[] { videoUrl,
							VIDEO_ID_COLUMN_fileName });
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String strInsert = "INSERT OR REPLACE INTO " + videosTable
						+ "(" + VIDEO_ID_COLUMN + "," + videoLocColumn + ","
						+ videoDateTimeColumn + "," + videoImageColumn
						+ ",v_status,vjobid,vreqsync,video_name,video_url)"
						+ " VALUES (?,?,?,?,?,?,"
						+ requestSync + ",?,?)";

				try {
					database.execSQL(strInsert, new Object[] {
							VIDEO_ID_COLUMN_fileName, filepath, p_sn,
							VIDEO_IMAGE_VALUE, status, String.valueOf(jobId),
							emobName, videoUrl });
				} catch (Exception e) {
					Log.e("mediaQueries",
							"video insert error: "
									+ Log.getStackTraceString(e));
					Logger.logError(logTag,
							"insertvideodata() ", databaseTag, e);
				}
			}
		} catch (Exception e) {
			Logger.logError(logTag, "insertvideodata(), main ",
					databaseTag, e);
		}
	}

	public final void removeMediaDataEntries(ArrayList list) {

		try {
		// For each job id, deletes its image, audio, video and attachment rows; SIGNATURE rows
		// stay. Elements must be Strings, and an exception stops the loop with the earlier jobs
		// already cleared.
		for (int i = 0; i < list.size(); i++) {
			String[] jobIdArgs = new String[] { (String) list.get(i) };
			database.delete(imagesTable, "ijobid" + "=?", jobIdArgs);
			database.delete(audiosTable, "ajobid" + "=?", jobIdArgs);
			database.delete(videosTable, "vjobid" + "=?", jobIdArgs);
			database.delete("ATTACHMENTS", "ajobid" + "=?", jobIdArgs);
		}
		} catch (Exception e) {
			Logger
					.logError(logTag, "removeMediaDataEntry() ", databaseTag, e);
		}
	}
	public final Cursor getPendingJobs(String sortType, String selectedDate) {

		Cursor cursor;
		try {
			// Lists the session user's jobs whose ST is accept, started, ended, downloaded or
			// awaited and whose user_id equals getAuserId(); rows that updateJobStatus set to
			// 'serviced' or 'reject' drop out.
			String pend_sql = "";
				String whereClause = "";
				String[] whereArgs;
				String sessionToken = String.valueOf(AppParameters.getSessionToken());
				String auserId = String.valueOf(getAuserId());
				// An empty selectedDate turns the date filter off. Otherwise a job stays when its
				// scheduled start is on selectedDate, or earlier and not yet ended. Slashes become
				// dashes so date() can parse the stored value; date() returns YYYY-MM-DD, so
				// selectedDate has to use that form to match.
				if (selectedDate.equalsIgnoreCase("")) {
					whereClause = " Where  juser = ? and ST IN ('accept','started','ended','downloaded','awaited') AND user_id = ?";
					whereArgs = new String[] { sessionToken, auserId };
				} else {
					whereClause = " Where  juser = ? and ST IN ('accept','started','ended','downloaded','awaited') AND user_id = ? and "
							+ "((date(replace (job_sch_start_date,'/','-'))=? ) or ((date (replace (job_sch_start_date,'/','-'))<?"
							+ ") and (ST<> 'ended'))) ";
					whereArgs = new String[] { sessionToken, auserId, selectedDate, selectedDate };
				}
				// Each sort key picks its own ORDER BY; "priority" and "status" wrap a subquery
				// that computes statusId.
				if(sortType.equalsIgnoreCase("date_asc")){
					pend_sql= "SELECT * FROM JOBTABLE"+whereClause+ " order by  job_sch_start_date";
				}
				else if(sortType.equalsIgnoreCase("date_desc")){
					pend_sql= "SELECT * FROM JOBTABLE"+whereClause+ " order by  job_sch_start_date desc ";
				}
				else if(sortType.equalsIgnoreCase("end_date_desc")){
					pend_sql= "SELECT rowid,* FROM JOBTABLE"+ whereClause+" order by  job_sch_end_date desc ";
				}
				else if(sortType.equalsIgnoreCase("end_date_asc")){
					pend_sql= "SELECT * FROM JOBTABLE"+whereClause+ " order by  job_sch_end_date";
				}
				else if(sortType.equalsIgnoreCase("latest_first")){
					pend_sql= "SELECT * FROM JOBTABLE"+whereClause+" order by _id desc";
				}
				else if(sortType.equalsIgnoreCase("title")){
					pend_sql= "SELECT * FROM JOBTABLE"+whereClause+ " order by  title COLLATE NOCASE";
				}
				else if(sortType.equalsIgnoreCase("priority")){
					// Critical sorts as 0, High as 1, Medium as 2 and anything else, NULL
					// included, as 3; SQL gives no fixed order within a tie.
					pend_sql= " select * from ( SELECT _id,title,status,job,ST,jimg , jd , jt , description , job_last_start_date , job_sch_start_date , job_sch_end_date , job_priority , customer_name , project_name,case job_priority when 'Critical' then 0 when 'High' then 1 when 'Medium' then 2 else 3 end statusId  FROM JOBTABLE"
							+ whereClause + ") as r order by statusId";
				}
				else if(sortType.equalsIgnoreCase("status")){
					// accept sorts as 0, started as 1 and every other status as 2.
					pend_sql= " select * from ( SELECT _id,title,status,job,ST,jimg , jd , jt , description , job_last_start_date , job_sch_start_date , job_sch_end_date , job_priority , customer_name , project_name,case ST when 'accept' then 0 when 'started' then 1 else 2 end statusId  FROM JOBTABLE"
							+ whereClause + ") as r order by statusId";
				}

				// Bound values follow the ? marks: session token, AUSERID, then selectedDate twice
				// when the date filter is on.
				cursor = database.rawQuery(pend_sql, whereArgs);

		} catch (Exception e) {
			Logger.logError(logTag, "getPendingJobDetail",
					databaseTag, e);
			// On failure every JOBTABLE row comes back unfiltered, so a failure still yields a
			// cursor.
			cursor = database.rawQuery("SELECT * FROM JOBTABLE", null);
		}
		return cursor;
	}
	public final String getFormsLastSyncDate() {
		Cursor cursor;
		String lastSync = "1/1/1900";
		try {
			// APP_SETTINGS holds one row (_id 1, seeded by createTables); its forms_last_sync
			// value is returned, or the default date when the table is empty.
			String query = "SELECT " + formsLastSyncKey + " FROM "
					+ DatabaseHelper.appSettingsTable;

			cursor = database.rawQuery(query, null);

			if (cursor.moveToFirst()) {

				lastSync = cursor.getString(cursor
						.getColumnIndex(formsLastSyncKey));
			} else {
				lastSync = "1/1/1900";
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			Logger.logError(logTag, "getLastSyncDateForForms() ",
					databaseTag, e);
		}

		return lastSync;
	}

	public final String getReqId(long uniqueReqId){
		Cursor cursor;
		String reqId = "";
		try {
			// Server req_id of the request, or an empty string when no row matches; uniqueReqId is
			// placed as a number.
			String query = "SELECT req_id FROM InvoiceReq WHERE uniqueReqId"
					+ " = " + uniqueReqId;

			cursor = database.rawQuery(query, null);

			if (cursor.moveToFirst()) {

				reqId = cursor.getString(cursor.getColumnIndex("req_id"));
			} else {
				reqId = "";
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return reqId;
	}

	public final String getUserIdByJobId(String jobId){
		Cursor cursor;
		// Returns "-1" when the job is unknown or the query fails.
		String userId = "-1";
		try {
			String query = "SELECT user_id FROM JOBTABLE WHERE _id"
					+ " = ?";

			cursor = database.rawQuery(query, new String[] { jobId });

			if (cursor.moveToFirst()) {
				userId = cursor.getString(cursor.getColumnIndex("user_id"));
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userId;
	}
	public final void deleteFormInactiveById2(int id) {
		try {
			// Deletes the form from FORMSTORE only; generated copies in GENERATEDFORMTABLE stay.
			String query = "delete from FORMSTORE"
					+ " where " + DatabaseHelper.idColumn + " =" + id;
			database.execSQL(query);
		} catch (SQLException e) {
			Logger.logError(logTag, "deleteFormInactiveById() ",
					databaseTag, e);
		} catch (Exception e) {
			Logger.logError(logTag, "deleteFormInactiveById() ",
					databaseTag, e);
		}
	}

	public final void insertPaymentType(int pMode, String name) {
		try {
			// Upsert of a payment type, keyed by whatever unique key pmtMode carries in
			// InvoicePaymentTypes; the name is bound.
			String query="INSERT OR REPLACE INTO InvoicePaymentTypes (pmtMode,name) VALUES  ("+pMode+" ,?)";
			database.execSQL(query, new Object[] { name });
		}catch (SQLException s){
			s.printStackTrace();
		}
	}

	public final void updateLabourWork(int id , String itemCode , String name , String unitprice ){
		try {
			// unitprice is parsed and placed as a number; text that does not parse throws
			// NumberFormatException, which the SQLException catch does not cover.
			String query = " UPDATE LabourWork SET  Itemcode = ? , Name = ? " +
					", Unitprice = "+ Float.parseFloat(unitprice)+" WHERE Id = "+id+" ";
			database.execSQL(query, new Object[] { itemCode, name });
		}catch (SQLException e){
			e.printStackTrace();
		}
	}
	public final void updateInvoiceDetailsReqId(long uniqueReqId, int requestId){
		try {
			// Stores the server request id on the detail rows of one request.
			String query = "UPDATE InvoiceDetails SET req_id = " + requestId
					+ " WHERE uniqueReqId=" + uniqueReqId
					+ ";";
			database.execSQL(query);
		} catch (Exception e) {
			Log.e("jobtest", "error in updateProjectDetails" + e.getMessage());
		}
	}

	public final void updateFormStatus2(String fid, int fstatus) {
		try {
			// Sets the send status of a generated form; firePendingFormRequests resends rows whose
			// status is 1 or 2.
			String query = "UPDATE GENERATEDFORMTABLE SET status = "
					+ fstatus + " WHERE unique_id=? ";
			database.execSQL(query, new Object[] { fid });
		} catch (SQLException e) {
			Logger.logError(logTag, "updateFormStatus(), main ",
					databaseTag, e);
		} catch (Exception e) {
			Logger.logError(logTag, "updateFormStatus(), main ",
					databaseTag, e);
		}
	}


	public final void updateJobModifiedOn(String formerId, String newId, String modifiedOn) {
		try {
			// Sets modifiedon on the job row under either id, so it applies before or after
			// updateJobId moves the row.
			String query = "UPDATE JOBTABLE SET modifiedon = ? WHERE _id IN (?,?)";
			database.execSQL(query, new Object[] { modifiedOn, formerId, newId });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public final void updateInvoiceReqStatus(ArrayList reqIds) {
		String query;
		String reqIdString = "";
		// One ? per id, so three ids build "?,?,?". Each element is cast to String. Matching rows
		// get Status 1 and trans_on set to now, which takes them out of getUnsentInvoiceRequests
		// and the other status-0 queries.
		Object[] reqIdArgs = new Object[reqIds.size()];
		for (int i = 0 ; i < reqIds.size(); i++){
			reqIdArgs[i] = (String) reqIds.get(i);
			if (i < reqIds.size()-1)
				reqIdString = reqIdString+"?,";
			else reqIdString = reqIdString+"?";
		}
		query="update InvoiceReq  set Status=1,trans_on=datetime('now') where uniqueReqId in (" + reqIdString + ")";
		// No catch: a failure reaches the caller with nothing updated.
		database.execSQL(query, reqIdArgs);
	}

	public final String getAlertMasterLastSyncDate() {

		Cursor cursor;
		String lastSync = "1/1/1900";

		try {
			// Same single-row read as getFormsLastSyncDate for the alert master column.
			String query = "SELECT " + alertMasterLastSyncKey + " FROM "
					+ DatabaseHelper.appSettingsTable;

			cursor = database.rawQuery(query, null);

			if (cursor.moveToFirst()) {

				lastSync = cursor.getString(cursor
						.getColumnIndex(alertMasterLastSyncKey));
			} else {
				lastSync = "1/1/1900";
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return lastSync;
	}

	public final String getProjectXml(String job_id) {
		Cursor cursor;
		String projectXml = "";
		try {
			// Project XML that insertManuallyAddedJobData2 stored for the job, or an empty string.
			String query = "SELECT project_xml FROM JOBTABLE WHERE _id"
					+ " = ?";

			cursor = database.rawQuery(query, new String[] { job_id });

			if (cursor.moveToFirst()) {
				projectXml = cursor.getString(cursor.getColumnIndex("project_xml"));
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return projectXml;
	}

	public final ArrayList getFormIdsByJobId(int jobId) {
		ArrayList arr = new ArrayList();
		try {
			// Returns the ids as strings in an untyped list; the list is empty when nothing
			// matches or the query fails.
			String query = "SELECT " + DatabaseHelper.idColumn + " FROM FORMSTORE WHERE "
					+ DatabaseHelper.formJobIdColumn + " = " + jobId;

			Logger.logDebug(logTag, "getFormIdByJobId", databaseTag,
					"query: " + query);

			Cursor cursor = database.rawQuery(query, null);

			while (cursor.moveToNext()) {

				arr.add(cursor.getString(cursor
						.getColumnIndex(DatabaseHelper.idColumn)));

			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}

	public final List selectAllJobs2(String sortType, String selectedDate) {
		List list = new ArrayList();
		Cursor cursor;
		try {
			// Uses getPendingJobs' filtering and ordering and copies four columns into each
			// ConfigEntry: _id through setTitle, title through setUrl, status as an int through
			// setPageNumber, and job into value.
			cursor = getPendingJobs(sortType, selectedDate);

			if (cursor.moveToFirst()) {
				try {
					do {
						ConfigEntry configEntry = new ConfigEntry();
						configEntry.setTitle(cursor.getString(cursor
								.getColumnIndex("_id")));
						configEntry.setUrl(cursor.getString(cursor
								.getColumnIndex("title")));
						configEntry.setPageNumber(cursor.getInt(cursor
								.getColumnIndex("status")));
						configEntry.value = cursor.getString(cursor
								.getColumnIndex("job"));
						list.add(configEntry);
					} while (cursor.moveToNext());
				} catch (OutOfMemoryError e) {
					// The entries read before the error are still returned.
					e.printStackTrace();
				}
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			Logger.logError(logTag, "selectAllJobs() ",
					databaseTag, e);
		}
		return list;
	}

	public final void updateJobSignDesc(int fjobid, String fdesc) {
		// Updates the description on every SIGNATURE row of the job; there is no catch.
		String strFilter = "ijobid" + "=" + fjobid;
		ContentValues args = new ContentValues();
		args.put("job_sign_desc", fdesc);
		database.update(signatureTable, args, strFilter, null);
	}


	public final void insertLabourWork(int id , String itemCode , String name , String unitprice){
		try {
			// Inserts a labour item; unitprice is parsed first, so bad text throws
			// NumberFormatException past the SQLException catch.
			String query = "INSERT INTO LabourWork (Id,Itemcode,Name,Unitprice) VALUES  (? ,?,?," +
					""+Float.parseFloat(unitprice)+")";
			database.execSQL(query, new Object[] { String.valueOf(id), itemCode, name });
		}catch (SQLException e){
			e.printStackTrace();
		}
	}
	public final void updateInvoiceMasterTotals(long uniqueInvId){
		// Sums amount over the master's detail rows joined to their requests, leaving out pricing
		// type 'PAY', and counts them: details of 50.0 and 20.0 give amount 70.0 and NoOfUsers 2.
		String query = "select sum(amount),COUNT(*) from InvoiceDetails ID join InvoiceReq IR on IR.uniqueReqId = ID.uniqueReqId where uniqueInvId = "+ uniqueInvId+" and IR.pricing_type_id <> 'PAY'";
		Cursor cursor = database.rawQuery(query,null);
		if (cursor.moveToFirst()){
			// With no matching rows the sum is NULL and getDouble reads it as 0.
			query = "update InvoiceMaster set amount="+cursor.getDouble(0)+",NoOfUsers="+cursor.getInt(1)+" where uniqueInvId ="+uniqueInvId;
			database.execSQL(query);
		}
		cursor.close();
	}

	public final void updateInvoiceDetailsInvoiceId(long uniqueInvId , int invoiceId){
		try {
			// Stores the server invoice id on every detail row of the master.
			String query = "UPDATE InvoiceDetails SET invoiceId = " + invoiceId
					+ " WHERE uniqueInvId=" + uniqueInvId
					+ ";";
			database.execSQL(query);
		} catch (Exception e) {
			Log.e("jobtest", "error in updateProjectDetails" + e.getMessage());
		}
	}
	public final void insertFormData2(String job_id,String formxml,String form_mails) {
		try {
			// insertOrThrow raises on a constraint clash, which is logged; updateFormData2 changes
			// rows that already exist.
			ContentValues values= new ContentValues();
			values.put("form_xml", formxml);
			values.put("job_id", job_id);
			values.put("form_mail", form_mails);
			try {
				database.insertOrThrow("FORMTABLE", null, values);
			} catch (Exception e) {
				Logger.logError(logTag, "insertFormData() ",
						databaseTag, e);
			}
		} catch (Exception e) {
			Logger.logError(logTag, "insertFormData(), main ",
					databaseTag, e);
		}
	}

	public final String getProjectsLastSyncDate() {
		Cursor cursor;
		String lastSync = "1/1/1900";
		try {
			// Same single-row read as getFormsLastSyncDate for the projects column.
			String query = "SELECT " + DatabaseHelper.projectsLastSync + " FROM "
					+ DatabaseHelper.appSettingsTable;

			cursor = database.rawQuery(query, null);

			if (cursor.moveToFirst()) {
				lastSync = cursor.getString(cursor
						.getColumnIndex(DatabaseHelper.projectsLastSync));
			} else {
				lastSync = "1/1/1900";
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastSync;
	}

	
	
	public final String getCustomerXml(String jobId)
	{
		String customerXml = "";
		
		try {
			// Customer XML stored with the job, or an empty string.
			String sql = "SELECT customer_xml FROM JOBTABLE WHERE _id = ?";
			Cursor cursor = database.rawQuery(sql, new String[] { jobId });
			if (cursor.moveToFirst())
				customerXml = cursor.getString(cursor.getColumnIndex("customer_xml"));
			
			cursor.close();
		}
		catch (Exception e) { e.printStackTrace(); }
		
		return customerXml;
	}



	/**
	 * Method to update itemCode, used in Invetory module
	 * @param Id
	 * @param Itemcode
	 * @param Name
	 * @param Unitprice
	 */
	public final void updateItemCode(int Id, String Itemcode, String Name, String Unitprice) {
		try {
			// The price is parsed before the statement, so NumberFormatException escapes the
			// SQLException catch.
			float price = Float.parseFloat(Unitprice);
			String sql = " UPDATE "+"ItemCode"+" SET " +
					" Itemcode = ? , Name = ? , Unitprice = ? WHERE Id = " + Id + " ";
			database.execSQL(sql, new Object[] { Itemcode, Name, price });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	/**
	 *  Method to update the invoiceid column of InvoiceMaster table,
	 *  used in Invetory module
	 *
	 * @param UniqueId
	 * @param Id
	 */
	public final void updateInvoiceId(long UniqueId, int Id) {
		try {
			// Storing the server id takes the master out of getPendingInvoiceMasters.
			String sql = "UPDATE InvoiceMaster SET invoiceId = " + Id + " WHERE uniqueInvId=" + UniqueId + ";";
			database.execSQL(sql);
		} catch (final Exception e) {
			Log.e("jobtest", "error in updateProjectDetails" + e.getMessage());
		}
	}


	public final void insertJobFormRel(String jobId, String id, String form_xml) {
		try {
			// Upsert of a job's copy of a form's XML; getFormXml(jid, formId) reads it back.
			String sql = "INSERT OR REPLACE INTO JOB_FORM_REL(job_id,"+idColumn+","+formXmlColumn+") VALUES " +
					"(?,?,?)";
			database.execSQL(sql, new Object[] { jobId, id, form_xml });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final boolean hasStoredForm(int id) {

		// True when a form with this id is stored.
		String sql = "SELECT * FROM FORMSTORE WHERE "+idColumn+" = " + id;

		Cursor cursor = database.rawQuery(sql, null);
		boolean muser = cursor.moveToFirst();
		cursor.close();
		return muser;
	}
	
	public final boolean isAttachmentStatusTrue(String ajobID, String attachmentID)
	{
		// ajobID goes through parseInt and back, so "007" matches as "7" and a non-numeric id
		// makes the method return false. Only the newest matching row's a_status is checked,
		// against "true" in any case.
		boolean isStatusTrue = false;
		
		try {
			Cursor cur = database.rawQuery("SELECT a_status FROM ATTACHMENTS where ajobid = ? AND _id = ? order by rowid desc ",
					new String[] { String.valueOf(Integer.parseInt(ajobID)), attachmentID });
			if (cur.moveToFirst())
			{
				String a_status = cur.getString(0);
				if (a_status.equalsIgnoreCase("true"))
					isStatusTrue = true;
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isStatusTrue;
	}

	public final String getUsersGroupsLastSync()
	{
		// Same single-row read as getJobsLastSync for the users-groups column.
		String lastSync = "1/1/1900";
				
		try 
		{
			String sql = "SELECT "+ usersGroupsLastSyncKey +" FROM "+appSettingsTable;
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst())
				lastSync = cursor.getString(cursor.getColumnIndex(usersGroupsLastSyncKey));
			else
				lastSync = "1/1/1900";
			
			cursor.close();
		}
		catch (Exception e) { e.printStackTrace(); }		
		
		return lastSync;
	}
	
	public final String getLandmarkXml(String jobId)
	{
		// Landmark XML stored with the job, or an empty string.
		String landmarkXml = "";
		
		try {
			String sql = "SELECT landmark_xml FROM JOBTABLE WHERE _id = ?";
			Cursor cursor = database.rawQuery(sql, new String[] { jobId });
			if (cursor.moveToFirst())
				landmarkXml = cursor.getString(cursor.getColumnIndex("landmark_xml"));
			
			cursor.close();
		}
		catch (Exception e) { e.printStackTrace(); }
		
		return landmarkXml;
	}



	public final void deleteMessage(int Id) {
		try {
			// Soft delete: m_st becomes 'del', which the inbox queries and countInboxJobs exclude;
			// removeExtraMessages2 is what actually removes rows.
			ContentValues initialValues = new ContentValues();
			initialValues.put("m_st", "del");
			database.update("INBOXTABLE", initialValues, "_id = " + Id + " and muser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "'", null);
		} 
		catch (Exception ex) {
			Logger.logError(logTag,"deleteMessageTable() ", databaseTag, ex);
		}
	}


	public final void insertItemCode(int Id, String Itemcode, String Name, String Unitprice) {
		try {
			// Inserts an item code; the price is parsed first, so NumberFormatException escapes
			// the SQLException catch.
			float price = Float.parseFloat(Unitprice);
			String sql = "INSERT INTO "+"ItemCode"+" (Id,Itemcode,Name,Unitprice) VALUES " +
					" (? ,?,?,?)";
			database.execSQL(sql, new Object[] { String.valueOf(Id), Itemcode, Name, price });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	public final void updateJobStatus(String _id, String st) {
		try {
			// Each recognised status, in any case, is stored in lower case on the session user's
			// job, so "Serviced" becomes "serviced"; an unknown status changes nothing.
			if (st.equalsIgnoreCase("accept")) {
				try {
					ContentValues initialValues = new ContentValues();
					initialValues.put("ST", "accept");
					database.update("JOBTABLE", initialValues, "_id=" + _id + " and juser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "'", null);
				} catch (Exception ex) {
					Logger.logError(logTag,"updateStatusInJobTable() ", databaseTag, ex);
				}
			}
			else if (st.equalsIgnoreCase("downloaded")) {
				try {
					ContentValues initialValues = new ContentValues();
					initialValues.put("ST", "downloaded");
					database.update("JOBTABLE", initialValues, "_id=" + _id + " and juser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "'", null);
				} catch (Exception ex) {
					Logger.logError(logTag,"updateStatusInJobTable() ", databaseTag, ex);
				}
			}
			else if (st.equalsIgnoreCase("Serviced")) {
				try {
					ContentValues initialValues = new ContentValues();
					initialValues.put("ST", "serviced");
					database.update("JOBTABLE", initialValues, "_id=" + _id + " and juser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "'", null);
				} catch (Exception ex) {
					Logger.logError(logTag,"updateStatusInJobTable() ", databaseTag, ex);
				}
			}
			else if (st.equalsIgnoreCase("started")) {
				try {
					ContentValues initialValues = new ContentValues();
					initialValues.put("ST", "started");
					database.update("JOBTABLE", initialValues, "_id=" + _id + " and juser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "'", null);
				} catch (Exception ex) {
					Logger.logError(logTag,"updateStatusInJobTable() ", databaseTag, ex);
				}
			}
			else if (st.equalsIgnoreCase("ended")) {
				try {
					ContentValues initialValues = new ContentValues();
					initialValues.put("ST", "ended");
					database.update("JOBTABLE", initialValues, "_id=" + _id + " and juser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "'", null);
				} catch (Exception ex) {
					Logger.logError(logTag,"updateStatusInJobTable() ", databaseTag, ex);
				}
			}
			else if (st.equalsIgnoreCase("reject")) {
				try {
					ContentValues initialValues = new ContentValues();
					initialValues.put("ST", "reject");
					database.update("JOBTABLE", initialValues, "_id=" + _id + " and juser = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "'", null);
				} catch (Exception ex) {
					Logger.logError(logTag,"updateStatusInJobTable() ", databaseTag, ex);
				}
			}
		}
		catch (Exception ex) {
			Logger.logError(logTag,"updateStatusInJobTable(), main ", databaseTag, ex);
		}
	}


	/**
	 * Updates the form xml and mail of the given job in the form table.
	 */
	public final void updateFormData2(String _id, String FormXml, String FormMail) {
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put("form_xml", FormXml);
			initialValues.put("form_mail", FormMail);
			
			try {
				// Updates every FORMTABLE row of the job; _id is placed without quotes.
				database.update("FORMTABLE", initialValues, "job_id = " + _id, null);
			} catch (Exception ex) {
				Logger.logError(logTag,"updateFormData() ", databaseTag, ex);
			}
		} catch (Exception ex) {
			Logger.logError(logTag,"updateFormData(), main ", databaseTag, ex);
		}
	}

	/**
	 * Query database to check for user credentials.
	 * 
	 * @param usr
	 *            username
	 * @param pw
	 *            password
	 * @param accid
	 *            accountid
	 * @return Cursor
	 */
	public final Cursor queryLoginWithAccount(String usr, String pw, String accid) {
		// Cursor over rows matching all three credentials; an empty cursor means no match, and the
		// caller closes it.
		Cursor mCursor = 
				database.rawQuery("SELECT usr,pswd,accid,LST,imei,remember,orgid,transaction_url FROM LOGIN Where usr = ? AND pswd = ? AND accid=?",
						new String[] { String.valueOf(usr), String.valueOf(pw), String.valueOf(accid) });
		return mCursor;
	}


	public final String getJobsLastSync()
	{
		String lastSync = "1/1/1900";
				
		try 
		{
			// Same single-row read for the jobs column, with the same default.
			String sql = "SELECT "+ jobsLastSyncKey +" FROM "+appSettingsTable;
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst())
				lastSync = cursor.getString(cursor.getColumnIndex(jobsLastSyncKey));
			else
				lastSync = "1/1/1900";
			
			cursor.close();
		}
		catch (Exception e) { e.printStackTrace(); }		
		
		return lastSync;
	}
	
	public final String getUserXml(String jobId)
	{
		String userXml = "";
		
		try {
			// User XML stored with the job, or an empty string.
			String sql = "SELECT user_xml FROM JOBTABLE WHERE _id = ?";
			Cursor cursor = database.rawQuery(sql, new String[] { jobId });
			if (cursor.moveToFirst())
				userXml = cursor.getString(cursor.getColumnIndex("user_xml"));
			
			cursor.close();
		}
		catch (Exception e) { e.printStackTrace(); }
		
		return userXml;
	}


	public final void loadFormDetails(int formStoreId) {
		try {

			// Copies the name, HTML and both flags of one form into AppParameters; when no row
			// matches, the earlier values are kept.
			Cursor cursor = database.rawQuery("SELECT * FROM FORMSTORE WHERE "+idColumn+" = " + formStoreId, null);

			if (cursor.moveToFirst()) {
				AppParameters.currentFormName = cursor.getString(cursor.getColumnIndex(nameColumn));
				AppParameters.currentFormValue = cursor.getString(cursor.getColumnIndex(htmlColumn));
				AppParameters.emailFieldEnabled = cursor.getString(cursor.getColumnIndex("sendEmailEnabled"));
				AppParameters.textCk2 = cursor.getString(cursor.getColumnIndex("sendLocationEnabled"));
			}
			cursor.close();
		} catch (Exception ex) {
			Logger.logError(logTag,"getFormDetailsById(), main ", databaseTag, ex);
		}
	}



	public final void deleteAttachments(String _id, String attachments) {

		// An empty list deletes every synced attachment (a_status 'true') of the job; otherwise
		// only synced ones whose id is not in the list, so "a1,a2" for job 5 keeps a1 and a2.
		String query = "";
		List<Object> args = new ArrayList<Object>();
		try{
			if (attachments.equalsIgnoreCase("")) {
				query = "DELETE FROM ATTACHMENTS WHERE ajobid = ? AND a_status = 'true'";
				args.add(_id);
			}
			else {

				String[] arr = attachments.split(",");
				String ids = "";
				if (arr.length > 0) {
					StringBuilder inBuilder = new StringBuilder();
					for (String attID : arr) {
						inBuilder.append("?,");
						// Ids go into args before the job id because their ? marks come first in
						// the statement.
						args.add(attID);
					}

					// removing the last comma
					inBuilder.deleteCharAt(inBuilder.length() - 1);
					ids = inBuilder.toString();
				}
				query = "DELETE FROM ATTACHMENTS WHERE _id NOT IN (" + ids + ") AND ajobid = ? AND a_status = 'true'";
				args.add(_id);
			}
			database.execSQL(query, args.toArray());
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public final String getClientsLastSync()
	{
		// Same single-row read for the clients column, with the same default.
		String lastSync = "1/1/1900";
				
		try 
		{
			String sql = "SELECT "+ clientsLastSync +" FROM "+appSettingsTable;
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst())
				lastSync = cursor.getString(cursor.getColumnIndex(clientsLastSync));
			else
				lastSync = "1/1/1900";
			
			cursor.close();
		}
		catch (Exception e) { e.printStackTrace(); }		
		
		return lastSync;
	}
	
	 // this method returns the Job Name
		public final String getJobName(int jobId) {
			// job column of the job, or an empty string; the int id is compared in quotes.
			String jobName = "";
			try {
				Cursor cursor = database.rawQuery("SELECT * FROM JOBTABLE WHERE _id = '" + jobId + "'", null);
				if (cursor.moveToFirst())
					jobName = cursor.getString(cursor.getColumnIndex("job"));
				
				cursor.close();
			} catch (Exception ex) {
				Logger.logError(logTag,"getFormName" , databaseTag, ex);
			}
			return jobName;
		}

		
		// this method returns the comma separated form ids of the job
		public final String getCommaSeparatedFormIds(String jobId) {
			// Comma list of form ids stored on the job, or an empty string.
			String formIds = "";
			try {
				String sql = "SELECT comma_separated_form_ids FROM JOBTABLE WHERE _id = ?";
				Cursor cursor = database.rawQuery(sql, new String[] { jobId });
				if (cursor.moveToFirst())
					formIds = cursor.getString(cursor.getColumnIndex("comma_separated_form_ids"));
				
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return formIds;		
		}

	public final void insertAttachment(String url, String attachedPath) {
		try {
			// No row is inserted: this updates the ATTACHMENTS rows whose url equals url, storing
			// attachedPath and marking them synced, so getAttachmentsToSync skips them; when no
			// row has that url, nothing changes.
			ContentValues cv = new ContentValues();
			cv.put("url", url);
			cv.put("att_path", attachedPath);
			cv.put("a_status", "true");
			try {
				database.update("ATTACHMENTS", cv, "url = ?", new String[] { url });
			} catch (final Exception e) {
				Logger.logError(logTag,"insertAttachments() ", databaseTag, e);
			}
		} catch (final Exception e) {
			Logger.logError(logTag,"insertAttachments(), main ", databaseTag, e);
		}
	}


	final void insertEvent(String eventText, String status, String user) {
		
		// Queues an event with hit_attempts starting at 1; updateEventTries2 raises it, and
		// deleteOldEvents removes rows that reach the limit or are marked read.
		try {
			ContentValues cv = new ContentValues();
			cv.put("EDATA", eventText);
			cv.put("ESTATUS", status);
			cv.put("EUSER", user);
			cv.put("hit_attempts", 1);
			try {
				database.insertOrThrow("EVENT", null, cv);
			} 
			catch (final Exception e) {
				Logger.logError(logTag,"insertEventsIntoDb() ", databaseTag, e);
			}
		} 
		catch (final Exception e) {
			Logger.logError(logTag,"insertEventsIntoDb(), main ", databaseTag, e);
		}
		
	}
	
	
	public final String getAppSettings()
	{
		// settings_data from APP_SETTINGS, the XML block createTables seeds and updateAppSettings2
		// replaces; an empty string on failure.
		String appSettings = new String();
		
		try
		{
			Cursor getSettings = database.rawQuery("SELECT settings_data FROM "+appSettingsTable, null);
			if (getSettings.moveToFirst())
				appSettings = getSettings.getString(getSettings.getColumnIndex("settings_data"));
			getSettings.close();
		}
		catch(Exception e)
		{
			Logger.logError(logTag,"getAppSettings" , databaseTag, e);
		}
		
		return appSettings;
	}
	
	public final String getCommaSeparatedAttachmentIds(String jobId) {
		// Comma list of attachment ids stored on the job; setJobAttachmentIds writes it.
		String attachmentIds = "";
		try {
			String sql = "SELECT comma_separated_attachment_ids FROM JOBTABLE WHERE _id = ?";
			Cursor cursor = database.rawQuery(sql, new String[] { jobId });
			if (cursor.moveToFirst())
				attachmentIds = cursor.getString(cursor.getColumnIndex("comma_separated_attachment_ids"));
			
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return attachmentIds;		
	}


	public final void markEventRead(int _id) {
		try {
			// Marked events are removed by the next deleteOldEvents.
			ContentValues cv = new ContentValues();
			cv.put("ESTATUS", "read");
			database.update("EVENT", cv, " _id  =  " + _id + " and EUSER = '" + String.valueOf(AppParameters.getSessionToken()).replace("'", "''") + "'", null);
		} 
		catch (final Exception e1) {
			Logger.logError(logTag,"updateEventStatus() ", databaseTag, e1);
		}
	}
	
	public final void saveJobStartStop(String JOB_ID,String startTime,String endTime) {
		try {
			// Stores one start/stop pair; an empty endTime leaves the row open for getOpenJobStart
			// and saveJobEndDetails.
			String sql = " INSERT OR REPLACE INTO "+jobMultipleStartStopTable+" (_id,Start_DateTime, End_DateTime) VALUES " +
					" (? ,?, ?)";
			database.execSQL(sql, new Object[] { JOB_ID, startTime, endTime });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	public final boolean attachmentExists(String url, String jobId) {
		boolean exists = false;
		try {
			// The url argument is matched against _id, together with ajobid.
			String sql = "SELECT * FROM ATTACHMENTS WHERE _id = ? AND ajobid=?";
			Cursor cursor = database.rawQuery(sql, new String[] { url, jobId });
			exists = cursor.moveToFirst();
			cursor.close();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		
		return exists;
	}



	/**
	 * Query database to check for user credentials.
	 * 
	 * @param usr
	 *            username
	 * @param pw
	 *            password
	 * @return Cursor
	 */

	public final Cursor queryLogin(String usr, String pw) {

		// Cursor over rows matching user and password; an empty cursor means no match, and the
		// caller closes it.
		Cursor mCursor = 
				database.rawQuery("SELECT usr,pswd,accid,LST,imei,remember,orgid,transaction_url FROM LOGIN Where usr = ? AND pswd = ?",
						new String[] { String.valueOf(usr), String.valueOf(pw) });
		return mCursor;
	}
	
	public final String getPendingAttachmentIds(String jobID)
	{
		// Joins the ids of the job's attachments that have no TIMESTAMP into one comma list, so
		// ids a, b and c give "a,b,c"; no match gives an empty string.
		String pendingIDs = "";
		
		try
		{
			String sql = "SELECT _id FROM ATTACHMENTS WHERE ajobid = ? AND TIMESTAMP IS NULL";
			Cursor cursor = database.rawQuery(sql, new String[] { jobID });
			
			while (cursor.moveToNext())
			{
				if (cursor.isFirst())
					pendingIDs = pendingIDs+cursor.getString(0);
				else
					pendingIDs = pendingIDs+","+cursor.getString(0);
			}
			
			cursor.close();
		}
		catch (Exception e) { e.printStackTrace(); }		
		
		return pendingIDs;
	}

	public final List getAllAudios() {
		// Every AUDIOS row, highest _id first, mapped into ValueHolder: _id to text, AUDIOLOC to
		// hint, a_status to code, ajobid to subtitle and audio_name to title.
		List audios = new ArrayList();
		try {
			Cursor cursor = database.query(audiosTable, new String[] { "_id", "AUDIOLOC", "a_status", "ajobid","audio_name" }, null, null, null, null, "_id desc");
			if (cursor.moveToFirst()) {
				do {
					ValueHolder vh = new ValueHolder();
					vh.setText(cursor.getString(0));
					vh.setHint(cursor.getString(1));
					vh.setCode(cursor.getString(2));
					vh.setSubtitle(cursor.getString(3));
					vh.setTitle(cursor.getString(4));
					audios.add(vh);
				} while (cursor.moveToNext());

			}

			if (cursor != null && !cursor.isClosed())
				cursor.close();

		} catch (Exception ex) {
			Logger.logError(logTag,"selectAllAudios() ", databaseTag, ex);
		}
		return audios;
	}

	final void markImageSynced(int imageID) {
		try {
			// This int overload updates SIGNATURE, while markImageSynced(String) updates IMAGES.
			ContentValues cv = new ContentValues();
			cv.put("img_status", "true");
			database.update(signatureTable, cv, imageIdColumn + " = " + imageID, null);
		} catch (final Exception e) {
			Logger.logError(logTag,"updateimgsync() ", databaseTag, e);
		}
	}

		public final Cursor getQuotations(int status) {
			// Distinct masters of the current job with the given Status, each row carrying the job
			// id and customer name from the joins.
			String query = "SELECT distinct IM.*, ID.jobid, JT.customer_name FROM InvoiceMaster IM join InvoiceDetails ID on ID.uniqueInvId = IM.uniqueInvId join JOBTABLE JT on JT._id =  ID.jobid WHERE ID.jobid = '" + SplashActivity.getJobId() + "' and IM.Status= "+status;
			Log.d("synedor", " Quotation list rawQuery: " + query);
			Cursor invoiceDetails = database.rawQuery(query, null);
			return invoiceDetails;
		}

		/**
		 * Returns all stored videos, newest first.
		 */
		public final List getAllVideos() {
			List videos = new ArrayList();
			try {
				// Every VIDEOS row, highest _id first, as VideoEntry objects with id, path,
				// status, job id and name.
				Cursor cursor = database.query(videosTable, new String[] { "_id", "VIDEOLOC", "v_status", "vjobid","video_name" }, null, null, null, null, "_id desc");
				if (cursor.moveToFirst()) {
					do {
						VideoEntry vh = new VideoEntry();
						vh.setId(cursor.getString(0));
						vh.setPath(cursor.getString(1));
						vh.setStatus(cursor.getString(2));
						vh.setJobId(cursor.getString(3));
						vh.setName(cursor.getString(4));
						videos.add(vh);
					} while (cursor.moveToNext());

				}

				if (cursor != null && !cursor.isClosed())
					cursor.close();

			} catch (Exception ex) {
				Logger.logError(logTag,"selectAllVideos() ", databaseTag, ex);
			}
			return videos;
		}
	
	public final Map getPendingJobDetails(String jobId)
	{
		Map jobDetails = new HashMap();
		
		try {
			// The keys job_title, job_xml and job_id are present only when the job exists for the
			// user getActiveUserName returns; otherwise the map is empty.
			Cursor cursor = database.rawQuery("SELECT title,description,_id,job FROM JOBTABLE WHERE _id = ? AND juser = ?",
					new String[] { jobId, getActiveUserName() });
			if (cursor.moveToFirst())
			{
				String job_title = cursor.getString(cursor.getColumnIndex("title"));
				jobDetails.put("job_title", job_title);

				String job_xml = cursor.getString(cursor.getColumnIndex("job"));
				jobDetails.put("job_xml", job_xml);

				String job_id = cursor.getString(cursor.getColumnIndex("_id"));
				jobDetails.put("job_id", job_id);
			}
			
			cursor.close();
		}  
		catch(Exception ex )
		{
			Logger.logError(logTag,"getPendingJobsToBeSubmitted(), main ", databaseTag, ex);
		}
		
		return jobDetails;
	}


	public final void updateLoginData2(String remember, String LST) {
		try {
			
			// Marks LoginActivity.userName's row logged in with the given remember and LST values.
			ContentValues cv = new ContentValues();
			cv.put("remember", remember);
			cv.put("LST", LST);
			cv.put("LOGGED_IN", "1");
			database.update("LOGIN", cv, "usr = ?", new String[] { String.valueOf(LoginActivity.userName) });

			// Then sets every other row to not remembered, inactive and logged out, so only one
			// row stays logged in.
			ContentValues cv2 = new ContentValues();
			cv2.put("remember", "false");
			cv2.put("LST", "inactive");
			cv2.put("LOGGED_IN", "0");
			database.update("LOGIN", cv2, "usr <> ?", new String[] { String.valueOf(LoginActivity.userName) });
			
		} catch (Exception ex) {
			Logger.logError(logTag,"updateLoginData() ", databaseTag, ex);
		}
	}

	
	public final String getModifiedOnByJobId(String job_id) 
	{
		String modifiedon = "1/1/1900";
		try 
		{
			// NULL and empty modifiedon are both filtered out, so the default date string comes
			// back for those as well as for unknown jobs.
			String jobs_query = "SELECT modifiedon FROM "+ "JOBTABLE" +" WHERE _id = ? AND ifnull(modifiedon,'') <> ''";
			Cursor cur = database.rawQuery(jobs_query, new String[] { job_id });
			if (cur.moveToFirst())
			{
				modifiedon = cur.getString(0);
				Log.e("jobtest", "received modifiedon: " + modifiedon);
			}
			
			cur.close();
		} 
		catch (Exception e) 
		{
			Logger.logError(logTag,"getModifiedOnByJobID() ", databaseTag, e);
		}
		Log.e("jobtest", "returning modifiedon: " + modifiedon);
		return modifiedon;
	}


	public final List getAllImages() {
		List imagesList = new ArrayList();
		try {
			// Every IMAGES row, highest _id first, as ListItemData: _id through setImagePath,
			// IMAGELOC through setCaption, img_status through setTag, ijobid through setExtra and
			// image_name through setNote.
			Cursor cursor = database.query(imagesTable, new String[] { "_id", "IMAGELOC", "img_status", "ijobid", "image_name" }, null, null, null, null, "_id desc");
			if (cursor.moveToFirst()) {
				do {
					ListItemData vh = new ListItemData();
					vh.setImagePath(cursor.getString(0));
					vh.setCaption(cursor.getString(1));
					vh.setTag(cursor.getString(2));
					vh.setExtra(cursor.getString(3));
					vh.setNote(cursor.getString(4));
					imagesList.add(vh);
				} while (cursor.moveToNext());

			}

			if (cursor != null && !cursor.isClosed())
				cursor.close();

		} catch (Exception ex) {
			Logger.logError(logTag,"selectAllImages() ", databaseTag, ex);
		}
		return imagesList;
	}

	// updates the shift in the main table.
	public final void updateShift2(String shift, String shift_indetifier) {
		try {
			ContentValues cv = new ContentValues();
			// Replaces MDATA equal to shift_indetifier with shift in the MAIN rows of every user.
			cv.put("MDATA", shift);
			database.update("MAIN", cv, "MDATA = ?", new String[] { shift_indetifier });
		} catch (Exception ex) {
			Logger.logError(logTag,"updateShift() ", databaseTag, ex);
		}
	}

    /*
    Checks whether an itemcode exists in table item code.
     */

    public final boolean hasItemCode(int id) {

        // True when ItemCode has a row with this Id.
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

            // Customer name of the current job; only NumberFormatException is caught, so other
            // failures reach the caller.
            String query = "SELECT customer_name FROM JOBTABLE WHERE _id = ?";

            android.database.Cursor cursor = database.rawQuery(query,
                    new String[]{SplashActivity.getJobId()});

            if (cursor.moveToFirst()) {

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

            // job column of the job, with the id bound; an empty string when it is unknown.
            String query = "SELECT job FROM JOBTABLE WHERE _id = ?";

            android.database.Cursor cursor = database.rawQuery(query,
                    new String[]{jobId});

            if (cursor.moveToFirst()) {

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

            // The id argument is matched against MDATA and MORESTATUS of those MAIN rows is set;
            // queryMainMenu and getMainMenuItems show only rows whose MORESTATUS is 'TRUE'.
            ContentValues cv1 = new ContentValues();
            cv1.put("MORESTATUS", value);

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

        // True when LabourWork has a row with this Id.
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

            // The UPDATE has no WHERE, so it writes the one settings row createTables keeps; the
            // input is returned unchanged.
            String sql = "UPDATE " + appSettingsTable + " SET "
                    + usersGroupsLastSyncKey + " = ?;";

            database.execSQL(sql, new Object[]{usersGroupsLastSync});

        } catch (Exception e) {

            e.printStackTrace();
        }

        return usersGroupsLastSync;
    }

    public final ArrayList getEmails2() {

        // Every stored address in table order, or an empty list on failure.
        ArrayList<String> emailarr = new ArrayList<String>();

        try {

            String query = "SELECT form_mail FROM EMAILTABLE";

            android.database.Cursor cursor = database.rawQuery(query, null);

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

            // Moves every attachment of job aid to jobId.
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

            // True when SIGNATURE has any row for the job.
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

        // Returns null if the query throws; otherwise the signature bytes, description and
        // location of the job's rows.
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

            // Same single-row update as setUsersGroupsLastSync for the alert master column.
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

            // Renames the attachment from imageId to imageName and marks it synced.
            String sql = "UPDATE ATTACHMENTS SET _id = ?, a_status='true' WHERE _id = ?";

            database.execSQL(sql, new Object[]{imageName, imageId});

            Cursor cursor2 = database.rawQuery("SELECT _id,EDATA FROM EVENT",
                    null);

            // Pending attachment events still carry the old id; point them at the new one.
            while (cursor2.moveToNext()) {

                int id = cursor2.getInt(cursor2.getColumnIndex("_id"));

                String eData = cursor2.getString(cursor2
                        .getColumnIndex("EDATA"));

                if (eData.contains("setJobsWithUnAssignAttachments")) {

                    // Event text holds ids in URL-encoded form, so both ids are encoded with
                    // UrlEncoder before the plain text replace.
                    String imageId1 = UrlEncoder.encode(imageId);
                    String imageName1 = UrlEncoder.encode(imageName);
                    eData = eData.replace(imageId1, imageName1);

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

        // True when FORMSTORE has any row.
        boolean hasItemCode = false;

        final String query = "SELECT * FROM FORMSTORE";

        android.database.Cursor cursor = database.rawQuery(query, null);

        if (cursor.moveToFirst())
            hasItemCode = true;

        cursor.close();

        return hasItemCode;
    }

    public final Cursor getInvoiceRequests(String Pt_Id, String invoiceid) {

        // Bound in the order of the ? marks, invoiceid first, even though Pt_Id is the first
        // parameter.
        String sql = "SELECT  IR.* FROM  InvoiceDetails ID join InvoiceReq IR on IR.uniqueReqId = ID.uniqueReqId WHERE uniqueInvId= ? and pricing_type_id= ?";
        return database.rawQuery(sql, new String[]{invoiceid, Pt_Id});

    }

    public final void loadForms() {

        try {

            // Publishes six of the lists loadFormsForDisplay fills, sorted by title, without the
            // shift, lunch and assignment exclusion or the GROUP BY; the description and
            // created-on lists are left as they were.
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
            // Same single-row update for the jobs column; unlike the other setters it returns
            // nothing.
            String sql = "UPDATE " + appSettingsTable + " SET "
                    + jobsLastSyncKey + " = ?;";

            database.execSQL(sql, new Object[]{jobsLastCheckDateVal});

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public final String setFormsLastSync(String formsLastSync) {

        try {

            // Same single-row update for the forms column, returning the input.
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

            // The ? marks are the form id then job_id, so formId is bound before jid.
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
            Log.e("formTest", nfe.getMessage());
        } catch (Exception e) {

            e.printStackTrace();
            Log.e("formTest", e.getMessage());

        }
        return formXMLString;
    }

    public final List getInboxMessages2() {

        // The session user's non-deleted non-message rows, newest rowid first, copied by position
        // into DisplayInfo: rowid to extra, _id to id, m_date to title, m_priority to description,
        // m_time to message, m_sender to code, m_text to text, m_status as int to status, m_st to
        // label, m_msg to note, m_img as int to count.
        List<DisplayInfo> ret = new ArrayList<DisplayInfo>();

        try {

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

        // Both ids are placed without quotes; the newest unique_id comes first.
        String query = "select * from GENERATEDFORMTABLE where fjobid="
                + jobid + " and _ID=" + formId + " order by unique_id desc";

        c = database.rawQuery(query, null);
        return c;
    }

    public final String setProjectsLastSync(String projectsLastSync) {

        try {

            // The qualified name is needed because the parameter of the same name would otherwise
            // be used as the column name.
            String sql = "UPDATE " + appSettingsTable + " SET "
                    + DatabaseHelper.projectsLastSync + " = ?;";

            database.execSQL(sql, new Object[]{projectsLastSync});

        } catch (Exception e) {

            e.printStackTrace();
        }

        return projectsLastSync;
    }

    public final HashMap getUserDetails3() {

        // Reads the active LOGIN row and returns its username, password, account id and
        // transaction URL, also storing them in AppParameters as session token, auth token,
        // session id, transaction URL and user id, which most user-scoped queries here depend on.
        // With no active row the map is empty and AppParameters is left unchanged.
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

        // At most 15 of the session user's downloaded jobs, lowest rowid first.
        String sql = "SELECT _id,title,status,job FROM JOBTABLE" + " "
                + "Where st = 'downloaded' and juser = ?" + " "
                + "order by rowid LIMIT 15";
        return database.rawQuery(sql,
                new String[]{AppParameters.getSessionToken()});
    }

    public final Cursor getJobImages(String jobId) {

        // jobId is parsed, so non-numeric text throws to the caller; only rows with a non-empty
        // IMAGELOC are returned.
        int ijobId = Integer.parseInt(jobId);

        return database.rawQuery(" SELECT *  FROM " + imagesTable
                + " where ijobid = " + ijobId + " and  ifnull(" + imageLocColumn
                + ",'') <>'' order by rowid desc ", null);
    }

    public final void updateLastActivityTime(String lastActivityTime, String ijobId) {

        try {

            // Failures are swallowed without logging.
            String sql = "UPDATE JOBTABLE SET  last_Activity_time = ? WHERE _id = ?";

            database.execSQL(sql, new Object[]{lastActivityTime, ijobId});

        } catch (Exception e) {
        }
    }

    public final Cursor getLocationPoints() {

        // At most 20 points whose MSTATUS is '0', oldest _ID first; deleteEntriesFromLocationTable
        // takes the last id sent.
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
            // Last start date of the job, or an empty string.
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

            // Changes m_status, not m_st; getUnreadInboxIds looks for m_status 0 and
            // getInboxMessages leaves out m_status 3. Failures are swallowed.
            String sql = "UPDATE INBOXTABLE SET  m_status = ? WHERE _id = ?";
            Log.d("LastActivityTime()", sql);
            database.execSQL(sql, new Object[]{inboxStatus, id});

        } catch (Exception e) {
        }
    }

    public final String getJobLastEndDate(String jid) {

        String jobLastEndDate = "";

        try {

            // Last end date of the job, or an empty string.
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

            // Removes only the start/stop row with exactly this start.
            String sql = "DELETE FROM " + jobMultipleStartStopTable + ""
                    + " WHERE _id = ? and Start_DateTime = ?";

            this.database.execSQL(sql, new Object[]{ijobId, start});

        } catch (SQLException e) {

            e.printStackTrace();
        }
    }

    public final boolean hasGeneratedForm() {

        // The lookup uses the global AppParameters.formUniqueKey, not a parameter, so
        // callers set that field first.
        android.database.Cursor cursor2 = database
                .rawQuery(
                        "SELECT * FROM GENERATEDFORMTABLE WHERE unique_id = "
                                + AppParameters.formUniqueKey, null);

        if (cursor2.moveToFirst())
            return true;
        else
            return false;
    }

    public final int countReceivedMessages() {

        int count = 0;

        try {

            // Counts the session user's non-message rows whose m_st is 'r', the value
            // updateMessageStatus writes for "r"; the ORDER BY does not change a count.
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

            // The normal query adds audio_name and audio_url, which neither fallback selects, so
            // callers cannot count on those columns.
            int ijobId = Integer.parseInt(jobId);

            String sql = "SELECT " + audioLocColumn + "," + AUDIO_ID_COLUMN
                    + "," + audioDateTimeColumn + ",audio_name,audio_url" + " FROM "
                    + audiosTable + " where ajobid = " + ijobId
                    + " order by rowid desc ";

            audioCursor = database.rawQuery(sql, null);

        } catch (NumberFormatException nfe) {

            Logger.logError(logTag, "queueAudios() ", databaseTag, nfe);

            // A non-numeric jobId falls back to the path, id and date-time of every audio; any
            // other failure falls back to every column of every audio.
            audioCursor = this.database.rawQuery(
                    "SELECT " + audioLocColumn + "," + AUDIO_ID_COLUMN + ","
                            + audioDateTimeColumn + " FROM " + audiosTable, null);
        } catch (Exception e) {

            Logger.logError(logTag, "queueAudios() ", databaseTag, e);
            audioCursor = this.database.rawQuery("SELECT * FROM " + audiosTable,
                    null);
        }

        return audioCursor;
    }

    public final void updateAlertToneName(String id, String alert) {

        try {

            // Sets the tone of one alert type; failures are swallowed.
            String sql = "UPDATE AlertMaster SET  alert_tone_name = ? WHERE alert_type_id = ?";
            Log.d("LastActivityTime()", sql);
            database.execSQL(sql, new Object[]{alert, id});

        } catch (Exception e) {
        }
    }

    public final Cursor getUnreadMessages() {

        // Rows with m_st 'unread' and isMessage 0, newest first; getReadMessages uses m_st 'r' and
        // isMessage<>1.
        String query = "SELECT _id,m_date,m_priority, m_time,m_sender,m_text,m_status,m_st,m_msg,m_img,malert FROM INBOXTABLE Where m_st = 'unread' and muser = ?"
                + " and isMessage=0"
                + " order by rowid desc ";

        return database.rawQuery(query,
                new String[]{AppParameters.getSessionToken()});
    }

    public final String getJobSchStartDate(String jid) {

        String jobSchStartDate = "";

        try {

            // Scheduled start date of the job, or an empty string.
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

        // Rows whose m_st is 'r', the same filter countReceivedMessages counts.
        String query = "SELECT _id,m_date,m_priority, m_time,m_sender,m_text,m_status,m_st,m_msg,m_img,malert FROM INBOXTABLE Where m_st = 'r' and muser = ?"
                + " and isMessage<>1"
                + " order by rowid desc ";

        return database.rawQuery(query,
                new String[]{AppParameters.getSessionToken()});
    }

    public final String getJobSchEndDate(String jid) {

        String jobSchEndDate = "";

        try {

            // Scheduled end date of the job, or an empty string.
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

        // Entries of the 'main' page for the session user that are enabled and visible, in
        // menu_order.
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

            // Last activity time of the job, or an empty string.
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

            // Unlike getJobStatus(), this takes the job id and does not filter by user.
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

        // Closes the shared connection while the singleton stays, so open() has to run before any
        // other method is used again.
        try {

            database.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
				public final boolean hasUnsyncedVideos() {
								// Video counterpart of hasPendingImageUploads, using v_status and
								// vreqsync.
								String selectQuery = "SELECT * FROM " + videosTable + " where v_status =  'false'" + "and vreqsync = 1 order by rowid desc ";
								boolean result;

								Cursor cursor = this.database.rawQuery(selectQuery, null);

								if (cursor.moveToFirst()) {
												result = true;
								} else {
												result = false;
								}
								cursor.close();

								return result;
				}
				public final boolean isUserLoggedIn(String username) {
								// True when LOGIN has a row for this user name, whatever its LST
								// or LOGGED_IN.
								boolean result = false;
								try {
												String selectQuery = "SELECT * FROM LOGIN where usr=?";

												Cursor cursor = this.database.rawQuery(selectQuery, new String[]{String.valueOf(username)});
												result = cursor.moveToFirst();
												cursor.close();
								} catch (Exception e) {
												Logger.logError("DataHelper", "isUserLoggedIn", "", e);
								}

								return result;
				}
				public final Cursor getPendingSignatureRequests() {
								// Signatures pending upload: img_status 'false' and ireqsync 1,
								// newest first.
								return this.database.rawQuery("SELECT " + imageLocColumn + "," + imageIdColumn + ",ijobid," + IMAGE_COLUMN + ",job_sign_desc FROM " + signatureTable + " where img_status =  'false'" + "and ireqsync = 1 order by rowid desc ", null);
				}
				public final boolean hasAlertTone(String tonename) {
								boolean result = false;

								try {

												// True when any alert type uses the tone name;
												// failures give false.
												String selectQuery = "SELECT * FROM AlertMaster where alert_tone_name=?";

												Cursor cursor = this.database.rawQuery(selectQuery, new String[]{String.valueOf(tonename)});
												result = cursor.moveToFirst();
												cursor.close();
								} catch (Exception e) {
													Logger.logError("DataHelper", "isUserLoggedIn", "", e);
								}

								return result;
				}

				public final Cursor getPendingImageRequests() {
								Cursor imgPendingCursor;

								// Images pending upload, newest first, with their name for the
								// request.
								imgPendingCursor = this.database.rawQuery("SELECT " + imageLocColumn + "," + imageIdColumn + ",ijobid," + IMAGE_COLUMN + ",image_name FROM " + imagesTable + " where img_status =  'false'" + "and ireqsync = 1 order by rowid desc ", null);

												return imgPendingCursor;
								}
				public final Cursor getRememberedLogin(String check) {
								// First active row whose remember column equals check.
								String select = "SELECT usr,pswd,accid,LST,imei,remember,orgid FROM LOGIN Where remember = ?" + " AND LST='active' " + "LIMIT 1";

								return this.database.rawQuery(select, new String[]{String.valueOf(check)});
				}
				public final Cursor getPendingAudioRequests() {
								// Audios pending upload, newest first.
								return this.database.rawQuery("SELECT " + audioLocColumn + "," + AUDIO_ID_COLUMN + ",ajobid,audio_name FROM " + audiosTable + " where a_status =  'false'" + "and areqsync = 1 order by rowid desc ", null);
				}
				public final void updateLoginPassword2(String pswd) {
					try {
						// Updates pswd on the session user's row; AppParameters' auth token keeps
						// the old value until getUserDetails3 runs again, and logoutUser matches
						// on that token.
						ContentValues cv = new ContentValues();
						cv.put("pswd", pswd);


						database.update("LOGIN", cv, "usr = ?", new String[]{String.valueOf(AppParameters.getSessionToken())});
					} catch (Exception e) {
						Logger.logError(logTag, "updateLoginPassword() ", databaseTag, e);
					}
				}
				final Cursor getPendingVideoRequests() {
								   Cursor videoPendingCursor;
								   try {
																// If the query throws, every VIDEOS row is returned
																// instead, so the caller always gets a cursor.
																videoPendingCursor = this.database.rawQuery("SELECT " + videoLocColumn + "," + VIDEO_ID_COLUMN + ",vjobid,video_name FROM " + videosTable + " where v_status =  'false'" + "and vreqsync = 1 order by rowid desc ", null);
												} catch (Exception e) {
												e.printStackTrace();
												videoPendingCursor = this.database.rawQuery("SELECT * FROM " + videosTable, null);
								}
								return videoPendingCursor;
				}
				public final void updateLoginTransactionUrl(String v) {
					try {
						// Changes the URL getServiceUrl returns for the session user.
						ContentValues cv = new ContentValues();
						cv.put("transaction_url", v);


						database.update("LOGIN", cv, "usr = ?", new String[]{String.valueOf(AppParameters.getSessionToken())});
					} catch (Exception e) {
						Logger.logError(logTag, "updateLoginTransactionURL() ", databaseTag, e);
					}
				}
				public final void firePendingFormRequests() {
					try {
						// Resends every generated form whose status is 1 or 2, for all users,
						// handing each row's XML, mail, unique id, form id and job id to a new
						// JobRequest; rows at status 0 stay untouched.
						Cursor queuedFormCursor = database.rawQuery("SELECT * FROM GENERATEDFORMTABLE WHERE status IN (1,2)", null);

						while (queuedFormCursor.moveToNext()) {
							String formXml = queuedFormCursor.getString(queuedFormCursor.getColumnIndex("form_xml"));
							String formMail = queuedFormCursor.getString(queuedFormCursor.getColumnIndex("form_mail"));

							String uniqueId = String.valueOf(queuedFormCursor.getString(queuedFormCursor.getColumnIndex("unique_id")));
							String formId = Integer.toString(queuedFormCursor.getInt(queuedFormCursor.getColumnIndex(idColumn)));
							String formJobId =  Integer.toString(queuedFormCursor.getInt(queuedFormCursor.getColumnIndex(formJobIdColumn)));

							new JobRequest().submitFormData(formXml, formMail, uniqueId, formId, formJobId);
						}
						queuedFormCursor.close();
					} catch (Exception e) {
						Logger.logError(logTag, "getPendingFormRequestsFired(), main ", databaseTag, e);
					}
				}
				public final void updateSettingsStatus2(String value) {
					try {
						ContentValues cv = new ContentValues();
						// Sets MORESTATUS on the MORE row whose MOREDATA is 'Settings'.
						cv.put("MORESTATUS", value);


						database.update("MORE", cv, "MOREDATA = 'Settings' ", null);
					} catch (Exception e) {
						Logger.logError(logTag, "updateSettingsStatus() ", databaseTag, e);
					}
				}
				public final Cursor getItemCodes() {
					// Cursor over every item code; the caller closes it.
					return database.rawQuery("SELECT * FROM ItemCode", null);
				}

				public final boolean hasUnassignAttachmentsEvent(String jobId) {
					// True when any event's EDATA contains both setJobsWithUnAssignAttachments and
					// the job id text.
					Cursor cur = database.rawQuery("SELECT * from EVENT where EDATA like ? and edata like '%%setJobsWithUnAssignAttachments%%' ", new String[]{"%%%" + jobId + "%%"});

					boolean hasEvent = cur.moveToFirst();

					cur.close();

					return hasEvent;
				}

				public final void loadProjects() {
					try {
						// projectNames starts with the select_project prompt, so it is one longer
						// than the other three lists: with two projects, projectIds has 2 entries,
						// projectNames 3, and the name for projectIds[i] is projectNames[i + 1].
						AppParameters.projectIds = new ArrayList<String>();
						AppParameters.projectNames = new ArrayList<String>();
						AppParameters.projectDescriptions = new ArrayList<String>();
						AppParameters.projectStatuses = new ArrayList<String>();

						Cursor projectsCursor = database.rawQuery("SELECT * FROM PROJECTTABLE", null);

						AppParameters.projectNames.add(App.getAppContext().getResources().getString(com.prisavia.R.string.select_project));

						while (projectsCursor.moveToNext()) {
							AppParameters.projectIds.add( String.valueOf(projectsCursor.getInt(projectsCursor.getColumnIndex(PROJECT_ID_COLUMN))) );
							AppParameters.projectNames.add(projectsCursor.getString(projectsCursor.getColumnIndex("NAME")));
							AppParameters.projectDescriptions.add(projectsCursor.getString(projectsCursor.getColumnIndex(DESCRIPTION_COLUMN)));
							AppParameters.projectStatuses.add(projectsCursor.getString(projectsCursor.getColumnIndex("ISACTIVE")));
						}
						projectsCursor.close();
					} catch(Exception projects) {
						projects.printStackTrace();
					}
				}
				public final boolean hasLastLocation(String requiredLastLocationProvider) {
					// True when LAST_LOCATION has a row for this provider.
					boolean hasLastLocation = false;
					try {
						String checkLocation = "SELECT * FROM LAST_LOCATION WHERE PROVIDER = ?";

						Cursor checkLocationCursor = database.rawQuery(checkLocation, new String[]{String.valueOf(requiredLastLocationProvider)});

						hasLastLocation = checkLocationCursor.moveToFirst();

						checkLocationCursor.close();
					} catch (Exception e) {
						Logger.logError(logTag, "checkIfLastLocationExists", databaseTag, e);
					}

					return hasLastLocation;
				}

				public final void deleteInvoiceRequests() {
					try {
						// Permanently removes requests soft-deleted by markInvoiceReqDeleted or
						// deleteInvoiceReq.
						String query = "DELETE FROM InvoiceReq WHERE IsDeleted = 1";

						database.execSQL(query);
					} catch (Exception error) {
						Log.e("jobtest", "error in updateProjectDetails" + error.getMessage());
					}
				}
				public final void updateAppSettings2(String appSettings) {
					try {

						// Replaces settings_data on row 1, the row createTables seeds and resets.
						ContentValues cv = new ContentValues();
						cv.put("settings_data", appSettings);


						database.update(appSettingsTable, cv, "_id = 1", null);
					} catch (Exception e) {
						Logger.logError(logTag, "updateAppSettings() ", databaseTag, e);
					}
				}
				public final Cursor getUnsyncedInvoiceRequests() {
					// Requests that have a local uniqueReqId but no server req_id, with NULL and
					// empty text treated alike through ifnull.
					Cursor findUnsyncedInvoiceRequests = database.rawQuery("SELECT * FROM InvoiceReq WHERE ifnull (uniqueReqId,'') <> '' and ifnull (req_id,'')='' ", null);

					return findUnsyncedInvoiceRequests;
				}
				final void markImageSynced(String id) {
					try {

						// Marks an IMAGES row uploaded, so it drops out of hasPendingImageUploads
						// and getPendingImageRequests.
						ContentValues cv = new ContentValues();
						cv.put("img_status", "true");


						database.update(imagesTable, cv, imageIdColumn + " = ?", new String[]{String.valueOf(id)});
					} catch (Exception e) {
						Logger.logError(logTag, "updateimgsync() ", databaseTag, e);
					}
				}

				public final Cursor getPendingInvoiceMasters() {
					// Masters that have a local uniqueInvId but no server invoiceId.
					Cursor getPendingInvoiceMasters = database.rawQuery("SELECT uniqueInvId,Status FROM InvoiceMaster  WHERE ifnull(uniqueInvId,'')<>'' and ifnull(invoiceId,'')=''",
						null);
					return getPendingInvoiceMasters;
				}

				final void markVideoSynced(String id) {
					try {

						// Marks a video uploaded, so it drops out of hasUnsyncedVideos and
						// getPendingVideoRequests.
						ContentValues cv = new ContentValues();
						cv.put("v_status", "true");


						database.update(videosTable, cv, VIDEO_ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
					} catch (Exception e) {
						Logger.logError(logTag, "updatevideosync() ", databaseTag, e);
					}
				}
				public final void loadUserGroups() {
					try {
						// Unlike loadProjects and loadClients, no prompt is prepended, so the four
						// lists line up index for index.
						AppParameters.groupIds = new ArrayList<String>();
						AppParameters.groupNames = new ArrayList<String>();
						AppParameters.groupTypes = new ArrayList<String>();
						AppParameters.groupIcons = new ArrayList<String>();
						Cursor groupsCursor = database.rawQuery("SELECT * FROM USERSGROUPSTABLE", null);
						while (groupsCursor.moveToNext()) {
							AppParameters.groupIds.add( String.valueOf(groupsCursor.getInt(groupsCursor.getColumnIndex(GROUP_ID_COLUMN))) );
							AppParameters.groupNames.add(groupsCursor.getString(groupsCursor.getColumnIndex("NAME")));
							AppParameters.groupTypes.add(groupsCursor.getString(groupsCursor.getColumnIndex("TYPE")));
							AppParameters.groupIcons.add(groupsCursor.getString(groupsCursor.getColumnIndex(iconColumn)));
						}
						groupsCursor.close();
					} catch(Exception groups) {
						groups.printStackTrace();
					}
				}

				final void markAudioSynced(String id) {
					try {

						// Marks an audio uploaded, so it drops out of hasPendingAudioUploads and
						// getPendingAudioRequests.
						ContentValues cv = new ContentValues();
						cv.put("a_status", "true");

						database.update(audiosTable, cv, AUDIO_ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
					} catch (Exception e) {
						Logger.logError(logTag, "updateaudiosync() ", databaseTag, e);
					}
				}

				public final Cursor getImagesForJob2(String rid) {
					// Images of one job that are not yet uploaded (img_status 'false'), whatever
					// their ireqsync.
					Cursor imgCursor = this.database.rawQuery("SELECT " + imageLocColumn + "," + imageIdColumn + "," + IMAGE_DATETIME_COLUMN + "," + IMAGE_COLUMN + " FROM " + imagesTable + " where img_status =  'false'" + " and ijobid = ? order by rowid desc ", new String[]{String.valueOf(rid)});

									return imgCursor;
					}
				public final void loadClients() {
					try {
						// clientNames starts with the select_customer prompt, so each client's
						// name sits one index after its id, address, phone, email and org id.
						AppParameters.clientIds = new ArrayList<String>();
						AppParameters.clientNames = new ArrayList<String>();
						AppParameters.clientAddresses = new ArrayList<String>();
						AppParameters.clientPhones = new ArrayList<String>();
						AppParameters.clientEmails = new ArrayList<String>();
						AppParameters.clientOrgIds = new ArrayList<String>();
						Cursor clientsCursor = database.rawQuery("SELECT * FROM CLIENTTABLE", null);
						AppParameters.clientNames.add(App.getAppContext().getResources().getString(com.prisavia.R.string.select_customer));
						while (clientsCursor.moveToNext()) {
							AppParameters.clientIds.add( String.valueOf(clientsCursor.getInt(clientsCursor.getColumnIndex(CLIENT_ID_COLUMN))) );
							AppParameters.clientNames.add(clientsCursor.getString(clientsCursor.getColumnIndex("NAME")));
							AppParameters.clientAddresses.add(clientsCursor.getString(clientsCursor.getColumnIndex(ADDRESS_COLUMN)));
							AppParameters.clientPhones.add(clientsCursor.getString(clientsCursor.getColumnIndex("PHONE")));
							AppParameters.clientEmails.add(clientsCursor.getString(clientsCursor.getColumnIndex(EMAIL_COLUMN)));
							AppParameters.clientOrgIds.add(clientsCursor.getString(clientsCursor.getColumnIndex("ORGID")));
						}
						clientsCursor.close();
					} catch(Exception clients) {
						clients.printStackTrace();
					}
				}
				public final void saveAboutUrl() {
					try {
						// Writes AppParameters.aboutUrl as text into the about-URL column of the
						// settings row; a null becomes the text "null".
						String column1 = aboutUrlKey + " = ?";
						String query = "UPDATE " + appSettingsTable + " SET " + column1;

						database.execSQL(query, new Object[]{String.valueOf(AppParameters.aboutUrl)});
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				public final void requestImageSync(String id) {
					try {

						// Setting ireqsync to 1 makes a not-yet-uploaded image count as pending in
						// hasPendingImageUploads and getPendingImageRequests.
						ContentValues cv = new ContentValues();
						cv.put("ireqsync", 1);


						database.update(imagesTable, cv, imageIdColumn + " = ?", new String[]{String.valueOf(id)});
					} catch (Exception e) {
						Logger.logError(logTag, "updateimgreqsync() ", databaseTag, e);
					}
				}
				public final int getLocationPointCount() {
					int nofrows = 0;
					// The count is 0 when the query fails.
					Cursor c = null;
					try {
						c = database.rawQuery("SELECT COUNT(*) FROM LOCATION_POINTS", null);
						if (c.moveToFirst()) {
							nofrows = c.getInt(0);
						}
						c.close();
						// Clearing c after the normal close means the finally block closes it only
						// when an exception skipped that close.
						c = null;
					} catch (Exception e) {
						Logger.logError(logTag, "getNoOfRowsInLocationTable", databaseTag, e);
					} finally {
						if (c != null) {
							c.close();
						}
					}
					return nofrows;
				}

				public final Cursor getAttachmentsToSync(String job) {

                    // "-1" selects unsynced attachments of every job, and any other value limits
                    // them to that job; rows with an empty att_path are skipped.
                    if (job.equalsIgnoreCase("-1")) {
                        return this.database.rawQuery("SELECT att_path,_id,ajobid,name FROM ATTACHMENTS where a_status = 'false' AND att_path<> '' order by rowid desc ", null);
                    } else {
                        return this.database.rawQuery("SELECT att_path,_id,ajobid,name FROM ATTACHMENTS where a_status = 'false' AND att_path<> '' AND ajobid= ? order by rowid desc ", new String[]{String.valueOf(job)});
                    }

								}

								public final Cursor getInvoicePaymentTypes() {
									// Cursor over every payment type; the caller closes it.
									return database.rawQuery("SELECT * FROM InvoicePaymentTypes", null);
								}
								public final Cursor getAudiosForJob(String rid) {
								// Audios of one job that are not yet uploaded, whatever their
								// areqsync.
								return this.database.rawQuery("SELECT " + audioLocColumn + "," + AUDIO_ID_COLUMN + "," + audioDateTimeColumn + " FROM " + audiosTable + " where a_status =  'false'" + " and ajobid = ? order by rowid desc ", new String[]{String.valueOf(rid)});
				}
				public final Cursor getUnsentInvoiceRequests() {
					// Unsent, not deleted requests of the current job; the job id is parsed, so a
					// non-numeric current job id throws to the caller.
					String sql = "SELECT * FROM InvoiceReq where ifnull(Status,0)=0  and IsDeleted=-1"
						+ " and jobid= "
						+ Integer.parseInt(SplashActivity.getJobId());
					Cursor cursor = database.rawQuery(sql, null);
					return cursor;
				}
				public final void requestAllImageSync(String rid) {
					try {

						// Requests upload of every image of the job at once.
						ContentValues cv = new ContentValues();
						cv.put("ireqsync", 1);


						database.update(imagesTable, cv, "ijobid = ?", new String[]{String.valueOf(rid)});
					} catch (Exception e) {
						Logger.logError(logTag, "reqsyncallimg() ", databaseTag, e);
					}
				}
				public final Cursor getLabourWork() {
					// Cursor over every labour item; the caller closes it.
					Cursor cursor = database.rawQuery("SELECT * FROM LabourWork" , null);
					return cursor;
				}
				public final void requestAllSignaturesSync(String rid) {
					try {

						// This is the step that makes signatures, stored with ireqsync 0, visible
						// to hasPendingSignatures.
						ContentValues cv = new ContentValues();
						cv.put("ireqsync", 1);


						database.update(signatureTable, cv, "ijobid = ?", new String[]{String.valueOf(rid)});
					} catch (Exception e) {
						Logger.logError(logTag, "reqsyncallimg() ", databaseTag, e);
					}
				}
				public final void loadLastGpsLocation() {
					try {
						// Reads the 'gps' row of LAST_LOCATION and spreads its columns over
						// AppParameters setters: altitude to the cache object, bearing to the
						// state object, timestamp to the selected value, latitude to the login
						// name, longitude to the pending value and speed to the hold object.
						// Nothing changes when there is no gps row.
						String lastGPSLocation = "SELECT * FROM LAST_LOCATION WHERE PROVIDER = 'gps'";

						Cursor lastGPSLocationCursor = database.rawQuery(lastGPSLocation, null);

						if (lastGPSLocationCursor.moveToFirst()) {
							AppParameters.setCacheObject((Object) lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("ALTITUDE")));
							AppParameters.setStateObject((Object) lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("BEARING")));
							AppParameters.setSelectedValue(lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("GMTTIMESTAMP")));
							AppParameters.setLoginName(lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("LATITUDE")));
							AppParameters.setPendingValue(lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("LONGITUDE")));

							String locationProvider = lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("PROVIDER"));

							// Providers other than gps and network fall back to "g"
							AppParameters.setExtraValue(locationProvider.equalsIgnoreCase("gps") ? "g" : locationProvider.equalsIgnoreCase("network") ? "n" : "g");

							AppParameters.setHoldObject((Object) lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("SPEED")));
						}
						lastGPSLocationCursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				public final void requestAudioSync(String id) {
					try {

						// Setting areqsync to 1 makes a not-yet-uploaded audio count as pending.
						ContentValues cv = new ContentValues();
						cv.put("areqsync", 1);


						database.update(audiosTable, cv, AUDIO_ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
					} catch (Exception e) {
						Logger.logError(logTag, "updateaudioreqsync() ", databaseTag, e);
					}
				}

				public final String getLastActivityTime(){
								String last_activity_time = new String();
								try {
												// Same lookup as getLastActivityTime(jid), for the
												// current job.
												String checkAppSettings = "SELECT last_Activity_time FROM JOBTABLE" + " WHERE _id = ? ";

												Cursor checkAppSettingsActivityCursor = database.rawQuery(checkAppSettings, new String[]{String.valueOf(SplashActivity.getJobId())});

												if (checkAppSettingsActivityCursor.moveToFirst()) {
																last_activity_time = checkAppSettingsActivityCursor.getString(checkAppSettingsActivityCursor.getColumnIndex("last_Activity_time"));
												}
												checkAppSettingsActivityCursor.close();
								} catch (Exception e) {
												Logger.logError(logTag, "getAppSettings", databaseTag, e);

												Log.e("getLastActivityTime", "step 5, in catch");
								}

								return last_activity_time;
				}

				public final void requestAllAudioSync(String rid) {
					try {
						// Requests upload of every audio of the job at once.
						ContentValues cv = new ContentValues();
						cv.put("areqsync", 1);


						database.update(audiosTable, cv, "ajobid = ?", new String[]{String.valueOf(rid)});
					} catch (Exception e) {
						Logger.logError(logTag, "reqsyncallaudio() ", databaseTag, e);
					}
				}
				public final Cursor getActiveJobStartDates() {
								// Scheduled start dates of every accepted, started or ended job,
								// for all users.
								Cursor activeJobDatesCursor = this.database.rawQuery("SELECT job_sch_start_date FROM JOBTABLE   Where ST IN ('accept','started','ended')  ", null);
								return activeJobDatesCursor;
				}
				public final String getFormXml(String unique_id) {
								// Reads the same column as getGeneratedFormXml, giving an empty
								// string when the id is unknown.
								String storedFormXml = "";
                try {

                    String selectFormXmlQuery = "SELECT form_xml FROM GENERATEDFORMTABLE WHERE unique_id = ?";

                    Cursor cursor = this.database.rawQuery(selectFormXmlQuery, new String[]{String.valueOf(unique_id)});

                    storedFormXml = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("form_xml")) : "";
                    cursor.close();

                } catch (NumberFormatException e) {
                    e.printStackTrace();

                    Log.e("formTest", e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();

                    Log.e("formTest", e.getMessage());
                }

								return storedFormXml;
				}
				public final Cursor getAwaitedJobIds() {
					// Ids of jobs in 'awaited' state, in rowid order.
					return database.rawQuery("SELECT _id from JOBTABLE where ST = 'awaited' ORDER BY rowid", null);
				}

				public final void requestVideoSync(String id) {
					try {

						// Setting vreqsync to 1 makes a not-yet-uploaded video count as pending.
						ContentValues cv = new ContentValues();
						cv.put("vreqsync", 1);

						database.update(videosTable, cv, VIDEO_ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
					} catch (Exception e) {
						Logger.logError(logTag, "updatevideoreqsync() ", databaseTag, e);
					}
				}
				public final Cursor getVideosForJob2(String rid) {
					try {
						// If the query throws, every VIDEOS row is returned instead.
						return database.rawQuery("SELECT " + videoLocColumn + "," + VIDEO_ID_COLUMN + "," + videoDateTimeColumn + " FROM " + videosTable + " where v_status =  'false'" + " and vjobid = ? order by rowid desc ", new String[]{String.valueOf(rid)});
					} catch (Exception e) {
						e.printStackTrace();
						return database.rawQuery("SELECT * FROM " + videosTable + " order by rowid desc ", null);
					}
				}

				public final boolean isDebugToastEnabled() {
					// True only when the active, logged-in row stores DebugToast as "1"; with no
					// such row moveToFirst is false and getString is never reached.
					Cursor isDebugEnabled = database.rawQuery("SELECT DebugToast FROM LOGIN WHERE LST='active' AND LOGGED_IN=1", null);

					boolean isEnabled = (isDebugEnabled.moveToFirst() && isDebugEnabled.getString(0).equalsIgnoreCase("1"));

					isDebugEnabled.close();

					return isEnabled;
				}
				public final Cursor getInboxMessages() {
					// Message rows (isMessage 1) of every user whose m_status is not 3, oldest
					// date first.
					return database.rawQuery("SELECT * from INBOXTABLE Where  isMessage = 1 and m_status != 3 order by m_date asc", null);
				}

				public final void requestAllVideoSync(String rid) {
					try {
						// Requests upload of every video of the job at once.
						ContentValues cv = new ContentValues();
						cv.put("vreqsync", 1);


						database.update(videosTable, cv, "vjobid = ?", new String[]{String.valueOf(rid)});
					} catch (Exception e) {
						Logger.logError(logTag, "reqsyncallvideo() ", databaseTag, e);
					}
				}
				public final Cursor getInvoiceReqIds(long invoiceId) {
					// uniqueReqIds of the requests tied to one master through InvoiceDetails.
					String sqlReqIds = "SELECT uniqueReqId FROM InvoiceDetails WHERE uniqueInvId = " + invoiceId;
					return database.rawQuery(sqlReqIds, null);
				}

				/*
				 * Finds the unique id of a generated form from its form id and form xml.
				 */
				public final String findUniqueIdByFormXml(int formId, String formXml) {
					// Starts from AppParameters.defaultUniqueId and walks every generated form
					// with this form id.
					String uniqueId = AppParameters.defaultUniqueId;
					Cursor formcursor = database.rawQuery("select * from GENERATEDFORMTABLE where " + idColumn + " = " + formId, null);
					while (formcursor.moveToNext()) {
									String sFormXml = formcursor.getString(formcursor.getColumnIndex("form_xml"));

									// A row whose XML passes hasXmlTag is skipped and every other
									// row overwrites the result, so the last non-passing row wins:
									// with rows A (passes), B and C, C's unique_id is returned,
									// and if all pass the default is returned.
									if (XmlTagChecker.hasXmlTag(sFormXml, formXml)) {
													continue;
									} else {
													uniqueId = formcursor.getString(formcursor.getColumnIndex("unique_id"));
									}
					}
					formcursor.close();
					return uniqueId;
				}

				public final String getGroupName(String org_gid) {
							String groupName = "";
							try {
												// org_gid is parsed as an int; NumberFormatException
												// is caught and gives an empty name, while other
												// failures reach the caller.
												String selectGroupName = "SELECT NAME FROM USERSGROUPSTABLE WHERE " + GROUP_ID_COLUMN + " = " + Integer.parseInt(org_gid);

												Cursor cursor = this.database.rawQuery(selectGroupName, null);
												if (cursor.moveToFirst()) {
															groupName = cursor.getString(0);
												} else {
															groupName = "";
												}
												cursor.close();
											} catch (NumberFormatException nfe) {
														nfe.printStackTrace();
											}
							return groupName;
					}

	//-------
	/**
	 * Opens the database again when it was closed (close()), e.g. when a screen resumes.
	 */
	public final void open() {
		try {
			// Reopens only when the connection is missing or closed, so calling it on an open
			// database does nothing.
			if (database == null || !database.isOpen()) {
				database = databaseOpenHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			Logger.logError(logTag, "open() ", databaseTag, e);
		}
	}

	//-------
	public final void setJobAttachmentIds(String jobId, String attachmentIds) {
		try {
			// Writes the comma list that getCommaSeparatedAttachmentIds reads and
			// insertManuallyAddedJobData2 carries over.
			ContentValues values = new ContentValues();
			values.put("comma_separated_attachment_ids", attachmentIds);
			database.update("JOBTABLE", values, "_id = ?", new String[] { String.valueOf(jobId) });
		} catch (Exception e) {
			Logger.logError(logTag, "setJobAttachmentIds() ", databaseTag, e);
		}
	}

	//-------
	/**
	 * True while the assignment is started (set "started"/"ended" by the assignment dialogs).
	 */
	public final boolean isAssignmentStarted() {
		boolean started = false;
		try {
			// Reads no table: the answer comes from AppParameters.assignmentStatus alone, compared
			// in any case, and a null status gives false.
			started = "started".equalsIgnoreCase(AppParameters.assignmentStatus);
		} catch (Exception e) {
			Logger.logError(logTag, "isAssignmentStarted() ", databaseTag, e);
		}
		return started;
	}

	//-------
	/**
	 * The job's number, i.e. the id the server gave the stored job; empty when no row matches.
	 */
	public final String getJobNumber(String jobId) {
		String jobNumber = "";
		try {
			// Selects _id by _id, so the result is the stored id text itself, or an empty string
			// when the job is unknown.
			Cursor cursor = database.rawQuery("SELECT _id FROM JOBTABLE WHERE _id = ?", new String[] { String.valueOf(jobId) });
			if (cursor.moveToFirst()) {
				jobNumber = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			Logger.logError(logTag, "getJobNumber() ", databaseTag, e);
		}
		return jobNumber;
	}

	//-------
	public final void saveElapsedTime(String elapsedMillis, String jobId) {
		try {
			ContentValues values = new ContentValues();
			// Stores the elapsed time on the job row; failures are logged.
			values.put("elapsed_time", elapsedMillis);
			database.update("JOBTABLE", values, "_id = ?", new String[] { String.valueOf(jobId) });
		} catch (Exception e) {
			Logger.logError(logTag, "saveElapsedTime() ", databaseTag, e);
		}
	}

	//-------
	public final void saveJobAssignee(String jobId, String assignee) {
		try {
			ContentValues values = new ContentValues();
			// Stores who is assigned on the job row; saveJobEndDetails also calls it.
			values.put("job_assignee", assignee);
			database.update("JOBTABLE", values, "_id = ?", new String[] { String.valueOf(jobId) });
		} catch (Exception e) {
			Logger.logError(logTag, "saveJobAssignee() ", databaseTag, e);
		}
	}

	//-------
	/**
	 * Ends the job's open start/stop row (the one with an empty End_DateTime) at endTime and
	 * stores who ended it.
	 */
	public final void saveJobEndDetails(String jobId, String assignee, String endTime) {
		try {
			// Only rows whose End_DateTime is '' are updated, so a job with no open start/stop row
			// gets no end time.
			database.execSQL("UPDATE " + jobMultipleStartStopTable + " SET End_DateTime = ? WHERE _id = ? AND End_DateTime = ''",
					new Object[] { endTime, jobId });
			// The assignee is saved even when no row was closed, but not if the update threw.
			saveJobAssignee(jobId, assignee);
		} catch (Exception e) {
			Logger.logError(logTag, "saveJobEndDetails() ", databaseTag, e);
		}
	}

}
