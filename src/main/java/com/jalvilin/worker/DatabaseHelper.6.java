package com.jalvilin.worker;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvilin.LoginActivity;
import com.jalvilin.SplashActivity;
import com.jalvilin.ValueHolder;
import com.jalvilin.ListItemData;
import com.jalvilin.VideoEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseHelper {

	static String	databaseTag			= "database";
	static String	audiosTable			= "AUDIOS";
	static String	jobMultipleStartStopTable = "JobMultipleStartStop";
	private static String	idColumn				= "_ID";
	private static String formXmlColumn			= "form_xml";
	private static String	nameColumn				= "NAME";
	private static String	htmlColumn				= "HTML";
     
	public static String	appSettingsTable				= "APP_SETTINGS";
	public static String    projectsLastSync              = "projects_last_sync";
	public static String	usersGroupsLastSyncKey				= "usersgroups_last_sync";
	public static String	jobsLastSyncKey					= "jobs_last_sync";
	public static String	clientsLastSync				= "clients_last_sync";
	public static String	inventoryTransactionLastSyncKey = "inventory_transaction_last_sync";
	public static String	inventoryInvoiceLastSyncKey	  = "inventory_invoice_last_sync";
	public static String	routesStopsLastSyncKey 		= "routes_stops_last_sync";


	static String	videosTable			= "VIDEOS";
	static String	imagesTable			= "IMAGES";
	static String	signatureTable		= "SIGNATURE";

	public static String	imageIdColumn		  = "_id";

	
	public static String	logTag				= "DataHelper";
	
	private SQLiteDatabase		database;

	
	
	public final String getCustomerXml(String jobId)
	{
		String customerXml = "";
		
		try {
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
			String sql = "UPDATE InvoiceMaster SET invoiceId = " + Id + " WHERE uniqueInvId=" + UniqueId + ";";
			database.execSQL(sql);
		} catch (final Exception e) {
			Log.e("jobtest", "error in updateProjectDetails" + e.getMessage());
		}
	}


	public final void insertJobFormRel(String jobId, String id, String form_xml) {
		try {
			String sql = "INSERT OR REPLACE INTO JOB_FORM_REL(job_id,"+idColumn+","+formXmlColumn+") VALUES " +
					"(?,?,?)";
			database.execSQL(sql, new Object[] { jobId, id, form_xml });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final boolean hasStoredForm(int id) {

		String sql = "SELECT * FROM FORMSTORE WHERE "+idColumn+" = " + id;

		Cursor cursor = database.rawQuery(sql, null);
		boolean muser = cursor.moveToFirst();
		cursor.close();
		return muser;
	}
	
	public final boolean isAttachmentStatusTrue(String ajobID, String attachmentID)
	{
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
			ContentValues initialValues = new ContentValues();
			initialValues.put("m_st", "del");
			database.update("INBOXTABLE", initialValues, "_id = " + Id + " and muser = '" + AppParameters.getSessionToken() + "'", null);
		} 
		catch (Exception ex) {
			Logger.logError(logTag,"deleteMessageTable() ", databaseTag, ex);
		}
	}


	public final void insertItemCode(int Id, String Itemcode, String Name, String Unitprice) {
		try {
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
			if (st.equalsIgnoreCase("accept")) {
				try {
					ContentValues initialValues = new ContentValues();
					initialValues.put("ST", "accept");
					database.update("JOBTABLE", initialValues, "_id=" + _id + " and juser = '" + AppParameters.getSessionToken() + "'", null);
				} catch (Exception ex) {
					Logger.logError(logTag,"updateStatusInJobTable() ", databaseTag, ex);
				}
			}
			else if (st.equalsIgnoreCase("downloaded")) {
				try {
					ContentValues initialValues = new ContentValues();
					initialValues.put("ST", "r");
					database.update("JOBTABLE", initialValues, "_id=" + _id + " and juser = '" + AppParameters.getSessionToken() + "'", null);
				} catch (Exception ex) {
					Logger.logError(logTag,"updateStatusInJobTable() ", databaseTag, ex);
				}
			}
			else if (st.equalsIgnoreCase("Serviced")) {
				try {
					ContentValues initialValues = new ContentValues();
					initialValues.put("ST", "serviced");
					database.update("JOBTABLE", initialValues, "_id=" + _id + " and juser = '" + AppParameters.getSessionToken() + "'", null);
				} catch (Exception ex) {
					Logger.logError(logTag,"updateStatusInJobTable() ", databaseTag, ex);
				}
			}
			else if (st.equalsIgnoreCase("started")) {
				try {
					ContentValues initialValues = new ContentValues();
					initialValues.put("ST", "started");
					database.update("JOBTABLE", initialValues, "_id=" + _id + " and juser = '" + AppParameters.getSessionToken() + "'", null);
				} catch (Exception ex) {
					Logger.logError(logTag,"updateStatusInJobTable() ", databaseTag, ex);
				}
			}
			else if (st.equalsIgnoreCase("ended")) {
				try {
					ContentValues initialValues = new ContentValues();
					initialValues.put("ST", "ended");
					database.update("JOBTABLE", initialValues, "_id=" + _id + " and juser = '" + AppParameters.getSessionToken() + "'", null);
				} catch (Exception ex) {
					Logger.logError(logTag,"updateStatusInJobTable() ", databaseTag, ex);
				}
			}
			else if (st.equalsIgnoreCase("reject")) {
				try {
					ContentValues initialValues = new ContentValues();
					initialValues.put("ST", "reject");
					database.update("JOBTABLE", initialValues, "_id=" + _id + " and juser = '" + AppParameters.getSessionToken() + "'", null);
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

			Cursor cursor = database.rawQuery("SELECT * FROM FORMSTORE WHERE "+idColumn+" = " + formStoreId, null);

			if (cursor.moveToFirst()) {
				AppParameters.textCi2 = cursor.getString(cursor.getColumnIndex(nameColumn));
				AppParameters.textCf2 = cursor.getString(cursor.getColumnIndex(htmlColumn));
				AppParameters.textCj2 = cursor.getString(cursor.getColumnIndex("sendEmailEnabled"));
				AppParameters.textCk2 = cursor.getString(cursor.getColumnIndex("sendLocationEnabled"));
			}
			cursor.close();
		} catch (Exception ex) {
			Logger.logError(logTag,"getFormDetailsById(), main ", databaseTag, ex);
		}
	}



	public final void deleteAttachments(String _id, String attachments) {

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
			ContentValues cv = new ContentValues();
			cv.put("ESTATUS", "read");
			database.update("EVENT", cv, " _id  =  " + _id + " and EUSER = '" + AppParameters.getSessionToken() + "'", null);
		} 
		catch (final Exception e1) {
			Logger.logError(logTag,"updateEventStatus() ", databaseTag, e1);
		}
	}
	
	public final void saveJobStartStop(String JOB_ID,String startTime,String endTime) {
		try {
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

		Cursor mCursor = 
				database.rawQuery("SELECT usr,pswd,accid,LST,imei,remember,orgid,transaction_url FROM LOGIN Where usr = ? AND pswd = ?",
						new String[] { String.valueOf(usr), String.valueOf(pw) });
		return mCursor;
	}
	
	public final String getPendingAttachmentIds(String jobID)
	{
		String pendingIDs = "";
		
		try
		{
			String sql = "SELECT _id FROM ATTACHMENTS WHERE ajobid = ? AND TIMESTAMP IS NULL";
			Cursor cursor = database.rawQuery(sql, new String[] { jobID });
			
			while (cursor.moveToNext())
			{
				if (cursor.isFirst())
					pendingIDs = pendingIDs+"-1";
				else
					pendingIDs = pendingIDs+",-1";
			}
			
			cursor.close();
		}
		catch (Exception e) { e.printStackTrace(); }		
		
		return pendingIDs;
	}

	public final List getAllAudios() {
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
			ContentValues cv = new ContentValues();
			cv.put("img_status", "true");
			database.update(signatureTable, cv, imageIdColumn + " = " + imageID, null);
		} catch (final Exception e) {
			Logger.logError(logTag,"updateimgsync() ", databaseTag, e);
		}
	}

		public final Cursor getQuotations(int status) {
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
			
			ContentValues cv = new ContentValues();
			cv.put("remember", remember);
			cv.put("LST", LST);
			cv.put("LOGGED_IN", "1");
			database.update("LOGIN", cv, "usr = ?", new String[] { String.valueOf(LoginActivity.activeUser) });

			ContentValues cv2 = new ContentValues();
			cv2.put("remember", "false");
			cv2.put("LST", "inactive");
			cv2.put("LOGGED_IN", "0");
			database.update("LOGIN", cv2, "usr <> ?", new String[] { String.valueOf(LoginActivity.activeUser) });
			
		} catch (Exception ex) {
			Logger.logError(logTag,"updateLoginData() ", databaseTag, ex);
		}
	}

	
	public final String getModifiedOnByJobId(String job_id) 
	{
		String modifiedon = "1/1/1900";
		try 
		{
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
			cv.put("MDATA", shift);
			database.update("MAIN", cv, "MDATA = ?", new String[] { shift_indetifier });
		} catch (Exception ex) {
			Logger.logError(logTag,"updateShift() ", databaseTag, ex);
		}
	}
	
}
