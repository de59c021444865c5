/*
 * Keeps the device's inventory category table in step with a SOAP service and exposes category
 * lists to the screens. getInventoryCategory and setInventoryCategory build SOAP envelopes and
 * send them through a SoapClient tagged with request ids 15 and 16. The client calls onResponse
 * back with the reply document, which routes it to onGetInventory or onSetInventory. A successful
 * fetch writes the parsed rows to InventoryCategoryModel and then records the new sync date; a
 * successful save triggers a fresh fetch and reopens a category list screen. The load methods run
 * a model query and then copy the model's result fields into this object's public fields, and the
 * one shared instance keeps pricingTypeId from the last save for use when the reply comes back.
 */
package com.synedor.data;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.PreferenceHelper;
import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;
import com.synedor.db.InventoryCategoryModel;
import com.synedor.views.AddProductCategory;
import com.synedor.views.AddServiceCategory;
import com.synedor.views.CategoryActivity;
import com.synedor.views.ListServiceCategory;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements ResponseListener so that the SoapClient made in the constructor can hand each reply
 * back to onResponse on this same object.
 */
public final class InventoryCategoryController implements ResponseListener {

	/**
	 * Filled by loadCategoryDetails and loadCategoriesByParentId; after either call these refer to
	 * the model's own list objects, because only references are assigned.
	 */
	public  ArrayList categoryIds;
	public  ArrayList categoryNames;
	public  ArrayList categoryDescriptions;
	public  ArrayList parentIds;
	/**
	 * Used just once, to store the last sync date after a fetched page has been inserted.
	 */
	InvoiceController syncPreferences;
	/**
	 * Shared singleton made by getInstance; context and database are static as well, so the
	 * Context passed on the first successful call is the one kept.
	 */
	private static InventoryCategoryController instance = null;
	private static InventoryCategoryModel database;
	private static Context context;
	/**
	 * Single-record fields set only by loadCategoryDetailsByParentId.
	 */
	public  String categoryCode;
	public  String categoryName;
	public  String parentCategoryCode;
	public  String parentCategoryName;
	public int pricingTypeId = 1;

	/**
	 * The SoapClient gets this object as its listener here, so replies can reach onResponse;
	 * syncPreferences comes from InvoiceController's own getInstance with the same context.
	 */
	private InventoryCategoryController(Context context) {
		InventoryCategoryController.context = context;
		soapService = new SoapClient(this);
		database = new InventoryCategoryModel(InventoryCategoryController.context);
		syncPreferences = InvoiceController.getInstance(InventoryCategoryController.context);

	}

	/**
	 * Lazily builds the instance on the first call, and later calls ignore their context argument.
	 * If construction throws, the error is logged, null is returned and the next call tries again.
	 */
	public static InventoryCategoryController getInstance(Context context) {
		try {
			if (instance == null) {
				instance = new InventoryCategoryController(context);
			}
		} catch (Exception e) {
			Logger.logError("InventoryCategoryController", "getInstance", "InventoryCategoryController", e);
		}
		return instance;
	}
	/**
	 * Static pass-through to the model's query for the categories under parentId; it needs no
	 * instance.
	 */
	public static LinkedHashMap getCategoryMap(String parentId)
	{
		return InventoryCategoryModel.selectInventoryCategoryTableData(parentId);
	}
	SoapClient soapService;

	//this method used for return string if it is null return blank string otherwise return original string
	private static String orBlank(String orginal)
	{
		// A null becomes a single space, not an empty string, so a missing text value is stored as
		// " ".
		return orginal==null ? " " : orginal;
	}

	/**
	 * Static pass-through asking the model whether this name exists as a parent for the
	 * organisation.
	 */
	public static boolean categoryExists(String name, String orgId)
	{
		return InventoryCategoryModel.isParentIdExist(name, orgId);
	}

