/*
 * Builds web-service requests for one named event, sends each as an HTTP GET, parses the XML reply
 * and applies it to the local database, to shared static state and to the screens. A caller builds
 * an instance with the constructor that fits the event and then calls sendRequest. sendRequest
 * assembles the query string with appendPath, appendParam and appendQueryParam, and routes the
 * parsed Document to the handler for that event. When the network call fails, the request is
 * instead stored as an unread queued event. Every reply is read through its TITLE element (ERROR,
 * Info or PROPER), and Info replies are checked for a FORCELOGOUT flag. The message-sync handler
 * also applies location settings, removes sent GPS points, stores inbox messages and raises alerts
 * through checkAlerts and showAlertNotification.
 */
package com.jalvilin.worker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.jalvilin.AddJob;
import com.jalvilin.AlertActivity;
import com.jalvilin.AlertListviewActivity;
import com.jalvilin.AppSettings;
import com.jalvilin.ChangePassword;
import com.jalvilin.ExitActivity;
import com.jalvilin.FormActivity;
import com.jalvilin.FormList;
import com.jalvilin.Help;
import com.jalvilin.InboxActivity;
import com.jalvilin.MainActivity;
import com.jalvilin.MessageDetail;
import com.jalvilin.SendEmailActivity;
import com.jalvilin.SendMessageActivity;
import com.jalvilin.SplashActivity;
import com.jalvilin.UserDetailsActivity;
import com.jalvilin.ViewGPSData;
import com.jalvilin.service.SchedulerEventService;
import com.prisavia.R;
import com.synedor.views.InvoiceListActivity;
import com.synedor.views.InvoiceProductServiceList;
import com.synedor.views.ListCustomer;
import com.synedor.views.MessageActivity;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * One instance serves one request, but the static vectors, names and handler are shared by every
 * instance and are overwritten by each reply of the matching kind.
 */
final public class MessageProcess 
{
	/**
	 * Picks both the request branch in sendRequest and the reply handler, matched ignoring case; a
	 * name outside the handled set leaves the request string empty.
	 */
	String eventName;
	/**
	 * Not placed in any request parameter; sendRequest only replaces a null value with "0" during
	 * a sync, and the sync constructor sets "0" too.
	 */
	String lastStatus;
	/**
	 * Text sent as the Message parameter of a SendMessage request; only the two-String constructor
	 * sets it.
	 */
	private String messageText;
	/**
	 * Set to null in sendRequest's cleanup; inside that method the base address is read into a
	 * local String of the same name, and that local is what builds the request.
	 */
	URL url = null;
	/**
	 * The old password replaces the stored one in the Password parameter of a ChangePassword
	 * request, and newPassword is sent as NewPassword.
	 */
	private String oldPassword;
	private String newPassword;
	/**
	 * Location values are kept as text for a SendLocation request; sendRequest replaces any null
	 * one with a single space before encoding it.
	 */
	private String latitude;
	private String longitude;

	/**
	 * Sent as the Tracktime parameter.
	 */
	private String trackTime;

	/**
	 * Sent as the An parameter.
	 */
	private String bearing;

	/**
	 * Sent as the Sp parameter.
	 */
	private String speed;

	/**
	 * Sent as the Alt parameter.
	 */
	private String altitude;

	/**
	 * Sent under the parameter name held in AppParameters.cellKey.
	 */
	private String locationKey;

	/**
	 * Sent as Type without the null-to-space replacement the other location values get.
	 */
	private String eventType;

	/**
	 * Sent as EventID; the location constructor sets -1, and every other constructor leaves the
	 * int default 0.
	 */
	private int eventId;
	/** _ID of the last location point this request sends as GpsData. */
	private int sentGpsDataId;
	/**
	 * Tag passed to Logger and Log calls so every entry from this class can be filtered together.
	 */
	public static String logTag = "MessageProcess";
	private static String logMessageTag = "msgtest";

	/**
	 * Holds the Alert value being copied into inbox rows; handleSelectedMessagesResponse resets it
	 * to "false" at the start of each reply and Alert elements overwrite it.
	 */
	private String alertFlag = "FALSE";

	/**
	 * Filled in pairs from DN and DV elements by handleUserDetailsResponse, so index i of
	 * detailNames labels index i of detailValues when the server sends them in pairs.
	 */
	public static Vector detailNames = new Vector();
	public static Vector detailValues = new Vector();
	/**
	 * Canned message texts from the last custom-message reply, hex-decoded and in document order.
	 */
	public static Vector customMessages = new Vector();
	/**
	 * Comma-separated ids sent as MsgIds only when newStatus is 3; otherwise sendRequest sends the
	 * last downloaded message list.
	 */
	public String msgIds = "";
	/**
	 * Sent as the ismessage parameter; stays -1 unless the sync or status-update constructor sets
	 * it to 1.
	 */
	public int isMessage = -1;
	/**
	 * Sent as NewStatus; the value 3 also makes msgIds the MsgIds parameter.
	 */
	public int newStatus = 1;
	/**
	 * 1 asks for items newer than those stored, using the latest stored dates as maximums; any
	 * other value asks for older items, using the earliest stored dates as minimums.
	 */
	public int syncDirection = 1;
	/**
	 * Sent as pageNo beside a fixed pageSize of 20; nothing in this class changes it.
	 */
	public int pageNo = 1;
	/**
	 * Created on the main looper the first time a force-logout popup is posted, so the popup runs
	 * on the main thread whatever thread sendRequest runs on; shared by all instances.
	 */
	public static Handler handler;

	/**
	 * Set from the last PROPER user-details reply after hex decoding; lastName is filled the same
	 * way.
	 */
	public static String firstName;
	public static String lastName;

	/**
	 * Leaves eventName null, so it must be assigned before sendRequest reads it.
	 */
	public MessageProcess() 
	{
	}

	/**
	 * Fits events that need only the stored credentials, such as GetCustomMsg or GetUserDetails,
	 * or a sync with the default status, direction and page values.
	 */
	public MessageProcess(String eventName) 
	{
		this.eventName = eventName;
	}

	/**
	 * For SendMessage: messageText becomes the Message parameter and the send time is added by
	 * sendRequest.
	 */
	public MessageProcess(String eventName, String messageText) 
	{
		this.eventName = eventName;
		this.messageText = messageText;
	}

	/**
	 * To be used for sync event
	 */
	public MessageProcess(String eventName, int direction) 
	{
		this.eventName = eventName;
		// direction chooses which pair of date bounds sendRequest sends, and isMessage 1 fixes the
		// ismessage parameter for the sync.
		this.syncDirection = direction;
		this.isMessage = 1;
		this.lastStatus = String.valueOf(0);
		Log.d("synedor", "process3");
	}

	/**
	 * To be used for update status event
	 */
	public MessageProcess(String eventName, String msgIds, int newStatus) 
	{
		this.eventName = eventName;
		this.msgIds = msgIds;
		// With newStatus 3, sendRequest sends these ids instead of the last downloaded message
		// list.
		this.newStatus = newStatus;
		this.isMessage = 1;
	}

	/**
	 * To be used for change password
	 */
	public MessageProcess(String eventName, String oldPass, String newPass) 
	{
		this.eventName = eventName;
		// oldPassword authenticates the request in place of the stored password.
		this.oldPassword = oldPass;
		this.newPassword = newPass;
	}

	/**
	 * To be used for send location event
	 */

	public MessageProcess(String eventName, String latitude, String longitude,
			String trackTime, String bearing, String speed, String altitude,
			String locationKey, String eventType) 
	{
		try {
			this.eventName = eventName;
			this.latitude = latitude;
			this.longitude = longitude;
			this.trackTime = trackTime;
			this.speed = speed;
			this.bearing = bearing;
			this.altitude = altitude;
			this.locationKey = locationKey;
			this.eventType = eventType;
			// Every location built through this constructor is sent with EventID -1.
			this.eventId = -1;
		} catch (Exception e) {
			Logger.logError(logTag, "MessageProcess()", logMessageTag, e);
		}
	}

	/**
	 * Keeps lastStatus and a message for a sync; sendRequest replaces a null message with an empty
	 * string.
	 */
	public MessageProcess(String eventName, String lastStatus, String message,
			boolean append) 
	{
		try {
			this.eventName = eventName;
			this.lastStatus = lastStatus;
			this.message = message;
			this.flag = append;
		} catch (Exception e) {
			Logger.logError(logTag, "MessageProcess()", logMessageTag, e);
		}
	}

