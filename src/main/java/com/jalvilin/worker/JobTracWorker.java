/*
 * Posts named actions to the invoicing web service and turns the XML replies into local database
 * rows and shared AppParameters lists and flags. sendRequest and sendInvoiceEmail each run in two
 * stages. First, a branch on the action name fills parallel name and value lists, building XML
 * from database cursors for the upload actions, and posts them. Then the reply text is parsed into
 * a DOM and handed to the parser for that action. Results reach callers only through static state
 * (networkError, responseMessage, requestResult, the parallel lists) and through rows written via
 * DatabaseHelper and settingsHolder; the static dbHelper must be assigned by a request before the
 * parsers that read it run.
 */
package com.jalvilin.worker;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvilin.MainActivity;
import com.jalvilin.SplashActivity;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Callers create an instance, call sendRequest or sendInvoiceEmail, then read the outcome from
 * AppParameters. The static fields below are shared by every instance and reassigned at the start
 * of each request.
 */
public final class JobTracWorker {

    /**
     * Set from the argument at the start of each request and then used to obtain the
     * DatabaseHelper. Because it is static, it holds the context of the most recent caller.
     */
    public static Context appContext;
    /**
     * A new HttpClientHelper is assigned on each request, but the posts below go through the
     * static httpPostInvoicing method rather than this instance.
     */
    HttpClientHelper webService;

    /**
     * These are scratch values written by parseTimeZones and parseCountryCodes while they walk a
     * reply. zoneId is only read right after being set; displayName and displayValue are written
     * but never added to any list.
     */
    String zoneId, displayName, displayValue;
    String zoneName;
    /**
     * Shared by all instances. sendRequest and sendInvoiceEmail assign it, and the static
     * parsePartItems and parseLabourItems read it, so those parsers need a request to have
     * assigned it first.
     */
    public static DatabaseHelper dbHelper;
    /**
     * This tag and the category below are passed to every Logger call in this class.
     */
    public static String logTag = "JTProcess";
    public static String logCategory = "JTProcess";