	// Escapes XML special characters so values cannot alter the request structure
	private static String escapeXml(String value)
	{
		// String.valueOf turns null into the text "null". Ampersands are replaced first so the &
		// inside entities added by the later steps is not escaped again; for example a<b becomes
		// a&lt;b, not a&amp;lt;b.
		String text = String.valueOf(value);
		return text.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * Builds the fetch envelope with categoryId and parentid fixed at -1 and pageNo at 1, so one
	 * call asks for at most pageSize rows of the first page. allowanceId goes into orgID and
	 * defaultSelected into pricingtypeid. name and timestamp are escaped while the integers go in
	 * as they are, and the reply arrives later through onResponse.
	 */
	public final void getInventoryCategory(int allowanceId, String name, String timestamp, int defaultSelected, int isActive, int pageSize)
	{
		try
		{
			int orgId = allowanceId;
			System.out.println("************* Reached Inside getInventoryResponse ******");
			String getInventoryCategoryRequest = "<soap:Envelope " +
					"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
					"xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
					"<soap:Body><Inventory_getCategory " +
					"xmlns=\"http://tempuri.org/\"><categoryId>-1</categoryId>" +
					"<orgID>"+ orgId+"</orgID>" +
					"<strsearch>"+ escapeXml(name) +"</strsearch>" +
					"<lastsyncon>"+ escapeXml(timestamp) +"</lastsyncon>" +
					"<pricingtypeid>"+ defaultSelected +"</pricingtypeid>" +
					"<isactive>"+ isActive +"</isactive>" +
					"<parentid>-1</parentid>" +
					"<pageSize>"+ pageSize +"</pageSize>" +
					"<pageNo>1</pageNo></Inventory_getCategory></soap:Body></soap:Envelope>";

			App.getAppContext().getResources().getString(R.string.service_url);
			// The id 15 here must match the case in onResponse that parses a fetch reply.
			soapService.sendRequest(InventoryCategoryController.context, 15, getInventoryCategoryRequest, false);
		}
		catch (Exception e) {
			Logger.logError( "InventoryCategoryController", "getInventoryCategoryResponse", "InventoryCategoryController", e);
		}
	}

	@Override
	public final void onResponse( int requestId, Document document) {
		// Replies with any id other than 15 or 16 are dropped without parsing.
		switch(requestId)
		{
			case 15: onGetInventory(document);
				break;
			case 16: onSetInventory(document);
				break;
		}
	}

	public final void loadCategoriesByParentId(String orgId, String name)
	{
		try
		{
			// The query must run first because it fills the model fields that are read just below.
			database.getProductCategoryDetailsAccordingParentID(orgId,name);
			categoryIds  = new ArrayList();
			categoryDescriptions = new ArrayList();
			categoryNames = new ArrayList();
			// Each field now points at a model list; categoryDescriptions receives the model's
			// parentIds list and parentIds receives its parentUniqueIds list.
			categoryIds   = database.ids;
			categoryNames = database.names;
			categoryDescriptions = database.parentIds;
			parentIds = database.parentUniqueIds;

		}
		catch (Exception e) {
			Logger.logError("InventoryCategoryController", "getProductCategoryDetailsAccordingParentID", "InventoryCategoryController", e);
		}

	}

	/**
	 * Sends a create request. Values map to tags by position, not by parameter name: parentId goes
	 * into orgid, name into parentId, orgId into createdby and text into parentuniqueid. isactive
	 * is always 0 and categoryId -1, and pricingCategoryId is also kept in pricingTypeId for
	 * onSetInventory.
	 */
	public final void setInventoryCategory(
			String categoryName,
			String description,
			int parentId,
			String name,
			int orgId,
			String text,
			final String modifiedOn,
			String uniqueId,
			int pricingCategoryId)
	{
		try
		{
			pricingTypeId = pricingCategoryId;
			System.out.println("************* Reached Inside setInventoryResponse ******");
			String setInventoryCategoryRequest =
					"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
							"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
							"xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
							"<soap:Body>" +
							"<Inventory_setCategory " +
							"xmlns=\"http://tempuri.org/\">" +
							"<categoryId>-1</categoryId>" +
							"<name>"+escapeXml(categoryName)+"</name>" +
							"<description>"+escapeXml(description)+"</description>" +
							"<orgid>"+parentId+"</orgid>" +
							"<parentId>"+escapeXml(name)+"</parentId>" +
							"<isactive>"+ 0 +"</isactive>" +
							"<createdby>"+orgId+"</createdby>" +
							"<parentuniqueid>"+escapeXml(text)+"</parentuniqueid>" +
							"<modifiedon>"+escapeXml(modifiedOn)+"</modifiedon>" +
							"<outcategoryUniqueID>"+escapeXml(uniqueId)+"</outcategoryUniqueID>" +
							"<pricingtypeid>"+pricingCategoryId+"</pricingtypeid>" +
							"</Inventory_setCategory>" +
							"</soap:Body>" +
							"</soap:Envelope>";

			App.getAppContext().getResources().getString(R.string.service_url);
			// Id 16 routes the reply to onSetInventory.
			soapService.sendRequest(InventoryCategoryController.context, 16, setInventoryCategoryRequest, true);
		}
		catch (Exception e)
		{
			Logger.logError("InventoryCategoryController", "setInventoryCategoryResponse", "InventoryCategoryController", e);
		}
	}

	private void onSetInventory(Document document) {
		try
		{
			Log.e("synedor","************** reached in onResponse *****************");
			try
			{
				System.out.println("***************** Inside parseSetInventoryCategoryResponse");
				String respMessage = "";
				Document myReportDocument;
				String outCategoryId = "";
				String responsemsg = "";
				String result = "";
				myReportDocument = document;

				// If the reply has no Result element, item(0) is null and the exception is caught
				// and logged below, so no screen is closed and nothing is reloaded.
				result =  myReportDocument.getElementsByTagName("Result").item(0).getFirstChild().getNodeValue().trim();
				if (result != null && !result.trim().equals("")) {
					// On Failed the Error text is kept only for the log line printed at the end.
					if (result.equalsIgnoreCase("Failed")) {
						responsemsg = myReportDocument.getElementsByTagName("Error").item(0).getFirstChild().getNodeValue();
						respMessage = responsemsg;
					}
					if (result.equalsIgnoreCase("Success")) {
						outCategoryId = myReportDocument.getElementsByTagName("outCategoryid").item(0).getFirstChild().getNodeValue();
						responsemsg = "Category " + outCategoryId + " created successfully";
						respMessage = responsemsg;
						
						// Reload categories from the server
						int onId = Integer.parseInt(PreferenceHelper.getValue("orgID"));
						String onlastDate = InvoiceController.getTransactionLastSyncDate();
						getInventoryCategory(onId, "", onlastDate, -1, -1, 20);
						// The add forms are closed before a list is restarted; either may be null
						// when that form is not open.
						if(AddProductCategory.currentActivity!=null)
							AddProductCategory.currentActivity.finish();
						if(AddServiceCategory.currentActivity != null)
							AddServiceCategory.currentActivity.finish();
						// pricingTypeId holds the value passed to the most recent
						// setInventoryCategory call; it defaults to 1 until then. A value of 1
						// returns the user to the product category list and any other value to the
						// service category list. The open list starts its fresh copy, handing on the
						// form that asked for a category (forward result), and is then finished.
						if(pricingTypeId == 1) {
							Intent intentObj = new Intent(CategoryActivity.currentActivity, CategoryActivity.class);
							intentObj.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
							CategoryActivity.currentActivity.startActivity(intentObj);
							CategoryActivity.currentActivity.finish();
						}else{
							Intent intentObj = new Intent(ListServiceCategory.currentActivity, ListServiceCategory.class);
							intentObj.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
							ListServiceCategory.currentActivity.startActivity(intentObj);
							ListServiceCategory.currentActivity.finish();
						}
					}
					System.out.println("************************ nCategoryList Finished RespMsg="+respMessage);
				}
			}
			catch (DOMException e) {
				Logger.logError("InventoryCategoryController", "parseSetInventoryCategoryResponse", "InventoryCategoryController", e);

			}
			catch (Exception e) {
				Logger.logError("InventoryCategoryController", "parseSetInventoryCategoryResponse", "InventoryCategoryController", e);

			}
		}
		catch (Exception e) {
			Logger.logError("InventoryCategoryController", "onResponse", "InventoryCategoryController", e);
		}
		
	}

	/**
	 * Parses a fetch reply into sixteen parallel lists, where index i of every list comes from the
	 * i-th Category element, so the lists must stay the same length for the insert to line up.
	 */
	private void onGetInventory(Document document) {

		try
		{
			Log.e("synedor","************** reached in onResponse *****************");
			try
			{
				Document myReportDocument;
				NodeList myreportNode = null;
				ArrayList categoryIdList = new ArrayList();
				ArrayList orgIdList = new ArrayList();
				ArrayList categoryNameList = new ArrayList();
				ArrayList descriptionList = new ArrayList();
				ArrayList createdByList = new ArrayList();
				ArrayList createdOnList = new ArrayList();
				ArrayList modifiedByList = new ArrayList();
				ArrayList modifiedOnList = new ArrayList();
				ArrayList isActiveList = new ArrayList();
				ArrayList categoryUniqueIdList = new ArrayList();
				ArrayList parentIdList = new ArrayList();
				ArrayList parentUniqueIdList = new ArrayList();
				ArrayList levelList = new ArrayList();
				ArrayList pricingListId = new ArrayList();
				ArrayList pricingTypeList = new ArrayList();
				ArrayList rowList = new ArrayList();

				myReportDocument = document;

				System.out.println("************************ All Array List Created");
				try {
					String result = "";
					result = myReportDocument.getElementsByTagName("Result").item(0)
						.getFirstChild().getNodeValue();

					if (result != null && !result.trim().equals("")) {
						String responsemsg = "";
						// A Failed reply only reads the Message text; the table and the stored
						// sync date stay unchanged.
						if (result.equalsIgnoreCase("Failed")) {
							responsemsg = myReportDocument.getElementsByTagName("Message").item(0)
									.getFirstChild().getNodeValue();
						}

						if (result.equalsIgnoreCase("Success")) {
							String lastDate = "";
							int totalcount = 0;
							lastDate = myReportDocument.getElementsByTagName("timeStamp").item(0)
									.getFirstChild().getNodeValue();
							// To store the total count of rows
							totalcount = Integer.parseInt(myReportDocument.getElementsByTagName("totalcount")
									.item(0).getFirstChild().getNodeValue());
							System.out.println("*********** Timestamp = " + lastDate);
							System.out.println("*********** Total Count = " + totalcount);

							// Any Category missing one of the child tags makes item(0) null; the
							// exception ends the loop before the insert, so a single bad row drops
							// the whole page.
							myreportNode = myReportDocument.getElementsByTagName("Category");
							for (int temp = 0; temp < myreportNode.getLength(); temp++) {

								Node tagNode = myreportNode.item(temp);

								if (tagNode.getNodeType() == Node.ELEMENT_NODE) {
									Element element = (Element) tagNode;
									categoryIdList.add(orBlank(element.getElementsByTagName("categoryId").item(0).getTextContent()));
									orgIdList.add(orBlank((element.getElementsByTagName("orgid").item(0).getTextContent())));
									String categoryName = orBlank((element.
											getElementsByTagName("Name").item(0).getTextContent()));
									categoryNameList.add(categoryName);
									descriptionList.add(orBlank(element.getElementsByTagName("description").item(0).getTextContent()));
									createdByList.add(orBlank(element.getElementsByTagName("createdby").item(0).getTextContent()));
									createdOnList.add(orBlank(element.getElementsByTagName("createdon").item(0).getTextContent()));
									modifiedByList.add(orBlank(element.getElementsByTagName("modifiedby").item(0).getTextContent()));
									modifiedOnList.add(orBlank(element.getElementsByTagName("modifiedon").item(0).getTextContent()));
									isActiveList.add(orBlank(element.getElementsByTagName("isactive").item(0).getTextContent()));
									categoryUniqueIdList.add(orBlank(element.getElementsByTagName("categoryuniqueid").item(0).getTextContent()));
									parentIdList.add(orBlank(element.getElementsByTagName("Parentid").item(0).getTextContent()));
									parentUniqueIdList.add(orBlank(element.getElementsByTagName("parentuniqueid").item(0).getTextContent()));
									levelList.add(orBlank(element.getElementsByTagName("level").item(0).getTextContent()));
									pricingListId.add(orBlank(element.getElementsByTagName("pricingTypeID").item(0).getTextContent()));
									pricingTypeList.add(orBlank(element.getElementsByTagName("pricingType").item(0).getTextContent()));
									rowList.add(orBlank(element.getElementsByTagName("row").item(0).getTextContent()));

								}

							}
							System.out.println("************************ nCategoryList Finished");
							// The model takes the lists in its own argument order, which differs
							// from the order they were filled in; each list must stay in its
							// matching slot or columns would be swapped.
							database.insertInventoryCategoryData(categoryIdList, categoryNameList, descriptionList, parentIdList, levelList, isActiveList, categoryUniqueIdList,
									modifiedByList, modifiedOnList, orgIdList, parentUniqueIdList, pricingTypeList, pricingListId);
							// The sync date is recorded only after the rows are stored, so a
							// failed parse leaves the previous date in place.
							syncPreferences.updateLastSyncDateForInventoryInvoiceCategory(lastDate);
						}
					}
				}
				catch (DOMException e) {
					Logger.logError("InventoryCategoryController", "parseGetInventoryCategoryResponse", "InventoryCategoryController", e);
				}
				catch (Exception e) {
					Logger.logError("InventoryCategoryController", "parseGetInventoryCategoryResponse", "InventoryCategoryController", e);
				}
			}
			catch (Exception e) {
				Logger.logError("InventoryCategoryController", "parseGetInventoryCategoryResponse", "InventoryCategoryController", e);
			}
		}
		catch (Exception e) {
			Logger.logError("InventoryCategoryController", "onResponse", "InventoryCategoryController", e);
		}
	}

	/**
	 * Like loadCategoriesByParentId but runs the model's query by organisation only, and parentIds
	 * is also reset first; the same mapping of model lists to fields applies.
	 */
	public final void loadCategoryDetails(String orgId)
	{
		try
		{
			database.getProductCategoryDetails(orgId);
			categoryIds  = new ArrayList();
			categoryDescriptions = new ArrayList();
			categoryNames = new ArrayList();
			parentIds = new ArrayList();
			categoryIds   = database.ids;
			categoryNames = database.names;
			categoryDescriptions = database.parentIds;
			parentIds = database.parentUniqueIds;

		}
		catch (Exception e) {
			Logger.logError("InventoryCategoryController", "getProductCategoryDetails", "InventoryCategoryController", e);
		}

	}

	/**
	 * Fills the four single-record fields from the model after its parent-based lookup;
	 * parentCategoryName takes the model's parentId and parentCategoryCode its parentUniqueId.
	 */
	public final void loadCategoryDetailsByParentId(String orgId, String text)
	{
		try
		{
			database.getCategoryDetailsAccordingParentID(orgId,text);
			categoryCode = database.id;
			categoryName = database.name;
			parentCategoryName =database.parentId;
			parentCategoryCode = database.parentUniqueId;

		}
		catch (Exception e) {
			Logger.logError("InventoryCategoryController", "getCategoryDetailsAccordingParentID", "InventoryCategoryController", e);
		}

	}



}