	/**
	 * Starts the query with '?', so it must be the first parameter after appendPath. Example: base
	 * B, appendPath("GetCustomMsg") then appendParam("UserName","u") gives
	 * "B/GetCustomMsg?UserName=" followed by the encoded "u".
	 */
	private static String appendParam(String url1, String paramName,
			String paramValue) {
		String retstr = url1 + "?" + paramName + "=" + UrlEncoder.encode(paramValue);
		return retstr;
	}
	/**
	 * Adds a later name=value pair joined with '&'; only the value passes through UrlEncoder, so
	 * names must already be valid in a URL.
	 */
	private static String appendQueryParam(String url1, String paramName,
			String paramValue) {
		String retstr = url1 + "&" + paramName + "=" + UrlEncoder.encode(paramValue);
		return retstr;
	}
	
	/**
	 * Puts exactly one '/' between the base, taken as stored from the transaction_url user detail,
	 * and the method name.
	 */
	private static String appendPath(String methodName, String baseUrl) {
		return baseUrl + "/" + methodName;
	}

	/**
	 * checkes the alerts in the device, and shows the alert popup, if alerts
	 * are present
	 */
	public static void checkAlerts() 
	{
		Cursor msgs;
		try {
			// Nothing is read or shown without an active session.
			if (SplashActivity.isSessionActive()) {
				msgs = AppParameters.settingsHolder.getInboxMessages();
				// Only the first inbox row is copied into the shared AppParameters fields; an
				// empty cursor changes nothing and shows nothing.
				if (msgs.moveToFirst()) {
					AppParameters.pendingMessageText = msgs.getString(msgs.getColumnIndex("m_msg"));
					AppParameters.alertBgColor = msgs.getString(msgs.getColumnIndex("bgColor"));
					AppParameters.alertId = msgs.getString(msgs.getColumnIndex("_id"));
					AppParameters.alertName = msgs.getString(msgs.getColumnIndex("AlertName"));
					String status = msgs.getString(msgs.getColumnIndex("m_status"));
					Log.d("synedor", "app status:"
							+ MainActivity.isAppForegroundProcess());
					// In the foreground one AlertActivity is started, skipped if one is already
					// open; FLAG_ACTIVITY_NEW_TASK is required because the application context,
					// not an activity, starts it.
					if (MainActivity.isAppForegroundProcess()) {
						if (AlertActivity.currentActivity == null) {
							Intent alertScreen = new Intent(App.getAppContext(), AlertActivity.class);
							alertScreen.putExtra("messageStatus", status);
							alertScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							App.getAppContext().startActivity(alertScreen);
						}
					} else {
						// In the background a fresh query supplies the number of inbox rows, which
						// is shown as a status-bar notification instead of a popup.
						Cursor currentMsgs = AppParameters.settingsHolder
								.getInboxMessages();
						if (currentMsgs.getCount() != 0) {
							int count = currentMsgs.getCount();
							currentMsgs.moveToFirst();
							showAlertNotification(App.getAppContext(), count);
						}
					}
				}
				msgs.close();
			}
		} 
		catch (Exception e) {
			Logger.logError(logTag, "getAlert()", logMessageTag, e);
		}
	}

	/**
	 * Returns true, after showing the logout confirmation with messageText, only when the first
	 * FORCELOGOUT element's first child reads True in any case; a missing element or text node, or
	 * any exception, returns false and shows nothing.
	 */
	private static boolean handleForceLogout(String messageText, Document doc) 
	{
		boolean forceLogout = false;
		try {
			/*
			 * check whether we get force logout tag to 'TRUE'
			 */
			NodeList forceLogoutList = doc.getElementsByTagName("FORCELOGOUT");
			if (forceLogoutList != null
					&& forceLogoutList.item(0) != null
					&& (forceLogoutList.item(0).getFirstChild() != null)) 
			{
				String force = forceLogoutList.item(0).getFirstChild().getNodeValue();
				if(!force.equalsIgnoreCase("") && force.equalsIgnoreCase("True")){
					String message = messageText;
					SplashActivity.showConfirmationPopup("Logout", message);
					forceLogout = true;
				}
				else
				{
					Logger.logDebug(logTag, "isForceLogout", "jttest", "returning false, str =");
				}
			}
		} 
		catch (Exception e) {
			Logger.logError(logTag, "isForceLogout()", logMessageTag, e);
		}
		return forceLogout;
	}

