/*
 * Route detail screen with three panels (a stop list, a map and an in/out times view) switched by
 * a radio group. onCreate reads the route id and name from the intent and loads stop coordinates
 * through the shared RoutesController. It drops a marker per coordinate and collects each stop's
 * points into polygonPoints; drawPolygons then outlines those point sets and drawRadiusCircles
 * adds one circle per stop. The start/stop and navigation popups hand their buttons to separate
 * listener classes. Time refreshes are posted to a main-looper handler kept in a static field.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.data.RoutesController;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class RouteDetails extends FragmentActivity implements OnCheckedChangeListener {

	/**
	 * Created lazily on the main looper by updateStopsInOutTime when still null; being static, it
	 * is shared by every instance and any outside caller.
	 */
	public static Handler uiHandler;
	static ListView stopsList;
	/**
	 * Set to the latest created instance in onCreate; showRoutePopup inflates from it and both
	 * popups build their dialogs on it.
	 */
	public static FragmentActivity activity;
	RadioGroup routeRadioGroup;
	StopAdapter stopAdapter;
	RadioButton stopsRadioButton, mapRadioButton, timesRadioButton;
	Button startStopButton;
	private GoogleMap map;
	LinearLayout timeInOutLayout, timeLayout;
	TextView routeNameText;
	String routeId;
	RoutesController routeManager;
	Typeface typeface;
	/**
	 * Reassigned per stop in onCreate to that stop's latitude and longitude lists.
	 */
	ArrayList currentLatitudes = new ArrayList();
	ArrayList currentLongitudes = new ArrayList();
	/**
	 * One ArrayList of LatLng per stop, added in stop order by onCreate and read by drawPolygons.
	 */
	ArrayList polygonPoints;
	/**
	 * Polygons added to the map by drawPolygons, in the order drawn.
	 */
	ArrayList polygons;
	/**
	 * Per-stop coordinate strings rebuilt by each drawRadiusCircles call.
	 */
	ArrayList latitudes, longitudes;
	RelativeLayout mapLayout;
	static Animation alphaAnimation;
	String routeName;

	/**
	 * Reloads stop details with mode 0 and draws one circle per stop. stopTimes supplies each
	 * stop's latitude list and stopDurations its longitude list. Each list's toString, stripped of
	 * brackets, is parsed as one double. Any exception ends the remaining drawing through the
	 * catch.
	 */
	private void drawRadiusCircles() {
		try {
			routeManager.loadStopDetailsForRoute(routeId, 0);
			// With no stops nothing is drawn and the coordinate lists keep their previous
			// contents.
			if (routeManager.stopTimes == null || routeManager.stopTimes.size() == 0)
				return;

			latitudes = new ArrayList();
			longitudes = new ArrayList();
			ArrayList latitude;
			ArrayList longitude;

			for (int i = 0; i < routeManager.stopTimes.size(); i++) {
				latitude = new ArrayList();
				longitude = new ArrayList();
				latitude = (ArrayList) routeManager.stopTimes.get(i);
				longitude = (ArrayList) routeManager.stopDurations.get(i);

				String lat = latitude.toString().replaceAll("\\[", "")
						.replaceAll("\\]", "");
				String lng = longitude.toString().replaceAll("\\[", "")
						.replaceAll("\\]", "");

				latitudes.add(lat);
				longitudes.add(lng);

			}
			double distance;

			for (int i = 0; i < latitudes.size(); i++) {
				distance = (Double) routeManager.stopCodes.get(i);

				// Scaled by 1000 because CircleOptions.radius is in metres: a stored 0.25 becomes
				// a 250 m circle.
				distance = distance * 1000;

				map.addCircle(new CircleOptions()
								.center(new LatLng(Double
										.parseDouble((String) latitudes.get(i)),
										Double.parseDouble((String) longitudes
												.get(i))))
								.radius(distance).strokeWidth(2).strokeColor(Color.RED)
								.fillColor(Color.parseColor("#22FF0000")));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Outlines each stop's point set from polygonPoints as a blue, unfilled polygon and records it
	 * in polygons. polygonPoints is filled by onCreate, so that must run first. Sets with fewer
	 * than 3 points are skipped because they cannot enclose an area. The loop reads only
	 * polygonPoints, not what loadStopDetailsForRoute(routeId, 1) loads.
	 */
	private void drawPolygons() {
		try {
			routeManager.loadStopDetailsForRoute(routeId, 1);
			PolygonOptions polygonOptions;
			Polygon polygon;
			
			for (int i = 0; i < polygonPoints.size(); i++) {
				ArrayList list = (ArrayList) polygonPoints.get(i);
				if (list.size() >= 3) {
					polygonOptions = new PolygonOptions();
					polygonOptions.addAll((ArrayList) polygonPoints.get(i));
					polygonOptions.strokeColor(Color.BLUE);
					polygonOptions.strokeWidth(1);
					polygonOptions.fillColor(Color.TRANSPARENT);
					
					polygon = map.addPolygon(polygonOptions);
					polygons.add(polygon);
				}
				
			}
		} catch (Exception e) {
			Logger.logError("RouteDetails", "drawPolygonPoints", "RouteDetails", e);
		}
	}
	
	/**
	 * Shows a two-button alert with the given title and message. Yes goes to
	 * StopConfirmClickListener and no to RouteDetailsDismissListener; each gets the dialog so it
	 * can close it.
	 */
	public final void showRoutePopup(String type, String message) {
		try {
			LayoutInflater inflater = activity.getLayoutInflater();

			final View alertPopupView = inflater.inflate(
					R.layout.alert_popup, null);
			Button yesButton = (Button) alertPopupView
					.findViewById(R.id.yes_click);
			Button noButton = (Button) alertPopupView.findViewById(R.id.no_click);
			TextView titleTxt = (TextView) alertPopupView.findViewById(R.id.title_txt);
			TextView msgTxt = (TextView) alertPopupView.findViewById(R.id.message_txt);

			titleTxt.setText(type);
			msgTxt.setText(message);
			AlertDialog.Builder error = new AlertDialog.Builder(activity);
			final AlertDialog dialog = error.create();
			dialog.setView(alertPopupView);

			// Title bar removed and window background made transparent so only the inflated
			// layout's own look shows; both are set before show().
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			dialog.show();
			// Listeners are attached after show(); they only need the button views, which exist
			// since inflation.
			yesButton.setOnClickListener(new StopConfirmClickListener(this, dialog));
			noButton.setOnClickListener(new RouteDetailsDismissListener(this, dialog));
			
		} catch (Exception e) {
			Logger.logError("RouteDetails", "startRoutePopup", "RouteDetails", e);
		}
	}

	/**
	 * Same alert as showRoutePopup, but yes passes the stop's latitude and longitude strings to
	 * GoogleNavigateClickListener and no goes to RouteNavigateCloseListener.
	 */
	public final void showConfirmationPopup(String type, String message,
			String lattitude, String longitude) {
		try {
			LayoutInflater inflater = getLayoutInflater();

			final View alertPopupView = inflater.inflate(
					R.layout.alert_popup, null);
			Button yesButton = (Button) alertPopupView
					.findViewById(R.id.yes_click);
			Button noButton = (Button) alertPopupView.findViewById(R.id.no_click);
			TextView titleTxt = (TextView) alertPopupView.findViewById(R.id.title_txt);
			TextView msgTxt = (TextView) alertPopupView.findViewById(R.id.message_txt);

			titleTxt.setText(type);
			msgTxt.setText(message);
			AlertDialog.Builder error = new AlertDialog.Builder(activity);
			final AlertDialog dialog = error.create();
			dialog.setView(alertPopupView);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			dialog.show();

			yesButton.setOnClickListener(new GoogleNavigateClickListener(this,
					lattitude, longitude, dialog));
			noButton.setOnClickListener(new RouteNavigateCloseListener(this, dialog));
			
		} catch (Exception e) {
			Logger.logError("RouteDetails", "confirmationPopup", "RouteDetails", e);
		}

	}

	/**
	 * Does not refresh synchronously: it posts StopTimesRunnable to the main-looper handler, so
	 * the work runs on the UI thread after this returns, even when called from another thread.
	 */
	public final void updateStopsInOutTime() {
		try {
			if (uiHandler == null) {
				Log.e("FuntasyTest", "UIHandler is null");
				uiHandler = new Handler(Looper.getMainLooper());
			}

			uiHandler.post(new StopTimesRunnable(this));
		} catch (Exception e) {
			Logger.logError("RouteDetails", "updateStopsInOutTime", "RouteDetails", e);
		}

	}
	
	/**
	 * Shows exactly one of the three panels for the checked button; an id matching none of the
	 * three changes nothing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		try {
			if (checkedId == R.id.stops_radio_button) {
				mapLayout.setVisibility(View.GONE);
				stopsList.setVisibility(View.VISIBLE);
				timeLayout.setVisibility(View.GONE);
			} else if (checkedId == R.id.map_radio_button) {
				mapLayout.setVisibility(View.VISIBLE);
				stopsList.setVisibility(View.GONE);
				timeLayout.setVisibility(View.GONE);
				// getMyLocation is null until a location fix exists, and then the camera stays
				// where it is; otherwise it jumps to the user at zoom 16.
				Location location = map.getMyLocation();
		
				if (location != null) {
					LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
					
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
				}
			} else if (checkedId == R.id.times_radio_button) {
				timeLayout.setVisibility(View.VISIBLE);
				mapLayout.setVisibility(View.GONE);
				stopsList.setVisibility(View.GONE);
				updateStopsInOutTime();
			}
		} catch (Exception e) {
			Logger.logError("RouteDetails", "onCheckedChanged", "RouteDetails", e);
		}
	}  

	/**
	 * Order matters here. polygonPoints and the map must exist before the stop loop adds markers
	 * and point sets, and drawPolygons and drawRadiusCircles run last because they read those
	 * results.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("RouteDetails", "Oncreate");
			setContentView(R.layout.routes_details_layout);
			// Stays empty when the intent has no extras, and the controller is then queried with
			// the empty id.
			routeId = "";
			
			activity = this;
			typeface = Typeface.createFromAsset(activity.getAssets(),
					"Roboto-Regular.ttf");
			App.setCurrentActivity(activity);
			routeManager = RoutesController.getInstance(activity);
			// Registers this screen with the singleton controller so controller code can call back
			// into it.
			routeManager.routeDetails = RouteDetails.this;
			startStopButton = (Button) findViewById(R.id.route_start_stop_btn);
			routeRadioGroup = (RadioGroup) findViewById(R.id.routes_and_stop_radio_group);
			stopsRadioButton = (RadioButton) findViewById(R.id.stops_radio_button);
			mapRadioButton = (RadioButton) findViewById(R.id.map_radio_button);
			timesRadioButton = (RadioButton) findViewById(R.id.times_radio_button);
			stopsList = (ListView) findViewById(R.id.stop_name_list);
			LinearLayout backLayout = (LinearLayout) findViewById(R.id.routes_details_layout);
			timeLayout = (LinearLayout) findViewById(R.id.time_layout);
			timeInOutLayout = (LinearLayout) findViewById(R.id.time_in_out_layout);
			alphaAnimation = AnimationUtils.loadAnimation(this,
					R.anim.anim_alpha);
			mapLayout = (RelativeLayout) findViewById(R.id.google_map_layout);
			
			polygonPoints = new ArrayList();
			polygons = new ArrayList();
			routeRadioGroup.setOnCheckedChangeListener(this);
			routeNameText = (TextView) findViewById(R.id.routes_name_txt);
			((LinearLayout) findViewById(R.id.back_img_layout))
					.setOnClickListener(new RouteDetailsCloseListener(this));
			
			if(getIntent().getExtras() != null){
				routeId = (String) getIntent().getExtras().getString("routeID");
				routeName = getIntent().getExtras().getString("routeName");
			}
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
					.getMap();
			routeNameText.setText(routeName);
			// The button reads Stop only when this route is the one CommonUtils reports as
			// current; otherwise it keeps its layout text.
			if (CommonUtils.getRouteId().equalsIgnoreCase(routeId))
				startStopButton.setText("Stop");
			startStopButton.setOnClickListener(new RouteStartStopListener(this));

			LatLng latLngs, latLng;
			ArrayList latLngArray;

			ArrayList lat = new ArrayList();
			ArrayList lng = new ArrayList();
			routeManager.loadStopDetails(routeId);
			map.setMyLocationEnabled(true);
			for (int i = 0; i < routeManager.stopTimes.size(); i++) {
				latLngArray = new ArrayList();

				// stopTimes[i] and stopDurations[i] serve as this stop's latitude and longitude
				// lists.
				currentLatitudes = (ArrayList) routeManager.stopTimes.get(i);
				currentLongitudes = (ArrayList) routeManager.stopDurations
						.get(i);

				// Example: a list [12.5, 12.6] prints as "[12.5, 12.6]". Stripping brackets and
				// splitting on commas gives "12.5" and " 12.6", and parseDouble ignores the
				// leading space.
				String latitudes = currentLatitudes.toString()
						.replaceAll("\\[", "").replaceAll("\\]", "");
				String longitudes = currentLongitudes.toString()
						.replaceAll("\\[", "").replaceAll("\\]", "");

				String[] s = null, s1 = null;

				s = latitudes.split(",");
				s1 = longitudes.split(",");

				// The first coordinate of each stop goes to StopAdapter for the stop list.
				lat.add(s[0]);
				lng.add(s1[0]);

				// A parse failure, or a longitude array shorter than the latitude one, ends only
				// this stop's loop. The partial latLngArray is still added below, keeping
				// polygonPoints aligned with stop indexes.
				try {

					for (int j = 0; j < s.length; j++) {
						latLngs = new LatLng(Double.parseDouble(s[j]),
								Double.parseDouble(s1[j]));

						latLngArray.add(latLngs);

						latLng = new LatLng(Double.parseDouble(s[j]),
								Double.parseDouble(s1[j]));
						map.addMarker(new MarkerOptions()
								.position(latLng)
								.title("")
								.snippet("")
								.icon(BitmapDescriptorFactory
										.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				polygonPoints.add(latLngArray);
			}
			map.setOnMarkerClickListener(new RouteMarkerClickListener(this));
			stopAdapter = new StopAdapter(this, activity, routeManager.stopNames, lat,
					lng);
			stopsList.setAdapter(stopAdapter);
			CommonUtils
					.overrideFonts(App.getAppContext(), backLayout);
			TextView headerText = (TextView) findViewById(R.id.header_title);
			headerText.setOnLongClickListener(new RouteLongClickListener(this));
			drawPolygons();
			drawRadiusCircles();
		} catch (Exception e) {
			Logger.logError("RouteDetails", "onCreate", "RouteDetails", e);
		}
	}
	
	/**
	 * Returning to the screen refreshes the times panel and re-registers the static activity as
	 * current.
	 */
	@Override
	protected void onRestart() {
		try {
			super.onRestart();
			updateStopsInOutTime();
			App.setCurrentActivity(activity);
		} catch (Exception e) {
			Logger.logError("RouteDetails", "onRestart", "RouteDetails", e);
		}
	}
}
