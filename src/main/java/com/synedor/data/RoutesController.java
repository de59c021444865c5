/*
 * Keeps routes and stops in step between a SOAP service and a local RoutesModel store, through one
 * shared controller obtained with getInstance. requestRoutesAndStops posts a request tagged 37.
 * onResponse parses the reply into parallel lists and writes routes, stops, the sync time and
 * route-stop relations to the store, then refreshes the route list. Check-ins go the other way:
 * insertStopInTime and updateOutTime record in and out times in the store and report them through
 * setEmployeeRouteTime, tagged 39. The load methods copy references to the model's lists into the
 * public list fields.
 */
package com.synedor.data;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.PreferenceHelper;
import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;
import com.synedor.db.RoutesModel;
import com.synedor.views.RouteDetails;
import com.synedor.views.RoutesList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class RoutesController
    implements ResponseListener
{
 
	/**
	 * Set from outside; this class never assigns them. onResponse refreshes routesList only when
	 * it is non-null, while insertStopInTime calls routeDetails with no null check.
	 */
	public RoutesList routesList;
	public RouteDetails routeDetails;
	/**
	 * Static and written only by the constructor, so the static exists and queryRoutes need
	 * getInstance to have run once, or store is still null.
	 */
	private static Context appContext;
    private static RoutesController instance;
    private static RoutesModel store;
    SoapClient soapClient;
    
    /**
     * Filled by loadRoutesList with references to the model's own route lists.
     */
    public ArrayList routes;
    public ArrayList routeNames;
    public ArrayList routeAliases;
    /**
     * Filled by loadStopDetails and loadStopDetailsForRoute; stopCodes is set only by the latter,
     * from the model's radius values.
     */
    public ArrayList<String> stopNames;
    public ArrayList<String> stopDescs;
    public ArrayList stopTimes;
    public ArrayList stopDurations;
    public ArrayList stopIds;
    public ArrayList<Double> stopCodes;
    /**
     * Hands this controller to SoapClient as its ResponseListener, which is how parsed replies
     * come back to onResponse.
     */
    private RoutesController(Context context)
    {
    	appContext = context;
        store = new RoutesModel(appContext);
        soapClient = new SoapClient(this);
        
        
    }

    /**
     * Lazy singleton: the context is used only on the first successful call, and later calls
     * ignore the argument. If the constructor throws, the error is logged, null is returned and
     * the next call tries again.
     */
    public static RoutesController getInstance(Context context)
    {
        try{
	        if(instance == null)
	        {
	            instance = new RoutesController(context);
	            
	        }
        }catch (Exception ex) {
			Logger.logError("RoutesController", "getInstance", "RoutesController", ex);
		}
        return instance;
    }

    /**
     * Delegates to the model with the same id and route id; the answer comes straight from the
     * store.
     */
    public static boolean exists(String id, String routeid)
    {
        return store.checkStopInTimeExist(id,routeid);
    }

    /**
     * Returns the model's cursor unchanged; the caller owns it and must close it, as updateOutTime
     * does with its own cursor.
     */
    public static Cursor queryRoutes(String StopId, String EmpId)
    {
        return store.getRouteEvents(StopId, EmpId);
    }

    // Escapes text placed inside the SOAP request; null stays null so it is still written as "null".
    private static String escapeXml(String value)
    {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    
    /**
     * Credentials come from the userName and passWord preferences and pass through escapeXml, so
     * characters such as & or < in a password do not break the envelope. The timestamp element is
     * a fixed constant, so the request never uses the value saved by
     * updateLastSyncDateForRoutesStops.
     */
    public final void requestRoutesAndStops()
    {
        try{
	        String stringRequest = (new StringBuilder()).
	        		append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ").
	        		append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ").
	        		append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">").
	        		append("<soap:Body>"). 
	        		append("<RouteStopXML xmlns=\"http://tempuri.org/\">"). 
	        		append("<username>").
	        		append(escapeXml(PreferenceHelper.getValue("userName"))).
	        		append("</username>").
	        		append("<password>").
	        		append(escapeXml(PreferenceHelper.getValue("passWord"))).
	        		append("</password>").
	        		append("<timestamp>1900-01-01</timestamp>").
	        		append("</RouteStopXML>").
	        		append("</soap:Body>").
	        		append("</soap:Envelope>").toString();
	        App.getAppContext().getResources().getString(R.string.service_url);
	        // Tag 37 is the value onResponse switches on to choose the routes-and-stops parser.
	        this.soapClient.sendRequest(appContext, 37,stringRequest , false);
        }catch (Exception ex) {
			Logger.logError("RoutesController", "getRoutesandStops", "RoutesController", ex);
		}
    }

    @Override
    public final void onResponse(int requestId, Document requestedDocument)
    {
    	try{
	        
	        // Only tag 37 has a case, so replies to the tag 39 requests sent by
	        // setEmployeeRouteTime match nothing and are dropped.
	        switch(requestId)
	        {
	        case 37:
	        	try
	    		{
	    	        // These lists run in parallel: index i of every route list comes from the i-th
	    	        // Routes element, and likewise for Stops and RouteStops. The store's insert
	    	        // methods receive them side by side.
	    	        ArrayList routeUniqueIds = new ArrayList();
	    	        ArrayList routeNames = new ArrayList();
	    	        ArrayList routeDescs = new ArrayList();
	    	        ArrayList routeAlias = new ArrayList();
	    	        ArrayList routeIsActives = new ArrayList();
	    	        ArrayList routeCreatedby = new ArrayList();
	    	        ArrayList routeCreatedon = new ArrayList();
	    	        ArrayList routeModifiedBy = new ArrayList();
	    	        ArrayList routeModifiedOn = new ArrayList();
	    	        
	    	        ArrayList stopUniqueIds = new ArrayList();
	    	        ArrayList stopNames = new ArrayList();
	    	        ArrayList stopDescs = new ArrayList();
	    	        ArrayList stopAlias = new ArrayList();
	    	        ArrayList stopRouteIds = new ArrayList();
	    	        ArrayList stopSeqNos = new ArrayList();
	    	        ArrayList stopAudioTexts = new ArrayList();
	    	        ArrayList stopAudioURLs = new ArrayList();
	    	        ArrayList stopIsActives = new ArrayList();
	    	        ArrayList stopCreatedby = new ArrayList();
	    	        ArrayList stopCreatedon = new ArrayList();
	    	        ArrayList stopModifiedBy = new ArrayList();
	    	        ArrayList stopModifiedOn = new ArrayList();
	    	        ArrayList<ArrayList<String>> stopLatitudes = new ArrayList<ArrayList<String>>();
	    	        ArrayList<ArrayList<String>> stopLongitudes = new ArrayList<ArrayList<String>>();
	    	        ArrayList ids = new ArrayList();
	    	        ArrayList routestopids = new ArrayList();
	    	        ArrayList routeIds = new ArrayList();
	    	        ArrayList arrivalTimes = new ArrayList();
	    	        ArrayList departureTimes = new ArrayList();
	    	        ArrayList durations = new ArrayList();
	    	        ArrayList sequences = new ArrayList();
	    	        ArrayList routeStopIsActives = new ArrayList();
	    	        ArrayList routeStopCreatedby = new ArrayList();
	    	        ArrayList routeStopCreatedon = new ArrayList();
	    	        ArrayList routeStopModifiedBy = new ArrayList();
	    	        ArrayList routeStopModifiedOn = new ArrayList();
	    	        ArrayList stopRatdiuses = new ArrayList();
	    	        ArrayList stopTypes = new ArrayList();
	    	        
	    	        
	    			// The first Result element decides the path. If it is missing or has no child,
	    			// the NullPointerException goes to the inner catch and nothing is stored. A
	    			// blank result skips everything, including the refresh. A non-blank result
	    			// other than Success still reaches onRefreshComplete.
	    			String strResult = requestedDocument.getElementsByTagName("Result").item(0).getFirstChild().getNodeValue();
	    			if (strResult != null && !strResult.trim().equals("")) {
	        			
	        			if (strResult.equalsIgnoreCase("Success"))
	        			{

			        			NodeList routeNodes = requestedDocument.getElementsByTagName("Routes"); 
			        			// getElementsByTagName searches all descendants in document order
			        			// and item(0) takes the first match, so each field comes from the
			        			// first element of that name inside the route. A missing field
			        			// makes item(0) null and ends the parse before any insert.
			        			for(int i=0;i<routeNodes.getLength();i++)
				        		{
			        		          Node node = routeNodes.item(i);
		        		            if(node.getNodeType() == Node.ELEMENT_NODE)
		        		            {
			        		            Element nodeElement = (Element) node;
					        		    routeUniqueIds.add(nodeElement.getElementsByTagName("RouteUniqueID").item(0).getTextContent()); 
					        		    routeNames.add(nodeElement.getElementsByTagName("RouteName").item(0).getTextContent()); 
					        		    routeDescs.add(nodeElement.getElementsByTagName("RouteDesc").item(0).getTextContent()); 
					        		    routeAlias.add(nodeElement.getElementsByTagName("RouteAlias").item(0).getTextContent());
					        		    routeIsActives.add(nodeElement.getElementsByTagName("IsActive").item(0).getTextContent());
					        		    routeCreatedby.add(nodeElement.getElementsByTagName("CreatedBy").item(0).getTextContent());
					        		    routeCreatedon.add(nodeElement.getElementsByTagName("CreatedOn").item(0).getTextContent());
					        		    routeModifiedBy.add(nodeElement.getElementsByTagName("ModifiedBy").item(0).getTextContent());
					        		    routeModifiedOn.add(nodeElement.getElementsByTagName("ModifiedOn").item(0).getTextContent());
		        		            }
				        		}
			        			
			        			NodeList stopNodes = requestedDocument.getElementsByTagName("Stops"); 
		    	        		for (int i = 0; i < stopNodes.getLength(); i++)
		    	        		{
		    	        			Node nodes = stopNodes.item(i);
		    	        			NodeList childNodes = nodes.getChildNodes();
		    	        			for (int j = 0; j < childNodes.getLength(); j++) {
		    	        				Node childNode = childNodes.item(j);
		    	        				
		    	        				// Each Locations child yields one latitude list and one
		    	        				// longitude list, added together, so stopLatitudes and
		    	        				// stopLongitudes always grow by the same count. Inside it,
		    	        				// only Latitude and Longitude children are read, and a
		    	        				// value is kept only when the first child's text is
		    	        				// non-null.
		    	        				if(childNode.getNodeName().equalsIgnoreCase("Locations")){
		    	        					ArrayList stopLatLon = new ArrayList();
		    	        					ArrayList stoplong = new ArrayList();
		    	        					NodeList checinnodes = childNode.getChildNodes();
		    	        					for(int k=0;k<checinnodes.getLength();k++){
		    	        						Node datenode = checinnodes.item(k);
		    	        						
		    	        						String nodename = datenode.getNodeName();
		    	        						
		    	        						if(nodename.equals("Latitude")){
		    	        							if(datenode.getFirstChild().getNodeValue() != null){
		    	        								stopLatLon.add(datenode.getFirstChild().getNodeValue());
		    	        							}
		    	        						}
		    	        						if(nodename.equals("Longitude")){
		    	        							if(datenode.getFirstChild().getNodeValue() != null){
		    	        								stoplong.add(datenode.getFirstChild().getNodeValue());
		    	        							}
		    	        						}
		    	        					}
		    	        					
		    	        					stopLatitudes.add(stopLatLon);
		    	        					stopLongitudes.add(stoplong);
		    	        				}
		    	        				
		    	        			}
		    	        			
		    	        			Node node = stopNodes.item(i);
		        		            if(node.getNodeType() == Node.ELEMENT_NODE)
		        		            {
			        		            Element nodeElement = (Element) node;
			        		            stopUniqueIds.add(nodeElement.getElementsByTagName("StopUniqueID").item(0).getTextContent()); 
			        		            stopNames.add(nodeElement.getElementsByTagName("StopName").item(0).getTextContent()); 
					        		    stopDescs.add(nodeElement.getElementsByTagName("StopDesc").item(0).getTextContent()); 
					        		    stopAlias.add(nodeElement.getElementsByTagName("StopAlias").item(0).getTextContent()); 
					        		    stopRouteIds.add(nodeElement.getElementsByTagName("RouteUniqueID").item(0).getTextContent()); 
					        		    stopSeqNos.add(nodeElement.getElementsByTagName("SequenceNumber").item(0).getTextContent()); 
					        		    stopAudioTexts.add(nodeElement.getElementsByTagName("StopAudioText").item(0).getTextContent()); 
					        		    stopAudioURLs.add(nodeElement.getElementsByTagName("StopAudioURL").item(0).getTextContent()); 
					        		    stopIsActives.add(nodeElement.getElementsByTagName("IsActive").item(0).getTextContent());
					        		    stopCreatedby.add(nodeElement.getElementsByTagName("CreatedBy").item(0).getTextContent());
					        		    stopCreatedon.add(nodeElement.getElementsByTagName("CreatedOn").item(0).getTextContent());
					        		    stopModifiedBy.add(nodeElement.getElementsByTagName("ModifiedBy").item(0).getTextContent());
					        		    stopModifiedOn.add(nodeElement.getElementsByTagName("ModifiedOn").item(0).getTextContent());
					        		    // GeofenceType and Radius are parsed as numbers. Text such
					        		    // as "abc" throws NumberFormatException, which the inner
					        		    // catch logs, and no part of the response is stored
					        		    // because the inserts come later.
					        		    stopTypes.add(Integer.parseInt(nodeElement.getElementsByTagName("GeofenceType").item(0).getTextContent()));
					        		    stopRatdiuses.add(Double.parseDouble(nodeElement.getElementsByTagName("Radius").item(0).getTextContent()));
		        		            }
		    	        		}
			        			
			        			NodeList routeStopNodes = requestedDocument.getElementsByTagName("RouteStops"); 
		    	        		for (int i = 0; i < routeStopNodes.getLength(); i++)
		    	        		{
		    	        			Node node = routeStopNodes.item(i);
		        		            if(node.getNodeType() == Node.ELEMENT_NODE)
		        		            {
			        		            Element nodeElement = (Element) node;
					        		    ids.add(nodeElement.getElementsByTagName("ID").item(0).getTextContent()); 
					        		    routestopids.add(nodeElement.getElementsByTagName("StopId").item(0).getTextContent()); 
					        		    routeIds.add(nodeElement.getElementsByTagName("RouteId").item(0).getTextContent()); 
					        		    arrivalTimes.add(nodeElement.getElementsByTagName("ArrivalTime").item(0).getTextContent()); 
					        		    departureTimes.add(nodeElement.getElementsByTagName("DepartureTime").item(0).getTextContent()); 
					        		    durations.add(nodeElement.getElementsByTagName("Duration").item(0).getTextContent()); 
					        		    sequences.add(nodeElement.getElementsByTagName("Sequence").item(0).getTextContent()); 
					        		    routeStopIsActives.add(nodeElement.getElementsByTagName("IsActive").item(0).getTextContent()); 
					        		    routeStopModifiedBy.add(nodeElement.getElementsByTagName("ModifiedBy").item(0).getTextContent()); 
					        		    routeStopModifiedOn.add(nodeElement.getElementsByTagName("ModifiedOn").item(0).getTextContent());
					        		    routeStopCreatedby.add(nodeElement.getElementsByTagName("CreatedBy").item(0).getTextContent());
					        		    routeStopCreatedon.add(nodeElement.getElementsByTagName("CreatedOn").item(0).getTextContent());
		        		            }
		    	        		}
			        			
			        			// Inserts run only after all three loops finish, so a parse error
			        			// anywhere leaves the store untouched. Routes go first, then
			        			// stops.
			        			store.insertRoutes(routeUniqueIds, routeNames, routeDescs, routeAlias, routeIsActives, routeCreatedby, routeCreatedon, routeModifiedBy, routeModifiedOn);
		    	        		store.insertStops(stopUniqueIds, stopNames, stopDescs, stopAlias, stopRouteIds, stopSeqNos, stopAudioTexts, stopAudioURLs, stopLatitudes, stopLongitudes, stopIsActives, stopCreatedby, stopCreatedon, stopModifiedBy, stopModifiedOn, stopTypes, stopRatdiuses);
		    	        		// Read between the stop insert and the relation insert: if
		    	        		// outputmodifiedon is missing, routes and stops are already
		    	        		// written, but neither the sync date nor the relations are.
		    	        		String modifiedOn = requestedDocument.getElementsByTagName("outputmodifiedon").item(0).getFirstChild().getNodeValue();
		    	        		store.updateLastSyncDateForRoutesStops(modifiedOn);
		    	        		store.insertRoutesStopsRelation(ids, routestopids, routeIds, arrivalTimes, departureTimes, durations, sequences, routeStopIsActives, routeStopModifiedBy, routeStopModifiedOn, routeStopCreatedby, routeStopCreatedon);
		    	        		
		    	        		// When a routes list is attached, it reloads its routes from the
		    	        		// store that was just updated.
		    	        		if(routesList != null){
		    	        			routesList.getRouteList();
		    	        		}
	    	        		}	
	    	        		// Reached through RoutesList's static routesListView, not the
	    	        		// routesList field, so it runs whether or not routesList is set.
	    	        		RoutesList.routesListView.onRefreshComplete();
	    		}
	    			}catch (Exception ex) {
	    				Logger.logError("RoutesController", "parseRoutesandStopsXml", "RoutesController", ex);
	    			}

	            break;
	        }
    	}catch (Exception ex) {
    		Logger.logError("RoutesController", "onResponse", "RoutesController", ex);
		}
    }

    /**
     * Asks the model to load the stops of one route, then points the public fields at the model's
     * lists.
     */
    public final void loadStopDetails(String routeid)
    {
    	try{
	    	this.stopNames = new ArrayList();
	        this.stopDescs = new ArrayList();
	        this.stopTimes = new ArrayList();
	        this.stopDurations = new ArrayList();
	        this.stopIds = new ArrayList();
	        
	        // After this call the fields refer to the model's own lists, not copies. If the model
	        // call throws, they stay as the empty lists set just above.
	        store.loadStopDetails(routeid);
	        this.stopNames = store.stopNames;
	        this.stopDescs = store.stopIds;
	        this.stopTimes = store.stopLatitudes;
	        this.stopDurations = store.stopLongitudes;
	        this.stopIds = store.stopRouteIds;
    	}catch(Exception ex){
    		Logger.logError("RoutesController", "getStopDetails", "RoutesController", ex);
    	}
    }
    
    /**
     * Works like loadStopDetails, but passes stopType to the model's filtered load and also
     * exposes the model's radius list through stopCodes.
     */
    public final void loadStopDetailsForRoute(String routeid,int stopType)
    {
    	try{
	    	this.stopNames = new ArrayList();
	        this.stopDescs = new ArrayList();
	        this.stopTimes = new ArrayList();
	        this.stopDurations = new ArrayList();
	        this.stopIds = new ArrayList();
	        this.stopCodes = new ArrayList();
	        
	        store.loadStopDetailsWithStopTypes(routeid,stopType);
	        this.stopNames = store.stopNames;
	        this.stopDescs = store.stopIds;
	        this.stopTimes = store.stopLatitudes;
	        this.stopDurations = store.stopLongitudes;
	        this.stopIds = store.stopRouteIds;
	        this.stopCodes = store.stopRadiuses;
    	}catch(Exception ex){
    		Logger.logError("RoutesController", "getStopDetails", "RoutesController", ex);
    	}
    }

    /**
     * Walks the check-in rows the model returns for stopId and timeStamp. For each row with an
     * arrival time, it stores the new out time and reports both times to the server.
     */
    public final void updateOutTime(String timeStamp, String newTimeStamp, String stopId)
    {
    	try{
	        Cursor stopscursor = store.getStopInTimeCursor(stopId,timeStamp);
	        try{
	        while(stopscursor.moveToNext())
	        {
	            String uniqueId = stopscursor.getString(stopscursor.getColumnIndex(""+"id"+""));
	            String inTime = stopscursor.getString(stopscursor.getColumnIndex("InTime"));
	            // Rows with a null or empty InTime are skipped, so only rows with a recorded
	            // arrival get an out time and a server report.
	            if(inTime != null && !inTime.equalsIgnoreCase(""))
	            {
	                // The store update is keyed by stopId alone, so it runs once per qualifying
	                // row with the same arguments.
	                store.updateOutTime(newTimeStamp, stopId);
	                // InTime and newTimeStamp hold epoch milliseconds as text, and both are
	                // formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone. A value
	                // such as "abc" throws NumberFormatException; the outer catch logs it and the
	                // finally still closes the cursor.
	                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	                Date td = new Date();
	                td.setTime(Long.parseLong(inTime));
	                String inFinal = df.format(td);
	                td.setTime(Long.parseLong(newTimeStamp));
	                String newFinal = df.format(td);
	                setEmployeeRouteTime(uniqueId,"",stopId,timeStamp,inFinal,newFinal,0);
	            }
	        }
	        }finally{
	            // Closes the cursor on every path out of the loop, including exceptions from
	            // parsing or sending.
	            stopscursor.close();
	        }
    	}catch (Exception ex) {
			Logger.logError("RoutesController", "updateOutTime", "RoutesController", ex);
		}
    }

    /**
     * Always writes the check-in to the store first. The server report and the details refresh
     * follow.
     */
    public final void insertStopInTime(String id, String inTime, String stopId, 
    		String routeid, String notes, int isManually, String outTime, 
    		String stopAudioText)
    {
    	try{
	    	store.insertStopInTime(id, inTime, stopId, routeid, notes, isManually, outTime, stopAudioText);
	    	// Only automatic entries (isManually 0) are reported at once; manual ones are only
	    	// stored. The report carries an empty timeout, because outTime is not sent from here.
	    	if(isManually == 0)
	        {
	            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            Date td = new Date();
	            td.setTime(Long.parseLong(inTime));
	            String inFinal = df.format(td);
	            setEmployeeRouteTime(id,stopAudioText,notes,routeid,inFinal,"",isManually);
	        }
	        // Runs for manual and automatic entries alike, after the store write. If routeDetails
	        // was never set, the call throws and the exception is logged.
	        routeDetails.updateStopsInOutTime();
    	}catch (Exception ex) {
			Logger.logError("RoutesController", "insertStopInTime", "RoutesController", ex);
		}
    }

    /**
     * Builds a setEmployeeRoutetime SOAP body and posts it with tag 39. The user id comes from the
     * AUserID preference. Only notes goes through escapeXml; the other strings are appended as
     * given, and a null one becomes the text "null". isManually is written as its decimal value,
     * which is 0 in both calls made from this class.
     */
    public final void setEmployeeRouteTime(String uniqueId, String notes, 
    		String stopId, String routeid, String inTime, String outTime, int isManually)
    {
    	try{
	        String stringRequest = (new StringBuilder()).
	            	append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ").
	            	append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ").
	            	append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">").
	            	append("<soap:Body>").
	            	append("<setEmployeeRoutetime xmlns=\"http://tempuri.org/\">").
	            	append("<UniqueId>").append(uniqueId).append("</UniqueId>").
	            	append("<userid>").append(PreferenceHelper.getValue("AUserID")).append("</userid>").
	            	append("<routeid>").append(routeid).append("</routeid>").
	            	append("<stopid>").append(stopId).append("</stopid>").
	            	append("<timein>").append(inTime).append("</timein>").
	            	append("<timeout>").append(outTime).append("</timeout>").
	            	append("<notes>").append(escapeXml(notes)).append("</notes>").
	            	append("<ismanually>").append(isManually).append("</ismanually>").
	            	append("</setEmployeeRoutetime>").
	            	append("</soap:Body>").
	            	append("</soap:Envelope>").toString();
	                    
	        App.getAppContext().getResources().getString(R.string.service_url);
	        soapClient.sendRequest(appContext, 39,stringRequest , false);
    	}catch (Exception ex) {
			Logger.logError("RoutesController", "setEmployeeRoutetime", "RoutesController", ex);
		}
    }

    
    /**
     * Reloads routes from the model, then points the three public route fields at the model's
     * lists. As with the stop loaders, they refer to the model's lists, and they stay empty if the
     * model call throws.
     */
    public final void loadRoutesList()
    {
    	try{
	    	this.routes = new ArrayList();
	        this.routeNames = new ArrayList();
	        this.routeAliases = new ArrayList();
	        
	    	store.loadRoutes();
	        this.routes = store.routeNames;
	        this.routeNames = store.routeIds;
	        this.routeAliases = store.routeAliases;
	        
    	}catch (Exception ex) {
			Logger.logError("RoutesController", "getRoutesList", "RoutesController", ex);
		}
    }
}
