/*
 * Runs one message fetch off the UI thread and then uploads each of the two log files that has
 * grown past a size limit. Stored events are processed first when a connection is available, and a
 * failure in the fetch is logged without stopping the log upload.
 */
package com.jalvilin;

import android.os.Environment;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.LoginProcess;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;

import java.io.File;

/**
 * Thread to fetch messages and to send the log files once they grow too large.
 *
 */
final class MessagesThread extends Thread {
	// Passed to the message request; always false.
	private final boolean flag;
	
	MessagesThread() {
        this.flag = false;
	}

	/**
	 * Make service call in a separate thread
	 */
	public final void run() {
    	try{
    		boolean isBackground = flag;
    		
    		try{
    			AppParameters.messagesFetched = false;
    			
    			if(SplashActivity.isInternetAvailable()) {
    				MainActivity.processEventsInDb2();
    			}
    			
    			new MessageProcess("GetSelectedAlertsAndMessages", "0", "", isBackground).sendRequest(true);
    			AppParameters.startMessageStatusUpdate();
    		}catch(Exception e) {
    			Logger.logError(MainActivity.activityName, "getMessagesThread()", MainActivity.logTag, e);
    		}
    		
    		// A log file is sent only when it is strictly larger than minLogFileSize * 1000 bytes;
    		// with a setting of 200, a 200000-byte file is kept and a 200001-byte file is sent.
    		if(SplashActivity.isInternetAvailable()){
    			// Both files sit under the app's own directory on external storage; the catch log
    			// is checked first and the general log second.
    			File fl = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + App.getAppContext().getPackageName() + "/files/JTCatchlog.txt");
    			
    			if(fl.exists()){
    				long bytes = fl.length();
    				if(bytes > AppParameters.minLogFileSize * 1000) {
    					LoginProcess.sendCatchLogFile(MainActivity.cnt);
    				}
    			}
    			
    			fl = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + App.getAppContext().getPackageName() + "/files/JTlog.txt");
    			
    			if(fl.exists()) {
    				long bytes = fl.length();
    				
    				if(bytes > AppParameters.minLogFileSize * 1000) {
    					LoginProcess.sendLogFile(MainActivity.cnt);
    				}
    			}
    		}
    	}catch(Exception e) {
        	Logger.logError(MainActivity.activityName, "performGetMessages()", MainActivity.logTag, e);
    	}
	}
}
