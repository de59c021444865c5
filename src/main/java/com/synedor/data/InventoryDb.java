/*
 * Sends inventory part saves and part fetches to a SOAP service, and stores fetched parts in a
 * local parts table through InventoryPartsModel. One shared instance, created by getInstance, owns
 * a SoapClient that calls onResponse with request id 14 after a save and 13 after a fetch. A
 * successful save shows a toast, starts a fetch from the last recorded sync date, and closes any
 * open add-product or add-service screen. A successful fetch parses part, tax-relation and
 * discount-relation rows into parallel lists, stores them, records the response timestamp as the
 * new sync date and asks productServiceList to reload. The public string fields hold the part most
 * recently read by getProductDetails or getServiceDetails.
 */
package com.synedor.data;

import android.content.Context;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.MessageUtil;
import com.synedor.common.PreferenceHelper;
import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;
import com.synedor.db.InventoryPartsModel;
import com.synedor.views.AddProduct;
import com.synedor.views.AddService;
import com.synedor.views.InvoiceProductServiceList;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements ResponseListener because the constructor passes this object to SoapClient, which
 * delivers every response back through onResponse.
 */
public final class InventoryDb implements ResponseListener{
	private static InventoryDb instance;
	/**
	 * Static and set by the first constructor call only; it is the context used for every request
	 * and toast.
	 */
	private static Context context = null;
	/**
	 * Static so that the static selectInventoryParts can reach it, which means getInstance must
	 * have run before that method is called.
	 */
	private static InventoryPartsModel partsModel;
	/**
	 * Written only by getProductDetails.
	 */
	public int transactionTypeId;
	InvoiceController invoiceController;
	/**
	 * Assigned from outside this class; a successful fetch calls getProductServiceDetails on it,
	 * and if it is still null that call throws after the rows and sync date are stored, and the
	 * exception is only logged.
	 */
	public InvoiceProductServiceList productServiceList;
	/**
	 * Unsuffixed names are filled by getProductDetails and names ending in 2 by getServiceDetails;
	 * categoryId, unitOfMeasureId and modifiedOn are written by both, so they hold whichever
	 * lookup ran last, while manufacturerId comes only from product lookups.
	 */
	public String
		name = null,
		itemCode = null,
		categoryName = null,
		manufacturer = null,
		unitOfMeasure = null,
		maxSalePrice = null,
		maxRentPrice = null,
		barcodeValue = null,
		description = null,
		name2 = null,
		itemCode2 = null,
		categoryName2 = null,
		maxSalePrice2 = null,
		unitOfMeasure2 = null,
		categoryId= null,
		manufacturerId= null,
		unitOfMeasureId =null,
		modifiedOn = null;
	
