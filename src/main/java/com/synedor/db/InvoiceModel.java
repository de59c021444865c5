/*
 * Stores invoices, their inventory transactions, per-table sync timestamps and autofill emails in
 * a local SQLite database, and turns stored rows into XML strings. Building an InvoiceModel sets
 * the static DatabaseHelper that every static query method reads, so an instance must exist before
 * any of them is called. Static methods read or write single settings or rows and return their
 * results directly. Instance load methods instead refill public parallel lists or string fields,
 * where index i in each list of one group comes from the same row. Most methods catch every
 * exception, log it through Logger, and return a default or leave state partly filled.
 */
package com.synedor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.synedor.common.PreferenceHelper;

import java.util.ArrayList;

public final class InvoiceModel {
	/**
	 * Static, so every instance shares one context, and each constructor call overwrites it.
	 */
	static Context		context;
	/**
	 * Shared handle used by every static method. It stays null until the first constructor call.
	 */
	static DatabaseHelper	database;
	/**
	 * This list and those through pricingTypeIds are refilled together by
	 * loadInventoryTransactionDetails and share indexes. This one holds uniquetransactionid
	 * values, not transactionid.
	 */
	public ArrayList				transactionIds;
	public ArrayList descriptions;
	public ArrayList prices;
	public ArrayList quantities;
	public ArrayList totals;
	public ArrayList partNames;
	public ArrayList discountAmounts;
	public ArrayList taxAmounts;
	/**
	 * taxIdLists and discountIdLists belong to the loadInvoiceDetails group, not to the
	 * transaction lists declared around them.
	 */
	public ArrayList taxIdLists;
	public ArrayList discountIdLists;
	public ArrayList pricingTypeIds;
	/**
	 * These five payment lists are refilled together by loadPaymentTransactionDetails. Entry i of
	 * each comes from the same row.
	 */
	public ArrayList paymentTransactionIds;
	public ArrayList paymentDescriptions;
	public ArrayList paymentTotals;
	public ArrayList paymentTypeIds;
	public ArrayList paymentTypes;
	/**
	 * Refilled by loadAutoFillEmails, one entry per AUTOFILLTEXT row.
	 */
	public ArrayList autoFillEmails;
	/**
	 * This list and those through invoiceExtras are reset by loadInvoiceDetails. Their order
	 * follows that method's sortBy argument.
	 */
	public ArrayList statusIds;
	public ArrayList customerNames;
	public ArrayList invoiceNumbers;
	public ArrayList invoiceDates;
	public ArrayList invoiceIds;
	public ArrayList modifiedOnDates;
	public ArrayList invoiceTotals;
	public ArrayList uniqueInvoiceIds;
	public ArrayList invoiceExtras;
	/**
	 * Set by loadCustomerNameAndId from the current job's row.
	 */
	public String jobCustomerName;
	public String jobCustomerId;
	/**
	 * These six strings, through dueDate, are set by loadInvoiceDetailsWithUniqueInvoiceId. They
	 * keep their earlier values when no invoice row matches.
	 */
	public String invoiceCustomerId;
	public String invoiceCustomerName;
	public String invoiceId;
	public String invoiceDate;
	public String invoiceNumber;
	public String dueDate;

	/**
	 * Writes both static fields, so the most recent construction decides which context and helper
	 * every instance and static method uses.
	 */
	public InvoiceModel(Context context)
	{
		this.context = context;
		database = DatabaseHelper.getInstance(context);
	}

	/**
	 * Reads inventory_invoice_last_sync's sibling column inventory_transaction_last_sync from
	 * APP_SETTINGS. The result comes from the first row only, and "1/1/1900" is returned when the
	 * table has no rows or the query throws.
	 */
	public static String getLastSyncDateForInventoryTransactions()
	{
		String lastSyncDate;

		// The fallback is replaced only when moveToFirst finds a row.
		lastSyncDate = "1/1/1900";

		try
		{
			// Any APP_SETTINGS rows after the first are ignored, matching the setters, which write
			// every row alike.
			Cursor localCursor = database.rawQuery("SELECT inventory_transaction_last_sync FROM APP_SETTINGS");
			if (localCursor.moveToFirst())
			{
				lastSyncDate = localCursor.getString(0);
			}
			localCursor.close();
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getLastSyncDateForInventoryTransactions", "InvoiceModel", e);
		}

		return lastSyncDate;
	}

	/**
	 * Same pattern as the transaction getter, reading inventory_invoice_last_sync with the same
	 * "1/1/1900" fallback.
	 */
	public static String getLastSyncDateForInventoryInvoice()
	{
		String lastSyncDate;

		lastSyncDate = "1/1/1900";

		try
		{
			Cursor localCursor = database.rawQuery("SELECT inventory_invoice_last_sync FROM APP_SETTINGS");
			if (localCursor.moveToFirst())
			{
				lastSyncDate = localCursor.getString(0);
			}
			localCursor.close();
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getLastSyncDateForInventoryInvoice", "InvoiceModel", e);
		}

		return lastSyncDate;
	}

	/**
	 * Reads inventory_invoice_tax_last_sync from the first APP_SETTINGS row, falling back to
	 * "1/1/1900".
	 */
	public static String getLastSyncDateForInventoryInvoiceTax()
	{
		String lastSyncDate;

		lastSyncDate = "1/1/1900";

		try
		{
			Cursor localCursor = database.rawQuery("SELECT inventory_invoice_tax_last_sync FROM APP_SETTINGS");
			if (localCursor.moveToFirst())
			{
				lastSyncDate = localCursor.getString(0);
			}
			localCursor.close();
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getLastSyncDateForInventoryInvoiceTax", "InvoiceModel", e);
		}

		return lastSyncDate;
	}

	/**
	 * Reads inventory_invoice_manufacture_last_sync from the first APP_SETTINGS row, falling back
	 * to "1/1/1900".
	 */
	public static String getLastSyncDateForInventoryInvoiceManufacture()
	{
		String lastSyncDate;

		lastSyncDate = "1/1/1900";

		try
		{
			Cursor localCursor = database.rawQuery("SELECT inventory_invoice_manufacture_last_sync FROM APP_SETTINGS");
			if (localCursor.moveToFirst())
			{
				lastSyncDate = localCursor.getString(0);
			}
			localCursor.close();
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getLastSyncDateForInventoryInvoiceManufacture", "InvoiceModel", e);
		}

		return lastSyncDate;
	}

	/**
	 * Reads inventory_invoice_category_last_sync from the first APP_SETTINGS row, falling back to
	 * "1/1/1900".
	 */
	public static String getLastSyncDateForInventoryInvoiceCategory()
	{
		String lastSyncDate;

		lastSyncDate = "1/1/1900";

		try
		{
			Cursor localCursor = database.rawQuery("SELECT inventory_invoice_category_last_sync FROM APP_SETTINGS");
			if (localCursor.moveToFirst())
			{
				lastSyncDate = localCursor.getString(0);
			}
			localCursor.close();
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getLastSyncDateForInventoryInvoiceCategory", "InvoiceModel", e);
		}

		return lastSyncDate;
	}

