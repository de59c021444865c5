package com.jalvilin.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.jalvilin.LocationUpdateListener;
import com.jalvilin.MainActivity;
import com.jalvilin.SplashActivity;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.synedor.common.CommonUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Location listener of GPSLoggerService, doing for the service what LocationUpdateListener does
 * for SchedulerCellSite: network fixes and gps fixes within the accuracy limit are accepted, the
 * route stops are entered and left, LAST_LOCATION is updated and, once enough time has passed, the
 * fix is stored in LOCATION_POINTS. A rejected or missing fix switches to the network provider.
 */
final class GpsLocationListener implements LocationListener
{
	final GPSLoggerService service;

	GpsLocationListener(GPSLoggerService service)
	{
		this.service = service;
	}

	@Override
	public final void onLocationChanged(Location location)
	{
		try
		{
			String provider = location == null ? "" : location.getProvider();
			boolean accepted = provider.equalsIgnoreCase("network")
					|| (provider.equalsIgnoreCase("gps") && location.hasAccuracy() && location.getAccuracy() <= GPSLoggerService.minAccuracyMeters);
			if (!accepted)
			{
				service.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, GPSLoggerService.networkMinTimeMs, GPSLoggerService.networkMinDistance, service.locationListener);
				return;
			}
			service.lastUpdateTime = System.currentTimeMillis();
			service.previousLocation = service.lastLocation;
			service.lastLocation = location;
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			String str3 = format.format(new Date(location.getTime()));
			String gpsType = provider.equalsIgnoreCase("gps") ? "g" : "n";

			// Route stops are tracked only with a route set and at least 15 percent battery. Each
			// loop reads the stop ids of the stop details loaded just before it.
			if (!CommonUtils.getRouteId().equalsIgnoreCase("") && SplashActivity.getBatteryLevel() >= 15)
			{
				service.loadPolygonLatLngs();
				LocationUpdateListener.updatePolygonStops(service.routesController, service.polygonLatLngLists, location);
				service.loadPolygonStrings();
				LocationUpdateListener.updateCircleStops(service.routesController, service.polygonLatStrings, service.polygonLngStrings, location);
			}

			AppParameters.setCacheObject(location.hasAltitude() ? Double.valueOf(location.getAltitude()) : "NULL");
			AppParameters.setStateObject(location.hasBearing() ? location.getBearing() : "NULL");
			AppParameters.setSelectedValue(str3);
			AppParameters.setLoginName(service.decimalFormat.format(location.getLatitude()));
			AppParameters.setPendingValue(service.decimalFormat.format(location.getLongitude()));
			AppParameters.setExtraValue(gpsType);
			AppParameters.setHoldObject(location.hasSpeed() ? location.getSpeed() : (gpsType.equals("g") ? "0.0" : "NULL"));
			AppParameters.setTaggedValue(gpsType.equals("g") ? "false" : "true");

			if (AppParameters.settingsHolder == null)
				AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());
			// The same LAST_LOCATION and LOCATION_POINTS rows as LocationUpdateListener writes.
			Object altitude = location.hasAltitude() ? location.getAltitude() : null;
			Object accuracy = location.hasAccuracy() ? location.getAccuracy() : null;
			Object speed = location.hasSpeed() ? location.getSpeed() : null;
			Object bearing = location.hasBearing() ? location.getBearing() : null;
			if (AppParameters.settingsHolder.hasLastLocation(location.getProvider()))
			{
				AppParameters.settingsHolder.executeSql("UPDATE LAST_LOCATION SET GMTTIMESTAMP = ?, LATITUDE = ?, LONGITUDE = ?, ALTITUDE = ?, ACCURACY = ?, SPEED = ?, BEARING = ? WHERE PROVIDER = ?",
						new Object[] { str3, location.getLatitude(), location.getLongitude(), altitude, accuracy, speed, bearing, location.getProvider() });
			}
			else
			{
				AppParameters.settingsHolder.executeSql("INSERT INTO LAST_LOCATION (GMTTIMESTAMP,LATITUDE,LONGITUDE,ALTITUDE,ACCURACY,SPEED,BEARING,PROVIDER,STATUS,MSTATUS) VALUES (?,?,?,?,?,?,?,?,'unread','0')",
						new Object[] { str3, location.getLatitude(), location.getLongitude(), altitude, accuracy, speed, bearing, location.getProvider() });
			}

			if (service.isTimeDifferenceSufficient(location))
			{
				AppParameters.settingsHolder.executeSql("INSERT INTO LOCATION_POINTS (GMTTIMESTAMP,LATITUDE,LONGITUDE,ALTITUDE,ACCURACY,SPEED,BEARING,PROVIDER,STATUS,MSTATUS) VALUES (?,?,?,?,?,?,?,?,'unread','0')",
						new Object[] { str3, location.getLatitude(), location.getLongitude(), altitude, accuracy, speed, bearing, location.getProvider() });
				CommonUtils.writeLog(" status:Location inserted");
				SharedPreferences settings = App.getAppContext().getSharedPreferences("WebServiceStr", Context.MODE_PRIVATE);
				settings.edit().putString("WebServiceStr", String.valueOf(System.currentTimeMillis())).commit();
				AppParameters.lastLocationTime = str3;
				AppParameters.lastLocationProvider = location.getProvider();
				MainActivity.postUiUpdate();
			}
		}
		catch (Exception e)
		{
			Logger.logError(GPSLoggerService.logTag, "onLocationChanged()", "gpstest1", e);
		}
	}

	@Override
	public final void onProviderDisabled(String provider)
	{
		try
		{
			SplashActivity.appendGpsLog(provider + " provider is now disabled");
		}
		catch (Exception e)
		{
			Logger.logError(GPSLoggerService.logTag, "onProviderDisabled()", "gpstest1", e);
		}
	}

	@Override
	public final void onProviderEnabled(String provider)
	{
		try
		{
			SplashActivity.appendGpsLog(provider + " provider is now enabled");
		}
		catch (Exception e)
		{
			Logger.logError(GPSLoggerService.logTag, "onProviderEnabled()", "gpstest1", e);
		}
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras)
	{
	}
}