	/**
	 * context is assigned first because InventoryPartsModel and InvoiceController are both built
	 * from it in the next lines.
	 */
	private InventoryDb(Context con) {
		context = con;
		this.soapClient = new SoapClient(this);
		partsModel = new InventoryPartsModel(context);
		invoiceController = InvoiceController.getInstance(context);
		
	}
	SoapClient soapClient; 
	/**
	 * The context argument matters only on the first call; later calls return the existing
	 * instance and ignore it. If construction throws, the error is logged, null is returned and
	 * instance stays null, so the next call tries again.
	 */
	public static InventoryDb getInstance(Context con){
		try {
			if(instance==null){
				instance = new InventoryDb(con);
			}
		} catch (Exception e) {
			Logger.logError("InventoryPartsController","getInstance","InventoryPartsController",e);
		}
		return instance;
	}
	/**
	 * Builds an Inventory_setParts envelope from the arguments and sends it; the reply is handled
	 * by the id 14 branch of onResponse. Several request fields are fixed here rather than taken
	 * from arguments: jobid, saleprice, purchaseprice and both sales and purchase code ids are
	 * sent as -1, and isactive, isupload and uniqueBarCode as 0.
	 */
	public final void setInventoryParts(
	int id,
	 String name,
	  int orgid,
	 String itemcode,
	  int createdBy,
	 String description,
	 String icon,
	 String barcode,
	 String BarCodevalue,
	  int InvoicePartsCategoryid,
	  int unitofmeasureid,
	  int categoryid,
	  int manufacturerId,
	  int InventoryTransactionTypeId,
	  double maxRentPrice,
	  double maxSalePrice,
	 String IconBase64Img,
	 long uniquePartId,
	 String modifiedOn,
	 String taxIds,
	  int pricingTypeID,
	 String discountids)
	{
		try
		{
			System.out.println("************* Reached Inside setInventoryResponse ******");
			// String arguments pass through escapeXml while numbers are concatenated directly, so
			// a double such as 10 is written as 10.0. A null string stays null and concatenation
			// writes the four letters null into the element.
			String postdata="<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Inventory_setParts xmlns=\"http://tempuri.org/\"><id>"+id+"</id><name>"+ escapeXml(name)+"</name><orgid>"+orgid+"</orgid><jobid>-1</jobid><itemcode>"+escapeXml(itemcode)+"</itemcode><isactive>0</isactive><createdBy>"+createdBy+"</createdBy><saleprice>-1.0</saleprice><invoicepartssalescodeid>-1</invoicepartssalescodeid><purchaseprice>-1.0</purchaseprice><invoicepartspurchasecodeid>-1</invoicepartspurchasecodeid><description>"+escapeXml(description)+"</description><icon>"+escapeXml(icon)+"</icon><barcode>"+escapeXml(barcode)+"</barcode><isupload>0</isupload><BarCodevalue>"+escapeXml(BarCodevalue)+"</BarCodevalue><InvoicePartsCategoryid>"+InvoicePartsCategoryid+"</InvoicePartsCategoryid><unitofmeasureid>"+unitofmeasureid+"</unitofmeasureid><uniqueBarCode>0</uniqueBarCode><categoryid>"+categoryid+"</categoryid><manufacturerId>"+manufacturerId+"</manufacturerId><InventoryTransactionTypeId>"+InventoryTransactionTypeId+"</InventoryTransactionTypeId><maxRentPrice>"+maxRentPrice+"</maxRentPrice><maxSalePrice>"+maxSalePrice+"</maxSalePrice><IconBase64Img>"+escapeXml(IconBase64Img)+"</IconBase64Img><uniquePartId>"+uniquePartId+"</uniquePartId><modifiedOn>"+escapeXml(modifiedOn)+"</modifiedOn><taxIds>"+escapeXml(taxIds)+"</taxIds><pricingTypeID>"+pricingTypeID+"</pricingTypeID><discountids>"+escapeXml(discountids)+"</discountids></Inventory_setParts></soap:Body></soap:Envelope>";
			// the service url is looked up but not passed on
			App.getAppContext().getResources().getString(R.string.service_url);
			// Id 14 is the value onResponse checks to pick the save-result branch.
			soapClient.sendRequest(context, 14, postdata, true);
		}catch(Exception e){
			Logger.logError("InventoryPartsController","setInventoryResponse","InventoryPartsController",e);
		}
	}
  
	/**
	 * Requests page 1 with a page size of 20 and sends -1 for id, pricingtypeid and isactive; only
	 * name, orgId and lastSyncOn vary between calls.
	 */
	public final void getInventoryParts(String name,int orgId,String lastSyncOn)
	{
		try
		{
			System.out.println("************* Reached Inside getInventoryResponse ******");
			String postdata="<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Inventory_getParts xmlns=\"http://tempuri.org/\"><id>-1</id><name>"+escapeXml(name)+"</name><pageSize>20</pageSize><pageNo>1</pageNo><orgId>"+orgId+"</orgId><lastsyncon>"+escapeXml(lastSyncOn)+"</lastsyncon><pricingtypeid>-1</pricingtypeid><isactive>-1</isactive></Inventory_getParts></soap:Body></soap:Envelope>";
			// the service url is looked up but not passed on
			App.getAppContext().getResources().getString(R.string.service_url);
			// Id 13 routes the reply to the parsing branch of onResponse.
			soapClient.sendRequest(context, 13, postdata, false);
		}catch(Exception e){
			Logger.logError("InventoryPartsController","getInventoryResponse","InventoryPartsController",e);
		}
	}
  
