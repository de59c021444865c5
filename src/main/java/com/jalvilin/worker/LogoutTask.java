/*
 * Sends the logout request off the main thread. Back on the main thread, it clears the local
 * login, marks the app as not alive and asks the controller to exit. The string returned by the
 * background step is not read, so exit happens whether or not the request failed.
 */
package com.jalvilin.worker;

import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.SplashActivity;

final class LogoutTask extends AsyncTask<Object, String, Object> {
	
	
	MessageProcess controller;
	
	LogoutTask(MessageProcess msgProcess) {
		super();
		this.controller =msgProcess;
	}
	
	private static String syncData(){
		String result="executed";
	    try {
	    	LogoutProcess sync=new LogoutProcess();
	    	sync.sendLogout(App.getAppContext());
	     }
	    catch (Exception e) {
	    	e.printStackTrace();
	    	result="exception caught";
		}
    
	return result;
	}
	 
	protected Object doInBackground(Object... params) {
	    	Object result = syncData();
	    	return result;
	}
	   
	 protected void onPostExecute(Object result) {
		   Log.e("jttest","1");
		   try{
			    AppParameters.settingsHolder.logoutUser();
				SplashActivity.saveApplicationAlive(false);
			    
		   } catch (Exception e)
		   {
			   e.printStackTrace();
		   }
		   // A separate try, so exitApp still runs when the local logout step throws.
		   try{
		    controller.exitApp();
		   }
		   catch(Exception e)
		   {
			   e.printStackTrace();
		   }
		
	}
	protected void onPreExecute() {
		try{
		   super.onPreExecute();
				}	 catch (Exception e)
	 		   {
				e.printStackTrace();
				}
	 	}  
}