	/*
	 * Show the alert notification for the alert
	 * @param context
	 * @param count
	 */
	public static void showAlertNotification(Context context, int count) 
	{
		try {
			String msg;
			// Example: count 1 gives "You have 1 Alert", and count 3 gives "You have 3 Alerts".
			if (count == 1) {
				msg = "You have " + count + " Alert";
			}
			else{
				msg = "You have " + count + " Alerts";
			}
			
			int icon = R.drawable.app_icon;
			CharSequence tickerText = msg;
			long when = System.currentTimeMillis();

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(icon, tickerText, when);

			String title = context.getString(R.string.app_name);
			CharSequence contentText = msg;
			// Tapping opens the alert list; CLEAR_TOP with SINGLE_TOP reuses an
			// AlertListviewActivity already in the task instead of stacking another one.
			Intent notificationIntent = new Intent(context,	AlertListviewActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

			notification.setLatestEventInfo(context, title, contentText, contentIntent);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// The fixed id 0 makes each call replace the previous alert notification instead of
			// adding one, and FLAG_AUTO_CANCEL removes it once tapped.
			notificationManager.notify(0, notification);
		} 
		catch (Exception e) {
			Logger.logError(logTag, "generateNotification()", logMessageTag, e);
		}
	}

	/**
	 * Shutdown order: stop the GPS service and log it, stop the event service, clear every
	 * notification, finish each open screen, then show ExitActivity.
	 */
	public static void exitApp() 
	{
	    try{	    	
	    	SplashActivity.stopGpsService2();
	    	SplashActivity.appendGpsLog("GPS service is stopped, while exitting app");
	    	SplashActivity.stopEventService2();
	    	NotificationManager nm = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
	    	nm.cancelAll();
	    	MainActivity.finishActivity();
	    	// Each screen keeps a static reference to its live instance; only non-null ones are
	    	// finished, so screens never opened are skipped.
	    	if(Help.activity!=null)
	    		Help.activity.finish();
	    	if(ChangePassword.activity!=null)
	    		ChangePassword.activity.finish();
	    	if(AppSettings.instance!=null)
	    		AppSettings.instance.finish();
	    	if(UserDetailsActivity.activity!=null)
	    		UserDetailsActivity.activity.finish();
	    	if(AddJob.activity != null)
	    		AddJob.activity.finish();
	    	if(ViewGPSData.activity != null)
	    		ViewGPSData.activity.finish();
	    	if(InboxActivity.activity != null)
	    		InboxActivity.activity.finish();
	    	if(MessageDetail.activity != null)
	    		MessageDetail.activity.finish();
	    	if(FormList.activity != null)
	    		FormList.activity.finish();
	    	if(FormActivity.activity != null)
	    		FormActivity.activity.finish();
	    	if(SendEmailActivity.currentActivity != null)
	    		SendEmailActivity.currentActivity.finish();
	    	if(SendMessageActivity.currentActivity != null)
	    		SendMessageActivity.currentActivity.finish();
	    	if(InvoiceListActivity.activity != null)
	    		InvoiceListActivity.activity.finish();
	    	if(InvoiceListActivity.activity != null )
	    		InvoiceListActivity.activity.finish();
	    	if(AlertActivity.currentActivity != null )
	    		AlertActivity.currentActivity.finish();
	    	if(AlertListviewActivity.activity != null )
	    		AlertListviewActivity.activity.finish();
	    	if(ListCustomer.activeActivity != null )
	    		ListCustomer.activeActivity.finish();
	    	if(InvoiceProductServiceList.activeActivity != null)
	    		InvoiceProductServiceList.activeActivity.finish();
	    
	    	// ExitActivity starts in a new, cleared task and is kept out of history and the recent
	    	// apps list, so finished screens are not left behind it.
	    	Intent intent = new Intent(App.getAppContext(), ExitActivity.class);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	    	App.getAppContext().startActivity(intent);
	    } 
	    catch(Exception ex) {
	    	// A failure stops the sequence where it happened; later steps do not run and only the
	    	// stack trace is printed.
	    	ex.printStackTrace();
	    }
	}

	/**
	 * plays custom tone 
	 * @param toneName
	 */
	public static void playTone(String toneName) {
		try {
			Uri notification;
			if (!toneName.equalsIgnoreCase("Default")) {
				notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(App.getAppContext(), Uri.parse("android.resource://"+ App.getAppContext().getPackageName()+ "/raw/" + toneName));
				r.play();
			} else {
				// "Default" plays the system's default notification sound.
				notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(App.getAppContext(), notification);
				r.play();
			}
		} catch (Exception ex) {
			Logger.logError(logTag, "playToneAndVibrate()", logMessageTag, ex);
		}
	}

	/**
	 * Handles send message response
	 * @param doc
	 */
	public static void handleSendMessageResponse(Document doc) 
	{
		try {
			/**
			 * get the title of the response document, this might be ERROR, Info or PROPER
			 */
			String title = doc.getElementsByTagName("TITLE").item(0).getFirstChild().getNodeValue();
			// A blank title or ERROR does nothing, and PROPER has no follow-up, so only Info has
			// an effect.
			if (title != null && !title.trim().equals("")) {
				if (!title.equalsIgnoreCase("ERROR")) {
					if (title.equalsIgnoreCase("Info")) {
						// The MSG text arrives hex-encoded and is decoded with
						// AppParameters.hexToString before use.
						String messageText = AppParameters.hexToString(doc.getElementsByTagName("MSG").item(0).getFirstChild().getNodeValue());
						// On the main screen, handleForceLogout shows the logout popup when the
						// flag is set; on any other screen, isForceLogout2 only reads the flag and
						// no popup is shown from here.
						if(SplashActivity.getCurrentActivityName().equalsIgnoreCase("com.jalvilin.MainActivity")){
							if(!handleForceLogout(messageText, doc))
							{
								
							}
						}
						else
						{
							if(isForceLogout2(doc))
							{
								
							}
						}
					} else if (title.equalsIgnoreCase("PROPER")) {
						
					}
				}
			}
		} 
		catch (DOMException de) {
			Logger.logError(logTag, "performSendMessageProcess(), main", logMessageTag, de);
		} catch (Exception e) {
			Logger.logError(logTag, "performSendMessageProcess(), main", logMessageTag, e);
		}
	}
	

	/**
	 * do the tasks, when there is no internet availability
	 */
	private static void onNoNetwork() {
		try {
			// Sets syncInProgress to true and closes MainActivity's two progress dialogs; each
			// dialog is dismissed only if it exists and is showing, so a repeat call does nothing
			// more.
			AppParameters.syncInProgress = true;
			if (MainActivity.updateProgressDialog != null && MainActivity.updateProgressDialog.isShowing()) {
				MainActivity.updateProgressDialog.dismiss();
			}
			if (MainActivity.progressDialog != null && MainActivity.progressDialog.isShowing()) {
				MainActivity.progressDialog.dismiss();
			}
		} 
		catch (Exception e) {
			Logger.logError(logTag, "toDoWhenNoNetwork(), main", logMessageTag, e);
		}
	}


	/**
	 * Handles user details response
	 * @param doc
	 */
	private static void handleUserDetailsResponse(Document doc) 
	{
		try {
			/**
			 * get the title of the response document, this might be ERROR, Info or PROPER
			 */
			String title = doc.getElementsByTagName("TITLE").item(0).getFirstChild().getNodeValue();
			if (title != null && !title.trim().equals("")) {
				if (!title.equalsIgnoreCase("ERROR")) {
					if (title.equalsIgnoreCase("Info")) {
						String messageText = AppParameters.hexToString(doc.getElementsByTagName("MSG").item(0).getFirstChild().getNodeValue());
						if(SplashActivity.getCurrentActivityName().equalsIgnoreCase("com.jalvilin.MainActivity")){
							if(!handleForceLogout(messageText, doc))
							{
								
							}
						}
						else
						{
							if(isForceLogout2(doc))
							{
								
							}
						}
					} 
					else if (title.equalsIgnoreCase("PROPER")) {
						// The vectors are emptied only for a PROPER reply, so ERROR and Info
						// replies leave the previous details in place.
						detailNames.removeAllElements();
						detailValues.removeAllElements();
						ItemHolder item = new ItemHolder();
						NodeList msgList = doc.getElementsByTagName("MSG");
						for (int msgI = 0; msgI < msgList.getLength(); msgI++) {
							NodeList subNodes = msgList.item(msgI).getChildNodes();
							for (int s = 0; s < subNodes.getLength(); s++) {
								Node itemNode = subNodes.item(s);			
								String itemName = itemNode.getNodeName();
								// Firstname and Lastname fill both the local ItemHolder and the
								// static firstName and lastName fields.
								if(itemName.equalsIgnoreCase("Firstname")){
									String v = AppParameters.hexToString((itemNode.getFirstChild().getNodeValue()));
									item.setName(v);
									firstName = v;
								} 
								else if(itemName.equalsIgnoreCase("Lastname")){
									String v = AppParameters.hexToString((itemNode.getFirstChild().getNodeValue()));
									item.setDescription(v);
									lastName = v;
								}else if(itemName.equalsIgnoreCase("DT")){
									// A DT element holds DN and DV children, appended in document
									// order; for example DN Phone, DV 123, DN City, DV X gives
									// names [Phone, City] and values [123, X].
									NodeList dtNodes =  itemNode.getChildNodes();
									for(int dt=0; dt < dtNodes.getLength(); dt++){
										Node dtNode = dtNodes.item(dt);
										String dtItemName = dtNode.getNodeName();
										if(dtItemName.equals("DN")){
											String v = AppParameters.hexToString(dtNode.getFirstChild().getNodeValue());
											detailNames.addElement(v);
											v = null;
										}
										else if(dtItemName.equals("DV")){
											String v = AppParameters.hexToString(dtNode.getFirstChild().getNodeValue());
											detailValues.addElement(v);
											v= null;
										}
									}
								}
							}
							// Called once per MSG element after its children are read, so the
							// details screen sees the vectors as filled so far.
							SplashActivity.viewUserDetails();
						}
					}
				}
			}
		}
		catch (DOMException de) {
			Logger.logError(logTag, "performGetUserDetailsProcess(), main", logMessageTag, de);
		} catch (Exception e) {
			Logger.logError(logTag, "performGetUserDetailsProcess(), main", logMessageTag, e);
		}

	}
	/**
	 * Handles custom message response
	 * @param doc
	 */
	private static void handleCustomMessageResponse(Document doc) 
	{
		try {
			// Cleared before the title is read, so an ERROR or Info reply leaves the list empty.
			customMessages.removeAllElements();
			/**
			 * get the title of the response document, this might be ERROR, Info or PROPER
			 */
			String title = doc.getElementsByTagName("TITLE").item(0).getFirstChild().getNodeValue();
			if (title != null && !title.trim().equals("")) {
				if (!title.equalsIgnoreCase("ERROR")) {
					if (title.equalsIgnoreCase("Info")) {
						String messageText = AppParameters.hexToString(doc.getElementsByTagName("MSG").item(0).getFirstChild().getNodeValue());
						// For Info, the send-message screen opens unless a force logout applies;
						// on the main screen handleForceLogout also shows the logout popup.
						if(SplashActivity.getCurrentActivityName().equalsIgnoreCase("com.jalvilin.MainActivity")){
							if(!handleForceLogout(messageText, doc))
							{
								AppParameters.splashScreen.showSendMessage();
							}
						}
						else
						{
							if(!isForceLogout2(doc))
							{
								AppParameters.splashScreen.showSendMessage();
							}
						}
					}
					else if (title.equalsIgnoreCase("PROPER")) {
						NodeList msgList = doc.getElementsByTagName("MSG");
						for (int msgI = 0; msgI < msgList.getLength(); msgI++) {
							NodeList subNodes = msgList.item(msgI).getChildNodes();
							for (int s = 0; s < subNodes.getLength(); s++) {
								Node itemNode = subNodes.item(s);			
								String itemName = itemNode.getNodeName();
								// Each CMSG with a text value adds one hex-decoded canned message;
								// other children are ignored.
								if (itemName.equalsIgnoreCase("CMSG")){
									if (null != itemNode.getFirstChild().getNodeValue()){
										String v = AppParameters.hexToString((itemNode.getFirstChild().getNodeValue()));
										customMessages.addElement(v);
									}
								}
							}
						}
						// Opened once, after every MSG element is read, so the screen sees the
						// full list.
						AppParameters.splashScreen.showSendMessage();

					}
				}
			}
		}
		catch (DOMException de) {
			Logger.logError(logTag, "performGetCustomMessageProcess(), main", logMessageTag, de);
		} catch (Exception e) {
			Logger.logError(logTag, "performGetCustomMessageProcess(), main", logMessageTag, e);
		}
	}

	/**
	 * Reports the FORCELOGOUT flag without showing anything: true only for the text True in any
	 * case; a missing element or child throws inside the try and yields false.
	 */
	private static boolean isForceLogout2(Document doc) {
		String forceLogout = "";
		boolean entered = false;
		try {
			NodeList forceNodes = doc.getElementsByTagName("FORCELOGOUT");
			Node nodeValue = forceNodes.item(0).getFirstChild();
			forceLogout = nodeValue.getNodeValue();

			if (forceLogout != null
					&& forceLogout.equalsIgnoreCase("True")) {
				entered = true;				
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return entered;
	}

	/**
	 * Replaces the message kept for a sync; sendRequest turns null into an empty string.
	 */
	public final void setMessage(String message)
	{
		try{
			this.message = message;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Message kept for a sync request, set by the four-argument constructor or setMessage.
	 */
	String message;
	boolean flag;

	/**
	 * Applies a GetSelectedAlertsAndMessages reply. ERROR may force a logout and return early,
	 * Info may warn of another login and updates message statuses, and PROPER stores messages and
	 * location settings. Every other non-blank title then raises alerts, applies status updates
	 * and refreshes the message list.
	 */
	public final void handleSelectedMessagesResponse(Document doc) {
		try {
			Logger.logDebug(MessageProcess.logTag, "performGetSelectedMessagesProcess()", MessageProcess.logMessageTag, "starting");
			alertFlag = "false";
			String title = doc.getElementsByTagName("TITLE").item(0).getFirstChild().getNodeValue();
			if (title != null && !title.trim().equals("")) {
				if (title.equalsIgnoreCase("ERROR")) {
					
					Log.d("logout", "in performGetSelectedMessagesProcess, ERROR_TAG");
					String errorMsg = AppParameters
					.hexToString(doc.getElementsByTagName("MSG").item(0)
							.getFirstChild().getNodeValue());
					
					// Returning skips checkAlerts, the status updates and the list refresh, since
					// the user is being logged out.
					if(handleForceLogout(errorMsg, doc))
					{
						return ;
					}
				}
				else if (title.equalsIgnoreCase("Info")) {
					Log.d("logout", "in performGetSelectedMessagesProcess, INFO_TAG");
					String errorMsg = AppParameters
					.hexToString(doc.getElementsByTagName("MSG").item(0)
							.getFirstChild().getNodeValue());
					// Exact text match ignoring case; the popup is posted through the shared
					// handler so AlertPopupTask runs on the main looper.
					if(errorMsg.equalsIgnoreCase("Another user logged in")){
						try{
							if(handler == null){
								handler = new Handler(Looper.getMainLooper());
							}
							AlertPopupTask message = new AlertPopupTask(this, "Force Logout", errorMsg);
							handler.post(message);	
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					// outmsgids holds comma-separated ids that all get the status in outnewstatus;
					// for example "4,7" with "2" updates ids 4 and 7 to 2. A single id is updated
					// directly and an empty list changes nothing. If either element is missing,
					// the exception reaches the outer catch and the rest of this method is
					// skipped.
					String messageIdsString = doc.getElementsByTagName("outmsgids").item(0).getFirstChild().getNodeValue();
					String newMsgStatus = doc.getElementsByTagName("outnewstatus").item(0).getFirstChild().getNodeValue();
					
					if (messageIdsString != null && !messageIdsString.equalsIgnoreCase("")) {
						if (messageIdsString.contains(",")) {
							String[] ids = messageIdsString.split(",");

							for (int j = 0; j < ids.length; j++) {
								AppParameters.settingsHolder.updateInboxStatus(ids[j], newMsgStatus);
							}
						} else {
							AppParameters.settingsHolder.updateInboxStatus(messageIdsString, newMsgStatus);

						}
					}
				}

				// sentGpsDataId is the id sendRequest read when it built this request's GpsData;
				// it stays 0 on an instance that never built one.
				if (title.equalsIgnoreCase("PROPER")) {
					// The server has the sent points: they leave the queue.
					AppParameters.settingsHolder.deleteEntriesFromLocationTable(sentGpsDataId);
					try {
						NodeList msgList = null;
						String fromTime = null;
						String toTime = null;
						String Sfrequency = null;
						// isGps stays 1 when the reply has no isGps element.
						int isGps = 1;
						Node generalNode = doc.getElementsByTagName("MSG").item(0);
						
						try {
							// Only children of the first MSG element are examined; each child
							// names a section: MessageSummary, GpsSettings or ClearData.
							if (generalNode.getChildNodes() != null) {
								NodeList subNodes = generalNode.getChildNodes();
								for (int s = 0; s < subNodes.getLength(); s++) {
									Node childNode = subNodes.item(s);
									if (childNode != null) {
										String itemName = childNode.getNodeName();									
										if (itemName.equalsIgnoreCase("MessageSummary")) {
											Log.d("logout", "in performGetSelectedMessagesProcess, MessageSummary_TAG");
											msgList = doc.getElementsByTagName("MessageSummary");
											// Each summary becomes one inbox row; fields missing
											// from a summary keep their defaults of "" or null.
											for (int id = 0; id < msgList.getLength(); id++) {
												String date = "";												
												String Status = "";
												String orderId = "";
												String priority = "";												
												String time = null;
												String messageText = "";
												String sender = "";
												String bgColor = null;
												String alertName = null;
												String Tone = null;
												String textColor =null;
												String message1 = "";
												String alertid = null;
												
												NodeList childNodes = msgList.item(id).getChildNodes();
												for (int cNodeCount = 0; cNodeCount < childNodes.getLength(); cNodeCount++) {
													Node cNode = childNodes.item(cNodeCount);
													
													String cNodeName = cNode.getNodeName();
													// Names match ignoring case; DATE, SENDER, TIME,
													// PRIORITY and Message are hex-decoded, while ids,
													// status, alert, tone and colour values are stored
													// as sent.
													if (cNodeName.equalsIgnoreCase("DATE")) {
														date = AppParameters.hexToString(cNode.getFirstChild().getNodeValue());
													} else if (cNodeName.equalsIgnoreCase("MSGID")) {
														orderId = cNode.getFirstChild().getNodeValue();
													} else if (cNodeName.equalsIgnoreCase("STATUS")) {
														Status = cNode.getFirstChild().getNodeValue();
													} else if (cNodeName.equalsIgnoreCase("Message")) {
														// Only Message tolerates an empty element; any other
														// field needs a text child, and an empty one throws,
														// ending the whole section walk at the catch that
														// logs it.
														if (null!=cNode.getFirstChild()) {
															messageText = AppParameters.hexToString(cNode.getFirstChild().getNodeValue());
														}
													} else if (cNodeName.equalsIgnoreCase("SENDER")) {
														sender = AppParameters.hexToString(cNode.getFirstChild().getNodeValue());
													} else if (cNodeName.equalsIgnoreCase("TIME")) {
														time = AppParameters.hexToString(cNode.getFirstChild().getNodeValue());
													} 
													else if (cNodeName.equalsIgnoreCase("PRIORITY")) {
														priority = AppParameters.hexToString(cNode.getFirstChild().getNodeValue());
													}
													else if (cNodeName.equalsIgnoreCase("Alert")) {
														alertFlag = cNode.getFirstChild().getNodeValue();
													}
													else if (cNodeName.equalsIgnoreCase("AlertName")) {
														alertName = cNode.getFirstChild().getNodeValue();
													}
													else if (cNodeName.equalsIgnoreCase("alerttytpeid")) {
														alertid = cNode.getFirstChild().getNodeValue();
													}
													else if (cNodeName.equalsIgnoreCase("ismessage")) {
														message1 = cNode.getFirstChild().getNodeValue();
													}
													else if (cNodeName.equalsIgnoreCase("Tone")) {
														Tone = cNode.getFirstChild().getNodeValue();
													}
													else if (cNodeName.equalsIgnoreCase("Color")) {
														bgColor = cNode.getFirstChild().getNodeValue();
													}
													else if (cNodeName.equalsIgnoreCase("textColor")) {
														textColor = cNode.getFirstChild().getNodeValue();
													}
												}
												try
												{
													String sessionToken = AppParameters.getSessionToken();
													String currentAlertFlag = alertFlag;
													// message1 defaults to "", so a summary without
													// ismessage fails to parse and, like one with a bad
													// alert type id, is not stored.
													int isMessageValue = Integer.parseInt(message1);
													// an unparsable alert type id skips the message
													Integer.parseInt(alertid);
													// The row is stored as "unread" with the current
													// session token, and messageText fills two of its
													// columns.
													AppParameters.settingsHolder.insertInboxMessage(orderId,
														date,
														priority,
														time,
														sender,
														messageText,
														Status,
														"unread",
														messageText,
														sessionToken,
														currentAlertFlag,
														alertName,
														Tone,
														textColor,
														bgColor,
														isMessageValue);
												}
												catch (Exception e) 
												{
													Logger.logError(logTag, "performGetSelectedMessagesProcess()", logMessageTag, e);
												}	
											}
										} else if (itemName.equalsIgnoreCase("GpsSettings")) {
											msgList = doc.getElementsByTagName("GpsSettings");									

											for (int id = 0; id < msgList.getLength(); id++) {

												Node subTree = msgList.item(id);												
												if (null!=subTree) {
													NodeList valueNode = subTree.getChildNodes();
													String value = "";
													String data = "";
													for (int i = 0; i < valueNode.getLength(); i++) {
														Node cNode = valueNode.item(i);
														String cNodeName = cNode.getNodeName();
														if (cNodeName.equalsIgnoreCase("FromTime")) {
															fromTime = cNode.getFirstChild().getNodeValue();
															AppParameters.logoutUrl = fromTime;
														} else if (cNodeName.equalsIgnoreCase("Totime")) {
															toTime = cNode.getFirstChild().getNodeValue();
															AppParameters.gpsToTime = toTime;
														} else if (cNodeName.equalsIgnoreCase("Sfrequency")) {
															Sfrequency = cNode.getFirstChild().getNodeValue();
															AppParameters.gpsFrequency = Sfrequency;
														} else if (cNodeName.equalsIgnoreCase("Tfrequency")) {
															AppParameters.trackFrequency =cNode.getFirstChild().getNodeValue();
														}else if (cNodeName.equalsIgnoreCase("iscellsite")){
															value = cNode.getFirstChild().getNodeValue();
															if(value.equalsIgnoreCase("GPS")){
																data = "GPS";
																AppParameters.locationSource = data;
															}
															else if(value.equalsIgnoreCase("CELL")){
																data = "CELL";
																AppParameters.locationSource = data;
															}
															else if(value.equalsIgnoreCase("BOTH")){
																data = "BOTH";
																AppParameters.locationSource = data;	
															}
														} else if (cNodeName.equalsIgnoreCase("isGps")) {
															value = cNode.getFirstChild().getNodeValue();
															if (value.equalsIgnoreCase("true")) {
																isGps = 1;	
																AppParameters.pageSize = 1;
															} else {
																isGps = 0;		
																AppParameters.pageSize = 0;
															}
														}else if (cNodeName.equalsIgnoreCase("Nooftry")) {
															AppParameters.gpsTries = cNode.getFirstChild().getNodeValue();
														} else if (cNodeName.equalsIgnoreCase("GpsAccuracy")) {
															AppParameters.gpsAccuracy = cNode.getFirstChild().getNodeValue();
														}else if (cNodeName.equalsIgnoreCase("CellAccuracy")) {
															AppParameters.cellAccuracy = cNode.getFirstChild().getNodeValue();
														}else if (cNodeName.equalsIgnoreCase("CellMinDist")) {
															AppParameters.cellMinDist = cNode.getFirstChild().getNodeValue();
														}
														else if (cNodeName.equalsIgnoreCase("CellMinTime")) {
															AppParameters.cellMinTime = cNode.getFirstChild().getNodeValue();
														}
														else if (cNodeName.equalsIgnoreCase("GpsMinDist")) {
															AppParameters.gpsMinDist = cNode.getFirstChild().getNodeValue();
														}
														else if (cNodeName.equalsIgnoreCase("GpsMinTime")) {
															AppParameters.gpsMinTime = cNode.getFirstChild().getNodeValue();
														}
														else if (cNodeName.equalsIgnoreCase("NumOfTimesGPS")) {
															AppParameters.numOfTimesGps = cNode.getFirstChild().getNodeValue();
														}
														else if (cNodeName.equalsIgnoreCase("DelayBWGPSCell")) {
															AppParameters.delayBetweenGpsCell = cNode.getFirstChild().getNodeValue();
														}
														else if (cNodeName.equalsIgnoreCase("MinBattery")) {
															AppParameters.minBattery = cNode.getFirstChild().getNodeValue();
														}
														else if (cNodeName.equalsIgnoreCase("RestartServiceAfter")) {
															AppParameters.restartServiceAfter = cNode.getFirstChild().getNodeValue();
														}
														else if (cNodeName.equalsIgnoreCase("wsPollTimeInterval")) {
															// server sends seconds, stored as milliseconds
															long time2 = Long.parseLong(cNode.getFirstChild().getNodeValue());
															// Example: 30 becomes 30000 and is saved as "30000";
															// a non-numeric value throws and ends the settings
															// walk.
															time2 = time2 * 1000;
															String wsTimeInt2 = String.valueOf(time2);
															SplashActivity.saveWebServicePollTimeInterval(wsTimeInt2);
														}
														else if (cNodeName.equalsIgnoreCase("NonChargingParams")) {
															// NonChargingParams holds distance, then time,
															// separated by a comma; for example "50,120" gives
															// nonChargingMinDist "50" and nonChargingMinTime
															// "120", while a value without a comma throws on the
															// second index.
															AppParameters.nonChargingMinDist = cNode.getFirstChild().getNodeValue().split(",")[0];
															AppParameters.nonChargingMinTime = cNode.getFirstChild().getNodeValue().split(",")[1];
														}
													}
												}
											}
										}
										else if (itemName.equalsIgnoreCase("ClearData")) {
											// ClearData with the text true, trimmed and in any
											// case, shows the message, logs the user out and sets
											// dataCleared; any other value is ignored.
											String value = childNode.getFirstChild().getNodeValue();
											if(value.trim().equalsIgnoreCase("true")){
												String message2 = "Data cleared by Admininstrator, please re-login.";
												SplashActivity.showMessageAndLogout2(message2);
												AppParameters.dataCleared = true;
											}
										}
									}
								}
							}
							
							// prevFrequency is the Sfrequency stored in column 3 of the current
							// cell settings row, or "0" when no row exists or the read fails.
							String prevFrequency = "0";
							try{	
								Cursor cellCurr = AppParameters.settingsHolder.getCellSettings2();
								if(cellCurr.getCount()!=0){
									cellCurr.moveToFirst();
									prevFrequency = cellCurr.getString(3);	
								}
								cellCurr.close();
							}
							catch (Exception e) {
								e.printStackTrace();
							}
							
							// When the frequency changes, location tracking restarts: the GPS
							// service is stopped and the cell site alarm is rescheduled. Otherwise
							// only the settings row is written.
							if(!prevFrequency.equalsIgnoreCase(Sfrequency)){
								AppParameters.settingsHolder.insertCellSettings(
										toTime,
										fromTime,
										Sfrequency,
										AppParameters.getSessionToken(),
										isGps,
										AppParameters.locationSource);
								SplashActivity.stopGpsService2();
								SplashActivity.scheduleCellSiteAlarm();
							}
							else{
								AppParameters.settingsHolder.insertCellSettings(
										toTime,
										fromTime,
										Sfrequency,
										AppParameters.getSessionToken(),
										isGps,
										AppParameters.locationSource);
							}
							
						} catch (Exception e) {
							Logger.logError(logTag, "performGetSelectedMessagesProcess()", logMessageTag, e);
						}
						// When SchedulerEventService.internetOn is set, pending messages are shown
						// once and the flag is cleared, so the next reply does not show them
						// again.
						if(SchedulerEventService.internetOn){
							Log.e("push", "showmsg called");
							SplashActivity.showMessagesIfAny2();
							SchedulerEventService.internetOn=false;
						}

					}
					catch (Exception e) {
						Logger.logError(logTag, "performGetSelectedMessagesProcess()", logMessageTag, e);
					} 
				}
				// Runs for every non-blank title that did not return early, so alerts stored above
				// are raised at once.
				checkAlerts();
				try
				{
					// Applies outmsgids and outnewstatus for every title; a reply without them
					// throws here and only prints the trace, so the list refresh below still runs.
					String messageIdsString = doc.getElementsByTagName("outmsgids").item(0).getFirstChild().getNodeValue();
					String newMsgStatus = doc.getElementsByTagName("outnewstatus").item(0).getFirstChild().getNodeValue();
					if (messageIdsString != null && !messageIdsString.equalsIgnoreCase("")) {
						if (messageIdsString.contains(",")) {
							String[] ids = messageIdsString.split(",");

							for (int j = 0; j < ids.length; j++) {
								AppParameters.settingsHolder.updateInboxStatus(ids[j], newMsgStatus);
							}
						} else {
							AppParameters.settingsHolder.updateInboxStatus(messageIdsString, newMsgStatus);

						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				// The list reloads only when the app is on top and MessageActivity is open, so it
				// shows the rows just stored.
				if(MainActivity.isAppOnTop())
				{
					if(MessageActivity.activeActivity!=null)
					{
						MessageActivity.loadMessages();
					}
				}
			}
		}  
		catch (DOMException de) {
			Logger.logError(logTag, "performGetSelectedMessagesProcess(), main", logMessageTag, de);
		} catch (Exception e) {
			Logger.logError(logTag, "performGetSelectedMessagesProcess(), main", logMessageTag, e);
		}
	}

	
	/**
	 * Builds, sends and handles the request for eventName on the calling thread. When the GET
	 * fails or returns null, the request is saved as an unread event string "eventName#url" to be
	 * sent later. When it succeeds, the parsed reply goes to the matching handler. isTimerEvent
	 * matters only for a failed sync, where it chooses whether stored events are processed or
	 * pending messages shown.
	 */
	public final void sendRequest(boolean isTimerEvent)
	{
		try {
			Logger.logDebug(logTag, "go()", logMessageTag, "message Process event = " + eventName);
			String requestString = new String();
			try {
				AppParameters.settingsHolder.getUserDetails3();
				String userName = (String) AppParameters.settingsHolder
				.getUserDetails3().get("username");
				String password = (String) AppParameters.settingsHolder
				.getUserDetails3().get("password");
				// The base address and credentials come from the stored user details; the stored
				// password fills the Password parameter of every request except ChangePassword,
				// which sends oldPassword.
				String url = (String) AppParameters.settingsHolder.getUserDetails3().get("transaction_url");
				if (eventName.equalsIgnoreCase("GetSelectedAlertsAndMessages")) {
					Log.e("jttest", "messageprocess, go is called");
					if (lastStatus == null) {
						lastStatus = "0";
					}
					// The GPS queue is built first and its last id read straight after, so
					// sentGpsDataId names the last point in this request and a PROPER reply can
					// remove those points.
					String queuedGpsData = SplashActivity.buildGpsDataQueue();
					sentGpsDataId = SplashActivity.lastGpsDataId;
					String appDiagnostics = SplashActivity.getAppDiagnostics2();
					// appendPath and then appendParam must come first: the first parameter adds
					// '?' and every later one '&'.
					requestString = appendPath("GetSelectedAlertsAndMessages", url);
					requestString = appendParam(requestString, "UserName", userName);
					requestString = appendQueryParam(requestString, "Password", password);
					requestString = appendQueryParam(requestString, "Status", "-1");
					if(message == null)
					{
						message = "";
					}
					
					// newStatus 3 sends the ids given to the status-update constructor; any other
					// value sends the list of last downloaded messages.
					if(newStatus == 3)
					{
						requestString = appendQueryParam(requestString, "MsgIds", msgIds);
					}
					else
					{
						requestString = appendQueryParam(requestString, "MsgIds",SplashActivity.getLastDownloadedMsgList2());
					}
					requestString = appendQueryParam(requestString, "Plang", AppParameters.languageCode);
					requestString = appendQueryParam(requestString, "IMEI",	SplashActivity.getImei());
					// The queued GPS points go under the name held in AppParameters.gpsDataKey; an
					// empty queue is still sent as a parameter.
					requestString = appendQueryParam(requestString, AppParameters.gpsDataKey, queuedGpsData);
					requestString = appendQueryParam(requestString,	"Diagnosticsdata", appDiagnostics);
					requestString = appendQueryParam(requestString,	"NewStatus", String.valueOf(newStatus));
					requestString = appendQueryParam(requestString,	"lastSyncOn", "01/01/1900");
					requestString = appendQueryParam(requestString,	"pageSize", "20");
					requestString = appendQueryParam(requestString,	"pageNo", String.valueOf(pageNo));
					requestString = appendQueryParam(requestString, "ismessage", String.valueOf(isMessage));
					requestString = appendQueryParam(requestString, "updatetimestamp", String.valueOf(System.currentTimeMillis()));
					
					// Direction 1 sends the latest inbox date as the message maximum and the
					// latest message date as the alert maximum, with 01/01/1900 for both minimums.
					// Any other direction sends the earliest stored dates as minimums and
					// 01/01/1900 as both maximums.
					if(syncDirection == 1)//up
					{						
						String dateTimeMessageMax = "01/01/1900";
						String dateTimeAlertMax = AppParameters.settingsHolder.getLatestMessageDate();
						String dateTimeMessageMin = "01/01/1900";
						String dateTimeAlertMin = "01/01/1900";
						dateTimeMessageMax = AppParameters.settingsHolder.getLatestInboxDate();
						
						requestString = appendQueryParam(requestString, "minmessagetimestamp", dateTimeMessageMin);
						requestString = appendQueryParam(requestString, "maxmessagetimestamp", dateTimeMessageMax);
						requestString = appendQueryParam(requestString, "minalerttimestamp", dateTimeAlertMin);
						requestString = appendQueryParam(requestString, "maxalerttimestamp", dateTimeAlertMax);
					}
					else//down
					{
						String dateTimeAlertMin = "01/01/1900";
						String dateTimeMessageMin = AppParameters.settingsHolder.getEarliestInboxDate();
						dateTimeAlertMin = AppParameters.settingsHolder.getEarliestMessageDate();
						
						requestString = appendQueryParam(requestString, "minmessagetimestamp", dateTimeMessageMin);
						requestString = appendQueryParam(requestString, "maxmessagetimestamp", "01/01/1900");
						requestString = appendQueryParam(requestString, "minalerttimestamp", dateTimeAlertMin);
						requestString = appendQueryParam(requestString, "maxalerttimestamp", "01/01/1900");
					}
					
					SplashActivity.appendGpsLog("Firing getSelectedMessages, gps data: "+queuedGpsData);
					if (!queuedGpsData.equalsIgnoreCase(""))
						AppParameters.emptyText = "";
					else
						AppParameters.emptyText = "";
				} else if (eventName.equalsIgnoreCase("SendMessage")) {
						// Time is the current instant in milliseconds since the epoch; the UTC
						// calendar does not change this value, because epoch time has no zone.
						requestString = appendPath("SendMessage", url);
					requestString = appendParam(requestString, "UserName",userName);
					requestString = appendQueryParam(requestString, "Password", password);
					requestString = appendQueryParam(requestString, "Message",messageText);
					Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					long timeInMilliseconds = calendar.getTimeInMillis();
					requestString = appendQueryParam(requestString, "Time",	timeInMilliseconds+"");
					requestString = appendQueryParam(requestString, "Plang", AppParameters.languageCode);
				} else if (eventName.equalsIgnoreCase("GetCustomMsg")) {
					requestString = appendPath("GetCustomMsg", url);
					requestString = appendParam(requestString, "UserName",	userName);
					requestString = appendQueryParam(requestString, "Password", password);
					requestString = appendQueryParam(requestString, "Plang", AppParameters.languageCode);
				} else if (eventName.equalsIgnoreCase("ChangePassword")) {
					requestString = appendPath("ChangePassword", url);
					requestString = appendParam(requestString, "UserName",userName);
					requestString = appendQueryParam(requestString, "Password", oldPassword);
					requestString = appendQueryParam(requestString, "NewPassword", newPassword);
					requestString = appendQueryParam(requestString, "Plang", AppParameters.languageCode);				
				} else if (eventName.equalsIgnoreCase("SendLocation")) {
					requestString = appendPath("SendLocation", url);
					requestString = appendParam(requestString, "UserName",	userName);
					requestString = appendQueryParam(requestString, "Password", password);
					// Each null location value becomes a single space, so its parameter is always
					// present in the request.
					if(latitude==null){
						latitude=" ";
					}
					requestString = appendQueryParam(requestString, "Latitude", latitude);
					if(longitude==null){
						longitude=" ";
					}
					requestString = appendQueryParam(requestString, "Longitude", longitude);

					if(trackTime==null){
						trackTime=" ";
					}
					requestString = appendQueryParam(requestString, "Tracktime", trackTime);
					if(bearing==null){
						bearing=" ";
					}
					requestString = appendQueryParam(requestString, "An", bearing);
					if(altitude==null){
						altitude=" ";
					}
					requestString = appendQueryParam(requestString, "Alt", altitude);
					if(speed==null){
						speed=" ";
					}
					requestString = appendQueryParam(requestString, "Sp", speed);
					if(locationKey==null){
						locationKey=" ";
					}
					requestString = appendQueryParam(requestString, AppParameters.cellKey, locationKey);
					requestString = appendQueryParam(requestString, "Type", eventType);
					requestString = appendQueryParam(requestString, "EventID", ""+eventId);
					requestString = appendQueryParam(requestString, "Plang", AppParameters.languageCode);
				} else if (eventName.equalsIgnoreCase("GetUserDetails")) {
					requestString = appendPath("GetUserDetails", url);
					requestString = appendParam(requestString, "UserName",	userName);
					requestString = appendQueryParam(requestString, "Password", password);
					
					requestString = appendQueryParam(requestString, "Plang", AppParameters.languageCode);			
				}

				// Built before the send so every failure branch can store it; for example
				// "SendMessage#" followed by the full request URL.
				String event = eventName + "#" + requestString;
				// The request is sent now unless all three hold: events are pending,
				// SchedulerEventService reports the network on, and this is a SendMessage; in that
				// case the else branch below stores it as an event.
				if (!SplashActivity.hasPendingEvents()||!SchedulerEventService.isInternetOn()||!eventName.equalsIgnoreCase("SendMessage"))
				{				
					String inputStream;
					try {
						HttpResponse response;
						HttpClientHelper httpHelper = new HttpClientHelper();
						response = HttpClientHelper.httpGet(requestString);
						// A null response is handled like a network failure: dialogs close, a
						// timer-driven sync may trigger follow-up work, and sync and send requests
						// are stored for later.
						if (response == null) {
							if (MainActivity.progressDialog != null && MainActivity.progressDialog.isShowing()) {
								MainActivity.progressDialog.dismiss();
							}
							if (MainActivity.updateProgressDialog != null && MainActivity.updateProgressDialog.isShowing()) {
								MainActivity.updateProgressDialog.dismiss();
							}
							// While AppParameters.messageDownloading is set, no follow-up is
							// started.
							if(AppParameters.messageDownloading)
							{
								
							}
							else
							{
								if(eventName.equalsIgnoreCase("GetSelectedAlertsAndMessages"))
								{
									// Only a timer-driven sync reacts here: with internetOn set,
									// the stored events are processed and the flag cleared;
									// otherwise pending messages are shown.
									if(isTimerEvent) {
										if(SchedulerEventService.internetOn)
										{
											SplashActivity.processQueuedEvents();
											SchedulerEventService.internetOn=false;
										}
										else{
											SplashActivity.showMessagesIfAny2();
										}	
									}											
								}
							}
							
							AppParameters.syncInProgress = true;
							
							if(eventName!=null){
								if(eventName.equalsIgnoreCase("GetSelectedAlertsAndMessages")){
									// settingsHolder is fetched from DatabaseHelper if it has not
									// been set yet, so the event can be stored.
									if (AppParameters.settingsHolder == null) {
										AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());
									}
									AppParameters.settingsHolder.insertEvent(event, "unread", AppParameters.getSessionToken());
								}
							}
							if(eventName!=null){
								if(eventName.equalsIgnoreCase("SendMessage")){
									AppParameters.settingsHolder.insertEvent(event,"unread", AppParameters.getSessionToken());
									// The message is stored rather than sent, and the screen
									// receives the text "Message sent successfully".
									AppParameters.splashScreen.notifySendMessage("Message sent successfully");
								}
							}
							// Returning skips parsing; the finally blocks still close the dialogs
							// and clear url.
							onNoNetwork();
							url = null;
							Runtime.getRuntime().gc();
							return;
						}
						HttpEntity entity = response.getEntity();
						inputStream = EntityUtils.toString(entity);
					} catch (IOException e) {
						// An IOException while sending or reading the body gets the same handling
						// as a null response.
						Log.d("synedor", "^^^^^^^^^102 catch");
						if (MainActivity.progressDialog != null
								&& MainActivity.progressDialog.isShowing()) {
							MainActivity.progressDialog.dismiss();
						}
						Logger.logError(logTag, "go()", "network", e);
						if (MainActivity.updateProgressDialog != null
								&& MainActivity.updateProgressDialog
								.isShowing()) {
							MainActivity.updateProgressDialog.dismiss();
						}
						if(AppParameters.messageDownloading)
						{
							
						}
						else
						{
							if(eventName.equalsIgnoreCase("GetSelectedAlertsAndMessages"))
							{
								if(isTimerEvent) {
									if(SchedulerEventService.internetOn)
									{
										SplashActivity.processQueuedEvents();
										SchedulerEventService.internetOn=false;
									}
									else{
										SplashActivity.showMessagesIfAny2();
									}	
								}											
							}
						}
						
						AppParameters.syncInProgress = true;
						
						if(eventName!=null){
							if(eventName.equalsIgnoreCase("GetSelectedAlertsAndMessages")){
								if (AppParameters.settingsHolder == null) {
									AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());
								}
								AppParameters.settingsHolder.insertEvent(event, "unread", AppParameters.getSessionToken());
							}
						}
						if(eventName!=null){
							if(eventName.equalsIgnoreCase("SendMessage")){
								AppParameters.settingsHolder.insertEvent(event,
										"unread", AppParameters.getSessionToken());
								AppParameters.splashScreen.notifySendMessage("Message sent successfully");
							}
						}
						onNoNetwork();
						url = null;
						Runtime.getRuntime().gc();
						return;
					} catch (Exception e) {
						// Any other exception closes the dialogs and stores every event except
						// GetCustomMsg; SendMessage gets the send notice, and other events show
						// that the network is unavailable.
						if (MainActivity.updateProgressDialog != null && MainActivity.updateProgressDialog.isShowing()) {
							MainActivity.updateProgressDialog.dismiss();
						}
						if (MainActivity.progressDialog != null && MainActivity.progressDialog.isShowing()) {
							MainActivity.progressDialog.dismiss();
						}
						e.printStackTrace();
						Logger.logError(logTag, "go()", logMessageTag, e);
						AppParameters.syncInProgress = true;
						onNoNetwork();
						if (eventName.equalsIgnoreCase("SendMessage")) {
							AppParameters.settingsHolder.insertEvent(event,"unread", AppParameters.getSessionToken());
							AppParameters.splashScreen.notifySendMessage("Message sent successfully");
						}
						else if(!eventName.equalsIgnoreCase("GetCustomMsg")){
							AppParameters.settingsHolder.insertEvent(event, "unread", AppParameters.getSessionToken());
							SplashActivity.showNetworkUnavailableMessage();
						}
						url = null;
						Runtime.getRuntime().gc();
						return;
					} catch (OutOfMemoryError e) {
						// Running out of memory while sending or reading is handled like the catch
						// above instead of ending the process.
						if (MainActivity.updateProgressDialog != null && MainActivity.updateProgressDialog.isShowing()) {
							MainActivity.updateProgressDialog.dismiss();
						}
						if (MainActivity.progressDialog != null && MainActivity.progressDialog.isShowing()) {
							MainActivity.progressDialog.dismiss();
						}
						e.printStackTrace();
						AppParameters.syncInProgress = true;
						onNoNetwork();
						if (eventName.equalsIgnoreCase("SendMessage")) {
							AppParameters.settingsHolder.insertEvent(event,"unread", AppParameters.getSessionToken());
							AppParameters.splashScreen.notifySendMessage("Message sent successfully");
						}
						else if(!eventName.equalsIgnoreCase("GetCustomMsg")){
							AppParameters.settingsHolder.insertEvent(event, "unread", AppParameters.getSessionToken());
							SplashActivity.showNetworkUnavailableMessage();
						}
						url = null;
						Runtime.getRuntime().gc();
						return;
					} finally {
						// Runs on every path, including the early returns above.
						if (MainActivity.updateProgressDialog != null && MainActivity.updateProgressDialog.isShowing()) {
							MainActivity.updateProgressDialog.dismiss();
						}
						if (MainActivity.progressDialog != null && MainActivity.progressDialog.isShowing()) {
							MainActivity.progressDialog.dismiss();
						}
					}

					Document doc = null;
					try {
						DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						// Entity references stay as reference nodes in the tree instead of being
						// replaced by their replacement text.
						factory.setExpandEntityReferences(false);
						DocumentBuilder builder = factory.newDocumentBuilder();
						InputSource inStream = new InputSource();
						// The body is already a String, so it is parsed from a character stream
						// and the parser has no byte encoding to detect.
						inStream.setCharacterStream(new StringReader(inputStream));
						doc = builder.parse(inStream);
					}
					catch (Exception e) {
						// On a parse failure doc stays null, and a SendMessage is stored with a
						// success toast. Execution still continues to the dispatch below, where
						// each handler's own catch logs the failure on the null doc.
						if (MainActivity.updateProgressDialog != null
								&& MainActivity.updateProgressDialog
								.isShowing()) {
							MainActivity.updateProgressDialog.dismiss();
						}
						if (MainActivity.progressDialog != null
								&& MainActivity.progressDialog
								.isShowing()) {
							MainActivity.progressDialog.dismiss();
						}
						AppParameters.syncInProgress = true;
						onNoNetwork();

						if (eventName
								.equalsIgnoreCase("SendMessage")) {
							AppParameters.settingsHolder.insertEvent(event,
									"unread", AppParameters
									.getSessionToken());
							String msg = App.getAppContext().getResources()
							.getString(R.string.success_sending_msg);
							try{
								Toast t = Toast.makeText(App.getAppContext(),
										msg, Toast.LENGTH_LONG);
								t.show();
							}
							catch (Exception e2) {
								Logger.logError(logTag, "sendMessagePerformed()", logMessageTag, e2);
							}
						}
					}finally {
						if (MainActivity.updateProgressDialog != null
								&& MainActivity.updateProgressDialog
								.isShowing()) {
							MainActivity.updateProgressDialog.dismiss();
						}
						if (MainActivity.progressDialog != null && MainActivity.progressDialog.isShowing()) {
							MainActivity.progressDialog.dismiss();
						}
						url = null;
						Runtime.getRuntime().gc();
					}
					// Cleared only after a reply was received, whether or not it parsed.
					AppParameters.syncInProgress = false;

					if(eventName!=null){
						Logger.logDebug(logTag, "go()", logMessageTag, "event = " + eventName);
					}

					// Dispatch by event name; the sync handler is an instance method because it
					// reads sentGpsDataId and alertFlag.
					if (eventName.equalsIgnoreCase("GetSelectedAlertsAndMessages")) {
						handleSelectedMessagesResponse(doc);
					} else if (eventName.equalsIgnoreCase("GetCustomMsg")) {
						handleCustomMessageResponse(doc);
					} else if (eventName.equalsIgnoreCase("SendMessage")) {
						handleSendMessageResponse(doc);
					}else if(eventName.equalsIgnoreCase("SendLocation")){
						try {
							// For SendLocation, a PROPER reply confirms the location on screen,
							// and Info only checks the force-logout flag.
							String title = doc.getElementsByTagName("TITLE").item(0).getFirstChild().getNodeValue();
							if (title != null && !title.trim().equals("")) {
								if (!title.equalsIgnoreCase("ERROR")) {
									if (title.equalsIgnoreCase("Info")) {
										String messageText = AppParameters.hexToString(doc.getElementsByTagName("MSG").item(0).getFirstChild().getNodeValue());
										if(SplashActivity.getCurrentActivityName().equalsIgnoreCase("com.jalvilin.MainActivity")){
											if(!handleForceLogout(messageText, doc))
											{
												
											}
										}
										else
										{
											if(isForceLogout2(doc))
											{
												
											}
										}
									} else if (title.equalsIgnoreCase("PROPER")) {
										SplashActivity.showSentLocation();
									}
								}
							}
						}
						catch (DOMException de) {
							Logger.logError(logTag, "performSendLocationProcess(), main", logMessageTag, de);
						} catch (Exception e) {
							Logger.logError(logTag, "performSendLocationProcess(), main", logMessageTag, e);
						}
					}else if(eventName.equalsIgnoreCase("ChangePassword")){
						try {
							// For ChangePassword, Info shows the server's message on the
							// change-password screen, and PROPER passes newPassword to the splash
							// screen.
							String title = doc.getElementsByTagName("TITLE").item(0).getFirstChild().getNodeValue();
							if (title != null && !title.trim().equals("")) {
								if (!title.equalsIgnoreCase("ERROR")) {
									if (title.equalsIgnoreCase("Info")) {
										String messageText = AppParameters.hexToString(doc.getElementsByTagName("MSG").item(0).getFirstChild().getNodeValue());
										ChangePassword.showAlert(title, messageText);
									}
									if (title.equalsIgnoreCase("PROPER")) {
										String messageText = AppParameters.hexToString(doc.getElementsByTagName("MSG").item(0).getFirstChild().getNodeValue());
										AppParameters.splashScreen.showNewPassword(newPassword);
									}
								}
							}
						}
						catch (DOMException de) {
							Logger.logError(logTag, "performChangePasswordProcess(), main", logMessageTag, de);
						} catch (Exception e) {
							Logger.logError(logTag, "performChangePasswordProcess(), main", logMessageTag, e);
						}
					}else if(eventName.equalsIgnoreCase("GetUserDetails")){
						handleUserDetailsResponse(doc);
					}
				}else{
					// queue the message instead of sending it now
					AppParameters.settingsHolder.insertEvent(event,
							"unread", userName);
					// After storing the event, the dialogs close and the screen receives the same
					// notice as a sent message.
					onNoNetwork();
					AppParameters.splashScreen.notifySendMessage("Message sent successfully");
				}
			} catch (Exception e) {
				// Any failure while building or handling the request is logged and also finishes
				// MainActivity.
				Logger.logError(logTag, "go(), final catch",logMessageTag, e);
				MainActivity.finishActivity();
			} finally {
				// Always runs, clearing url and closing the update dialog whatever happened above.
				url = null;
				Runtime.getRuntime().gc();
				if (MainActivity.updateProgressDialog != null && MainActivity.updateProgressDialog.isShowing()) {
					MainActivity.updateProgressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			// Outermost guard: only the update dialog is closed and the error logged.
			if (MainActivity.updateProgressDialog != null
					&& MainActivity.updateProgressDialog.isShowing()) {
				MainActivity.updateProgressDialog.dismiss();
			}
			Logger.logError(logTag, "go(), main", logMessageTag, e);
		}
	}
	
	
}
