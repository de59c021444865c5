/*
 * AsyncTask that asks the server to resend the verification code. onPreExecute shows a loading
 * dialog, creates a fresh JobTracWorker on the activity and resets the shared response state.
 * doInBackground sends the request through that worker. onPostExecute closes the dialog and shows
 * the result read from AppParameters. The steps depend on this order: the worker must exist before
 * the background step uses it.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.prisavia.R;

import java.io.IOException;

public final class ResendVerificationTask extends AsyncTask{
	
	final LoginActivity activity;
	
	public ResendVerificationTask(LoginActivity logAct)
	{
		activity = logAct;
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		
		
		return resendVerificationCode();
	}
	
	private String resendVerificationCode()
	{
		
		try
		{
			// Only IOException is caught, and the request's outcome is read later from
			// AppParameters, not from a return value.
			activity.jobTracWorker.sendRequest(App.getAppContext(), "setEmailVerificationphone");
				
		}
		
		catch(IOException ex)
        {
			ex.printStackTrace();
        }
		
		// The result is always an empty string; onPostExecute ignores it.
		return "";
	}
	
	 @Override
	 protected void onPostExecute(Object result) {
		 
	  try{
		 
		 if(LoginActivity.loadingDialog!=null && LoginActivity.loadingDialog.isShowing())
		  {
			  LoginActivity.loadingDialog.dismiss();
			  // Set to null after dismissing, so later checks see that no loading dialog is open.
			  LoginActivity.loadingDialog=null;
		  }
		 
		 // Shows the request result and message left in AppParameters by the request.
		 // responseMessage was set to an empty string in onPreExecute.
		 activity.showResult(AppParameters.requestResult,AppParameters.responseMessage);
	  }
	  catch(Exception ex){
		  ex.printStackTrace();	  
			  
	  }
		 
	  }
	
	@Override
	protected void onPreExecute() {
			
		try
		{ 
			
		  //Close the dialog box
		  if(LoginActivity.loadingDialog!=null && LoginActivity.loadingDialog.isShowing())
		  {
		    LoginActivity.loadingDialog.dismiss();
		  }
		  
		  LoginActivity.loadingDialog=ProgressDialog.show(activity, activity.getResources()
	      .getString(R.string.please_wait_dots),
	      (App.getAppContext().getResources().getString(R.string.please_wait)));

		  // A new worker is created on each run, before doInBackground uses it.
		  activity.jobTracWorker = new JobTracWorker();
		
		//clear any previous response message
		  AppParameters.responseMessage = "";
		  
		//reset the network error flag
		  AppParameters.networkError=false;	
		  
		  super.onPreExecute();
  	      }
		
		catch(Exception ex)
		{
			ex.printStackTrace();
			
			
		}
	}

}
