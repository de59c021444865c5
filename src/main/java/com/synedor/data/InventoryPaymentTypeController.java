/*
 * Fetches payment types from a SOAP service and stores them in the local database through a lazily
 * created singleton. getInventoryPaymentTypes builds the request envelope and sends it with
 * request id 33 through a SoapClient that has this object as its listener, so the reply comes back
 * to onResponse. onResponse turns each PaymentTypes element into one entry in a set of parallel
 * lists and passes them to the payment type model for insertion. getPaymentTypes reads the stored
 * rows back. The context and model are static and set only by the first getInstance call, so
 * getPaymentTypes needs getInstance to have run first.
 */
package com.synedor.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;
import com.synedor.db.InventoryPaymentTypeModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class InventoryPaymentTypeController implements ResponseListener{

	private static InventoryPaymentTypeController instance;
	/**
	 * Set once by the constructor; later getInstance calls with another context do not replace it.
	 */
	private static Context context;
	SoapClient soapRequester;
	private static InventoryPaymentTypeModel paymentTypeStore;
	
	private InventoryPaymentTypeController(Context context)
	{
		InventoryPaymentTypeController.context = context;	
		// Passing this as the listener is what routes every reply from this client to onResponse
		// below.
		soapRequester = new SoapClient(this);
		paymentTypeStore = new InventoryPaymentTypeModel(InventoryPaymentTypeController.context);
	}
	
	/**
	 * The first call builds the controller, and later calls ignore their context argument and
	 * return the same object. If construction throws, the error is logged and null is returned,
	 * and the next call tries again because instance is still null.
	 */
	public static InventoryPaymentTypeController getInstance(Context context)
	{
		try
		{
			if(instance == null)
			{
				instance = new InventoryPaymentTypeController(context);
			}
		}
		catch(Exception ex)
		{
			Logger.logError("InventoryPaymentTypeController", "getInstance", InventoryPaymentTypeController.class.getSimpleName(), ex);
		}
		return instance;
	}
	
	/**
	 * Returns a single space rather than an empty string, so every value passed to the model is
	 * non-null.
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

		try
		{
			// 33 is the payment types query sent by getInventoryPaymentTypes
			if (requestID == 33)
			{
				Log.e("synedor", "************** reached in onResponse *****************");
				try
				{

					ArrayList ids = new ArrayList(); 
					ArrayList names = new ArrayList(); 
					ArrayList createdByList = new ArrayList();
					ArrayList createdOnList = new ArrayList();
					ArrayList modifiedByList = new ArrayList();
					ArrayList modifiedOnList = new ArrayList();
					ArrayList orgIDList = new ArrayList();
					ArrayList paymentDescriptionList = new ArrayList();
					ArrayList isActiveList = new ArrayList();
					ArrayList isEditableList = new ArrayList();

					System.out.println("************************ All Array List Created");


					try
					{
						// A reply without a Result element makes item(0) null and throws here, and
						// the outer catch logs it, so nothing is stored.
						String success = response.getElementsByTagName( "Result" ).item(0).getFirstChild().getNodeValue();
						if (success != null && !success.trim().equals("") )
						{
							if (success.equalsIgnoreCase("Failed"))
							{
								String errorMessage = response.getElementsByTagName( "Message" ).item(0).getFirstChild().getNodeValue();
							}

							if (success.equalsIgnoreCase("Success"))
							{
								// The timestamp is read and logged here but not stored.
								String lastSyncedOn = response.getElementsByTagName( "timeStamp" ).item(0).getFirstChild().getNodeValue();
								
								System.out.println("*********** Timestamp = " + lastSyncedOn);

								NodeList nPaymentTypeList = response.getElementsByTagName("PaymentTypes");
								
								// Each element node appends exactly one value to every list in the
								// same pass, so index i in all lists describes the same payment
								// type. If any child tag is missing, item(0) is null, the loop
								// throws, and the insert below never runs.
								for (int i=0; i<nPaymentTypeList.getLength(); i++)
								{
									Node nNode = nPaymentTypeList.item(i);

									if (nNode.getNodeType() == Node.ELEMENT_NODE)
									{
										Element eElement = (Element) nNode;									


										ids.add(blankIfNull(eElement.getElementsByTagName("paymentTypeId").item(0).getTextContent()));
										names.add(blankIfNull(eElement.getElementsByTagName("name").item(0).getTextContent()));
										String createdBy = eElement.getElementsByTagName("createdby").item(0).getTextContent();
										createdByList.add(blankIfNull(blankIfNull(createdBy)));
										createdOnList.add(blankIfNull(eElement.getElementsByTagName("createdon").item(0).getTextContent()));
										modifiedByList.add(blankIfNull(eElement.getElementsByTagName("modifiedby").item(0).getTextContent()));
										modifiedOnList.add(blankIfNull(eElement.getElementsByTagName("modifiedon").item(0).getTextContent()));
										orgIDList.add(blankIfNull(eElement.getElementsByTagName("orgid").item(0).getTextContent()));
										paymentDescriptionList.add(blankIfNull(eElement.getElementsByTagName("paymentdescription").item(0).getTextContent()));
										isActiveList.add(blankIfNull(eElement.getElementsByTagName("isactive").item(0).getTextContent()));
										isEditableList.add(blankIfNull(eElement.getElementsByTagName("iseditable").item(0).getTextContent()));
										
									}
								}
								
								System.out.println("************************ nPaymentTypeList Finished");

								// The lists must still be index-aligned here; for example, two
								// PaymentTypes elements give lists of size two, and position 1 of
								// each describes the second element.
								paymentTypeStore.insertInventoryPaymentTypeTableData(ids, names, createdByList, createdOnList, modifiedByList, modifiedOnList, orgIDList, paymentDescriptionList, isActiveList);								
							}
						}
					}

					catch(DOMException ex)
					{
						Logger.logError("InventoryPaymentTypeController", "parseGetInventoryPaymentTypesResponse", InventoryPaymentTypeController.class.getSimpleName(), ex);
					}
					catch (Exception ex)
					{
						Logger.logError("InventoryPaymentTypeController", "parseGetInventoryPaymentTypesResponse", InventoryPaymentTypeController.class.getSimpleName(), ex);
					}
				}
				catch (Exception ex)
				{
					Logger.logError("InventoryPaymentTypeController", "parseGetInventoryPaymentTypesResponse", InventoryPaymentTypeController.class.getSimpleName(), ex);
				}			
			}
		
		} 
		catch (Exception ex)
		{
			Logger.logError("InventoryPaymentTypeController", "onResponse", InventoryPaymentTypeController.class.getSimpleName(), ex);
		}
		
	}

	/**
	 * Returns the map the model builds, and LinkedHashMap keeps the model's insertion order for
	 * iteration.
	 */
	public static LinkedHashMap getPaymentTypes()
	{
		LinkedHashMap result = paymentTypeStore.selectAllInventoryPaymentTypes();
		return result;
	}
	
	/**
	 * Only sends the request; the results are stored later, when onResponse receives id 33.
	 */
	public final void getInventoryPaymentTypes(int orgID, String name, String isActive, String lastSyncOn)
	{
		try
		{
			System.out.println("************* Reached Inside getInventoryPaymentTypesResponse ******");

			int paymentTypeId = -1;
			
			// String arguments pass through escapeXml so characters such as < and & cannot break
			// the envelope. A null argument is concatenated as the text "null".
			String xmlSoapData = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Inventory_getPaymentTypes xmlns=\"http://tempuri.org/\"><paymentTypeId>" + paymentTypeId + "</paymentTypeId><orgID>" + orgID + "</orgID><strsearch>" + escapeXml(name) + "</strsearch><isactive>" + escapeXml(isActive) + "</isactive><lastSyncOn>" + escapeXml(lastSyncOn) + "</lastSyncOn></Inventory_getPaymentTypes></soap:Body></soap:Envelope>"; 
			App.getAppContext().getResources().getString(R.string.service_url);
			soapRequester.sendRequest(InventoryPaymentTypeController.context, 33, xmlSoapData, false);
		}
		catch (Exception ex)
		{
			Logger.logError("InventoryPaymentTypeController", "getInventoryPaymentTypesResponse", InventoryPaymentTypeController.class.getSimpleName(), ex);
		}
	}
}
