package com.jalvilin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.LoginProcess;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.SettingsLoader;
import com.prisavia.R;

/**
 * Background login that runs the login process and, on network failure, falls back to saved local
 * login data.
 */
final class LoginTask extends AsyncTask {

	final LoginActivity activity;
	private LoginTask(LoginActivity logAct)
	{
		activity = logAct;
	}

	/**
	 * The byte argument is ignored; it only gives this constructor a different signature from the
	 * private one.
	 */
	LoginTask(LoginActivity logAct, byte unused)
	{
		this(logAct);
	}
	

	@Override
	protected Object doInBackground(final Object... args) {
		return performLogin2();
	}

	@Override
	protected void onPostExecute(final Object result)
	{	
		Cursor settingsCursor = null;
		try
		{	
			// The button is enabled again whatever the outcome, so the user can retry.
			if(LoginActivity.progressDialog!=null && LoginActivity.progressDialog.isShowing())
			{
				LoginActivity.progressDialog.dismiss();
			}

			LoginActivity.loginButton.setEnabled(true);
		
			//Show the server's error message when the response status is RESEND
			if(AppParameters.responseMessage !=null && AppParameters.responseMessage.equalsIgnoreCase("RESEND"))
			{
				activity.showErrorDialog("Error", AppParameters.errorMessage
					.toString());
			
			}

			if(AppParameters.networkError)
			{
			
				Log.e("logintest", "returned back to performLogin as network error occured");
				
				// Offline path: the session values are restored from the splash and login statics
				// before the local lookup, which keeps the account the user entered.
				LoginActivity.selectedAccountId = SplashActivity.accountId;
				
				AppParameters.setSessionToken(LoginActivity.userName);
				AppParameters.setUserId(SplashActivity.localeCode);
				AppParameters.setAuthToken(LoginActivity.password);
			
				// The cursor is closed just below; an exception before that point leaves it open,
				// and the catch does not close it.
				// As on the offline submit: an e-mail login is looked up without an account.
				settingsCursor = LoginActivity.loginWithAccountId
						? AppParameters.settingsHolder.queryLoginWithAccount(LoginActivity.userName, LoginActivity.password, LoginActivity.accountId)
						: AppParameters.settingsHolder.queryLogin(LoginActivity.userName, LoginActivity.password);
				boolean dataExists = settingsCursor.moveToFirst();
	
				if(dataExists)
					AppParameters.transactionUrl = settingsCursor.getString(settingsCursor.getColumnIndex("transaction_url"));
	    
				settingsCursor.close();
	
				//Load settings and start the main activity when saved login data exists
				if(dataExists)
				{
					//Continue to login with the existing data
					SettingsLoader.setSettingsFromXml();
					
					Intent main = new Intent(activity, MainActivity.class);
					// The saved row is marked active before MainActivity starts; an already
					// running MainActivity is finished first so only one stays open.
					AppParameters.settingsHolder.updateLoginData2(LoginActivity.rememberMeValue, "active");
					
					if(MainActivity.cnt!=null)
					{
						MainActivity.finishActivity();
					}
					
					LoginActivity.completeLogin();
					activity.startActivity(main);
				}
				
				else
				{
					if(LoginActivity.progressDialog!=null && LoginActivity.progressDialog.isShowing())
					{
						LoginActivity.progressDialog.dismiss();
					}
					
					SplashActivity.showToast(
						App.getAppContext().getResources().getString(R.string.try_again_no_network),
						Toast.LENGTH_SHORT);
				
					LoginActivity.loginButton.setEnabled(true);
	
				}
			}

		}
		catch (Exception logExcep)
      {
        Logger.logError("LoginActivity", "performLogin() onPost()",
         "logintest", logExcep);
      }
	
	} 
	
	@Override
	protected void onPreExecute()
	{
		try
		{
			
		//Close the dialog box
		if(LoginActivity.progressDialog != null && LoginActivity.progressDialog.isShowing())
		{
			LoginActivity.progressDialog.dismiss();
		}

		LoginActivity.progressDialog = ProgressDialog.show(activity, "",
				activity.getResources().getString(R.string.please_wait_dots));
		super.onPreExecute();
		}
		
		catch (Exception downloadExcep)
		{
			Logger.logError(
					LoginActivity.tagName,
					"loadAllForms, onPreExecute()",
					LoginActivity.logCategory, downloadExcep);
		}	
	}
	
	/**
	 * Errors are swallowed here, so onPostExecute sees only the flags LoginProcess left in
	 * AppParameters.
	 */
	private static String performLogin2()
	{
		try
		{
			
			 // Copied before the process starts so the worker can read the session token for this
			 // login.
			 AppParameters.loginSessionToken = LoginActivity.userName;
			 
				//run the login process
	            LoginProcess loginProcess = new LoginProcess(LoginActivity.userName, LoginActivity.password, LoginActivity.accountId,
	            		LoginActivity.accountId);
	            loginProcess.go2();
	          
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return "";
	}

}
