/*
 * Holds process-wide flags in private static fields behind static setters and getters. Of the
 * flags, only debugEnabled and offlineMode have getters here. sessionToken has no setter in this
 * class, so getSessionToken returns null.
 */
package com.jalvilin.worker;

public final class StateFlags {
	
    /**
     * Static, so each value is shared by every caller in the process and lasts for the life of the
     * process.
     */
    private static String sessionToken = null;
    private static boolean debugEnabled=false;
    private static boolean loggingEnabled=false;
    private static boolean uploadEnabled=false;
    private static boolean gpsEnabled=false;
    private static boolean offlineMode = false;
    private static boolean syncPending = false;
	
	public static void setDebugEnabled(boolean s){
		try {
			 debugEnabled= s;
		}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
	}
    
	public static boolean getDebugEnabled(){
		return debugEnabled;
	}

	public static void setLoggingEnabled(boolean s){
		try {
			loggingEnabled= s;
		}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
	}
	
    public static void setUploadEnabled(boolean s){
    	try {
				 uploadEnabled= s;
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
	}

 
	public static void setGpsEnabled(boolean s){
		try {
			 gpsEnabled= s;
		}
	  	catch(Exception e) {
	  		e.printStackTrace();
	   	}
	}    
	
	public static boolean getOfflineMode(){
		return offlineMode;
	}

	
	public static void setOfflineMode(boolean s){
		offlineMode= s;
	}
	public static void setSyncPending(boolean s){
		syncPending= s;
	}

	
	public static String getSessionToken() {
		return sessionToken;
	}

    
}
