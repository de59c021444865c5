/*
 * Performs a manual logout on a background thread, then tears down the session and the app's
 * screens on the main thread. doInBackground sends the logout through LogoutProcess, using the
 * context stored in LogoutController. onPostExecute then clears session settings and marks the app
 * as not running. It also cancels notifications, finishes every screen that has a static reference
 * set, and starts the exit screen in a fresh task.
 */
package com.synedor.data;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.AddJob;
import com.jalvilin.AlertActivity;
import com.jalvilin.AlertListviewActivity;
import com.jalvilin.AppSettings;
import com.jalvilin.ChangePassword;
import com.jalvilin.ExitActivity;
import com.jalvilin.FormActivity;
import com.jalvilin.FormList;
import com.jalvilin.Help;
import com.jalvilin.InboxActivity;
import com.jalvilin.MessageDetail;
import com.jalvilin.SendEmailActivity;
import com.jalvilin.SendMessageActivity;
import com.jalvilin.SplashActivity;
import com.jalvilin.UserDetailsActivity;
import com.jalvilin.ViewGPSData;
import com.jalvilin.worker.App;
import com.jalvilin.worker.LogoutProcess;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.AppParameters;
import com.synedor.views.InvoiceListActivity;
import com.synedor.views.InvoiceProductServiceList;
import com.synedor.views.ListCustomer;

/**
 * This class is to do asynchronous manual logout process.
 * 
 */
final class LogoutAppTask extends AsyncTask<Context, Integer, String>
{
	/**
	 * Log out controller class instance.
	 */
	private final LogoutController owner;
	
	/**
	 * To instantiate the entity.
	 * @param owner
	 */
	LogoutAppTask(final  LogoutController owner)
	{
		this.owner = owner;
	}

	/**
	 * Sends the logout request.
	 * @return
	 * 			status string.
	 */
	private static String doLogout()
	{
		// The status stays "executed" unless sendLogout throws. A thrown exception is logged and
		// changes the status to "exception caught" instead of failing the task.
		String status = "executed";
		try
		{
			final LogoutProcess logout = new LogoutProcess();
			logout.sendLogout(LogoutController.context);
		}
		catch (final Exception ex)
		{
			status = "exception caught";
			Logger.logError("synedor, LogoutAppTask", "doInBackground", "", ex);
		}
		return status;
	}

	@Override
	protected String doInBackground(final Context... params)
	{
		// This runs off the main thread, as AsyncTask arranges. The Context arguments are not
		// read, because doLogout uses LogoutController.context directly.
		return doLogout();
	}

	@Override
	protected void onPostExecute(final String result)
	{
		Log.e("jttest", "1");

		// The result string is never examined, so local cleanup runs even when the server call
		// failed. Any exception skips the remaining steps and is only logged.
		try
		{
			// clear all session params
			AppParameters.settingsHolder.logoutUser();
			// clear the running status
			SplashActivity.saveApplicationAlive(false);

			final Intent intent = new Intent(LogoutController.context, ExitActivity.class);
			// killing all application notifications
			final NotificationManager notificationManager = (NotificationManager) LogoutController.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Removes every notification this app has posted.
			notificationManager.cancelAll();

			// Each screen keeps a static reference to itself, and null means it is not open, so
			// only open screens are finished.
			if (Help.activity != null)
				Help.activity.finish();
			if (ChangePassword.activity != null)
				ChangePassword.activity.finish();
			if (AppSettings.instance != null)
				AppSettings.instance.finish();
			if (UserDetailsActivity.activity != null)
				UserDetailsActivity.activity.finish();
			if (AddJob.activity != null)
				AddJob.activity.finish();
			if (ViewGPSData.activity != null)
				ViewGPSData.activity.finish();
			if (InboxActivity.activity != null)
				InboxActivity.activity.finish();
			if (MessageDetail.activity != null)
				MessageDetail.activity.finish();
			if (FormList.activity != null)
				FormList.activity.finish();
			if (FormActivity.activity != null)
				FormActivity.activity.finish();
			if (SendEmailActivity.currentActivity != null)
				SendEmailActivity.currentActivity.finish();
			if (SendMessageActivity.currentActivity != null)
			{
				SendMessageActivity.currentActivity.finish();
			}
			if (InvoiceListActivity.activity != null)
			{
				InvoiceListActivity.activity.finish();
			}
			if (InvoiceListActivity.activity != null)
			{
				InvoiceListActivity.activity.finish();
			}

			// close the alert activities
			if (AlertActivity.currentActivity != null)
			{
				AlertActivity.currentActivity.finish();
			}
			if (AlertListviewActivity.activity != null)
			{
				AlertListviewActivity.activity.finish();
			}

			if (ListCustomer.activeActivity != null)
			{
				ListCustomer.activeActivity.finish();
			}
			if (InvoiceProductServiceList.activeActivity != null)
			{
				InvoiceProductServiceList.activeActivity.finish();
			}

			// The application context has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK
			// is required to start the exit screen from it.
			final Intent i = new Intent(App.getAppContext(), ExitActivity.class);
			// Combined with NEW_TASK, CLEAR_TASK clears any existing task for the exit screen
			// before it starts, so back navigation cannot lead into finished screens.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// The exit screen is also kept out of history and the recents list.
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			App.getAppContext().startActivity(i);
		}
		catch (final Exception ex)
		{
			Logger.logError("synedor, LogoutAppTask", "onPostExecute", "synedor", ex);
		}

	}

	@Override
	protected void onPreExecute()
	{
		try
		{
			super.onPreExecute();
		}
		catch (final Exception ex)
		{
			Logger.logError("synedor, LogoutAppTask", "onPreExecute", "synedor", ex);
		}

	}
}
