/*
 * Fetches units of measure from the SOAP service, stores them in the local database, and answers
 * lookups from that database. One shared instance owns one SoapClient and one model. getInstance
 * must run first, because the static lookups read the model it creates. requestUnitOfMeasures
 * sends the request under code 17, and the client later calls onResponse, which passes only code
 * 17 replies to the parser. The parser collects each record's fields into parallel lists and hands
 * them to the model in a single insert.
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
import com.synedor.db.InventoryUnitOfMeasureModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class InventoryUnitOfMeasureController implements ResponseListener
{
    /**
     * Context.
     */
    private static Context context;

    /**
     * Web Service Object.
     */
    SoapClient webService = null;

    /**
     * Instance Variable.
     */
    private static InventoryUnitOfMeasureController instance = null;
    
    /**
     * Database Variable.
     */
    private static InventoryUnitOfMeasureModel database ;

    /**
     * Private Constructor.
     * 
     * @param _context
     */
    private InventoryUnitOfMeasureController(Context _context)
    {
        // The context is static, so the one passed to the first getInstance call is used for every
        // later request.
        context = _context;
        // create the new instance of the web service.
        webService = new SoapClient(this);
        // The model is static too, which is what lets the static lookup methods below reach it
        // without an instance.
        database = new InventoryUnitOfMeasureModel(context);
    }

    /**
     * Gets the singleton instance.
     * 
     * @return
     */
    public static InventoryUnitOfMeasureController getInstance(Context _context)
    {
        try
        {
            // Only the first call builds the instance, and later calls ignore their context
            // argument. If construction throws, the error is logged and null is returned.
            if (null == instance)
            {
                instance = new InventoryUnitOfMeasureController(_context);
            }
        }
        catch (Exception ex)
        {
            Logger.logError("InventoryUnitOfMeasureController", "getInstance",
                    "InventoryUnitOfMeasureController", ex);
        }

        return instance;
    }
    
    public static LinkedHashMap getUnitOfMeasureMap(String unitOfMeasure)
    {
    	 // This throws NullPointerException if getInstance has never run, because database is only
    	 // assigned by the constructor.
    	 return database.selectInventoryUnitOfMeasures(unitOfMeasure);
    }
    
    public static String getUnitOfMeasureValue(String unitOfMeasure)
    {
    	 // The same precondition as getUnitOfMeasureMap applies: the model exists only after
    	 // getInstance.
    	 return database.getUnitOfMeasureSymbol(unitOfMeasure);
    }
    
    /**
     * The service may return null values; these are replaced with a blank value.
     */
    private static String nullToBlank(final String string)
    {
        // A null value becomes a single space, and any other value passes through unchanged; for
        // example, "kg" stays "kg".
        return string == null ? " " : string;
    }

    /**
     * Encodes a value as XML element text.
     */
    private static String xmlText(final String value)
    {
        // Escapes markup characters so they are read as text inside the element; for example,
        // "a&b" becomes "a&amp;b". Null stays null, and StringBuilder.append then writes the four
        // letters null into the element.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Requests the units of measure from the service.
     * 
     * @param _orgId
     * @param _searchString
     * @param _timeStamp
     */
    public void requestUnitOfMeasures(final int _orgId, final String _searchString,
            final String _timeStamp)
    {
        try
        {
            System.out
                    .println("************* Reached Inside getInventoryUnitOfMeasureResponse ******");

            final StringBuilder request = new StringBuilder();

            request.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
            request.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
            request.append(" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
            request.append("<soap:Body>");

            request.append("<Inventory_getUnitofMeasure xmlns=\"http://tempuri.org/\">");
            // The id, type and active fields are fixed literals. The org id is an int and needs no
            // escaping, while the search text and timestamp go through xmlText.
            request.append("<unitOfMeasureId>").append("-1").append("</unitOfMeasureId>");
            request.append("<measureTypeId>").append("-1").append("</measureTypeId>");
            request.append("<orgid>").append(_orgId).append("</orgid>");
            request.append("<strsearch>").append(xmlText(_searchString)).append("</strsearch>");
            request.append("<lastSyncOn>").append(xmlText(_timeStamp)).append("</lastSyncOn>");
            request.append("<isactive>").append("-1").append("</isactive>");
            request.append("</Inventory_getUnitofMeasure>");

            request.append("</soap:Body></soap:Envelope>");

            App.getAppContext().getResources().getString(R.string.service_url);
            // The request code 17 here is the same code onResponse checks, so changing it here
            // means changing it there as well. The reply arrives later through onResponse, not as
            // a return value.
            webService.sendRequest(context, 17,
                    request.toString(),
                    false);
        }
        catch (Exception ex)
        {
            Logger.logError("InventoryUnitOfMeasureController", "getInventoryUnitOfMeasureResponse",
                    "InventoryUnitOfMeasureController", ex);
        }
    }

    @Override
    public void onResponse(int requestCode, Document responseDoc)
    {
        try
        {
            // Replies with any other code are ignored. The parser catches its own exceptions, and
            // anything left over is logged here.
            if (requestCode == 17)
                parseGetInventoryUnitOfMeasureResponse(responseDoc);
        }
        catch (final Exception ex)
        {
            Logger.logError("InventoryUnitOfMeasureController", "onResponse",
                    "InventoryUnitOfMeasureController", ex);
        }
    }
    
    /**
     * Parse the UnitOfMeasure response.
     */
    private void parseGetInventoryUnitOfMeasureResponse(Document inputResponse)
    {
    	Log.e("synedor","************** reached in onResponse *****************");
        try
        {
            try
            {
        	
                   
            	// These are fourteen parallel lists, one per field, and the same index in each
            	// list describes the same record. Every list must therefore be appended exactly
            	// once per element.
            	ArrayList<String> nUnitOfMeasureList = new ArrayList<String>();
            	ArrayList<String> nMeasureTypeIDList = new ArrayList<String>();
            	ArrayList<String> nMeasureType = new ArrayList<String>();
            	ArrayList<String> norgid = new ArrayList<String>();
            	ArrayList<String> nname = new ArrayList<String>();
            	ArrayList<String> nsymbol = new ArrayList<String>();
            	ArrayList<String> ndescription = new ArrayList<String>();
            	ArrayList<String> ncreatedby = new ArrayList<String>();
            	ArrayList<String> ncreatedon = new ArrayList<String>();
            	ArrayList<String> nmodifiedby = new ArrayList<String>();
            	ArrayList<String> nmodifiedon = new ArrayList<String>();
            	ArrayList<String> nisactive = new ArrayList<String>();
            	ArrayList<String> ntableName = new ArrayList<String>();
            	ArrayList<String> nPriceTypeId = new ArrayList<String>();
            	System.out.println("************************ All Array List Created");
            	

            	try
            	{
            		// The response must contain result.
            		final NodeList AccountsResultNode = inputResponse.getElementsByTagName("Result");
            		// Takes the text of the first Result element. If that element or its text
            		// child is missing, this throws; the catch below logs it and nothing is
            		// stored.
            		String result = AccountsResultNode.item(0).getFirstChild().getNodeValue();

            		// A blank or whitespace-only result stores nothing, and so does any value
            		// other than Success.
            		if(result != null && !result.trim().equals(""))
            		{
            			// Read the error message on failure.
            			if(result.equalsIgnoreCase("Failed"))
            			{
            				final NodeList errorNode = inputResponse.getElementsByTagName("Message");
            				String message = errorNode.item(0).getFirstChild().getNodeValue();
            			}

            			// The match ignores case, so SUCCESS and success are accepted as well.
            			if(result.equalsIgnoreCase("Success"))
            			{

            				// The timestamp is only printed, but it must still be present: a
            				// missing element makes this line throw and abandons the whole parse.
            				String nTimeStamp = inputResponse.getElementsByTagName("timeStamp").item(0).getFirstChild().getNodeValue();
            				System.out.println("*********** Timestamp = "+nTimeStamp);
            				// The search covers the whole document, so UnitofMeasure elements at
            				// any depth are collected in document order.
            				final NodeList compNodeList = inputResponse.getElementsByTagName("UnitofMeasure");

            				for (int i = 0; i < compNodeList.getLength(); i++)
            				{
            					final Node node = compNodeList.item(i);

            					// Anything that is not an element is skipped before the cast
            					// below.
            					if (node.getNodeType() == Node.ELEMENT_NODE)
            					{
            						final Element element = (Element) node;
            						// Each field is the text of the first matching descendant. If
            						// any tag is absent in any record, item(0) returns null and
            						// the call throws. Because the insert comes after the loop, no
            						// records at all are stored in that case.
            						nUnitOfMeasureList.add(nullToBlank(element.getElementsByTagName("unitOfMeasureId").item(0).getTextContent()));
            						nMeasureTypeIDList.add(nullToBlank(element.getElementsByTagName("measureTypeId").item(0).getTextContent()));
            						nMeasureType.add(nullToBlank(nullToBlank(element.getElementsByTagName("measureType").item(0).getTextContent())));
            						norgid.add(nullToBlank(element.getElementsByTagName("orgid").item(0).getTextContent()));
            						nname.add(nullToBlank(element.getElementsByTagName("Name").item(0).getTextContent()));
            						nsymbol.add(nullToBlank(element.getElementsByTagName("symbol").item(0).getTextContent()));
            						ndescription.add(nullToBlank(element.getElementsByTagName("description").item(0).getTextContent()));
            						ncreatedby.add(nullToBlank(element.getElementsByTagName("createdby").item(0).getTextContent()));
            						ncreatedon.add(nullToBlank(element.getElementsByTagName("createdon").item(0).getTextContent()));
            						nmodifiedby.add(nullToBlank(element.getElementsByTagName("modifiedby").item(0).getTextContent()));
            						nmodifiedon.add(nullToBlank(element.getElementsByTagName("modifiedon").item(0).getTextContent()));
            						nisactive.add(nullToBlank(element.getElementsByTagName("isactive").item(0).getTextContent()));
            						ntableName.add(nullToBlank(element.getElementsByTagName("tableName").item(0).getTextContent()));
            						nPriceTypeId.add(nullToBlank(element.getElementsByTagName("pricingtypeid").item(0).getTextContent()));

            					}
            				}

            				for (int i = 0;i<nUnitOfMeasureList.size();i++)
            					System.out.println("*************Unit Of Measure ID ="+nUnitOfMeasureList.get(i));

            				System.out.println("************************ nUnitOfMeasureList Finished");
            				// Eight of the lists are passed in the order the model method takes
            				// them. For example, with two records each list holds two entries, and
            				// index 0 of every list is the first record. With no UnitofMeasure
            				// elements, all the lists are empty when handed over.
            				database.insertInventoryUnitOfMeasureTableData(nUnitOfMeasureList, nMeasureTypeIDList, ntableName, ndescription, nisactive, nsymbol, nmodifiedon, nPriceTypeId);
        				}
	              
	           }
            
            		
            	}
            	
                catch (final DOMException eDom)
              {
                        // DOM errors are logged separately from other failures. Both stop the
                        // parse without rethrowing, so onResponse returns normally.
                        Logger.logError("InventoryUnitOfMeasureController",
                                      "parseGetInventoryUnitOfMeasureResponse",
                                      "InventoryUnitOfMeasureController", eDom);
              }
              catch (final Exception ex1)
              {
                     Logger.logError("InventoryUnitOfMeasureController",
                                     "parseGetInventoryUnitOfMeasureResponse",
                                     "InventoryUnitOfMeasureController", ex1);
            
		              }
	            
	            } catch (final Exception ex)
	          {
	                    Logger.logError("InventoryUnitOfMeasureController",
	                                  "parseGetInventoryUnitOfMeasureResponse",
	                                  "InventoryUnitOfMeasureController", ex);
	          }
       
        } catch (Exception ex)
        {
            Logger.logError("InventoryUnitOfMeasureController", "onResponse",
                    "InventoryUnitOfMeasureController", ex);
        }
    }
}
