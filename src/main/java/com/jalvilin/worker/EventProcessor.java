package com.jalvilin.worker;

import android.util.Log;

import com.jalvilin.SplashActivity;
import com.jalvilin.service.SchedulerEventService;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class EventProcessor 
{
	public static String TAG = "EventProcess"; 
	private int eventId = 1000; 
	private int eventState = 1; 
	/**
	 * Nothing in this class changes it, so sendEvents always sends BreakTime=0.
	 */
	private int breakTime = 0; 
	private String logTag ="eventtest";

    /**
     * Cleared after each send attempt in sendEvents; nothing in this class assigns it a URL.
     */
    URL pendingUrl = null;
 
	/**
	 * Reloads AppParameters.serviceUrl from settingsHolder on every call, then returns that base,
	 * a slash and the method name. If that throws, the error is logged and the initial value is
	 * returned.
	 */
	private String addMethodNameToUrl(String methodName)
	{
		String url ="";	
		try 
		{
			AppParameters.serviceUrl = AppParameters.settingsHolder.getServiceUrl();
		    url = AppParameters.serviceUrl + "/" + methodName; 		
		} 
		catch (Exception e)
		{
			Logger.logError(TAG, "addMethodNameToUrl", logTag, e);
		}
		 
		return url;
	}
	
	/**
	 * Appends ?name=value, passing only the value through UrlEncoder, and must be used for the
	 * first parameter. If encoding throws, the whole URL is discarded, and later addRestParamToUrl
	 * calls append to what is returned.
	 */
	private String addFirstParamToUrl(String url,String fieldName,String fieldValue)
	{
		 try
		 {
			 url += "?"+ fieldName + "=" + UrlEncoder.encode(fieldValue);
	 	 }
	 	 catch (Exception e)
	 	 {
	 		 Logger.logError(TAG, "addFirstFieldNameAndValueToUrl", logTag, e);
	 		 url = "";
	 	 }
		return url; 
	}
	
	/**
	 * Works like addFirstParamToUrl but uses & and is meant for every parameter after the first. A
	 * failure here also discards the URL built so far.
	 */
	private String addRestParamToUrl(String url,String fieldName,String fieldValue)
	{
 		try 
 		{
 			url += "&"+ fieldName + "=" + UrlEncoder.encode(fieldValue);
 		}
 		catch (Exception e) 
 		{
 			url = "";
 			Logger.logError(TAG, "addRestFieldNameAndValueToUrl", logTag, e);
 		}
		return url;
	}
	
	public EventProcessor()
	{
	}
	
	public void setEventAndState(int event,int  state)
	{
	    this.eventState = event;
	    this.eventId = state;	    
	}

	/**
	 * Each argument equal to 1 turns its StateFlags flag on and any other value turns it off.
	 * Every call therefore sets all six flags, and nothing carries over from the previous event.
	 */
	private void setAllowedEvents(int debug, int gps, int offline, int logging, int syncPending, int upload)
	{

	    try
	    {
			if (debug == 1)
			{
				StateFlags.setDebugEnabled(true);
			}
			else
			{
				StateFlags.setDebugEnabled(false);
			}

			if (gps == 1)
			{
				StateFlags.setGpsEnabled(true);
			}
			else
			{
				StateFlags.setGpsEnabled(false);
			}

			if (offline == 1)
			{
				StateFlags.setOfflineMode(true);
			}
			else
			{
				StateFlags.setOfflineMode(false);
			}
			if (logging == 1)
			{
				StateFlags.setLoggingEnabled(true);
			}
			else
			{
				StateFlags.setLoggingEnabled(false);
			}
			if (syncPending == 1)
			{
				StateFlags.setSyncPending(true);
			}
			else
			{
				StateFlags.setSyncPending(false);
			}
			if (upload == 1)
			{
				StateFlags.setUploadEnabled(true);
			}
			else
			{
				StateFlags.setUploadEnabled(false);
			}
		}
		catch (Exception e)
		{
			Logger.logError(TAG, "CreateResult()", logTag, e);
		}
	}
	/**
	 * Rules are applied in order, and a later matching rule overrides an earlier one; the default
	 * is -1 when eventId equals eventState and 1 otherwise. A result of 0 or less only refreshes
	 * SplashActivity, while a positive one first sets the flags for eventId. Example: eventId 4
	 * with eventState 1 gives -3, so no flags change; eventId 7 with eventState 6 keeps 1 and sets
	 * the flags for 7.
	 */
	private void toDoWhenNoNetwork2()
	{
     try
     {	    	 
    		int state = 0 ;
     		state = eventState == eventId ? -1 : 1;

    		state = eventId == 4 && eventState == 6 ? 0 : state;
    		state = eventId == 4 && eventState == 1  ? -3 : state;

    		state = eventId == 6 && eventState == 1 ? -3 : state;
    		state = eventId == 6 && eventState == 4 ? 0 : state;

    		// Event 5 is rejected with -2 unless eventState is 4, and event 7 unless eventState is
    		// 6.
    		state = eventId == 5 && eventState != 4 ? -2 : state;
    		state = eventId == 7 && eventState != 6 ? -2 : state;

    		state = eventId == 1 && (eventState == 4 || eventState == 6) ? -2 : state;

    		if(state <= 0)
    		{
    			SplashActivity.applyEventState();
    			
    		}
    		else
    		{
    			// Written for every positive result, including ids that match none of the branches
    			// below; those ids leave the flags unchanged.
    			AppParameters.delayMillis =eventId;    			  			
     			try
     			{
	     			if(eventId == 1)
	     			{
	     				setAllowedEvents(1, 0, 0, 0, 0, 0);
	     			}
	     			else if(eventId == 0)
					{
	     				// eventId 0 reaches this branch only when eventState is not 0, because
	     				// equal values give -1.
	     				setAllowedEvents(0, 1, 0, 1, 1, 0);
					}
	     			else if(eventId == 6)
					{
	     				setAllowedEvents(0, 0, 1, 0, 0, 0);
					}
	     			else if(eventId == 7)
					{
	     				setAllowedEvents(0, 1, 0, 1, 1, 0);
					}
					else if(eventId == 4)
					{
	     				setAllowedEvents(0, 0, 0, 0, 0, 1);

					}
					else if(eventId == 5)
					{
	     				setAllowedEvents(0, 1, 0, 1, 1, 0);

					}
	     			
     			}
       			catch (Exception e) 
       			{
       				Logger.logError(TAG, "setAllowedEvents()", logTag, e);
				}
     			SplashActivity.applyEventState();
    		} 
       }
       catch (Exception e) 
       {
   			Logger.logError(TAG, "toDoWhenNoNetwork()", logTag, e);
   		}

	}
	
	/**
	 * Replays one stored request and returns true only when the reply parses and its TITLE or
	 * Result value is PROPER or Success, ignoring case. With no active session, it returns false
	 * at once and sends nothing.
	 */
	public boolean executePendingRequests2(String pendingString, int isGpsEvent, int id)
	{
		boolean answer = false;
    	if(!SplashActivity.isSessionActive())
		{
			return answer;
		}

     	String responseString ;
		try 
		{
			responseString = new String();
			
			// When isGpsEvent is 3, the event is marked read before the request is made, whatever
			// the outcome.
			if(isGpsEvent == 3)
			{
				AppParameters.settingsHolder.markEventRead(id);
			}
			String[] array = AppParameters.getSplit(pendingString);
			
			try 
			{
		        // Building a URL first makes a malformed address fail with MalformedURLException,
		        // which sets networkError without logging. Every failure here leaves
		        // responseString empty, so the method returns false below.
		        new URL(array[1]);
		        new HttpClientHelper();
		        responseString = EntityUtils.toString(HttpClientHelper.httpGet(array[1]).getEntity());
			}
			catch (MalformedURLException e)
			{
				AppParameters.networkError = true;
				System.gc(); 
			}
			catch (IOException e)
			{
				AppParameters.networkError = true;
				Logger.logError(TAG, "executePendingRequests()","network", e);
				System.gc();	
			}     
			catch (NullPointerException e)
			{
				AppParameters.networkError = true;
				Logger.logError(TAG, "executePendingRequests()","network", e);
				System.gc();
			}     		
			catch (Exception e) 
			{
				AppParameters.networkError = true;
				Logger.logError(TAG, "executePendingRequests()",logTag, e);				
				System.gc();
			}
			
			
			Document doc = null;
			try 
			{
				if(responseString != null && !responseString.equalsIgnoreCase(""))
				{
					// Called only when a non-empty reply arrived and before it is parsed, so the
					// try count is updated even if parsing then fails.
					AppParameters.settingsHolder.updateEventTries2(id, isGpsEvent);
					
					DocumentBuilder documentBuilder =
					DocumentBuilderFactory.newInstance().newDocumentBuilder();
					
					doc = null;
					
					InputSource source= new InputSource();
					source.setCharacterStream(new StringReader(responseString));
					
		     		doc = documentBuilder.parse(source);
				}
				else
				{
					return answer;
				}
			}
			catch (Exception e)
			{	
				Logger.logError(TAG, "executePendingRequests()", logTag, e);
				AppParameters.networkError = true;
				// A parse failure leaves doc null, so the method falls through and returns false.
				doc = null;
			}
			finally
			{
				System.gc();
			}
		
			if(doc != null)
			{
				AppParameters.networkError = false;
				String response = "";
				// Marked read before dispatch, so if a handler or the result lookup throws, the
				// outer catch returns false but the event stays read.
				AppParameters.settingsHolder.markEventRead(id);

				// Names that match no branch skip all handlers but still have their TITLE checked
				// below.
				if(array[0].equals("EventsFireWithTime") )
				{
					// only the TITLE result checked below matters for this event
				}
				else if(array[0].equals("JobAccept"))
				{
					JobRequest jobInfoTemp = new JobRequest();
					// The job names need a third element holding the job id; without it the index
					// throws and the outer catch returns false.
					jobInfoTemp.setJobId(array[2]);
					Log.d("jobid","in eventprocess, setJObid="+array[2]);
					JobRequest.handleAcceptJobResponse(doc,false);
			  	}
				else if(  array[0].equals("JobReject"))
				{
					JobRequest jobInfoTemp = new JobRequest();
					jobInfoTemp.setJobId(array[2]);
					JobRequest.handleRejectJobResponse(doc,false);
			  	}
				else if(  array[0].equals("JobStart"))
				{
					JobRequest jobInfoTemp = new JobRequest();
					jobInfoTemp.setJobId(array[2]);
					JobRequest.handleStartJobResponse(doc,false);
			  	}
				else if(  array[0].equals("JobEnd"))
				{
					JobRequest jobInfoTemp = new JobRequest();
					jobInfoTemp.setJobId(array[2]);
					JobRequest.handleEndJobResponse(doc,false);
			  	}
				else if(  array[0].equals("setJobsWithUnAssignAttachments"))
				{
					
					JobRequest jobInfoTemp = new JobRequest();
					jobInfoTemp.setJobId(array[2]);
				
					// The job name looked up for array[2] is passed to the handler together with
					// array[2] itself.
					String jobId = AppParameters.settingsHolder.getJobName(array[2]);
					App.getAppContext();

					JobRequest.handleAddJobResponse(doc, jobId, array[2],false);
					
			  	}
				else if(  array[0].equals("SendMessage"))
				{
					MessageProcess messageProcess = new MessageProcess();
					MessageProcess.handleSendMessageResponse(doc);
					
			  	}
				else if(  array[0].equals("GetSelectedAlertsAndMessages"))
				{
					SchedulerEventService.internetOn = false;//From GetSelectedAlertsAndMessages
					MessageProcess messageProcess = new MessageProcess();
					messageProcess.handleSelectedMessagesResponse(doc);
			  	}
				else if(  array[0].equals("logout"))
				{
					LogoutProcess logoutProcess = new LogoutProcess();
					LogoutProcess.handleLogoutResponse(doc);			  	
				}
				else if(  array[0].equals("Invoicing_setTransactions"))
				{
					JobTracWorker jobTracWorker  = new JobTracWorker();
					JobTracWorker.parseTransactionIds(doc,false);
				}
				else if(  array[0].equals("Invoicing_setQuotationOrInvoice"))
				{
					JobTracWorker jobTracWorker  = new JobTracWorker();
					JobTracWorker.parseInvoiceIds(doc,false);
				}
				
				// These three names report their outcome in Result and all others in TITLE. Only
				// the first child of the first matching element is read, and a missing element
				// throws into the outer catch, giving false.
				if ((!array[0].equals("setJobsWithUnAssignAttachments")) && (!array[0].equals("Invoicing_setTransactions"))&&(!array[0].equals("Invoicing_setQuotationOrInvoice")) ) 
		  	    {
					NodeList result = doc.getElementsByTagName("TITLE");
					response = result.item(0).getFirstChild().getNodeValue();
				} 
				else 
				{
					NodeList result = doc.getElementsByTagName("Result");
					response = result.item(0).getFirstChild().getNodeValue();
				}				
				
				if(response.equalsIgnoreCase("PROPER") || response.equalsIgnoreCase("Success"))
				{
					answer = true;
				}
			}
		} 
		catch (Exception e) 
		{
			answer = false;
			Logger.logError(TAG, "executePendingRequests()",logTag, e);
		}
		return answer;
	}
    
	/**
	 * Sends the current event once. It is queued as an unread event when offline and sent directly
	 * otherwise; it is also queued if the send or the XML check fails.
	 */
	public void sendEvents() 
	{ 
	try{
		 
		String responseString = new String();
		try 
		{ 
			String messagePrepared = ""; 
			// Tracktime is the current time formatted in UTC as yyyy-MM-dd HH:mm:ss. Time below is
			// epoch milliseconds, which do not depend on the time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			
			String date = sdf.format(new Date());
 			
			messagePrepared = addMethodNameToUrl("EventsFireWithTime");			
			// The first parameter must go through addFirstParamToUrl so the query starts with ?;
			// the order of the rest only changes their order in the query.
			messagePrepared = addFirstParamToUrl(messagePrepared, "UserName", AppParameters.getSessionToken());
			messagePrepared = addRestParamToUrl(messagePrepared, "Password", AppParameters.getAuthToken());
			messagePrepared = addRestParamToUrl(messagePrepared, "EventID", ""+eventId);
			messagePrepared = addRestParamToUrl(messagePrepared, "BreakTime", ""+breakTime);			
			messagePrepared = addRestParamToUrl(messagePrepared, "Plang", AppParameters.languageCode);
			messagePrepared = addRestParamToUrl(messagePrepared, "Latitude", AppParameters.getLoginName());
		    messagePrepared = addRestParamToUrl(messagePrepared, "Longitude", AppParameters.getPendingValue());
		    messagePrepared = addRestParamToUrl(messagePrepared, "Tracktime", date);
			messagePrepared = addRestParamToUrl(messagePrepared, "Alt", AppParameters.getCacheObject().toString());
 			messagePrepared = addRestParamToUrl(messagePrepared, "Sp", AppParameters.getHoldObject().toString());
			messagePrepared = addRestParamToUrl(messagePrepared, "An", AppParameters.getStateObject().toString());

			// Both the parameter name and its value come from AppParameters here.
			messagePrepared = addRestParamToUrl(messagePrepared, AppParameters.cellKey, AppParameters.cellValue);
			messagePrepared = addRestParamToUrl(messagePrepared, "Type", AppParameters.getExtraValue());
			messagePrepared = addRestParamToUrl(messagePrepared, "Time", ""+Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis());
					
 
			// Stored requests take the form name#url, with EventsFireWithTime as the name;
			// executePendingRequests2 checks element 0 of the split against that name.
			String eventString = "EventsFireWithTime" + "#" + messagePrepared;
 
			// Queuing needs offline mode and an active session together; in every other case the
			// request is sent directly.
			if(SplashActivity.isOffline()  && SplashActivity.isSessionActive())
			{
				AppParameters.settingsHolder.insertEvent(eventString, "unread", AppParameters.getSessionToken());
				toDoWhenNoNetwork2();
			}
			else
			{
				
				try{
					Log.d("test", "event try 2 start");
                    new HttpClientHelper();
                    HttpResponse r = null;
                    r = HttpClientHelper.httpGet(messagePrepared);
                    responseString = EntityUtils.toString(r.getEntity());
                    Log.d(logTag, "response of event = "+responseString);
					Logger.logDebug(TAG,"go", "event", "response of event = "+responseString);

				}
				catch (IOException e)
				{
					// A failed send or a missing entity queues the request, updates state and
					// returns early; the outer finally still runs.
					AppParameters.networkError = true;
					AppParameters.settingsHolder.insertEvent(eventString, "unread", AppParameters.getSessionToken());
					toDoWhenNoNetwork2();
					if(pendingUrl != null)
					{
						pendingUrl = null;
					}
					System.gc();
					return;
				}
				catch (NullPointerException e)
				{
					AppParameters.networkError = true;
					AppParameters.settingsHolder.insertEvent(eventString, "unread", AppParameters.getSessionToken());
					toDoWhenNoNetwork2();
					if(pendingUrl != null)
					{
						pendingUrl = null;
					}
					System.gc();
					return;
				}
				
				// the response is only checked for being well-formed XML
				try 
				{	
					DocumentBuilder documentBuilder =
						DocumentBuilderFactory.newInstance().newDocumentBuilder();		
						InputSource inputSource= new InputSource();
					inputSource.setCharacterStream(new StringReader(responseString));
					documentBuilder.parse(inputSource);
				} 
				catch (Exception e) 
				{ 
					// A reply that is not well-formed XML is also queued as an unread event.
					Logger.logError(TAG, "go() ", logTag, e);
					AppParameters.networkError = true;
					AppParameters.settingsHolder.insertEvent(eventString, "unread", AppParameters.getSessionToken());
					toDoWhenNoNetwork2();
				} 
				finally
				{						
					if(pendingUrl != null)
					{
						pendingUrl = null;
					}
					System.gc();
				}
				
				// Reached after a successful parse and also after the parse-failure branch, which
				// does not return, so networkError ends false in both cases.
				AppParameters.networkError = false;
			}
		} 
		catch (Exception e) 
		{ 
			// Exceptions other than IOException and NullPointerException, whether from building
			// the parameters or from the send, are only logged here, and the event is not queued.
			Logger.logError(TAG, "go() ", logTag, e);
		}
		finally
		{
			if(pendingUrl != null)
			{
				pendingUrl = null;
			}
			System.gc();
		} 
		} 
		catch (Exception e) 
		{ 
			Logger.logError(TAG, "go(), main ", logTag, e);
		} 
	}
	
}
