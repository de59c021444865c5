/*
 * Runs on each scheduler broadcast. It starts a background sync thread, and once the stored sync
 * time is 45 minutes old it writes a location-problem message and asks SplashActivity to stop GPS
 * and schedule the cell-site alarm. It then reads the polling interval from the cell settings into
 * the static gpsPollingTime, builds one device-status line and hands it to appendGPSLog.
 * appendGPSLog appends that line to the day's file in the app's external log folder and deletes
 * files from 7 to 9 days back. uploadLogs reads matching files from that folder and sends them.
 * The receiver shares AppParameters.settingsHolder with the rest of the app, creating it if it is
 * null.
 */
package com.jalvilin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.synedor.common.CommonUtils;
import com.synedor.data.CustomerController;
import com.synedor.data.MobileDataController;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.ParseException;
import org.w3c.dom.DOMException;

public class SchedulerEventReceiver extends BroadcastReceiver{
	CustomerController sessionHelper;
	public boolean active = false;
	static String logTag = "synedor";
	static String receiverTag = "SchedulerEventReceiver";
	/**
	 * Assigned by uploadLogs each time at least one file matches, and then used for the send.
	 */
	static MobileDataController logStore;
	public static boolean loggingEnabled = false;
	/**
	 * Holds milliseconds. onReceive overwrites it from the cell settings on every broadcast where
	 * the settings row parses, and it is printed in the status line.
	 */
	public static int gpsPollingTime = 180000; // 3 mins time to location update
	
