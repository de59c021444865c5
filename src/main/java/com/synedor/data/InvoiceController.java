/*
 * Moves invoice and inventory-transaction data between local storage in InvoiceModel and a SOAP
 * service reached through SoapClient. The static helpers and getters wrap single model calls, and
 * the instance methods point public fields at model lists for screens to read. Saving runs as a
 * chain: setTransaction sends request 34, its Success reply sends request 35, and that reply
 * closes screens, opens the next one and starts two syncs. Request 21 pulls transactions and
 * repeats while replies hold records, and request 20 pulls invoices page by page using totalCount.
 * The model, context and progress dialog are static and set up by the first getInstance call,
 * which must run before any static helper is used.
 */
package com.synedor.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.common.MessageUtil;
import com.synedor.common.PreferenceHelper;
import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;
import com.synedor.db.InvoiceModel;
import com.synedor.views.AddInvoice;
import com.synedor.views.InvoiceListActivity;
import com.synedor.views.InvoiceQuotationEmailActivity;

import java.util.ArrayList;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One shared instance, made by getInstance, receives every SOAP reply through onResponse because
 * the constructor registers it as the SoapClient listener. The public fields are outputs: each
 * load method fills some of them and screens read them afterwards, so a read before the matching
 * load sees null or stale values.
 */
public final class InvoiceController implements ResponseListener {

	/**
	 * Holds the one instance and stays null until a constructor call succeeds.
	 */
	private static InvoiceController instance = null;
	/**
	 * Set from the context given to the first successful getInstance call; later calls with other
	 * contexts do not replace it. Requests, toasts and activity starts all go through it.
	 */
	private static Context appContext;
	/**
	 * Static so the static helpers can reach it without an instance. It is null until getInstance
	 * has run once, and any helper that touches it before then hits a NullPointerException.
	 */
	private static InvoiceModel invoiceModel;
	/**
	 * Shared by setTransaction and the reply handlers for requests 34 and 35. Each setTransaction
	 * call replaces it with a new dialog, so the handlers act on the one shown most recently.
	 */
	public static ProgressDialog progressDialog;
	
	/**
	 * Private so instances come only from getInstance. Passing this to SoapClient is what routes
	 * replies to onResponse, and the model is built on the same context.
	 */
	private InvoiceController(Context context) {
		InvoiceController.appContext = context;
		webService = new SoapClient(this);
		invoiceModel = new InvoiceModel(InvoiceController.appContext);
		sendEmailAfterSave = false;
		// statusId starts at 1 until setTransaction overwrites it.
		this.statusId = 1;
	}

	/**
	 * Creates the instance lazily on first use. If the constructor throws, the error is logged,
	 * instance stays null, null is returned and the next call tries again. The context argument
	 * matters only on the call that creates the instance.
	 */
	public static InvoiceController getInstance(Context context) {
		try {
			if (InvoiceController.instance == null) {
				InvoiceController.instance = new InvoiceController(context);
			}
		} catch (Exception ex) {
			Logger.logError("InvoiceController", "getInstance",
					"InvoiceController", ex);
		}
		return InvoiceController.instance;
	}

	/**
	 * Asks the model to load one customer name and id, then copies the model's jobCustomerName and
	 * jobCustomerId into this controller's fields.
	 */
	public void getCustomerNameAndCustomerID() {
		try {
			invoiceModel.loadCustomerNameAndId();
			// The copy happens only after the load returns, so if the load throws, customerName
			// and customerId keep their previous values.
			customerName = invoiceModel.jobCustomerName;
			customerId = invoiceModel.jobCustomerId;
		} catch (Exception ex) {
			Logger.logError("InvoiceController",
					"getCustomerNameAndCustomerID", "InvoiceController", ex);
		}
	}

	/**
	 * Static pass-through to the model. Any failure, including a null model before getInstance, is
	 * logged and swallowed, so callers cannot tell whether the address was stored.
	 */
	public static void insertAutoFillEmailIDS(String paramString) {
		try {
			invoiceModel.insertAutoFillEmail(paramString);
		} catch (Exception ex) {
			Logger.logError("InvoiceController", "insertAutoFillEmailIDS",
					"InvoiceController", ex);
		}
	}

	/**
	 * Same pattern: stores the label and invoice number through the model and logs any failure
	 * instead of throwing it.
	 */
	public static void setInventoryInvoiceMaster(String label,
			String invoiceNumber) {
		try {
			invoiceModel.insertInventoryInvoiceMaster(label, invoiceNumber);
		} catch (Exception ex) {
			Logger.logError("InvoiceController", "setInventoryInvoiceMaster",
					"InvoiceController", ex);
		}
	}

	/**
	 * When a transaction already exists for this invoiceId and locationId, it is updated in place
	 * and no new row is inserted. Only price and total are updated, keyed by the caller's
	 * uniqueTransactionId. Returns the uniquetransactionid of the row, the key a later delete
	 * uses.
	 */
	public static String addProductServiceTransaction(String transactionId,
			String jobId, String customerId, float quantity, float price,
			float amount, float total, String locationId, String userId,
			String modifiedBy, String jobReview, String invoiceUid,
			String uniqueTransactionId, String invoiceRunId,
			String invoiceNumber, String invoiceDate, String transactorId,
			String transactionTypeId, String cashPrice, String lastSyncDate,
			String createdBy, String invoiceId, String status, String remarks) {
		// Starts as the caller's id, so both the update path and a failure inside
		// checkInventoryTransaction return the value that was passed in.
		String transactionUniqueId = uniqueTransactionId;
		try {
			// The lookup uses invoiceId and locationId only. When a row is found, quantity, amount
			// and the other arguments play no part.
			if (invoiceModel.checkInventoryTransaction(invoiceId, locationId)) {
				invoiceModel.updateInventoryTransaction(uniqueTransactionId,
						price, total, invoiceId, locationId);
				// On this path the caller's uniqueTransactionId is the update key and also the
				// return value, so the caller must already hold the id of the existing row.
				return transactionUniqueId;
			}
			// A new id is the current time in milliseconds as a decimal string, so two inserts in
			// the same millisecond get the same id.
			transactionUniqueId = String.valueOf(System
					.currentTimeMillis());
			// If this insert throws, the catch logs it and the method still returns the new
			// time-based id, even though no row was stored.
			invoiceModel.insertInventoryTransaction(transactionId, jobId,
					customerId, quantity, price, amount, total, locationId,
					userId, modifiedBy, jobReview, invoiceUid,
					transactionUniqueId, invoiceRunId, invoiceNumber,
					invoiceDate, transactorId, transactionTypeId, cashPrice,
					lastSyncDate, createdBy, invoiceId, status, remarks);
		} catch (Exception ex) {
			Logger.logError("InvoiceController", "addProductServiceTransaction",
					"InvoiceController", ex);
		}
		// Returns the new id after an insert, or the caller's id if the check itself threw.
		return transactionUniqueId;
	}

	/**
	 * Removes the row keyed by the given id, the value addProductServiceTransaction returned.
	 * Failures are logged only.
	 */
	public static void deleteFromInventoryTransaction(String id) {
		try {
			invoiceModel.deleteFromInventoryTransaction(id);
		} catch (Exception ex) {
			Logger.logError("InvoiceController",
					"deleteFromInventoryTransaction", "InvoiceController", ex);
		}
	}

	/**
	 * Hands all 34 values to the model unchanged and in the same order, so adding or moving a
	 * parameter means changing both signatures together. Failures are logged and swallowed.
	 */
	public static void insertInvoiceMasterTableData(String invoiceRunId,
			String pageLink, String paymentStatus, String invoiceNumber,
			String uniqueInvoiceId, String date, String dueDate, String total,
			String paymentPercent, String outstandingAmount,
			String currencyName, String currencySymbol, String customerId,
			String customerName, String organizationName,
			String companyName, String streetAddress, String city,
			String state, String country, String zip, String phone, String fax,
			String slogan, String companyImage, String customerCompany,
			String customerName1, String customerStreetAddress,
			String customerCity, String customerState, String customerCountry,
			String customerZip, String customerPhone, String customerFax) {
		try {
			invoiceModel.insertInvoiceMasterTableData(invoiceRunId, pageLink,
					paymentStatus, invoiceNumber, uniqueInvoiceId, date,
					dueDate, total, paymentPercent, outstandingAmount,
					currencyName, currencySymbol, customerId, customerName,
					organizationName, companyName, streetAddress, city, state,
					country, zip, phone, fax, slogan, companyImage,
					customerCompany, customerName1, customerStreetAddress,
					customerCity, customerState, customerCountry, customerZip,
					customerPhone, customerFax);
		} catch (Exception ex) {
			Logger.logError("InvoiceController", "insertInvoiceMasterTableData",
					"InvoiceController", ex);
		}
	}

	/**
	 * Set only by getInvoiceDetailsWithUniqueInvoiceID. The request 35 Success handler puts it
	 * into the email intent, so it carries whichever invoice was loaded last, or null if none was.
	 */
	public String invoiceId;
	/**
	 * Filled by getCustomerNameAndCustomerID together with customerName.
	 */
	public String customerId;
	public String invoiceDate;
	public String invoiceDueDate;
	public String invoiceCustomerName;
	public String invoiceCustomerId;
	public String customerName;
	/**
	 * Chosen per save by setTransaction. The request 35 Success handler reads it to open the email
	 * screen instead of the invoice list.
	 */
	public boolean sendEmailAfterSave = false;
	/**
	 * Created in the constructor with this instance as listener. Every request in this class goes
	 * through it, tagged with a request id that onResponse switches on.
	 */
	SoapClient webService;
	/**
	 * Set from the model by getInvoiceDetailsWithUniqueInvoiceID. setTransaction takes its own
	 * invoiceNumber parameter and does not read this field.
	 */
	public String invoiceNumber;
	/**
	 * Saved by setTransaction and sent as a string extra with the email intent after request 35
	 * succeeds.
	 */
	public int statusId;
	/** The invoice details page last requested (request 20), so its reply knows which page it holds. */
	int invoicePageNo = 1;
	/**
	 * The activity passed to setTransaction, used to host the wait dialog and to look up its title
	 * string.
	 */
	public Activity activity;
	/**
	 * Set by setTransaction to the invoice number being saved. The request 34 Success handler
	 * builds the transaction id list from it, and the request 35 handler passes it to the email
	 * screen.
	 */
	String uniqueInvoiceId;
	/**
	 * These list fields are not owned copies. Each load method points them at the model's own list
	 * objects, so they reflect any later change the model makes to those lists.
	 */
	public ArrayList transactionIds;
	public ArrayList jobIds;
	public ArrayList jobNames;
	public ArrayList customerIds;
	public ArrayList customerNames;
	public ArrayList userIds;
	public ArrayList userNames;
	public ArrayList transactionAmounts;
	public ArrayList transactionQuantities;
	public ArrayList paymentTransactionIds;
	public ArrayList paymentAmounts;
	public ArrayList paymentDates;
	public ArrayList paymentTypes;
	public ArrayList paymentStatuses;
	public ArrayList invoiceIds;
	public ArrayList invoiceRunIds;
	public ArrayList invoiceDates;
	public ArrayList invoiceStatuses;
	public ArrayList invoiceCustomerNames;
	public ArrayList invoiceTotals;
	public ArrayList invoiceTaxes;
	public ArrayList invoiceDiscounts;
	public ArrayList invoiceItemIds;
	public ArrayList invoiceItemNames;
	public ArrayList invoiceItemPrices;
	public ArrayList autoFillEmailIds;
	/**
	 * Must be set before a request 20 reply arrives, since that handler calls loadInvoiceList and
	 * hideProgressBar on it. If it is null the call throws, the error is logged and the list is
	 * not refreshed.
	 */
	public InvoiceListActivity invoiceListActivity;

