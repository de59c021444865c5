package com.jalvilin.worker;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.jalvilin.SplashActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one SQLiteDatabase; most methods log or print failures instead of throwing, so callers
 * usually get no signal that a write did not happen.
 */
public final class DatabaseHelper {

	static String databaseTag = "database";
	public static String logTag = "DataHelper";

	static String audiosTable = "AUDIOS";
	private static String idColumn = "_ID";
	private static String formJobIdColumn = "fjobid";
	private static String nameColumn = "NAME";
	private static String htmlColumn = "HTML";
	public static String appSettingsTable = "APP_SETTINGS";
	public static String aboutUrlKey = "about_url";

	public static String formsLastSyncKey = "forms_last_sync",
			projectsLastSync = "projects_last_sync",
			clientsLastSync = "clients_last_sync",
			alertMasterLastSyncKey = "alert_master_last_sync",
			routesStopsLastSyncKey = "routes_stops_last_sync";
	private static String GROUP_ID_COLUMN = "_id";
	private static String iconColumn = "ICON";
	static String videosTable = "VIDEOS";
	private static String VIDEO_ID_COLUMN = "_id";
	private static String videoLocColumn = "VIDEOLOC";
	/**
	 * The leading space is part of the value and ends up inside the generated column list.
	 */
	private static String videoDateTimeColumn = " VDATETIME";
	public static String videoImageColumn = " VIMG";

	static String imagesTable = "IMAGES";
	static String signatureTable = "SIGNATURE";

	private SQLiteDatabase database;

