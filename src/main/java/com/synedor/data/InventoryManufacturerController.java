/*
 * Fetches inventory manufacturers from a SOAP service, saves new ones through the same service,
 * and keeps the fetched rows in a local table. Both request methods build a SOAP envelope by
 * string concatenation and send it through a SoapClient tagged with request code 18 (fetch) or 19
 * (save). The client reports back to onResponse on this object, which hands each code to its
 * parser. A successful fetch stores the parsed columns, records the server timestamp through
 * InvoiceController and asks the list screen to reload; a successful save closes the add screen
 * and sends a fresh fetch. The model and context are static and are set only by the first
 * getInstance call.
 */
package com.synedor.data;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;
import com.synedor.db.InventoryManufacturerModel;
import com.synedor.views.AddProductManufacturer;
import com.synedor.views.ListProductManufacturer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Single shared instance. Its SoapClient is built with this object as the listener, so responses
 * to both request codes come back to onResponse here.
 */
public final class InventoryManufacturerController implements ResponseListener {
    /**
     * Set lazily by getInstance and never replaced afterwards, so a Context passed to any later
     * getInstance call is ignored.
     */
    private static InventoryManufacturerController instance;
    InvoiceController syncManager;
    /**
     * Assigned from outside this class; after every successful fetch the parser calls
     * loadManufacturerDetails on it, so it must be set before a fetch response arrives.
     */
    public ListProductManufacturer listActivity;

    /**
     * Static so that the static getManufacturers can read from it; it stays null until the first
     * instance is constructed.
     */
    private static InventoryManufacturerModel manufacturerDb;
    /**
     * The Context from the first getInstance call; it is used for the model, the InvoiceController
     * and every sendRequest.
     */
    private static Context appContext;

    SoapClient webClient;

    /**
     * appContext is assigned first because the model and the InvoiceController below are both
     * built from it.
     */
    private InventoryManufacturerController(Context iContext) {
        appContext = iContext;
        webClient = new SoapClient(InventoryManufacturerController.this);
        manufacturerDb = new InventoryManufacturerModel(appContext);
        syncManager = InvoiceController.getInstance(appContext);
    }

    /**
     * If construction throws, the error is logged, null is returned and instance stays null, so
     * the next call tries to construct again.
     */
    public static InventoryManufacturerController getInstance(Context iContext) {
        try {
            if (instance == null) {
                instance = new InventoryManufacturerController(iContext);
            }
        } catch (Exception ex) {
            Logger.logError("InventoryManufacturerController", "getInstance",
                    "InventoryManufacturerController", ex);
        }
        return instance;
    }

    /**
     * Turns null into a one-space string; any other value, including an empty one, is returned
     * unchanged.
     */
    private static String nullToBlank(String value) {
        return value == null ? " " : value;
    }

    // Escapes XML markup characters in user text placed into the SOAP body; null stays null
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // The ampersand must be replaced first. Otherwise the "&" inside "&lt;" and "&gt;" would
        // be escaped again, turning "a<b" into "a&amp;lt;b" instead of "a&lt;b".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Asks for the first page of up to 20 manufacturers for the given organisation, filtered by
     * the search text and by the last-sync date. Only the search text is escaped, so the date must
     * already be XML-safe.
     */
    public final void requestManufacturers(final int org,
                                           final String searchingStr,
                                           final String stampJobArchDate) {
        try {
            String strRequestXML = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Inventory_getManufacturer xmlns=\"http://tempuri.org/\"><manufacturerId>-1</manufacturerId><orgid>"
                    + org + "</orgid><strSearch>" + escapeXml(searchingStr) + "</strSearch><lastsyncon>" + stampJobArchDate
                    + "</lastsyncon><isactive>-1</isactive><pageSize>20</pageSize><pageNo>1</pageNo></Inventory_getManufacturer></soap:Body></soap:Envelope>";

            System.out
                    .println("************* Reached Inside getInventoryManufacturerResponse ******");

            App.getAppContext().getResources().getString(R.string.service_url);
            // Code 18 must match the fetch branch in onResponse, which routes the reply to
            // parseGetManufaturerResponse.
            webClient
                    .sendRequest(
                            appContext,
                            18,
                            strRequestXML,
                            false);
        } catch (Exception ex) {
            Logger.logError("InventoryManufacturerController",
                    "getInventoryManufacturerResponse",
                    "InventoryManufacturerController", ex);
        }
    }