	/**
	 * Network indexes 0 and 1 are the mobile and Wi-Fi types. CONNECTING counts as connected. A
	 * null NetworkInfo, as on a device without that radio, counts as not connected; any exception
	 * leaves the result false.
	 */
	public static final boolean checkInternetConnection()
	{
		ConnectivityManager connectivityManager = null;
		boolean connected = false;
		try{
			connectivityManager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo mobile = connectivityManager.getNetworkInfo(0);
	        NetworkInfo wifi = connectivityManager.getNetworkInfo(1);
	        if ((mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED || mobile.getState() == NetworkInfo.State.CONNECTING)) || (wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING || wifi.getState() == NetworkInfo.State.CONNECTED))) {
	            connected = true;
	        }
	        else 
	            if ((mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED)) {
	                connected = false;
	        }
		} catch (Exception e) {
			Logger.logError(receiverTag, "isInternetOn", logTag, e);
		}

        return connected;
	}
	@Override
	public void onReceive(Context context, Intent intent) {	
		try{	
			// The sync thread runs independently of the rest of this method, so a failure in a
			// later step does not stop it.
			new Thread(new BackgroundSyncTask(this, (byte) 0)).start();
			// Worked example: a stored value of 1,000,000 gives a threshold of 1,000,000 +
			// 2,700,000 = 3,700,000 ms. A non-numeric value throws NumberFormatException, which
			// the outer catch logs, and the status line is then not written for this broadcast.
			long lastSyncTime = Long.parseLong(CommonUtils.getWebServiceStr()) + (45 * 60 * 1000); // 45 mins
			if(System.currentTimeMillis()>lastSyncTime){
				Calendar c = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
				String formattedDate = df.format(c.getTime());
				LocationManager manager = (LocationManager)App.getAppContext().getSystemService(App.getAppContext().LOCATION_SERVICE );
				boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				boolean networkStatus = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				// Both providers off asks for both to be enabled, and GPS on with network off asks
				// for the network provider. A network provider that is on, whatever the GPS state,
				// falls through to the connectivity check.
				if(!statusOfGPS && !networkStatus){
					CommonUtils.writeLog("Location not updating please enable your GPS and Network provider on " + formattedDate);
				}else if(statusOfGPS && !networkStatus){
					CommonUtils.writeLog("Location not updating please enable your Network provider on " + formattedDate);
				}else{
					if(CommonUtils.isMobileConnected() || CommonUtils.isWifiConnected()){
						CommonUtils.writeLog("Location not updating please reboot your device on " + formattedDate);
					}else{
						CommonUtils.writeLog("Location not updating please enable your Internet connection on " + formattedDate);
					}
				}
				// These two calls run after whichever message was written.
				SplashActivity.stopGpsService2();
				SplashActivity.scheduleCellSiteAlarm();
			}
			Cursor cell_info;
			try {
				// Lazily creates the shared helper. If creating it or querying it fails, the
				// method returns early and no status line is written.
				if(AppParameters.settingsHolder == null){
		    		AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());
				}
				cell_info = AppParameters.settingsHolder.getCellSettings2();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			try {
				// An empty cursor keeps the previous gpsPollingTime. Column 3 holding "120" gives
				// 120 * 1000 = 120000 ms. A non-numeric value is logged and the old value stays.
				if(cell_info.getCount() != 0){
					cell_info.moveToFirst();
					// polling interval is stored in seconds
					gpsPollingTime = 1000*Integer.parseInt(cell_info.getString(3));
				}
			} catch (Exception e) {
				Logger.logError(receiverTag, "onReceive()", logTag, e);
			} finally {
				// Closing the cursor in finally means it is released even when parsing fails.
				if (cell_info != null) cell_info.close();
			}
			
			try {
			
				Calendar cal = Calendar.getInstance();			
				// The timestamp is formatted in UTC, while the TimeZone field of the line shows
				// the device zone's display name.
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));				
			    String currentTime = sdf.format(cal.getTime());
			    TimeZone tz = Calendar.getInstance().getTimeZone();
			    LocationManager manager = (LocationManager)App.getAppContext().getSystemService(App.getAppContext().LOCATION_SERVICE );
				boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				boolean networkStatus = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				Context inContext = App.getAppContext();
				boolean isEnabled = false;
				// Below API 17 the airplane flag is read from Settings.System, and from 17 on from
				// Settings.Global. A missing setting defaults to 0, which reads as off.
				if (android.os.Build.VERSION.SDK_INT < 17) {
					isEnabled = Settings.System.getInt(inContext.getContentResolver(),  Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
			    } else {
			    	isEnabled = Settings.Global.getInt(inContext.getContentResolver(),  Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		        }
				PackageInfo pInfo = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
			    String timeZone = tz.getDisplayName();
			    boolean data = CommonUtils.isMobileConnected();
			    boolean wifi = CommonUtils.isWifiConnected();
			    boolean networkType = CommonUtils.isMobileConnected();
				File sdCard = null;
				StatFs stat = null;
				long bytesAvailable = 0;
				sdCard = Environment.getExternalStorageDirectory();
	            stat = new StatFs( sdCard.getPath() );
	            // Both factors are cast to long before multiplying, so large volumes do not
	            // overflow int. For example, 4096-byte blocks * 1,000,000 blocks = 4,096,000,000
	            // bytes, and integer division by 1048576 gives 3906 MB.
	            bytesAvailable = ((long) stat.getBlockSize() *(long)stat.getAvailableBlocks());
	            long megAvailable = bytesAvailable / 1048576;
			    String log = "Time:"+currentTime+", TimeZone:"+timeZone + ", Aeroplane:"+isEnabled + ", Mobile I/O data : "+ data +", Wifi: "+ wifi +", GPS: "+statusOfGPS+", Network provider:"+ networkStatus +", Mobile network:"+networkType+", Free Space: "+megAvailable+"mb, App version:"+pInfo.versionName+", Battery: "+SplashActivity.getBatteryLevel()+"%, GPS polling time: "+gpsPollingTime+" current provider:"+AppParameters.lastLocationProvider;
				// Any exception while gathering these values is printed, and the line is skipped
				// for this broadcast.
				appendGPSLog(log);
				
			} catch (Exception e) {
				e.printStackTrace();
			}	
			
		}catch(Exception e){
			Logger.logError(receiverTag, "onReceive()", logTag, e);
		}
	}
	/**
	 * Each entry is Date.toString() + "-" + the line, followed by two line breaks. Entries go into
	 * a file named MM-dd-yyyy.txt, so every day gets its own file.
	 */
	private static void appendGPSLog(String log)
	{
		try {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
			String todaysDate = df.format(c.getTime());
			File sdDir = null;
			File f = null;
			sdDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + App.getAppContext().getPackageName() + "/files/log");            
	    	// The folder is created on demand so the day's file can be created inside it.
	    	if ( !sdDir.exists() )
			      sdDir.mkdirs();

	    	f = new File(sdDir + "/" + todaysDate+".txt");
	        if (!f.exists())
	        {
	            try {
	                f.createNewFile();
	            } catch (IOException ex) {
	            	ex.printStackTrace();
	            }
	        }
	        
	        try{
	        	// The FileWriter is opened in append mode, so earlier entries of the same day are
	        	// kept.
	        	BufferedWriter bw = new BufferedWriter(new FileWriter(f, true));
	        	String tt = new Date().toString();
	        	String str = tt+"-"+log;
	        	bw.append(str);
	        	bw.newLine();
	        	bw.newLine();
	            // Pruning sits in the same try after close, so it runs only after the write
	            // succeeded.
	            bw.close();
	            
	            // remove the log files from 7 to 9 days ago
	            try{
		       		 Calendar cal = Calendar.getInstance();
		       		 // Calendar.add rolls over month and year boundaries. Only the three dates 7,
		       		 // 8 and 9 days back are checked, so a file 10 or more days old is left in
		       		 // place.
		       		 cal.add(Calendar.DAY_OF_YEAR, -7);
		       		 SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
		       		 String fileOldDate = dateFormat.format(cal.getTime());
		       		 cal.add(Calendar.DAY_OF_YEAR, -1);
		       		 String fileOldDate2 = dateFormat.format(cal.getTime());
		       		 cal.add(Calendar.DAY_OF_YEAR, -1);
		       		 String fileOldDate3 = dateFormat.format(cal.getTime());
		       		 
		       		sdDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + App.getAppContext().getPackageName() + "/files/log");            
			    	if ( !sdDir.exists() )
					      sdDir.mkdirs();
			    	File ff = null;
			    	ff = new File(sdDir + "/" +fileOldDate+".txt");
			    	
			    	if (ff.exists())
			    	{
			               ff.delete();
			        }
           
			    	ff = new File(sdDir + "/" +fileOldDate2+".txt");
			    	
			    	if (ff.exists())
			    	{
			               ff.delete();
			        }
	           
			    	ff = new File(sdDir + "/" +fileOldDate3+".txt");
			    	
			    	if (ff.exists())
			    	{
			               ff.delete();
			        }
	       		} catch (Exception e) {
	       			e.printStackTrace();
				}
	        } catch (IOException e) {
	        	Logger.logError(receiverTag, "appendGPSLog()", logTag, e);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}       
	}    
	/**
	 * flag is matched as a substring of each file's full path. A day name in MM-dd-yyyy form
	 * selects that day's file, and a shorter flag can select several files.
	 */
	public static void uploadLogs(String flag){
		try{
		File sdDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + App.getAppContext().getPackageName() + "/files/log"); 
		String fileFullPath = sdDir.getAbsolutePath();
		File folder = new File(fileFullPath);
		File[] listOfFiles = folder.listFiles(); 
		StringBuilder logBuilder = new StringBuilder();	
		
		    // The matching files are read into one buffer and sent once after the loop. A missing
		    // folder gives a null array, which the catch absorbs.
		    boolean matched = false;
		    for (int i = 0; i < listOfFiles.length; i++) {
		      if (listOfFiles[i].toString().contains(flag)) {
	    		  matched = true;
	    		  File f = new File(listOfFiles[i].toString());
	    		  BufferedReader br;
	    		  // An IOException is swallowed, so a file that fails partway contributes the
	    		  // lines already appended.
	    		  try {
	    			  br = new BufferedReader(new FileReader(f));
	    			  String line;
	    			
	    			  // Every line gets a '\n' appended, so the blank lines appendGPSLog writes
	    			  // survive as empty lines in the buffer.
	    			  while ((line = br.readLine()) != null) {		
	    				   logBuilder.append(line);
	    				   logBuilder.append('\n');
	    			  }
	    			
	    			  br.close();
	    		  } catch (IOException e) {
	    		  }
	    		  // Prints the whole buffer so far, not just this file.
	    		  Log.d("jttest", logBuilder.toString());
		      } 
		    }
		    if (matched) {
		      if(AppParameters.settingsHolder == null)  
				 AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());
		      // getUserDetails3() is called before the user id is read from the same helper.
		      AppParameters.settingsHolder.getUserDetails3();
		      logStore = MobileDataController.getInstance(App.getAppContext());
		      String auserId = AppParameters.settingsHolder.getAuserId();
		      // The whole buffer, the flag and the user id go out in one call. Nothing is sent
		      // when no file matched.
		      logStore.sendDriverPhoneLog(logBuilder.toString(), flag, auserId);
		    }
		}
		catch (ParseException e) {
			e.printStackTrace();
		} catch (DOMException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
