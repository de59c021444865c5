/*
 * Defines the app's local SQLite schema and rebuilds it when the schema version changes.
 * SQLiteOpenHelper calls onCreate the first time the database is opened, and calls onUpgrade when
 * the stored version is lower than the one passed to the constructor. onUpgrade drops most tables
 * and then calls onCreate, so those tables come back empty. onCreate creates every table with IF
 * NOT EXISTS and seeds the single settings row. Several table and column names come from constants
 * statically imported from DatabaseHelper, so the create statements, the seed insert and the drops
 * must all use the same constants.
 */
package com.jalvilin.worker;

import static com.jalvilin.worker.DatabaseHelper.*;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Package-private and final, so only code in this package can open the database through it. Errors
 * are logged under DatabaseHelper's log tags.
 */
final class DatabaseHelper2 extends SQLiteOpenHelper
{
	/**
	 * Opens the named database file with the default cursor factory at schema version 1. Raising
	 * that number makes SQLiteOpenHelper run onUpgrade on devices that already have the file,
	 * which discards the rows in every table onUpgrade drops.
	 */
	DatabaseHelper2(Context context) {
		super(context, "Prisavia.db", null, 1);
	}

	/**
	 * Runs inside the transaction SQLiteOpenHelper opens for creation. Because the catch rethrows,
	 * every table created before a failing statement is rolled back, and the next open starts
	 * again from the first statement.
	 */
	@Override
	public final void onCreate(SQLiteDatabase localSQLiteDatabase)
	{
		try
		{
			// Location fixes, one row per fix; AUTOINCREMENT keeps ids increasing and never reuses
			// the ids of deleted rows. onUpgrade does not drop this table, so its rows and columns
			// survive an upgrade unchanged.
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
			
			// Declared with exactly the same columns as LOCATION_POINTS, so a column change to one
			// should be made to both to keep them matching. Like LOCATION_POINTS, it is not
			// dropped by onUpgrade.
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
			
			// Message inbox. _id is a plain integer primary key without AUTOINCREMENT, so an
			// insert that supplies an existing _id fails unless it uses a replace conflict clause.
			// muser and malert are NOT NULL, so every insert must give them.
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
			
			// Route stop visits keyed by a text id; isManually is an integer flag, and notes takes
			// its default when an insert leaves it out.
			localSQLiteDatabase.execSQL("create table if not exists RouteEvents(id text primary key, RouteUniqueID text,StopUniqueID text, StopName text, InTime text, OutTime text, notes text default '', isManually integer)");

			// Login record, one row per usr value because usr is the primary key. Every column
			// marked NOT NULL must be supplied on insert or SQLite raises a constraint error; the
			// later columns, from Culture to mediaURL, may be null.
			localSQLiteDatabase.execSQL("create table if not exists LOGIN   " 
					+ " (usr text primary key ,pswd text not null ,accid text not null ,LST text not null ,imei text not null " 
					+ " ,remember text not null ,orgid text not null ,transaction_url text ,AUSERID text not null ,LOGGED_IN INTEGER not null "
					+ " ,Culture TEXT ,FIRSTNAME TEXT ,ORGNAME TEXT ,USER_ICON_PATH TEXT ,DebugToast TEXT ,mediaURL TEXT); ");
			
			// Menu entries keyed by the pair (_id, MUSR), so the same _id may appear once for each
			// user but not twice for one user.
			localSQLiteDatabase.execSQL("create table if not exists MAIN    " +
					"(_id integer, MDATA text not null ,MIMG integer ,MUSR text not null ,MORESTATUS text not null,app_visibility text not null ," +
					"menu_order integer ,MAIN_PAGE text, PRIMARY KEY (_id, MUSR)); ");
			
			// Rows of the MORE menu; every column except MOREIMG is required.
			localSQLiteDatabase.execSQL("create table if not exists MORE    " +
			"(_id integer primary key autoincrement, MOREDATA text not null ,MOREIMG integer ,MOREUSR text not null ,MORESTATUS text not null ); ");
			
			// Event rows with a required hit_attempts counter. This table is not dropped in
			// onUpgrade, so its rows survive an upgrade.
			localSQLiteDatabase.execSQL("create table if not exists EVENT    " +
			"(_id integer primary key autoincrement, EDATA text not null ,ESTATUS text not null ,EUSER text not null ,hit_attempts integer not null); ");
			

			// Tracking settings per user; only fromm, too, freq and cuser are required. Distances,
			// times, accuracies and battery thresholds are stored as text, so readers have to
			// parse them into numbers.
			localSQLiteDatabase.execSQL("create table if not exists CELLSETTINGSTABLE " +
			  " (cellid integer primary key autoincrement, fromm text not null ,too text not null" +
			  " ,freq text not null  ,cuser text not null ,t_freq text ,isGPS integer ,GPSOrCell text ," +
			  "CellMinDist text ,CellMinTime text ,GpsMinDist text ,GpsMinTime text ,GpsAccuracy text ," +
			  "CellAccuracy text ,NumOfTimesGPS text ,DelayBWGPSCell text ,MinBattery text ,RestartServiceAfter text " +
			  ",NotChargingMinTime text ,NotChargingMinDist text ); ");
			
			// Attachment records keyed by a text _id. url, name, extension and att_path are
			// required, and IS_DOWNLOADED is an integer flag.
			localSQLiteDatabase.execSQL("create table if not exists ATTACHMENTS   " +
			"(_id text primary key, url text not null ,name text not null ,extension text not null ,att_path text not null ," +
			"ajobid text  , a_status text  , areqsync text  , IS_DOWNLOADED INTEGER  , TIMESTAMP TEXT ); ");

			// Settings table whose table name and last-sync column names are constants from
			// DatabaseHelper. Every column except _id is NOT NULL, so the seed insert below must
			// give a value for each one.
			localSQLiteDatabase.execSQL("create table if not exists "+ appSettingsTable +"   " +
			" (_id integer primary key , settings_data TEXT NOT NULL , "+ aboutUrlKey +" TEXT NOT NULL, "+ formsLastSyncKey +" TEXT NOT NULL, "+ projectsLastSync + " TEXT NOT NULL, "+ clientsLastSync +" TEXT NOT NULL, "+ usersGroupsLastSyncKey +" TEXT NOT NULL, "+ jobsLastSyncKey +" TEXT NOT NULL, "+ messagesLastSyncKey +" TEXT NOT NULL, "+ itemCodeLastSyncKey +" TEXT NOT NULL, "+ inventoryInvoiceLastSyncKey +" TEXT NOT NULL, "+inventoryTransactionLastSyncKey +" TEXT NOT NULL," +
					inventoryInvoicePartsLastSyncKey +" TEXT NOT NULL,"+inventoryInvoiceCategoryLastSyncKey +" TEXT NOT NULL,"
					+ ""+inventoryInvoiceDiscountLastSyncKey +" TEXT NOT NULL, "+inventoryInvoiceManufactureLastSyncKey +" TEXT NOT NULL, "+inventoryInvoiceTaxLastSyncKey +" TEXT NOT NULL, "+ alertMasterLastSyncKey +" TEXT NOT NULL, "+ routesStopsLastSyncKey+" TEXT NOT NULL); ");

			// Seeds row _id 1 with default settings XML, the about page address and the same fixed
			// string in every last-sync column. INSERT OR REPLACE overwrites that row instead of
			// failing when onCreate runs again, for example after onUpgrade. Values are matched to
			// this INSERT column list, not to the CREATE order. Nineteen columns are listed, and
			// the values are 1, the XML, the address and 6 + 7 + 3 = 16 sync strings, so adding a
			// column means adding one name here and one value below.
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

			// Alert definitions keyed by the text alert_type_id; inserting an existing id fails
			// unless a conflict clause is used.
			localSQLiteDatabase.execSQL("create table if not exists AlertMaster   " +
			" (alert_type_id text PRIMARY KEY, alert_name text  , alert_description text, alert_is_active text, alert_color text, alert_tone_name text  ); ");

			// Jobs keyed by an integer _id. Every other column, including dates, XML fragments and
			// comma-separated id lists, is stored as text.
			localSQLiteDatabase.execSQL("create table if not exists JOBTABLE (_id integer primary key, title text, status text, job text, ST text, service text, jd text, jt text, juser text, jimg text, jobpix text, description text, job_sign text, job_sign_desc text, job_last_start_date text, job_last_end_date text, job_sch_start_date text, job_sch_end_date text, job_priority text, project_name text, customer_name text, user_id text, grp_id text, project_xml text, customer_xml text, user_xml text, landmark_xml text, modifiedon text, last_Activity_time text, comma_separated_attachment_ids text, comma_separated_form_ids text, Customer_id text, job_assignee text, elapsed_time text)");

			// The audio, image and video tables share one layout: a text _id key, a file location,
			// a job id, an integer sync flag, a name and a URL.
			localSQLiteDatabase.execSQL("create table if not exists " + audiosTable + " (_id text primary key, AUDIOLOC text, ADATETIME text, a_status text, ajobid text, areqsync integer, audio_name text, audio_url text)");

			localSQLiteDatabase.execSQL("create table if not exists " + imagesTable + " (_id text primary key, IMAGELOC text, IDATETIME text, IIMG text, img_status text, ijobid text, ireqsync integer, image_name text, image_url text)");

			localSQLiteDatabase.execSQL("create table if not exists " + videosTable + " (_id text primary key, VIDEOLOC text, VDATETIME text, VIMG text, v_status text, vjobid text, vreqsync integer, video_name text, video_url text)");

			// Has the image table's columns but uses an AUTOINCREMENT integer key, and adds
			// job_sign as a blob column plus job_sign_desc.
			localSQLiteDatabase.execSQL("create table if not exists " + signatureTable + " (_id integer primary key autoincrement, IMAGELOC text, IDATETIME text, IIMG text, img_status text, ijobid text, ireqsync integer, image_name text, image_url text, job_sign blob, job_sign_desc text)");

			localSQLiteDatabase.execSQL("create table if not exists FORMSTORE (_ID integer primary key, NAME text, HTML text, fjobid integer, sendEmailEnabled text, sendLocationEnabled text, form_desc text, form_created_on text, ShowOnMobileFormsMenu text)");

			// Generated forms keyed by unique_id. _ID is an ordinary column, so many rows can
			// carry the same _ID; status and hit_attempts are integers.
			localSQLiteDatabase.execSQL("create table if not exists GENERATEDFORMTABLE (unique_id integer primary key, _ID integer, form_xml text, status integer, hit_attempts integer, form_mail text, fjobid integer, form_submitted_date text, submitted_form_name text)");

			localSQLiteDatabase.execSQL("create table if not exists FORMTABLE (_id integer primary key autoincrement, job_id text, form_xml text, form_mail text)");

			// Composite key (job_id, _ID), so each _ID can be linked once per job_id, and a second
			// insert of the same pair fails.
			localSQLiteDatabase.execSQL("create table if not exists JOB_FORM_REL (job_id text, _ID text, form_xml text, PRIMARY KEY (job_id, _ID))");

			localSQLiteDatabase.execSQL("create table if not exists EMAILTABLE (_id integer primary key autoincrement, form_mail text)");

			localSQLiteDatabase.execSQL("create table if not exists PROJECTTABLE (_id integer primary key, NAME text, DESCRIPTION text, ISACTIVE text)");

			// Composite key (_id, TYPE), so one _id can appear once for each TYPE value.
			localSQLiteDatabase.execSQL("create table if not exists USERSGROUPSTABLE (_id text, TYPE text, ICON text, NAME text, PRIMARY KEY (_id, TYPE))");

			localSQLiteDatabase.execSQL("create table if not exists CLIENTTABLE (_id integer primary key, NAME text, ADDRESS text, PHONE text, EMAIL text, ORGID text)");

			// Keyed by (_id, Start_DateTime), so one _id can have many intervals as long as their
			// start values differ.
			localSQLiteDatabase.execSQL("create table if not exists " + jobMultipleStartStopTable + " (_id text, Start_DateTime text, End_DateTime text, PRIMARY KEY (_id, Start_DateTime))");

			// IsDeleted defaults to -1 and Status to 0 when an insert leaves them out. uniqueReqId
			// is the key, while req_id is an ordinary column.
			localSQLiteDatabase.execSQL("create table if not exists InvoiceReq (uniqueReqId integer primary key, req_id integer, item_code text, description text, hours_or_units real, rate real, pricing_type_id text, jobid integer, pmtmode integer, to_invoice integer, item_id integer, gmt_date_time text, IsDeleted integer default -1, Status integer default 0, trans_on text)");

			// InvoiceMaster and InvoiceDetails have no primary key or unique constraint, so
			// duplicate rows are stored without error.
			localSQLiteDatabase.execSQL("create table if not exists InvoiceMaster (invoiceId integer, OrgID text, invoiceDate text, Status integer, description text, createdon text, createdby text, modifiedon text, modifiedby text, uniqueInvId integer, amount real, NoOfUsers integer)");

			localSQLiteDatabase.execSQL("create table if not exists InvoiceDetails (id integer, invoiceId integer, uniqueInvId integer, invoiceDate text, jobid integer, amount real, amtReceived real, req_id integer, uniqueReqId integer, createdon text)");

			localSQLiteDatabase.execSQL("create table if not exists InvoicePaymentTypes (pmtMode integer primary key, name text)");

			localSQLiteDatabase.execSQL("create table if not exists ItemCode (Id integer primary key, Itemcode text, Name text, Unitprice text, jobid text)");

			localSQLiteDatabase.execSQL("create table if not exists LabourWork (Id integer primary key, Itemcode text, Name text, Unitprice text, jobid text)");

			// desc is quoted because DESC is an SQL keyword, and queries on this column must quote
			// it the same way.
			localSQLiteDatabase.execSQL("create table if not exists MEMOS (_id text primary key, \"desc\" text, jobid text, sender text, date text)");

			// Single-column table, so each autofill string is stored once. Inserting one that
			// already exists raises a constraint error unless a conflict clause is used.
			localSQLiteDatabase.execSQL("create table if not exists AUTOFILLTEXT (autofill text primary key)");

			// Clients keyed by client_id, with position kept both as latLong and as separate
			// latitude and longitude text columns.
			localSQLiteDatabase.execSQL("create table if not exists clientList (client_id text primary key, name text, address text, email text, orgId text, latLong text, phone text, addressstreet text, city text, country text, zip text, corpPhone text, isActive text, description text, mobile text, state text, fname text, lname text, modifiedOn text, customerImage text, CustomerUniqueId text, parentcustomerid text, customerlocationtypeid text, locationtype text, latitude text, longitude text)");

			localSQLiteDatabase.execSQL("create table if not exists Routes (RouteUniqueID text primary key, RouteName text, RouteDesc text, RouteAlias text, IsActive text, CreatedBy text, CreatedOn text, ModifiedBy text, ModifiedOn text)");

			// Stops keyed by StopUniqueID, with RouteUniqueID as a plain column; radius is the
			// only real column and routeType is an integer.
			localSQLiteDatabase.execSQL("create table if not exists Stops (StopUniqueID text primary key, StopName text, StopDesc text, StopAlias text, RouteUniqueID text, SequenceNumber text, StopAudioText text, StopAudioURL text, Latitude text, Longitude text, IsActive text, CreatedBy text, CreatedOn text, ModifiedBy text, ModifiedOn text, Locations text, radius real, routeType integer)");

			localSQLiteDatabase.execSQL("create table if not exists RoutesStopsRelation (ID text primary key, StopId text, RouteId text, ArrivalTime text, DepartureTime text, Duration text, Sequence text, IsActive text, CreatedBy text, CreatedOn text, ModifiedBy text, ModifiedOn text)");

			localSQLiteDatabase.execSQL("create table if not exists InventoryCategory (id text primary key, name text, description text, parentId text, level text, isActive text, categoryuniqueid text, modifiedby text, modifiedon text, orgid text, parentuniqueid text, type text, typeid text)");

			localSQLiteDatabase.execSQL("create table if not exists InventoryManufacturer (id text primary key, name text, description text, isActive text, uniqueId text, modifiedOn text)");

			localSQLiteDatabase.execSQL("create table if not exists InventoryUnitofMeasure (id text primary key, measureTypeId text, name text, description text, isActive text, symbol text, modifiedOn text, pricingtypeid text)");

			localSQLiteDatabase.execSQL("create table if not exists InventoryDiscount (id text primary key, name text, Amount text, DiscountCouponCode text, Orgid text, description text, discountcode text, discounttype text, discounttypeid text, isactive text, maxusage text, modifiedon text, pricingtype text, pricingtypeid text, uniquediscountid text, uniqueusage text)");

			localSQLiteDatabase.execSQL("create table if not exists DiscountRel (id text primary key, DiscountTomasterid text, InventoryDiscountId text, discounttoid text, groupname text, inventorypartid text, isactive text)");

			localSQLiteDatabase.execSQL("create table if not exists InventoryTax (id text primary key, name text, description text, Taxamount text, orgid text, modifieodn text, isactive text, taxuniqueid text, taxtypeid text, TaxType text, pricingtypeid text, pricingtype text)");

			localSQLiteDatabase.execSQL("create table if not exists TaxRel (id text primary key, inventorypartid text, inventorytaxid text, isactive text)");

			localSQLiteDatabase.execSQL("create table if not exists InventoryPaymentTypes (paymentTypeId integer primary key, name text, createdby text, createdon text, modifiedby text, modifiedon text, orgId text, PaymentDescription text, isactive text)");

			localSQLiteDatabase.execSQL("create table if not exists InventoryParts (id integer primary key, Name text, ItemCode text, isactive text, modifieon text, invoicepartssalecodeid text, PurchasePrice text, invoicepartspurchasecodeid text, purchasecode text, description text, icon text, Barcode text, BarcodeValue text, UniqueBarcode text, Categoryid text, CategoryName text, Unitofmeasureid text, unitofmeasure text, manufacturerid text, manufacturer text, inventorytransactiontypeid text, inventorytransactiontype text, maxrentprice text, maxsaleprice real, uniquepartid text, pricingtypeid text, pricingtype text)");

			// Has no primary key, but uniqueinvoiceid is UNIQUE. A second invoice with the same
			// uniqueinvoiceid is rejected, while SQLite still accepts several rows whose
			// uniqueinvoiceid is null.
			localSQLiteDatabase.execSQL("create table if not exists InventoryInvoiceMaster (invoiceid text, invoicedate text, total text, statusid text, status text, description text, createdon text, createdby text, modifiedon text, modifiedby text, customerid text, customname text, uniqueinvoiceid text unique, invoicenumber text, duedate text, transactiontypeid text, transactiontypename text, fromtransactortypeid text, fromtransactortype text, fromTransactorID text, fromTransactor text, toTransactorTypeID text, toTransactorType text, toTransactorID text, toTransactor text, taxids text, taxname text, taxamount text, discountids text, discountname text, discountamount text, subtotal text, name text, CompanyName text)");

			// Keyed by uniquetransactionid rather than transactionid, so several rows may share a
			// transactionid.
			localSQLiteDatabase.execSQL("create table if not exists inventorytransaction (transactionid text, jobid text, jobname text, customerid text, Customername text, userid text, staff text, price real, quantity real, subtotal real, total real, inventorypartid text, inventorypartname text, pricingtypeid text, pricingtype text, description text, createdon text, createdby text, createdbyid text, modifiedby text, modifiedbyid text, modifiedon text, paymenttype text, paymenttypeid text, Status text, orgid text, uniquetransactionid text primary key, transactiontypeid text, transactiontypename text, fromtransactortypeid text, fromtransactortype text, fromTransactorID text, fromtransactor text, toTransactorTypeID text, toTransactorType text, toTransactorID text, toTransactor text, locationId text, DateOFissue text, DateOfreturn text, discountids text, discountamount real, taxids text, taxamount real, invoiceid text, uniqueinvid text)");

			localSQLiteDatabase.execSQL("create table if not exists inventorytransactionerror (id text primary key, transactionid text, uniquetransactionid text, typeid text, errorcodeid text, createdon text, erroronid text, invoiceid text, uniqueinvoiceid text, error text)");

		}
		catch (Exception e)
		{
			// Logs and rethrows so that SQLiteOpenHelper sees the failure and does not commit the
			// creation transaction.
			Logger.logError(DatabaseHelper.logTag, "onCreate ", "database", e);
			throw e;
		}
	}