    /**
     * Maps null to a single space so the model never receives null for a field. For an element,
     * getTextContent returns an empty string rather than null when there is no text, so an empty
     * tag is passed on as "" and the space appears only when a call returns null.
     */
    private static String valueOrBlank(String value) {
        return (value == null) ? " " : value;
    }

    /**
     * Escapes text so a whole XML document can be sent as the text content of one SOAP element.
     * The five XML special characters become entities. Any character above '~' (0x7E) becomes a
     * decimal reference, for example 'é' (233) becomes "&#233;". The input must not be null,
     * because input.length() would throw.
     */
    private static String escapeXml(String input) {
        StringBuilder sb = new StringBuilder();
        // Works one UTF-16 unit at a time, so a character beyond U+FFFF, stored as two surrogate
        // units, becomes two decimal references, one per unit.
        for (int idx = 0; idx < input.length(); ++idx) {
            char ch = input.charAt(idx);
            switch (ch) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    // Characters up to '~' pass through unchanged, including control characters
                    // such as a newline (10) or a tab (9).
                    if (ch > '~') {
                        sb.append("&#" + (int) ch + ";");
                    } else {
                        sb.append(ch);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Starts a save: it remembers the invoice, shows a wait dialog and sends the invoice's pricing
     * XML as request 34. The rest of the chain runs in onResponse: a Success reply sends request
     * 35, and that reply closes the screens. Only one save should run at a time, because the
     * invoice number, status and email choice live in single fields that a second call overwrites
     * before the first reply arrives.
     */
    public void setTransaction(Activity act, String invoiceNumber, int statusId, boolean sendEmail) {
        try {
            activity = act;
            sendEmailAfterSave = sendEmail;
            uniqueInvoiceId = invoiceNumber;
            this.statusId = statusId;
            // Assigned to the static field before the request goes out, so the reply handlers can
            // dismiss this dialog.
            progressDialog = ProgressDialog.show(activity,
                    activity.getResources().getString(R.string.please_wait),
                    "Please wait...");
            // The model builds the XML from stored rows for this invoice and status. It is escaped
            // next because it travels as text inside the xml element, not as child elements.
            String pricingXml = invoiceModel.buildPricingXml(invoiceNumber, statusId);
            String escapedPricingXml = escapeXml(pricingXml);
            uniqueInvoiceId = invoiceNumber;
            // Sent as an empty lostXml element.
            String metaXml = "";
            // The orgID preference is inserted as read, without escaping, so it must contain no
            // XML special characters.
            String soapRequest = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                    "<soap:Body><Inventory_setTransaction xmlns=\"http://tempuri.org/\">" +
                    "<xml>" + escapedPricingXml + "</xml>" +
                    "<orgID>" + PreferenceHelper.getValue("orgID") + "</orgID>" +
                    "<lostXml>" + metaXml + "</lostXml>" +
                    "</Inventory_setTransaction>" +
                    "</soap:Body></soap:Envelope>";
            // the service URL is looked up here but the value is not used
            App.getAppContext().getResources().getString(R.string.service_url);
            // Request id 34 is how onResponse recognises this reply and starts the second step of
            // the save.
            webService.sendRequest(InvoiceController.appContext, 34, soapRequest, false);
            // A final local is needed to hand the dialog to the delayed task. It keeps this call's
            // dialog even if a later save replaces the static field.
            final ProgressDialog dialog = progressDialog;
            try {
                // new Handler() binds to the calling thread's Looper, so setTransaction must run
                // on a thread that has one, such as the main thread. Otherwise the constructor
                // throws, and the inner catch logs it without affecting the request already sent.
                final Handler handler = new Handler();
                // Posts a DialogDismissTask built from this controller and the dialog to run 15000
                // ms later on that thread, whether or not the replies have arrived by then.
                handler.postDelayed(new DialogDismissTask(this, dialog), 15000L);
            } catch (Exception e) {
                Logger.logError("InvoiceController", "timerDelayRemoveDialog", "InvoiceController", e);
            }
        } catch (Exception ex) {
            Logger.logError("InvoiceController", "setTransaction", "InvoiceController", ex);
            progressDialog.dismiss();
        }
    }

	/**
	 * Loads the transactions matching searchField through the model and exposes nine of the
	 * model's lists through this controller's fields.
	 */
	public void getInventoryTransactionDetails(String searchField) {
		try {
			// The fields are reset to empty lists before the load, so if the load throws, callers
			// see empty lists rather than the previous search's results.
			transactionIds = new ArrayList();
			jobIds = new ArrayList();
			jobNames = new ArrayList();
			customerIds = new ArrayList();
			customerNames = new ArrayList();
			userIds = new ArrayList();
			userNames = new ArrayList();
			transactionAmounts = new ArrayList();
			transactionQuantities = new ArrayList();
			invoiceModel.loadInventoryTransactionDetails(searchField);
			// The lists are paired by position with the model's add order, not by name.
			transactionIds = invoiceModel.discountAmounts;
			jobIds = invoiceModel.partNames;
			jobNames = invoiceModel.quantities;
			customerIds = invoiceModel.prices;
			customerNames = invoiceModel.taxAmounts;
			userIds = invoiceModel.pricingTypeIds;
			userNames = invoiceModel.totals;
			transactionAmounts = invoiceModel.transactionIds;
			transactionQuantities = invoiceModel.descriptions;
		} catch (Exception ex) {
			Logger.logError("InvoiceController", "getInventoryTransactionDetails", "InvoiceController", ex);
		}
	}

	/**
	 * Sends request 21, asking for transactions changed since the stored sync date. Every filter
	 * is fixed at -1 and the page is always 1 of size 20. Later data comes from repeating the
	 * request with a newer lastSyncOn, not from page numbers. fromDate and toDate go into the XML
	 * without escaping.
	 */
	public void requestInventoryTransactionDetails(int orgId, String fromDate, String toDate) {
		try {
			System.out.println("************* Reached Inside getInventoryTransactionDetailsResponse ******");
			// Only the numeric orgId, the two dates and the stored sync date vary between calls;
			// the rest of the envelope is fixed text.
			String soapRequest = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
					"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
					"xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Inventory_getTransactionsDetails xmlns=\"http://tempuri.org/\">" +
					"<orgId>" + orgId + "</orgId>" +
					"<InvoiceRunId>-1</InvoiceRunId>" +
					"<fromDate>" + fromDate + "</fromDate>" +
					"<toDate>" + toDate + "</toDate>" +
					"<userId>-1</userId>" +
					"<lastSyncOn>" + InvoiceModel.getLastSyncDateForInventoryTransactions() + "</lastSyncOn>" +
					"<pageSize>20</pageSize>" +
					"<pageNo>1</pageNo>" +
					"<jobid>-1</jobid>" +
					"<invoicestatus>-1</invoicestatus>" +
					"<customerid>-1</customerid>" +
					"<transactiontypeid>-1</transactiontypeid>" +
					"<invoiceid>-1</invoiceid></Inventory_getTransactionsDetails></soap:Body></soap:Envelope>";
			App.getAppContext().getResources().getString(R.string.service_url);
			// Request id 21 routes the reply through onResponse to
			// parseGetInventoryTransactionDetailsResponse.
			webService.sendRequest(InvoiceController.appContext, 21, soapRequest, false);
		} catch (Exception ex) {
			Logger.logError("InvoiceController", "getInventoryTransactionDetailsResponse", "InvoiceController", ex);
		}
	}

    /**
     * Parses a request 21 reply. Any missing tag makes item(0) null and throws, so the whole reply
     * is dropped, nothing is inserted and the stored timestamp is left unchanged.
     */
    private void parseGetInventoryTransactionDetailsResponse(Document response) {
        try {
            // The lists are filled in step, one entry per TransactionsDetails element, so index i
            // in every list describes the same transaction. The model's insert relies on that
            // alignment.
            ArrayList transactionIdList = new ArrayList();
            ArrayList jobIdList = new ArrayList();
            ArrayList jobList = new ArrayList();
            ArrayList customerIdList = new ArrayList();
            ArrayList customerList = new ArrayList();
            ArrayList userIdList = new ArrayList();
            ArrayList usernameList = new ArrayList();
            ArrayList priceList = new ArrayList();
            ArrayList quantityList = new ArrayList();
            ArrayList subTotalList = new ArrayList();
            ArrayList totalList = new ArrayList();
            ArrayList inventoryPartIdList = new ArrayList();
            ArrayList inventoryPartNameList = new ArrayList();
            ArrayList pricingTypeIdList = new ArrayList();
            ArrayList pricingTypeList = new ArrayList();
            ArrayList descriptionList = new ArrayList();
            ArrayList createdOnList = new ArrayList();
            ArrayList createdByList = new ArrayList();
            ArrayList createdByIdList = new ArrayList();
            ArrayList modifiedByList = new ArrayList();
            ArrayList modifiedByIdList = new ArrayList();
            ArrayList modifiedOnList = new ArrayList();
            ArrayList paymentTypeList = new ArrayList();
            ArrayList paymentTypeIdList = new ArrayList();
            ArrayList statusList = new ArrayList();
            ArrayList orgIdList = new ArrayList();
            ArrayList uniqueTransactionIdList = new ArrayList();
            ArrayList transactionTypeIdList = new ArrayList();
            ArrayList transactionTypeNameList = new ArrayList();
            ArrayList fromTransactorTypeIdList = new ArrayList();
            ArrayList fromTransactorTypeList = new ArrayList();
            ArrayList fromTransactorIdList = new ArrayList();
            ArrayList fromTransactorList = new ArrayList();
            ArrayList toTransactorTypeIdList = new ArrayList();
            ArrayList toTransactorTypeList = new ArrayList();
            ArrayList toTransactorIdList = new ArrayList();
            ArrayList toTransactorList = new ArrayList();
            ArrayList locationIdList = new ArrayList();
            ArrayList dateOfIssueList = new ArrayList();
            ArrayList dateOfReturnList = new ArrayList();
            ArrayList discountIdsList = new ArrayList();
            ArrayList discountAmountList = new ArrayList();
            ArrayList taxIdsList = new ArrayList();
            ArrayList taxAmountList = new ArrayList();
            ArrayList invoiceIdList = new ArrayList();
            ArrayList uniqueInvIdList = new ArrayList();
            ArrayList rowList = new ArrayList();
            ArrayList tableNameList = new ArrayList();
            ArrayList errorIdList = new ArrayList();
            ArrayList errorTransactionIdList = new ArrayList();
            ArrayList errorUniqueTransactionIdList = new ArrayList();
            ArrayList errorTypeIdList = new ArrayList();
            ArrayList errorCodeIdList = new ArrayList();
            ArrayList errorCreatedOnList = new ArrayList();
            ArrayList errorOnIdList = new ArrayList();
            ArrayList errorUniqueInvoiceIdList = new ArrayList();
            ArrayList errorInvoiceIdList = new ArrayList();
            ArrayList errorTableNameList = new ArrayList();
            ArrayList errorMessageList = new ArrayList();
            System.out.println("************************ All Array List Created");
            try {
                // A missing Result element, or an empty one with no child node, throws here, and
                // the reply is logged and dropped.
                String result = response.getElementsByTagName("Result").item(0).getFirstChild().getNodeValue();
                if (result != null && !result.trim().equals("")) {
                    // A Failed reply reads Message and goes no further: nothing is stored, no sync
                    // date is saved and no follow-up is sent.
                    if (result.equalsIgnoreCase("Failed")) {
                        String message = response.getElementsByTagName("Message").item(0).getFirstChild().getNodeValue();
                    }
                    if (result.equalsIgnoreCase("Success")) {
                        // Tag lookups are case-sensitive. This reply must use "timeStamp", while
                        // the request 20 reply uses "timestamp".
                        String timeStamp = response.getElementsByTagName("timeStamp").item(0).getFirstChild().getNodeValue();
                        // A non-numeric totalCount throws NumberFormatException and drops the
                        // reply. Here the count is only printed and does not decide the follow-up.
                        int totalCount = Integer.parseInt(response.getElementsByTagName("totalCount").item(0).getFirstChild().getNodeValue());
                        System.out.println("*********** Timestamp = " + timeStamp);
                        System.out.println("*********** Total Count = " + totalCount);
                        // getElementsByTagName searches every descendant of the document, so
                        // TransactionsDetails elements are found at any depth.
                        NodeList transactionsList = response.getElementsByTagName("TransactionsDetails");
                        for (int i = 0; i < transactionsList.getLength(); ++i) {
                            Node infoNode = transactionsList.item(i);
                            // Keeps only element nodes (type 1, Node.ELEMENT_NODE). Elements
                            // returned by getElementsByTagName always pass this check.
                            if (infoNode.getNodeType() == 1) {
                                Element element = (Element) infoNode;
                                // item(0) takes the first matching descendant in document order.
                                // If the tag is absent, item(0) is null and the call throws, which
                                // drops the whole reply and not just this record.
                                String transactionId = element.getElementsByTagName("transactionid").item(0).getTextContent();
                                transactionId = valueOrBlank(transactionId);
                                transactionIdList.add(transactionId);
                                String jobId = element.getElementsByTagName("jobid").item(0).getTextContent();
                                jobId = valueOrBlank(jobId);
                                jobIdList.add(jobId);
                                String job = element.getElementsByTagName("job").item(0).getTextContent();
                                job = valueOrBlank(job);
                                jobList.add(job);
                                String customerId = element.getElementsByTagName("customerid").item(0).getTextContent();
                                customerId = valueOrBlank(customerId);
                                customerIdList.add(customerId);
                                String customer = element.getElementsByTagName("customer").item(0).getTextContent();
                                customer = valueOrBlank(customer);
                                customerList.add(customer);
                                String userId = element.getElementsByTagName("userid").item(0).getTextContent();
                                userId = valueOrBlank(userId);
                                userIdList.add(userId);
                                String username = element.getElementsByTagName("username").item(0).getTextContent();
                                username = valueOrBlank(username);
                                usernameList.add(username);
                                String price = element.getElementsByTagName("price").item(0).getTextContent();
                                price = valueOrBlank(price);
                                priceList.add(price);
                                String quantity = element.getElementsByTagName("quantity").item(0).getTextContent();
                                quantity = valueOrBlank(quantity);
                                quantityList.add(quantity);
                                String subTotal = element.getElementsByTagName("subTotal").item(0).getTextContent();
                                subTotal = valueOrBlank(subTotal);
                                subTotalList.add(subTotal);
                                String total = element.getElementsByTagName("total").item(0).getTextContent();
                                total = valueOrBlank(total);
                                totalList.add(total);
                                String inventoryPartId = element.getElementsByTagName("inventorypartid").item(0).getTextContent();
                                inventoryPartId = valueOrBlank(inventoryPartId);
                                inventoryPartIdList.add(inventoryPartId);
                                String inventoryPartName = element.getElementsByTagName("inventorypartname").item(0).getTextContent();
                                inventoryPartName = valueOrBlank(inventoryPartName);
                                inventoryPartNameList.add(inventoryPartName);
                                String pricingTypeId = element.getElementsByTagName("pricingTypeID").item(0).getTextContent();
                                pricingTypeId = valueOrBlank(pricingTypeId);
                                pricingTypeIdList.add(pricingTypeId);
                                String pricingType = element.getElementsByTagName("pricingType").item(0).getTextContent();
                                pricingType = valueOrBlank(pricingType);
                                pricingTypeList.add(pricingType);
                                String description = element.getElementsByTagName("description").item(0).getTextContent();
                                description = valueOrBlank(description);
                                descriptionList.add(description);
                                String createdOn = element.getElementsByTagName("createdon").item(0).getTextContent();
                                createdOn = valueOrBlank(createdOn);
                                createdOnList.add(createdOn);
                                String createdBy = element.getElementsByTagName("createdby").item(0).getTextContent();
                                createdBy = valueOrBlank(createdBy);
                                createdByList.add(createdBy);
                                String createdById = element.getElementsByTagName("createdbyId").item(0).getTextContent();
                                createdById = valueOrBlank(createdById);
                                createdByIdList.add(createdById);
                                String modifiedBy = element.getElementsByTagName("modifiedby").item(0).getTextContent();
                                modifiedBy = valueOrBlank(modifiedBy);
                                modifiedByList.add(modifiedBy);
                                String modifiedById = element.getElementsByTagName("modifiedbyId").item(0).getTextContent();
                                modifiedById = valueOrBlank(modifiedById);
                                modifiedByIdList.add(modifiedById);
                                String modifiedOn = element.getElementsByTagName("modifiedon").item(0).getTextContent();
                                modifiedOn = valueOrBlank(modifiedOn);
                                modifiedOnList.add(modifiedOn);
                                String paymentType = element.getElementsByTagName("paymenttype").item(0).getTextContent();
                                paymentType = valueOrBlank(paymentType);
                                paymentTypeList.add(paymentType);
                                String paymentTypeId = element.getElementsByTagName("paymentTypeId").item(0).getTextContent();
                                paymentTypeId = valueOrBlank(paymentTypeId);
                                paymentTypeIdList.add(paymentTypeId);
                                String status = element.getElementsByTagName("status").item(0).getTextContent();
                                status = valueOrBlank(status);
                                statusList.add(status);
                                String orgId = element.getElementsByTagName("orgid").item(0).getTextContent();
                                orgId = valueOrBlank(orgId);
                                orgIdList.add(orgId);
                                String uniqueTransactionId = element.getElementsByTagName("uniquetransactionid").item(0).getTextContent();
                                uniqueTransactionId = valueOrBlank(uniqueTransactionId);
                                uniqueTransactionIdList.add(uniqueTransactionId);
                                String transactionTypeId = element.getElementsByTagName("transactionTypeId").item(0).getTextContent();
                                transactionTypeId = valueOrBlank(transactionTypeId);
                                transactionTypeIdList.add(transactionTypeId);
                                String transactionType = element.getElementsByTagName("transactiontypename").item(0).getTextContent();
                                transactionType = valueOrBlank(transactionType);
                                transactionTypeNameList.add(transactionType);
                                String fromTypeId = element.getElementsByTagName("fromTransactorTypeID").item(0).getTextContent();
                                fromTypeId = valueOrBlank(fromTypeId);
                                fromTransactorTypeIdList.add(fromTypeId);
                                String fromType = element.getElementsByTagName("fromTransactorType").item(0).getTextContent();
                                fromType = valueOrBlank(fromType);
                                fromTransactorTypeList.add(fromType);
                                String fromId = element.getElementsByTagName("fromTransactorID").item(0).getTextContent();
                                fromId = valueOrBlank(fromId);
                                fromTransactorIdList.add(fromId);
                                String fromName = element.getElementsByTagName("fromTransactor").item(0).getTextContent();
                                fromName = valueOrBlank(fromName);
                                fromTransactorList.add(fromName);
                                String toTypeId = element.getElementsByTagName("toTransactorTypeID").item(0).getTextContent();
                                toTypeId = valueOrBlank(toTypeId);
                                toTransactorTypeIdList.add(toTypeId);
                                String toType = element.getElementsByTagName("toTransactorType").item(0).getTextContent();
                                toType = valueOrBlank(toType);
                                toTransactorTypeList.add(toType);
                                String toId = element.getElementsByTagName("toTransactorID").item(0).getTextContent();
                                toId = valueOrBlank(toId);
                                toTransactorIdList.add(toId);
                                String toName = element.getElementsByTagName("toTransactor").item(0).getTextContent();
                                toName = valueOrBlank(toName);
                                toTransactorList.add(toName);
                                String locationId = element.getElementsByTagName("locationId").item(0).getTextContent();
                                locationId = valueOrBlank(locationId);
                                locationIdList.add(locationId);
                                // The mixed case of DateOFissue and DateOfreturn must match the
                                // reply exactly, since lookups are case-sensitive.
                                String dateOfIssue = element.getElementsByTagName("DateOFissue").item(0).getTextContent();
                                dateOfIssue = valueOrBlank(dateOfIssue);
                                dateOfIssueList.add(dateOfIssue);
                                String dateOfReturn = element.getElementsByTagName("DateOfreturn").item(0).getTextContent();
                                dateOfReturn = valueOrBlank(dateOfReturn);
                                dateOfReturnList.add(dateOfReturn);
                                String discountIds = element.getElementsByTagName("discountids").item(0).getTextContent();
                                discountIds = valueOrBlank(discountIds);
                                discountIdsList.add(discountIds);
                                String discountAmount = element.getElementsByTagName("discountamount").item(0).getTextContent();
                                discountAmount = valueOrBlank(discountAmount);
                                discountAmountList.add(discountAmount);
                                String taxIds = element.getElementsByTagName("taxids").item(0).getTextContent();
                                taxIds = valueOrBlank(taxIds);
                                taxIdsList.add(taxIds);
                                String taxAmount = element.getElementsByTagName("taxamount").item(0).getTextContent();
                                taxAmount = valueOrBlank(taxAmount);
                                taxAmountList.add(taxAmount);
                                String invoiceId = element.getElementsByTagName("invoiceid").item(0).getTextContent();
                                invoiceId = valueOrBlank(invoiceId);
                                invoiceIdList.add(invoiceId);
                                String uniqueInvoiceId = element.getElementsByTagName("uniqueinvid").item(0).getTextContent();
                                uniqueInvoiceId = valueOrBlank(uniqueInvoiceId);
                                uniqueInvIdList.add(uniqueInvoiceId);
                                String row = element.getElementsByTagName("row").item(0).getTextContent();
                                row = valueOrBlank(row);
                                rowList.add(row);
                                String tableName = element.getElementsByTagName("tablename").item(0).getTextContent();
                                tableName = valueOrBlank(tableName);
                                tableNameList.add(tableName);
                            }
                        }
                        System.out.println("************************ nTransactionDetailsList Finished");
                        // Error entries are collected the same way and go to their own table. They
                        // do not remove the matching transactions from the lists above.
                        NodeList errorList = response.getElementsByTagName("errordetails");
                        for (int i = 0; i < errorList.getLength(); ++i) {
                            Node errorNode = errorList.item(i);
                            if (errorNode.getNodeType() == 1) {
                                Element errorElement = (Element) errorNode;
                                // Lookups here search only under the error element, so same-named
                                // tags inside transaction records are not picked up.
                                String errorId = errorElement.getElementsByTagName("id").item(0).getTextContent();
                                errorId = valueOrBlank(errorId);
                                errorIdList.add(errorId);
                                String errorTransactionId = errorElement.getElementsByTagName("transactionid").item(0).getTextContent();
                                errorTransactionId = valueOrBlank(errorTransactionId);
                                errorTransactionIdList.add(errorTransactionId);
                                String errorUniqueTransactionId = errorElement.getElementsByTagName("uniquetransactionid").item(0).getTextContent();
                                errorUniqueTransactionId = valueOrBlank(errorUniqueTransactionId);
                                errorUniqueTransactionIdList.add(errorUniqueTransactionId);
                                String errorTypeId = errorElement.getElementsByTagName("typeid").item(0).getTextContent();
                                errorTypeId = valueOrBlank(errorTypeId);
                                errorTypeIdList.add(errorTypeId);
                                String errorCodeId = errorElement.getElementsByTagName("Errorcodeid").item(0).getTextContent();
                                errorCodeId = valueOrBlank(errorCodeId);
                                errorCodeIdList.add(errorCodeId);
                                String errorCreatedOn = errorElement.getElementsByTagName("createdon").item(0).getTextContent();
                                errorCreatedOn = valueOrBlank(errorCreatedOn);
                                errorCreatedOnList.add(errorCreatedOn);
                                String errorOnId = errorElement.getElementsByTagName("erroronid").item(0).getTextContent();
                                errorOnId = valueOrBlank(errorOnId);
                                errorOnIdList.add(errorOnId);
                                String errorUniqueInvoiceId = errorElement.getElementsByTagName("uniqueinvoiceid").item(0).getTextContent();
                                errorUniqueInvoiceId = valueOrBlank(errorUniqueInvoiceId);
                                errorUniqueInvoiceIdList.add(errorUniqueInvoiceId);
                                String errorInvoiceId = errorElement.getElementsByTagName("invoiceid").item(0).getTextContent();
                                errorInvoiceId = valueOrBlank(errorInvoiceId);
                                errorInvoiceIdList.add(errorInvoiceId);
                                String errorTableName = errorElement.getElementsByTagName("tablename").item(0).getTextContent();
                                errorTableName = valueOrBlank(errorTableName);
                                errorTableNameList.add(errorTableName);
                                String errorMessage = errorElement.getElementsByTagName("error").item(0).getTextContent();
                                errorMessage = valueOrBlank(errorMessage);
                                errorMessageList.add(errorMessage);
                            }
                        }
                        System.out.println("************************ nErrorDetailsList Finished");
                        // Debug output only; the lists are left unchanged.
                        for (int i = 0; i < transactionIdList.size(); ++i) {
                            String transactionId = (String) transactionIdList.get(i);
                            System.out.println("********* transactionId = " + transactionId);
                        }
                        for (int i = 0; i < errorIdList.size(); ++i) {
                            String errorId = (String) errorIdList.get(i);
                            System.out.println("********* errorDetailId = " + errorId);
                        }
                        // Forty-six parallel lists go to the model. The argument order must match
                        // the model's parameter order exactly, because with raw ArrayLists a swap
                        // still compiles.
                        invoiceModel.insertInventoryTransactionTableData(transactionIdList, jobIdList, jobList, customerIdList, customerList, userIdList, usernameList, priceList, quantityList, subTotalList, totalList, inventoryPartIdList, inventoryPartNameList, pricingTypeIdList, pricingTypeList, descriptionList, createdOnList, createdByList, createdByIdList, modifiedByList, modifiedByIdList, modifiedOnList, paymentTypeList, paymentTypeIdList, statusList, orgIdList, uniqueTransactionIdList, transactionTypeIdList, transactionTypeNameList, fromTransactorTypeIdList, fromTransactorTypeList, fromTransactorIdList, fromTransactorList, toTransactorTypeIdList, toTransactorTypeList, toTransactorIdList, toTransactorList, locationIdList, dateOfIssueList, dateOfReturnList, discountIdsList, discountAmountList, taxIdsList, taxAmountList, invoiceIdList, uniqueInvIdList);
                        // Called statically on InvoiceModel. errorInvoiceIdList is passed before
                        // errorUniqueInvoiceIdList, the reverse of the order in which they were
                        // parsed, and the model's parameter order decides which column each list
                        // lands in.
                        InvoiceModel.insertInventoryTransactionErrorTableData(errorIdList, errorTransactionIdList, errorUniqueTransactionIdList, errorTypeIdList, errorCodeIdList, errorCreatedOnList, errorOnIdList, errorInvoiceIdList, errorUniqueInvoiceIdList, errorMessageList);
                        // The sync date is recorded only after the rows are stored, so a
                        // failed parse leaves the previous date in place. The follow-up request
                        // below sends this new date.
                        invoiceModel.updateLastSyncDateForInventoryTransaction(timeStamp);
                        // If orgID or AUserID is missing or not a number, parseInt throws after
                        // the rows and sync date were saved. The data is kept, but no follow-up
                        // request goes out.
                        String orgIdStr = PreferenceHelper.getValue("orgID");
                        int orgId = Integer.parseInt(orgIdStr);
                        String userIdStr = PreferenceHelper.getValue("AUserID");
                        int userId = Integer.parseInt(userIdStr);
                        String fromDate = "";
                        String toDate = "";
                        // A Success reply that held records sends request 21 again with the
                        // updated lastSyncOn. The cycle ends with a reply that holds none, is not
                        // Success, or fails to parse.
                        if (transactionsList.getLength() > 0) {
                            // Example: a reply with 20 records saves its timeStamp and sends
                            // request 21 again. If the next reply holds 0 records, that reply's
                            // timestamp is saved and the loop stops.
                            requestInventoryTransactionDetails(orgId, fromDate, toDate);
                        }
                    }
                }
            } catch (DOMException e) {
                Logger.logError("InvoiceController", "parseGetInventoryTransactionDetailsResponse", "InvoiceController", e);
            } catch (Exception ex) {
                Logger.logError("InvoiceController", "parseGetInventoryTransactionDetailsResponse", "InvoiceController", ex);
            }
        } catch (Exception ex) {
            Logger.logError("InvoiceController", "parseGetInventoryTransactionDetailsResponse", "InvoiceController", ex);
        }
    }


	/**
	 * Each of these five getters returns one model date unchanged. Unlike the update helpers
	 * below, they have no try block, so a call before getInstance throws to the caller. Each
	 * getter reads the model method it calls: getTransactionLastSyncDate reads the category date,
	 * getInvoiceLastSyncDate the manufacture date, getCustomerLastSyncDate the tax date and
	 * getAutoFillLastSyncDate the customer date.
	 */
	public static String getInventoryLastSyncDate() {
		return invoiceModel.getLastSyncDateForInventoryInvoiceParts();
	}

	public static String getTransactionLastSyncDate() {
		return invoiceModel.getLastSyncDateForInventoryInvoiceCategory();
	}

	public static String getInvoiceLastSyncDate() {
		return invoiceModel.getLastSyncDateForInventoryInvoiceManufacture();
	}

	public static String getCustomerLastSyncDate() {
		return invoiceModel.getLastSyncDateForInventoryInvoiceTax();
	}

	public static String getAutoFillLastSyncDate() {
		return invoiceModel.getLastSyncDateForCustomer();
	}

	/**
	 * Each of the six update helpers passes the timestamp to the model method of the same name and
	 * logs any failure. A failed write leaves the old date in place without telling the caller.
	 */
	public static void updateLastSyncDateForInventoryInvoiceParts(
			String timeStamp) {
		try {
			invoiceModel.updateLastSyncDateForInventoryInvoiceParts(timeStamp);
		} catch (Exception ex) {
			Logger.logError("InvoiceController",
					"updateLastSyncDateForInventoryInvoiceParts",
					"InvoiceController", ex);
		}
	}

	public static void updateLastSyncDateForInventoryInvoiceCategory(
			String timeStamp) {
		try {
			invoiceModel.updateLastSyncDateForInventoryInvoiceCategory(timeStamp);
		} catch (Exception ex) {
			Logger.logError("InvoiceController",
					"updateLastSyncDateForInventoryInvoiceCategory",
					"InvoiceController", ex);
		}
	}

	public static void updateLastSyncDateForInventoryInvoiceDiscount(
			String timeStamp) {
		try {
			invoiceModel.updateLastSyncDateForInventoryInvoiceDiscount(timeStamp);
		} catch (Exception ex) {
			Logger.logError("InvoiceController",
					"updateLastSyncDateForInventoryInvoiceDiscount",
					"InvoiceController", ex);
		}
	}

	public static void updateLastSyncDateForInventoryInvoiceManufacture(
			String timeStamp) {
		try {
			invoiceModel.updateLastSyncDateForInventoryInvoiceManufacture(timeStamp);
		} catch (Exception ex) {
			Logger.logError("InvoiceController",
					"updateLastSyncDateForInventoryInvoiceManufacture",
					"InvoiceController", ex);
		}
	}

	public static void updateLastSyncDateForCustomer(String timeStamp) {
		try {
			invoiceModel.updateLastSyncDateForCustomer(timeStamp);
		} catch (Exception ex) {
			Logger.logError("InvoiceController",
					"updateLastSyncDateForCustomer", "InvoiceController", ex);
		}
	}

	public static void updateLastSyncDateForInventoryInvoiceTax(String timeStamp) {
		try {
			invoiceModel.updateLastSyncDateForInventoryInvoiceTax(timeStamp);
		} catch (Exception ex) {
			Logger.logError("InvoiceController",
					"updateLastSyncDateForInventoryInvoiceTax",
					"InvoiceController", ex);
		}
	}

	/**
	 * Returns the model's invoice count. It has no try block, so it throws if called before
	 * getInstance.
	 */
	public static int getLastSyncCount() {
		return invoiceModel.getInvoiceCount();
	}

	/**
	 * Loads payment transactions for name and points five fields at the model's lists, pairing
	 * them by position: paymentTransactionIds receives the model's paymentTotals, and so on. The
	 * fields are reset first, so a failed load leaves them empty.
	 */
	public void getPaymentTransactionDetails(String name) {
		try {
			paymentTransactionIds = new ArrayList();
			paymentAmounts = new ArrayList();
			paymentDates = new ArrayList();
			paymentTypes = new ArrayList();
			paymentStatuses = new ArrayList();
			invoiceModel.loadPaymentTransactionDetails(name);
			paymentTransactionIds = invoiceModel.paymentTotals;
			paymentAmounts = invoiceModel.paymentTypeIds;
			paymentDates = invoiceModel.paymentTypes;
			paymentTypes = invoiceModel.paymentTransactionIds;
			paymentStatuses = invoiceModel.paymentDescriptions;
		} catch (Exception ex) {
			Logger.logError("InvoiceController",
					"getPaymentTransactionDetails", "InvoiceController", ex);
		}
	}

	/**
	 * Sends request 20 for one page of 20 invoices changed since the stored invoice sync date. The
	 * status and run filters are fixed at -1, and fromDate and toDate are inserted without
	 * escaping.
	 */
	public void requestInventoryInvoiceDetails(String fromDate, String toDate,
			int orgId, int pageNo) {
		try {
			System.out.println("************* Reached Inside getInventoryInvoiceDetailsResponse ******");
			// Recorded before sending because the reply carries no page number, and the handler
			// uses this field to decide whether more pages remain. With two page requests in
			// flight, both replies would see the later page number.
			invoicePageNo = pageNo;
			String soapRequest = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<soap:Body><Inventory_getInvoicesdetails xmlns=\"http://tempuri.org/\">"
					+ "<fromdate>" + fromDate + "</fromdate>"
					+ "<todate>" + toDate + "</todate>"
					+ "<invoiceRunId>-1</invoiceRunId>"
					+ "<status>-1</status>"
					+ "<orgid>" + orgId + "</orgid>"
					+ "<lastsyncon>" + invoiceModel.getLastSyncDateForInventoryInvoice() + "</lastsyncon>"
					+ "<pageSize>20</pageSize>"
					+ "<pageNo>" + pageNo + "</pageNo>"
					+ "</Inventory_getInvoicesdetails></soap:Body></soap:Envelope>";
			App.getAppContext().getResources().getString(R.string.service_url);
			// Request id 20 routes the reply to the first branch of onResponse.
			webService
					.sendRequest(InvoiceController.appContext, 20, soapRequest, false);
		} catch (Exception ex) {
			Logger.logError("InvoiceController", "getInventoryInvoiceDetails",
					"InvoiceController", ex);
		}
	}

    @Override
    public void onResponse(int requestId, Document responseDoc) {
        try {
            if (requestId == 20) {
                Log.e("synedor", "************** reached in onResponse *****************");
                try {
                    // As in the request 21 parser, the lists are filled in step, one entry per
                    // invoicedetails element, so index i across them is one invoice.
                    ArrayList invoiceTransIdsList = new ArrayList();
                    ArrayList orgIdsList = new ArrayList();
                    ArrayList datesList = new ArrayList();
                    ArrayList totalList = new ArrayList();
                    ArrayList statusIdsList = new ArrayList();
                    ArrayList invoiceStatusList = new ArrayList();
                    ArrayList descriptionList = new ArrayList();
                    ArrayList createdOnList = new ArrayList();
                    ArrayList createdByList = new ArrayList();
                    ArrayList modifiedOnList = new ArrayList();
                    ArrayList modifiedByList = new ArrayList();
                    ArrayList customerIdList = new ArrayList();
                    ArrayList customerNameList = new ArrayList();
                    ArrayList uniqueInvoicesList = new ArrayList();
                    ArrayList invoiceNumbersList = new ArrayList();
                    ArrayList dueDatesList = new ArrayList();
                    ArrayList transactionTypeIdsList = new ArrayList();
                    ArrayList transactionTypeNameList = new ArrayList();
                    ArrayList isActiveList = new ArrayList();
                    ArrayList fromTransactorTypeIdList = new ArrayList();
                    ArrayList fromTransactorTypeList = new ArrayList();
                    ArrayList fromTransactorIdList = new ArrayList();
                    ArrayList fromTransactorList = new ArrayList();
                    ArrayList toTransactorTypeIdList = new ArrayList();
                    ArrayList toTransactorTypeList = new ArrayList();
                    ArrayList toTransactorIdList = new ArrayList();
                    ArrayList toTransactorList = new ArrayList();
                    ArrayList taxIdsList = new ArrayList();
                    ArrayList taxNameList = new ArrayList();
                    ArrayList taxAmountList = new ArrayList();
                    ArrayList discountIdsList = new ArrayList();
                    ArrayList discountNameList = new ArrayList();
                    ArrayList discountAmountList = new ArrayList();
                    ArrayList subtotalList = new ArrayList();
                    ArrayList nameList = new ArrayList();
                    ArrayList companyNameList = new ArrayList();
                    ArrayList companySloganList = new ArrayList();
                    ArrayList compStreetAddressList = new ArrayList();
                    ArrayList compCityList = new ArrayList();
                    ArrayList compStateList = new ArrayList();
                    ArrayList compCountryList = new ArrayList();
                    ArrayList compZipList = new ArrayList();
                    ArrayList compPhoneList = new ArrayList();
                    ArrayList compFaxList = new ArrayList();
                    ArrayList customerCompanyNameList = new ArrayList();
                    ArrayList customerCompStreetAddressList = new ArrayList();
                    ArrayList customerCompCityList = new ArrayList();
                    ArrayList customerCompCountryList = new ArrayList();
                    ArrayList customerCompZipList = new ArrayList();
                    ArrayList customerCompPhoneList = new ArrayList();
                    ArrayList customerCompFaxList = new ArrayList();
                    ArrayList timeZoneNameList = new ArrayList();
                    ArrayList cultureList = new ArrayList();
                    ArrayList organisationImageList = new ArrayList();
                    ArrayList htmlFooterList = new ArrayList();
                    ArrayList tableNameList = new ArrayList();
                    ArrayList rowList = new ArrayList();
                    ArrayList pageLinkEncryptList = new ArrayList();
                    ArrayList paymentList = new ArrayList();
                    ArrayList outstandingList = new ArrayList();
                    ArrayList currencySymbolList = new ArrayList();
                    ArrayList invoiceHeaderList = new ArrayList();
                    ArrayList invoiceFooterList = new ArrayList();
                    ArrayList errorIdsList = new ArrayList();
                    ArrayList errorTransactionIdList = new ArrayList();
                    ArrayList errorUniqueTransIdList = new ArrayList();
                    ArrayList errorTypeIdList = new ArrayList();
                    ArrayList errorCodeIdList = new ArrayList();
                    ArrayList errorCreatedOnList = new ArrayList();
                    ArrayList errorOnIdList = new ArrayList();
                    ArrayList errorUniqueInvoiceIdList = new ArrayList();
                    ArrayList errorInvoiceIdList = new ArrayList();
                    ArrayList errorTableNameList = new ArrayList();
                    ArrayList errorMessageList = new ArrayList();
                    System.out.println("************************ All Array List Created");

                    try {
                        // Result must be present and have a text child. Otherwise the reply is
                        // logged and dropped, and loadInvoiceList is not called.
                        String resultText = responseDoc.getElementsByTagName("Result").item(0).getFirstChild().getNodeValue();
                        if (resultText != null && !resultText.trim().equals("")) {
                            // A Failed reply stores nothing, but unlike request 21 it still
                            // reaches loadInvoiceList below.
                            if (resultText.equalsIgnoreCase("Failed")) {
                                String messageText = responseDoc.getElementsByTagName("Message").item(0).getFirstChild().getNodeValue();
                            }
                            if (resultText.equalsIgnoreCase("Success")) {
                                // totalCount drives paging here. A non-numeric value throws before
                                // any record is stored.
                                int totalCount = Integer.parseInt(responseDoc.getElementsByTagName("totalCount").item(0).getFirstChild().getNodeValue());
                                System.out.println("*********** Total Count = " + totalCount);

                                // invoicedetails elements are found at any depth in the reply.
                                NodeList invoiceNodes = responseDoc.getElementsByTagName("invoicedetails");
                                for (int i = 0; i < invoiceNodes.getLength(); ++i) {
                                    Node invoiceNode = invoiceNodes.item(i);
                                    if (invoiceNode.getNodeType() == 1) {
                                        Element nodeElement = (Element) invoiceNode;
                                        // A missing tag in any record throws and drops the whole
                                        // page, including the records already read.
                                        String invoiceRunId = nodeElement.getElementsByTagName("invoiceRunID").item(0).getTextContent();
                                        invoiceRunId = valueOrBlank(invoiceRunId);
                                        invoiceTransIdsList.add(invoiceRunId);
                                        String orgId = nodeElement.getElementsByTagName("orgid").item(0).getTextContent();
                                        orgId = valueOrBlank(orgId);
                                        orgIdsList.add(orgId);
                                        String dateValue = nodeElement.getElementsByTagName("Date").item(0).getTextContent();
                                        dateValue = valueOrBlank(dateValue);
                                        datesList.add(dateValue);
                                        String totalValue = nodeElement.getElementsByTagName("total").item(0).getTextContent();
                                        totalValue = valueOrBlank(totalValue);
                                        totalList.add(totalValue);
                                        String statusIdValue = nodeElement.getElementsByTagName("statusid").item(0).getTextContent();
                                        statusIdValue = valueOrBlank(statusIdValue);
                                        statusIdsList.add(statusIdValue);
                                        String statusValue = nodeElement.getElementsByTagName("status").item(0).getTextContent();
                                        statusValue = valueOrBlank(statusValue);
                                        invoiceStatusList.add(statusValue);
                                        String descValue = nodeElement.getElementsByTagName("description").item(0).getTextContent();
                                        descValue = valueOrBlank(descValue);
                                        descriptionList.add(descValue);
                                        String createdOnValue = nodeElement.getElementsByTagName("createdon").item(0).getTextContent();
                                        createdOnValue = valueOrBlank(createdOnValue);
                                        createdOnList.add(createdOnValue);
                                        String createdByValue = nodeElement.getElementsByTagName("createdby").item(0).getTextContent();
                                        createdByValue = valueOrBlank(createdByValue);
                                        createdByList.add(createdByValue);
                                        String modifiedOnValue = nodeElement.getElementsByTagName("ModifiedOn").item(0).getTextContent();
                                        modifiedOnValue = valueOrBlank(modifiedOnValue);
                                        modifiedOnList.add(modifiedOnValue);
                                        String modifiedByValue = nodeElement.getElementsByTagName("ModifiedBy").item(0).getTextContent();
                                        modifiedByValue = valueOrBlank(modifiedByValue);
                                        modifiedByList.add(modifiedByValue);
                                        String customerIdValue = nodeElement.getElementsByTagName("customerid").item(0).getTextContent();
                                        customerIdValue = valueOrBlank(customerIdValue);
                                        customerIdList.add(customerIdValue);
                                        String customerNameValue = nodeElement.getElementsByTagName("customername").item(0).getTextContent();
                                        customerNameValue = valueOrBlank(customerNameValue);
                                        customerNameList.add(customerNameValue);
                                        String uniqueInvoiceIdValue = nodeElement.getElementsByTagName("uniqueinvoiceid").item(0).getTextContent();
                                        uniqueInvoiceIdValue = valueOrBlank(uniqueInvoiceIdValue);
                                        uniqueInvoicesList.add(uniqueInvoiceIdValue);
                                        String invoiceNumberValue = nodeElement.getElementsByTagName("invoicenumber").item(0).getTextContent();
                                        invoiceNumberValue = valueOrBlank(invoiceNumberValue);
                                        invoiceNumbersList.add(invoiceNumberValue);
                                        String dueDateValue = nodeElement.getElementsByTagName("duedate").item(0).getTextContent();
                                        dueDateValue = valueOrBlank(dueDateValue);
                                        dueDatesList.add(dueDateValue);
                                        String transactionTypeIdValue = nodeElement.getElementsByTagName("transactiontypeid").item(0).getTextContent();
                                        transactionTypeIdValue = valueOrBlank(transactionTypeIdValue);
                                        transactionTypeIdsList.add(transactionTypeIdValue);
                                        String transactionTypeNameValue = nodeElement.getElementsByTagName("transactiontypename").item(0).getTextContent();
                                        transactionTypeNameValue = valueOrBlank(transactionTypeNameValue);
                                        transactionTypeNameList.add(transactionTypeNameValue);
                                        String isActiveValue = nodeElement.getElementsByTagName("isactive").item(0).getTextContent();
                                        isActiveValue = valueOrBlank(isActiveValue);
                                        isActiveList.add(isActiveValue);
                                        String fromTypeIdValue = nodeElement.getElementsByTagName("fromTransactorTypeID").item(0).getTextContent();
                                        fromTypeIdValue = valueOrBlank(fromTypeIdValue);
                                        fromTransactorTypeIdList.add(fromTypeIdValue);
                                        String fromTypeValue = nodeElement.getElementsByTagName("fromTransactorType").item(0).getTextContent();
                                        fromTypeValue = valueOrBlank(fromTypeValue);
                                        fromTransactorTypeList.add(fromTypeValue);
                                        String fromIdValue = nodeElement.getElementsByTagName("fromTransactorID").item(0).getTextContent();
                                        fromIdValue = valueOrBlank(fromIdValue);
                                        fromTransactorIdList.add(fromIdValue);
                                        String fromTransactorValue = nodeElement.getElementsByTagName("fromTransactor").item(0).getTextContent();
                                        fromTransactorValue = valueOrBlank(fromTransactorValue);
                                        fromTransactorList.add(fromTransactorValue);
                                        String toTypeIdValue = nodeElement.getElementsByTagName("toTransactorTypeID").item(0).getTextContent();
                                        toTypeIdValue = valueOrBlank(toTypeIdValue);
                                        toTransactorTypeIdList.add(toTypeIdValue);
                                        String toTypeValue = nodeElement.getElementsByTagName("toTransactorType").item(0).getTextContent();
                                        toTypeValue = valueOrBlank(toTypeValue);
                                        toTransactorTypeList.add(toTypeValue);
                                        String toIdValue = nodeElement.getElementsByTagName("toTransactorID").item(0).getTextContent();
                                        toIdValue = valueOrBlank(toIdValue);
                                        toTransactorIdList.add(toIdValue);
                                        String toTransactorValue = nodeElement.getElementsByTagName("toTransactor").item(0).getTextContent();
                                        toTransactorValue = valueOrBlank(toTransactorValue);
                                        toTransactorList.add(toTransactorValue);
                                        String taxIdsValue = nodeElement.getElementsByTagName("taxids").item(0).getTextContent();
                                        taxIdsValue = valueOrBlank(taxIdsValue);
                                        taxIdsList.add(taxIdsValue);
                                        String taxNameValue = nodeElement.getElementsByTagName("taxname").item(0).getTextContent();
                                        taxNameValue = valueOrBlank(taxNameValue);
                                        taxNameList.add(taxNameValue);
                                        String taxAmountValue = nodeElement.getElementsByTagName("taxamount").item(0).getTextContent();
                                        taxAmountValue = valueOrBlank(taxAmountValue);
                                        taxAmountList.add(taxAmountValue);
                                        String discountIdsValue = nodeElement.getElementsByTagName("discountids").item(0).getTextContent();
                                        discountIdsValue = valueOrBlank(discountIdsValue);
                                        discountIdsList.add(discountIdsValue);
                                        String discountNameValue = nodeElement.getElementsByTagName("discountname").item(0).getTextContent();
                                        discountNameValue = valueOrBlank(discountNameValue);
                                        discountNameList.add(discountNameValue);
                                        String discountAmountValue = nodeElement.getElementsByTagName("discountamount").item(0).getTextContent();
                                        discountAmountValue = valueOrBlank(discountAmountValue);
                                        discountAmountList.add(discountAmountValue);
                                        String subtotalValue = nodeElement.getElementsByTagName("subtotal").item(0).getTextContent();
                                        subtotalValue = valueOrBlank(subtotalValue);
                                        subtotalList.add(subtotalValue);
                                        String nameValue = nodeElement.getElementsByTagName("name").item(0).getTextContent();
                                        nameValue = valueOrBlank(nameValue);
                                        nameList.add(nameValue);
                                        String companyNameValue = nodeElement.getElementsByTagName("CompanyName").item(0).getTextContent();
                                        companyNameValue = valueOrBlank(companyNameValue);
                                        companyNameList.add(companyNameValue);
                                        String companySloganValue = nodeElement.getElementsByTagName("CompanySlogan").item(0).getTextContent();
                                        companySloganValue = valueOrBlank(companySloganValue);
                                        companySloganList.add(companySloganValue);
                                        String compStreetAddressValue = nodeElement.getElementsByTagName("CompStreetAddress").item(0).getTextContent();
                                        compStreetAddressValue = valueOrBlank(compStreetAddressValue);
                                        compStreetAddressList.add(compStreetAddressValue);
                                        String compCityValue = nodeElement.getElementsByTagName("CompCity").item(0).getTextContent();
                                        compCityValue = valueOrBlank(compCityValue);
                                        compCityList.add(compCityValue);
                                        String compStateValue = nodeElement.getElementsByTagName("CompState").item(0).getTextContent();
                                        compStateValue = valueOrBlank(compStateValue);
                                        compStateList.add(compStateValue);
                                        String compCountryValue = nodeElement.getElementsByTagName("CompCountry").item(0).getTextContent();
                                        compCountryValue = valueOrBlank(compCountryValue);
                                        compCountryList.add(compCountryValue);
                                        String compZipValue = nodeElement.getElementsByTagName("CompZip").item(0).getTextContent();
                                        compZipValue = valueOrBlank(compZipValue);
                                        compZipList.add(compZipValue);
                                        String compPhoneValue = nodeElement.getElementsByTagName("CompPhone").item(0).getTextContent();
                                        compPhoneValue = valueOrBlank(compPhoneValue);
                                        compPhoneList.add(compPhoneValue);
                                        String compFaxValue = nodeElement.getElementsByTagName("CompFax").item(0).getTextContent();
                                        compFaxValue = valueOrBlank(compFaxValue);
                                        compFaxList.add(compFaxValue);
                                        String customerCompanyNameValue = nodeElement.getElementsByTagName("CustomerCompanyName").item(0).getTextContent();
                                        customerCompanyNameValue = valueOrBlank(customerCompanyNameValue);
                                        customerCompanyNameList.add(customerCompanyNameValue);
                                        String customerCompStreetAddressValue = nodeElement.getElementsByTagName("CustomerCompStreetAddress").item(0).getTextContent();
                                        customerCompStreetAddressValue = valueOrBlank(customerCompStreetAddressValue);
                                        customerCompStreetAddressList.add(customerCompStreetAddressValue);
                                        String customerCompCityValue = nodeElement.getElementsByTagName("CustomerCompCity").item(0).getTextContent();
                                        customerCompCityValue = valueOrBlank(customerCompCityValue);
                                        customerCompCityList.add(customerCompCityValue);
                                        String customerCompCountryValue = nodeElement.getElementsByTagName("CustomerCompCountry").item(0).getTextContent();
                                        customerCompCountryValue = valueOrBlank(customerCompCountryValue);
                                        customerCompCountryList.add(customerCompCountryValue);
                                        String customerCompZipValue = nodeElement.getElementsByTagName("CustomerCompZip").item(0).getTextContent();
                                        customerCompZipValue = valueOrBlank(customerCompZipValue);
                                        customerCompZipList.add(customerCompZipValue);
                                        String customerCompPhoneValue = nodeElement.getElementsByTagName("CustomerCompPhone").item(0).getTextContent();
                                        customerCompPhoneValue = valueOrBlank(customerCompPhoneValue);
                                        customerCompPhoneList.add(customerCompPhoneValue);
                                        String customerCompFaxValue = nodeElement.getElementsByTagName("CustomerCompFax").item(0).getTextContent();
                                        customerCompFaxValue = valueOrBlank(customerCompFaxValue);
                                        customerCompFaxList.add(customerCompFaxValue);
                                        String timeZoneNameValue = nodeElement.getElementsByTagName("timeZoneName").item(0).getTextContent();
                                        timeZoneNameValue = valueOrBlank(timeZoneNameValue);
                                        timeZoneNameList.add(timeZoneNameValue);
                                        String cultureValue = nodeElement.getElementsByTagName("culture").item(0).getTextContent();
                                        cultureValue = valueOrBlank(cultureValue);
                                        cultureList.add(cultureValue);
                                        String organisationImageValue = nodeElement.getElementsByTagName("organisationimage").item(0).getTextContent();
                                        organisationImageValue = valueOrBlank(organisationImageValue);
                                        organisationImageList.add(organisationImageValue);
                                        String htmlFooterValue = nodeElement.getElementsByTagName("htmlfooter").item(0).getTextContent();
                                        htmlFooterValue = valueOrBlank(htmlFooterValue);
                                        htmlFooterList.add(htmlFooterValue);
                                        String tableNameValue = nodeElement.getElementsByTagName("tablename").item(0).getTextContent();
                                        tableNameValue = valueOrBlank(tableNameValue);
                                        tableNameList.add(tableNameValue);
                                        String rowValue = nodeElement.getElementsByTagName("row").item(0).getTextContent();
                                        rowValue = valueOrBlank(rowValue);
                                        rowList.add(rowValue);
                                        String pageLinkEncryptValue = nodeElement.getElementsByTagName("pagelinkEncrypt").item(0).getTextContent();
                                        pageLinkEncryptValue = valueOrBlank(pageLinkEncryptValue);

                                        // The stored page link is the result of
                                        // CommonUtils.hexToString on the tag text, not the text
                                        // itself. A blank tag reaches it as "" or as a single
                                        // space.
                                        String decryptedPageLink = CommonUtils.hexToString(pageLinkEncryptValue);
                                        pageLinkEncryptList.add(decryptedPageLink);

                                        String paymentValue = nodeElement.getElementsByTagName("payment").item(0).getTextContent();
                                        paymentValue = valueOrBlank(paymentValue);
                                        paymentList.add(paymentValue);
                                        String outstandingValue = nodeElement.getElementsByTagName("outstanding").item(0).getTextContent();
                                        outstandingValue = valueOrBlank(outstandingValue);
                                        outstandingList.add(outstandingValue);
                                        String currencySymbolValue = nodeElement.getElementsByTagName("currencysymbol").item(0).getTextContent();
                                        currencySymbolValue = valueOrBlank(currencySymbolValue);
                                        currencySymbolList.add(currencySymbolValue);
                                        String invoiceHeaderValue = nodeElement.getElementsByTagName("invoiceheader").item(0).getTextContent();
                                        invoiceHeaderValue = valueOrBlank(invoiceHeaderValue);
                                        invoiceHeaderList.add(invoiceHeaderValue);
                                        String invoiceFooterValue = nodeElement.getElementsByTagName("invoicefooter").item(0).getTextContent();
                                        invoiceFooterValue = valueOrBlank(invoiceFooterValue);
                                        invoiceFooterList.add(invoiceFooterValue);
                                    }
                                }
                                System.out.println("************************ nInvoiceDetailsList Finished");

                                NodeList errorNodes = responseDoc.getElementsByTagName("errordetails");
                                for (int i = 0; i < errorNodes.getLength(); ++i) {
                                    Node errorNode = errorNodes.item(i);
                                    if (errorNode.getNodeType() == 1) {
                                        Element errorElement = (Element) errorNode;
                                        String errorIdValue = errorElement.getElementsByTagName("id").item(0).getTextContent();
                                        errorIdValue = valueOrBlank(errorIdValue);
                                        errorIdsList.add(errorIdValue);
                                        String errorTransactionIdValue = errorElement.getElementsByTagName("transactionid").item(0).getTextContent();
                                        errorTransactionIdValue = valueOrBlank(errorTransactionIdValue);
                                        errorTransactionIdList.add(errorTransactionIdValue);
                                        String errorUniqueTransIdValue = errorElement.getElementsByTagName("uniquetransactionid").item(0).getTextContent();
                                        errorUniqueTransIdValue = valueOrBlank(errorUniqueTransIdValue);
                                        errorUniqueTransIdList.add(errorUniqueTransIdValue);
                                        String errorTypeIdValue = errorElement.getElementsByTagName("typeid").item(0).getTextContent();
                                        errorTypeIdValue = valueOrBlank(errorTypeIdValue);
                                        errorTypeIdList.add(errorTypeIdValue);
                                        String errorCodeIdValue = errorElement.getElementsByTagName("Errorcodeid").item(0).getTextContent();
                                        errorCodeIdValue = valueOrBlank(errorCodeIdValue);
                                        errorCodeIdList.add(errorCodeIdValue);
                                        String errorCreatedOnValue = errorElement.getElementsByTagName("createdon").item(0).getTextContent();
                                        errorCreatedOnValue = valueOrBlank(errorCreatedOnValue);
                                        errorCreatedOnList.add(errorCreatedOnValue);
                                        String errorOnIdValue = errorElement.getElementsByTagName("erroronid").item(0).getTextContent();
                                        errorOnIdValue = valueOrBlank(errorOnIdValue);
                                        errorOnIdList.add(errorOnIdValue);
                                        String errorUniqueInvoiceIdValue = errorElement.getElementsByTagName("uniqueinvoiceid").item(0).getTextContent();
                                        errorUniqueInvoiceIdValue = valueOrBlank(errorUniqueInvoiceIdValue);
                                        errorUniqueInvoiceIdList.add(errorUniqueInvoiceIdValue);
                                        String errorInvoiceIdValue = errorElement.getElementsByTagName("invoiceid").item(0).getTextContent();
                                        errorInvoiceIdValue = valueOrBlank(errorInvoiceIdValue);
                                        errorInvoiceIdList.add(errorInvoiceIdValue);
                                        String errorTableNameValue = errorElement.getElementsByTagName("tablename").item(0).getTextContent();
                                        errorTableNameValue = valueOrBlank(errorTableNameValue);
                                        errorTableNameList.add(errorTableNameValue);
                                        String errorMessageValue = errorElement.getElementsByTagName("error").item(0).getTextContent();
                                        errorMessageValue = valueOrBlank(errorMessageValue);
                                        errorMessageList.add(errorMessageValue);
                                    }
                                }
                                System.out.println("************************ nErrorDetailsList Finished");
                                // Reads pageLinkEncryptList at the same index, which works because
                                // both lists gain one entry per record.
                                for (int i = 0; i < invoiceTransIdsList.size(); ++i) {
                                    String invoiceRunId = (String) invoiceTransIdsList.get(i);
                                    System.out.println("********* invoiceRunId = " + invoiceRunId);
                                    String pageLink = (String) pageLinkEncryptList.get(i);
                                    System.out.println("********* pageLinkEncrypt = " + pageLink);
                                }
                                for (int i = 0; i < errorIdsList.size(); ++i) {
                                    String errorIdValue = (String) errorIdsList.get(i);
                                    System.out.println("********* errorDetailId = " + errorIdValue);
                                }

                                // Thirty-four lists go to the model. As with request 21, the order
                                // must match the model's parameters, since raw ArrayLists let a
                                // swap compile.
                                invoiceModel.insertInventoryInvoiceMasterTableData(invoiceTransIdsList, datesList, totalList, statusIdsList, invoiceStatusList, descriptionList, createdOnList, createdByList, modifiedOnList, modifiedByList, customerIdList, customerNameList, uniqueInvoicesList, invoiceNumbersList, dueDatesList, transactionTypeIdsList, transactionTypeNameList, fromTransactorTypeIdList, fromTransactorTypeList, fromTransactorIdList, fromTransactorList, toTransactorTypeIdList, toTransactorTypeList, toTransactorIdList, toTransactorList, taxIdsList, taxNameList, taxAmountList, discountIdsList, discountNameList, discountAmountList, subtotalList, tableNameList, customerCompanyNameList);
                                // The tag here is the lowercase "timestamp". It is read after the
                                // insert, so if it is missing, the page's rows are already stored
                                // but no sync date is saved, no next page is requested and the
                                // list is not reloaded.
                                String timestampText = responseDoc.getElementsByTagName("timestamp").item(0).getFirstChild().getNodeValue();
                                // As with request 21, the sync date is saved only after the insert
                                // succeeds, and only with the last page, so that later pages are
                                // asked for with the same lastsyncon as the first.
                                if (invoicePageNo * 20 >= totalCount) {
                                    InvoiceModel.updateLastSyncDateForInventoryInvoice(timestampText);
                                }
                                // A missing or non-numeric orgID throws here, after the sync date
                                // may have been saved, and skips both the next page and the list
                                // reload.
                                int orgId = Integer.parseInt(PreferenceHelper.getValue("orgID"));
                                String fromDate = "";
                                String toDate = "";
                                // The next page of 20 is requested while totalCount says more remain.
                                if (invoicePageNo * 20 < totalCount) {
                                    requestInventoryInvoiceDetails(fromDate, toDate, orgId, invoicePageNo + 1);
                                }
                            }
                            // Runs for any non-empty Result, Success or not. On Success it runs
                            // once per page, before the next page's reply arrives.
                            invoiceListActivity.loadInvoiceList();
                            invoiceListActivity.hideProgressBar();
                        }
                    } catch (DOMException domEx) {
                        Logger.logError("InvoiceController", "parseGetInventoryInvoiceDetailsResponse", "InvoiceController", domEx);
                    } catch (Exception ex) {
                        Logger.logError("InvoiceController", "parseGetInventoryInvoiceDetailsResponse", "InvoiceController", ex);
                    }
                } catch (Exception ex) {
                    Logger.logError("InvoiceController", "parseGetInventoryInvoiceDetailsResponse", "InvoiceController", ex);
                }
            }
            // Request 21 replies go to the parser, which also sends the follow-up request when one
            // is needed.
            if (requestId == 21) {
                Log.e("synedor", "************** reached in onResponse *****************");
                parseGetInventoryTransactionDetailsResponse(responseDoc);
            }
            // Second step of a save started by setTransaction.
            if (requestId == 34) {
                Log.e("synedor", "************** reached in onResponse *****************");
                try {
                    String resultText = responseDoc.getElementsByTagName("Result").item(0).getFirstChild().getNodeValue();
                    // An empty Result returns here and leaves the dialog as it is.
                    if (resultText == null || resultText.trim().equals("")) {
                        return;
                    }
                    if (resultText.equalsIgnoreCase("Success")) {
                        // Asks the service to finalise the transactions of the invoice held in
                        // uniqueInvoiceId. The model builds the id list from local rows, and it is
                        // escaped for the same reason as the pricing XML in setTransaction.
                        String soapRequest = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                                + "<Inventory_setQuotationOrInvoice xmlns=\"http://tempuri.org/\">"
                                + "<transids>" + escapeXml(invoiceModel.buildTransactionIdsXml(uniqueInvoiceId)) + "</transids>"
                                + "<orgid>" + PreferenceHelper.getValue("orgID") + "</orgid>"
                                + "</Inventory_setQuotationOrInvoice></soap:Body></soap:Envelope>";
                        App.getAppContext().getResources().getString(R.string.service_url);
                        // Request id 35 routes the reply to the last step below.
                        webService.sendRequest(InvoiceController.appContext, 35, soapRequest, false);
                    } else {
                        // A reply other than Success must carry ErrorMSG, and its text is passed
                        // to MessageUtil.showToast. If the tag is missing, the catch logs the
                        // error and dismisses the dialog.
                        String errorMessage = responseDoc.getElementsByTagName("ErrorMSG").item(0).getFirstChild().getNodeValue();
                        MessageUtil.showToast(InvoiceController.appContext, errorMessage, 0);
                    }
                } catch (Exception ex) {
                    Logger.logError("InvoiceController", "parseInventorySetTransactionResponse", "InvoiceController", ex);
                    // A failure in this step dismisses the static dialog, the one shown by the
                    // latest setTransaction.
                    progressDialog.dismiss();
                }
            }
            // Last step of a save. For any non-empty Result it closes the add and list screens and
            // opens the next one; on Success it also posts a notification and starts both syncs.
            if (requestId == 35) {
                Log.e("synedor", "************** reached in onResponse *****************");
                try {
                    String resultText = responseDoc.getElementsByTagName("Result").item(0).getFirstChild().getNodeValue();
                    if (resultText != null && !resultText.trim().equals("")) {
                        if (resultText.equalsIgnoreCase("Success")) {
                            // The notification goes out before any screen is closed or opened.
                            SplashActivity.postNotification("Success \n Invoice/Quotation saved");
                            // The static activity references are checked for null because either
                            // screen may not be open.
                            if (AddInvoice.activity != null) {
                                AddInvoice.activity.finish();
                            }
                            if (InvoiceListActivity.activity != null) {
                                InvoiceListActivity.activity.finish();
                            }
                            // sendEmailAfterSave and statusId come from the setTransaction call
                            // that began this save.
                            if (sendEmailAfterSave) {
                                // The extras go under the keys invoiceID, uniqueInvoiceID and
                                // statusID, with statusId converted to a string.
                                Intent sendEmailIntent = new Intent(InvoiceController.appContext, InvoiceQuotationEmailActivity.class);
                                sendEmailIntent.putExtra("invoiceID", invoiceId);
                                sendEmailIntent.putExtra("uniqueInvoiceID", uniqueInvoiceId);
                                sendEmailIntent.putExtra("statusID", String.valueOf(statusId));
                                InvoiceController.appContext.startActivity(sendEmailIntent);
                            } else {
                                // Without the email option, the list screen is opened fresh after
                                // the old one was finished above.
                                Intent invoiceListIntent = new Intent(InvoiceController.appContext, InvoiceListActivity.class);
                                InvoiceController.appContext.startActivity(invoiceListIntent);
                            }

                            // orgID and AUserID must parse as integers. Otherwise the exception
                            // skips both syncs and the dismiss below, and the catch dismisses the
                            // dialog instead.
                            String orgIdStr = PreferenceHelper.getValue("orgID");
                            int orgId = Integer.parseInt(orgIdStr);
                            String userIdStr = PreferenceHelper.getValue("AUserID");
                            int userId = Integer.parseInt(userIdStr);
                            String fromDate = "";
                            String toDate = "";
                            // Starts both syncs after a save: request 21 with empty dates, and
                            // then request 20 from page 1, which resets invoicePageNo.
                            requestInventoryTransactionDetails(orgId, fromDate, toDate);
                            String dummyParam = "";
                            requestInventoryInvoiceDetails(dummyParam, dummyParam, Integer.parseInt(PreferenceHelper.getValue("orgID")), 1);
                        } else {
                            if (AddInvoice.activity != null) {
                                AddInvoice.activity.finish();
                            }
                            if (InvoiceListActivity.activity != null) {
                                InvoiceListActivity.activity.finish();
                            }
                            Intent invoiceListIntent = new Intent(InvoiceController.appContext, InvoiceListActivity.class);
                            InvoiceController.appContext.startActivity(invoiceListIntent);
                        }
                        // Reached only for a non-empty Result; an empty one returns earlier and
                        // leaves the dialog open.
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    Logger.logError("InvoiceController", "parseInventorySetQuotationOrInvoiceResponse", "InvoiceController", ex);
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            // Last guard, so no Exception thrown by a reply handler reaches the caller of
            // onResponse.
            Logger.logError("InvoiceController", "onResponse", "InvoiceController", ex);
        }
    }

	
	/**
	 * Loads the invoices for invoiceNumber and points the invoice list fields at the model's
	 * lists.
	 */
	public void getInvoiceDetails(String invoiceNumber) {
		try {
			// The load runs before the fields are reset, so if it throws, the fields keep the
			// lists from the previous call.
			invoiceModel.loadInvoiceDetails(invoiceNumber);
			invoiceIds = new ArrayList();
			invoiceRunIds = new ArrayList();
			invoiceDates = new ArrayList();
			invoiceTotals = new ArrayList();
			invoiceCustomerNames = new ArrayList();
			invoiceDiscounts = new ArrayList();
			invoiceStatuses = new ArrayList();
			invoiceTaxes = new ArrayList();
			invoiceItemIds = new ArrayList();
			invoiceItemNames = new ArrayList();
			invoiceItemPrices = new ArrayList();
			
			// Each field is pointed at one model list by position, not by name: invoiceIds
			// receives statusIds, invoiceDates receives invoiceNumbers, and so on. Code reading
			// these fields must follow this table.
			invoiceIds = invoiceModel.statusIds;
			invoiceRunIds = invoiceModel.customerNames;
			invoiceDates = invoiceModel.invoiceNumbers;
			invoiceTotals = invoiceModel.invoiceDates;
			invoiceDiscounts = invoiceModel.uniqueInvoiceIds;
			invoiceStatuses = invoiceModel.invoiceIds;
			invoiceTaxes = invoiceModel.invoiceTotals;
			invoiceItemNames = invoiceModel.taxIdLists;
			invoiceItemIds = invoiceModel.discountIdLists;
			invoiceItemPrices = invoiceModel.modifiedOnDates;
		} catch (Exception ex) {
			Logger.logError("InvoiceController", "getInvoiceDetails",
					"InvoiceController", ex);
		}
	}

	/**
	 * Loads one invoice by searchString and copies its six scalar values into the controller. The
	 * invoiceId set here is the value request 35 later puts in the email intent. On failure the
	 * fields keep their earlier values.
	 */
	public void getInvoiceDetailsWithUniqueInvoiceID(String searchString) {
		try {
			invoiceModel.loadInvoiceDetailsWithUniqueInvoiceId(searchString);
			invoiceNumber = invoiceModel.invoiceNumber;
			invoiceId = invoiceModel.invoiceId;
			invoiceCustomerId = invoiceModel.invoiceCustomerId;
			invoiceCustomerName = invoiceModel.invoiceCustomerName;
			invoiceDate = invoiceModel.invoiceDate;
			invoiceDueDate = invoiceModel.dueDate;
		} catch (Exception ex) {
			Logger.logError("InvoiceController",
					"getInvoiceDetailsWithUniqueInvoiceID", "InvoiceController",
					ex);
		}
	}

	/**
	 * Resets autoFillEmailIds, loads the stored addresses and points the field at the model's
	 * list. A failed load leaves the field empty.
	 */
	public void getAutoFillEmailID() {
		try {
			autoFillEmailIds = new ArrayList();
			invoiceModel.loadAutoFillEmails();
			autoFillEmailIds = invoiceModel.autoFillEmails;
		} catch (Exception ex) {
			Logger.logError("InvoiceController", "getAutoFillEmailID",
					"InvoiceController", ex);
		}
	}
}