	/**
	 * Reads inventory_invoice_parts_last_sync from the first APP_SETTINGS row, falling back to
	 * "1/1/1900".
	 */
	public static String getLastSyncDateForInventoryInvoiceParts()
	{
		String lastSyncDate;

		lastSyncDate = "1/1/1900";

		try
		{
			Cursor localCursor = database.rawQuery("SELECT inventory_invoice_parts_last_sync FROM APP_SETTINGS");
			if (localCursor.moveToFirst())
			{
				lastSyncDate = localCursor.getString(0);
			}
			localCursor.close();
		}

		catch (Exception e)
		{
			// Errors here are logged under the tag getLastSyncDateForInventoryPartsService, so
			// search logs by that name.
			Logger.logError("InvoiceModel", "getLastSyncDateForInventoryPartsService", "InvoiceModel", e);
		}

		return lastSyncDate;
	}

	/**
	 * Reads clients_last_sync from the first APP_SETTINGS row, falling back to "1/1/1900".
	 */
	public static String getLastSyncDateForCustomer()
	{
		String lastSyncDate;

		lastSyncDate = "1/1/1900";

		try
		{
			Cursor localCursor = database.rawQuery("SELECT clients_last_sync FROM APP_SETTINGS");
			if (localCursor.moveToFirst())
			{
				lastSyncDate = localCursor.getString(0);
			}
			localCursor.close();
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getLastSyncDateForCustomer", "InvoiceModel", e);
		}

		return lastSyncDate;
	}

	/**
	 * The UPDATE has no WHERE clause, so every APP_SETTINGS row gets the value, and the matching
	 * getter reads it back from the first row. The text is substituted between single quotes, so a
	 * value X becomes SET inventory_transaction_last_sync = 'X'.
	 */
	public static void updateLastSyncDateForInventoryTransaction(String lastSync)
	{
		try
		{
			String sql = "UPDATE APP_SETTINGS SET inventory_transaction_last_sync = '@inventory_transaction_last_sync'".replaceAll("@inventory_transaction_last_sync", lastSync);
			database.executeSql(sql);
		}

		catch (Exception e)
		{
			// Errors are logged under the name updateLastSyncDateForInventoryInvoice, the same tag
			// the next method uses.
			Logger.logError("InvoiceModel", "updateLastSyncDateForInventoryInvoice", "InvoiceModel", e);
		}
	}