    /**
     * Runs one web service action end to end. Stage one matches action case-insensitively against
     * the known names, fills names and values, and posts them. Stage two parses the reply and
     * dispatches to the matching handler. Nothing is returned: callers read
     * AppParameters.networkError, responseMessage and the lists or tables the handler fills. An
     * action that matches no branch leaves the reply empty, so the parse fails and is only logged.
     */
    public final void sendRequest(Context appContext, String action) throws IOException {
        try {
            // Both outcome fields are cleared first so that a caller never reads the result of an
            // earlier request.
            AppParameters.networkError = false;
            AppParameters.responseMessage = "";
            JobTracWorker.appContext = appContext;
            // Writes the static helper through this; the static parsers further down use the same
            // reference.
            this.dbHelper = DatabaseHelper.getInstance(this.appContext);
            // Stays empty when no branch matches or the post throws, and an empty reply makes the
            // later parse fail.
            String responseText = new String();
            this.webService = new HttpClientHelper();
            // create parameter
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            try {
                // This check stands alone. The chain that follows starts with a fresh if, so
                // getcountrycode also passes through every else-if test in it without matching
                // any.
                if (action.equalsIgnoreCase("getcountrycode")) {
                    HttpResponse response = HttpClientHelper.httpPostInvoicing("getcountrycode", names,
                            values);
                    // The flag is set before the entity is read. If the response is null, the read
                    // on the next line throws, and the generic catch below ends the request
                    // without parsing.
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());

                }
                // Sends the id held in AppParameters.selectedCountryCodeId. parseTimeZones then
                // replaces the shared time zone lists with the zones in the reply.
                if (action.equalsIgnoreCase("getTimeZoneforCountryCode")) {
                    names.add("countrycodeid");
                    values.add(AppParameters.selectedCountryCodeId);
                    HttpResponse response = HttpClientHelper.httpPostInvoicing("getTimeZoneforCountryCode", names,
                            values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());

                } else if (action.equalsIgnoreCase("Invoicing_getInvoiceLabour")) {
                    System.out.println("Here is Get Labour work...");
                    // lastSyncOn is a fixed value here, unlike GetAllUsers and GetAlertMaster,
                    // which send stored sync times. parseLabourItems updates or inserts each
                    // returned row by its ID.
                    names.add("lastSyncOn");
                    names.add("orgid");
                    values.add("01/01/1990");
                    values.add(AppParameters.settingsHolder.getOrgId());
                    HttpResponse response = HttpClientHelper
                            .httpPostInvoicing("Invoicing_getInvoiceLabour", names, values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("Invoicing_getInvoiceParts")) {
                    System.out.println("Here is Get Parts work...");
                    // Same parameters as the labour request. The reply is handled by
                    // parsePartItems, which upserts into the item code table instead.
                    names.add("lastSyncOn");
                    names.add("orgid");
                    values.add("01/01/1990");
                    values.add(AppParameters.settingsHolder.getOrgId());
                    HttpResponse response = HttpClientHelper.httpPostInvoicing("Invoicing_getInvoiceParts", names,
                            values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("GetAllUsers")) {

                    // lastSyncOn is the value parseUsers stored from the previous reply's
                    // LastSyncOn element, so each successful parse replaces what the next call
                    // sends.
                    names.add("orgid");
                    names.add("Userid");
                    names.add("lastSyncOn");
                    values.add(AppParameters.settingsHolder.getOrgId());
                    values.add(AppParameters.settingsHolder.getAuserId());
                    values.add(AppParameters.settingsHolder.getUsersGroupsLastSync());
                    HttpResponse response = HttpClientHelper.httpPostInvoicing("GetAllUsers", names,
                            values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("getLabourWork")) {
                    System.out.println("Here is Get Labour work...");
                    names.add("username");
                    names.add("password");
                    names.add("accountid");
                    values.add("USERNAME_PLACEHOLDER");
                    values.add("PASSWORD_PLACEHOLDER");
                    values.add("ACCOUNT_ID_PLACEHOLDER");
                    // The reply to this action, like those of getItemCode,
                    // Invoicing_setQuotationOrInvoiceStatus and SetAlertMaster, has no handler in
                    // stage two. Only the network flag and the logged reply result from it.
                    HttpResponse response = HttpClientHelper.httpPostInvoicing("getLabourWork", names, values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("getItemCode")) {
                    System.out.println("Here is Get Parts work...");
                    names.add("username");
                    names.add("password");
                    names.add("accountid");
                    values.add("USERNAME_PLACEHOLDER");
                    values.add("PASSWORD_PLACEHOLDER");
                    values.add("ACCOUNT_ID_PLACEHOLDER");
                    HttpResponse response = HttpClientHelper.httpPostInvoicing("getItemCode", names, values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("Invoicing_getTransactions")) {

                    // The nine names are paired with the nine values below in the same order. Only
                    // orgid and jobid vary; the other seven values are fixed.
                    names.add("orgid");
                    names.add("InvoiceRunId");
                    names.add("getAllOtherNonInvoicedTransactions");
                    names.add("fromDate");
                    names.add("toDate");
                    names.add("pricingStatusID");
                    names.add("pricingTypeID");
                    names.add("jobid");
                    names.add("customerId");
                    values.add(AppParameters.settingsHolder.getOrgId());
                    values.add("-1");
                    values.add("1");
                    values.add("");
                    values.add("");
                    values.add("-1");
                    values.add("-1");
                    // The job id is whatever SplashActivity.getJobId returns at the time of the
                    // call, so the fetched transactions follow that job.
                    values.add(SplashActivity.getJobId());
                    values.add("-1");

                    HttpResponse response = HttpClientHelper.httpPostInvoicing("Invoicing_getTransactions", names,
                            values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("Invoicing_setTransactions")) {
                    // Uploads every locally unsynced invoice request as one XML string in a single
                    // post, then lets parseTransactionIds write the returned server ids back.
                    String pricingXml = "";
                    String xmlTag = "xml";
                    // Build one <pricing> element per unsynced invoice request
                    Cursor cursorInvReq = dbHelper.getUnsyncedInvoiceRequests();
                    // Holds the jobid of the last row read, and that value is what the post's
                    // jobid parameter carries. It stays 0 when the cursor is empty.
                    int jobId = 0;
                    pricingXml = pricingXml + "<" + (xmlTag + ">");

                    while (cursorInvReq.moveToNext()) {

                        pricingXml = pricingXml + "<" + ("pricing" + ">");
                        // transID and customerID are always sent as -1 for these rows.
                        pricingXml = pricingXml + "<" + ("transID" + ">") + -1 + "<" + "/" + ("transID" + ">");
                        pricingXml = pricingXml + "<" + ("customerID" + ">") + -1 + "<" + "/" + ("customerID" + ">");
                        // Columns are looked up by name, so the unsynced-request query must return
                        // item_code, description, hours_or_units, rate, jobid, pmtmode,
                        // pricing_type_id, gmt_date_time, uniqueReqId and IsDeleted.
                        String itemCode = cursorInvReq.getString(cursorInvReq
                                .getColumnIndex("item_code"));
                        String itemDesc = cursorInvReq.getString(cursorInvReq
                                .getColumnIndex("description"));
                        float item_qty = cursorInvReq.getFloat(cursorInvReq
                                .getColumnIndex("hours_or_units"));
                        float item_rate = cursorInvReq.getFloat(cursorInvReq
                                .getColumnIndex("rate"));
                        jobId = cursorInvReq.getInt(cursorInvReq
                                .getColumnIndex("jobid"));
                        int payMode = cursorInvReq.getInt(cursorInvReq
                                .getColumnIndex("pmtmode"));
                        String pricingTypeId = cursorInvReq.getString(cursorInvReq
                                .getColumnIndex("pricing_type_id"));
                        String gmtDateTime = cursorInvReq.getString(cursorInvReq
                                .getColumnIndex("gmt_date_time"));
                        long uniqueReqId = cursorInvReq.getLong(cursorInvReq
                                .getColumnIndex("uniqueReqId"));
                        int isDeleted = (int) cursorInvReq.getLong(cursorInvReq
                                .getColumnIndex("IsDeleted"));

                        // Floats are appended in Java's float-to-string form. A rate of 12.5 with
                        // 2 hours gives a rate element holding 12.5 and an hoursorunits element
                        // holding 2.0.
                        pricingXml = pricingXml + "<" + ("rate" + ">")
                                + item_rate + "<" + "/" + ("rate" + ">");
                        pricingXml = pricingXml
                                + "<"
                                + ("hoursorunits" + ">")
                                + item_qty
                                + "<"
                                + "/"
                                + ("hoursorunits" + ">");
                        // to_invoice is always 0 and statusid always empty for uploaded rows.
                        pricingXml = pricingXml + "<" + ("to_invoice" + ">")
                                + 0 + "<" + "/" + ("to_invoice" + ">");
                        pricingXml = pricingXml
                                + "<"
                                + ("item_code" + ">")
                                + itemCode
                                + "<"
                                + "/"
                                + ("item_code" + ">");
                        pricingXml = pricingXml + "<" + ("type" + ">")
                                + pricingTypeId + "<" + "/" + ("type" + ">");
                        pricingXml = pricingXml + "<" + ("desc" + ">")
                                + itemDesc + "<" + "/" + ("desc" + ">");
                        pricingXml = pricingXml
                                + "<"
                                + ("gmtdatetime" + ">")
                                + gmtDateTime
                                + "<"
                                + "/"
                                + ("gmtdatetime" + ">");
                        pricingXml = pricingXml + "<" + ("statusid" + ">")
                                + "" + "<" + "/" + ("statusid" + ">");
                        pricingXml = pricingXml + "<" + ("pmtmodeid" + ">")
                                + payMode + "<" + "/" + ("pmtmodeid" + ">");
                        // uniqueid carries the local uniqueReqId. The reply's uniqueReqId
                        // attribute is what parseTransactionIds uses to find this row again.
                        pricingXml = pricingXml + "<" + ("uniqueid" + ">")
                                + uniqueReqId + "<" + "/" + ("uniqueid" + ">");
                        pricingXml = pricingXml + "<" + ("Deleted" + ">")
                                + isDeleted + "<" + "/" + ("Deleted" + ">");
                        pricingXml = pricingXml + "<" + ("jobId" + ">")
                                + jobId + "<" + "/" + ("jobId" + ">");
                        // The user id is fetched from dbHelper once for every row rather than once
                        // per upload.
                        pricingXml = pricingXml
                                + "<"
                                + ("userId" + ">")
                                + dbHelper.getAuserId()
                                + "<" + "/" + ("userId" + ">");
                        pricingXml = pricingXml + "<" + "/" + ("pricing" + ">");
                    }
                    pricingXml = pricingXml + "<" + "/" + (xmlTag + ">");
                    // Closed once the XML is complete and before posting, so a failed post does
                    // not leave the cursor open.
                    cursorInvReq.close();
                    names.add("jobid");
                    names.add("notSynced");
                    names.add("userid");
                    names.add("xml");
                    names.add("orgid");
                    names.add("lastmodifiedOn");
                    // The job id of the last row stands for the whole batch, and notSynced is
                    // always sent as 0.
                    values.add(String.valueOf(jobId));
                    values.add("0");
                    values.add(dbHelper.getAuserId());
                    values.add(pricingXml);
                    values.add(dbHelper.getOrgId());
                    values.add("01/01/2000");

                    HttpResponse response = HttpClientHelper.httpPostInvoicing("Invoicing_setTransactions", names,
                            values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("Invoicing_setQuotationOrInvoice")) {
                    // Uploads every pending invoice master together with the unique ids of its
                    // requests, as one transIds XML string.
                    String invoiceReqIds = "";
                    String xmlTag = "transIds";

                    // Build one <transId> element per pending invoice with its comma separated request ids
                    invoiceReqIds = invoiceReqIds + "<" + (xmlTag + ">");
                    Cursor cursorInv = AppParameters.settingsHolder
                            .getPendingInvoiceMasters();
                    while (cursorInv.moveToNext()) {
                        invoiceReqIds = invoiceReqIds + "<" + ("transId" + ">");
                        // trans is always sent empty; the request ids go into uniqtrans instead.
                        invoiceReqIds = invoiceReqIds + "<" + ("trans" + ">");
                        invoiceReqIds = invoiceReqIds + "<" + "/" + ("trans" + ">");
                        invoiceReqIds = invoiceReqIds + "<" + ("uniqtrans" + ">");
                        long uniqueInvId = cursorInv
                                .getLong(cursorInv
                                        .getColumnIndex("uniqueInvId"));
                        int statusId = cursorInv.getInt(cursorInv
                                .getColumnIndex("Status"));

                        String uniqTransIds = "";
                        // A second cursor per invoice lists the unique ids of that invoice's
                        // requests, and the loop below joins them with commas.
                        Cursor cur = AppParameters.settingsHolder
                                .getInvoiceReqIds(uniqueInvId);
                        while (cur.moveToNext()) {
                            String uniqReqId = cur
                                    .getString(cur
                                            .getColumnIndex("uniqueReqId"));
                            // A comma is added only while the row is not the last. For ids 5, 6
                            // and 7, positions 0 and 1 add a comma and position 2 does not, giving
                            // 5,6,7. An invoice with no requests gives an empty uniqtrans.
                            if (cur.getPosition() < (cur.getCount() - 1))
                                uniqTransIds = uniqTransIds + uniqReqId
                                        + ",";
                            else
                                uniqTransIds = uniqTransIds + uniqReqId;
                        }
                        invoiceReqIds = invoiceReqIds + uniqTransIds;
                        invoiceReqIds = invoiceReqIds + "<" + "/"
                                + ("uniqtrans" + ">");
                        invoiceReqIds = invoiceReqIds + "<" + "uniqInvId" + ">"
                                + uniqueInvId + "<" + "/" + ("uniqInvId" + ">");
                        invoiceReqIds = invoiceReqIds + "<" + ("status" + ">")
                                + statusId + "<" + "/" + ("status" + ">");
                        invoiceReqIds = invoiceReqIds + "<" + "/" + ("transId" + ">");
                    }
                    invoiceReqIds = invoiceReqIds + "<" + "/" + (xmlTag + ">");
                    // The outer cursor is closed once every invoice has been written into the
                    // string.
                    cursorInv.close();
                    names.add("transIds");
                    names.add("invoiceRunId");
                    names.add("orgid");
                    names.add("CreatedBy");
                    names.add("InvOrQuo");
                    values.add(invoiceReqIds);
                    values.add("-1");
                    values.add(AppParameters.settingsHolder.getOrgId());
                    values.add(AppParameters.settingsHolder.getAuserId());
                    // InvOrQuo is always INV from this branch, and invoiceRunId is always -1.
                    values.add("INV");
                    HttpResponse response = HttpClientHelper.httpPostInvoicing("Invoicing_setQuotationOrInvoice",
                            names, values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("CustomerSignupPhonewithrul")) {
                    // Thirteen names are paired with thirteen values in the same order. customerid
                    // is -1, username and customerAddress are empty, and the rest come from the
                    // signup fields held in AppParameters.
                    names.add("customerid");
                    names.add("username");
                    names.add("customerAddress");
                    names.add("customerphone");
                    names.add("timezone");
                    names.add("firstname");
                    names.add("lastname");
                    names.add("companyname");
                    names.add("email");
                    names.add("country");
                    names.add("password");
                    names.add("latlng");
                    names.add("url");
                    values.add("-1");
                    values.add("");
                    values.add("");
                    values.add(AppParameters.signupPhone);
                    values.add(AppParameters.signupTimeZone);
                    values.add(AppParameters.signupFirstName);
                    values.add(AppParameters.signupLastName);
                    values.add(AppParameters.signupCompanyName);
                    values.add(AppParameters.signupEmail);
                    // Spaces are removed from the country before sending, so New Zealand is sent
                    // as NewZealand. trim has nothing left to strip after that.
                    values.add(AppParameters.signupCountry.replace(" ", "").trim());
                    values.add(AppParameters.signupPassword);
                    // latlng is the login name and the pending value joined by a single comma.
                    values.add(AppParameters.getLoginName() + ","
                            + AppParameters.getPendingValue());
                    values.add("account.vendor.example");
                    HttpResponse response = HttpClientHelper.httpPostInvoicing("CustomerSignupPhonewithrul", names,
                            values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("Invoicing_setQuotationOrInvoiceStatus")) {
                    System.out.println("Here is Get Parts work...");
                    names.add("invoiceRunIds");
                    names.add("orgid");
                    names.add("userid");
                    names.add("status");
                    values.add("01/01/1990");
                    values.add(AppParameters.settingsHolder.getOrgId());
                    values.add(AppParameters.settingsHolder.getAuserId());
                    values.add("2");

                    // Status is always sent as 2 with the org and user ids from settingsHolder.
                    // The reply is only logged.
                    HttpResponse response = HttpClientHelper.httpPostInvoicing("Invoicing_setQuotationOrInvoiceStatus",
                            names, values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("Invoicing_getInvoicePaymentTypes")) {
                    System.out.println("Here is Get Parts work...");
                    // All three parameters are fixed values. parsePaymentTypes stores every
                    // payment type returned.
                    names.add("PmtMode");
                    names.add("lastSyncOn");
                    names.add("orgID");
                    values.add("-1");
                    values.add("01/01/1900");
                    values.add("-1");
                    HttpResponse response = HttpClientHelper.httpPostInvoicing("Invoicing_getInvoicePaymentTypes",
                            names, values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("ForgotPasswordphone")) {
                    System.out.println("Here is Get Parts work...");
                    names.add("EmailAddress");
                    // Sends the text held in AppParameters.userText. The handler below sets
                    // requestResult and responseMessage from the reply.
                    values.add(AppParameters.userText);
                    HttpResponse response = HttpClientHelper.httpPostInvoicing("ForgotPasswordphone",
                            names, values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("setEmailVerificationphone")) {
                    System.out.println("Here is Get Parts work...");
                    names.add("EmailAddress");
                    // Sends AppParameters.verificationEmail. The reply is handled the same way as
                    // the forgot-password reply.
                    values.add(AppParameters.verificationEmail);
                    HttpResponse response = HttpClientHelper.httpPostInvoicing("setEmailVerificationphone",
                            names, values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("GetAlertMaster")) {

                    // plang carries AppParameters.languageCode, and lastSyncon carries the
                    // timestamp parseAlerts saved from the previous reply. Each successful parse
                    // therefore replaces what the next call sends.
                    names.add("orgid");
                    names.add("plang");
                    names.add("lastSyncon");
                    names.add("userid");
                    values.add(AppParameters.settingsHolder.getOrgId());
                    values.add(AppParameters.languageCode);
                    values.add(AppParameters.settingsHolder.getAlertMasterLastSyncDate());
                    values.add(AppParameters.settingsHolder.getAuserId());

                    HttpResponse response = HttpClientHelper.httpPostInvoicing("GetAlertMaster", names, values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                } else if (action.equalsIgnoreCase("SetAlertMaster")) {

                    names.add("ismobile");
                    names.add("xml");
                    values.add("1");
                    // The xml value is built by settingsHolder.buildAlertXml, and ismobile is
                    // always 1.
                    values.add(AppParameters.settingsHolder.buildAlertXml());

                    HttpResponse response = HttpClientHelper.httpPostInvoicing("SetAlertMaster", names, values);
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());
                }
            } catch (IOException io) {
                // An IOException sets the network flag but does not stop the method: the
                // still-empty reply goes to the parser and fails there. Because networkError is
                // cleared only after a successful parse, the flag set here survives.
                Logger.logError(logTag, "requestForRRProcess(), IOException", logCategory,
                        io);
                AppParameters.networkError = true;
            } catch (Exception ex) {
                // Any other exception ends the request here. No handler runs, so the shared lists
                // and tables keep their previous contents.
                Logger.logError(logTag, "requestForRRProcess(), Exception", logCategory, ex);
                return;
            }

            try {
                // Stage two. A fresh DocumentBuilder parses the whole reply text before any
                // action-specific handling.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource source = new InputSource();
                source.setCharacterStream(new StringReader(responseText));
                Logger.logDebug(logTag, "requestForRRProcess()", logCategory, "response of " + action + " = " + responseText);
                // Text that is not well-formed XML throws here and reaches the generic catch
                // below, leaving networkError as stage one set it.
                Document doc = db.parse(source);

                // Reached only when the reply parsed, so a readable reply counts as network
                // success.
                AppParameters.networkError = false;

                // The first four checks are separate ifs and the rest form one else-if chain.
                // Since action can equal only one name, at most one handler runs.
                if (action.equalsIgnoreCase("Invoicing_getInvoiceLabour")) {
                    parseLabourItems(doc);

                }
                if (action.equalsIgnoreCase("Invoicing_getInvoiceParts")) {
                    parsePartItems(doc);

                }
                if (action.equalsIgnoreCase("getcountrycode")) {
                    parseCountryCodes(doc);

                }
                if (action.equalsIgnoreCase("getTimeZoneforCountryCode")) {
                    parseTimeZones(doc);

                }
                // Sign-up reply. A TITLE of Proper copies three output values into the
                // created-account fields and sets the success message. Failed copies errormsg into
                // responseMessage. A blank or ERROR title leaves responseMessage empty.
                if (action.equalsIgnoreCase("CustomerSignupPhonewithrul")) {
                    try {
                        AppParameters.responseMessage = "";
                        NodeList errorNodeList;
                        // Needs a TITLE element with text. Otherwise the lookup throws a runtime
                        // exception that this DOMException catch does not handle, and the outer
                        // catch logs it.
                        NodeList titleNode = doc.getElementsByTagName("TITLE");
                        final String TITLE_VALUE = titleNode.item(0).getFirstChild()
                                .getNodeValue();

                        if (TITLE_VALUE != null && !TITLE_VALUE.trim().equals("")
                                && !TITLE_VALUE.equalsIgnoreCase("ERROR")) {
                            if (TITLE_VALUE.equalsIgnoreCase("Proper") == true) {
                                try {

                                    NodeList AccountId = doc
                                            .getElementsByTagName("outputaccountid");
                                    NodeList UserName = doc
                                            .getElementsByTagName("outputusername");
                                    NodeList Password = doc
                                            .getElementsByTagName("outputuserpassword");

                                    // All three values are read before any is stored. If any
                                    // output element lacks text, the inner catch prints the trace
                                    // and none of the created-account fields change.
                                    String AccountIdDesc = AccountId.item(0).getFirstChild()
                                            .getNodeValue();
                                    String UserNameDesc = UserName.item(0).getFirstChild()
                                            .getNodeValue();
                                    String PasswordDesc = Password.item(0).getFirstChild()
                                            .getNodeValue();

                                    AppParameters.createdAccountId = AccountIdDesc;
                                    AppParameters.createdUserName = UserNameDesc;
                                    AppParameters.createdUserPassword = PasswordDesc;

                                    AppParameters.responseMessage = "User Created Successfully";

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            } else if (TITLE_VALUE.equalsIgnoreCase("Failed") == true) {
                                // Needs an errormsg element with text. Its value is shown to the
                                // caller as responseMessage.
                                errorNodeList = doc.getElementsByTagName("errormsg");
                                String errorCodeNode = errorNodeList.item(0).getFirstChild()
                                        .getNodeValue();
                                AppParameters.responseMessage = errorCodeNode;

                            }
                        }

                    } catch (DOMException e) {
                        Logger.logError(logTag, "performCreateUserProcess", logCategory, e);

                    }
                } else if (action.equalsIgnoreCase("Invoicing_getTransactions")) {
                    // Replaces the 24 shared invoice lists and upserts each transaction locally.
                    parseInvoices(doc);

                } else if (action.equalsIgnoreCase("Invoicing_setTransactions")) {
                    // true skips the MainActivity refresh inside parseTransactionIds.
                    parseTransactionIds(doc, true);

                } else if (action
                        .equalsIgnoreCase("Invoicing_setQuotationOrInvoice")) {
                    // true likewise skips the MainActivity refresh inside parseInvoiceIds.
                    parseInvoiceIds(doc, true);

                } else if (action.equalsIgnoreCase("GetAllUsers")) {

                    parseUsers(doc);
                } else if (action.equalsIgnoreCase("Invoicing_getInvoicePaymentTypes")) {

                    parsePaymentTypes(doc);
                }

                else if (action
                        .equalsIgnoreCase("ForgotPasswordphone")) {
                    // requestResult receives the raw Result text. Failed and Success both copy the
                    // Msg text into responseMessage, and any other result leaves it empty. Both
                    // fields are cleared first, so an early exception leaves them empty rather
                    // than stale.
                    try {
                        NodeList rspNodeList;
                        AppParameters.responseMessage = "";
                        AppParameters.requestResult = "";
                        NodeList errorNodeList;
                        NodeList reqdNodeList = doc.getElementsByTagName("Result");

                        final String reqdNodeValue = reqdNodeList.item(0)
                                .getFirstChild().getNodeValue();

                        AppParameters.requestResult = reqdNodeValue;

                        if (reqdNodeValue != null
                                && !reqdNodeValue.trim().equals("")) {
                            if (reqdNodeValue.equalsIgnoreCase("Failed") == true) {
                                errorNodeList = doc.getElementsByTagName("Msg");
                                String errorCodeNode = errorNodeList.item(0)
                                        .getFirstChild().getNodeValue();

                                AppParameters.responseMessage = errorCodeNode;

                            }

                            if (reqdNodeValue.equalsIgnoreCase("Success") == true) {
                                rspNodeList = doc.getElementsByTagName("Msg");
                                String RspNode = rspNodeList.item(0).getFirstChild()
                                        .getNodeValue();
                                AppParameters.responseMessage = RspNode;
                            }

                        }
                    } catch (DOMException e) {
                        Logger.logError(logTag, "performGetForgotPasswordProcess",
                                logCategory, e);
                    }

                } else if (action
                        .equalsIgnoreCase("setEmailVerificationphone")) {
                    // Same handling as the forgot-password reply: Result goes into requestResult,
                    // and Msg becomes responseMessage for Failed or Success.
                    try {
                        NodeList rspNodeList;
                        AppParameters.responseMessage = "";
                        AppParameters.requestResult = "";
                        NodeList errorNodeList;
                        NodeList reqdNodeList = doc.getElementsByTagName("Result");

                        final String reqdNodeValue = reqdNodeList.item(0)
                                .getFirstChild().getNodeValue();

                        AppParameters.requestResult = reqdNodeValue;

                        if (reqdNodeValue != null
                                && !reqdNodeValue.trim().equals("")) {
                            if (reqdNodeValue.equalsIgnoreCase("Failed") == true) {
                                errorNodeList = doc.getElementsByTagName("Msg");
                                String errorCodeNode = errorNodeList.item(0)
                                        .getFirstChild().getNodeValue();
                                AppParameters.responseMessage = errorCodeNode;

                            }
                            if (reqdNodeValue.equalsIgnoreCase("Success") == true) {
                                rspNodeList = doc.getElementsByTagName("Msg");
                                String RspNode = rspNodeList.item(0).getFirstChild()
                                        .getNodeValue();
                                AppParameters.responseMessage = RspNode;
                            }

                        }
                    } catch (Exception e) {
                        // This catch takes every exception, unlike the forgot-password handler, so
                        // a missing Result or Msg element is logged here rather than by the outer
                        // catch.
                        Logger.logError(logTag, "performSetEmailVerificationProcess",
                                logCategory, e);
                    }

                } else if (action.equalsIgnoreCase("GetAlertMaster")) {

                    parseAlerts(doc);
                }

            } catch (IOException io) {
                // An IOException raised while parsing sets the network flag again.
                Logger.logError(logTag, "requestForRRProcess(), IOException", logCategory,
                        io);
                AppParameters.networkError = true;
            } catch (Exception ex) {
                // Parse failures and anything the handlers throw, including number format errors
                // from the parsers, are printed and logged. networkError keeps whatever value it
                // had when the exception was thrown.
                ex.printStackTrace();
                Logger.logError(logTag, "requestForRRProcess()", logCategory, ex);
            }

        } catch (Exception e) {
            // Last-resort catch for the whole request. Every exception is caught inside, so the
            // declared IOException never leaves this method.
            Logger.logError(logTag, "requestForJTProcess", logCategory, e);
        }

    }

    /**
     * Writes the server ids returned for uploaded requests. Each Invoices element carries ReqId
     * and uniqueReqId attributes; the part of ReqId before the first pipe is parsed as the server
     * id and written to the matching local request and its details. The shared invoice lists are
     * reset to empty and are not refilled here.
     */
    public static void parseTransactionIds(Document docInvReqIds, boolean isModHoursRefresh) {
        try {
            AppParameters.invoiceCosts = new ArrayList<String>();
            AppParameters.invoiceCreatedBy = new ArrayList<String>();
            AppParameters.invoiceCreatedOn = new ArrayList<String>();
            AppParameters.invoiceDates = new ArrayList<String>();
            AppParameters.invoiceDescriptions = new ArrayList<String>();

            AppParameters.invoiceBillableFlags = new ArrayList<String>();

            AppParameters.invoiceItemCodes = new ArrayList<String>();
            AppParameters.invoiceJobIds = new ArrayList<String>();
            AppParameters.invoiceJobs = new ArrayList<String>();
            AppParameters.invoiceLockedFlags = new ArrayList<String>();
            AppParameters.invoiceMargins = new ArrayList<String>();

            AppParameters.invoiceModifiedBy = new ArrayList<String>();
            AppParameters.invoiceModifiedOn = new ArrayList<String>();
            AppParameters.invoicePayTypes = new ArrayList<String>();
            AppParameters.invoicePrices = new ArrayList<String>();
            AppParameters.invoiceProfits = new ArrayList<String>();

            AppParameters.invoiceQuantities = new ArrayList<String>();
            AppParameters.invoiceStaff = new ArrayList<String>();
            AppParameters.invoiceSubTotals = new ArrayList<String>();
            AppParameters.invoiceStatuses = new ArrayList<String>();
            AppParameters.invoiceTaxes = new ArrayList<String>();

            AppParameters.invoiceTotals = new ArrayList<String>();
            AppParameters.invoiceTransIds = new ArrayList<String>();
            AppParameters.invoiceTypes = new ArrayList<String>();
            // Declared outside the loop, so an element missing one of the attributes reuses the
            // value from the previous element.
            String transaction_id = "";
            String uniq_req_id ="";
            NodeList nodeListTransactionId = docInvReqIds
                    .getElementsByTagName("Invoices");
            for (int j = 0; j < nodeListTransactionId.getLength(); j++) {

                Node node = nodeListTransactionId.item(j);

                // Attributes are matched by name case-insensitively, so their order within the
                // element does not matter.
                for (int k = 0; k < node.getAttributes().getLength(); k++) {

                    Node subNode = node.getAttributes().item(k);
                    if (subNode.getNodeName().equalsIgnoreCase("ReqId")) {
                        transaction_id = subNode.getNodeValue();

                    }else if(subNode.getNodeName().equalsIgnoreCase("uniqueReqId")){
                        uniq_req_id = subNode.getNodeValue();

                    }


                }

                    Log.d("synedor", "tranaction trans id value:" + transaction_id);
                    // split takes a regex, and the class holding an escaped pipe matches a literal
                    // pipe. A ReqId of 42|7 yields 42; one with no pipe yields the whole string.
                    Log.d("synedor", "tranaction trans id:" + transaction_id.split("[\\|]")[0]);
                    Log.d("synedor", "tranaction unique_req_id:" + uniq_req_id);
                    // Only requests already stored locally are updated; an unknown uniqueReqId is
                    // skipped. An empty or non-numeric id throws NumberFormatException, which is
                    // not a DOMException and propagates to sendRequest.
                    if (AppParameters.settingsHolder.hasInvoiceReq(Long.parseLong(uniq_req_id))) {
                        AppParameters.settingsHolder.updateInvoiceReqId(Long.parseLong(uniq_req_id),
                                Integer.parseInt(transaction_id.split("[\\|]")[0]));
                        AppParameters.settingsHolder.updateInvoiceDetailsReqId(Long.parseLong(uniq_req_id),
                                Integer.parseInt(transaction_id.split("[\\|]")[0]));
                        // deleteInvoiceRequests runs once for each matched element, after that
                        // element's ids have been written.
                        AppParameters.settingsHolder.deleteInvoiceRequests();
                    }



                Logger.logDebug(logTag, "performGetLabourItemCodeProcess", logCategory,

                        "parsing response of " + "GetItemCode");
            }
            Log.d("synedor", "trans id: " + AppParameters.invoiceTransIds);
            Log.d("synedor", "trans id: " + AppParameters.invoiceTransIds);
            Log.d("synedor", "trans id: " + AppParameters.invoiceTransIds);
            // The MainActivity refresh runs only when the caller passes false; sendRequest always
            // passes true.
            if (isModHoursRefresh == false)
                MainActivity.processEventsInDb2();

        } catch (DOMException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the server invoice ids returned for uploaded invoice masters. It sets
     * responseMessage to Success when the Result says so. It then maps each InvoiceIds element's
     * local uniqueInvId to its server InvoiceId in both the invoice master and its details.
     */
    public static void parseInvoiceIds(Document docInvReqIds, boolean isModHoursRefresh) {
        try {
            String invoice_id = "";
            String uniq_inv_id = "";

            // Needs a Result element with text. Only Success sets responseMessage; any other
            // result leaves it as sendRequest reset it.
            String result = docInvReqIds.getElementsByTagName("Result")
                    .item(0).getFirstChild().getNodeValue();
            if (result.equalsIgnoreCase("Success") == true) {
                AppParameters.responseMessage = "Success";

            }

            // Needs an invoiceid element with a text child, but the value itself is not kept.
            docInvReqIds.getElementsByTagName("invoiceid").item(0).getFirstChild().getNodeValue();

            NodeList nodeListTransactionId = docInvReqIds
                    .getElementsByTagName("InvoiceIds");
            for (int j = 0; j < nodeListTransactionId.getLength(); j++) {

                Node node = nodeListTransactionId.item(j);

                // Attributes are matched case-insensitively by name. Values carry over from the
                // previous element when an attribute is absent.
                for (int k = 0; k < node.getAttributes().getLength(); k++) {

                    Node subNode = node.getAttributes().item(k);
                    if (subNode.getNodeName().equalsIgnoreCase("InvoiceId")) {
                        invoice_id = subNode.getNodeValue();

                    }else if(subNode.getNodeName().equalsIgnoreCase("uniqueInvId")){
                        uniq_inv_id = subNode.getNodeValue();

                    }

                }

                // Both ids must be numeric; a bad value throws NumberFormatException out of this
                // method before the remaining elements are processed.
                AppParameters.settingsHolder.updateInvoiceId(Long.parseLong(uniq_inv_id),
                        Integer.parseInt(invoice_id));
                AppParameters.settingsHolder.updateInvoiceDetailsInvoiceId(Long.parseLong(uniq_inv_id),
                        Integer.parseInt(invoice_id));

            }

            if (isModHoursRefresh == false)
                MainActivity.processEventsInDb2();

        } catch (DOMException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores every PaymentTypes element from the reply through insertPaymentType, reading its
     * pmtMode and name attributes. pmtMode must be an integer string; a bad value throws
     * NumberFormatException, which this method does not catch.
     */
    private static void parsePaymentTypes(Document docPaymentTypes) {

        try {

            String pmtMode = "";
            String name = "";
            NodeList nodeList = docPaymentTypes
                    .getElementsByTagName("PaymentTypes");
            for (int j = 0; j < nodeList.getLength(); j++) {

                Node node = nodeList.item(j);

                for (int k = 0; k < node.getAttributes().getLength(); k++) {

                    Node subNode = node.getAttributes().item(k);
                    if (subNode.getNodeName().equalsIgnoreCase("pmtMode")) {
                        pmtMode = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("name")) {
                        name = subNode.getNodeValue();

                    }
                }
                Log.d("synedor", " payment pmt mode:" + pmtMode);
                Log.d("synedor", "payment pay type:" + name);

                // Inserted on every call with no existence check here, so whether repeated
                // downloads replace or add rows depends on insertPaymentType.
                AppParameters.settingsHolder.insertPaymentType(Integer.parseInt(pmtMode), name);



                Logger.logDebug(logTag, "performGetLabourItemCodeProcess", logCategory,

                        "parsing response of " + "GetItemCode");
            }
            // invoiceTransIds is not changed by this method, so these lines log whatever the last
            // invoice parse left.
            Log.d("synedor", "trans id: " + AppParameters.invoiceTransIds);
            Log.d("synedor", "trans id: " + AppParameters.invoiceTransIds);
            Log.d("synedor", "trans id: " + AppParameters.invoiceTransIds);


        } catch (DOMException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads each User element's child elements and writes the user to the database by numeric id.
     * The same values go into four parallel lists, so index i in userIds, userNames, userTypes and
     * userIcons describes one user. The reply's LastSyncOn is then saved and sent by the next
     * GetAllUsers request.
     */
    private static void parseUsers(Document docGetUsers) {
        try {

            AppParameters.userIds = new ArrayList<String>();
            AppParameters.userNames = new ArrayList<String>();
            AppParameters.userTypes = new ArrayList<String>();
            AppParameters.userIcons = new ArrayList<String>();
            String userId = "";
            String userName = "";
            String userType = "";
            String profilePic = "";
            NodeList nodeList = docGetUsers
                    .getElementsByTagName("User");
            for (int j = 0; j < nodeList.getLength(); j++) {

                Node node = nodeList.item(j);
                // Any text nodes between child elements have the name #text, match none of the
                // names below, and are skipped.
                NodeList nodeItemsChildren = node
                        .getChildNodes();
                for (int k = 0; k < nodeItemsChildren
                        .getLength(); k++) {

                    Node nodeItemsChildType = nodeItemsChildren
                            .item(k);
                    final String nodeItemsChildTypeName = nodeItemsChildType
                            .getNodeName();

                    if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("userid"))) {
                        // Each matched child must contain text, because getFirstChild is its text
                        // node.
                        userId = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("type"))) {
                        userType = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("icon"))) {

                        profilePic = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("Name"))) {

                        userName = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    }

                }
                // userId must be numeric. userType, profilePic and userName carry over from the
                // previous user when a child element is absent.
                AppParameters.settingsHolder
                        .insertOrReplaceUsersGroupsDetails(
                                Integer.parseInt(userId),
                                userType, profilePic, userName);

                AppParameters.userIds.add(userId);
                AppParameters.userNames.add(userName);
                AppParameters.userTypes.add(userType);
                AppParameters.userIcons.add(profilePic);
            }
            // Read only after all users are stored. If LastSyncOn is missing, the users are
            // already written but the stored sync time stays unchanged.
            final String lastSyncedOn = docGetUsers
                    .getElementsByTagName("LastSyncOn").item(0)
                    .getFirstChild().getNodeValue();
            AppParameters.settingsHolder
                    .setUsersGroupsLastSync(lastSyncedOn);

        } catch (DOMException e) {
            Logger.logError(logTag, "performGetUserGroupDetailsProcess",
                    logCategory, e);
        }

    }

    /**
     * Upserts each Item from a parts reply into the item code table by numeric ID and rebuilds the
     * four part lists in parallel, so index i in each describes one item. Uses the static
     * dbHelper, so it relies on sendRequest having assigned it first.
     */
    private static void parsePartItems(Document docGetPartWork) {
        try {
            AppParameters.partItemCodes = new ArrayList<String>();
            AppParameters.partItemNames = new ArrayList<String>();
            AppParameters.partItemPrices = new ArrayList<String>();
            AppParameters.partItemIds = new ArrayList<String>();

            String item_code = "";
            String itemID = "";
            String rate = "";
            String description = "";

            // Item elements are found anywhere in the document. Their ID, name, unitprice and
            // itemcode children are matched case-insensitively.
            NodeList nodeList = docGetPartWork.getElementsByTagName("Item");
            for (int j = 0; j < nodeList.getLength(); j++) {

                Node node = nodeList.item(j);
                NodeList nodeItemsChildren = node
                        .getChildNodes();
                for (int k = 0; k < nodeItemsChildren
                        .getLength(); k++) {

                    Node nodeItemsChildType = nodeItemsChildren
                            .item(k);
                    final String nodeItemsChildTypeName = nodeItemsChildType
                            .getNodeName();

                    if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("ID"))) {
                        itemID = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("name"))) {
                        description = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("unitprice"))) {
                        rate = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("itemcode"))) {
                        item_code = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    }

                }

                // An ID already present is updated and a new one is inserted. The rate is passed
                // on as the text from the reply.
                if(dbHelper.hasItemCode(Integer.parseInt(itemID))){
                    dbHelper.updateItemCode(Integer.parseInt(itemID),
                            item_code,
                            description,
                            rate);
                }else {
                    dbHelper
                            .insertItemCode(
                                    Integer.parseInt(itemID),
                                    item_code,
                                    description,
                                    rate);
                }

                // Lists are appended after the database write, so an exception during the write
                // leaves them one entry shorter than the rows seen.
                AppParameters.partItemIds.add(itemID);

                AppParameters.partItemNames.add(description);
                AppParameters.partItemPrices.add(rate);
                AppParameters.partItemCodes.add(item_code);

            }
        } catch (DOMException e) {
            Logger.logError(logTag, "performGetUserGroupDetailsProcess",
                    logCategory, e);
        }
    }

    /**
     * Same walk as parsePartItems, applied to the labour work table and the four labour lists. An
     * item with an absent child reuses the previous item's value for it.
     */
    private static void parseLabourItems(Document docGetLabourWork) {

        try {
            AppParameters.labourItemIds = new ArrayList<String>();
            AppParameters.labourItemNames = new ArrayList<String>();
            AppParameters.labourItemPrices = new ArrayList<String>();
            AppParameters.labourItemCodes = new ArrayList<String>();
            String item_code = "";
            String itemID = "";
            String rate = "";
            String description = "";

            NodeList nodeList = docGetLabourWork.getElementsByTagName("Item");
            for (int j = 0; j < nodeList.getLength(); j++) {

                Node node = nodeList.item(j);
                NodeList nodeItemsChildren = node
                        .getChildNodes();
                for (int k = 0; k < nodeItemsChildren
                        .getLength(); k++) {

                    Node nodeItemsChildType = nodeItemsChildren
                            .item(k);
                    final String nodeItemsChildTypeName = nodeItemsChildType
                            .getNodeName();

                    if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("ID"))) {
                        itemID = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("name"))) {
                        description = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("unitprice"))) {
                        rate = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("itemcode"))) {
                        item_code = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    }

                }

                // An existing labour ID is updated and a new one inserted, keyed by the parsed
                // integer ID.
                if(dbHelper.hasLabourWork(Integer.parseInt(itemID))){
                    dbHelper.updateLabourWork(Integer.parseInt(itemID),
                            item_code,
                            description,
                            rate);
                }else {
                    dbHelper
                            .insertLabourWork(
                                    Integer.parseInt(itemID),
                                    item_code,
                                    description,
                                    rate);
                }

                // The four labour lists stay index-aligned: each Item adds exactly one entry to
                // each.
                AppParameters.labourItemIds.add(itemID);
                AppParameters.labourItemNames.add(description);
                AppParameters.labourItemPrices.add(rate);
                AppParameters.labourItemCodes.add(item_code);

            }
        } catch (DOMException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the transactions from an Invoicing_getTransactions reply. Each Invoices element's
     * attributes are read into locals, and the request is updated or inserted locally by
     * uniqueReqId. Then 24 parallel AppParameters lists each gain one entry, so index i in every
     * list describes the same transaction. All lists are replaced with empty ones first, so a
     * reply with no elements leaves them empty.
     */
    private static void parseInvoices(Document docGetInvoices) {
        try {
            AppParameters.invoiceCosts = new ArrayList<String>();
            AppParameters.invoiceCreatedBy = new ArrayList<String>();
            AppParameters.invoiceCreatedOn = new ArrayList<String>();
            AppParameters.invoiceDates = new ArrayList<String>();
            AppParameters.invoiceDescriptions = new ArrayList<String>();

            AppParameters.invoiceBillableFlags = new ArrayList<String>();

            AppParameters.invoiceItemCodes = new ArrayList<String>();
            AppParameters.invoiceJobIds = new ArrayList<String>();
            AppParameters.invoiceJobs = new ArrayList<String>();
            AppParameters.invoiceLockedFlags = new ArrayList<String>();
            AppParameters.invoiceMargins = new ArrayList<String>();

            AppParameters.invoiceModifiedBy = new ArrayList<String>();
            AppParameters.invoiceModifiedOn = new ArrayList<String>();
            AppParameters.invoicePayTypes = new ArrayList<String>();
            AppParameters.invoicePrices = new ArrayList<String>();
            AppParameters.invoiceProfits = new ArrayList<String>();

            AppParameters.invoiceQuantities = new ArrayList<String>();
            AppParameters.invoiceStaff = new ArrayList<String>();
            AppParameters.invoiceSubTotals = new ArrayList<String>();
            AppParameters.invoiceStatuses = new ArrayList<String>();
            AppParameters.invoiceTaxes = new ArrayList<String>();

            AppParameters.invoiceTotals = new ArrayList<String>();
            AppParameters.invoiceTransIds = new ArrayList<String>();
            AppParameters.invoiceTypes = new ArrayList<String>();
            String modifiedBy = "";
            String modifiedOn = "";
            String createdOn = "";
            String itemCode = "";
            String job = "";
            String jobid = "";
            String date = "";
            String item_desc = "";
            String item_qty = "";
            String margin = "";
            String profit = "";
            String locked = "";
            String isBillable = "";
            String payType = "";
            String createdby = "";
            String status = "";
            String cost = "";
            String staff = "";
            String subTotal = "";
            String total = "";
            String tax = "";
            String item_rate = "";
            String transaction_id = "";
            String uniq_req_id = "";
            String pricingTypeIdText = "";
            String toInvoice = "";
            NodeList nodeList = docGetInvoices
                    .getElementsByTagName("Invoices");
            // Like the other locals, these are declared outside the loop, so values carry over
            // between elements when an attribute is absent.
            String itemId = "";
            String pricingTypeId = "";
            for (int j = 0; j < nodeList.getLength(); j++) {
                Node node = nodeList.item(j);

                for (int k = 0; k < node.getAttributes().getLength(); k++) {

                    Node subNode = node.getAttributes().item(k);
                    if (subNode.getNodeName().equalsIgnoreCase("transId")) {
                        transaction_id = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("jobid")) {
                        jobid = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("job")) {
                        job = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("Date")) {
                        date = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("type")) {
                        // The type attribute feeds pricingTypeId, which is later parsed as a
                        // number. The separately matched pricingTypeID attribute feeds
                        // pricingTypeIdText, which is passed on as text; the two names differ in
                        // more than case, so equalsIgnoreCase keeps them apart.
                        pricingTypeId = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase(
                            "itemCode")) {
                        itemCode = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase(
                            "description")) {
                        item_desc = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase(
                            "quantity")) {
                        item_qty = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("price")) {
                        item_rate = subNode.getNodeValue();

                    } else if (subNode.getNodeName()
                            .equalsIgnoreCase("subTotal")) {
                        subTotal = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("tax")) {
                        tax = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("total")) {
                        total = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("status")) {
                        status = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("staff")) {
                        staff = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("cost")) {
                        cost = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("profit")) {
                        profit = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("margin")) {
                        margin = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase(
                            "isBillable")) {
                        isBillable = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("locked")) {
                        locked = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase("payType")) {
                        payType = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase(
                            "createdby")) {
                        createdby = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase(
                            "createdon")) {
                        createdOn = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase(
                            "modifiedby")) {
                        modifiedBy = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase(
                            "modifiedon")) {
                        modifiedOn = subNode.getNodeValue();

                    } else if (subNode.getNodeName().equalsIgnoreCase(
                            "uniqueReqId")) {
                        uniq_req_id = subNode.getNodeValue();

                    }else if (subNode.getNodeName().equalsIgnoreCase(
                            "toInvoice")) {
                        toInvoice = subNode.getNodeValue();

                    }else if (subNode.getNodeName().equalsIgnoreCase(
                            "itemID")) {
                        itemId = subNode.getNodeValue();

                    }else if (subNode.getNodeName().equalsIgnoreCase(
                            "pricingTypeID")) {
                        pricingTypeIdText = subNode.getNodeValue();

                    }

                }

                // The result of this split is discarded; each database call below repeats the
                // split for the id.
                transaction_id.split("[//|]");

                // An empty type becomes -1 so that Integer.parseInt below always has a number.
                if(pricingTypeId.equalsIgnoreCase("") || pricingTypeId == null){
                    pricingTypeId = "-1";
                }

                // The class [//|] matches either a slash or a pipe, so a transId of 17|3 or 17/3
                // gives 17. jobid, toInvoice and itemID must be integers, and quantity and price
                // must parse as floats. Any bad value throws NumberFormatException out of this
                // method before this element's list entries are added.
                if(AppParameters.settingsHolder.hasInvoiceReq(
                        Long.parseLong(uniq_req_id))){
                    AppParameters.settingsHolder.updateInvoiceReq(Long.parseLong(uniq_req_id),
                            Integer.parseInt(transaction_id.split("[//|]")[0]), itemCode,
                            item_desc,
                            Float.valueOf(item_qty),
                            Float.valueOf(item_rate),
                            pricingTypeIdText,
                            Integer.parseInt(jobid),
                            Integer.parseInt(pricingTypeId),
                            Integer.parseInt(toInvoice),
                            Integer.parseInt(itemId));
                }else {
                    AppParameters.settingsHolder.insertInvoiceReq(
                            Long.parseLong(uniq_req_id),
                            Integer.parseInt(transaction_id.split("[//|]")[0]),
                            itemCode, item_desc, Float.valueOf(item_qty),
                            Float.valueOf(item_rate), pricingTypeIdText,
                            Integer.parseInt(jobid), Integer.parseInt(pricingTypeId),
                            Integer.parseInt(toInvoice),
                            Integer.parseInt(itemId));
                }

                // The lists keep the raw attribute strings, including transaction_id with its
                // suffix, while the database call above received the parsed forms.
                AppParameters.invoiceCosts.add(cost);
                AppParameters.invoiceCreatedBy.add(createdby);
                AppParameters.invoiceCreatedOn.add(createdOn);
                AppParameters.invoiceDates.add(date);
                AppParameters.invoiceDescriptions.add(item_desc);
                AppParameters.invoiceBillableFlags.add(isBillable);
                AppParameters.invoiceItemCodes.add(itemCode);
                AppParameters.invoiceJobIds.add(jobid);
                AppParameters.invoiceJobs.add(job);
                AppParameters.invoiceLockedFlags.add(locked);
                AppParameters.invoiceMargins.add(margin);
                AppParameters.invoiceModifiedBy.add(modifiedBy);
                AppParameters.invoiceModifiedOn.add(modifiedOn);
                AppParameters.invoicePayTypes.add(payType);
                AppParameters.invoicePrices.add(item_rate);
                AppParameters.invoiceProfits.add(profit);
                AppParameters.invoiceQuantities.add(item_qty);
                AppParameters.invoiceStaff.add(staff);
                AppParameters.invoiceSubTotals.add(subTotal);
                AppParameters.invoiceStatuses.add(status);
                AppParameters.invoiceTaxes.add(tax);
                AppParameters.invoiceTotals.add(total);
                AppParameters.invoiceTransIds.add(transaction_id);
                // This list gets the defaulted pricingTypeId, so an absent type appears as -1.
                AppParameters.invoiceTypes.add(pricingTypeId);

            }
        } catch (DOMException e) {

            e.printStackTrace();
        }

    }

    /**
     * Inserts each AlertSummary from a GetAlertMaster reply through insertAlertData, then saves
     * the reply's timeStamp as the alert sync time that the next GetAlertMaster request sends.
     */
    private static void parseAlerts(Document docAlertsMaster) {
        try {

            String alerttypeid = "";
            String alert = "";
            String alertDescription = "";
            String isActive = "";
            String color = "";
            String tone = "";

            // The result of this Alerts lookup is not used; only AlertSummary elements are read.
            docAlertsMaster.getElementsByTagName("Alerts");
            NodeList nodeList = docAlertsMaster
                    .getElementsByTagName("AlertSummary");
            for (int j = 0; j < nodeList.getLength(); j++) {

                Node node = nodeList.item(j);
                NodeList nodeItemsChildren = node
                        .getChildNodes();
                for (int k = 0; k < nodeItemsChildren
                        .getLength(); k++) {

                    Node nodeItemsChildType = nodeItemsChildren
                            .item(k);
                    final String nodeItemsChildTypeName = nodeItemsChildType
                            .getNodeName();

                    if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("alerttypeid"))) {
                        alerttypeid = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("Alert"))) {
                        alert = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("AlertDescription"))) {
                        alertDescription = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("isActive"))) {
                        isActive = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("Active"))) {
                        // An Active child is read but its value is not kept; only isActive reaches
                        // insertAlertData.
                        nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("Color"))) {
                        color = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    } else if ((nodeItemsChildTypeName
                            .equalsIgnoreCase("Tone"))) {
                        tone = nodeItemsChildType
                                .getFirstChild().getNodeValue();
                    }

                }

                // alerttypeid is declared outside the loop, so this skip applies only to elements
                // before the first one that has an id. Later elements without one reuse the
                // previous id.
                if (alerttypeid.equalsIgnoreCase("") || alerttypeid == null)
                    continue;

                AppParameters.settingsHolder.insertAlertData(alerttypeid, alert,
                        alertDescription, isActive, color, tone);

            }

            // Needs a timeStamp element with text. It is read after all alerts are inserted, so a
            // missing one leaves the alerts written but the sync time unchanged.
            final String lastSynced = docAlertsMaster
                    .getElementsByTagName("timeStamp").item(0)
                    .getFirstChild().getNodeValue();

            AppParameters.settingsHolder.setAlertMasterLastSync(lastSynced);

        } catch (DOMException e) {
            Logger.logError(logTag, "performGetAlertMasterDataProcess",
                    logCategory, e);
        }

    }

    /**
     * Rebuilds the five shared time zone lists from a getTimeZoneforCountryCode reply when its
     * TITLE is Proper. Each TimeZone element adds one entry to every list, so index i in all five
     * describes one zone. A blank, ERROR or any other title leaves the lists as they were.
     */
    private void parseTimeZones(Document timeZoneDoc) {
        try {
            NodeList titleNode = timeZoneDoc.getElementsByTagName("TITLE");
            final String TITLE_VALUE = titleNode.item(0).getFirstChild()
                    .getNodeValue();
            Logger.logDebug(logTag, "performGetScheduleProcess()", logCategory,
                    "TITLE_VALUE:" + TITLE_VALUE);
            if (TITLE_VALUE == null || TITLE_VALUE.trim().equals("")
                    || TITLE_VALUE.equalsIgnoreCase("ERROR")) {

            } else if (TITLE_VALUE.equalsIgnoreCase("Proper") == true) {
                try {

                    // Cleared rather than replaced, so these lists must already exist; anything
                    // holding a reference to them sees the new contents.
                    AppParameters.timeZoneIds.clear();
                    AppParameters.timeZoneNames.clear();
                    AppParameters.timeZoneCultures.clear();
                    AppParameters.timeZoneOffsets.clear();
                    AppParameters.timeZoneCountryCodeIds.clear();
                    String id = "";
                    String title = "";
                    String culture = "";
                    String offset = "";
                    String countryCode = "";

                    NodeList nodeList = timeZoneDoc.getElementsByTagName("TimeZone");

                    for (int i = 0; i < nodeList.getLength(); i++) {
                        NodeList nodeItems = nodeList.item(i)
                                .getChildNodes();
                        for (int j = 0; j < nodeItems.getLength(); j++) {
                            Node nodeItemsChildType = nodeItems.item(j);
                            final String nodeItemsChildTypeName = nodeItemsChildType.getNodeName();
                            // DT children are handled separately. Any other child is matched by
                            // name, and id and zonename also update the zoneId and zoneName
                            // fields.
                            if (!nodeItemsChildTypeName.equalsIgnoreCase("DT")) {
                                if (nodeItemsChildTypeName.equalsIgnoreCase("id")) {
                                    zoneId = nodeItemsChildType.getFirstChild().getNodeValue();
                                    id = zoneId;
                                } else if (nodeItemsChildTypeName.equalsIgnoreCase("zonename")) {
                                    zoneName = nodeItemsChildType.getFirstChild().getNodeValue();
                                    title = zoneName;
                                } else if (nodeItemsChildTypeName.equalsIgnoreCase("culture")) {
                                    culture = nodeItemsChildType.getFirstChild().getNodeValue();
                                } else if (nodeItemsChildTypeName.equalsIgnoreCase("offset")) {
                                    offset = nodeItemsChildType.getFirstChild().getNodeValue();
                                } else if (nodeItemsChildTypeName
                                        .equalsIgnoreCase("countrycodeid")) {
                                    countryCode = nodeItemsChildType.getFirstChild().getNodeValue();
                                }
                            } else {
                                // For a DN or DV child, the value stored is the DT element's own
                                // first child, whichever child matched. Neither field is added to
                                // any list.
                                NodeList childNodesList = nodeItemsChildType
                                        .getChildNodes();
                                for (int k = 0; k < childNodesList.getLength(); k++) {
                                    Node childNode = childNodesList.item(k);
                                    String nodeName = childNode.getNodeName();
                                    if (nodeName.equals("DN"))
                                        displayName = nodeItemsChildType
                                                .getFirstChild().getNodeValue();
                                    else if (nodeName.equals("DV"))
                                        displayValue = nodeItemsChildType
                                                .getFirstChild().getNodeValue();
                                }
                            }
                        }
                        // Locals carry over between zones, so a zone missing a child repeats the
                        // previous zone's value in that list.
                        AppParameters.timeZoneIds.add(id);
                        AppParameters.timeZoneNames.add(title);
                        AppParameters.timeZoneCultures.add(culture);
                        AppParameters.timeZoneOffsets.add(offset);
                        AppParameters.timeZoneCountryCodeIds.add(countryCode);
                    }

                } catch (Exception e) {
                    // An exception inside the Proper branch is only printed. Entries added before
                    // it stay, so the lists can hold fewer zones than the reply.
                    e.printStackTrace();

                }

            }

        } catch (DOMException EU) {
            Logger.logError(logTag, "performGetTimeZoneProcess", logCategory, EU);
        }
    }

    /**
     * Rebuilds the shared country code id and name lists from a getcountrycode reply when its
     * TITLE is Proper, one entry per countrycode element at matching indexes. Any other title
     * leaves both lists untouched.
     */
    private void parseCountryCodes(Document countryCodeDoc) {

        try {
            NodeList titleNode = countryCodeDoc.getElementsByTagName("TITLE");
            final String TITLE_VALUE = titleNode.item(0).getFirstChild()
                    .getNodeValue();
            if (TITLE_VALUE == null || TITLE_VALUE.trim().equals("")
                    || TITLE_VALUE.equalsIgnoreCase("ERROR")) {

            } else if (TITLE_VALUE.equalsIgnoreCase("Proper") == true) {
                try {

                    // Cleared before refilling, so both lists must already exist and stay the same
                    // objects.
                    AppParameters.countryCodeIds.clear();
                    AppParameters.countryCodeNames.clear();
                    String id = "";
                    String title = "";

                    NodeList nodeList = countryCodeDoc
                            .getElementsByTagName("countrycode");

                    for (int i = 0; i < nodeList.getLength(); i++) {
                        NodeList nodeItems = nodeList.item(i)
                                .getChildNodes();
                        for (int j = 0; j < nodeItems.getLength(); j++) {
                            Node nodeItemsChildType = nodeItems.item(j);
                            final String nodeItemsChildTypeName = nodeItemsChildType
                                    .getNodeName();
                            if (!nodeItemsChildTypeName.equalsIgnoreCase("DT")) {
                                if (nodeItemsChildTypeName
                                        .equalsIgnoreCase("id")) {
                                    // The zoneId and zoneName fields are reused to hold the
                                    // country id and name.
                                    zoneId = nodeItemsChildType
                                            .getFirstChild().getNodeValue();
                                    id = zoneId;
                                } else if (nodeItemsChildTypeName
                                        .equalsIgnoreCase("NAME")) {
                                    zoneName = nodeItemsChildType
                                            .getFirstChild().getNodeValue();
                                    title = zoneName;
                                }
                            } else {
                                NodeList childNodesList = nodeItemsChildType
                                        .getChildNodes();
                                for (int k = 0; k < childNodesList.getLength(); k++) {
                                    Node childNode = childNodesList.item(k);
                                    String nodeName = childNode.getNodeName();
                                    if (nodeName.equals("DN"))
                                        displayName = nodeItemsChildType
                                                .getFirstChild().getNodeValue();
                                    else if (nodeName.equals("DV"))
                                        displayValue = nodeItemsChildType
                                                .getFirstChild().getNodeValue();
                                }

                            }

                        }
                        // id and title carry over from the previous element when a child is
                        // absent, so both lists always grow together.
                        AppParameters.countryCodeIds.add(id);
                        AppParameters.countryCodeNames.add(title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (DOMException EU) {
            Logger.logError(logTag, "performGetCountryCodeProcess", logCategory, EU);
        }
    }

    /**
     * Same two-stage flow as sendRequest for the single action whose name is held in
     * AppParameters.sendEmail. It posts the invoice id, unique invoice id, email text and type in
     * that order. When the reply's Result is ERROR, its Msg text is copied into responseMessage.
     */
    public final void sendInvoiceEmail(Context appContext, String action, String invoiceId, String uniqueInvoiceId, String email, String type) throws IOException {
        try {
            AppParameters.networkError = false;
            AppParameters.responseMessage = "";
            JobTracWorker.appContext = appContext;
            this.dbHelper = DatabaseHelper.getInstance(this.appContext);
            String responseText = new String();
            this.webService = new HttpClientHelper();
            // create parameter
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            try {
                // Compared with the name held in AppParameters.sendEmail, so any other action
                // string sends nothing, and the empty reply then fails to parse.
                if (action.equalsIgnoreCase(AppParameters.sendEmail)) {
                    names.add("invoiceid");
                    names.add("invoiceuniqueid");
                    names.add("emails");
                    names.add("type");
                    values.add(invoiceId);
                    values.add(uniqueInvoiceId);
                    values.add(email);
                    values.add(type);
                    HttpResponse response = HttpClientHelper.httpPostInvoicing(AppParameters.sendEmail, names,
                            values);
                    // A null response sets the flag, and the entity read that follows throws into
                    // the generic catch, which ends the call before parsing.
                    if (response == null) {
                        AppParameters.networkError = true;
                    }
                    responseText = EntityUtils.toString(response.getEntity());

                }
            } catch (IOException io) {
                Logger.logError(logTag, "requestForRRProcess(), IOException", logCategory,
                        io);
                AppParameters.networkError = true;
            } catch (Exception ex) {
                Logger.logError(logTag, "requestForRRProcess(), Exception", logCategory, ex);
                return;
            }

            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource source = new InputSource();
                source.setCharacterStream(new StringReader(responseText));
                Logger.logDebug(logTag, "requestForRRProcess()", logCategory, "response of " + action + " = " + responseText);
                Document doc = db.parse(source);

                // Reached only when the reply parsed, so the flag reflects a readable reply.
                AppParameters.networkError = false;

                if (action.equalsIgnoreCase(AppParameters.sendEmail)) {
                    try {
                        NodeList titleNode = doc.getElementsByTagName("Result");
                        final String TITLE_VALUE = titleNode.item(0).getFirstChild()
                                .getNodeValue();
                        Logger.logDebug(logTag, "performGetScheduleProcess()", logCategory,
                                "TITLE_VALUE:" + TITLE_VALUE);
                        // A blank Result changes nothing. ERROR copies Msg into responseMessage.
                        // Any other value leaves responseMessage empty, as set at the start.
                        if (TITLE_VALUE == null || TITLE_VALUE.trim().equals("")) {

                        } else if (TITLE_VALUE.equalsIgnoreCase("ERROR") == true) {
                            Logger.logDebug(logTag, "performSetOdometerReadingProcess()",
                                    logCategory, "login unsuccessful");
                            // Needs a Msg element with text; its value replaces the empty message
                            // set at the start of the call.
                            AppParameters.responseMessage = doc.getElementsByTagName("Msg").item(0).getFirstChild().getNodeValue();
                        }

                    } catch (DOMException e) {
                        Logger.logError(logTag, "performSendEmailProcess", logCategory, e);
                    }

                }
            } catch (IOException io) {
                Logger.logError(logTag, "requestForRRProcess(), IOException", logCategory,
                        io);
                AppParameters.networkError = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.logError(logTag, "requestForRRProcess()", logCategory, ex);
            }

        } catch (Exception e) {
            // Last-resort catch for the whole request; every exception is logged here, so the
            // declared IOException never leaves this method.
            Logger.logError(logTag, "requestForSendEmailforInvoiceOrQuotationProcess", logCategory, e);
        }


    }
}
