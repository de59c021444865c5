package com.jalvilin.worker;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalvilin.SplashActivity;
import com.synedor.common.PreferenceHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * DatabaseHelper provides methods to interact with SQLite Local Storage.
 */
public final class DatabaseHelper 
{

	static String databaseTag = "database";
	public static String logTag = "DataHelper";
	
	//The below static TEXT fields are table names
	static String audiosTable = "AUDIOS";
	static String jobMultipleStartStopTable = "JobMultipleStartStop";
	
	//The below static TEXT fields are for table "APP_SETTINGS"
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

                                                    
	static String videosTable = "VIDEOS";
	static String imagesTable = "IMAGES";
	static String signatureTable = "SIGNATURE"; // Job signature table
                                               
	//Columns
	public static String imageLocColumn = "IMAGELOC";
        
	//Common across tables
	private static String foreignIdColumn = "_fid";
           
	//SQLiteDatabase instance used by all queries
	private SQLiteDatabase database;
	
	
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
			for (int i = 0; i < uniqueReqIds.size(); i++) {
				// The lists are read by the same index, so rates, qtys and itemIds must be at
				// least as long as uniqueReqIds or get(i) throws outside the caught exceptions.
				// Example: rate "2.5" and qty "4" store amount 10.0.
				float rate = Float.parseFloat((String) rates.get(i));
				float qty = Float.parseFloat((String) qtys.get(i));

				float amount = rate * qty;
				String itemId = (String) itemIds.get(i);
				// A null item id becomes req_id 0 instead of failing in Integer.parseInt.
				if (itemId == null)
					itemId = "0";

				// The row is always written with id -1 and a null invoiceId, so under INSERT OR
				// REPLACE a unique constraint on id would let each row replace the previous one.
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
		// Updates the existing signature row only; if no row has this ijobid nothing is saved and
		// no error is raised.
		String whereClause = "ijobid=" + jobId;
		ContentValues values = new ContentValues();
		values.put("job_sign", signatureImage);
		values.put("job_sign_desc", imgStatus);
		values.put(imageLocColumn, imgLoc);
		// Marks the signature as not yet uploaded, the same "false" string the pending-upload
		// checks on other media tables look for.
		values.put("img_status", "false");

		database.update(signatureTable, values, whereClause, null);
	}

	public final boolean hasInvoiceReq(long uniqueReqId) {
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
		// Single quotes are doubled so the values can sit inside the SQL string literals; a null
		// code or type id throws NullPointerException here.
		InvoiceReqCode = InvoiceReqCode.replaceAll("'", "''");
		InvoiceReqTypeID = InvoiceReqTypeID.replaceAll("'", "''");
		// The row being edited is excluded by uniqueReqId, so only another live, non-deleted
		// request with the same values counts as a duplicate. The quantity is matched against
		// item_id as the code stands.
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
		// m_date is ordered as stored, so "latest" is only correct when every stored date sorts as
		// text in time order.
		String selectQry = "select m_date from INBOXTABLE where isMessage=0  order by m_date desc limit 1";
		try {
			Cursor c = database.rawQuery(selectQry, null);
			if ((c != null) && (c.moveToFirst() == true)) {
				m_date = c.getString(c.getColumnIndex("m_date"));
			} else
				m_date = "1/1/1900";
			// If rawQuery threw, c is never assigned; if c were null, close would throw, but the
			// catch returns the default either way.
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
		// Returns "" when no form matches or the read fails.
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

		Cursor cursor = null;
		try {
			String query = "SELECT * FROM " + jobMultipleStartStopTable
					+ " WHERE _id = ?"
					+ "  and Start_DateTime<> '' order by Start_DateTime asc ";
			// Returns null if the query throws; the caller must close the cursor. Rows with an
			// empty start time are left out.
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

		// Result is "start|end" in UTC, for example "2020-01-02 08:00:00|" while the newest
		// start-stop is still open, and "" if parsing fails.
		String startTimes = "";
		String endTimes = "";
		String resultString = "";

		try {
			String query = "SELECT * FROM " + jobMultipleStartStopTable
					+ " WHERE _id = ?"
					+ "  and Start_DateTime<> '' order by Start_DateTime desc ";
			// Descending order plus the break below means only the newest start-stop is read.
			Cursor cursor = database.rawQuery(query, new String[] { JobID });
			boolean hasRows = cursor.moveToFirst();
			// SimpleDateFormat without a zone parses in the device default zone, so df2 shifts the
			// stored local time to UTC.
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			df2.setTimeZone(TimeZone.getTimeZone("UTC"));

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
		Cursor cursor = null;
		try {
			// One placeholder per id, so "3, 7" becomes IN(?,?) bound to "3" and "7"; an empty
			// string still gives one placeholder bound to "".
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
						+ "</soundName>" + "<userid>" + PreferenceHelper.getPreference(
						"AUserID") + "</userid>"
						+ "<orgid>" + PreferenceHelper.getPreference("orgID")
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

			sqldata = "CREATE TABLE IF NOT EXISTS LOCATION_POINTS ( _ID integer primary key autoincrement , GMTTIMESTAMP DATETIME, LATITUDE REAL, LONGITUDE REAL,  ALTITUDE REAL, ACCURACY REAL, SPEED REAL, BEARING REAL, PROVIDER VARCHAR, STATUS text ,MSTATUS text );";
			database.execSQL(sqldata);
			String sqldata2 = "CREATE TABLE IF NOT EXISTS LAST_LOCATION ( _ID integer primary key autoincrement , GMTTIMESTAMP DATETIME, LATITUDE REAL, LONGITUDE REAL,  ALTITUDE REAL, ACCURACY REAL, SPEED REAL, BEARING REAL, PROVIDER VARCHAR, STATUS text ,MSTATUS text );";
			database.execSQL(sqldata2);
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

			// The key is (_id, MUSR), so every user has their own set of menu entries.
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

			// routesStopsLastSyncKey is declared but not among these columns, so storing a value
			// under that key in this table would fail.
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

			// The single settings row always has _id 1, and INSERT OR REPLACE resets every
			// last-sync value to "1/1/1900" each time createTables runs, which forces a full
			// resync of everything.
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
		try {
			String query = "DELETE FROM " + jobMultipleStartStopTable
					+ " WHERE _id = ?";

			// Removes every start-stop of the job, because the start-stop rows are keyed by job id
			// in _id.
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
		// Pending means not yet uploaded ('false') and flagged for sync; the check only asks
		// whether any such row exists.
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
		// Same rule as for images, using the audio status and sync columns.
		String selectQuery = "SELECT * FROM " + audiosTable
				+ " where a_status =  'false'" + "and " + "areqsync = 1"
				+ " order by rowid desc ";

		Cursor cursor = database.rawQuery(selectQuery, null);
		boolean pendingUploads = cursor.moveToFirst();
		cursor.close();
		return pendingUploads;
	}

}