	/**
	 * Writes inventory_invoice_last_sync on every APP_SETTINGS row, quoting the given text as-is.
	 */
	public static void updateLastSyncDateForInventoryInvoice(String lastSync)
	{
		try
		{
			String sql = "UPDATE APP_SETTINGS SET inventory_invoice_last_sync = '@inventory_invoice_last_sync'".replaceAll("@inventory_invoice_last_sync", lastSync);
			database.executeSql(sql);
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "updateLastSyncDateForInventoryInvoice", "InvoiceModel", e);
		}
	}

	/**
	 * Writes inventory_invoice_tax_last_sync on every APP_SETTINGS row.
	 */
	public static void updateLastSyncDateForInventoryInvoiceTax(String lastSync)
	{
		try
		{
			String sql = "UPDATE APP_SETTINGS SET inventory_invoice_tax_last_sync = '@inventory_invoice_tax_last_sync'".replaceAll("@inventory_invoice_tax_last_sync", lastSync);
			database.executeSql(sql);
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "updateLastSyncDateForInventoryInvoiceTax", "InvoiceModel", e);
		}
	}

	/**
	 * Writes inventory_invoice_discount_last_sync on every APP_SETTINGS row, by the same text
	 * substitution as the other setters.
	 */
	public static void updateLastSyncDateForInventoryInvoiceDiscount(String lastSync)
	{
		try
		{
			String sql = "UPDATE APP_SETTINGS SET inventory_invoice_discount_last_sync = '@inventory_invoice_discount_last_sync'".replaceAll("@inventory_invoice_discount_last_sync", lastSync);
			database.executeSql(sql);
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "updateLastSyncDateForInventoryInvoiceDiscount", "InvoiceModel", e);
		}
	}

	/**
	 * Writes inventory_invoice_manufacture_last_sync on every APP_SETTINGS row.
	 */
	public static void updateLastSyncDateForInventoryInvoiceManufacture(String lastSync)
	{
		try
		{
			String sql = "UPDATE APP_SETTINGS SET inventory_invoice_manufacture_last_sync = '@inventory_invoice_manufacture_last_sync'".replaceAll("@inventory_invoice_manufacture_last_sync", lastSync);
			database.executeSql(sql);
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "updateLastSyncDateForInventoryInvoiceManufacture", "InvoiceModel", e);
		}
	}

	/**
	 * Writes inventory_invoice_category_last_sync on every APP_SETTINGS row.
	 */
	public static void updateLastSyncDateForInventoryInvoiceCategory(String lastSync)
	{
		try
		{
			String sql = "UPDATE APP_SETTINGS SET inventory_invoice_category_last_sync = '@inventory_invoice_category_last_sync'".replaceAll("@inventory_invoice_category_last_sync", lastSync);
			database.executeSql(sql);
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "updateLastSyncDateForInventoryInvoiceCategory", "InvoiceModel", e);
		}
	}

	/**
	 * Writes inventory_invoice_parts_last_sync on every APP_SETTINGS row.
	 */
	public static void updateLastSyncDateForInventoryInvoiceParts(String lastSync)
	{
		try
		{
			String sql = "UPDATE APP_SETTINGS SET inventory_invoice_parts_last_sync = '@inventory_invoice_parts_last_sync'".replaceAll("@inventory_invoice_parts_last_sync", lastSync);
			database.executeSql(sql);
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "updateLastSyncDateForInventoryInvoiceParts", "InvoiceModel", e);
		}
	}

	/**
	 * Writes clients_last_sync on every APP_SETTINGS row; getLastSyncDateForCustomer reads it
	 * back.
	 */
	public static void updateLastSyncDateForCustomer(String lastSync)
	{
		try
		{
			String sql = "UPDATE APP_SETTINGS SET clients_last_sync = '@clients_last_sync'".replaceAll("@clients_last_sync", lastSync);
			database.executeSql(sql);
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "updateLastSyncDateForCustomer", "InvoiceModel", e);
		}
	}

	/**
	 * Counts invoices by fetching every InventoryInvoiceMaster row and asking the cursor for its
	 * size. Any error leaves the count at 0.
	 */
	public static int getInvoiceCount()
	{
		int invoicecCount;
		invoicecCount = 0;

		try
		{
			Cursor localCursor = database.rawQuery("SELECT * from InventoryInvoiceMaster");
			invoicecCount = localCursor.getCount();
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getInvoiceCount", "InvoiceModel", e);
		}

		return invoicecCount;
	}

	/**
	 * Returns true when at least one open, non-type-6 transaction exists for this invoice and
	 * part. The loop reads each transactionid but discards it, so only the presence of rows
	 * decides the result.
	 */
	public static boolean checkInventoryTransaction(String uniqueInvoiceId, String inventoryPartId)
	{
		boolean recordFound = false;

		try
		{
			// IfNULL turns a null status into 0, so rows without a status count as open; only
			// status 3 is excluded.
			String localSql = "select transactionid from inventorytransaction where uniqueinvid='@uniqueInvoiceId' and inventorypartid='@inventoryPartId' and transactiontypeid != '6' and IfNULL(status,0)<>3 ".replaceAll("@uniqueInvoiceId", uniqueInvoiceId).replaceAll("@inventoryPartId", inventoryPartId);
			Cursor localCursor = database.rawQuery(localSql);

			while (localCursor.moveToNext())
			{
				localCursor.getString(localCursor.getColumnIndex("transactionid"));
				recordFound = true;
			}

			localCursor.close();
		}

		catch (SQLException e)
		{
			Logger.logError("InvoiceModel", "checkInventoryTransaction", "InvoiceModel", e);
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "checkInventoryTransaction", "InvoiceModel", e);
		}

		return recordFound;
	}

	/**
	 * Example: quantity 2 and total 10 for transaction u1 on part p of invoice i. Row u1 ends with
	 * quantity 2.0 and total 10.0. Another open row of p with quantity 3 and total 15 ends with
	 * 5.0 and 25.0. Rows with status 3, or for other parts or invoices, are untouched.
	 */
	public static void updateInventoryTransaction(String uniqueId, float quantity, float totalAmount, String uniqueInvoiceId, String partId)
	{
		try
		{
			// The row of the given transaction gets the new values; other open rows of the same part get them added
			String localSql = "update inventorytransaction set quantity=case when uniquetransactionid='@uniquetransactionid' then @quantity else ifnull(quantity,0)+ @quantity end, total=case when uniquetransactionid='@uniquetransactionid' then @total else ifnull(total,0)+ @total end, discountamount=case when uniquetransactionid='@uniquetransactionid' then @discountamount else ifnull(discountamount,0)+ @discountamount end, taxamount=case when uniquetransactionid='@uniquetransactionid' then @taxamount else ifnull(taxamount,0)+ @taxamount end where uniqueinvid='@invoiceid' and inventoryPartId='@inventorypartid' and ifnull(status,0)<>3";
			// Each placeholder occurs several times in the template, and replaceAll fills every
			// occurrence. Floats become Java text, e.g. 2.5f gives 2.5.
			localSql = localSql.replaceAll("@uniquetransactionid", uniqueId).replaceAll("@quantity", String.valueOf(quantity));
			localSql = localSql.replaceAll("@total", String.valueOf(totalAmount));
			// Discount and tax are written as 0.0 on the target row. On other rows, adding 0.0
			// leaves the amounts unchanged except that a null becomes 0.0 through ifnull.
			localSql = localSql.replaceAll("@discountamount", String.valueOf(0.0F));
			localSql = localSql.replaceAll("@taxamount", String.valueOf(0.0F));
			localSql = localSql.replaceAll("@invoiceid", uniqueInvoiceId).replaceAll("@inventorypartid", partId);
			database.executeSql(localSql);
		}

		catch (SQLException e)
		{
			Logger.logError("InvoiceModel", "updateInventoryTransaction", "InvoiceModel", e);
		}
		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "updateInventoryTransaction", "InvoiceModel", e);
		}
	}

	/**
	 * Matches on uniquetransactionid alone, regardless of status or type. No matching row is not
	 * an error.
	 */
	public static void deleteFromInventoryTransaction(String uniqId)
	{
		try
		{
			String sql = "DELETE FROM inventorytransaction where uniquetransactionid = '@uniquetransactionid'".replaceAll("@uniquetransactionid", uniqId);
			database.executeSql(sql);
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "deleteFromInventoryTransaction", "InvoiceModel", e);
		}
	}

	/**
	 * Builds one pricing element per inventorytransaction row of the invoice, whatever its status
	 * or type, wrapped in <xml>. No rows gives "<xml></xml>". The status argument is written into
	 * every element in place of each row's own status. This method has no try, so a query failure
	 * or a null database reaches the caller.
	 */
	public static String buildPricingXml(String uniqInvId, int status)
	{
		String pricingXml = "";
		pricingXml += "<xml>";
		String sql = "select * from inventorytransaction where uniqueinvid = '@uniqInvId'".replaceAll("@uniqInvId", uniqInvId);
		Cursor transCursor = database.rawQuery(sql);
		while (transCursor.moveToNext())
		{
			pricingXml += "<pricing>";
			String transId = transCursor.getString(transCursor.getColumnIndex("transactionid"));
			// A missing id goes out as -1. That covers null, or the empty string
			// insertInventoryTransaction stores.
			if (transId == null || transId.equalsIgnoreCase(""))
			{
				pricingXml += "<transactionId>-1</transactionId>";
			}
			else
			{
				pricingXml += "<transactionId>" + transId + "</transactionId>";
			}
			pricingXml += "<jobId>-1</jobId>";
			// The preference value under AUserID is read afresh for userId, createdby and
			// modifiedby on every row.
			pricingXml += "<userId>" + PreferenceHelper.getValue("AUserID") + "</userId>";
			// Java string concatenation renders a null column as the text "null" in the element.
			pricingXml += "<customerID>" + transCursor.getString(transCursor.getColumnIndex("customerid")) + "</customerID>";
			pricingXml += "<rate>" + transCursor.getString(transCursor.getColumnIndex("price")) + "</rate>";
			pricingXml += "<hoursorunits>" + transCursor.getString(transCursor.getColumnIndex("quantity")) + "</hoursorunits>";
			pricingXml += "<inventoryPartId>" + transCursor.getString(transCursor.getColumnIndex("inventorypartid")) + "</inventoryPartId>";
			pricingXml += "<pricingTypeID>" + transCursor.getString(transCursor.getColumnIndex("pricingtypeid")) + "</pricingTypeID>";
			pricingXml += "<desc>" + transCursor.getString(transCursor.getColumnIndex("description")) + "</desc>";
			pricingXml += "<modifiedon>" + transCursor.getString(transCursor.getColumnIndex("modifiedon")) + "</modifiedon>";
			// The transon element carries this fixed literal for every row, not a stored column.
			String synDateTime = "07/01/2014 02:00:00";
			pricingXml += "<transon>" + synDateTime + "</transon>";
			pricingXml += "<paymentTypeId>" + transCursor.getString(transCursor.getColumnIndex("paymenttypeid")) + "</paymentTypeId>";
			pricingXml += "<statusid>" + status + "</statusid>";
			pricingXml += "<uniqueinvid>" + transCursor.getString(transCursor.getColumnIndex("uniqueinvid")) + "</uniqueinvid>";
			pricingXml += "<invoiceid>" + transCursor.getString(transCursor.getColumnIndex("invoiceid")) + "</invoiceid>";
			pricingXml += "<uniqueid>" + transCursor.getString(transCursor.getColumnIndex("uniquetransactionid")) + "</uniqueid>";
			pricingXml += "<transactionTypeId>" + transCursor.getString(transCursor.getColumnIndex("transactiontypeid")) + "</transactionTypeId>";
			pricingXml += "<fromTransactorTypeID>" + transCursor.getString(transCursor.getColumnIndex("fromtransactortypeid")) + "</fromTransactorTypeID>";
			pricingXml += "<fromTransactorID>" + transCursor.getString(transCursor.getColumnIndex("fromTransactorID")) + "</fromTransactorID>";
			pricingXml += "<toTransactorTypeID>" + transCursor.getString(transCursor.getColumnIndex("toTransactorTypeID")) + "</toTransactorTypeID>";
			pricingXml += "<toTransactorID>" + transCursor.getString(transCursor.getColumnIndex("toTransactorID")) + "</toTransactorID>";
			// locationId, uniquePartId and jobId are constant -1, and the issue, return and
			// created dates are sent empty.
			pricingXml += "<locationId>-1</locationId>";
			pricingXml += "<dateOfIssue></dateOfIssue>";
			pricingXml += "<dateOfReturn></dateOfReturn>";
			pricingXml += "<uniquePartId>-1</uniquePartId>";
			pricingXml += "<isForceUpdate>0</isForceUpdate>";
			String discountIds = transCursor.getString(transCursor.getColumnIndex("discountids"));
			// A non-empty list gets a trailing bar: "3|5" becomes "3|5|". Null and empty values
			// are left alone, so a null goes out as "null".
			if (discountIds != null && !discountIds.equalsIgnoreCase(""))
			{
				discountIds += "|";
			}
			pricingXml += "<discountids>" + discountIds + "</discountids>";
			pricingXml += "<discountamount>" + transCursor.getString(transCursor.getColumnIndex("discountamount")) + "</discountamount>";
			pricingXml += "<taxids>" + transCursor.getString(transCursor.getColumnIndex("taxids")) + "</taxids>";
			pricingXml += "<createdon></createdon>";
			pricingXml += "<createdby>" + PreferenceHelper.getValue("AUserID") + "</createdby>";
			pricingXml += "<modifiedby>" + PreferenceHelper.getValue("AUserID") + "</modifiedby>";
			pricingXml += "</pricing>";

		}
		pricingXml += "</xml>";
		return pricingXml;
	}

	public static void insertAutoFillEmail(String email)
	{
		try
		{
			String autoFillSql = "insert or replace into AUTOFILLTEXT(autofill) VALUES ('" + email.replace("'", "''") + "')";
			database.executeSql(autoFillSql);
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "insertAutoFillEmailIDS", "InvoiceModel", e);
		}
	}

	/** The values to bind to a statement's ? marks, each as the text it had when joined into the SQL. */
	private static Object[] texts(Object... values)
	{
		Object[] texts = new Object[values.length];
		for (int i = 0; i < values.length; i++)
		{
			// String.valueOf turns a null element into the text "null" rather than SQL NULL, and
			// 2.5f into "2.5". The array keeps argument order, so values fill the ? marks by
			// position.
			texts[i] = String.valueOf(values[i]);
		}
		return texts;
	}

	/**
	 * Returns one transIds wrapper. Its trans element lists the invoice's transactions, e.g. rows
	 * (7, u1) and ("", u2) give "7|u1,-1|u2". If no master row matches, the result is
	 * "<transIds><transId></transId></transIds>". Several matching master rows would each append
	 * their elements inside the same transId, repeating the full trans list. This method has no
	 * try, so query errors propagate.
	 */
	public static String buildTransactionIdsXml(String uniqInvId)
	{
		String transactionIds;
		transactionIds = "";
		String sql = "select * from inventorytransaction where uniqueinvid = '@uniqInvId'".replaceAll("@uniqInvId", uniqInvId);
		Cursor transCursor = database.rawQuery(sql);
		// Each transaction adds its "id|uniqueid" pair; the pairs are comma-separated.
		while (transCursor.moveToNext())
		{
			// A comma is added only before the second and later pairs, so the list never starts
			// with one.
			if (!transactionIds.equals(""))
			{
				transactionIds += ",";
			}
			String trans = transCursor.getString(transCursor.getColumnIndex("transactionid"));
			// An empty transactionid, as insertInventoryTransaction stores, becomes -1, matching
			// buildPricingXml.
			if (trans.equalsIgnoreCase(""))
			{
				transactionIds += "-1" + "|" + transCursor.getString(transCursor.getColumnIndex("uniquetransactionid"));
			}
			else
			{
				transactionIds += transCursor.getString(transCursor.getColumnIndex("transactionid")) + "|" + transCursor.getString(transCursor.getColumnIndex("uniquetransactionid"));
			}
		}
		String invoiceXml = "";
		invoiceXml += "<transIds>";
		invoiceXml += "<transId>";
		// The master row is found by uniqueinvoiceid, the same value the transactions carry in
		// uniqueinvid.
		String invoiceSql = "select * from InventoryInvoiceMaster where uniqueinvoiceid = '@uniqueinvoiceid'".replaceAll("@uniqueinvoiceid", uniqInvId);
		Cursor invoiceCursor = database.rawQuery(invoiceSql);
		while (invoiceCursor.moveToNext())
		{
			invoiceXml += "<invoiceid>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("invoiceid")) + "</invoiceid>";
			invoiceXml += "<trans>" + transactionIds + "</trans>";
			invoiceXml += "<uniqInvId>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("uniqueinvoiceid")) + "</uniqInvId>";
			invoiceXml += "<status>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("statusid")) + "</status>";
			invoiceXml += "<invoiceNumber>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("invoicenumber")) + "</invoiceNumber>";
			invoiceXml += "<dueDate>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("duedate")) + "</dueDate>";
			invoiceXml += "<invoiceDate>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("invoicedate")) + "</invoiceDate>";
			invoiceXml += "<taxids>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("taxids")) + "</taxids>";
			invoiceXml += "<taxamount>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("taxamount")) + "</taxamount>";
			invoiceXml += "<discountids>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("discountids")) + "</discountids>";
			invoiceXml += "<discountamount>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("discountamount")) + "</discountamount>";
			// isdiscountverified, isForceUpdate and isActive are constants, while the ids and
			// amounts come from the master row.
			invoiceXml += "<isdiscountverified>1</isdiscountverified>";
			invoiceXml += "<transactionTypeId>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("transactiontypeid")) + "</transactionTypeId>";
			invoiceXml += "<createdby>" + PreferenceHelper.getValue("AUserID") + "</createdby>";
			invoiceXml += "<createdon></createdon>";
			invoiceXml += "<modifiedby>" + PreferenceHelper.getValue("AUserID") + "</modifiedby>";
			invoiceXml += "<modifiedOn>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("modifiedon")) + "</modifiedOn>";
			invoiceXml += "<fromTransactorTypeID>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("fromtransactortypeid")) + "</fromTransactorTypeID>";
			invoiceXml += "<toTransactorTypeID>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("toTransactorTypeID")) + "</toTransactorTypeID>";
			invoiceXml += "<toTransactorID>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("toTransactorID")) + "</toTransactorID>";
			invoiceXml += "<fromTransactorID>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("fromTransactorID")) + "</fromTransactorID>";
			invoiceXml += "<Customerid>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("customerid")) + "</Customerid>";
			invoiceXml += "<isForceUpdate>0</isForceUpdate>";
			invoiceXml += "<description>" + invoiceCursor.getString(invoiceCursor.getColumnIndex("description")) + "</description>";
			invoiceXml += "<isActive>1</isActive>";
		}
		invoiceXml += "</transId>";
		invoiceXml += "</transIds>";
		return invoiceXml;
	}

	/**
	 * When several rows share the unique id, the fields end with the last row's values. Cursor
	 * errors are logged and leave the fields as they were.
	 */
	public final void loadInvoiceDetailsWithUniqueInvoiceId(String uniqueInvoiceId)
	{
		try
		{
			String sqlQuery = "select * from InventoryInvoiceMaster where uniqueinvoiceid = '@uniqueinvoiceid'".replaceAll("@uniqueinvoiceid", uniqueInvoiceId);
			Cursor invoiceCursor = database.rawQuery(sqlQuery);

			while (invoiceCursor.moveToNext())
			{
				invoiceNumber = invoiceCursor.getString(invoiceCursor.getColumnIndex("invoicenumber"));
				invoiceId = invoiceCursor.getString(invoiceCursor.getColumnIndex("invoiceid"));
				invoiceCustomerId = invoiceCursor.getString(invoiceCursor.getColumnIndex("customerid"));
				invoiceCustomerName = invoiceCursor.getString(invoiceCursor.getColumnIndex("customname"));
				invoiceDate = invoiceCursor.getString(invoiceCursor.getColumnIndex("invoicedate"));
				dueDate = invoiceCursor.getString(invoiceCursor.getColumnIndex("duedate"));
			}
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getInvoiceDetailsWithUniqueInvoiceID", "InvoiceModel", e);
		}
	}

	/**
	 * Looks up JOBTABLE by the _id that SplashActivity.getJobId returns. The customer fields keep
	 * their earlier values if no job row matches.
	 */
	public final void loadCustomerNameAndId()
	{
		try
		{
			String sqlQuery = "select * from JOBTABLE where _id = '@jobID'".replaceAll("@jobID", SplashActivity.getJobId());
			Cursor jobCursor = database.rawQuery(sqlQuery);

			while (jobCursor.moveToNext())
			{
				jobCustomerName = jobCursor.getString(jobCursor.getColumnIndex("customer_name"));
				jobCustomerId = jobCursor.getString(jobCursor.getColumnIndex("customer_id"));
			}
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getCustomerNameAndCustomerID", "InvoiceModel", e);
		}
	}

	/**
	 * A new list is created on each call, so references taken from an earlier call keep the old
	 * entries. An error midway leaves the list partly filled.
	 */
	public final void loadAutoFillEmails()
	{
		try
		{
			autoFillEmails = new ArrayList();
			String autofillSql = "select * from AUTOFILLTEXT";
			Cursor autoFillCursor;
			autoFillCursor = database.rawQuery(autofillSql);
			while (autoFillCursor.moveToNext())
			{
				autoFillEmails.add(autoFillCursor.getString(autoFillCursor.getColumnIndex("autofill")));
			}
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getAutoFillEmailID", "InvoiceModel", e);
		}
	}

	/**
	 * All eleven lists are reset before the query, so a failure leaves them empty or partly
	 * filled. A null sortBy throws inside the try and is only logged.
	 */
	public final void loadInvoiceDetails(String sortBy)
	{
		try
		{
			statusIds = new ArrayList();
			customerNames = new ArrayList();
			invoiceNumbers = new ArrayList();
			invoiceDates = new ArrayList();
			invoiceExtras = new ArrayList();
			invoiceTotals = new ArrayList();
			uniqueInvoiceIds = new ArrayList();
			invoiceIds = new ArrayList();
			discountIdLists = new ArrayList();
			taxIdLists = new ArrayList();
			modifiedOnDates = new ArrayList();
			String sortSql = "";

			// Matching ignores case, so "Status" and "status" both sort by statusid descending. A
			// value not in this chain leaves sortSql empty, and the ORDER BY clause gets no
			// expression.
			if (sortBy.equalsIgnoreCase("status"))
			{
				sortSql = "statusid desc";
			}
			else if (sortBy.equalsIgnoreCase("customer"))
			{
				// NOCASE makes company names compare without regard to letter case, so "acme" and
				// "Acme" sort together.
				sortSql = "CompanyName COLLATE NOCASE asc";
			}
			else if (sortBy.equalsIgnoreCase("number"))
			{
				sortSql = "invoicenumber asc";
			}
			else if (sortBy.equalsIgnoreCase("date_asc"))
			{
				sortSql = "invoicedate asc";
			}
			else if (sortBy.equalsIgnoreCase("latest_first"))
			{
				// Ordering uses the stored uniqueinvoiceid values, compared as SQLite compares
				// that column's contents.
				sortSql = "uniqueinvoiceid desc";
			}
			else if (sortBy.equalsIgnoreCase("date_desc"))
			{
				sortSql = "invoicedate desc";
			}

			// The chosen fragment is pasted directly after ORDER BY.
			String invoiceSql = "SELECT * from InventoryInvoiceMaster order by @sortSql".replaceAll("@sortSql", sortSql);
			Cursor invoiceCursor = database.rawQuery(invoiceSql);

			while (invoiceCursor.moveToNext())
			{
				statusIds.add(invoiceCursor.getString(invoiceCursor.getColumnIndex("statusid")));
				invoiceIds.add(invoiceCursor.getString(invoiceCursor.getColumnIndex("invoiceid")));
				customerNames.add(invoiceCursor.getString(invoiceCursor.getColumnIndex("customname")));
				invoiceNumbers.add(invoiceCursor.getString(invoiceCursor.getColumnIndex("invoicenumber")));
				invoiceDates.add(invoiceCursor.getString(invoiceCursor.getColumnIndex("invoicedate")));
				invoiceTotals.add(invoiceCursor.getString(invoiceCursor.getColumnIndex("total")));
				uniqueInvoiceIds.add(invoiceCursor.getString(invoiceCursor.getColumnIndex("uniqueinvoiceid")));
				taxIdLists.add(invoiceCursor.getString(invoiceCursor.getColumnIndex("taxids")));
				discountIdLists.add(invoiceCursor.getString(invoiceCursor.getColumnIndex("discountids")));
				modifiedOnDates.add(invoiceCursor.getString(invoiceCursor.getColumnIndex("modifiedon")));
			}
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getInvoiceDetails", "InvoiceModel", e);
		}
	}

	/**
	 * Refills the five payment lists from rows of the invoice with transactiontypeid 6. The inner
	 * catch logs query and cursor errors; the outer one covers list creation.
	 */
	public final void loadPaymentTransactionDetails(String uniqueInvoiceId)
	{
		try
		{
			paymentTotals = new ArrayList();
			paymentTypeIds = new ArrayList();
			paymentTypes = new ArrayList();
			paymentTransactionIds = new ArrayList();
			paymentDescriptions = new ArrayList();

			try
			{
				// In SQL, Status != 3 is not true for a null Status, so rows without a status are
				// skipped here. checkInventoryTransaction, by contrast, counts them through
				// IfNULL.
				String localSql = "select * from inventorytransaction where uniqueinvid = '@uniqueInvoiceId' and transactiontypeid = '6' and Status != 3".replaceAll("@uniqueInvoiceId", uniqueInvoiceId);
				Cursor localCursor = database.rawQuery(localSql);

				while (localCursor.moveToNext())
				{
					// Totals are read with getFloat and stored as boxed Float. The other columns
					// are kept as strings.
					paymentTotals.add(localCursor.getFloat(localCursor.getColumnIndex("total")));
					paymentTypeIds.add(localCursor.getString(localCursor.getColumnIndex("paymenttypeid")));
					paymentTypes.add(localCursor.getString(localCursor.getColumnIndex("paymenttype")));
					paymentTransactionIds.add(localCursor.getString(localCursor.getColumnIndex("uniquetransactionid")));
					paymentDescriptions.add(localCursor.getString(localCursor.getColumnIndex("description")));
				}

				localCursor.close();
			}

			catch (SQLException e)
			{
				Logger.logError("InvoiceModel", "getPaymentTransactionDetails", "InvoiceModel", e);
			}

			catch (Exception e)
			{
				Logger.logError("InvoiceModel", "getPaymentTransactionDetails", "InvoiceModel", e);
			}
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getPaymentTransactionDetails", "InvoiceModel", e);
		}
	}

	/**
	 * Refills the nine line-item lists from rows of the invoice with transactiontypeid 2 and a
	 * non-null Status other than 3.
	 */
	public final void loadInventoryTransactionDetails(String uniqueInvoiceId)
	{
		try
		{
			discountAmounts = new ArrayList();
			partNames = new ArrayList();
			quantities = new ArrayList();
			prices = new ArrayList();
			taxAmounts = new ArrayList();
			pricingTypeIds = new ArrayList();
			totals = new ArrayList();
			transactionIds = new ArrayList();
			descriptions = new ArrayList();

			try
			{
				String localSql = "select * from inventorytransaction where uniqueinvid = '@uniqueInvoiceId' and transactiontypeid = '2' and Status != 3 ".replaceAll("@uniqueInvoiceId", uniqueInvoiceId);
				Cursor localCursor = database.rawQuery(localSql);

				while (localCursor.moveToNext())
				{
					// Amounts, quantities, prices and totals are stored as Float, while ids, names
					// and descriptions stay strings.
					discountAmounts.add(localCursor.getFloat(localCursor.getColumnIndex("discountamount")));
					partNames.add(localCursor.getString(localCursor.getColumnIndex("inventorypartname")));
					quantities.add(localCursor.getFloat(localCursor.getColumnIndex("quantity")));
					prices.add(localCursor.getFloat(localCursor.getColumnIndex("price")));
					taxAmounts.add(localCursor.getFloat(localCursor.getColumnIndex("taxamount")));
					pricingTypeIds.add(localCursor.getString(localCursor.getColumnIndex("pricingtypeid")));
					totals.add(localCursor.getFloat(localCursor.getColumnIndex("total")));
					transactionIds.add(localCursor.getString(localCursor.getColumnIndex("uniquetransactionid")));
					descriptions.add(localCursor.getString(localCursor.getColumnIndex("description")));
				}

				localCursor.close();
			}

			catch (SQLException e)
			{
				Logger.logError("InvoiceModel", "getInventoryTransactionDetails", "InvoiceModel", e);
			}

			catch (Exception e)
			{
				Logger.logError("InvoiceModel", "getInventoryTransactionDetails", "InvoiceModel", e);
			}
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "getInventoryTransactionDetails", "InvoiceModel", e);
		}
	}

	/**
	 * Writes one inventorytransactionerror row per index. The loop length comes from
	 * errorDetailId, so every other list must be at least that long. A shorter list throws
	 * IndexOutOfBoundsException, which is logged, and rows already written stay.
	 */
	public static void insertInventoryTransactionErrorTableData(ArrayList errorDetailId, ArrayList errorTransactionId, ArrayList errorUniqueTransactionId, ArrayList errorTypeId, ArrayList errorCodeId, ArrayList errorCreatedOn, ArrayList errorOnId, ArrayList errorInvoiceId, ArrayList errorUniqueInvoiceId, ArrayList error)
	{
		try
		{
			Log.e("synedor", "************** reached in InvoiceQuotationDraftModel insertInventoryTransactionErrorTableData Method *****************");
			for (int i = 0; i < errorDetailId.size(); ++i)
			{
				System.out.println("********* loop errorDetailId.size() = " + errorDetailId.size());
				// "insert or replace" deletes any existing row that conflicts on a unique key
				// before inserting, so resending the same error row overwrites it.
				String sql = "insert or replace into inventorytransactionerror (id , transactionid, uniquetransactionid ,typeid , errorcodeid , createdon , erroronid , invoiceid , uniqueinvoiceid , error) VALUES (?,?,?,?,?,?,?,?,?,?)";
				database.executeSql(sql, texts(errorDetailId.get(i), errorTransactionId.get(i), errorUniqueTransactionId.get(i), errorTypeId.get(i), errorCodeId.get(i), errorCreatedOn.get(i), errorOnId.get(i), errorInvoiceId.get(i), errorUniqueInvoiceId.get(i), error.get(i)));
			}

		}

		catch (SQLException e)
		{
			Logger.logError("InvoiceModel", "insertInventoryTransactionErrorTableData", "InvoiceModel", e);
		}
		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "insertInventoryTransactionErrorTableData", "InvoiceModel", e);
		}
	}

	/**
	 * Same per-index scheme for InventoryInvoiceMaster. The loop length comes from invoiceId, and
	 * every list is read at i. Each row is a separate statement, so a failure partway keeps
	 * earlier rows.
	 */
	public static void insertInventoryInvoiceMasterTableData(ArrayList invoiceId, ArrayList invoiceDate, ArrayList total, ArrayList statusId, ArrayList status, ArrayList description, ArrayList createdon, ArrayList createdby, ArrayList modifiedon, ArrayList modifiedby, ArrayList customerId, ArrayList customName, ArrayList uniqueInvoiceId, ArrayList invoiceNumber, ArrayList duedate, ArrayList transactionTypeId, ArrayList transactionTypeName, ArrayList fromTransactorTypeId, ArrayList fromTransactorType, ArrayList fromTransactorId, ArrayList fromTransactor, ArrayList toTransactorTypeId, ArrayList toTransactorType, ArrayList toTransactorId, ArrayList toTransactor, ArrayList taxIds, ArrayList taxName, ArrayList taxAmount, ArrayList discountIds, ArrayList discountName, ArrayList discountAmount, ArrayList subtotal, ArrayList name, ArrayList companyName)
	{
		try
		{
			Log.e("synedor", "************** reached in InvoiceQuotationDraftModel insertInventoryInvoiceMasterTableData Method *****************");
			for (int i = 0; i < invoiceId.size(); ++i)
			{
				// The column list and the texts arguments below must stay in the same order,
				// because values fill the ? marks by position.
				String sql = "insert or replace into InventoryInvoiceMaster (invoiceid , invoicedate , total ,statusid , status , description ,createdon , createdby ,modifiedon , modifiedby , customerid ,customname , uniqueinvoiceid , invoicenumber , duedate , transactiontypeid ,transactiontypename , fromtransactortypeid , fromtransactortype , fromTransactorID , fromTransactor , toTransactorTypeID , toTransactorType , toTransactorID , toTransactor , taxids , taxname ,taxamount ,discountids , discountname ,discountamount , subtotal , name , CompanyName) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				database.executeSql(sql, texts(invoiceId.get(i), invoiceDate.get(i), total.get(i), statusId.get(i), status.get(i), description.get(i), createdon.get(i), createdby.get(i), modifiedon.get(i), modifiedby.get(i), customerId.get(i), customName.get(i), uniqueInvoiceId.get(i), invoiceNumber.get(i), duedate.get(i), transactionTypeId.get(i), transactionTypeName.get(i), fromTransactorTypeId.get(i), fromTransactorType.get(i), fromTransactorId.get(i), fromTransactor.get(i), toTransactorTypeId.get(i), toTransactorType.get(i), toTransactorId.get(i), toTransactor.get(i), taxIds.get(i), taxName.get(i), taxAmount.get(i), discountIds.get(i), discountName.get(i), discountAmount.get(i), subtotal.get(i), name.get(i), companyName.get(i)));
			}

		}

		catch (SQLException e)
		{
			Logger.logError("InvoiceModel", "insertInventoryInvoiceMasterTableData", "InvoiceModel", e);
		}
		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "insertInventoryInvoiceMasterTableData", "InvoiceModel", e);
		}
	}

	/**
	 * Single-row form of the master insert. Note that the signature takes toTransactor before
	 * fromTransactor, but each is bound to its own named column in the column order.
	 */
	public static void insertInvoiceMasterTableData(String invoiceId, String invoiceDate, String total, String statusId, String status, String description, String createdon, String createdby, String modifiedon, String modifiedby, String customerId, String customName, String uniqueInvoiceId, String invoiceNumber, String duedate, String transactionTypeId, String transactionTypeName, String fromTransactorTypeId, String fromTransactorType, String fromTransactorId, String toTransactor, String fromTransactor, String toTransactorTypeId, String toTransactorType, String toTransactorId, String taxIds, String taxName, String taxAmount, String discountIds, String discountName, String discountAmount, String subtotal, String name, String companyName)
	{
		try
		{
			String sql = "insert or replace into InventoryInvoiceMaster (invoiceid , invoicedate , total ,statusid , status , description ,createdon , createdby ,modifiedon , modifiedby , customerid ,customname , uniqueinvoiceid " + ", invoicenumber , duedate , transactiontypeid ,transactiontypename , fromtransactortypeid , fromtransactortype , fromTransactorID , fromTransactor " + ", toTransactorTypeID , toTransactorType , toTransactorID , toTransactor , taxids , taxname ,taxamount ,discountids , discountname ," + "discountamount , subtotal , name , CompanyName) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			database.executeSql(sql, texts(invoiceId, invoiceDate, total, statusId, status, description, createdon, createdby, modifiedon, modifiedby, customerId, customName, uniqueInvoiceId, invoiceNumber, duedate, transactionTypeId, transactionTypeName, fromTransactorTypeId, fromTransactorType, fromTransactorId, fromTransactor, toTransactorTypeId, toTransactorType, toTransactorId, toTransactor, taxIds, taxName, taxAmount, discountIds, discountName, discountAmount, subtotal, name, companyName));
		}

		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "insertInvoiceMasterTableData", "InvoiceModel", e);
		}
	}
	
	
	/**
	 * Writes one inventorytransaction row per index, sized by transactionId. Each list is read at
	 * i in the same order as the column list.
	 */
	public static void insertInventoryTransactionTableData(ArrayList transactionId, ArrayList jobId, ArrayList jobName, ArrayList customerId, ArrayList customerName, ArrayList userId, ArrayList staff, ArrayList price, ArrayList quantity, ArrayList subtotal, ArrayList total, ArrayList inventoryPartId, ArrayList inventoryPartName, ArrayList pricingTypeId, ArrayList pricingType, ArrayList description, ArrayList createdon, ArrayList createdby, ArrayList createdbyId, ArrayList modifiedby, ArrayList modifiedbyId, ArrayList modifiedon, ArrayList paymentType, ArrayList paymentTypeId, ArrayList status, ArrayList orgId, ArrayList uniqueTransactionId, ArrayList transactionTypeId, ArrayList transactionTypeName, ArrayList fromTransactorTypeId, ArrayList fromTransactorType, ArrayList fromTransactorId, ArrayList fromTransactor, ArrayList toTransactorTypeId, ArrayList toTransactorType, ArrayList toTransactorId, ArrayList toTransactor, ArrayList locationId, ArrayList issue, ArrayList returnDate, ArrayList discountIds, ArrayList discountAmount, ArrayList taxIds, ArrayList taxAmount, ArrayList invoiceId, ArrayList uniqueInvoiceId)
	{
		try
		{
			Log.e("synedor", "************** reached in InvoiceQuotationDraftModel insertInventoryTransactionTableData Method *****************");
			for (int i = 0; i < transactionId.size(); ++i)
			{
				String sql = "insert or replace into inventorytransaction (transactionid, jobid , jobname , customerid ,Customername ,userid ,staff ,price ,quantity ,subtotal , total ,inventorypartid , inventorypartname , pricingtypeid , pricingtype ,description , createdon , createdby , createdbyid , modifiedby , modifiedbyid , modifiedon , paymenttype , paymenttypeid , Status , orgid , uniquetransactionid ,transactiontypeid , transactiontypename , fromtransactortypeid , fromtransactortype , fromTransactorID ,fromtransactor , toTransactorTypeID , toTransactorType , toTransactorID , toTransactor , locationId , DateOFissue ,DateOfreturn , discountids ,discountamount , taxids , taxamount ,invoiceid , uniqueinvid) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				database.executeSql(sql, texts(transactionId.get(i), jobId.get(i), jobName.get(i), customerId.get(i), customerName.get(i), userId.get(i), staff.get(i), price.get(i), quantity.get(i), subtotal.get(i), total.get(i), inventoryPartId.get(i), inventoryPartName.get(i), pricingTypeId.get(i), pricingType.get(i), description.get(i), createdon.get(i), createdby.get(i), createdbyId.get(i), modifiedby.get(i), modifiedbyId.get(i), modifiedon.get(i), paymentType.get(i), paymentTypeId.get(i), status.get(i), orgId.get(i), uniqueTransactionId.get(i), transactionTypeId.get(i), transactionTypeName.get(i), fromTransactorTypeId.get(i), fromTransactorType.get(i), fromTransactorId.get(i), fromTransactor.get(i), toTransactorTypeId.get(i), toTransactorType.get(i), toTransactorId.get(i), toTransactor.get(i), locationId.get(i), issue.get(i), returnDate.get(i), discountIds.get(i), discountAmount.get(i), taxIds.get(i), taxAmount.get(i), invoiceId.get(i), uniqueInvoiceId.get(i)));
			}

		}

		catch (SQLException e)
		{
			Logger.logError("InvoiceModel", "insertInventoryTransactionTableData", "InvoiceModel", e);
		}
		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "insertInventoryTransactionTableData", "InvoiceModel", e);
		}
	}

	/**
	 * Inserts a locally created transaction with status 1. transactionid and the name, audit,
	 * location and date columns are empty strings, and discountamount and taxamount are 0.0. The
	 * empty transactionid is what the XML builders later send as -1.
	 */
	public static void insertInventoryTransaction(String jobId, String customerId, String userId, float price, float quantity, float subtotal, float total, String inventoryPartId, String pricingTypeId, String description, String modifiedon, String paymentTypeId, String uniqueTransactionId, String transactionTypeId, String fromTransactorTypeId, String fromTransactorId, String toTransactorTypeId, String toTransactorId, String discountIds, String taxIds, String invoiceId, String uniqueInvoiceId, String inventoryPartName, String paymentType)
	{
		try
		{
			 // price, quantity, subtotal and total are joined in as Java float text, e.g. 12.5f
			 // gives 12.5. Every other supplied value goes through a ? mark.
			 String sql = "insert or replace into inventorytransaction (transactionid, jobid , jobname , customerid "
		                + ",Customername ,userid ,staff ,price ,quantity ,subtotal , "
		                + "total ,inventorypartid , inventorypartname , pricingtypeid , "
		                + "pricingtype ,description , createdon , createdby , "
		                + "createdbyid , modifiedby , modifiedbyid , modifiedon , "
		                + "paymenttype , paymenttypeid , Status , orgid , "
		                + "uniquetransactionid ,transactiontypeid , transactiontypename , fromtransactortypeid , "
		                + "fromtransactortype , fromTransactorID ,fromtransactor , toTransactorTypeID , "
		                + "toTransactorType , toTransactorID , toTransactor , locationId , "
		                + "DateOFissue ,DateOfreturn , discountids ,discountamount , "
		                + "taxids , taxamount ,invoiceid , uniqueinvid) "
		                + "VALUES ('" + "" + "',?,'" + "" + "',?,'" + ""
		                + "',?,'" + ""
		                + "'," + price + "," + quantity + "," + subtotal
		                + "," + total + ",?,?"
		                + ",?,'" + "" + "',?"
		                + ",'" + "" + "','" + "" + "','"
		                + "" + "','" + "" + "','"
		                + "" + "',?,"
		                + "?,?,1,'" + ""
		                + "',?,?,'" + ""
		                + "',?,'" + ""
		                + "',?,'" + ""
		                + "',?,'" + ""
		                + "',?,'" + ""
		                + "','" + ""
		                + "','" + ""
		                + "','" + ""
		                + "',?,0.0,"
		                + "?,0.0,?,"
		                + "?)";
			// These twenty values fill the ? marks in column order: jobid, customerid, userid,
			// inventorypartid, inventorypartname, pricingtypeid, description, modifiedon,
			// paymenttype, paymenttypeid, uniquetransactionid, transactiontypeid, the two
			// from-transactor and two to-transactor ids, discountids, taxids, invoiceid,
			// uniqueinvid.
			database.executeSql(sql, texts(jobId, customerId, userId, inventoryPartId, inventoryPartName, pricingTypeId, description,
					modifiedon, paymentType, paymentTypeId, uniqueTransactionId, transactionTypeId, fromTransactorTypeId, fromTransactorId,
					toTransactorTypeId, toTransactorId, discountIds, taxIds, invoiceId, uniqueInvoiceId));
		}

		catch (SQLException e)
		{
			Logger.logError("InvoiceModel", "insertInventoryTransaction", "InvoiceModel", e);
		}
		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "insertInventoryTransaction", "InvoiceModel", e);
		}
	}

	
	/**
	 * Creates a bare master row holding only the two ids and statusid -2. The other columns are
	 * left to their table defaults.
	 */
	public static void insertInventoryInvoiceMaster(String invoiceId, String uniqueInvoiceId)
	{
		try
		{
			// Unlike the other inserts, this one is a plain INSERT, so a row the table's
			// constraints reject raises an error that is logged instead of replacing anything.
			String sql = "insert into InventoryInvoiceMaster (invoiceid,uniqueinvoiceid,statusid) VALUES ('" + invoiceId + "','" + uniqueInvoiceId + "',-2)";
			database.executeSql(sql);
		}

		catch (SQLException e)
		{
			Logger.logError("InvoiceModel", "insertInventoryInvoiceMasterTable", "InvoiceModel", e);
		}
		catch (Exception e)
		{
			Logger.logError("InvoiceModel", "insertInventoryInvoiceMasterTable", "InvoiceModel", e);
		}
	}
}