	@Override
	public final void onResponse(int urlId ,Document doc)
	{
		try
		{
			if (urlId==13)
			{
				Log.e("synedor", "************** reached in onResponse *****************");
				try
				{
					NodeList nlistResult,nlistTimeStamp,nlistTotalCount,nlistPartMaster,nlistTaxPartRel,nlistDiscountPartRel;
					// Parallel lists: the value at index i in each partMaster list comes from the
					// i-th partMaster element, so every list grows by exactly one per element and
					// they stay the same length.
					ArrayList<String>
						nPartMasterList = new ArrayList<String>(),
						nIdList = new ArrayList<String>(),
						nNameList = new ArrayList<String>(),
						nUnitPriceList = new ArrayList<String>(),
						nItemCodeList = new ArrayList<String>(),
						nJobIdList = new ArrayList<String>(),
						nIsActiveList = new ArrayList<String>(),
						nCreatedByList = new ArrayList<String>(),
						nCreatedOnList = new ArrayList<String>(),
						nModifiedByList = new ArrayList<String>(),
						nModifiedOnList = new ArrayList<String>(),
						nSalesCodeIdList = new ArrayList<String>(),
						nSalesCodeList = new ArrayList<String>(),
						nPurchasePriceList = new ArrayList<String>(),
						nPurchaseCodeIdList = new ArrayList<String>(),
						nPurchaseCodeList = new ArrayList<String>(),
						nDescriptionList = new ArrayList<String>(),
						nIconList = new ArrayList<String>(),
						nBarcodeList = new ArrayList<String>(),
						nBarcodevalueList = new ArrayList<String>(),
						nUniqueBarCodeList = new ArrayList<String>(),
						nCategoryIdList = new ArrayList<String>(),
						nCategoryNameList = new ArrayList<String>(),
						nUnitOfMeasureIdList = new ArrayList<String>(),
						nUnitOfMeasureList = new ArrayList<String>(),
						nManufacturerIdList = new ArrayList<String>(),
						nManufacturerList = new ArrayList<String>(),
						nTransactionTypeIdList = new ArrayList<String>(),
						nTransactionTypeList = new ArrayList<String>(),
						nMaxRentPriceList = new ArrayList<String>(),
						nMaxSalePriceList = new ArrayList<String>(),
						nUniquePartIdList = new ArrayList<String>(),
						nTableNameList = new ArrayList<String>(),
						nPricingTypeIdList = new ArrayList<String>(),
						nPricingTypeList = new ArrayList<String>(),
						nTaxPartRelId = new ArrayList<String>(),
						nTaxPartRelInventoryPartId = new ArrayList<String>(),
						nTaxPartRelInventoryTaxId = new ArrayList<String>(),
						nTaxPartRelIsActive = new ArrayList<String>(),
						nTaxPartRelTableName = new ArrayList<String>(),
						nTaxPartRelTaxName = new ArrayList<String>();
					ArrayList<String>
						nDiscountId = new ArrayList<String>(),
						nDiscountInvPartId = new ArrayList<String>(),
						nDiscountToMasterId = new ArrayList<String>(),
						nDiscountToId = new ArrayList<String>(),
						nDiscountEntityType = new ArrayList<String>(),
						nDiscountName = new ArrayList<String>(),
						nDiscountInvPartsId = new ArrayList<String>(),
						nDiscountIsActive = new ArrayList<String>(),
						nDiscountPartRelId = new ArrayList<String>();
					System.out.println("************************ All Array List Created");
					try
					{
						String result="",timeStamp="", totalCount;
						nlistResult = doc.getElementsByTagName("Result");
						// Takes the text of the first Result element; if there is no Result
						// element or it has no child, this throws and the catch below logs it
						// without storing anything.
						result = nlistResult.item(0).getFirstChild().getNodeValue();
						if (result != null && !result.trim().equals(""))
						{
							// On Failed nothing is stored and the last sync date is left as it
							// was.
							if (result.equalsIgnoreCase("Failed"))
							{
								// the failure message is read but not used
								doc.getElementsByTagName("Message").item(0).getFirstChild().getNodeValue();
							}
							if(result.equalsIgnoreCase("Success"))
							{
								nlistTimeStamp = doc.getElementsByTagName("timeStamp");
								timeStamp = nlistTimeStamp.item(0).getFirstChild().getNodeValue();
								nlistTotalCount = doc.getElementsByTagName("totalCount");
								totalCount = nlistTotalCount.item(0).getFirstChild().getNodeValue();
								// A totalCount that is not an integer throws NumberFormatException
								// here, before any row is read or stored; the parsed count is only
								// printed.
								int totalRowsCount = Integer.parseInt(totalCount);
								System.out.println("*********** Timestamp = "+timeStamp);
								System.out.println("*********** Total Count = "+totalRowsCount);
								// Searches the whole document, so partMaster elements are found at
								// any depth, in document order.
								nlistPartMaster = doc.getElementsByTagName("partMaster");
								for (int i=0;i<nlistPartMaster.getLength();i++)
								{
									Node nNode = nlistPartMaster.item(i);
									if(nNode.getNodeType() == Node.ELEMENT_NODE)
									{
										Element elx = (Element)nNode;
										// Every listed child tag must exist in each partMaster
										// element: a missing tag makes item(0) null and the
										// exception abandons the whole response, storing no rows
										// at all.
										nPartMasterList.add(nullToSpace(elx.getElementsByTagName("row").item(0).getTextContent()));
										nIdList.add(nullToSpace(elx.getElementsByTagName("ID").item(0).getTextContent()));
										nNameList.add(nullToSpace(nullToSpace(elx.getElementsByTagName("name").item(0).getTextContent())));
										nUnitPriceList.add(nullToSpace(elx.getElementsByTagName("unitprice").item(0).getTextContent()));
										nItemCodeList.add(nullToSpace(elx.getElementsByTagName("itemcode").item(0).getTextContent()));
										nJobIdList.add(nullToSpace(elx.getElementsByTagName("jobId").item(0).getTextContent()));
										nIsActiveList.add(nullToSpace(elx.getElementsByTagName("isactive").item(0).getTextContent()));
										nCreatedByList.add(nullToSpace(elx.getElementsByTagName("createdby").item(0).getTextContent()));
										nCreatedOnList.add(nullToSpace(elx.getElementsByTagName("createdon").item(0).getTextContent()));
										nModifiedByList.add(nullToSpace(elx.getElementsByTagName("modifiedby").item(0).getTextContent()));
										nModifiedOnList.add(nullToSpace(elx.getElementsByTagName("modifiedon").item(0).getTextContent()));
										nSalesCodeIdList.add(nullToSpace(elx.getElementsByTagName("invoicepartssalescodeid").item(0).getTextContent()));
										nSalesCodeList.add(nullToSpace(elx.getElementsByTagName("salescode").item(0).getTextContent()));
										nPurchasePriceList.add(nullToSpace(elx.getElementsByTagName("purchaseprice").item(0).getTextContent()));
										nPurchaseCodeIdList.add(nullToSpace(elx.getElementsByTagName("invoicepartspurchasecodeid").item(0).getTextContent()));
										nPurchaseCodeList.add(nullToSpace(elx.getElementsByTagName("purchasecode").item(0).getTextContent()));
										nDescriptionList.add(nullToSpace(elx.getElementsByTagName("description").item(0).getTextContent()));
										nIconList.add(nullToSpace(elx.getElementsByTagName("icon").item(0).getTextContent()));
										nBarcodeList.add(nullToSpace(elx.getElementsByTagName("barcode").item(0).getTextContent()));
										nBarcodevalueList.add(nullToSpace(elx.getElementsByTagName("barcodevalue").item(0).getTextContent()));
										nUniqueBarCodeList.add(nullToSpace(elx.getElementsByTagName("uniqueBarCode").item(0).getTextContent()));
										nCategoryIdList.add(nullToSpace(elx.getElementsByTagName("categoryId").item(0).getTextContent()));
										nCategoryNameList.add(nullToSpace(elx.getElementsByTagName("categoryName").item(0).getTextContent()));
										nUnitOfMeasureIdList.add(nullToSpace(elx.getElementsByTagName("unitOfMeasureId").item(0).getTextContent()));
										nUnitOfMeasureList.add(nullToSpace(elx.getElementsByTagName("unitOfMeasure").item(0).getTextContent()));
										nManufacturerIdList.add(nullToSpace(elx.getElementsByTagName("manufacturerId").item(0).getTextContent()));
										nManufacturerList.add(nullToSpace(elx.getElementsByTagName("manufacturer").item(0).getTextContent()));
										nTransactionTypeIdList.add(nullToSpace(elx.getElementsByTagName("InventoryTransactionTypeId").item(0).getTextContent()));
										nTransactionTypeList.add(nullToSpace(elx.getElementsByTagName("InventoryTransactionType").item(0).getTextContent()));
										nMaxRentPriceList.add(nullToSpace(elx.getElementsByTagName("maxRentPrice").item(0).getTextContent()));
										nMaxSalePriceList.add(nullToSpace(elx.getElementsByTagName("maxSalePrice").item(0).getTextContent()));
										nUniquePartIdList.add(nullToSpace(elx.getElementsByTagName("uniquePartId").item(0).getTextContent()));
										nTableNameList.add(nullToSpace(elx.getElementsByTagName("tableName").item(0).getTextContent()));
										nPricingTypeIdList.add(nullToSpace(elx.getElementsByTagName("pricingTypeID").item(0).getTextContent()));
										nPricingTypeList.add(nullToSpace(elx.getElementsByTagName("pricingType").item(0).getTextContent()));
									}
								}
								System.out.println("************************ nPartMasterList Finished");
								// Each lookup on elx searches only that element's descendants and
								// takes the first match.
								nlistTaxPartRel = doc.getElementsByTagName("TaxPartRel");
								for (int i=0;i<nlistTaxPartRel.getLength();i++)
								{
									Node nNode = nlistTaxPartRel.item(i);
									if(nNode.getNodeType() == Node.ELEMENT_NODE)
									{
										Element elx = (Element)nNode;
										// DOM tag names are case-sensitive, so this lowercase id
										// is a different tag from the ID read in partMaster.
										nTaxPartRelId.add(nullToSpace(elx.getElementsByTagName("id").item(0).getTextContent()));
										nTaxPartRelInventoryPartId.add(nullToSpace(elx.getElementsByTagName("InventoryPartid").item(0).getTextContent()));
										nTaxPartRelInventoryTaxId.add(nullToSpace(elx.getElementsByTagName("inventorytaxid").item(0).getTextContent()));
										nTaxPartRelIsActive.add(nullToSpace(elx.getElementsByTagName("isactive").item(0).getTextContent()));
										nTaxPartRelTableName.add(nullToSpace(elx.getElementsByTagName("tablename").item(0).getTextContent()));
										nTaxPartRelTaxName.add(nullToSpace(elx.getElementsByTagName("taxname").item(0).getTextContent()));
									}
								}
								System.out.println("************************ nTaxPartRelList Finished");
								nlistDiscountPartRel = doc.getElementsByTagName("DiscountPartRel");
								for (int i=0;i<nlistDiscountPartRel.getLength();i++)
								{
									Node nNode = nlistDiscountPartRel.item(i);
									if(nNode.getNodeType() == Node.ELEMENT_NODE)
									{
										Element elx = (Element)nNode;
										nDiscountId.add(nullToSpace(elx.getElementsByTagName("id").item(0).getTextContent()));
										nDiscountInvPartId.add(nullToSpace(elx.getElementsByTagName("InventoryDiscountId").item(0).getTextContent()));
										nDiscountToMasterId.add(nullToSpace(elx.getElementsByTagName("DiscountTomasterid").item(0).getTextContent()));
										nDiscountToId.add(nullToSpace(elx.getElementsByTagName("discounttoid").item(0).getTextContent()));
										nDiscountEntityType.add(nullToSpace(elx.getElementsByTagName("isactive").item(0).getTextContent()));
										nDiscountName.add(nullToSpace(elx.getElementsByTagName("groupname").item(0).getTextContent()));
										nDiscountInvPartsId.add(nullToSpace(elx.getElementsByTagName("inventorypartid").item(0).getTextContent()));
										nDiscountIsActive.add(nullToSpace(elx.getElementsByTagName("tablename").item(0).getTextContent()));
										nDiscountPartRelId.add(nullToSpace(elx.getElementsByTagName("discountname").item(0).getTextContent()));
									}
								}
								System.out.println("************************ nDiscountPartRelList Finished");
								// Only prints the row values collected from partMaster.
								for (int i=0;i<nPartMasterList.size();i++)
								{
									System.out.println("*********** Row Number ="+nPartMasterList.get(i));
								}
								// The lists are matched to the model's parameters by position
								// alone, so adding or reordering one here must match
								// insertInventoryTableData's signature.
								partsModel.insertInventoryTableData(nIdList,nNameList,nItemCodeList,nIsActiveList,nModifiedOnList,nSalesCodeIdList,nPurchasePriceList,nPurchaseCodeIdList,
											 nPurchaseCodeList,nDescriptionList,nIconList,nBarcodeList,nBarcodevalueList,nUniqueBarCodeList,
											 nCategoryIdList,nCategoryNameList,nUnitOfMeasureIdList,nUnitOfMeasureList,nManufacturerIdList,nManufacturerList,
											 nTransactionTypeIdList,nTransactionTypeList,nMaxRentPriceList,nMaxSalePriceList,nUniquePartIdList,
											 nPricingTypeIdList,nPricingTypeList);
								partsModel.insertTaxRelTableData(nTaxPartRelId,nTaxPartRelInventoryPartId,nTaxPartRelInventoryTaxId,nTaxPartRelIsActive);
								// Arguments are passed in a different order from the one in which
								// the lists are filled above; check each position against
								// insertDiscountRelTableData before changing it.
								partsModel.insertDiscountRelTableData(nDiscountId,nDiscountToMasterId,nDiscountInvPartId,nDiscountToId,nDiscountName,nDiscountInvPartsId,nDiscountEntityType);
								// The sync date is recorded only after the rows are stored, so a
								// failed parse leaves the previous date in place.
								invoiceController.updateLastSyncDateForInventoryInvoiceParts(timeStamp);
								// Runs only after storage and the sync-date update have both
								// succeeded, so the list is rebuilt from the new rows.
								productServiceList.getProductServiceDetails();
							}
						}
					}catch(DOMException e){
						Logger.logError("InventoryPartsController","parseGetInventoryResponse","InventoryPartsController",e);
					}
					catch(Exception e){
						Logger.logError("InventoryPartsController","parseGetInventoryResponse","InventoryPartsController",e);
					}
				}catch(Exception e){
					Logger.logError("InventoryPartsController","parseGetInventoryResponse","InventoryPartsController",e);
				}
			}
			// Handles the reply to setInventoryParts.
			if (urlId==14)
			{
				Log.e("synedor", "************** reached in onResponse *****************");
				try
				{
					NodeList nlistResult;
					String message="";
					String result="";
					try
					{
						nlistResult = doc.getElementsByTagName("Result");
						System.out.println("*********** nListResult = "+nlistResult);
						System.out.println("*********** nlistResult.item(0).getFirstChild().getNodeValue() = "+nlistResult.item(0).getFirstChild().getNodeValue());
						if(nlistResult.item(0).getFirstChild()!=null)
							result = nlistResult.item(0).getFirstChild().getNodeValue();
						// This if has no braces, so it governs the whole if-else below: an empty
						// or blank result shows no toast, starts no fetch and closes no screen.
						if (result != null && !result.trim().equals(""))
						if (result.equalsIgnoreCase("Failed")) {
							// The service's ErrorMSG text is shown to the user as is, and no fetch
							// follows.
							String errorMessage = doc.getElementsByTagName("ErrorMSG").item(0).getFirstChild().getNodeValue();
							MessageUtil.showToast(context, errorMessage, 1);
						} else {
							if (result.equalsIgnoreCase("Success")) {
								message = "Success";
							}
							MessageUtil.showToast(context, message, 1);
							// If the stored orgID is not a valid integer, this throws, the catch
							// below logs it, and neither the fetch nor the screen closing happens.
							int orgId = Integer.parseInt(PreferenceHelper.getValue("orgID"));
							// Fetches with a single-space name and the sync date recorded by the
							// last successful fetch; the call only sends the request, and its
							// reply arrives later through the id 13 branch.
							getInventoryParts(" ",orgId,invoiceController.getInventoryLastSyncDate());		
							// The static currentActivity references are checked because either
							// screen may not be open; finishing them returns the user to the
							// previous screen after the save.
							if(AddProduct.currentActivity != null)
								AddProduct.currentActivity.finish();
							if(AddService.currentActivity != null)
								AddService.currentActivity.finish();
						}
					}catch(DOMException e){
						Logger.logError("InventoryPartsController","parseSetInventoryResponse","InventoryPartsController",e);
					}
					catch(Exception e){
						Logger.logError("InventoryPartsController","parseSetInventoryResponse","InventoryPartsController",e);
					}
				}catch(Exception e){
					Logger.logError("InventoryPartsController","onResponse","InventoryPartsController",e);
				}
			}
		}catch(Exception e){
			Logger.logError("InventoryPartsController","onResponse","InventoryPartsController",e);
		}
	}
	
