/*
 * Keeps inventory discounts in step between a SOAP service and a local model, and feeds them to
 * the add and list discount screens. requestSetInventoryDiscount and requestGetInventoryDiscount
 * build request envelopes and pass them to a SoapClient under ids 31 and 32. The SoapClient
 * answers through onResponse, which picks the matching parser by that id. A successful get stores
 * the sync timestamp, turns DiscountMaster and DiscountRel elements into parallel lists, writes
 * them to the model and refreshes the list screen. After any non-blank set status, another get is
 * sent. One shared instance holds the static context and model, and loadDiscounts and
 * loadDiscountDetails copy model data into public fields.
 */
package com.synedor.data;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.MessageUtil;
import com.synedor.common.PreferenceHelper;
import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;
import com.synedor.db.InventoryDiscountModel;
import com.synedor.views.AddInvoiceDiscount;
import com.synedor.views.ListInvoiceDiscount;

import java.util.ArrayList;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Controller class to handle the invoice discount related details
 */
public final class InventoryDiscountController implements ResponseListener {

	// Holds the application context
	private static Context appContext;

	// holds the instance of the class
	private static InventoryDiscountController instance;

	// Holds the instance of the discount model
	private static InventoryDiscountModel dataStore;

	// Holds the instance of SoapClient
	SoapClient requestSender;

	/**
	 * Callers assign these screens; a successful set response needs addInvoiceDiscountScreen,
	 * while the list screen is refreshed only when it is not null.
	 */
	public AddInvoiceDiscount addInvoiceDiscountScreen;
	public ListInvoiceDiscount listInvoiceDiscountScreen;
	/**
	 * Used here only to record the timestamp of the last discount sync that the get response
	 * returns.
	 */
	public InvoiceController syncTimestampStore;

	/**
	 * After loadDiscounts these refer to the model's own lists, not copies, so later changes the
	 * model makes to those lists show through here.
	 */
	public ArrayList discountList;
	public ArrayList relationList;
	public ArrayList typeList;
	public ArrayList activeList;
	public ArrayList groupList;
	/**
	 * Filled by loadDiscountDetails from the one discount the model loaded for a coupon code.
	 */
	public String discountCode;
	public String discountName;
	public String description;
	public String discountAmount;
	public String fromDate;
	public String toDate;
	public String couponCode;

	/**
	 * The private constructor for InventoryDiscountController
	 * 
	 * @param context
	 */
	private InventoryDiscountController(Context context) {

		// The context is kept statically, and the constructor runs only once, so contexts passed
		// to later getInstance calls are not used.
		appContext = context;

		// The client gets this controller as its listener, so every response comes back through
		// onResponse.
		requestSender = new SoapClient(this);

		// Obtaining the instance of the model class
		dataStore = new InventoryDiscountModel(appContext);
		
		// Shares the InvoiceController instance that belongs to the same context.
		syncTimestampStore = InvoiceController.getInstance(appContext);

	}

	/**
	 * This method returns the single instance of the controller, creating it on
	 * first use
	 * 
	 * @param context
	 * @return InventoryDiscountController object
	 */
	public static InventoryDiscountController getInstance(Context context) {

		// If the constructor throws, the error is logged, null is returned and the next call tries
		// to build the instance again.
		try {
			if (instance == null) {
				// calling constructor
				instance = new InventoryDiscountController(context);
			}
		} catch (Exception e) {
			Logger.logError("InventoryDiscountController", "getInstance",
					"InventoryDiscountController", e);
		}
		return instance;
	}

	/**
	 * Replaces null with a single space rather than an empty string and returns any other value
	 * unchanged, e.g. null gives " " and "5" gives "5".
	 */
	private static String nullToBlank(String in) {

		String out = in;
		if (out == null) {
			out = " ";
		}
		return out;
	}

