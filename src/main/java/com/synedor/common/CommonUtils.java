/*
 * Static helpers shared across the app: reverse geocoding, font overriding, UI-thread alerts,
 * network checks, geometry tests on latitude and longitude, date formatting, preference reads and
 * writes, a hex-to-text decoder, a daily log file writer and a low-battery notification. The
 * context-bound helpers all go through App.getAppContext(). Many methods catch their own
 * exceptions and fall back to a default, so callers see an empty string, false or null instead of
 * an error. The only shared state is uiHandler, created lazily on the main looper by
 * showAlertDialog.
 */
package com.synedor.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.google.android.gms.maps.model.LatLng;
import com.prisavia.R;
import com.synedor.views.RoutesList;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils {
	/**
	 * Created on the main looper by showAlertDialog when still null; being public, a caller can
	 * also set it beforehand.
	 */
	public static Handler uiHandler;

	/**
	 * Method to get address based on lat and long
	 * 
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public static String getAddress(double latitude, double longitude) {
		// Stays empty when the geocoder returns null or throws, and also when it returns an empty
		// list, because get(0) then throws into the catch.
		String address = "";
		Geocoder geocoder = new Geocoder(App.getAppContext(), Locale.getDefault());

		try {
			// Asks for at most one result, so only the best match is used.
			List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
			if (list != null) {
				Address addressObj = list.get(0);
				// Building Address
				StringBuilder sb = new StringBuilder("");
				// getMaxAddressLineIndex is inclusive, hence <=; every line gets a trailing
				// newline, so a two-line address ends with a newline too.
				for (int i = 0; i <= addressObj.getMaxAddressLineIndex(); i++) {
					sb.append(addressObj.getAddressLine(i)).append("\n");
				}
				address = sb.toString();
				Log.w("My Current loction address", "" + sb.toString());
			} else {
				Log.w("My Current loction address", "No Address returned!");
				address = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("My Current loction address", "Canont get Address!");
		}
		return address;
	}

	/**
	 * set font to app fonts uniformaly by app
	 * 
	 * @param Context
	 *            context
	 * @param View
	 *            v(parent view)
	 */
	public static void overrideFonts(final Context context, final View v) {
		Typeface font = null;
		try {
			font = Typeface.createFromAsset(App.getAppContext().getAssets(),
					"Roboto-Regular.ttf");
			// Groups recurse into each child; only TextView leaves, including subclasses such as
			// Button, get the font, and other views are left unchanged.
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(context, child);
				}
			} else if (v instanceof TextView) {
				((TextView) v).setTypeface(font);
			} 
		} catch (Exception e) {
			Logger.logError("AppParameter", "overrideFonts", "AppParameter", e);
		}
	}

	// create alert dialog
	public static void showAlertDialog(final String title, final String message) {
		try {
			// A main-looper handler is needed because AlertPopupRunnable inflates and shows views,
			// which must happen on the UI thread; this lets the method be called from any thread.
			if (uiHandler == null) {
				Log.e("jttest", "UIHandler is null");
				uiHandler = new Handler(Looper.getMainLooper());
			}
			uiHandler.post(new AlertPopupRunnable(title, message));
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	/** Checking Internet Availabilty */
	public static final boolean isNetworkAvailable() {
		boolean isWifi = false;
		boolean isMobile = false;
		boolean isNetworkDetected = false;
		try {
			// Set true up front, then cleared unless a connected WIFI or MOBILE entry is found, or
			// on any exception.
			isNetworkDetected = true;
			ConnectivityManager cm = (ConnectivityManager) App.getAppContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only the type names WIFI and MOBILE count, compared case-insensitively; a connected
			// network of any other type still yields false.
			for (NetworkInfo ni : cm.getAllNetworkInfo()) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
					if (ni.isConnected())
						isWifi = true;
				}
				if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
					if (ni.isConnected())
						isMobile = true;
				}
			}
			if (!isWifi && !isMobile)
				isNetworkDetected = false;
		} catch (Exception e) {
			e.printStackTrace();
			isNetworkDetected = false;
		}
		return isNetworkDetected;
	}

	/*
	 * Method to check if two points are closer than the given distance
	 */
	public static boolean isWithinDistance(final double startLatitude, final double startLongitude, 
			final double endLatitude, final double endLongitude, double zone){
		// distanceBetween puts the distance in meters into results[0], so zone is in meters.
		float[] results = new float[2];
		boolean isPointInsideZone = false;
		try {
			Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
			// Strictly less: a point exactly zone meters away counts as outside. If
			// distanceBetween throws, the result stays false.
			if((results[0]) < (zone)){
				isPointInsideZone = true;
				Log.e("jttest", "point inside");
			}else{
				isPointInsideZone = false;
				Log.e("jttest", "point outside");
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return isPointInsideZone;
	}
	
	/*
	 * Method to check if latitude and longitude is inside the polygon
	 */
	public static boolean isPointInPolygon(double latitude, double longitude, final ArrayList polygon) {
		// Ray casting: counts the polygon edges crossed by a ray from the point toward increasing
		// longitude, and an odd count means inside. The list is treated as closed and each element
		// must be a LatLng.
		int intersectCount = 0;
		for (int j = 0; j < polygon.size(); j++) {
			LatLng point = (LatLng) polygon.get(j);
			// Wrapping to index 0 makes the last edge join the final vertex back to the first.
			int nextPoint = j + 1;
			if (nextPoint >= polygon.size()) {
				nextPoint = 0;
			}
			LatLng point1 = (LatLng) polygon.get(nextPoint);
			// order the edge so that its first end has the lower latitude
			double lowLongitude = point.longitude;
			double lowLatitude = point.latitude;
			double highLongitude = point1.longitude;
			double highLatitude = point1.latitude;
			if (lowLatitude > highLatitude) {
				lowLongitude = point1.longitude;
				lowLatitude = point1.latitude;
				highLongitude = point.longitude;
				highLatitude = point.latitude;
			}
			double testLongitude = longitude;
			// If any of the three longitudes is negative, all three shift by 360 together so their
			// order is kept on one scale; e.g. -10 and 5 become 350 and 365.
			if ((longitude < 0) || (lowLongitude < 0) || (highLongitude < 0)) {
				lowLongitude += 360;
				testLongitude = longitude + 360;
				highLongitude += 360;
			}
			
			double testLatitude = latitude;
			// A point level with an edge end is nudged up by 1e-8 so a ray through a shared vertex
			// is not counted for both edges meeting there.
			if ((latitude == lowLatitude) || (latitude == highLatitude))
				testLatitude = latitude + 0.00000001;
			// An eastward ray cannot cross an edge the point is above, below or east of.
			if ((testLatitude > highLatitude || testLatitude < lowLatitude)
					|| (testLongitude > Math.max(lowLongitude, highLongitude))) {
				continue;
			}
			// The point lies west of the whole edge, so the eastward ray must cross it.
			if (testLongitude < Math.min(lowLongitude, highLongitude)) {
				intersectCount++;
			} else {
				// Inside the edge's longitude span: a crossing is counted when the slope from the
				// low end to the point (red) is at least the edge's slope (blue); a zero longitude
				// difference gives infinite slope instead of a division by zero.
				double red = (lowLongitude != testLongitude) ? ((testLatitude - lowLatitude) / (testLongitude - lowLongitude))
						: Double.POSITIVE_INFINITY;
				double blue = (lowLongitude != highLongitude) ? ((highLatitude - lowLatitude) / (highLongitude - lowLongitude))
						: Double.POSITIVE_INFINITY;
				if (red >= blue) {
					intersectCount++;
				}
			}
		}
			
		// Odd means inside; e.g. an eastward ray from inside a square crosses exactly one edge.
		if ((intersectCount % 2) == 1)
			return true;
		else
			return false;
	}

	/**
	 * Reads the text as yyyy-MM-dd HH:mm:ss in UTC, then writes the same instant as MM/dd/yyyy
	 * hh:mm a in the device's default zone, on a 12-hour clock with an AM/PM marker.
	 */
	public static String formatUtcDate(String date) {
		SimpleDateFormat formater = null;
		Date parsed = null;
		formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Without the UTC zone the input would be read as device-local time and the shown time
		// would be off by the zone offset.
		formater.setTimeZone(TimeZone.getTimeZone("UTC"));

		try { // Format Input
			parsed = formater.parse(date);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		formater = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
		formater.setTimeZone(TimeZone.getDefault());
		return formater.format(parsed);
	}

	public static boolean isMobileConnected() {
		boolean status = false;
		try {
			ConnectivityManager connManager = (ConnectivityManager) App.getAppContext().getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
			// Mobile counts only when some network is active and connected; the mobile entry
			// itself may then be only connecting. Any exception, such as a missing network entry,
			// leaves false.
			if ((activeNetInfo != null) && activeNetInfo.isConnected()) {
				NetworkInfo mobileNetInfo = connManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				status = mobileNetInfo.isConnectedOrConnecting();
			} else {
				Log.d("NETWORK_STATUS", "WIFI_MOBILE_IS_NOT_THERE");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	public static boolean isWifiConnected() {
		boolean status = false;
		try {
			ConnectivityManager connManager = (ConnectivityManager) App.getAppContext().getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
			// Same checks as isMobileConnected, except that here mobileNetInfo holds the Wi-Fi
			// entry.
			if ((activeNetInfo != null) && activeNetInfo.isConnected()) {
				NetworkInfo mobileNetInfo = connManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				status = mobileNetInfo.isConnectedOrConnecting();
			} else {
				Log.d("NETWORK_STATUS", "WIFI_MOBILE_IS_NOT_THERE");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	public static String getNetworkType() {
		String m_NetworkType = "";
		ConnectivityManager m_ConnectivityManager = (ConnectivityManager) App.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo m_Wifi = m_ConnectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo m_MobileNetwork = m_ConnectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Any state other than connected Wi-Fi, including no connection at all, reports
		// mobileNetwork.
		if (m_Wifi.isConnected()) {
			m_NetworkType = "WIFI";
		} else {
			m_NetworkType = "mobileNetwork";
		}
		return m_NetworkType;
	}

	public static String formatDate(long time, String format) {
		String moviDate = "";
		// time is epoch milliseconds; the pattern is formatted in the device's default zone and
		// locale.
		SimpleDateFormat outputFormat = new SimpleDateFormat(format);
		moviDate = outputFormat.format(new Date(time));
		return moviDate;
	}

	public static boolean isValidEmail(String p_Email) {
		// Accepts a local part of word characters, dots and hyphens, one or more dot-ended domain
		// labels, then a final label of two or more letters, in any case; e.g. text with no dot
		// after the @ fails.
		boolean isValid = false;
		String m_Text = p_Email;
		// Set the email pattern string
		Pattern p = Pattern.compile(
				"^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$",
				Pattern.CASE_INSENSITIVE);
		// Match the given string with the pattern
		Matcher m = p.matcher(m_Text);
		// check whether match is found
		boolean matchFound = m.matches();
		if (matchFound)
			isValid = true;
		else
			isValid = false;
		return isValid;
	}

	public static String getWebServiceStr() {
		// Each preference getter reads a file and key of the same name and returns the default
		// when unset, here "0".
		return App.getAppContext().getSharedPreferences("WebServiceStr",
				App.getAppContext().MODE_PRIVATE).getString("WebServiceStr", "0");
	}

	public static String getOrderBy() {
		// Defaults to latest_first when nothing is stored.
		return App.getAppContext().getSharedPreferences("orderBy",
				App.getAppContext().MODE_PRIVATE).getString("orderBy",
						"latest_first");
	}

	public static String hexToString(String p_RawHexStr) {
		// Decodes groups of four hex digits, each the code of one character; e.g. "00410042" gives
		// two characters with codes 0x41 and 0x42. Null or blank input returns an empty string.
		String m_HexStr = "", m_OutPutStr = "";
		String[] m_SubStringArray;
		char[] ch;
		int n = 0;
		try {
			if (p_RawHexStr == null)
				p_RawHexStr = "";
			if (p_RawHexStr.trim().equalsIgnoreCase(""))
				return m_OutPutStr;
			m_SubStringArray = new String[p_RawHexStr.length() / 4];
			ch = new char[p_RawHexStr.length() / 4];
			boolean m_ChckEnding = false;
			String m_TempHexStr = p_RawHexStr.trim();
			do {
				if (m_TempHexStr.equals(""))
					break;
				// A last group shorter than four characters, or a non-hex digit, throws; the catch
				// then returns the characters decoded so far.
				m_HexStr = m_TempHexStr.substring(0, 4);
				m_SubStringArray[n] = m_HexStr;
				ch[n] = (char) Integer.parseInt(m_SubStringArray[n], 16);
				m_OutPutStr = m_OutPutStr + ch[n];
				// Stops after the final group of four or fewer characters; otherwise drops the
				// group just read and continues.
				if (m_TempHexStr.equals("") || m_TempHexStr.length() <= 4)
					m_ChckEnding = true;
				else
					m_TempHexStr = m_TempHexStr.substring(4);
				n++;
			} while (!m_ChckEnding);
		} catch (Exception e) {
		}
		return m_OutPutStr;
	}

	/**
	 * Because ACTION_BATTERY_CHANGED is a sticky broadcast, the receiver gets the current battery
	 * state right after registering and then unregisters itself. The returned string is always
	 * empty.
	 */
	public static String startBatteryMonitor() {

		BatteryReceiver batteryReceiver = new BatteryReceiver();

		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		App.getAppContext().registerReceiver(batteryReceiver, intentFilter);
		return "";
	}

	public static String getCurrency() {
		// Defaults to "$" when no currency is stored.
		return App.getAppContext()
				.getSharedPreferences("Currency", App.getAppContext().MODE_PRIVATE)
				.getString("Currency", "$");
	}

	/** Adding Log to file **/
	public static void writeLog(String p_Message) {
		// Appends the message, prefixed with the current Date's toString and a hyphen and followed
		// by a blank line, to one file per day named MM-dd-yyyy.txt under
		// Android/data/<package>/files/log on external storage.
		try {
			DateFormat m_DateFormat = new SimpleDateFormat("MM-dd-yyyy");
			Calendar m_CalendarCurrentDate = Calendar.getInstance();
			String m_S_Date = m_DateFormat.format(m_CalendarCurrentDate.getTime());

			File m_LogDirectory = new File(
					Environment.getExternalStorageDirectory(), "/Android/data/"
							+ App.getAppContext().getPackageName() + "/files/log");
			if (!m_LogDirectory.exists()) {
				// mkdirs also creates any missing parent directories.
				m_LogDirectory.mkdirs();
			}
			File m_LogFile = new File(m_LogDirectory + "/" + m_S_Date + ".txt");
			if (!m_LogFile.exists()) {
				try {
					m_LogFile.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			try {
				// BufferedWriter for performance, true to set append to file
				// flag
				BufferedWriter m_BufferedWritter = new BufferedWriter(
						new FileWriter(m_LogFile, true));
				m_BufferedWritter.append(new Date().toString() + "-"
						+ p_Message);
				m_BufferedWritter.newLine();
				m_BufferedWritter.newLine();
				m_BufferedWritter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; returns
	 * null when the asset cannot be opened or read.
	 */
	public static String loadInputJson() {
		String json = null;
		try {
			InputStream is = App.getAppContext().getAssets()
					.open("androidInputParameterJson.txt");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	/** Low Battery Notification "Will stop GPS" **/
	public static void showLowBatteryNotification() {
		// Posts under a fixed id, so a repeat replaces the earlier notification instead of
		// stacking. Tapping it opens RoutesList in a new task if needed, reusing it when on top
		// and clearing activities above it.
		try {
			AppParameters.notificationManager = (NotificationManager) App.getAppContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			CharSequence tickerText = App.getAppContext().getResources()
					.getString(R.string.app_name);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.app_icon,
					tickerText, when);
			Context context = App.getAppContext();
			CharSequence contentTitle = App.getAppContext().getResources()
					.getString(R.string.app_name);
			CharSequence contentText = "Low Battery -- GPS Activity Suspended";
			Intent notificationIntent = new Intent(App.getAppContext(),
					RoutesList.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(
					App.getAppContext(), 0, notificationIntent, 0);
			notification.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent);
			AppParameters.notificationManager.notify(7, notification);
			long[] vibratePatternArray = { 0, 100, 200, 300 };
			notification.vibrate = vibratePatternArray;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
		} catch (Exception e) {
			Logger.logError("CommonUtilities",
					"writeNotificationOnNotificationBar()", "CommonUtilities", e);
		}
	}

	public static String getLocationDetail(String key) {
		String retVal = "";
		SharedPreferences prefs = App.getAppContext().getSharedPreferences(
				"locationDetails", App.getAppContext().MODE_PRIVATE);
		// Only the seven listed keys are looked up, case-insensitively, in the locationDetails
		// preferences; any other key, or an unset value, gives an empty string. A null key throws
		// here.
		if (key.equalsIgnoreCase("latitude"))
			retVal = prefs.getString("latitude", "");
		else if (key.equalsIgnoreCase("longitude"))
			retVal = prefs.getString("longitude", "");
		else if (key.equalsIgnoreCase("altitude"))
			retVal = prefs.getString("altitude", "");
		else if (key.equalsIgnoreCase("speed"))
			retVal = prefs.getString("speed", "");
		else if (key.equalsIgnoreCase("gpsType"))
			retVal = prefs.getString("gpsType", "");
		else if (key.equalsIgnoreCase("angle"))
			retVal = prefs.getString("angle", "");
		else if (key.equalsIgnoreCase("trackTime"))
			retVal = prefs.getString("trackTime", "");
		return retVal;
	}

	public static String getRouteId() {
		// Pairs with saveRouteId: both use the RouteID file and key, and the value is empty until
		// one is saved.
		return App.getAppContext()
				.getSharedPreferences("RouteID", App.getAppContext().MODE_PRIVATE)
				.getString("RouteID", "");
	}

	public static void saveRouteId(String routId) {
		try {
			SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences(
					"RouteID", App.getAppContext().MODE_PRIVATE).edit();
			editor.putString("RouteID", routId);
			// commit writes to disk on the calling thread before returning.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
