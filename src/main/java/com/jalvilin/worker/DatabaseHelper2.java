package com.jalvilin.worker;

import static com.jalvilin.worker.DatabaseHelper.*;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHelper2 extends SQLiteOpenHelper
{
	DatabaseHelper2(Context context) {
		super(context, "Prisavia.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase localSQLiteDatabase)
	{
		try
		{
			localSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS LOCATION_POINTS ( _ID integer primary key autoincrement , "
					+ "GMTTIMESTAMP DATETIME, "
					+ "LATITUDE REAL, "
					+ "LONGITUDE REAL,  "
					+ "ALTITUDE REAL, "
					+ "ACCURACY REAL, "
					+ "SPEED REAL, "
					+ "BEARING REAL, "
					+ "PROVIDER VARCHAR, "
					+ "STATUS text ,"
					+ "MSTATUS text );");
			
			localSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS LAST_LOCATION ( _ID integer primary key autoincrement , "
					+ "GMTTIMESTAMP DATETIME, "
					+ "LATITUDE REAL, "
					+ "LONGITUDE REAL,  "
					+ "ALTITUDE REAL, "
					+ "ACCURACY REAL, "
					+ "SPEED REAL, "
					+ "BEARING REAL, "
					+ "PROVIDER VARCHAR, "
					+ "STATUS text ,"
					+ "MSTATUS text );");
			
			localSQLiteDatabase.execSQL("create table if not exists INBOXTABLE   " +
					" (_id integer primary key , m_date datetime  ,"
					+ "m_priority text , " +
					"m_time text ," +
					"m_sender text ," +
					"m_text text ," +
					"m_status text  ," +
					"m_st  text ," +
					"m_msg  text ," +					
					"m_img  integer  ,"
					+"muser  text not null   ,"
					+"malert  text not null, "
					+ "bgColor text, "
					+ "AlertName text, "
					+ "toneName text, isMessage text, textColor text); ");
			
			localSQLiteDatabase.execSQL("create table if not exists RouteEvents(id text primary key, RouteUniqueID text,StopUniqueID text, StopName text, InTime text, OutTime text, notes text default '', isManually integer)");

			localSQLiteDatabase.execSQL("create table if not exists LOGIN   " 
					+ " (usr text primary key ,pswd text not null ,accid text not null ,LST text not null ,imei text not null " 
					+ " ,remember text not null ,orgid text not null ,transaction_url text ,AUSERID text not null ,LOGGED_IN INTEGER not null "
					+ " ,Culture TEXT ,FIRSTNAME TEXT ,ORGNAME TEXT ,USER_ICON_PATH TEXT ,DebugToast TEXT ,mediaURL TEXT); ");
			
			localSQLiteDatabase.execSQL("create table if not exists MAIN    " +
					"(_id integer, MDATA text not null ,MIMG integer ,MUSR text not null ,MORESTATUS text not null,app_visibility text not null ," +
					"menu_order integer ,MAIN_PAGE text, PRIMARY KEY (_id, MUSR)); ");
			
			localSQLiteDatabase.execSQL("create table if not exists MORE    " +
			"(_id integer primary key autoincrement, MOREDATA text not null ,MOREIMG integer ,MOREUSR text not null ,MORESTATUS text not null ); ");
			
			localSQLiteDatabase.execSQL("create table if not exists EVENT    " +
			"(_id integer primary key autoincrement, EDATA text not null ,ESTATUS text not null ,EUSER text not null ,hit_attempts integer not null); ");
			

			localSQLiteDatabase.execSQL("create table if not exists CELLSETTINGSTABLE " +
			  " (cellid integer primary key autoincrement, fromm text not null ,too text not null" +
			  " ,freq text not null  ,cuser text not null ,t_freq text ,isGPS integer ,GPSOrCell text ," +
			  "CellMinDist text ,CellMinTime text ,GpsMinDist text ,GpsMinTime text ,GpsAccuracy text ," +
			  "CellAccuracy text ,NumOfTimesGPS text ,DelayBWGPSCell text ,MinBattery text ,RestartServiceAfter text " +
			  ",NotChargingMinTime text ,NotChargingMinDist text ); ");
			
			localSQLiteDatabase.execSQL("create table if not exists ATTACHMENTS   " +
			"(_id text primary key, url text not null ,name text not null ,extension text not null ,att_path text not null ," +
			"ajobid text  , a_status text  , areqsync text  , IS_DOWNLOADED INTEGER  , TIMESTAMP TEXT ); ");

			localSQLiteDatabase.execSQL("create table if not exists "+ appSettingsTable +"   " +
			" (_id integer primary key , settings_data TEXT NOT NULL , "+ aboutUrlKey +" TEXT NOT NULL, "+ formsLastSyncKey +" TEXT NOT NULL, "+ projectsLastSync + " TEXT NOT NULL, "+ clientsLastSync +" TEXT NOT NULL, "+ usersGroupsLastSyncKey +" TEXT NOT NULL, "+ jobsLastSyncKey +" TEXT NOT NULL, "+ messagesLastSyncKey +" TEXT NOT NULL, "+ itemCodeLastSyncKey +" TEXT NOT NULL, "+ inventoryInvoiceLastSyncKey +" TEXT NOT NULL, "+inventoryTransactionLastSyncKey +" TEXT NOT NULL," +
					inventoryInvoicePartsLastSyncKey +" TEXT NOT NULL,"+inventoryInvoiceCategoryLastSyncKey +" TEXT NOT NULL,"
					+ ""+inventoryInvoiceDiscountLastSyncKey +" TEXT NOT NULL, "+inventoryInvoiceManufactureLastSyncKey +" TEXT NOT NULL, "+inventoryInvoiceTaxLastSyncKey +" TEXT NOT NULL, "+ alertMasterLastSyncKey +" TEXT NOT NULL, "+ routesStopsLastSyncKey+" TEXT NOT NULL); ");

			localSQLiteDatabase.execSQL("INSERT OR REPLACE INTO "+ appSettingsTable +" (_id,settings_data, "+ aboutUrlKey +", "+ formsLastSyncKey +", "+ projectsLastSync +", "+ clientsLastSync +", "+ usersGroupsLastSyncKey +", "+ jobsLastSyncKey +", "+ messagesLastSyncKey +", "+ itemCodeLastSyncKey +","+ inventoryInvoiceCategoryLastSyncKey +","+
					inventoryInvoiceDiscountLastSyncKey +","+ inventoryInvoiceLastSyncKey +"," +
					inventoryInvoiceManufactureLastSyncKey +(","+inventoryInvoicePartsLastSyncKey) +
					(","+inventoryInvoiceTaxLastSyncKey) +(","+inventoryTransactionLastSyncKey)+"," +
							" "+ alertMasterLastSyncKey+","+routesStopsLastSyncKey+")  "
					+ "values (1, '<Settings><Enabled>False</Enabled><MSG>100</MSG><Jobs>100</Jobs>" +
					"<KmOrMiles>0</KmOrMiles><Log>False</Log><ShiftFId>168</ShiftFId>" +
					"<LunchFId>169</LunchFId><AssignmentFId>167</AssignmentFId>" +
					"<TryCatchLog>True</TryCatchLog><GpsLog>True</GpsLog><CompleteLog>True</CompleteLog><PollMsgDur>60</PollMsgDur>" +
					"<MinLogFileSize>500</MinLogFileSize><CheckTimeDiff>True</CheckTimeDiff></Settings>'," +
					"'http://www.fieldservice.example/about.html'," +
					"'1/1/1900','1/1/1900','1/1/1900','1/1/1900','1/1/1900','1/1/1900', " +
					"'1/1/1900','1/1/1900','1/1/1900','1/1/1900','1/1/1900','1/1/1900','1/1/1900', " +
					"'1/1/1900','1/1/1900','1/1/1900')");

			localSQLiteDatabase.execSQL("create table if not exists AlertMaster   " +
			" (alert_type_id text PRIMARY KEY, alert_name text  , alert_description text, alert_is_active text, alert_color text, alert_tone_name text  ); ");

		}
		catch (Exception e)
		{
			Logger.logError(DatabaseHelper.logTag, "onCreate ", "database", e);
		}
	}

	@Override 
	public final void onUpgrade(SQLiteDatabase localObdb, int paramInt1, int paramInt2)
	{
		try
		{
            localObdb.execSQL("DROP TABLE IF EXISTS " + audiosTable);
			localObdb.execSQL("DROP TABLE IF EXISTS LOGIN");
			localObdb.execSQL("DROP TABLE IF EXISTS ATTACHMENTS");
			localObdb.execSQL("DROP TABLE IF EXISTS MAIN");
			localObdb.execSQL("DROP TABLE IF EXISTS JOBTABLE");
			localObdb.execSQL("DROP TABLE IF EXISTS EMAILTABLE");
			localObdb.execSQL("DROP TABLE IF EXISTS FORMTABLE");
			localObdb.execSQL("DROP TABLE IF EXISTS GENERATEDFORMTABLE");
			localObdb.execSQL("DROP TABLE IF EXISTS FORMSTORE");
			localObdb.execSQL("DROP TABLE IF EXISTS "+ appSettingsTable);
			localObdb.execSQL("DROP TABLE IF EXISTS INBOXTABLE");
			localObdb.execSQL("DROP TABLE IF EXISTS MORE");
			localObdb.execSQL("DROP TABLE IF EXISTS CELLSETTINGSTABLE");
			localObdb.execSQL("DROP TABLE IF EXISTS "+ jobMultipleStartStopTable);	
			localObdb.execSQL("DROP TABLE IF EXISTS "+ videosTable);
			localObdb.execSQL("DROP TABLE IF EXISTS "+ imagesTable);
			localObdb.execSQL("DROP TABLE IF EXISTS "+ signatureTable);
			
			localObdb.execSQL("DROP TABLE IF EXISTS ITEMLIST");
			localObdb.execSQL("DROP TABLE IF EXISTS PROJECTTABLE");
			localObdb.execSQL("DROP TABLE IF EXISTS CLIENTTABLE");
			localObdb.execSQL("DROP TABLE IF EXISTS USERSGROUPSTABLE");
			
			localObdb.execSQL("DROP TABLE IF EXISTS PARTS_TABLE");
			localObdb.execSQL("DROP TABLE IF EXISTS InvoiceReq");
			localObdb.execSQL("DROP TABLE IF EXISTS InvoiceDetails");
			localObdb.execSQL("DROP TABLE IF EXISTS InvoiceMaster");
			localObdb.execSQL("DROP TABLE IF EXISTS LabourWork");
			localObdb.execSQL("DROP TABLE IF EXISTS ItemCode");
			localObdb.execSQL("DROP TABLE IF EXISTS InvoiceStatuses");
			localObdb.execSQL("DROP TABLE IF EXISTS InvoiceQuotationsTypeMaster");
			localObdb.execSQL("DROP TABLE IF EXISTS InvoicePaymentTypes");
			localObdb.execSQL("DROP TABLE IF EXISTS JOB_FORM_REL");
			
			localObdb.execSQL("DROP TABLE IF EXISTS InventoryPaymentTypes");
			localObdb.execSQL("DROP TABLE IF EXISTS InventoryTax");
			localObdb.execSQL("DROP TABLE IF EXISTS inventorytransaction");
			localObdb.execSQL("DROP TABLE IF EXISTS projectList");
			
			localObdb.execSQL("DROP TABLE IF EXISTS InventoryCategory");
			localObdb.execSQL("DROP TABLE IF EXISTS InventoryDiscount");
			localObdb.execSQL("DROP TABLE IF EXISTS InventoryManufacturer");
			localObdb.execSQL("DROP TABLE IF EXISTS InventoryParts");
			
			
			localObdb.execSQL("DROP TABLE IF EXISTS inventorytransactionerror");
			
			localObdb.execSQL("DROP TABLE IF EXISTS AlertMaster");
						localObdb.execSQL("DROP TABLE IF EXISTS MEMOS");
						localObdb.execSQL("DROP TABLE IF EXISTS AUTOFILLTEXT");
						localObdb.execSQL("DROP TABLE IF EXISTS clientList");

			localObdb.execSQL("DROP TABLE IF EXISTS Stops");
			localObdb.execSQL("DROP TABLE IF EXISTS Routes");
			localObdb.execSQL("DROP TABLE IF EXISTS RouteEvents");
			localObdb.execSQL("DROP TABLE IF EXISTS RoutesStopsRelation");
			onCreate(localObdb);			
		}
		catch (SQLException localSQLException)
		{
			Logger.logError(DatabaseHelper.logTag, "onUpgrade() ", DatabaseHelper.databaseTag, localSQLException);
		}
	}
}
