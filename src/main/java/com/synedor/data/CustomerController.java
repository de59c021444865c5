/*
 * Keeps one shared controller between the customer screens, the local ClientModel store and a SOAP
 * web service. fetchCustomerClients and saveCustomer build envelopes by string concatenation and
 * pass them to SoapClient with request types 10 and 11. SoapClient is given this controller as its
 * ResponseListener, and onResponse branches on those same two codes. A type 10 reply is parsed
 * into parallel lists, written to the store, and its timestamp is saved through InvoiceController.
 * A type 11 reply shows a toast, closes the add screen and then starts a type 10 fetch.
 * loadAllCustomers, loadCustomersFor and loadCustomerDetails fill public fields, and views read
 * those fields after the call returns.
 */
package com.synedor.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.common.MessageUtil;
import com.synedor.common.PreferenceHelper;
import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;
import com.synedor.db.ClientModel;
import com.synedor.views.AddCustomer;
import com.synedor.views.ListCustomer;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is the facade class for accessing the customer data from the local
 * customer store and the web service.
 */
public final class CustomerController implements ResponseListener {
	private static final String TAG = "CustomerController";
	/**
	 * Created by the first getInstance call and reused after that, so the Context passed on that
	 * first call is the one kept for the process.
	 */
	private static CustomerController instance = null;
	/**
	 * Static so that the static getCustomerMap can reach it; getCustomerMap dereferences it, so
	 * getInstance must have run before getCustomerMap is called.
	 */
	private static ClientModel customerStore = null;
	/**
	 * When set, a type 10 reply ends by calling getCustomerDetails on this view, so the list on
	 * screen reloads from the store after a sync.
	 */
	public ListCustomer customerListView;
	/**
	 * Holds the customer sync date: fetchCustomerClients reads it into lastSyncOn, and a
	 * successful type 10 reply writes the new one.
	 */
	InvoiceController invoiceController;
	/**
	 * Single-customer fields set by loadCustomerDetails; if that load throws, they keep whatever
	 * values they held before.
	 */
	public String customerId, customerName, address, city, country, zipcode,
			phone, firstName, lastName, email, mobile, note, latitude,
			longitude, customerImage, uniqueId;
	/**
	 * The list fields below are replaced by loadAllCustomers and loadCustomersFor and then point
	 * at the store's own list objects; customerStates is only reset to an empty list there and
	 * never filled from the store.
	 */
	public ArrayList customerIds;
	public ArrayList customerNames;
	public ArrayList customerAddresses;
	public ArrayList corpPhones;
	public ArrayList emails;
	public ArrayList orgIds;
	public ArrayList latLongs;
	public ArrayList fullAddresses;
	public ArrayList customerStates;
	/**
	 * Shared by toasts and by every sendRequest call; it is the Context from the first getInstance
	 * call.
	 */
	private static Context context;

	/**
	 * @param context
	 *            To create instance of customer storage.
	 */
	private CustomerController(Context context) {
		CustomerController.context = context;
		// Passing this makes the controller the listener whose onResponse handles the replies to
		// requests sent through soapRequest.
		soapRequest = new SoapClient(this);
		customerStore = new ClientModel(context);
		// The InvoiceController is obtained here so that both the fetch envelope and the type 10
		// handler use the same sync-date holder.
		invoiceController = InvoiceController.getInstance(context);
	}

	/**
	 * @param context
	 *            To create instance of customer storage.
	 * @return the shared CustomerController.
	 */
	public static CustomerController getInstance(Context context) {
		if (instance == null) {
			instance = new CustomerController(context);
		}
		return instance;
	}

	/**
	 * Declared here but set in the constructor, so it is non-null on any instance returned by
	 * getInstance.
	 */
	SoapClient soapRequest;

