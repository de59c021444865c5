/*
 * Runs location logging as an Android service. onCreate loads route polygons and settings, sets
 * default intervals, registers BatteryLevelReceiver and calls startLoggerService2. That method
 * reloads settings and, when the current time lies inside the configured window, requests location
 * updates from a provider chosen by locationSource, route and battery level; it then starts a
 * GpsPollTimer. The timer calls removeLocationUpdates on each tick after maxTicksBeforeRemove and
 * calls startLoggerService2 again when it finishes, so the cycle repeats until onDestroy cancels
 * it. Much of the state is in static fields shared with AppParameters, SplashActivity and the
 * timer.
 */
package com.jalvilin.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.jalvilin.MainActivity;
import com.jalvilin.SplashActivity;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.SettingsLoader;
import com.google.android.gms.maps.model.LatLng;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.data.RoutesController;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class GPSLoggerService extends Service { 
    /* Tag identifying this service in the log */
    public static String logTag = "GPSLoggerService";
	
	LocationManager locationManager;
    LocationListener locationListener;
    /**
     * Static, so onDestroy cancels whichever timer the latest startLoggerService2 call started.
     */
    public static CountDownTimer pollTimer;

    public boolean running = false;
    public boolean gpsEnabled = false;
    /**
     * Counts timer ticks in the current cycle. GpsPollTimer increments it on each tick and resets
     * it to 0 on finish.
     */
    public int tickCount = 0;
    int retryCount = 0;
    
    /**
     * Milliseconds since the epoch, set to 0 in onCreate. While it is 0, the elapsed time far
     * exceeds the bound in removeLocationUpdates, so nothing is removed.
     */
    public long lastUpdateTime;

    public boolean loggingStarted = false;
    public String lastCoordinates, lastTimestamp = null;
    public String lastStatus = null;
    public boolean locationChanged = false;

    public Location lastLocation = null;
    public Location previousLocation = null;
    /**
     * Set from cellMinTime and gpsMinTime in seconds times 1000, and from the distance settings as
     * given. Being static, they keep their last values across cycles and across service instances.
     */
    public static long networkMinTimeMs;
	public static long networkMinDistance;
	public static long gpsMinTimeMs;
	public static long gpsMinDistance;

    /**
     * Parsed from gpsAccuracy and cellAccuracy on every startLoggerService2 call.
     */
    public static float minAccuracyMeters;
    public static float maxAccuracyMeters;
    /**
     * Tick count from which each GpsPollTimer tick removes location updates. It is 50 after
     * onCreate, then taken from trackFrequency.
     */
    public int maxTicksBeforeRemove;
    public static boolean showStopToast;
    public static boolean enabled = false, verbose = false;
    /**
     * Written by BatteryLevelReceiver from the raw level extra of each battery broadcast.
     */
    public static int batteryLevel;
    public boolean stopAtNight = false;
    /**
     * Tick period of GpsPollTimer in ms, so tickCount grows by one per second.
     */
    public int updateIntervalMs = 1000;
    public static int maxRetries;
    /**
     * Length of one polling cycle in seconds. It is 60 after onCreate, then set from gpsFrequency,
     * from nonChargingMinTime or to 5, as startLoggerService2 decides.
     */
    public static int intervalSeconds;
    final DecimalFormat decimalFormat = new DecimalFormat("0.#######");
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static NotificationManager notificationManager;
    
    /* Declare the service notification variables */
    @SuppressWarnings("unchecked")
    private static final Class[] startForegroundParamTypes = { int.class, Notification.class };

    
    /**
     * Looked up by reflection in onCreate. If getMethod throws, the rest of onCreate is skipped,
     * including registering the battery receiver and starting logging.
     */
    private Method startForegroundMethod;
    private Object[] startForegroundArgs = new Object[2];
    
    int retryAttempts = 0;
	RoutesController routesController;
    /**
     * Created once per service instance and returned by every onBind call.
     */
    private final IBinder binder = new LocalBinder(this);
    
    /**
     * loadPolygonLatLngs fills this with one List<LatLng> per stop. loadPolygonStrings fills the
     * two string lists below, one latitude string and one longitude string per stop.
     */
    ArrayList polygonLatLngLists;
	ArrayList polygonCoordLists;
	ArrayList  polygonLatStrings;
	ArrayList polygonLngStrings;
	   
    /**
     * Registered in onCreate and unregistered in onDestroy, so batteryLevel tracks battery
     * broadcasts while the service runs.
     */
    private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);
    
    /**
     * Left-pads a one-character string with a zero, e.g. "7" becomes "07", so times compare as
     * "HH:mm" strings. Strings of any other length pass through unchanged.
     */
    private static String padTwoDigits(String s) {
		if (s.length() == 1) {
			return "0" + s;
		}
		return s;
	}
	
	/**
	 * Runs one cycle of the logging loop and is called from onCreate and from
	 * GpsPollTimer.onFinish. locationManager and locationListener must already be set, because
	 * most provider branches use them without a null check.
	 */
	public final void startLoggerService2() {
		try {
			Log.d("jttest", "startLoggerService 1 b");
			try {
				// Creates the settings holder only when no other component has set it yet.
				if(AppParameters.settingsHolder == null) {
					AppParameters.settingsHolder = DatabaseHelper.getInstance(GPSLoggerService.this);
				}
				AppParameters.settingsHolder.loadCellSettings();
				// A null trackFrequency defaults to "60", which later becomes
				// maxTicksBeforeRemove.
				if(AppParameters.trackFrequency == null){
					AppParameters.trackFrequency = "60";
				}
				// A null or non-numeric accuracy throws here. The inner catch then ends this cycle
				// without starting a new timer.
				minAccuracyMeters = Float.parseFloat(AppParameters.gpsAccuracy);
				maxAccuracyMeters = Float.parseFloat(AppParameters.cellAccuracy);
				Logger.logDebug(logTag, "recursiveGPS()", "gpstest1", "starting, inside try");
				
		        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
		        sdf.parse("23:59");
		        sdf.parse("00:00");

		        try {
		        	Date endDate = sdf.parse(AppParameters.gpsToTime);
		        	System.out.println("To: " + endDate);
		        	Date startDate = sdf.parse(AppParameters.logoutUrl);
		        	System.out.println("From: " + startDate);
		        } catch(Exception e) {
		        	Logger.logError(logTag, "recursiveGPS", "gpstest1", e);
		        }

		        Calendar cal = Calendar.getInstance();

		        // Builds the current time as "HH:mm" in 24-hour form, e.g. 9:05 becomes "09:05",
		        // so it compares with the window limits as text.
		        String hours = cal.get(Calendar.HOUR_OF_DAY) + "";
		        String minutes =cal.get(Calendar.MINUTE) + "";
		        //Make the time format double digit 
				hours = padTwoDigits(hours);
				minutes = padTwoDigits(minutes);
				String currentTime = hours + ":" +minutes;
				sdf.parse(currentTime);
				String upperLimit = AppParameters.logoutUrl;
				String lowerLimit = AppParameters.gpsToTime;
				// Compared as strings: true when logoutUrl <= now <= mailAddress, e.g. "08:00" <=
				// "09:05" <= "18:00". A window crossing midnight never matches, and null limits
				// never match.
				boolean inBetween = upperLimit != null && lowerLimit != null
					   && (upperLimit.compareTo(currentTime) <= 0) 
			           && (currentTime.compareTo(lowerLimit) <= 0);
				if(inBetween) {
					Log.d("jttest","startLoggerService 1 a");
					Log.d("jttest","startLoggerService 1");
					try{
						// Location updates are requested only when pageSize is nonzero.
						if(AppParameters.pageSize != 0) {
							try {
								// Each setting is applied only when present and not the literal
								// "null"; otherwise the previous static value stays. Times are in
								// seconds, e.g. "30" gives 30000 ms.
								if(AppParameters.cellMinTime != null && !AppParameters.cellMinTime.equalsIgnoreCase("null"))
									networkMinTimeMs = Long.parseLong(AppParameters.cellMinTime)*1000;
								if(AppParameters.cellMinDist != null && !AppParameters.cellMinDist.equalsIgnoreCase("null"))
									networkMinDistance = Long.parseLong(AppParameters.cellMinDist);
								//Minimum time for gps in Millisec
								if(AppParameters.gpsMinTime != null && !AppParameters.gpsMinTime.equalsIgnoreCase("null"))
									gpsMinTimeMs = Long.parseLong(AppParameters.gpsMinTime)*1000;
								//Minimum distance for gps in meter
								if(AppParameters.gpsMinDist != null && !AppParameters.gpsMinDist.equalsIgnoreCase("null"))
									gpsMinDistance = Long.parseLong(AppParameters.gpsMinDist);
							} catch (Exception e) {
								// A parse failure skips only the remaining settings. The provider
								// request below still runs with the older values.
								try {
									Logger.logError(logTag, "setMinTimeDistance()", "gpstest1", e);
									Logger.logError(logTag, "setMinTimeDistance (main)", "gpstest1", e);
									
									// The error toast is shown only when expired is set.
									if(AppParameters.expired) {
										Toast.makeText(getApplicationContext(), "setMinTimeDistance()"+e.toString(), Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e2) {
									e2.printStackTrace();
								}
							}
							
							// Without a route, or below 15% battery, the provider follows locationSource;
							// with a route and enough battery GPS is always used.
							if(CommonUtils.getRouteId().equalsIgnoreCase("") || SplashActivity.getBatteryLevel() < 15.0f) {
								if(AppParameters.locationSource.equalsIgnoreCase("CELL")) {
									locationManager.requestLocationUpdates(
											LocationManager.NETWORK_PROVIDER, networkMinTimeMs, networkMinDistance, locationListener);
								}else if(AppParameters.locationSource.equalsIgnoreCase("GPS")) {
									locationManager.requestLocationUpdates(
											LocationManager.GPS_PROVIDER, gpsMinTimeMs, gpsMinDistance, locationListener);
								}else if(AppParameters.locationSource.equalsIgnoreCase("BOTH")) {
									// Only this branch creates a LocationManager if none exists.
									// BOTH prefers the network provider, then GPS, and falls back
									// to network when neither is enabled.
									if(locationManager == null) locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
									boolean isGpsProviderEanbled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
									boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
									if(isNetworkProviderEnabled){
										locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, networkMinTimeMs, networkMinDistance, locationListener);
									} else {
										if(isGpsProviderEanbled){
											locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gpsMinTimeMs, gpsMinDistance, locationListener);
										} else {
											locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, networkMinTimeMs, networkMinDistance, locationListener);
										}
									}
								}else{
									// Any other locationSource value uses the network provider.
									locationManager.requestLocationUpdates(
											LocationManager.NETWORK_PROVIDER, networkMinTimeMs, networkMinDistance, locationListener);
								}
							}
							else {
								locationManager.requestLocationUpdates(
										LocationManager.GPS_PROVIDER, gpsMinTimeMs, gpsMinDistance, locationListener);
							}
						}
					} catch (Exception e) {
						Logger.logError(logTag, "startLoggerService() (main)", "gpstest1", e);
					}
				}
			
				// An empty gpsFrequency keeps the previous interval, 60 seconds after onCreate.
				if(!AppParameters.gpsFrequency.equalsIgnoreCase("")) {
					intervalSeconds = Integer.parseInt(AppParameters.gpsFrequency);
					SplashActivity.appendGpsLog("Time interval / GPS Frequency: "+intervalSeconds);
				}
				if(!AppParameters.trackFrequency.equalsIgnoreCase("")) {
					// The same tick limit holds for every later cycle until trackFrequency
					// changes.
					maxTicksBeforeRemove = Integer.parseInt(AppParameters.trackFrequency);
				}
				// On battery, the longer of nonChargingMinTime and gpsFrequency becomes the interval.
				if(!AppParameters.isCharging(this)){
					// E.g. nonChargingMinTime 300 and gpsFrequency 60 give a 300-second cycle. If
					// gpsFrequency is the larger one, it is kept.
					if(!AppParameters.gpsFrequency.equalsIgnoreCase("")
							&& Integer.parseInt(AppParameters.nonChargingMinTime) > Integer.parseInt(AppParameters.gpsFrequency)) {
						intervalSeconds = Integer.parseInt(AppParameters.nonChargingMinTime);
					}
				}
				// With an active route and GPS off, a toast warns if the app is on top; otherwise
				// the device vibrates and a notification is posted. A battery level above 15 then
				// shortens the cycle to 5 seconds, overriding the values chosen above.
				if(!CommonUtils.getRouteId().equalsIgnoreCase("")) {
					if(!MainActivity.isGpsEnabled()) {
						if(MainActivity.isAppOnTop()) {
							Toast.makeText(App.getAppContext(),"GPS provider disable, Please enable your GPS provider",Toast.LENGTH_LONG).show();
						} else {
								 Vibrator vibrate = (Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
								 vibrate.vibrate(200);
								try{
		
									AppParameters.gpsDisabledNotified = true;
		
									// this is the intent the notification shows
									NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
									int icon = R.drawable.app_icon;                // icon from resources
									CharSequence tickerText = " GPS provider currently disabled.";              // ticker-text
									long when = System.currentTimeMillis();         // notification time
									Context context = getApplicationContext();      // application Context
									CharSequence contentTitle = "GPS Provider disabled";  // expanded message title
									CharSequence contentText = "Please enable your GPS providers.";      // expanded message text
		
									// opens the location source settings when the notification is selected
									Intent notificationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);  
									PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		
									final Notification notification = new Notification(icon, tickerText, when);
									notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		          
									// Cancel on selection and repeat the alert until acknowledged
									notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
		
									// Id 1 makes each new GPS notice replace the previous one
									// instead of stacking.
									notificationManager.notify(1, notification);
									
									AppParameters.gpsDisabledNotified = true;
								}catch (Exception e) {
									e.printStackTrace();
								}
							}
					}
					
					// At 15 or below, only a low-battery notice is posted and the interval chosen
					// above is kept.
					if(SplashActivity.getBatteryLevel() <= 15.0f){
						if(MainActivity.isAppOnTop()) {
							SplashActivity.postNotification("Low Battery -- GPS Activity Suspended");
						}else{
							CommonUtils.showLowBatteryNotification();
						}
					}else {
						// E.g. gpsFrequency 60 is replaced by 5. With the default trackFrequency
						// of 60, the tick limit is then never reached, so updates are not removed
						// in this cycle.
						intervalSeconds = 5;
					}
				}
				// Starts the next cycle: intervalSeconds*1000 ms split into updateIntervalMs
				// ticks, e.g. 60 s gives about 60 one-second ticks, and onFinish calls this method
				// again. Any exception above skips this line, which ends the loop.
				pollTimer = new GpsPollTimer(this, intervalSeconds * 1000, updateIntervalMs).start();
			} catch (Exception e) {
				SplashActivity.appendGpsLog("Exception in method RecursiveGPS: "+Log.getStackTraceString(e));
				Logger.logError(logTag, "recursiveGPS() (main)", "gpstest1", e);
			}
		} catch (Exception e) {
			Logger.logError(logTag, "recursiveGPS()", "gpstest1", e);
		}
	}
	
	/**
	 * Returns true when checkTimeDiff is "False" or when no lastLocationTime is stored. Otherwise
	 * it returns true when enough time has passed since the last stored fix or the provider has
	 * changed. Any exception gives false.
	 */
	public final boolean isTimeDifferenceSufficient(Location currentLocation) {
		boolean sufficient = false;
        try {
        	// Loads settings from XML if checkTimeDiff is not set yet. If it is still null
        	// afterwards, the next line throws and the method returns false.
        	if(AppParameters.checkTimeDiff == null) {
        		SettingsLoader.setSettingsFromXml();
        	}
        	if(AppParameters.checkTimeDiff.equalsIgnoreCase("False") ) {
        		return true;
        	}
        	// The current time is shifted back by the zone offset so it compares with
        	// lastLocationTime as UTC, e.g. at UTC+2 7200 seconds are subtracted.
        	GregorianCalendar gpsTime = new GregorianCalendar();
        	if(AppParameters.lastLocationTime != null) {
        		//Get the time of last transmission
        		String lastdateTime = AppParameters.lastLocationTime;
        		String dateStart = lastdateTime;
        		if(lastdateTime == null) {
        			dateStart = "0000-00-00 00:00:00";
        		}
        		try {
        			// lastLocationTime must match "yyyy-MM-dd HH:mm:ss"; a parse error is caught
        			// and the result stays false.
        			Date database_lastDateTime = dateFormat.parse(dateStart);

        			// Shift the current time to UTC
        		    int offsetFromUtc = gpsTime.getTimeZone().getOffset(System.currentTimeMillis()) / 1000;
        		    gpsTime.add(Calendar.SECOND, offsetFromUtc*-1);
        		    
        			//Get the interval period from settings
        		    int chargingInterval = Integer.parseInt(AppParameters.gpsFrequency);
        		    // On battery, nonChargingMinTime is used as the interval instead of
        		    // gpsFrequency.
        		    int add_Interval = !AppParameters.isCharging(this)
        		    		? Integer.parseInt(AppParameters.nonChargingMinTime) : chargingInterval;
        			
        			// The threshold in ms is interval*1000/numOfTimesGps, e.g. 60 s and numOfTimesGps 2 give
        			// 30000 ms; a numOfTimesGps of 0 throws and returns false.
        			if(gpsTime.getTime().getTime() - database_lastDateTime.getTime()
        					> add_Interval*1000/Integer.parseInt(AppParameters.numOfTimesGps)
        					|| !AppParameters.lastLocationProvider.equalsIgnoreCase(currentLocation.getProvider())) {
        				sufficient = true;
        			}
        		} catch (Exception e) {
        			SplashActivity.appendGpsLog("Exception: in method checkIfTimeDifferenceSufficient: "+Log.getStackTraceString(e));
        			e.printStackTrace();
        		}
        	} else {
        		sufficient = true;
        	}
        } catch (Exception e) {
			Logger.logError(logTag, "checkIfTimeDifferenceSufficient", "gpstest1", e);
		}
		return sufficient;
        
    }
	
	/**
	 * Removes updates only if the last update is within twice gpsFrequency; e.g. gpsFrequency 60
	 * gives a 120000 ms bound. A missing listener or manager is created before the call.
	 */
	public final void removeLocationUpdates() {
        try {
        	if((System.currentTimeMillis()
                    - lastUpdateTime) <= Integer.parseInt(AppParameters.gpsFrequency)*1000*2){
	        	if(locationListener == null){
	        		locationListener = new GpsLocationListener(this);
	        	}
	            if(locationManager == null){
	             locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	            }
	            locationManager.removeUpdates(locationListener);
            }
        } catch (Exception e) {
        	SplashActivity.appendGpsLog("Exception when removing gps updates: "+e.getMessage());
        	Logger.logError(logTag, "removeUpdates()", "gpstest1", e);
        }
        
    }
	
	/**
	 * Builds one polygon per stop from routesController. Entry j of stopTimes holds latitudes and
	 * entry j of stopDurations holds longitudes, paired by index.
	 */
	public final void loadPolygonLatLngs() {
		try {
			ArrayList stopTimesNew;
			ArrayList stopDurationsNew;
			String[] listItemLatStart;
			String[] listItemLngStart;
			polygonLatLngLists = new ArrayList<List<LatLng>>();
			polygonCoordLists = new ArrayList<List<String>>();
			routesController.loadStopDetailsForRoute(CommonUtils.getRouteId(), 1);
			for (int j = 0; j < routesController.stopTimes.size(); j++) {
				List<LatLng> polygon = new ArrayList<LatLng>();
				stopTimesNew = new ArrayList();
				stopDurationsNew = new ArrayList();
				stopTimesNew = (ArrayList) routesController.stopTimes.get(j);
				stopDurationsNew = (ArrayList) routesController.stopDurations.get(j);
				// ArrayList.toString gives "[a, b]". Removing the brackets and splitting on commas
				// gives "a" and " b", and parseDouble ignores the space.
				listItemLatStart = stopTimesNew.toString()
						.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
				listItemLngStart = stopDurationsNew.toString()
						.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
				// A longitude list shorter than its latitude list throws here. The catch then
				// drops this polygon and all later ones, while earlier ones stay.
				for (int i = 0; i < listItemLatStart.length; i++) {
					polygon.add(new LatLng(Double
							.parseDouble(listItemLatStart[i]), Double
							.parseDouble(listItemLngStart[i])));
				}
				polygonLatLngLists.add(polygon);
			}
		} catch (Exception e) {
			Logger.logError(logTag, "getPolygonList()", "gpstest1", e);
		}

	}
	
	/**
	 * Loads the same kind of stop data, with 0 instead of 1 as the second argument. Each stop's
	 * lists are kept as comma-separated strings, e.g. "1.5, 2.5".
	 */
	public final void loadPolygonStrings() {
		try {
			ArrayList stopTimesNew;
			ArrayList stopDurationsNew;
			polygonLatStrings = new ArrayList<String>();
			polygonLngStrings = new ArrayList<String>();
			
			routesController.loadStopDetailsForRoute(CommonUtils.getRouteId(), 0);
			for (int j = 0; j < routesController.stopTimes.size(); j++) {
				stopTimesNew = new ArrayList();
				stopDurationsNew = new ArrayList();
				stopTimesNew = (ArrayList) routesController.stopTimes.get(j);
				stopDurationsNew = (ArrayList) routesController.stopDurations.get(j);
				String latString = stopTimesNew.toString()
						.replaceAll("\\[", "").replaceAll("\\]", "");
				String lngString = stopDurationsNew.toString()
						.replaceAll("\\[", "").replaceAll("\\]", "");
				polygonLatStrings.add(latString);
				polygonLngStrings.add(lngString);
			}
		} catch (Exception e) {
			Logger.logError(logTag, "getPolygonList()", "gpstest1", e);
		}

	}
	

	
	/**
	 * Returns the binder that provides access to the service
	 */
    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }
	
	/**
	 * Order matters: the listener and manager must exist before startLoggerService2 requests
	 * updates. The defaults set here are what remains when gpsFrequency or trackFrequency is
	 * empty.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			routesController = RoutesController.getInstance(this);
			// Polygons are loaded once per service creation, and only when a route is active.
			if(!CommonUtils.getRouteId().equalsIgnoreCase("")) {
				loadPolygonLatLngs(); 
				loadPolygonStrings(); 
			}
			Log.d("jttest", "startLoggerService 1 d");
			lastUpdateTime = 0L;
			locationListener = new GpsLocationListener(this);
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			
			//Fetch the values from settings and replace the default value by same	
			SettingsLoader.setSettingsFromXml();

			maxRetries = 3;
			// in seconds
			intervalSeconds = 60;
			maxTicksBeforeRemove = 50;
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			startForegroundMethod = getClass().getMethod("startForeground", startForegroundParamTypes);
			
			//To fetch the status of battery
	        registerReceiver(batteryReceiver, 
	                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	        Log.d("jttest", "startLoggerService 1 e");
			startLoggerService2();
		} catch (Exception e) {
			SplashActivity.appendGpsLog("Exception when GPSLoggerservice is started: "+e.getMessage());
			Logger.logError(logTag, "onCreate() (main)", "gpstest1", e);
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(getApplicationContext(), "onCreate()"+e.toString(), 0).show();
		}
	}

	/**
	 * Cancels the running cycle first, so onFinish cannot start another one, then unregisters the
	 * battery receiver and removes location updates.
	 */
	@Override
	public void onDestroy() {
		try {
			if(pollTimer != null) {
				pollTimer.cancel();
			}
			// If the receiver was never registered, as when onCreate failed early, this throws.
			// The outer catch then skips removing updates and the toast, but super.onDestroy still
			// runs.
			unregisterReceiver(batteryReceiver);
			try {
				if(locationListener == null){
					locationListener = new GpsLocationListener(this);
				}
				if(locationManager == null){
					locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	           }
				locationManager.removeUpdates(locationListener);
				Log.d("logouttest","service is destroyed and location updates are removed: "+System.currentTimeMillis());
			} catch (Exception e) {
				Logger.logError(logTag, "shutdownLoggerService() (main)", "gpstest1", e);
				e.printStackTrace();
			}
			
			System.runFinalization();
			System.gc();
			// showStopToast is static, so its value applies to every instance.
			if (showStopToast) {
				Toast
				.makeText(getApplicationContext(), R.string.local_service_stopped,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger.logError(logTag, "onDestroy() (main)", "gpstest1", e);
			e.printStackTrace();
		}
		super.onDestroy();
	}	
	
	}