	// Escapes the XML special characters of a value placed inside a request
	private static String escapeXml(String value) {

		// A null value comes back as null, and string concatenation then writes the word null into
		// that element of the request.
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again, e.g. "A<B&C" becomes "A&lt;B&amp;C".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * This method is used for retrieving all stored discounts in local DB
	 */
	public final void loadDiscounts() {

		try {
			// The query fills the model's public lists, so it has to run before they are read
			// below.
			dataStore.selectAllInventoryDiscountTableData();
			
			discountList = new ArrayList();
			relationList = new ArrayList();
			typeList = new ArrayList();
			activeList = new ArrayList();
			groupList = new ArrayList();

			discountList = dataStore.ids;
			relationList = dataStore.names;
			typeList = dataStore.discountTypeIds;
			activeList = dataStore.amounts;
			groupList = dataStore.couponCodes;

		} catch (Exception e) {
			Logger.logError("InventoryDiscountController", "getAllDiscountesList",
					"InventoryDiscountController", e);
		}
	}
	
	/**
	 * Sends a discount to the server to be saved
	 */
	public final void requestSetInventoryDiscount(int discountid, String discountcode, double amount, String description, 
			int discounttypeid, String discounttype, int createdby, int orgid, String modifiedon, String fdate,
			String tdate, String discountcouponcode, String discountname, String discounttoIds, String inventorypartsids) {

		try {

			System.out.println("************* Reached Inside setInventoryDiscountResponse ******");
		
			// Only the string text fields go through escapeXml. Ids, the amount, the dates and the
			// id lists are put in as given, with isactive 0 and -1 for the unique id, master id,
			// usage limits and pricing type. A double amount is written with Java's default
			// formatting, e.g. 10 becomes 10.0.
			String mRequestXML = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Inventory_setInventoryDiscount xmlns=\"http://tempuri.org/\"><DiscountId>"
					+ discountid + "</DiscountId><DiscountCode>" + escapeXml(discountcode) + "</DiscountCode><Amount>" + amount
					+ "</Amount><Description>" + escapeXml(description) + "</Description><discounttypeid>" + discounttypeid
					+ "</discounttypeid><Discounttype>" + escapeXml(discounttype)
					+ "</Discounttype><isactive>0</isactive><createdby>" + createdby + "</createdby><orgid>" + orgid
					+ "</orgid><UniqueDiscountId>-1</UniqueDiscountId><modifiedon>" + modifiedon + "</modifiedon><fromdate>"
					+ fdate + "</fromdate><todate>" + tdate + "</todate><DiscountCouponCode>" + escapeXml(discountcouponcode)
					+ "</DiscountCouponCode><DiscountName>" + escapeXml(discountname) + "</DiscountName><discounttoIds>" + discounttoIds
					+ "</discounttoIds><DiscountTomasterId>-1</DiscountTomasterId><MaxUsage>-1</MaxUsage><UniqueUsage>-1</UniqueUsage><pricingtypeid>-1</pricingtypeid><inventorypartsid>"
					+ inventorypartsids + "</inventorypartsid> </Inventory_setInventoryDiscount></soap:Body></soap:Envelope>";
			// Looks up the service URL; the value itself is not used here
			App.getAppContext().getResources().getString(R.string.service_url);
			// 31 identifies the set discount request
			requestSender.sendRequest(appContext, 31, mRequestXML, true);

		} catch (Resources.NotFoundException e) {
			Logger.logError("InventoryDiscountController", "setInventoryDiscountResponse",
					"InventoryDiscountController", e);

		} catch (Exception e) {
			Logger.logError("InventoryDiscountController", "setInventoryDiscountResponse",
					"InventoryDiscountController", e);
		}
	}
	
	/**
	 * Requests the discounts of the organisation from the server
	 */
	public final void requestGetInventoryDiscount(int orgid, String strsearch, String modifiedon, 
			String fromdate, String todate, String discounttoId) {

		try {

			System.out.println("************* Reached Inside getInventoryDiscountResponse ******");
			
			// Always asks for page 1 with 20 records per page and discountid -1. Only strsearch is
			// escaped, and the other text values are put in as given.
			String mRequestXML = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Inventory_getInventoryDiscount xmlns=\"http://tempuri.org/\"><orgid>"
					+ orgid + "</orgid><discountid>-1</discountid><strsearch>" + escapeXml(strsearch)
					+ "</strsearch><isactive>0</isactive><modifiedon>" + modifiedon
					+ "</modifiedon><pageSize>20</pageSize><pageNo>1</pageNo><pricingtypeid>-1</pricingtypeid><fromdate>"
					+ fromdate + "</fromdate><todate>" + todate
					+ "</todate><discountype>-1</discountype><uniqueusage>-1</uniqueusage><discounttomasterid>-1</discounttomasterid><discounttoid>"
					+ discounttoId + "</discounttoid></Inventory_getInventoryDiscount></soap:Body></soap:Envelope>";
			// Looks up the service URL; the value itself is not used here
			App.getAppContext().getResources().getString(R.string.service_url);
			// 32 identifies the get discount request
			requestSender.sendRequest(appContext, 32, mRequestXML, false);

		} catch (Exception e) {
			Logger.logError("InventoryDiscountController", "getInventoryDiscountResponse",
					"InventoryDiscountController", e);
		}
	}

	@Override
	public final void onResponse(int requestId, Document mResponseXML) {

		try {
			dispatchResponse(requestId, mResponseXML);

		} catch (Exception e) {
			Logger.logError("InventoryDiscountController", "onResponse",
					"InventoryDiscountController", e);

		}

	}
	
	private void dispatchResponse(int requestId, Document mResponseXML) {

		// A request id other than 31 or 32 is ignored.
		switch (requestId) {

		// set discount request
		case 31:

			Log.e("synedor", "************** reached in onResponse *****************");
			parseSetInventoryDiscountResponse(mResponseXML);
			break;

		// get discount request
		case 32:

			Log.e("synedor", "************** reached in onResponse *****************");
			parseGetInventoryDiscountResponse(mResponseXML);
			break;

		}

	}
	
	/**
	 * Parses a get response and replaces nothing until every element has been read, so an
	 * exception part way through leaves the model without any of this response's data.
	 */
	private void parseGetInventoryDiscountResponse(Document mResponseXML) {

		try {

			String discountid;
			String discountcode;
			String amount;
			String description;
			String discounttypeid;
			String discounttype;
			String isactive;
			String createdby;
			String createdon;
			String modifiedby;
			String modifiedon;
			String orgid;
			String uniquediscountid;
			String fromdate;
			String todate;
			String discountcouponcode;
			String discountname;
			String maxusage;
			String uniqueusage;
			String pricingtypeid;
			String pricingtype;
			String row;
			
			String id;
			String discounttomasterid;
			String inventorydiscountid;
			String discounttoid;
			String misactive;
			String groupname;
			String inventorypartsid;

			// Parallel lists: index i of every nDiscount list and of nDTable01 and nDTable07 comes
			// from the i-th DiscountMaster element. The other nDTable lists come from the i-th
			// DiscountRel element.
			ArrayList nDiscountMasterList = new ArrayList();
			ArrayList nDiscounttable01List = new ArrayList();
			ArrayList nDiscounttable02List = new ArrayList();
			ArrayList nDiscounttable03List = new ArrayList();
			ArrayList nDiscounttable04List = new ArrayList();
			ArrayList nDiscounttable05List = new ArrayList();
			ArrayList nDiscounttable06List = new ArrayList();
			ArrayList nDiscounttable07List = new ArrayList();
			ArrayList nDiscounttable08List = new ArrayList();
			ArrayList nDiscounttable09List = new ArrayList();
			ArrayList nDiscounttable10List = new ArrayList();
			ArrayList nDiscounttable11List = new ArrayList();
			ArrayList nDiscounttable12List = new ArrayList();
			ArrayList nDiscounttable13List = new ArrayList();
			ArrayList nDiscounttable14List = new ArrayList();
			ArrayList nDiscounttable15List = new ArrayList();
			ArrayList nDiscounttable16List = new ArrayList();
			ArrayList nDiscounttable17List = new ArrayList();
			ArrayList nDiscounttable18List = new ArrayList();
			ArrayList nDiscounttable19List = new ArrayList();
			
			ArrayList nDTable01List = new ArrayList();
			ArrayList nDTable02List = new ArrayList();
			ArrayList nDTable03List = new ArrayList();
			ArrayList nDTable04List = new ArrayList();
			ArrayList nDTable05List = new ArrayList();
			ArrayList nDTable06List = new ArrayList();
			ArrayList nDTable07List = new ArrayList();
			ArrayList nDTable08List = new ArrayList();
			ArrayList nDTable09List = new ArrayList();

			System.out.println("************************ All Array List Created");

			// A missing Result element makes item(0) null, and the exception that follows is
			// logged by the catch blocks below.
			try {
				// Retrieves the status value stored inside the <Result></Result>
				// tag of the XML
				String mStatus = mResponseXML.getElementsByTagName("Result")
						.item(0).getFirstChild().getNodeValue();

				// If the status contains some value
				if (mStatus != null && !mStatus.trim().equals("")) {

					// If the status contains "Failed"
					if (mStatus.equalsIgnoreCase("Failed")) {

						// retrieve the error message
						String errorMessage = mResponseXML.getElementsByTagName("Message")
								.item(0).getFirstChild().getNodeValue();

					}

					// If the status contains "Success"
					if (mStatus.equalsIgnoreCase("Success")) {

						String recordCount;
						String mTimestamp;

						// retrieves the timestamp which is to be used to obtain
						// incremental changes from the server during the next
						// request
						mTimestamp = mResponseXML.getElementsByTagName("timeStamp")
								.item(0).getFirstChild().getNodeValue();

						// Saved before the records are read or inserted, so it stays stored even
						// if a later step in this method throws.
						syncTimestampStore.updateLastSyncDateForInventoryInvoiceDiscount(mTimestamp);

						// retrieves the total no of records that has been
						// fetched from the server
						recordCount = mResponseXML
								.getElementsByTagName("totalCount").item(0)
								.getFirstChild().getNodeValue();

						// A count that is not a number throws NumberFormatException and ends
						// parsing before any insert, and the count is only printed.
						int mTotalCount = Integer.parseInt(recordCount);

						System.out.println("*********** Timestamp = "+ mTimestamp);
						System.out.println("*********** Total Count = "+ mTotalCount);

						// Searches the whole document in document order. Inside each element,
						// item(0) takes the first descendant with the tag, and a missing tag makes
						// it null, so the exception aborts the whole response.
						NodeList nl = mResponseXML.getElementsByTagName("DiscountMaster");
						for (int i = 0; i < nl.getLength(); i++) {
							Node childNode = nl.item(i);
							if (childNode.getNodeType() == Node.ELEMENT_NODE) {
								Element e = (Element) childNode;
								// Tag names are matched case-sensitively, so spellings such as
								// Amount, Orgid and DiscountCouponCode must match the response
								// exactly. An empty element gives an empty string, which
								// nullToBlank keeps.
								discountid = e.getElementsByTagName("discountid").item(0).getTextContent();
								nDiscountMasterList.add(nullToBlank(discountid));
								
								discountcode = e.getElementsByTagName("discountcode").item(0).getTextContent();
								nDiscounttable01List.add(nullToBlank(discountcode));
								
								amount = e.getElementsByTagName("Amount").item(0).getTextContent();
								nDiscounttable02List.add(nullToBlank(nullToBlank(amount)));
												
								description = e.getElementsByTagName("description").item(0).getTextContent();
								nDiscounttable03List.add(nullToBlank(description));
									
								discounttypeid = e.getElementsByTagName("discounttypeid").item(0).getTextContent();
								nDiscounttable04List.add(nullToBlank(discounttypeid));
								
								discounttype = e.getElementsByTagName("discounttype").item(0).getTextContent();
								nDiscounttable05List.add(nullToBlank(discounttype));
									
								isactive = e.getElementsByTagName("isactive").item(0).getTextContent();
								nDiscounttable06List.add(nullToBlank(isactive));
								
								createdby = e.getElementsByTagName("createdby").item(0).getTextContent();
								nDiscounttable07List.add(nullToBlank(createdby));
									
								createdon = e.getElementsByTagName("createdon").item(0).getTextContent();
								nDiscounttable08List.add(nullToBlank(createdon));
												
								modifiedby = e.getElementsByTagName("modifiedby").item(0).getTextContent();
								nDiscounttable09List.add(nullToBlank(modifiedby));
								
								modifiedon = e.getElementsByTagName("modifiedon").item(0).getTextContent();
								nDiscounttable10List.add(nullToBlank(modifiedon));
									
								orgid = e.getElementsByTagName("Orgid").item(0).getTextContent();
								nDiscounttable11List.add(nullToBlank(orgid));
								
								uniquediscountid = e.getElementsByTagName("uniquediscountid").item(0).getTextContent();
								nDiscounttable12List.add(nullToBlank(uniquediscountid));
									
								fromdate = e.getElementsByTagName("fromdate").item(0).getTextContent();
								nDiscounttable13List.add(nullToBlank(fromdate));
												
								todate = e.getElementsByTagName("todate").item(0).getTextContent();
								nDiscounttable14List.add(nullToBlank(todate));
								
								discountcouponcode = e.getElementsByTagName("DiscountCouponCode").item(0).getTextContent();
								nDiscounttable15List.add(nullToBlank(discountcouponcode));
									
								discountname = e.getElementsByTagName("discountname").item(0).getTextContent();
								nDiscounttable16List.add(nullToBlank(discountname));
								
								maxusage = e.getElementsByTagName("maxusage").item(0).getTextContent();
								nDiscounttable17List.add(nullToBlank(maxusage));
									
								uniqueusage = e.getElementsByTagName("uniqueusage").item(0).getTextContent();
								nDiscounttable18List.add(nullToBlank(uniqueusage));
												
								pricingtypeid = e.getElementsByTagName("pricingtypeid").item(0).getTextContent();
								nDiscounttable19List.add(nullToBlank(pricingtypeid));
								
								pricingtype = e.getElementsByTagName("pricingtype").item(0).getTextContent();
								nDTable01List.add(nullToBlank(pricingtype));
								
								row = e.getElementsByTagName("row").item(0).getTextContent();
								nDTable07List.add(nullToBlank(row));
							}

						}
						System.out.println("************************ nDiscountMasterList Finished");

						// Relation records fill nDTable02 to nDTable06, nDTable08 and nDTable09 in
						// step with each other, independently of the master lists.
						NodeList nl1 = mResponseXML.getElementsByTagName("DiscountRel");
						for (int i = 0; i < nl1.getLength(); i++) {
							Node childNode = nl1.item(i);
							if (childNode.getNodeType() == Node.ELEMENT_NODE) {
								Element e = (Element) childNode;
								id = e.getElementsByTagName("id").item(0).getTextContent();
								nDTable02List.add(nullToBlank(id));
								
								discounttomasterid = e.getElementsByTagName("DiscountTomasterid").item(0).getTextContent();
								nDTable03List.add(nullToBlank(discounttomasterid));
									
								inventorydiscountid = e.getElementsByTagName("InventoryDiscountId").item(0).getTextContent();
								nDTable04List.add(nullToBlank(inventorydiscountid));
												
								discounttoid = e.getElementsByTagName("discounttoid").item(0).getTextContent();
								nDTable05List.add(nullToBlank(discounttoid));
								
								misactive = e.getElementsByTagName("isactive").item(0).getTextContent();
								nDTable06List.add(nullToBlank(misactive));
									
								groupname = e.getElementsByTagName("groupname").item(0).getTextContent();
								nDTable08List.add(nullToBlank(groupname));
												
								inventorypartsid = e.getElementsByTagName("inventorypartid").item(0).getTextContent();
								nDTable09List.add(nullToBlank(inventorypartsid));
							}

						}
						System.out.println("************************ nDiscountRelList Finished");
						
						// The argument order differs from the order the lists were filled, e.g.
						// the discountname list is passed second. The model's parameter order
						// decides which column each list lands in, so keep this order when
						// changing either side.
						dataStore.insertInventoryDiscountTableData(nDiscountMasterList,
								nDiscounttable16List,
								nDiscounttable02List,
								nDiscounttable15List,
								nDiscounttable11List,
								nDiscounttable03List,
								nDiscounttable01List,
								nDiscounttable05List,
								nDiscounttable04List,
								nDiscounttable06List,
								nDiscounttable17List,
								nDiscounttable10List,
								nDTable01List,
								nDiscounttable19List,
								nDiscounttable12List,
								nDiscounttable18List);
						
						// Relation lists are passed in the order the model expects, with isactive
						// last and groupname before inventorypartid.
						dataStore.insertDiscountRelTableData(nDTable02List, 
								nDTable03List,
								nDTable04List,
								nDTable05List,
								nDTable08List,
								nDTable09List,
								nDTable06List);
						
						// The list screen reloads from the local model only after both inserts
						// have finished.
						if (listInvoiceDiscountScreen != null){
							
							listInvoiceDiscountScreen.loadInvoiceDiscounts();
						}

					}

				}

			} catch (DOMException e) {
				Logger.logError("InventoryDiscountController",
						"parseGetInventoryDiscountResponse",
						"InventoryDiscountController", e);

			} catch (Exception e) {
				Logger.logError("InventoryDiscountController",
						"parseGetInventoryDiscountResponse",
						"InventoryDiscountController", e);

			}

		} catch (Exception e) {
			Logger.logError("InventoryDiscountController",
					"parseGetInventoryDiscountResponse",
					"InventoryDiscountController", e);

		}

	}
	
	/**
	 * Handles the reply to a set request. A Failed status shows the ErrorMSG text as a toast, and
	 * a Success status closes the add activity and shows a popup.
	 */
	private void parseSetInventoryDiscountResponse(Document mResponseXML) {

		try {

			System.out.println("***************** Inside parseSetInventoryDiscountResponse");

			try {
				// Retrieves the status value stored inside the <Result></Result>
				// tag of the XML
				String mStatus = mResponseXML.getElementsByTagName("Result")
						.item(0).getFirstChild().getNodeValue();
				// If the status contains some value
				if (mStatus != null && !mStatus.trim().equals("")) {

					// If the status contains "Failed"
					if (mStatus.equalsIgnoreCase("Failed")) {

						// retrieve the error message and display it
						String errorMessage = mResponseXML
								.getElementsByTagName("ErrorMSG").item(0)
								.getFirstChild().getNodeValue();

						MessageUtil.showToast(appContext, errorMessage, 1);
					}

					// If the status contains "Success"
					else if (mStatus.equalsIgnoreCase("Success")) {

						// Each out value must be present, because a missing tag throws and skips
						// the popup and the refresh request below.
						String outuniquediscountid = mResponseXML
								.getElementsByTagName("outuniquediscountid")
								.item(0).getFirstChild().getNodeValue();
						
						String outdiscountid = mResponseXML
								.getElementsByTagName("outdiscountid")
								.item(0).getFirstChild().getNodeValue();
						
						String outmodifiedon = mResponseXML
								.getElementsByTagName("outmodifiedon")
								.item(0).getFirstChild().getNodeValue();

						
						// The activity is reached through a static field and finished only if one
						// is set. The popup then goes to addInvoiceDiscountScreen, which has to be
						// assigned or the exception is logged.
						if (AddInvoiceDiscount.discountActivity != null) {
							AddInvoiceDiscount.discountActivity.finish();
						}
						addInvoiceDiscountScreen.showDiscountAddedPopup();
					}
					
					// Runs for any non-blank status, Failed or Success or another value, and
					// fetches discounts again with empty filters. If the stored orgID preference
					// is not a number, parseInt throws and no request is sent.
					requestGetInventoryDiscount(Integer.parseInt(PreferenceHelper
							.getValue("orgID")), "", "","","","");

				}
			} catch (DOMException e) {
				Logger.logError("InventoryDiscountController",
						"parseSetInventoryDiscountResponse",
						"InventoryDiscountController", e);

			} catch (Exception e) {
				Logger.logError("InventoryDiscountController",
						"parseSetInventoryDiscountResponse",
						"InventoryDiscountController", e);

			}

		} catch (Exception e) {
			Logger.logError("InventoryDiscountController",
					"parseSetInventoryDiscountResponse",
					"InventoryDiscountController", e);

		}

	}
	
	/**
	 * This method is used for retrieving a single discount details from local DB
	 */
	public final void loadDiscountDetails(String couponCode) {

		// The model looks up the discount by coupon code and fills its fields, which are then
		// copied here. If the lookup throws, these fields keep their earlier values.
		try {
			dataStore.selectOneInventoryDiscountTableData(couponCode);
			
			discountCode = dataStore.discountCode;
			discountName = dataStore.name;
			discountAmount = dataStore.description;
			description = dataStore.amount;
			fromDate = dataStore.id;
			toDate = dataStore.modifiedOn;
			this.couponCode = dataStore.discountType;
	
		} catch (Exception e) {
			Logger.logError("InventoryDiscountController", "getDiscountDetails",
					"InventoryDiscountController", e);
		}
	}
}