    @Override
    public final void onResponse(int requestType, Document xmlDoc) {
        if (requestType == 18) {
            try {
                Log.e("fieldapp", "************** reached in onResponse *****************");
                try {

                    parseGetManufaturerResponse(requestType, xmlDoc);
                } catch (Exception ex) {
                    Logger.logError("InventoryManufacturerController",
                            "parseGetInventoryManufacturerResponse",
                            "InventoryManufacturerController", ex);
                }
            } catch (Exception ex) {
                Logger.logError("InventoryManufacturerController", "onResponse",
                        "InventoryManufacturerController", ex);
            }
        }
        if (requestType == 19) {
            try {
                Log.e("fieldapp", "************** reached in onResponse *****************");
                try {

                    parseSetManufaturerResponse(requestType, xmlDoc);
                } catch (Exception ex) {
                    Logger.logError("InventoryManufacturerController",
                            "parseSetInventoryManufacturerResponse",
                            "InventoryManufacturerController", ex);
                }
            } catch (Exception ex) {
                Logger.logError("InventoryManufacturerController", "onResponse",
                        "InventoryManufacturerController", ex);
            }
        }
    }

    /**
     * Builds one list per field, with entries in the same order as the Manufacturer elements.
     * Nothing is stored unless Result reads Success.
     */
    private void parseGetManufaturerResponse(int requestType, Document xmlDoc) {
        try {
            ArrayList<String> manufacturerId_list = new ArrayList<String>();
            ArrayList<String> orgid_list = new ArrayList<String>();
            ArrayList<String> name_list = new ArrayList<String>();
            ArrayList<String> description_list = new ArrayList<String>();
            ArrayList<String> createdby_list = new ArrayList<String>();
            ArrayList<String> createdon_list = new ArrayList<String>();
            ArrayList<String> modifiedby_list = new ArrayList<String>();
            ArrayList<String> modifiedon_list = new ArrayList<String>();
            ArrayList<String> isactive_list = new ArrayList<String>();
            ArrayList<String> tablename_list = new ArrayList<String>();
            ArrayList<String> uniqueid_list = new ArrayList<String>();
            ArrayList<String> row_list = new ArrayList<String>();
            System.out
                    .println("************************ All Array List Created");
            try {

                // If there is no Result element or it has no child, this line throws; the
                // exception is caught below and logged, and nothing is stored.
                String result = xmlDoc.getElementsByTagName("Result").item(0)
                        .getFirstChild().getNodeValue();
                // A blank Result, or any value other than Success, leaves the table, the sync date
                // and the list screen untouched.
                if (result != null && !result.trim().equals("")) {
                    if (result.equalsIgnoreCase("Failed")) {
                        String errMsg = xmlDoc.getElementsByTagName("Message")
                                .item(0).getFirstChild().getNodeValue();
                    }
                    if (result.equalsIgnoreCase("Success")) {

                        String TimeStamp = xmlDoc
                                .getElementsByTagName("timeStamp").item(0)
                                .getFirstChild().getNodeValue();
                        // If totalCount is not an integer, parseInt throws before any row is
                        // stored. The count is only printed; the loop below follows the actual
                        // number of elements.
                        int totalCount = Integer.parseInt(xmlDoc
                                .getElementsByTagName("totalCount").item(0)
                                .getFirstChild().getNodeValue());
                        System.out
                                .println("*********** Timestamp = "
                                        + TimeStamp);
                        System.out
                                .println("*********** Total Count = "
                                        + totalCount);

                        NodeList nCategoryList = xmlDoc
                                .getElementsByTagName("Manufacturer");
                        // getElementsByTagName matches Manufacturer elements at any depth, in
                        // document order, so list index i always refers to the i-th element.
                        for (int temp = 0; temp < nCategoryList.getLength(); temp++) {
                            Node nCategoryNode = nCategoryList.item(temp);
                            if (nCategoryNode.getNodeType() == Node.ELEMENT_NODE) {
                                Element eCategoryElement = (Element) nCategoryNode;


                                // Each field comes from the first matching descendant. If a record
                                // lacks one of these tags, item(0) returns null, the call throws,
                                // and the whole batch is dropped, not just that record.
                                String manufacturerId = eCategoryElement
                                        .getElementsByTagName("manufacturerId")
                                        .item(0).getTextContent();
                                manufacturerId_list.add(nullToBlank(manufacturerId));

                                String orgid = eCategoryElement
                                        .getElementsByTagName("orgid").item(0)
                                        .getTextContent();
                                orgid_list.add(nullToBlank(orgid));

                                String name = eCategoryElement
                                        .getElementsByTagName("Name").item(0)
                                        .getTextContent();
                                name_list.add(nullToBlank(nullToBlank(name)));

                                String description = eCategoryElement
                                        .getElementsByTagName("description")
                                        .item(0).getTextContent();
                                description_list.add(nullToBlank(description));

                                String createdby = eCategoryElement
                                        .getElementsByTagName("createdby")
                                        .item(0).getTextContent();
                                createdby_list.add(nullToBlank(createdby));

                                String createdon = eCategoryElement
                                        .getElementsByTagName("createdon")
                                        .item(0).getTextContent();
                                createdon_list.add(nullToBlank(createdon));

                                String modifiedby = eCategoryElement
                                        .getElementsByTagName("modifiedby")
                                        .item(0).getTextContent();
                                modifiedby_list.add(nullToBlank(modifiedby));

                                String modifiedon = eCategoryElement
                                        .getElementsByTagName("modifiedon")
                                        .item(0).getTextContent();
                                modifiedon_list.add(nullToBlank(modifiedon));

                                String isactive = eCategoryElement
                                        .getElementsByTagName("isactive")
                                        .item(0).getTextContent();
                                isactive_list.add(nullToBlank(isactive));

                                String tablename = eCategoryElement
                                        .getElementsByTagName("tableName")
                                        .item(0).getTextContent();
                                tablename_list.add(nullToBlank(tablename));

                                String uniqueid = eCategoryElement
                                        .getElementsByTagName(
                                                "Manufactureruniqueid").item(0)
                                        .getTextContent();
                                uniqueid_list.add(nullToBlank(uniqueid));

                                String row = eCategoryElement
                                        .getElementsByTagName("row").item(0)
                                        .getTextContent();
                                row_list.add(nullToBlank(row));
                            }
                        }
                        System.out
                                .println("************************ nCategoryList Finished");

                        // The six lists are passed positionally (id, name, description, isactive,
                        // uniqueid, modifiedon); the model's parameter order must match this
                        // order.
                        manufacturerDb.insertInventoryManufacturerData(manufacturerId_list,
                                name_list, description_list, isactive_list, uniqueid_list, modifiedon_list);
                        // The sync date is recorded only after the rows are stored, so a
                        // failed parse leaves the previous date in place.
                        syncManager
                                .updateLastSyncDateForInventoryInvoiceManufacture(TimeStamp);
                        // Runs only after the rows and the sync date are saved, so the reloaded
                        // screen reads the new data.
                        listActivity.loadManufacturerDetails();

                    }
                }
            } catch (DOMException ex) {
                // A DOM error and any other exception are logged the same way. In either case the
                // rest of the batch is skipped.
                Logger.logError("InventoryManufacturerController",
                        "parseGetInventoryManufacturerResponse",
                        "InventoryManufacturerController", ex);
            } catch (Exception ex) {
                Logger.logError("InventoryManufacturerController",
                        "parseGetInventoryManufacturerResponse",
                        "InventoryManufacturerController", ex);
            }
        } catch (Exception ex) {
            Logger.logError("InventoryManufacturerController",
                    "parseGetInventoryManufacturerResponse",
                    "InventoryManufacturerController", ex);
        }

    }

