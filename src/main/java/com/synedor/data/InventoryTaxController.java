/*
 * Syncs tax definitions with a SOAP service and feeds two screens through a lazily created
 * singleton. getInventoryTax sends request 30. onResponse parses the TaxMaster and TaxRel elements
 * into parallel lists, stores them through the tax model, records the reply timestamp through
 * InvoiceController, and then reloads listTaxView. setInventoryTax sends request 29, and its reply
 * shows a popup on addTaxView. getAllTaxesList and getTaxDetails copy the model's query results
 * into public fields for screens to read. The views must be assigned before the matching reply
 * arrives; otherwise the call on them throws, and the exception is caught and logged.
 */
package com.synedor.data;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;
import com.synedor.db.InventoryTaxModel;
import com.synedor.views.AddInvoiceTax;
import com.synedor.views.ListInvoiceTax;

import java.util.ArrayList;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class InventoryTaxController implements ResponseListener{

	private static InventoryTaxController instance;
	/**
	 * Set once by the first getInstance call and used as the context for every request sent.
	 */
	private static Context context;
	SoapClient soapRequester;
	private static InventoryTaxModel taxStore;
	/**
	 * Assigned from outside; used only when the reply to request 29 arrives, to show the error or
	 * success popup.
	 */
	public AddInvoiceTax addTaxView;
	/**
	 * Obtained in the constructor and used only to record the sync timestamp after a successful
	 * tax fetch.
	 */
	InvoiceController syncState;
	/**
	 * Assigned from outside; reloaded at the end of a successful request 30 reply, after the
	 * inserts.
	 */
	public ListInvoiceTax listTaxView;
	/**
	 * The next six fields are written only by getTaxDetails, from the model's single-row query.
	 */
	public String taxId;
	public String taxName;
	public String taxDescription;
	public String taxAmount;
	public String taxType;
	public String taxPricingTypeId;
	/**
	 * The next four fields are written only by getAllTaxesList, and they refer to the model's own
	 * lists rather than to copies.
	 */
	public ArrayList taxIds;
	public ArrayList taxNames;
	public ArrayList taxDescriptions;
	public ArrayList taxAmounts;

	private InventoryTaxController(Context context)
	{
		InventoryTaxController.context = context;	
		soapRequester = new SoapClient(this);
		taxStore = new InventoryTaxModel(InventoryTaxController.context);
		// Building this controller also creates the InvoiceController singleton if it does not
		// exist yet.
		syncState = InvoiceController.getInstance(context);
	}

	/**
	 * The first call builds the controller, and later calls ignore their context argument. A
	 * failed construction is logged and returns null, and the next call tries again.
	 */
	public static InventoryTaxController getInstance(Context context)
	{
		try
		{
			if(instance == null)
			{
				instance = new InventoryTaxController(context);
			}
		}
		catch(Exception ex)
		{
			Logger.logError("InventoryTaxController", "getInstance", InventoryTaxController.class.getSimpleName(), ex);
		}
		return instance;
	}

	/**
	 * Returns a single space for null, so the stored values are never null.
	 */
	private static String blankIfNull(String value)
	{
		String result = " ";
		if(value != null)
			result = value;

		return result;
	}

	// Escapes text placed inside the SOAP body; null stays null
	private static String escapeXml(String value)
	{
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	@Override
	public final void onResponse(int requestID, Document response) {

		// 30 is the tax query sent by getInventoryTax
		if (requestID == 30)
		{
			try
			{
				Log.e("synedor", "************** reached in onResponse *****************");
				try
				{

					ArrayList ids = new ArrayList(); 
					ArrayList names = new ArrayList(); 
					ArrayList descriptions = new ArrayList();
					ArrayList amounts = new ArrayList();
					ArrayList orgIds = new ArrayList();
					ArrayList createdBys = new ArrayList();
					ArrayList createdOns = new ArrayList();
					ArrayList modifiedBys = new ArrayList();
					ArrayList modifiedOns = new ArrayList();
					ArrayList isActives = new ArrayList();
					ArrayList taxuniqueids = new ArrayList();
					ArrayList taxTypeIds = new ArrayList();
					ArrayList taxTypes = new ArrayList();
					ArrayList pricingTypeIds = new ArrayList();
					ArrayList pricingTypes = new ArrayList();
					ArrayList rows = new ArrayList();
					ArrayList tableNames = new ArrayList();
					ArrayList taxrel_ids = new ArrayList();
					ArrayList taxrel_InventoryPartid = new ArrayList();
					ArrayList taxrel_inventorytaxid = new ArrayList();
					ArrayList taxrel_isactive = new ArrayList();
					ArrayList taxrel_tablename = new ArrayList();

					System.out.println("************************ All Array List Created");


					try
					{
						// A missing Result element throws here; the catch blocks below log it, and
						// nothing is stored.
						String success = response.getElementsByTagName( "Result" ).item(0).getFirstChild().getNodeValue();
						if (success != null && !success.trim().equals("") )
						{
							if (success.equalsIgnoreCase("Failed"))
							{
								String errorMessage = response.getElementsByTagName( "Message" ).item(0).getFirstChild().getNodeValue();
							}

							if (success.equalsIgnoreCase("Success"))
							{

								String timeStamp = response.getElementsByTagName( "timeStamp" ).item(0).getFirstChild().getNodeValue();

								// totalCount is only logged, but a non-numeric value still throws
								// NumberFormatException and stops the parse before anything is
								// stored.
								int totalCount = Integer.parseInt(response.getElementsByTagName( "totalCount" ).item(0).getFirstChild().getNodeValue());

								System.out.println("*********** Timestamp = " + timeStamp);
								System.out.println("*********** Total Count = " + totalCount);

								NodeList nTaxMasterList = response.getElementsByTagName("TaxMaster");

								// Each TaxMaster element appends one value to each of the master
								// lists in the same pass, which keeps index i aligned across them.
								// Any missing child tag makes item(0) null and aborts the whole
								// reply.
								for (int i=0; i<nTaxMasterList.getLength(); i++)
								{
									Node nNode = nTaxMasterList.item(i);

									if (nNode.getNodeType() == Node.ELEMENT_NODE)
									{
										Element eElement = (Element) nNode;									


										ids.add(blankIfNull(eElement.getElementsByTagName("Taxid").item(0).getTextContent()));
										names.add(blankIfNull(eElement.getElementsByTagName("name").item(0).getTextContent()));										
										String description = eElement.getElementsByTagName("description").item(0).getTextContent();
										descriptions.add(blankIfNull(blankIfNull(description)));
										amounts.add(blankIfNull(eElement.getElementsByTagName("taxamount").item(0).getTextContent()));
										orgIds.add(blankIfNull(eElement.getElementsByTagName("orgid").item(0).getTextContent()));
										createdBys.add(blankIfNull(eElement.getElementsByTagName("createdby").item(0).getTextContent()));
										createdOns.add(blankIfNull(eElement.getElementsByTagName("createdon").item(0).getTextContent()));
										modifiedBys.add(blankIfNull(eElement.getElementsByTagName("modifiedby").item(0).getTextContent()));
										modifiedOns.add(blankIfNull(eElement.getElementsByTagName("modifiedon").item(0).getTextContent()));
										isActives.add(blankIfNull(eElement.getElementsByTagName("isactive").item(0).getTextContent()));
										taxuniqueids.add(blankIfNull(eElement.getElementsByTagName("taxuniqueid").item(0).getTextContent()));
										taxTypeIds.add(blankIfNull(eElement.getElementsByTagName("taxtypeid").item(0).getTextContent()));
										taxTypes.add(blankIfNull(eElement.getElementsByTagName("Taxtype").item(0).getTextContent()));
										pricingTypeIds.add(blankIfNull(eElement.getElementsByTagName("pricingtypeid").item(0).getTextContent()));
										pricingTypes.add(blankIfNull(eElement.getElementsByTagName("pricingtype").item(0).getTextContent()));
										rows.add(blankIfNull(eElement.getElementsByTagName("row").item(0).getTextContent()));
										tableNames.add(blankIfNull(eElement.getElementsByTagName("tablename").item(0).getTextContent()));
									}
								}

								System.out.println("************************ nTaxMasterList Finished");

								NodeList nTaxRelList = response.getElementsByTagName("TaxRel");

								// TaxRel elements are read into their own aligned lists,
								// independent of the TaxMaster count; a reply with three masters
								// and no relations gives empty taxrel lists.
								for (int i=0; i<nTaxRelList.getLength(); i++)
								{
									Node nNode1 = nTaxRelList.item(i);

									if (nNode1.getNodeType() == Node.ELEMENT_NODE)
									{

										Element eElement = (Element) nNode1;									


										taxrel_ids.add(blankIfNull(eElement.getElementsByTagName("id").item(0).getTextContent()));
										taxrel_InventoryPartid.add(blankIfNull(eElement.getElementsByTagName("InventoryPartid").item(0).getTextContent()));										
										taxrel_inventorytaxid.add(blankIfNull(eElement.getElementsByTagName("inventorytaxid").item(0).getTextContent()));
										taxrel_isactive.add(blankIfNull(eElement.getElementsByTagName("isactive").item(0).getTextContent()));
										taxrel_tablename.add(blankIfNull(eElement.getElementsByTagName("tablename").item(0).getTextContent()));

									}
								}

								System.out.println("************************ nTaxRelList Finished");

								// Master rows are inserted before relation rows. If the first
								// insert throws, the relation insert, the sync date update and the
								// list reload are all skipped.
								taxStore.insertInventoryTaxTableData(ids, names, descriptions, amounts, orgIds, modifiedOns, isActives, taxuniqueids, taxTypeIds, taxTypes, pricingTypeIds, pricingTypes);
								taxStore.insertTaxRelTableData(taxrel_ids, taxrel_InventoryPartid, taxrel_inventorytaxid);								

								// The sync date is recorded only after the rows are stored, so a
								// failed parse leaves the previous date in place.
								syncState.updateLastSyncDateForInventoryInvoiceTax(timeStamp);

								// The reload runs last, so the list screen reads rows that are
								// already stored.
								listTaxView.loadInvoiceTaxDetails();
							}
						}

					}

					catch(DOMException ex)
					{
						Logger.logError("InventoryTaxController", "parseGetInventoryTaxResponse", InventoryTaxController.class.getSimpleName(), ex);
					}
					catch (Exception ex)
					{
						Logger.logError("InventoryTaxController", "parseGetInventoryTaxResponse", InventoryTaxController.class.getSimpleName(), ex);
					}
				}
				catch (Exception ex)
				{
					Logger.logError("InventoryTaxController", "parseGetInventoryTaxResponse", InventoryTaxController.class.getSimpleName(), ex);
				}			

			}

			catch (Exception ex)
			{
				Logger.logError("InventoryTaxController", "onResponse", InventoryTaxController.class.getSimpleName(), ex);
			}
		}
		// 29 is the save request sent by setInventoryTax
		else if (requestID == 29)
		{
			try
			{
				Log.e("synedor", "************** reached in onResponse *****************");
				try
				{
					System.out.println("***************** Inside parseSetInventoryTaxResponse");

					try
					{
						// For a save reply, Failed carries its text in ErrorMSG, not in the
						// Message tag that the fetch reply reads.
						String success = response.getElementsByTagName( "Result" ).item(0).getFirstChild().getNodeValue();
						if (success != null && !success.trim().equals("") )
						{
							if (success.equalsIgnoreCase("Failed"))
							{
								String errorMessage = response.getElementsByTagName( "ErrorMSG" ).item(0).getFirstChild().getNodeValue();
								addTaxView.showMessagePopup("Error", errorMessage);
							}

							if (success.equalsIgnoreCase("Success"))
							{
								// The returned ids and timestamp are only read, but a missing tag
								// here throws before the success popup is shown.
								String taxUniqueID = response.getElementsByTagName( "outtaxUniqueID" ).item(0).getFirstChild().getNodeValue();
								String taxId = response.getElementsByTagName( "outtaxid" ).item(0).getFirstChild().getNodeValue();
								String modifiedOn = response.getElementsByTagName( "outmodifiedon" ).item(0).getFirstChild().getNodeValue();

								addTaxView.showTaxAddedPopup();
							}
						}
					}

					catch(DOMException ex)
					{
						Logger.logError("InventoryTaxController", "parseSetInventoryTaxResponse", InventoryTaxController.class.getSimpleName(), ex);
					}
					catch (Exception ex)
					{
						Logger.logError("InventoryTaxController", "parseSetInventoryTaxResponse", InventoryTaxController.class.getSimpleName(), ex);
					}
				}
				catch (Exception ex)
				{
					Logger.logError("InventoryTaxController", "parseSetInventoryTaxResponse", InventoryTaxController.class.getSimpleName(), ex);
				}			
			}

			catch (Exception ex)
			{
				Logger.logError("InventoryTaxController", "onResponse", InventoryTaxController.class.getSimpleName(), ex);
			}
		}
	}

	/**
	 * isactive and pricingtypeid are sent as the fixed value 0. taxAmount is concatenated with
	 * Java's double formatting, so 5 is sent as "5.0". Unlike the two fetch requests, this one
	 * passes true as the last sendRequest argument.
	 */
	public final void setInventoryTax(int taxId, int orgId, String taxName, String taxDescription, double taxAmount, int createdBy, int taxType, String modifiedOn, String inventoryPartsId)
	{
		try
		{
			System.out.println("************* Reached Inside setInventoryTaxResponse ******");

			// String fields pass through escapeXml so that markup characters stay text; null
			// strings become the literal "null".
			String xmlSoapData = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Inventory_setTax xmlns=\"http://tempuri.org/\"><taxid>" + taxId + "</taxid><orgid>" + orgId + "</orgid><name>" + escapeXml(taxName) + "</name><description>" + escapeXml(taxDescription) + "</description><taxAmount>" + taxAmount + "</taxAmount><createdby>" + createdBy + "</createdby><isactive>0</isactive><taxtype>" + taxType + "</taxtype><pricingtypeid>0</pricingtypeid><modifiedon>" + escapeXml(modifiedOn) + "</modifiedon><inventorypartsid>" + escapeXml(inventoryPartsId) + "</inventorypartsid></Inventory_setTax></soap:Body></soap:Envelope>"; 
			App.getAppContext().getResources().getString(R.string.service_url);
			soapRequester.sendRequest(InventoryTaxController.context, 29, xmlSoapData, true);
		}
		catch (Resources.NotFoundException ex)
		{
			Logger.logError("InventoryTaxController", "setInventoryTaxResponse", InventoryTaxController.class.getSimpleName(), ex);
		}
		catch (Exception ex)
		{
			Logger.logError("InventoryTaxController", "setInventoryTaxResponse", InventoryTaxController.class.getSimpleName(), ex);
		}
	}

	/**
	 * The -1 values, page 1 and page size 20 are fixed, so only strSearch, orgId and lastSyncOn
	 * vary between calls, and each call asks only for page 1.
	 */
	public final void getInventoryTax(String strSearch, int orgId, String lastSyncOn)
	{
		try
		{
			System.out.println("************* Reached Inside getInventoryTaxResponse ******");

			int TaxId =  -1;
			int taxUniqueID = -1;
			int taxType = -1;
			int pageNo = 1;
			int pageSize = 20 ;
			String pricingTypeId = "-1";
			int isActive = -1;

			String xmlSoapData = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Inventory_getTax xmlns=\"http://tempuri.org/\"><taxid>" + TaxId + "</taxid><strSearch>" + escapeXml(strSearch) + "</strSearch><taxuniqueid>" + taxUniqueID + "</taxuniqueid><orgid>" + orgId + "</orgid><taxtype>" + taxType + "</taxtype><lastsyncon>" + escapeXml(lastSyncOn) + "</lastsyncon><pricingtypeid>" + pricingTypeId + "</pricingtypeid><pageSize>" + pageSize + "</pageSize><pageNo>" + pageNo + "</pageNo><isactive>" + isActive + "</isactive></Inventory_getTax></soap:Body></soap:Envelope>"; 
			App.getAppContext().getResources().getString(R.string.service_url);
			soapRequester.sendRequest(InventoryTaxController.context, 30, xmlSoapData, false);
		}
		catch (Exception ex)
		{
			Logger.logError("InventoryTaxController", "getInventoryTaxResponse", InventoryTaxController.class.getSimpleName(), ex);
		}
	}

	public final void getAllTaxesList()
	{
		try
		{
			// This query fills the model's public lists, which the assignments below then read;
			// running it after the assignments would leave the fields pointing at the previous
			// lists.
			taxStore.selectAllInventoryTaxes();
			taxIds = new ArrayList();
			taxNames = new ArrayList();
			taxDescriptions = new ArrayList(); 
			taxAmounts = new ArrayList();
			// These assignments replace the empty lists created just above, so the fields end up
			// sharing the model's list objects.
			taxIds = taxStore.ids;
			taxNames = taxStore.names;
			taxDescriptions = taxStore.taxTypeIds;
			taxAmounts = taxStore.taxAmounts;
		}
		catch(Exception ex)
		{
			Logger.logError("InventoryTaxController", "getAllTaxesList", InventoryTaxController.class.getSimpleName(), ex);
		}
	}

	/**
	 * selectOneInventoryTax loads one row into the model's fields, which are then copied here. If
	 * it throws, the fields keep the values from the previous call.
	 */
	public final void getTaxDetails(String taxId)
	{
		try
		{
			String id = taxId;

			taxStore.selectOneInventoryTax(id);
			this.taxId = taxStore.name;
			this.taxName = taxStore.description;
			this.taxDescription = taxStore.taxAmount;
			this.taxAmount = taxStore.taxTypeId;
			this.taxType = taxStore.modifiedOn;
			this.taxPricingTypeId = taxStore.id;
		}
		catch(Exception ex)
		{
			Logger.logError("InventoryTaxController", "getTaxDetails", InventoryTaxController.class.getSimpleName(), ex);
		}
	}
}
