/*
 * Decides on each broadcast whether to register for location updates. It first reloads settings
 * and the active route's stop polygons. If the current clock time falls inside the configured
 * window, it registers a LocationUpdateListener with a provider and interval. These come from the
 * route state, the battery level and the locationSource setting. With a route active it also warns
 * when GPS is off or the battery is low. The listener and timeout task receive this instance, so
 * its public fields are shared with them. isTimeDifferenceSufficient decides whether a new fix is
 * far enough from the last logged one.
 */
package com.jalvilin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.SettingsLoader;
import com.google.android.gms.maps.model.LatLng;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.data.RoutesController;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SchedulerCellSite extends BroadcastReceiver {
	
	/**
	 * Static and shared by all instances, so each broadcast overwrites them. Times are in ms after
	 * scaling; for example, a gpsMinTime of "30" becomes 30000.
	 */
	public static long networkMinTime, networkMinDistance, gpsMinTime, gpsMinDistance;
	public static float minAccuracy, maxAccuracy;
	private Context context;
	public static String logTag = "GPSLoggerService";
	public static boolean isLogging = false, isRunning = false;
	/**
	 * One list of LatLng per stop. polygonLats and polygonLngs hold the same coordinates as
	 * comma-joined strings, one per stop.
	 */
	ArrayList<ArrayList> polygons;
	ArrayList<String> polygonLats;
	ArrayList<String> polygonLngs;
	ArrayList gpsPolygons;
	LocationManager locationManager;
	LocationListener locationListener;
	RoutesController dbHelper;
	/**
	 * Keeps at most seven decimals, so 12.34567891 formats as "12.3456789".
	 */
	final DecimalFormat coordFormat = new DecimalFormat("0.#######");
	private final DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public boolean isCheckedIn = false, isTracking = false;
	public int retryCount = 0;
	public boolean isWaiting = false;
	public String lastMessage = null;
	public boolean isLocked = false;
	public Location lastLocation = null, lastKnownLocation = null;
	public long lastFixTime;
	public String currentProvider;
	public String currentSite;
	public boolean isMoving = false;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates this
	 * receiver; the timeout task is posted there.
	 */
	Handler handler = new Handler();
    Runnable providerTimeoutTask;
    int attempts = 0;
	
	@Override
	public void onReceive(Context context, Intent intent){  
        try {
        	this.context = context;
            dbHelper = RoutesController.getInstance(App.getAppContext());
            // Polygons are reloaded only when a route id is set. Otherwise the fields keep
            // whatever this instance already held.
            if(!CommonUtils.getRouteId().equalsIgnoreCase("")){
            	loadPolygons();
            	loadPolygonStrings();
    		}
				lastFixTime = 0;
				locationListener = new LocationUpdateListener(this);
				locationManager = (LocationManager) App.getAppContext().getSystemService(Context.LOCATION_SERVICE);
				SettingsLoader.setSettingsFromXml();
	    		try {
	    			Log.d("jttest", "startLoggerService 1 b");
					try {
						// Creates the settings holder lazily, because loadCellSettings below needs
						// it.
						if(AppParameters.settingsHolder == null) {
							AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());
						}
						AppParameters.settingsHolder.loadCellSettings();
						
	            		if (AppParameters.trackFrequency == null) {
	            			AppParameters.trackFrequency = "60";
						}
	            		// A null or non-numeric accuracy throws here. The catch at the end then
	            		// skips every location request and GPS warning for this broadcast.
	            		minAccuracy = Float.parseFloat(AppParameters.gpsAccuracy);
						maxAccuracy = Float.parseFloat(AppParameters.cellAccuracy);
						
						Logger.logDebug(logTag, "recursiveGPS()", "gpstest", "starting, inside try");
	            		
			            SimpleDateFormat customFormat = new SimpleDateFormat("hh:mm");


			            String nowTime = "23:59";
			            String morningTime = "00:00";
			            customFormat.parse(nowTime);
			            customFormat.parse(morningTime);
			            // Parses the window ends only to print them; a parse error is logged and
			            // the method continues.
			            try {
			              Date morningTime2=customFormat.parse(AppParameters.gpsToTime);  
			              System.out.println("To: " +morningTime2);
			              Date morningTime1=customFormat.parse(AppParameters.logoutUrl);
			              System.out.println("From: " + morningTime1);
			            } catch (Exception ex) {
			              Logger.logError(logTag, "recursiveGPS", "gpstest", ex);
			            }
			            
			            // Builds the current time as zero-padded 24-hour "HH:mm", for example 9:05
			            // becomes "09:05".
			            Calendar now = Calendar.getInstance();
			            String hoursFromPrefs = new StringBuilder().append(now.get(Calendar.HOUR_OF_DAY)).toString();
			            String minutesFromPrefs = new StringBuilder().append(now.get(Calendar.MINUTE)).toString();
			            
			            hoursFromPrefs = padTwoDigits(hoursFromPrefs);
			            minutesFromPrefs = padTwoDigits(minutesFromPrefs);
			            
			            String nowTimeString = hoursFromPrefs + ":" + minutesFromPrefs;
			            Date timeNow = customFormat.parse(nowTimeString);
			            
			            // The window start comes from logoutUrl and the end from gpsToTime. The
			            // check compares strings, which orders zero-padded times correctly. With
			            // "08:00" to "18:30", "09:05" passes. A window that crosses midnight, such
			            // as "22:00" to "06:00", never passes.
			            String beginTime = AppParameters.logoutUrl;
			            String endTime = AppParameters.gpsToTime;
			            
			            // Location updates are only requested inside the configured time window
			            boolean time= ((beginTime.compareTo(nowTimeString)<=0) && (nowTimeString.compareTo(endTime)<=0) );
			            
			            if(time) {
			            	Log.d("jttest", "startLoggerService 1 a");
							Log.d("jttest", "startLoggerService 1");
	            				try	{
	            					if(AppParameters.pageSize != 0) {
	        	            			try {
	        	            				// Each value is skipped when null or the literal
	        	            				// "null". Second-based settings are multiplied by
	        	            				// 1000.
	        	            				if(AppParameters.cellMinTime != null && !AppParameters.cellMinTime.equalsIgnoreCase("null")) {
	        	            					networkMinTime = (Long.parseLong(AppParameters.cellMinTime)*1000);
	        	            					networkMinTime = 1000;
	        	            				}
	        	            				
	        	            				if(AppParameters.cellMinDist != null && !AppParameters.cellMinDist.equalsIgnoreCase("null")) {
	        	            					networkMinDistance = Long.parseLong(AppParameters.cellMinDist);
	        	            				}
	        	            				
	        	            				if(AppParameters.gpsMinTime != null && !AppParameters.gpsMinTime.equalsIgnoreCase("null")) {
	        	            					gpsMinTime = Long.parseLong(AppParameters.gpsMinTime)*1000;
	        	            				}
	        	            				
	        	            				if(AppParameters.gpsMinDist != null && !AppParameters.gpsMinDist.equalsIgnoreCase("null")) {
	        	            					gpsMinDistance = Long.parseLong(AppParameters.gpsMinDist);
	        	            				}
	        	            			} catch(Exception ex) {
	        	            				// A parse failure is only logged. Values not yet set
	        	            				// keep their previous static values, which are 0 on
	        	            				// first load, and registration still proceeds.
	        	            				try {
	        		        		    		Logger.logError(logTag, "setMinTimeDistance()", "gpstest", ex);
	        	            					Logger.logError(logTag, "setMinTimeDistance (main)", "gpstest", ex);
	        		        		    	} catch (Exception e) {
	        		        		    		e.printStackTrace();	        		        					
	        		        		    	}
	        	            			}
        	            				// An active route with battery at 15 or above forces GPS
        	            				// every 8 s or 10 m, ignoring locationSource.
        	            				if(!CommonUtils.getRouteId().equalsIgnoreCase("") && SplashActivity.getBatteryLevel() >= 15) {
		            						locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 8*1000, 10, locationListener);
		            					}else if(AppParameters.locationSource.equalsIgnoreCase("CELL")) {
			            					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, networkMinTime, networkMinDistance, locationListener);
	            						} else if(AppParameters.locationSource.equalsIgnoreCase("GPS")) {
	    	            					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gpsMinTime, gpsMinDistance, locationListener);
	            						} else if(AppParameters.locationSource.equalsIgnoreCase("BOTH")) {
	    	            					// BOTH prefers GPS when it is enabled, otherwise
	    	            					// network. Only this branch posts LocationTimeoutTask,
	    	            					// which runs 20 s later on the handler.
	    	            					if(locationManager == null) {
	    	            						locationManager = (LocationManager) App.getAppContext().getSystemService(Context.LOCATION_SERVICE);
	    	            					}
	    	            					if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
	    	            						locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gpsMinTime, gpsMinDistance, locationListener);
	    	            					} else {
	    	            						locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, networkMinTime, networkMinDistance, locationListener);
	    	            					}
	    	            					providerTimeoutTask = new LocationTimeoutTask(this);
   	    							  		handler.postDelayed(providerTimeoutTask,20000);
	    		            			} else {
	    	            					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, networkMinTime, networkMinDistance, locationListener);
	    		            			}
            						} 
	            				} catch(Exception e) {
		            				Logger.logError(logTag, "startLoggerService() (main)", "gpstest", e);
		            			}
	    	            }
						// These warnings do not depend on the time window; they run whenever a
						// route is active.
						if(!CommonUtils.getRouteId().equalsIgnoreCase("")) {
							if(!MainActivity.isGpsEnabled()) {
								if(MainActivity.isAppOnTop()) {
									Toast.makeText(App.getAppContext(), "GPS provider disable, Please enable your GPS provider", Toast.LENGTH_LONG).show();
								}else {
									final Vibrator vibe = (Vibrator)  App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
								    // The phone vibrates for 200 ms before the notification is
								    // posted.
								    vibe.vibrate(200);
									try	{
										AppParameters.gpsDisabledNotified = true;
										Context ctx = App.getAppContext();
									    String ns = Context.NOTIFICATION_SERVICE;
									    NotificationManager mNotificationManager = (NotificationManager) App.getAppContext().getSystemService(ns);
									    int icon = R.drawable.app_icon;       
									    CharSequence tickerText = " GPS provider currently disabled." ;              
									    long when = System.currentTimeMillis();
									    Notification notification = new Notification(icon, tickerText, when);  
									    CharSequence contentTitle = "GPS Provider disabled";  
									    CharSequence contentText =  "Please enable your GPS providers.";    
									    // Tapping the notification opens the system location
									    // settings. FLAG_INSISTENT repeats its sound until it is
									    // cancelled or opened. The fixed id 1 makes repeated
									    // broadcasts replace one notification instead of stacking.
									    Intent notificationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
									    PendingIntent contentIntent = PendingIntent.getActivity(App.getAppContext(), 0, notificationIntent, 0);
									    notification.setLatestEventInfo(App.getAppContext(), contentTitle, contentText, contentIntent);
									    notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
									    final int HELLO_ID = 1;										  
									    mNotificationManager.notify(HELLO_ID, notification);
									    AppParameters.gpsDisabledNotified = true;
									} catch(Exception e) {
										e.printStackTrace();
									}	
								}
							}
							// At exactly 15 percent, both the forced GPS request above and this
							// low-battery notice happen.
							if(SplashActivity.getBatteryLevel() <= 15) {
								if(MainActivity.isAppOnTop()) {
									SplashActivity.postNotification("Low Battery" + " -- GPS Activity Suspended");
								} else {
									
									CommonUtils.showLowBatteryNotification();
								}
							}
						}
				} catch(Exception e) {
					SplashActivity.appendGpsLog("Exception in method RecursiveGPS: " + Log.getStackTraceString(e));
					Logger.logError(logTag, "recursiveGPS() (main)", "gpstest", e);
				}
	        } catch(Exception e) {
				Logger.logError(logTag, "recursiveGPS()", "gpstest", e);
			} 
        } catch(Exception e) {
        	Logger.logError("SchedulerCellSite", "onReceive", "gpstest", e);
        }
	}
	
	/**
	 * Left-pads a one-character string with "0", so "7" becomes "07". Longer strings are returned
	 * unchanged.
	 */
	private static String padTwoDigits(String s) {
	    if (s.length() == 1) {
	        s = "0" + s;
	    }
	    return s;
	}
	
	
	/**
	 * Returns true at once when checkTimeDiff is "False", and true when no last location time is
	 * stored. Otherwise it is true only if the elapsed time exceeds the interval or the provider
	 * changed. Any exception leaves the result false.
	 */
	public final boolean isTimeDifferenceSufficient(Location location){
		boolean sufficient = false;
		boolean result = true;
		try	{
			// A null setting triggers a reload from XML before it is read.
			if(AppParameters.checkTimeDiff == null) {
				SettingsLoader.setSettingsFromXml();
			}
			
			if(AppParameters.checkTimeDiff.equalsIgnoreCase("False")) {
				return result;
			}
			GregorianCalendar gcal = new GregorianCalendar();
			if(AppParameters.lastLocationTime != null) {
				String lastLoggedTime = AppParameters.lastLocationTime;
				lastLoggedTime = lastLoggedTime == null ? "0000-00-00 00:00:00" : lastLoggedTime;
				try	{
					Date locationDate = timestampFormat.parse(lastLoggedTime);
					// Moves the current time back by the local UTC offset. At +2 h, offsetFromUtc
					// is -7200 and the calendar moves back two hours, matching a stored UTC
					// timestamp.
					int offsetFromUtc = gcal.getTimeZone().getOffset(System.currentTimeMillis()) / 1000 * -1;
					gcal.add(Calendar.SECOND, offsetFromUtc);
					
					// gpsFrequency applies while charging, nonChargingMinTime otherwise.
					int minTimeSeconds = Integer.parseInt(AppParameters.gpsFrequency);
					if(!AppParameters.isCharging(App.getAppContext())) {
						minTimeSeconds =  Integer.parseInt(AppParameters.nonChargingMinTime);
					}
					
					long timeDiff = gcal.getTime().getTime() - locationDate.getTime();
					// The interval is split across the fixes per period. For example, 60 s and
					// numOfTimesGps 3 give 20000 ms.
					long minInterval = minTimeSeconds * 1000 / Integer.parseInt(AppParameters.numOfTimesGps);
					if((timeDiff > minInterval) || !AppParameters.lastLocationProvider.equalsIgnoreCase(location.getProvider())){
						sufficient = true;
					}
				} catch(Exception e) {
					SplashActivity.appendGpsLog("Exception: in method checkIfTimeDifferenceSufficient: " + Log.getStackTraceString(e));
					e.printStackTrace();
				}
			} else {
				sufficient = true;
			}
		}catch(Exception e){
			Logger.logError(logTag, "checkIfTimeDifferenceSufficient", "gpstest", e);
		}
		return sufficient;
	}
	
	
	/**
	 * Mode 1 fills dbHelper.stopTimes and stopDurations, which are read here as latitude and
	 * longitude lists per stop. The list text "[1.0, 2.0]" loses its brackets and splits into
	 * "1.0" and " 2.0"; parseDouble trims the space. Lists of unequal length throw. The error is
	 * logged, and earlier stops remain in polygons.
	 */
	public final void loadPolygons() {
		try	{
			polygons = new ArrayList();
			gpsPolygons = new ArrayList();
			dbHelper.loadStopDetailsForRoute(CommonUtils.getRouteId(), 1);
			for(int polyCount = 0; polyCount < dbHelper.stopTimes.size(); polyCount++) {
				ArrayList polyLatLng = new ArrayList();
				ArrayList lats = new ArrayList();
				ArrayList lngs = new ArrayList();
					
				lats = (ArrayList)dbHelper.stopTimes.get(polyCount);
				lngs = (ArrayList)dbHelper.stopDurations.get(polyCount);
				String latLines = lats.toString();
				String lngLines = lngs.toString();
				String newlatLines = latLines.replaceAll("\\[", "");
				String newlatLines1 = newlatLines.replaceAll("\\]", "");
				String[] latLines1 = newlatLines1.split(",");
				
				String newlngLines = lngLines.replaceAll("\\[", "");
				String newlngLines1 = newlngLines.replaceAll("\\]", "");
				String[] lngLines1 = newlngLines1.split(",");
				for(int latCount = 0; latCount < latLines1.length; latCount++) { 
					LatLng loc = new LatLng(Double.parseDouble(latLines1[latCount]),Double.parseDouble(lngLines1[latCount]));
					polyLatLng.add(loc);
				}
				polygons.add(polyLatLng);
			}
		}catch(Exception e){
			Logger.logError(SchedulerCellSite.logTag, "getPolygonList()", "gpstest", e);
		}
	}
	
	/**
	 * Mode 0 reloads the same shared dbHelper lists, overwriting what loadPolygons read. Each stop
	 * is kept as its bracket-stripped text, such as "1.0, 2.0", without parsing.
	 */
	public final void loadPolygonStrings() {
		try	{
			polygonLats = new ArrayList();
			polygonLngs = new ArrayList();
			dbHelper.loadStopDetailsForRoute(CommonUtils.getRouteId(), 0);
			for(int polyCount = 0; polyCount < dbHelper.stopTimes.size(); polyCount++) {
				ArrayList lats = new ArrayList();
				ArrayList lngs = new ArrayList();
					
				lats = (ArrayList)dbHelper.stopTimes.get(polyCount);
				lngs = (ArrayList)dbHelper.stopDurations.get(polyCount);
				String latLines = lats.toString();
				String lngLines = lngs.toString();
				String newlatLines = latLines.replaceAll("\\[", "");
				String newlatLines1 = newlatLines.replaceAll("\\]", "");
				
				String newlngLines = lngLines.replaceAll("\\[", "");
				String newlngLines1 = newlngLines.replaceAll("\\]", "");
				
				polygonLats.add(newlatLines1);
				polygonLngs.add(newlngLines1);
			}
		}catch(Exception e){
			Logger.logError(SchedulerCellSite.logTag, "getPolygonList()", "gpstest", e);
		}
	}
	
}