	/**
	 * Returns a single space for null and the input unchanged otherwise, so an empty string stays
	 * empty.
	 */
	private static String nullToSpace(String str)
	{
			String str1 = str;
			if(str==null)
					str1 = " ";
			return str1;
	}
	
	// escapes text placed inside the SOAP request body; null stays null
	private static String escapeXml(String value)
	{
			if(value==null)
					return null;
			// & is replaced first so the entities added by the later replaces are not escaped a
			// second time; for example, a<b&c becomes a&lt;b&amp;c.
			return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Delegates to the model with no error handling, so an exception from the query, or a
	 * partsModel still null because getInstance has not run, reaches the caller.
	 */
	public static LinkedHashMap<Integer, ArrayList<?>> selectInventoryParts(String partType,String searchTerm){
		return partsModel.selectInventoryParts(partType,searchTerm);
	}
	/**
	 * The model fills its own public fields from the local table and this copies them across; if
	 * the lookup throws, the error is logged and the fields keep the values of the previous
	 * lookup.
	 */
	public final void getProductDetails(String transactionType,String inventoryPartId){
		try{
			partsModel.getProductDetailFromInventoryPartsTable(transactionType,inventoryPartId);
			name = partsModel.name;
			itemCode = partsModel.itemCode;
			categoryName = partsModel.categoryName;
			manufacturer = partsModel.manufacturer;
			unitOfMeasure = partsModel.unitOfMeasure;
			transactionTypeId = partsModel.transactionTypeId;
			maxSalePrice = partsModel.maxSalePrice;
			maxRentPrice = partsModel.maxRentPrice;
			barcodeValue = partsModel.barcodeValue;
			description = partsModel.description;
			categoryId = partsModel.categoryId;
			manufacturerId = partsModel.manufacturerId;
			unitOfMeasureId = partsModel.unitOfMeasureId;
			modifiedOn =partsModel.modifiedOn ;
		}catch(Exception e){
			Logger.logError("InventoryPartsController","getProductDetails","InventoryPartsController",e);
		}
	}
	/**
	 * Copies the suffixed service fields plus the shared categoryId, unitOfMeasureId and
	 * modifiedOn, replacing any values a product lookup left there; manufacturer and price fields
	 * without the suffix are left untouched.
	 */
	public final void getServiceDetails(String transactionType,String inventoryPartId){
		try{
			partsModel.getServiceDetailFromInventoryPartsTable(transactionType,inventoryPartId);
			name2 = partsModel.name2;
			itemCode2 = partsModel.itemCode2;
			categoryName2 = partsModel.categoryName2;
			maxSalePrice2 = partsModel.maxSalePrice2;
			unitOfMeasure2 = partsModel.unitOfMeasure2;
			categoryId = partsModel.categoryId;
			unitOfMeasureId = partsModel.unitOfMeasureId;
			modifiedOn = partsModel.modifiedOn;
		}catch(Exception e){
			Logger.logError("InventoryPartsController","getServiceDetails","InventoryPartsController",e);
		}
		
	}
}