	// Keeps only the newest completed jobs; the ids of the removed ones are collected first
	public final void removeExtraCompletedJobs2() {
		Cursor usersGroupsCursor;
		try {
			String maxAllowedStarted;
			if (AppParameters.maxCompletedJobs != null) {

				maxAllowedStarted = AppParameters.maxCompletedJobs;

			} else {
				maxAllowedStarted = "50";
			}

			// The list is replaced on every call, so it holds only the ids removed by this run,
			// and it stays empty if the count cannot be parsed.
			AppParameters.removedJobIds = new ArrayList<String>();

			// The same LIMIT subquery is repeated in the delete below, so both statements target
			// the same rows only while no completed job is added or removed between them; with the
			// default of 50, the newest 50 'ended' rows by _ID are kept.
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
			// The cursor is closed only on the success path; an exception while reading skips
			// these lines.
			usersGroupsCursor.deactivate();
			usersGroupsCursor.close();

			// This runs after the ids are collected, so removedJobIds names the rows this delete
			// removes.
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
			// Without network the attempt count is left unchanged and the skip is only logged, so
			// offline periods do not use up retries.
			if (SplashActivity.isInternetAvailable()) {
			
			ContentValues values = new ContentValues();
			// Stores the caller's count plus one, so passing the current value moves it forward by
			// exactly one.
			values.put("hit_attempts",sendCount+1);
			database.update("EVENT", values,
					" _id " + " = " + id + " and EUSER = ?",
					new String[] { String.valueOf(AppParameters.getSessionToken()) });
			
			}else {
				try {
					if (AppParameters.debugLogEnabled != null && AppParameters.debugLogEnabled.equalsIgnoreCase("true")){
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
		// Concatenating null writes the SQL literal NULL, which clears req_id while the row is
		// marked deleted.
		String query = "UPDATE InvoiceReq SET IsDeleted = " + 1 +" , req_id = " + null
				+ "  WHERE uniqueReqId=" + uniqueReqId;

			database.execSQL(query);
		} catch (Exception e) {
			Log.e("jobtest", "error in updateProjectDetails" + e.getMessage());
		}

	} public final void updateJobLastEndDate(String endDate,int jobId) {
		try {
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
			updateQuery ="UPDATE GENERATEDFORMTABLE SET submitted_form_name = ? WHERE unique_id=? ";
			database.execSQL(updateQuery, new Object[] { name, FormId });
		} catch (SQLException e) {
			Logger.logError(logTag,
					"updateSubmittedFormNameInGeneratedXMlTable() ", databaseTag, e);
		}
	}
	public final void updateJobId(String formerId, String newId, String job){
		try {
			// Matches either id, so running it again after the row already has newId still sets
			// job.
			String query = "UPDATE JOBTABLE SET _id = ?, job = ? WHERE _id IN (?,?)";
			database.execSQL(query, new Object[] { newId, job, formerId, newId });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public final void updateEventData(String radin,String updatedEventData,String status,String mailId) {
		String query = "UPDATE EVENT SET EDATA = ?, " +
				"ESTATUS = ?,EUSER = ?,hit_attempts='1'"
				+" WHERE edata like '%%setJobsWithUnAssignAttachments%%' AND  EDATA like ?";
		// Unlike the other writers here, this method has no try block, so an SQLException reaches
		// the caller.
		database.execSQL(query, new Object[] { updatedEventData, status, mailId,
				"%%%" + radin + "%%" });
	}

	public final void insertOrUpdateVideoData(String VIDEO_ID_COLUMN_fileName,
											  String filepath, String p_sn,
											  String VIDEO_IMAGE_VALUE, String status, int jobId,
											  int requestSync, String emobName, String videoUrl) {
		try {
			// Only video_url changes for an existing id; path, date, image, status and job id keep
			// their first stored values.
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
		// Each list element must be a String job id, or the cast throws and the remaining ids are
		// skipped.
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
			String pend_sql = "";
				String whereClause = "";
				String[] whereArgs;
				String sessionToken = String.valueOf(AppParameters.getSessionToken());
				String auserId = String.valueOf(getAuserId());
				// An empty date lists every pending job; a date in the form yyyy-mm-dd lists jobs
				// scheduled on that day plus earlier jobs that have not ended.
				if (selectedDate.equalsIgnoreCase("")) {
					whereClause = " Where  juser = ? and ST IN ('accept','started','ended','downloaded','awaited') AND user_id = ?";
					whereArgs = new String[] { sessionToken, auserId };
				} else {
					whereClause = " Where  juser = ? and ST IN ('accept','started','ended','downloaded','awaited') AND user_id = ? and "
							+ "((date(replace (job_sch_start_date,'/','-'))=? ) or ((date (replace (job_sch_start_date,'/','-'))<?"
							+ ") and (ST<> 'ended'))) ";
					whereArgs = new String[] { sessionToken, auserId, selectedDate, selectedDate };
				}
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
					// Sorts Critical, High, Medium, then everything else; only the listed columns
					// are returned for this sort.
					pend_sql= " select * from ( SELECT _id,title,status,job,ST,jimg , jd , jt , description , job_last_start_date , job_sch_start_date , job_sch_end_date , job_priority , customer_name , project_name,case job_priority when 'Critical' then 0 when 'High' then 1 when 'Medium' then 2 else 3 end statusId  FROM JOBTABLE"
							+ whereClause + ") as r order by statusId";
				}
				else if(sortType.equalsIgnoreCase("status")){
					// Sorts accept first, then started, then every other state.
					pend_sql= " select * from ( SELECT _id,title,status,job,ST,jimg , jd , jt , description , job_last_start_date , job_sch_start_date , job_sch_end_date , job_priority , customer_name , project_name,case ST when 'accept' then 0 when 'started' then 1 else 2 end statusId  FROM JOBTABLE"
							+ whereClause + ") as r order by statusId";
				}

				// An unknown sortType leaves pend_sql empty, and the failure then falls through to
				// the catch.
				cursor = database.rawQuery(pend_sql, whereArgs);

		} catch (Exception e) {
			Logger.logError(logTag, "getPendingJobDetail",
					databaseTag, e);
			// The fallback returns every job of every user, unfiltered, and this call is not
			// guarded, so a second failure propagates.
			cursor = database.rawQuery("SELECT * FROM JOBTABLE", null);
		}
		return cursor;
	}
	public final String getFormsLastSyncDate() {
		Cursor cursor;
		// The default is returned when the settings table has no row or the read fails.
		String lastSync = "1/1/1900";
		try {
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
		// An empty string means no matching request; a stored NULL req_id gives null.
		String reqId = "";
		try {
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
		// "-1" means the job was not found or the read failed.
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
			String query="INSERT OR REPLACE INTO InvoicePaymentTypes (pmtMode,name) VALUES  ("+pMode+" ,?)";
			database.execSQL(query, new Object[] { name });
		}catch (SQLException s){
			s.printStackTrace();
		}
	}

	public final void updateLabourWork(int id , String itemCode , String name , String unitprice ){
		try {
			String query = " UPDATE LabourWork SET  Itemcode = ? , Name = ? " +
					", Unitprice = "+ Float.parseFloat(unitprice)+" WHERE Id = "+id+" ";
			database.execSQL(query, new Object[] { itemCode, name });
		}catch (SQLException e){
			e.printStackTrace();
		}
	}
	public final void updateInvoiceDetailsReqId(long uniqueReqId, int requestId){
		try {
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
			String query = "UPDATE JOBTABLE SET modifiedon = ? WHERE _id IN (?,?)";
			database.execSQL(query, new Object[] { modifiedOn, formerId, newId });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public final void updateInvoiceReqStatus(ArrayList reqIds) {
		String query;
		String reqIdString = "";
		// Builds one "?" per id, for example three ids give "?,?,?"; an empty list gives "in ()",
		// and this method does not catch SQL errors.
		Object[] reqIdArgs = new Object[reqIds.size()];
		for (int i = 0 ; i < reqIds.size(); i++){
			reqIdArgs[i] = (String) reqIds.get(i);
			if (i < reqIds.size()-1)
				reqIdString = reqIdString+"?,";
			else reqIdString = reqIdString+"?";
		}
		// The request time is stored as UTC through SQLite's datetime('now').
		query="update InvoiceReq  set Status=1,trans_on=datetime('now') where uniqueReqId in (" + reqIdString + ")";
		database.execSQL(query, reqIdArgs);
	}

	public final String getAlertMasterLastSyncDate() {

		Cursor cursor;
		String lastSync = "1/1/1900";

		try {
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
			cursor = getPendingJobs(sortType, selectedDate);

			// Stops at the first OutOfMemoryError and returns the entries built so far.
			if (cursor.moveToFirst()) {
				try {
					do {
						ConfigEntry configEntry = new ConfigEntry();
						// Title receives the job id and Url the title; the fields are reused
						// rather than matching their names.
						configEntry.setTitle(cursor.getString(cursor
								.getColumnIndex("_id")));
						configEntry.setUrl(cursor.getString(cursor
								.getColumnIndex("title")));
						configEntry.setPageNumber(cursor.getInt(cursor
								.getColumnIndex("status")));
						configEntry.val = cursor.getString(cursor
								.getColumnIndex("job"));
						list.add(configEntry);
					} while (cursor.moveToNext());
				} catch (OutOfMemoryError e) {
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
		// Has no try block, so a database error reaches the caller.
		String strFilter = "ijobid" + "=" + fjobid;
		ContentValues args = new ContentValues();
		args.put("job_sign_desc", fdesc);
		database.update(signatureTable, args, strFilter, null);
	}


	public final void insertLabourWork(int id , String itemCode , String name , String unitprice){
		try {
			String query = "INSERT INTO LabourWork (Id,Itemcode,Name,Unitprice) VALUES  (? ,?,?," +
					""+Float.parseFloat(unitprice)+")";
			database.execSQL(query, new Object[] { String.valueOf(id), itemCode, name });
		}catch (SQLException e){
			e.printStackTrace();
		}
	}
	public final void updateInvoiceMasterTotals(long uniqueInvId){
		// Rows priced as 'PAY' are left out of both the sum and the count.
		String query = "select sum(amount),COUNT(*) from InvoiceDetails ID join InvoiceReq IR on IR.uniqueReqId = ID.uniqueReqId where uniqueInvId = "+ uniqueInvId+" and IR.pricing_type_id <> 'PAY'";
		Cursor cursor = database.rawQuery(query,null);
		if (cursor.moveToFirst()){
			// getInt truncates the summed amount, so 12.75 is stored as 12; with no matching rows
			// the sum is NULL and getInt reads it as 0.
			query = "update InvoiceMaster set amount="+cursor.getInt(0)+",NoOfUsers="+cursor.getInt(1)+" where uniqueInvId ="+uniqueInvId;
			database.execSQL(query);
		}
		cursor.close();
	}

	public final void updateInvoiceDetailsInvoiceId(long uniqueInvId , int invoiceId){
		try {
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

}
