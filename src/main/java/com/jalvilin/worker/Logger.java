/*
 * Central error and debug logging, switched by two string flags in AppParameters. logError always
 * prints the stack trace, and writes to the catch log and logcat only when tryCatchLogSetting
 * equals "true" in any case. logDebug writes to logcat only when completeLogSetting equals "true".
 */
package com.jalvilin.worker;

import android.util.Log;

import com.jalvilin.SplashActivity;

public final class Logger {
	public static void logError(String className, String methodName, String tag, Exception e){
		try{
			e.printStackTrace();
			if(AppParameters.tryCatchLogSetting!=null && AppParameters.tryCatchLogSetting.equalsIgnoreCase("true")){
				SplashActivity.appendCatchLog2("In class "+className+", method "+methodName+"\n "+e.toString());
				// The "network" tag replaces the stack trace with a short low-connection message
				// in both the catch log and logcat.
				if(tag.equals("network")){
					
					SplashActivity.appendCatchLog2("Network error, low internet connection");
					Log.e(tag, "function name:"+methodName+", Network error, low internet connection");
				}else{
					SplashActivity.appendCatchLog2(Log.getStackTraceString(e));

					Log.e(tag, "In class "+className+", method "+methodName);
					if(e!=null)
						Log.e(tag, e.toString());
					
					Log.e(tag, Log.getStackTraceString(e));
				}	
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			Log.e("synedor",
					Log.getStackTraceString(ex));
		}
		
	}
	public static void logDebug(String className, String methodName, String tag, String info){
		try{
			if(AppParameters.completeLogSetting!=null && AppParameters.completeLogSetting.equalsIgnoreCase("true")){
				Log.d(tag, "In class "+className+", method "+methodName+"\n  "+info);
			}
		}catch(Exception ex){
			ex.printStackTrace();
			Log.e("synedor",
					Log.getStackTraceString(ex));
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			Log.e("synedor",
					Log.getStackTraceString(ex));
		}
	}
}