	/**
	 * Ignores both version numbers and rebuilds the schema the same way from any old version: drop
	 * the tables, then run onCreate.
	 */
	@Override 
	public final void onUpgrade(SQLiteDatabase localObdb, int paramInt1, int paramInt2)
	{
		try
		{
            // IF EXISTS lets a table that is not on the device be skipped without error.
            // LOCATION_POINTS, LAST_LOCATION, EVENT, InventoryUnitofMeasure, DiscountRel, TaxRel
            // and InventoryInvoiceMaster are not dropped. onCreate's IF NOT EXISTS leaves their
            // existing columns and rows as they are.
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
			
			// ITEMLIST, and below it PARTS_TABLE, InvoiceStatuses, InvoiceQuotationsTypeMaster and
			// projectList, are dropped if present, but onCreate does not create them again.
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
			// Must run after all the drops, so the dropped tables are created again from the
			// current definitions and the settings row is reseeded.
			onCreate(localObdb);			
		}
		catch (SQLException localSQLException)
		{
			// Only SQLException is caught; it is logged and not rethrown, so the helper goes on to
			// record the new version even if some drops or creates did not run. Other exceptions
			// pass up to the caller.
			Logger.logError(DatabaseHelper.logTag, "onUpgrade() ", DatabaseHelper.databaseTag, localSQLException);
		}
	}
}