    /**
     * Sends a new manufacturer, with manufacturerId and outid fixed at -1 and isactive at 0. Name
     * and description are escaped, so a name such as A&B is sent as A&amp;B; modifiedon is
     * inserted as given.
     */
    public final void requestSaveManufacturer(int orgid, String name, String description, int createdBy, long uniqueId, String modifiedon) {

        try {

            String strRequestXML = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Inventory_setManufacturer xmlns=\"http://tempuri.org/\"><manufacturerId>-1</manufacturerId><orgid>"
                    + orgid + "</orgid><name>" + escapeXml(name) + "</name><description>" + escapeXml(description)
                    + "</description><isactive>0</isactive><createdby>" + createdBy
                    + "</createdby><outid>-1</outid><manufacturerUniqueID>" + uniqueId + "</manufacturerUniqueID><modifiedon>"
                    + modifiedon + "</modifiedon></Inventory_setManufacturer></soap:Body></soap:Envelope>";

            System.out.println("************* Reached Inside setInventoryManufacturerResponse ******");

            App.getAppContext().getResources().getString(R.string.service_url);
            // Code 19 routes the reply to parseSetManufaturerResponse. On Success, that method
            // sends a code 18 fetch.
            webClient.sendRequest(appContext, 19, strRequestXML, true);

        } catch (Exception ex) {
            Logger.logError("InventoryManufacturerController", "setInventoryManufacturerResponse", "InventoryManufacturerController", ex);
        }
    }

