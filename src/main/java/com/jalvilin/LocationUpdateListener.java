/*
 * Receives location fixes on behalf of a SchedulerCellSite, whose fields serve as shared state
 * read and written on every fix. Accepted fixes feed route-stop tracking, the AppParameters
 * display values and the LAST_LOCATION row. When both the configured GPS frequency and the site's
 * time check allow it, they also produce a LOCATION_POINTS row, the saved location-details
 * preferences and a new last-save time. Saving a point removes the site's listener from the
 * location manager. Rejected or null fixes request network updates instead. The two static helpers
 * record when a fix enters route stops and update the exit times for stops it is outside.
 */
package com.jalvilin;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.synedor.data.RoutesController;
import com.synedor.common.CommonUtils;
import com.synedor.views.LocationDetailsActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public final class LocationUpdateListener implements LocationListener
{
	/**
	 * Holds the provider, flags, database helper, stop shapes, location manager, handler and last
	 * locations that this listener updates.
	 */
	final SchedulerCellSite site;

	public LocationUpdateListener(SchedulerCellSite site)
	{
		this.site = site;	
	}
    /** 
     * Called when a provider has a new location fix.
     * Accepted fixes update route stops, the last known location and, once the
     * save interval has passed, are stored as location points. Without a fix
     * network updates are requested.
     */
    @Override
    public final void onLocationChanged(Location location)
    {
        try
        {
        	Logger.logDebug(SchedulerCellSite.logTag, "onLocationChanged123()", "gpstest", "start");

        	if (location != null)
            {
        		String gpsType = "";
				// Recorded on the site even for fixes that are rejected below.
				site.currentProvider = location.getProvider();
				// The fix's own time, formatted in UTC as "yyyy-MM-dd HH:mm:ss", becomes the
				// timestamp for every stored row and display value below.
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				Date tms = new Date(location.getTime());
				String str3 = format.format(tms);

				if (site.currentProvider.equalsIgnoreCase("gps"))
					gpsType = "g";
				else if (site.currentProvider.equalsIgnoreCase("network"))
					gpsType = "n";
				else
				{
					// Other providers leave gpsType empty and fail acceptance, so they fall
					// through to the network request branch.
					Logger.logDebug(SchedulerCellSite.logTag, "onLocationChanged", "gpstest", "***** Provide other than gps or network, provider=" + site.currentProvider);
				}
				// network fixes are always accepted, gps fixes only within the accuracy limit
				if (site.currentProvider.equalsIgnoreCase("network"))
					site.isWaiting = true;
				else if (site.currentProvider.equalsIgnoreCase("gps") && ((location.hasAccuracy() && location.getAccuracy() <= SchedulerCellSite.minAccuracy)))
					site.isWaiting = true;
				else
					site.isWaiting = false;

				// A GPS fix that reports no accuracy is rejected just like one outside the limit.
				try
	            {
					if (site.isWaiting)
					{
						//location points collection for routes
						if(!CommonUtils.getRouteId().equalsIgnoreCase(""))
						{
							// Stops are checked only while a route id is set and the battery is at
							// 15 or above. The polygons and point strings are reloaded from the
							// site on every accepted fix before they are used.
							if(SplashActivity.getBatteryLevel()>=15){
								site.loadPolygons();
								updatePolygonStops(site.dbHelper, site.polygons, location);
								site.loadPolygonStrings();
								updateCircleStops(site.dbHelper, site.polygonLats, site.polygonLngs, location);
								
							}
						}
						site.isMoving = true;
						// Missing altitude and bearing are stored as the string "NULL" rather than
						// a number, so readers of these AppParameters values see either type.
						AppParameters.setCacheObject(location.hasAltitude() ? Double.valueOf(location.getAltitude()) : "NULL");
						AppParameters.setStateObject(location.hasBearing() ? location.getBearing() : "NULL");

						AppParameters.setSelectedValue(str3);
						// Both coordinates are formatted with the site's coordFormat before they
						// are stored in these two AppParameters values.
						AppParameters.setLoginName(site.coordFormat.format(location.getLatitude()));
						AppParameters.setPendingValue(site.coordFormat.format(location.getLongitude()));
						AppParameters.setExtraValue(gpsType);
						// 'n' = LocationManager.NETWORK_PROVIDER
						// 'g' = LocationManager.GPS_PROVIDER
						site.lastMessage = site.currentProvider;

						try
						{
							// A GPS fix without speed stores "0.0", while other providers store
							// "NULL"; only GPS fixes refresh ViewGPSData.
							if (site.currentProvider.equalsIgnoreCase("gps"))
							{
								AppParameters.setHoldObject(location.hasSpeed() ? location.getSpeed() : "0.0");
								ViewGPSData.showGpsData();
							}
							else
								AppParameters.setHoldObject(location.hasSpeed() ? location.getSpeed() : "NULL");
						}
						catch (Exception e1)
						{
							e1.printStackTrace();
						}

						StringBuffer saveLocationQueryBuffer = new StringBuffer();

						if(AppParameters.settingsHolder == null)
							AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());	

						StringBuffer lasetLocQueryBuffer = new StringBuffer();

						// The row for this provider is updated when hasLastLocation reports one;
						// otherwise a new row is inserted with status 'unread' and MSTATUS '0'.
						// Missing numeric values are written as NULL.
						if(AppParameters.settingsHolder.hasLastLocation(location.getProvider()))
						{
							lasetLocQueryBuffer.append("UPDATE LAST_LOCATION SET GMTTIMESTAMP = '" + str3 + "'" 	+", latitude = " + location.getLatitude() + 
													", longitude = " + location.getLongitude() + ", ALTITUDE = " + (location.hasAltitude() ? location.getAltitude() : "NULL") + ", ACCURACY = " + 
													(location.hasAccuracy() ? location.getAccuracy() : "NULL") + ", speed = " + (location.hasSpeed() ? location.getSpeed() : "NULL") + 
													", PROVIDER = '" + location.getProvider() + "', BEARING = '" + (location.hasBearing() ? location.getBearing() : "NULL") + "' WHERE PROVIDER = '" + location.getProvider() + "'");
						}
						else
						{
							lasetLocQueryBuffer.append("INSERT INTO LAST_LOCATION (GMTTIMESTAMP,LATITUDE,LONGITUDE,ALTITUDE,ACCURACY,SPEED,BEARING,PROVIDER,STATUS,MSTATUS) VALUES ('" + 
														str3 + "'," + location.getLatitude() +
														"," + location.getLongitude() + "," + (location.hasAltitude() ? location.getAltitude() : "NULL") + "," + (location.hasAccuracy() ? location.getAccuracy() : "NULL") +
														"," + (location.hasSpeed() ? location.getSpeed() : "NULL") + "," + (location.hasBearing() ? location.getBearing() : "NULL") + ",'"+ 
														location.getProvider() + "','unread','0' );");
						}

						AppParameters.settingsHolder.executeSql(lasetLocQueryBuffer.toString());

						// The stored value must be a millisecond time and gpsFrequency a number of
						// seconds, or the parse throws and the catch below skips the timeout
						// removal. Example: with a frequency of "60" and a stored 1,000,000, a
						// point is saved only once the current time passes 1,060,000.
						if((System.currentTimeMillis() - Long.parseLong(CommonUtils.getWebServiceStr())) > ((Integer.parseInt(AppParameters.gpsFrequency))*1000))
						{
							Logger.logDebug(SchedulerCellSite.logTag, "location time: " + System.currentTimeMillis(), "gpstest", "start");
							// The site's own check must also pass before anything is saved.
							if(site.isTimeDifferenceSufficient(location))
							{
								try
								{
									// The preferences use zero defaults ("0", "0.0") instead of
									// NULL for missing values.
									String latitude = site.coordFormat.format(location.getLatitude());
									String longitude = site.coordFormat.format(location.getLongitude());
									String altitude = String.valueOf(location.hasAltitude() ? location.getAltitude() : "0");
									String speed = String.valueOf(location.hasSpeed() ? location.getSpeed() : "0.0");
									String gpstype = gpsType;
									String bearing = String.valueOf(location.hasBearing() ? location.getBearing() : "0");
									String tracktime = str3;
									
									try
									{
										SharedPreferences settings = App.getAppContext().getSharedPreferences("locationDetails", Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = settings.edit();
										editor.putString("latitude", latitude);
										editor.putString("longitude", longitude);
										editor.putString("altitude", altitude);
										editor.putString("speed", speed); 
										editor.putString("gpsType", gpstype);
										editor.putString("angle", bearing);
										editor.putString("trackTime", tracktime);

										editor.commit();
									}
									catch(Exception ex)
									{
										ex.printStackTrace();
									}
									
									// A failure while writing these preferences or updating the UI
									// does not stop the database insert below.
									LocationDetailsActivity.postUiUpdate();


								}
								catch(Exception e)
								{
									e.printStackTrace();
								}

								// Uses the same columns and NULL handling as the LAST_LOCATION
								// insert.
								saveLocationQueryBuffer.append( "INSERT INTO LOCATION_POINTS (GMTTIMESTAMP,LATITUDE,LONGITUDE,ALTITUDE,ACCURACY,SPEED,BEARING,PROVIDER,STATUS,MSTATUS) VALUES (" + 
																"'" + str3 + "'" + "," + location.getLatitude() + "," + location.getLongitude() + "," + (location.hasAltitude() ? location.getAltitude() : "NULL") +
																"," + (location.hasAccuracy() ? location.getAccuracy() : "NULL") + "," + (location.hasSpeed() ? location.getSpeed() : "NULL") + 
																"," + (location.hasBearing() ? location.getBearing() : "NULL") + ",'"+ 
																location.getProvider() + "'" + ",'unread','0' );");

								AppParameters.settingsHolder.executeSql(saveLocationQueryBuffer.toString());
								CommonUtils.writeLog(" status:Location inserted");

								if(AppParameters.settingsHolder.isDebugToastEnabled())
									SplashActivity.showToast("TrackTime = " + str3 + ", \n Accuracy: " + location.getAccuracy() + ", \n speed: " + (location.getSpeed()), Toast.LENGTH_LONG);

								// lastFixTime and the WebServiceStr preference both receive the
								// save time.
								site.lastFixTime = System.currentTimeMillis();
								String timeStr = String.valueOf(System.currentTimeMillis());

								try
								{
									SharedPreferences settings = App.getAppContext().getSharedPreferences("WebServiceStr", Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = settings.edit();
									editor.putString("WebServiceStr", timeStr);
									editor.commit();
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}

								MainActivity.postUiUpdate();

								// No further fixes arrive on the site's listener until updates are
								// requested again.
								site.locationManager.removeUpdates(site.locationListener);
								AppParameters.lastLocationTime = str3;						
								AppParameters.lastLocationProvider = location.getProvider();
								try
								{
									// A GPS fix goes to lastKnownLocation with status "false"; any
									// other provider goes to lastLocation with "true". The value
									// is mirrored into the tagged AppParameters value.
									if (location.getProvider().equalsIgnoreCase("gps"))
									{
										site.lastMessage = "g";
										site.currentSite = "false";
										AppParameters.networkProviderStatus = "false";
										site.lastKnownLocation = location;
									}
									else
									{
										site.lastMessage = "n";
										site.currentSite = "true";
										AppParameters.networkProviderStatus = "true";
										site.lastLocation = location;
									}

									AppParameters.setTaggedValue(site.currentSite);

									Logger.logDebug(SchedulerCellSite.logTag, "onLocationChanged()", "gpstest", "try end, provider = " + site.currentSite);
								}
								catch (Exception localSecurityException)
								{
									Logger.logError(SchedulerCellSite.logTag, "onLocationChanged", "gpstest", localSecurityException);
								}
							}
						}
					}

					else
					{
						// For a rejected fix, the pending provider timeout is cancelled and
						// network updates are requested on the site's listener using the network
						// time and distance limits.
						if(site.handler != null)
							site.handler.removeCallbacks(site.providerTimeoutTask);
						site.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, SchedulerCellSite.networkMinTime, SchedulerCellSite.networkMinDistance, site.locationListener);
					}
					// Every non-null fix that gets this far cancels the timeout, whether it was
					// accepted or not.
					if(site.handler != null)
						site.handler.removeCallbacks(site.providerTimeoutTask);


	            }
	            catch (Exception e) 
	            {
	            	Logger.logError(SchedulerCellSite.logTag, "onLocationChanged", "gpstest", e);
	            }

            }
        	else //get on network if gps did not provide fresh co-ordinates
        	{
        		// A null fix also switches to network updates, but leaves any pending provider
        		// timeout in place.
        		site.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, SchedulerCellSite.networkMinTime, SchedulerCellSite.networkMinDistance, site.locationListener);        		
        	}
        }
        catch (Exception e) 
        {               
        	Logger.logError(SchedulerCellSite.logTag, "onLocationChanged() (main)", "gpstest", e);
        }
        
        Logger.logDebug(SchedulerCellSite.logTag, "onLocationChanged()", "gpstest", "end");
    }

	/**
	 * Enters and leaves the route's polygon stops for an accepted fix. dbHelper holds the stop
	 * details loaded with flag 1, the ones the polygons were built from; GpsLocationListener uses
	 * this too.
	 */
	public static void updatePolygonStops(RoutesController dbHelper, ArrayList<ArrayList> polygons, Location location)
	{
		// Polygon i is paired with stopDescs and stopNames at index i, so these lists must be in
		// the same order; an index past their end throws, is logged and ends the loop.
		try
		{
			//update polygon start and endtime 
			for (int i=0;i<polygons.size();i++)
			{
				if(CommonUtils.isPointInPolygon(location.getLatitude(),location.getLongitude(), polygons.get(i)))
				{
					// An entry row, with in and out time both set to now, is inserted only when
					// none exists yet for this stop on the current route, so repeated fixes inside
					// the stop add nothing.
					if(!RoutesController.exists(dbHelper.stopDescs.get(i), CommonUtils.getRouteId())){
						dbHelper.insertStopInTime(String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()), "", CommonUtils.getRouteId(), dbHelper.stopDescs.get(i), 0, dbHelper.stopNames.get(i), "");
					}
				}else{
					// Outside a polygon, updateOutTime is called with the current time on every
					// accepted fix.
					dbHelper.updateOutTime(CommonUtils.getRouteId(), String.valueOf(System.currentTimeMillis()), dbHelper.stopDescs.get(i));
				}
			}
		}
		catch (Exception e)
		{
			Logger.logError(SchedulerCellSite.logTag, "updatePolygonStops()", "gpstest", e);
		}
	}

	/**
	 * Enters and leaves the route's circle stops for an accepted fix. dbHelper holds the stop
	 * details loaded with flag 0, the ones the point strings were built from; GpsLocationListener
	 * uses this too.
	 */
	public static void updateCircleStops(RoutesController dbHelper, ArrayList<String> polygonLats, ArrayList<String> polygonLngs, Location location)
	{
		try
		{
			// Point i pairs with stopCodes, stopDescs and stopNames at index i, just as in
			// updatePolygonStops.
			for(int i=0;i<polygonLats.size();i++){
				// Example: a stop code of 2 gives a radius of 2000, which is passed to
				// isWithinDistance.
				double radius = dbHelper.stopCodes.get(i)*1000;
				// The point strings must parse as doubles; a bad value throws
				// and is caught by the handler below, which ends stop
				// processing for this fix.
				if(CommonUtils.isWithinDistance(Double.parseDouble(polygonLats.get(i)), Double.parseDouble(polygonLngs.get(i)), location.getLatitude(), location.getLongitude(), radius)){
					if(!RoutesController.exists(dbHelper.stopDescs.get(i), CommonUtils.getRouteId())){
						dbHelper.insertStopInTime(String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()), "", CommonUtils.getRouteId(), dbHelper.stopDescs.get(i), 0, dbHelper.stopNames.get(i), "");
					}
				}else{
					dbHelper.updateOutTime(CommonUtils.getRouteId(), String.valueOf(System.currentTimeMillis()), dbHelper.stopDescs.get(i));
				}
			}
		}
		catch (Exception e)
		{
			Logger.logError(SchedulerCellSite.logTag, "updateCircleStops()", "gpstest", e);
		}
	}


    @Override
    public final void onProviderDisabled(String provider) 
    {        
    	// The provider is only logged; no listener or site state changes.
    	try
    	{
            // Log the disabled provider
    		SplashActivity.appendGpsLog(provider + " provider is now disabled");
    	}
    	catch (Exception e) 
        {
        	Logger.logError(SchedulerCellSite.logTag, "onProviderDisabled() (main)", "gpstest", e);
        }

    }

    /** 
     * Called when the provider is enabled by the user.
     */
    @Override
    public final void onProviderEnabled(String provider) 
    {
		try
		{
			// Log the enabled provider
			SplashActivity.appendGpsLog(provider + " provider is now enabled");

            // Only the notification with ID 4 is cancelled here.
            NotificationManager mNM = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancel the notification with id #4
            mNM.cancel(4);
    	}
    	catch (Exception e) 
        {
        	Logger.logError(SchedulerCellSite.logTag, "onProviderEnabled() (main)", "gpstest", e);
        }
    }
    
    /** 
     * Called when the provider status changes.  This method is called when a provider 
     *  is unable to fetch a location or if the provider has recently become available 
     *  after a period of unavailability.
     */
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) 
    {   

    }


}
