/*
 * Builds a logout request URL from the stored user details and queues it as an unread event rather
 * than sending it; a second method reads a logout reply document. sendLogout joins the stored
 * transaction URL with the logout key. It then adds username, password, account id and a UTC
 * timestamp as query parameters. Finally it stores the result, prefixed with "logout#", through
 * insertEvent. AppParameters.flagY is cleared afterwards, even if building the request failed.
 */
package com.jalvilin.worker;

import android.content.Context;
import android.util.Log;

import com.jalvilin.SplashActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;

public final class LogoutProcess {
	public static String logoutTag  = "LogoutProcess";
	
	/**
	 * Formats the Tracktime parameter as year-month-day and 24-hour time.
	 */
	private final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static String logTag = "logouttest";

	/**
	 * Appends one "&name=value" pair with the value URL-encoded. The url must already contain "?"
	 * and a first parameter, which the username step below supplies.
	 */
	private static String appendParam(String url, String name, String value) {
		StringBuilder res = new StringBuilder(url);
		res.append("&");
		res.append(name);
		res.append("=");
		res.append(UrlEncoder.encode(value));

		return res.toString();
	}
	
	public final void sendLogout(Context context){
		try{
			
			if(AppParameters.settingsHolder == null)
				AppParameters.settingsHolder = DatabaseHelper.getInstance(context); 
			AppParameters.settingsHolder.getUserDetails3();
			
			String response = new String();
			// Example: in a zone at UTC+2 the offset is 7,200,000 ms, which gives -7200 seconds
			// and moves the calendar two hours back. The formatter still uses the default zone, so
			// the formatted time reads as UTC wall time.
			GregorianCalendar calendar = new GregorianCalendar();
			/*
			 * Shift the current time back by the zone offset to get UTC.
			 */
			calendar.add(GregorianCalendar.SECOND, (calendar.getTimeZone()
					.getOffset(System.currentTimeMillis()) / 1000) * -1);
			
			
			try{
				
			String urlSP = new String();
			urlSP = AppParameters.logoutOrgKey;
			
			// String.valueOf turns a missing transaction_url into the text "null" instead of
			// throwing.
			String urlOP = String.valueOf((String) AppParameters.settingsHolder.getUserDetails3().get("transaction_url"))+"/"+urlSP;

			// Append the username.
			String tempValue = (String) AppParameters.settingsHolder.getUserDetails3().get("username");
			String request = "";
			// The first parameter opens the query with "?"; every later one goes through
			// appendParam with "&".
			request = urlOP + "?" + "UserName" + "=" + UrlEncoder.encode(tempValue);

			// Append the password.
			tempValue = (String) AppParameters.settingsHolder.getUserDetails3().get("password");
			request = appendParam(request, "Password", tempValue);
			
			//accountId
			tempValue = (String) AppParameters.settingsHolder.getUserDetails3().get("account_id");
			request = appendParam(request, "Accountid",tempValue);

			
			tempValue = df.format(calendar.getTime());
			request = appendParam(request, "Tracktime", tempValue);
			
			// The normal path and the catch both queue the same "logout#" event with the session
			// token. A failure in the first insert or in the debug logging therefore still leads
			// to a second attempt to queue it.
			try {
				Log.d(logTag,"request fired: "+urlOP);
				Logger.logDebug("LogoutProcess", "sendLogoutRequest()", logTag,
						" before hitting url, request = " + urlOP);
				
				String uniqueReq = "logout#"+request;
				AppParameters.settingsHolder.insertEvent(uniqueReq, "unread", AppParameters.getSessionToken());
				
				Logger.logDebug("logoutProcess", "go()", logTag, "inside lp.go hitting url, try successfully exitted");
				Logger.logDebug("logoutProcess", "go()", logTag, "response = " + response);
				
			} catch (Exception e){
				Logger.logError(logoutTag,"sendLogoutRequest()","network", e);
				String uniqueReq = "logout#"+request;
				AppParameters.settingsHolder.insertEvent(uniqueReq, "unread", AppParameters.getSessionToken());
			}
		
			}catch(Exception e)
			{
				Logger.logError("logoutProcess", "sendLogoutRequest()", logTag, e);
			}//catch(Exception e)
			
			// Runs whether or not the request step succeeded, because the inner catch absorbs its
			// errors.
			AppParameters.flagY = false;
			
		}//try
		catch(Exception e){
			Logger.logError("logoutProcess", "go()", logTag, e);
		}
	}
	
	/**
	 * Reads the text of the first TITLE element in a logout reply. A null or blank title returns
	 * at once, and Info reads the MSG element and returns. Success, ERROR and any caught exception
	 * all go on to the closing debug line.
	 */
	public static void handleLogoutResponse(Document xmlDoc){	
		try{
			String status = xmlDoc.getElementsByTagName("TITLE").item(0).getFirstChild().getNodeValue();
			if(status==null || status.trim().equals(""))
				return;
			//checking error from server
			if (status.equalsIgnoreCase("ERROR")) {
				
			}
			else if (status.equalsIgnoreCase("Info")) {
				AppParameters.hexToString(xmlDoc.getElementsByTagName("MSG").item(0).getFirstChild().getNodeValue());
				return;
			}
			else if(status.equalsIgnoreCase("Success")) {
				Logger.logDebug("logoutProcess", "performlogoutProcess()", logTag, "logout response: proper");

				// On Success, the reply is recorded only in the debug log and the GPS log.
				SplashActivity.appendGpsLog("GPS service is stopped, while exitting app");
				
				Log.d("logout", "before System.exit()");
				Log.d("logout", "after System.exit()");
			}

		}//try
		catch(NumberFormatException e)
		{
			Logger.logError(logoutTag, "performlogoutProcess", logTag, e);
			
		}
		catch(DOMException e)
		{
			Logger.logError(logoutTag, "performlogoutProcess", logTag, e);
			
		}
		catch(Exception e)
		{
			Logger.logError(logoutTag, "performlogoutProcess", logTag, e);
		}
		// Reached after ERROR, after Success and after any caught exception, but not after the
		// early returns.
		Logger.logDebug("logoutProcess", "performlogoutProcess()", logTag, "logout response: proper +++++++1");
	}
   
	
}