	/**
	 * Loads all the customers from the local customer store.
	 */
	public void loadAllCustomers() {

		try {

			// Each list is reset first, so if the store call throws, callers see empty lists and
			// not the results of an earlier load.
			customerIds = new ArrayList();
			customerAddresses = new ArrayList();
			customerNames = new ArrayList();
			corpPhones = new ArrayList();
			emails = new ArrayList();
			orgIds = new ArrayList();
			latLongs = new ArrayList();
			fullAddresses = new ArrayList();
			customerStates = new ArrayList();
			// The store query has to run before the reads below, because those lines take the
			// store's list fields as they stand after this call.
			customerStore.getAllCustomerDetails();
			customerIds = customerStore.names;
			customerNames = customerStore.clientIds;
			customerAddresses = customerStore.addresses;
			corpPhones = customerStore.corpPhones;
			orgIds = customerStore.latitudes;
			emails = customerStore.longitudes;
			latLongs = customerStore.firstNames;
			fullAddresses = customerStore.lastNames;
		} catch (Exception e) {
			Logger.logError(TAG, "getAllCustomerDetails", TAG, e);
		}

	}

	/**
	 * Handles the web service responses of the customer requests.
	 */
	@Override
	public void onResponse(int requestType, Document response) {
		// Type 10 is the reply to fetchCustomerClients, the list of changed clients.
		if (requestType == 10) {
			try {
				Log.e("synedor", "************** reached in onResponse *****************");
				try {
										
					// Parallel lists: index i in each one holds a field of the i-th Client
					// element, and insertClientTableData receives them in this aligned form.
					ArrayList responseClientIdList = new ArrayList();
					ArrayList responseNameList = new ArrayList();
					ArrayList responseAddressList = new ArrayList();
					ArrayList responsePhoneList = new ArrayList();
					ArrayList responseEmailList = new ArrayList();
					ArrayList responseOrgIdList = new ArrayList();
					ArrayList responseLatLongList = new ArrayList();

					ArrayList responseType = new ArrayList();
					ArrayList responseCityList = new ArrayList();
					ArrayList responseCountryList = new ArrayList();
					ArrayList responseZipcodeList = new ArrayList();
					ArrayList responsephoneList = new ArrayList();
					ArrayList responseFirstnameList = new ArrayList();
					ArrayList responselastnameList = new ArrayList();
					ArrayList responsemobileList = new ArrayList();
					ArrayList responsemodifiedonList = new ArrayList();
					ArrayList responseCustimerimagedList = new ArrayList();
					ArrayList responsenoteList = new ArrayList();
					ArrayList responseuniqueidList = new ArrayList();					
					ArrayList responsemobile1List = new ArrayList();
					ArrayList responseStateList = new ArrayList();
					ArrayList responseparentcustomeridList = new ArrayList();
					ArrayList responselocationidList = new ArrayList();
					ArrayList responselocationtypeList = new ArrayList();
					ArrayList responsefullAddressList = new ArrayList();
					ArrayList responseactiveList = new ArrayList();

					
					try {
						// If the Result element is missing, item(0) is null and the
						// NullPointerException is caught and logged below, so nothing is stored
						// and the view is not refreshed.
						String result = response
								.getElementsByTagName("Result").item(0)
								.getFirstChild().getNodeValue();
						// An empty Result returns early and skips the list-view refresh at the
						// end.
						if (result == null || result.trim().equals("")) {
							return;
						}
						if (result.equalsIgnoreCase("Failed")) {
							String message = response
									.getElementsByTagName("Message").item(0)
									.getFirstChild().getNodeValue();
							// A Failed reply does not return here; control goes on to the
							// list-view refresh like any other non-empty Result.
							message = CommonUtils.hexToString(message);
						}
						if (result.equalsIgnoreCase("Success")) {
							// The timestamp is read before any Client is parsed, so a reply
							// without it throws before any row is stored.
							String lastSyncDate = response.getElementsByTagName(
									"timeStamp").item(0).getFirstChild()
									.getNodeValue();
							/*
							 * The below loop will read all the items from the
							 * web service response and store in different
							 * arraylists.
							 */
							NodeList nodes = response
									.getElementsByTagName("Client");

							for (int i = 0; i < nodes.getLength(); i++) {
								Node node = nodes.item(i);
								if (node.getNodeType() == Node.ELEMENT_NODE) {
									Element e = (Element) node;
									// Every tag below must be present in each Client; if one is
									// missing, item(0) is null and the exception aborts the whole
									// reply, so no rows are stored, the sync date stays unchanged
									// and the view is not refreshed.
									responseClientIdList
											.add(e.getElementsByTagName(
													"customerId").item(0)
													.getTextContent());
									responseNameList.add(e
											.getElementsByTagName(
													"CustomerName").item(0)
											.getTextContent());
									responseAddressList.add(e
											.getElementsByTagName(
													"CustomerAddress").item(0)
											.getTextContent());
									responsePhoneList.add(e
											.getElementsByTagName("CorpPhone")
											.item(0).getTextContent());
									responseEmailList.add(e
											.getElementsByTagName("Email")
											.item(0).getTextContent());
									responseOrgIdList.add(e
											.getElementsByTagName("orgId")
											.item(0).getTextContent());
									responseLatLongList
											.add(e.getElementsByTagName(
													"customerLatLong").item(0)
													.getTextContent());

									responseType.add(e
											.getElementsByTagName("address")
											.item(0).getTextContent());
									responseCityList.add(e
											.getElementsByTagName("city").item(0)
											.getTextContent());
									responseCountryList
											.add(e.getElementsByTagName(
													"country").item(0)
													.getTextContent());
									responseZipcodeList
											.add(e.getElementsByTagName(
													"zipcode").item(0)
													.getTextContent());
									responsephoneList.add(e
											.getElementsByTagName("phone")
											.item(0).getTextContent());
									responseFirstnameList
											.add(e.getElementsByTagName(
													"firstname").item(0)
													.getTextContent());
									responselastnameList
											.add(e.getElementsByTagName(
													"lastname").item(0)
													.getTextContent());
									responsemobileList.add(e
											.getElementsByTagName("mobile")
											.item(0).getTextContent());
									responsemodifiedonList
											.add(e.getElementsByTagName(
													"modifiedon").item(0)
													.getTextContent());
									responseCustimerimagedList.add(e
											.getElementsByTagName(
													"customerimage").item(0)
											.getTextContent());
									responsenoteList.add(e
											.getElementsByTagName("note")
											.item(0).getTextContent());
									responseuniqueidList.add(e
											.getElementsByTagName("uniqueid")
											.item(0).getTextContent());									
									responsemobile1List.add(e
											.getElementsByTagName("mobile1")
											.item(0).getTextContent());
									responseStateList.add(e
											.getElementsByTagName("state")
											.item(0).getTextContent());
									responseparentcustomeridList.add(e
											.getElementsByTagName("parentcustomerid")
											.item(0).getTextContent());
									responselocationidList.add(e
											.getElementsByTagName("customerlocationtypeid")
											.item(0).getTextContent());
									responselocationtypeList.add(e
											.getElementsByTagName("Locationtype")
											.item(0).getTextContent());
									responseactiveList.add(e
											.getElementsByTagName("isactive")
											.item(0).getTextContent());
									responsefullAddressList.add(e
											.getElementsByTagName("Fulladdress")
											.item(0).getTextContent());

								}
							}
							/*
							 * Store all the items from web service in to
							 * database.
							 */

							customerStore.insertClientTableData(
									responseClientIdList, responseNameList,
									responseAddressList, responsePhoneList,
									responseEmailList, responseOrgIdList,
									responseLatLongList, responseType,
									responseCityList, responseCountryList,
									responseZipcodeList, responsephoneList,
									responseFirstnameList, responselastnameList,									
									responsemodifiedonList,
									responseCustimerimagedList,
									responsenoteList, responseuniqueidList,
									responsemobile1List, responseStateList,
									responseparentcustomeridList,
									responselocationidList,
									responselocationtypeList,
									 responseactiveList);

							// The sync date is recorded only after the rows are stored, so a
							// failed parse leaves the previous date in place. The next
							// fetchCustomerClients sends it as lastSyncOn, so the server returns
							// only clients changed since this reply.
							invoiceController.updateLastSyncDateForCustomer(lastSyncDate);

						}

						// Runs after Success and after any other non-empty Result, but not when
						// parsing threw, because the catch blocks below skip it.
						if (customerListView != null) {
							customerListView.getCustomerDetails();

						}
					} catch (DOMException e) {
						Logger.logError(TAG, "parseClientResponse", TAG, e);
					} catch (Exception e) {
						Logger.logError(TAG, "parseClientResponse", TAG, e);
					}
				} catch (Exception e) {
					Logger.logError(TAG, "parseClientResponse", TAG, e);
				}
			} catch (Exception e) {
				Logger.logError(TAG, "onResponse", TAG, e);
			}
		} else if (requestType == 11) {
			try {
				Log.e("synedor", "************** reached in onResponse *****************");

				try {
					String result = response.getElementsByTagName("Result")
							.item(0).getFirstChild().getNodeValue();
					if (result == null || result.trim().equals("")) {
						return;
					}
					// An Error reply takes its toast text from the separate ErrorMsg element.
					if (result.equalsIgnoreCase("Error")) {
						String errorMsg = response
								.getElementsByTagName("ErrorMsg").item(0)
								.getFirstChild().getNodeValue();
						MessageUtil.showToast(context, errorMsg, 1);
					} else if (result.equalsIgnoreCase("Failed")) {
						// For Failed, the toast text is read from Result again, so the toast shows
						// the Result text itself, for example "Failed".
						String message = response
								.getElementsByTagName("Result").item(0)
								.getFirstChild().getNodeValue();
						MessageUtil.showToast(context, message, 1);
					} else if (result.equalsIgnoreCase("Success")) {
						String customerUniqueId = response
								.getElementsByTagName("CreatedCustomerid")
								.item(0).getFirstChild().getNodeValue();
						String message = "";
						// The check runs before the refetch below stores anything, so a customer
						// id already held in the local store gives the "updated" message and a new
						// one gives "created".
						if (customerStore.checkCustomerExist(customerUniqueId)) {
							message = "Customer updated successfully";
						} else {
							message = "Customer created successfully";
						}
						MessageUtil.showToast(context, message, 1);
						// Closes the add/edit screen only if one is open; the static field can be
						// null when no such screen exists.
						if (AddCustomer.currentActivity != null) {
							AddCustomer.currentActivity.finish();
						}

						// Refetching with the saved credentials brings the new or changed customer
						// into the local store. If orgID is not numeric, parseInt throws after the
						// toast has already been shown, and the error is only logged.
						fetchCustomerClients(
								PreferenceHelper.getValue("accountID"),
								PreferenceHelper.getValue("userName"),
								PreferenceHelper.getValue("passWord"),
								Integer.parseInt(PreferenceHelper
										.getValue("orgID")));
					}

				} catch (DOMException e) {
					Logger.logError(TAG, "parseCustmerResponse", TAG, e);
				} catch (Exception e) {
					Logger.logError(TAG, "parseCustmerResponse", TAG, e);
				}
			} catch (Exception e) {
				Logger.logError(TAG, "onResponse", TAG, e);
			}
		}
	}