    private void parseSetManufaturerResponse(int requestType, Document xmlDoc) {
        try {
            try {
                // Reads Result in the same way as the fetch parser; a missing element throws and
                // is logged by the handlers below.
                String result = xmlDoc.getElementsByTagName("Result").item(0).getFirstChild().getNodeValue();
                if (result != null && !result.trim().equals("")) {
                    if (result.equalsIgnoreCase("Failed")) {
                        String errMsg = xmlDoc.getElementsByTagName("Erromsg").item(0).getFirstChild().getNodeValue();
                    }
                    if (result.equalsIgnoreCase("Success")) {

                        // On success the add screen is closed; the list stays open for the form that
                        // picks from it and redraws when the re-sent fetch (18) answers.
                        if(AddProductManufacturer.currentActivity != null)
                            AddProductManufacturer.currentActivity.finish();

                        // The refetch uses an empty search string and the invoice last-sync date.
                        // If the stored orgID is not a number, parseInt throws here after the add
                        // screen has already closed, and no refetch is sent.
                        requestManufacturers(Integer.parseInt(com.synedor.common.PreferenceHelper.getValue("orgID")), "", InvoiceController.getInvoiceLastSyncDate());

                    }
                }
            } catch (DOMException ex) {
                Logger.logError("InventoryManufacturerController", "parseSetInventoryManufacturerResponse", "InventoryManufacturerController", ex);
            } catch (Exception ex) {
                Logger.logError("InventoryManufacturerController", "parseSetInventoryManufacturerResponse", "InventoryManufacturerController", ex);
            }
        } catch (Exception ex) {
            Logger.logError("InventoryManufacturerController", "parseSetInventoryManufacturerResponse", "InventoryManufacturerController", ex);
        }
    }

    /**
     * Reads straight from the static model, so getInstance must have run first; before that
     * manufacturerDb is null and this call throws a NullPointerException.
     */
    public static LinkedHashMap getManufacturers() {

        return manufacturerDb.selectInventoryManufacturerTableData();
    }
}
