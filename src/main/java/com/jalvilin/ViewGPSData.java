/*
 * Shows the last stored GPS fix as text and as a map marker, and lets the user send it.
 * showGpsData reloads the fix into AppParameters through DatabaseHelper. Only while isVisible is
 * set and activity is not null does it fill the static text views, convert the speed and move the
 * map, so onCreate must have assigned those views and googleMap first. Both onStart and onResume
 * call it, and onPause clears isVisible, so a call while the screen is hidden only reloads data. A
 * tap on done_job_layout sends the fix through MainActivity.sendGpsData2 when a network and all
 * three values are present.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.DatabaseHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.splunk.mint.Mint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class ViewGPSData extends FragmentActivity implements View.OnClickListener {
	private static String logTag = "ViewGPSData";
	private static String logSource = "gpstest";
	/**
	 * Holds the latest instance, set in onCreate; showGpsData uses it as the database context and
	 * to show the toast and finish.
	 */
	public static Activity activity;
	/**
	 * This is set true in onResume and false in onPause. showGpsData updates the views only while
	 * it is true.
	 */
	public static boolean isVisible=false;
	/**
	 * The text views are static so that the static showGpsData can reach them. Each onCreate
	 * assigns them again from the new layout.
	 */
	public static TextView latitudeText;
	public static TextView longitudeText;
	public static TextView timeText;
	public static TextView formattedTimeText;
	public static TextView stateText;
	public static TextView speedText;
	public static TextView extraText;
	 //default position until a GPS fix is shown
	static LatLng currentLocation=new LatLng(34.235d, -119.008d); 
    /**
     * The map is taken from the map fragment in onCreate and stays null until then; showGpsData
     * clears it and redraws on it.
     */
    private static GoogleMap googleMap;
    LinearLayout backLayout,doneJobLayout;
    TextView headerTitle;
    Button showMapButton,sendLocButton;
    ArrayList items=new ArrayList();

	
	public static void showGpsData(){
		try {
			// The shared settingsHolder is replaced with the DatabaseHelper instance before the
			// last fix is loaded into AppParameters.
			AppParameters.settingsHolder=DatabaseHelper.getInstance(activity);
			AppParameters.settingsHolder.loadLastGpsLocation();
			if(isVisible && activity!=null){
				// The value from getLoginName is shown as the latitude, and getPendingValue as the
				// longitude. Both are parsed as coordinates further down.
				ViewGPSData.latitudeText.setText(AppParameters.getLoginName());
				ViewGPSData.longitudeText.setText(AppParameters.getPendingValue());
				ViewGPSData.timeText.setText(AppParameters.getSelectedValue());
				// The stored time is parsed as GMT. The same formatter is then switched to the
				// device zone, so formatting the parsed Date gives local time before
				// convertDateTimeFormat reshapes it.
				SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sourceFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
				if(AppParameters.getSelectedValue()!=null && !AppParameters.getSelectedValue().equalsIgnoreCase("") ) {
					Date parsed = sourceFormat.parse(AppParameters.getSelectedValue());
					sourceFormat.setTimeZone(TimeZone.getDefault());
					String dateTime = SplashActivity.convertDateTimeFormat(sourceFormat.format(parsed), "yyyy-MM-dd HH:mm:ss");
					ViewGPSData.formattedTimeText.setText("("+dateTime+")");
				}
				ViewGPSData.stateText.setText(AppParameters.getStateObject().toString());
				// With no latitude value, the screen shows a toast and closes, and speed and map
				// are skipped. The text fields above have already been set by then.
				if(AppParameters.getLoginName().equalsIgnoreCase("")){
					Toast.makeText(activity, App.getAppContext().getResources().getString(R.string.location_unavailable), Toast.LENGTH_SHORT).show();
					activity.finish();
					return;
				}
				// Speed is shown only when the hold object exists and its text is not "NULL" in
				// any case; otherwise the not_available text is shown.
				if(AppParameters.getHoldObject()!=null && !AppParameters.getHoldObject().toString().equalsIgnoreCase("NULL")){
				//speed is converted from m/s
				if(AppParameters.kmOrMiles==0){
				    // For example, 10 × 3600 = 36000, which divided by 1000 shows "36.00 KMPH". A
				    // kmOrMiles value of 0 picks kilometres, and any other value picks miles.
				    Double holdValue=Double.parseDouble(AppParameters.getHoldObject().toString())* 3600;
				    Double kmphValue=holdValue/1000;
					ViewGPSData.speedText.setText(String.format("%.2f",kmphValue)+" KMPH");
				}else{
					// For example, 10 × 2.2369 = 22.369, which shows "22.37 MPH".
					Double mphspeed=Double.parseDouble(AppParameters.getHoldObject().toString())*2.2369;
					ViewGPSData.speedText.setText(String.format("%.2f",mphspeed)+" MPH");
				}
				}else{
					ViewGPSData.speedText.setText(App.getAppContext().getResources().getString(R.string.not_available));
				}
				ViewGPSData.extraText.setText(AppParameters.getExtraValue());
				 // Coordinates that are not numbers throw a NumberFormatException, which is caught
				 // below, so the marker and camera stay as they were.
				 currentLocation = new LatLng(Double.parseDouble(AppParameters.getLoginName()), Double.parseDouble(AppParameters.getPendingValue()));
				 // The map is cleared first so that only the current fix has a marker.
				 googleMap.clear();
				 googleMap.addMarker(new MarkerOptions()
			 	          .position(currentLocation)
			 	          .title("")
			 	          .icon(BitmapDescriptorFactory.fromResource(R.drawable.location)));
			 	    // The camera first jumps to the fix at zoom 15, and then an animation to zoom
			 	    // 15 runs over 3000 ms.
			 	    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15));
			 	    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 3000, null);
			}
		} catch(NumberFormatException e){
			Logger.logError(logTag, "showGPSData()", logSource, e);	
		}catch (ParseException e) {
			Logger.logError(logTag, "showGPSData()", logSource, e);
		} catch(Exception e){
			Logger.logError(logTag, "showGPSData()", logSource, e);	
		}
	}
	public void goBack(View v){
		try{
			// This behaves like the system back key; any error is logged.
			onBackPressed();
		}catch(Exception e){
			Logger.logError(logTag, "go_back()", logSource, e);
		}
	}
	@Override
	public  void onClick(View v) {
		
		try{
			// Only done_job_layout is handled here; a click on any other view falls through and
			// does nothing.
			switch (v.getId()) { 
			case R.id.done_job_layout:
				try {
					if(SplashActivity.isInternetAvailable()){
						// The sending toast appears before the values are checked, so the
						// location_unavailable toast can follow it.
						Toast.makeText(getApplicationContext()," "+getResources().getString(R.string.sending_location)+" ", Toast.LENGTH_LONG).show();
						// Latitude, longitude and time must all be non-empty. A null value throws,
						// and the outer catch prints it.
						if(!AppParameters.getLoginName().equals("")&&!AppParameters.getPendingValue().equals("")&&!AppParameters.getSelectedValue().equals("")){
							MainActivity.sendGpsData2();
						}else{
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_unavailable), Toast.LENGTH_LONG).show();
						}
					}else{
						SplashActivity.showToast(" Network Unavailable ", Toast.LENGTH_LONG);
					}
				} catch (Resources.NotFoundException e) {
					Logger.logError(logTag, "sendGPSLocation()", logSource, e);
				}
						break;
			
			} 
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
			try {
				// The activity must be created before the layout and the views can be used.
				super.onCreate(savedInstanceState);
				Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
				Mint.addExtraData("ViewGPSData","Oncreate");
				setContentView(R.layout.viewgps);
				headerTitle=(TextView)findViewById(R.id.header_title);
				RelativeLayout parentLayout=(RelativeLayout)findViewById(R.id.view_gps_layout);
		    	ImageView backButton=(ImageView)findViewById(R.id.sbackk);
		    	activity=this;
				App.setCurrentActivity(this);
				backLayout=(LinearLayout)findViewById(R.id.back_img_layout);
				doneJobLayout=(LinearLayout)findViewById(R.id.done_job_layout);
				showMapButton=(Button)findViewById(R.id.show_map_btn);
				sendLocButton=(Button)findViewById(R.id.send_loc_btn);
				backLayout.setOnClickListener(new ActivityBackClickListener(this));
				// getMap() needs the fragment with id map in the viewgps layout; if the lookup
				// fails, the catch below logs it and the later views stay unassigned.
				googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
				doneJobLayout.setOnClickListener(this);
				headerTitle.setText(App.getAppContext().getResources().getString(R.string.last_gps));
				headerTitle.setLongClickable(true);
				headerTitle.setOnLongClickListener(new TitleLongClickListener(this));
				backButton.setOnClickListener(new ImageClickListener(this));
				// These assignments must come before onStart and onResume, which call showGpsData
				// and write to these views.
				latitudeText=(TextView)findViewById(R.id.tv1);
		    	longitudeText=(TextView)findViewById(R.id.tv3);
		    	timeText=(TextView)findViewById(R.id.tv5);
		    	formattedTimeText=(TextView)findViewById(R.id.tv13);
		    	stateText=(TextView)findViewById(R.id.tv7);
		    	speedText=(TextView)findViewById(R.id.tv9);
		    	extraText=(TextView)findViewById(R.id.tv11);
		    	App.setCurrentActivity(activity);
		    	CommonUtils.overrideFonts(App.getAppContext(), parentLayout);
		    	
			} catch (Exception e) {
				Logger.logError(logTag, "onCreate()", logSource, e);	
			}
		
	}
	/**
	 * The bundle is left untouched and super is not called, so no view or fragment state is saved
	 * for recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	
		
	}
	@Override
	protected void onPause() {
		try{
			
			// Clearing the flag stops showGpsData from touching the views while the screen is
			// paused.
			isVisible=false;
			super.onPause();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		 try {
			 super.onResume();
			 // finish() does not return early, so the flag and the refresh below still run on this
			 // pass.
			 if(!SplashActivity.isApplicationAlive()){
					finish();
				}
				 // The flag must be set before showGpsData, or the refresh would only reload data
				 // and leave the views as they were.
				 isVisible=true;
		    	try{
				    	showGpsData();
				    }catch(Exception e){
				    	Logger.logError(logTag, "refreshActivity()", logSource, e);	
				    }
				 App.setCurrentActivity(activity);
		} catch (Exception e) {
			Logger.logError(logTag, "onResume()", logSource, e);	
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try{
			// This runs before onResume sets isVisible. On a first start the flag is still false,
			// so only the database load happens here.
			showGpsData();
		} catch(Exception e) {
			Logger.logError(logTag, "onStart()", logSource, e);	
	    }
	}
	
}