	/**
	 * Escapes a value for use as element text in the SOAP envelope.
	 */
	private static String escapeXml(String value) {
		// Escapes markup characters so user input cannot break the envelope. For example, "A&B"
		// becomes "A&amp;B". A null argument stays null, and string concatenation then writes the
		// text "null" into the element.
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	/*
	 * Requests the customers changed since the last sync from the web service.
	 */
	public void fetchCustomerClients(String accountId, String userName,
			String password, int orgId) {
		
		// Fields that come from the user are escaped; lastSyncOn and orgId are written as they
		// are, and customerid -1 together with empty phone and zipcode asks for no single-customer
		// filter.
		try {

			String message;
			System.out.println("************* Reached Inside callCustermerClients ******");
			message = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
					+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
					+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<soap:Body>"
					+ "<getAllCustomerClients xmlns=\"http://tempuri.org/\">"
					+ "<accountId>"
					+ escapeXml(accountId)
					+ "</accountId>"
					+ "<userName>"
					+ escapeXml(userName)
					+ "</userName>"
					+ "<password>"
					+ escapeXml(password)
					+ "</password>"
					+ "<lastSyncOn>"
					+ invoiceController.getAutoFillLastSyncDate()
					+ "</lastSyncOn>"
					+ "<orgid>"
					+ orgId
					+ "</orgid>"
					+ "<customerid>-1</customerid>"
					+ "<phone></phone>"
					+ "<zipcode></zipcode>"
					+ "</getAllCustomerClients></soap:Body></soap:Envelope>";
			App.getAppContext().getResources().getString(R.string.service_url);
			// Type 10 sends the reply to the client-list branch of onResponse.
			soapRequest.sendRequest(context, 10, message,
					false);
		} catch (Exception e) {
			Logger.logError(TAG, "getCustermerClients", TAG, e);
		}
	}

	/*
	 * Sends the customer details taken from the different views (UI) to the
	 * web service.
	 */
	public void saveCustomer(String customerId, String customerName,
			String customerAddress, String city, String country,
			String zipCode, String firstName, String lastName,
			String email, String phone, String latitude, String longitude,
			String accountId, String fullAddress, String customerImage,
			String modifiedOn, long customerUniqueId, String description,
			String mobile1, String customerState) {
		try {
			String msg;
			System.out.println("************* Reached Inside setCustomerWithAllParameter ******");

			// The phone argument fills both corpPhone and phone, and mobile1 fills the mobile
			// element. isActive is fixed at 0, and orgid comes from preferences without escaping.
			// The long unique id is written as plain digits, for example 42 becomes "42".
			msg = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
					+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<soap:Body><SetCustomerWithAllParameter xmlns=\"http://tempuri.org/\">"
					+ "<customerid>"
					+ escapeXml(customerId)
					+ "</customerid>"
					+ "<customerName>"
					+ escapeXml(customerName)
					+ "</customerName>"
					+ "<address>"
					+ escapeXml(customerAddress)
					+ "</address>"
					+ "<city>"
					+ escapeXml(city)
					+ "</city>"
					+ "<country>"
					+ escapeXml(country)
					+ "</country>"
					+ "<zipcode>"
					+ escapeXml(zipCode)
					+ "</zipcode>"
					+ "<corpPhone>"
					+ escapeXml(phone)
					+ "</corpPhone>"
					+ "<firstName>"
					+ escapeXml(firstName)
					+ "</firstName>"
					+ "<lastName>"
					+ escapeXml(lastName)
					+ "</lastName>"
					+ "<email>"
					+ escapeXml(email)
					+ "</email>"
					+ "<phone>"
					+ escapeXml(phone)
					+ "</phone>"
					+ "<isActive>0</isActive>"
					+ "<orgid>"
					+ PreferenceHelper.getValue("orgID")
					+ "</orgid>"
					+ "<latitude>"
					+ escapeXml(latitude)
					+ "</latitude>"
					+ "<longitude>"
					+ escapeXml(longitude)
					+ "</longitude>"
					+ "<username></username>"
					+ "<password></password>"
					+ "<customeraccountid>-1</customeraccountid>"
					+ "<accountids>"
					+ escapeXml(accountId)
					+ "</accountids>"
					+ "<usermanagerid>-1</usermanagerid>"
					+ "<fulladdress>"
					+ escapeXml(fullAddress)
					+ "</fulladdress>"
					+ "<customerImage>"
					+ escapeXml(customerImage)
					+ "</customerImage>"
					+ "<outmodifiedon>"
					+ escapeXml(modifiedOn)
					+ "</outmodifiedon>"
					+ "<outcustomeruniqueid>"
					+ customerUniqueId
					+ "</outcustomeruniqueid>"
					+ "<description>"
					+ escapeXml(description)
					+ "</description>"
					+ "<mobile>"
					+ escapeXml(mobile1)
					+ "</mobile>"
					+ "<state>"
					+ escapeXml(customerState)
					+ "</state>"
					+ "<ParentCustomerID>-1</ParentCustomerID>"
					+ "<CustomerLocationtypeid>-1</CustomerLocationtypeid>"
					+ "</SetCustomerWithAllParameter></soap:Body></soap:Envelope>";
			App.getAppContext().getResources().getString(R.string.service_url);
			// Type 11 sends the reply to the save branch of onResponse, which toasts and then
			// refetches.
			soapRequest.sendRequest(context, 11, msg,
					true);

		} catch (Exception e) {
			Logger.logError(TAG, "setCustomerWithAllParameter", TAG, e);
		}
	}

	/**
	 * Loads the details of one customer from the local customer store into
	 * the fields of this controller.
	 */
	public void loadCustomerDetails(String customerId) {

		try {
			// The single-row select must come first, because the assignments below read the
			// store's one-customer members as that call leaves them. The pairing of fields to
			// store members is exactly as written.
			customerStore.selectOneClientTableData(customerId);
			this.customerId = customerStore.name;
			this.customerName = customerStore.address;
			this.address = customerStore.city;
			this.city = customerStore.zip;
			this.country = customerStore.state;
			this.zipcode = customerStore.country;
			this.phone = customerStore.corpPhone;
			this.mobile = customerStore.mobile;
			this.email = customerStore.email;
			this.firstName = customerStore.firstName;
			this.lastName = customerStore.lastName;
			this.note = customerStore.description;
			this.latitude = customerStore.customerUniqueId;
			this.longitude = customerStore.modifiedOn;
			this.customerImage = customerStore.latitude;
			this.uniqueId = customerStore.longitude;
			

		} catch (Exception e) {
			Logger.logError(TAG, "getCustomerDetails", TAG, e);
		}

	}

	/**
	 * This is used for get the customer details selected for the search string.
	 */
	
	public void loadCustomersFor(String searchString) {
		try {			
			// Same reset-then-query sequence as loadAllCustomers, but the store query is narrowed
			// by searchString.
			customerIds = new ArrayList();
			customerAddresses = new ArrayList();
			customerNames = new ArrayList();
			corpPhones = new ArrayList();
			emails = new ArrayList();
			orgIds = new ArrayList();
			latLongs = new ArrayList();
			fullAddresses = new ArrayList();
			customerStates = new ArrayList();
			customerStore.getAllCustomerDetails(searchString);
			customerIds = customerStore.names;
			customerNames = customerStore.clientIds;
			customerAddresses = customerStore.addresses;
			corpPhones = customerStore.corpPhones;
			orgIds = customerStore.latitudes;
			emails = customerStore.longitudes;
			latLongs = customerStore.firstNames;
			fullAddresses = customerStore.lastNames;
		} catch (Exception e) {
			Logger.logError(TAG, "getAllCustomerDetails", TAG, e);
		}

	}

	/**
	 * Static, so it works without an instance reference, but it reads customerStore, which is set
	 * only when getInstance first builds the controller.
	 */
	public static HashMap getCustomerMap(String searchString){
		HashMap map;
		
		map = customerStore.selectClientTableDatawithSearchCustomer(searchString);
		
		return map;
	}
	
}
