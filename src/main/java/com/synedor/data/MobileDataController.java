/*
 * Sends two kinds of records to the SOAP service: analytics data with the stored credentials, and
 * a driver phone log. Each method builds an envelope as text, escapes its values through xmlText,
 * and passes it to one shared SoapClient with its own request code. Replies reach onResponse,
 * which ignores them. Sending uses whichever context the first getInstance call supplied.
 */
package com.synedor.data;

import android.content.Context;
import android.text.TextUtils;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.PreferenceHelper;
import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;

import org.w3c.dom.Document;

/**
 * This class sends mobile data to the server.
 * 
 */
public final class MobileDataController implements ResponseListener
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
	private static MobileDataController instance = null;

	/**
	 * Private Constructor.
	 * 
	 * @param _context
	 * 				current application context
	 */
	private MobileDataController(final Context _context)
	{
		// Save the context.
		context = _context;
		// create the new instance of the web service.
		webService = new SoapClient(this);
	}

	/**
	 * Gets the mobile data instance
	 * 
	 * @param context
	 * 					current application context
	 * @return mobile data controller class instance.
	 */
	public static MobileDataController getInstance(final Context context)
	{
		// Later calls return the existing instance and ignore their context.
		if (null == instance)
		{
			instance = new MobileDataController(context);
		}

		return instance;
	}

	@Override
	public void onResponse(final int requestCode, final Document responseDoc)
	{
		// Do nothing
	}

	/**
	 * Encodes a value as XML element text.
	 */
	private static String xmlText(final String value)
	{
		// Escapes markup characters; for example, "a<b" becomes "a&lt;b". Null stays null, and
		// StringBuilder then appends the text null.
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	/**
	 * Send mobile data to server
	 * 
	 * @param xml
	 * 				sensor data
	 * @param trackTime
	 */
	public void sendMobileData(final String xml, final String trackTime)
	{
		try
		{
			final StringBuilder request = new StringBuilder();
			request.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
			request.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
			request.append(" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			request.append("<soap:Body>");

			request.append("<analyticslog xmlns=\"http://tempuri.org/\">");
			// Username and password are read from preferences on every call, so a changed login is
			// picked up on the next send.
			request.append("<username>")
					.append(xmlText(PreferenceHelper.getValue("userName")))
					.append("</username>");
			request.append("<password>")
					.append(xmlText(PreferenceHelper.getValue("passWord")))
					.append("</password>");
			// This is the only value appended without xmlText, so its markup becomes nested
			// elements inside the xml element rather than escaped text. It must be well-formed, or
			// the whole envelope becomes malformed.
			request.append("<xml>").append(xml).append("</xml>");
			request.append("<tractime>").append(xmlText(trackTime)).append("</tractime>");
			request.append("</analyticslog>");

			request.append("</soap:Body></soap:Envelope>");
			// call the web service to send the request.
			App.getAppContext().getResources().getString(R.string.service_url);
			// Request code 38; the reply goes to onResponse, which discards it.
			webService.sendRequest(MobileDataController.context,
					38,
					request.toString(), false);
		}
		catch (final Exception ex)
		{
			Logger.logError("MobileDataController",
					"setMobiledata",
					"MobileDataController",
					ex);
		}
	}

	/**
	 * Sending phone log record to the server.
	 * 
	 * @param logString
	 * 				log data
	 * @param scheduledDate
	 * 				currently used date
	 * @param empId
	 * 				current employee id
	 */
	public void sendDriverPhoneLog(final String logString,
			final String scheduledDate, final String empId)
	{
		try
		{
			final StringBuilder request = new StringBuilder();
			request.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
			request.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
			request.append(" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			request.append("<soap:Body>");

			request.append("<SetDriverphoneLog xmlns=\"http://tempuri.org/\">");
			// All three values are escaped, and a null one is sent as the text null.
			request.append("<empid>").append(xmlText(empId)).append("</empid>");
			request.append("<Logstring>").append(xmlText(logString)).append("</Logstring>");
			request.append("<scheduleDate>").append(xmlText(scheduledDate)).append("</scheduleDate>");
			request.append("</SetDriverphoneLog>");

			request.append("</soap:Body></soap:Envelope>");
			// call the web service to send the request.
			App.getAppContext().getResources().getString(R.string.service_url);
			// Request code 40. Failures here are only printed, while sendMobileData logs them
			// through Logger.
			webService.sendRequest(MobileDataController.context,
					40,
					request.toString(), false);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
