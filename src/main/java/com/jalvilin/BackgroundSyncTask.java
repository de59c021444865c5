/*
 * Runs one periodic maintenance pass. run() decides whether the location listeners should be
 * stopped or allowed to restart, and posts a notification when no provider is enabled. Unless
 * MainActivity says to skip it, run() then trims old messages, completed jobs and media before
 * calling syncJobsAndMessages. That method stores a battery sample at most every 30 minutes. When
 * online and past the service interval, it fires the form, job, message, customer, user and form
 * requests in that order. Both timers keep their last-run times through SplashActivity, and the
 * shared AppParameters.settingsHolder database is created lazily wherever it is first needed.
 */
package com.jalvilin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.JobRequest;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MediaRemover;
import com.prisavia.R;
import com.synedor.data.CustomerController;
import com.synedor.data.MobileDataController;
import com.synedor.common.CommonUtils;
import com.synedor.common.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BackgroundSyncTask implements Runnable
{
	/**
	 * The receiver whose sessionHelper field is replaced by the CustomerController during sync; it
	 * is also handed on to the upload task.
	 */
	final SchedulerEventReceiver receiver;

	private BackgroundSyncTask(SchedulerEventReceiver schedulerEventReceiver)
	{
      this.receiver = schedulerEventReceiver;
	}

	BackgroundSyncTask(SchedulerEventReceiver schedulerEventReceiver, byte unused)
	{
      this(schedulerEventReceiver);
	}

    /**
     * Stores the battery status every 30 minutes and, when online, syncs jobs, customers,
     * users and forms with the webservice after the configured interval, then uploads attachments.
     */

	private synchronized void syncJobsAndMessages() {
		// Synchronized on this task instance, so calls through the same instance cannot overlap;
		// separate instances are not serialized against each other. This outer try also covers the
		// lazy database creation, which the inner try does not.
		try {
			if (AppParameters.settingsHolder == null)
				AppParameters.settingsHolder = DatabaseHelper
						.getInstance(App.getAppContext());
			try {

				// The stored time must parse as a long; otherwise the inner catch logs the error
				// and the rest of the pass, including the attachment upload, is skipped.
				Long lastBatteryServiceAccessTime = Long
						.parseLong(SplashActivity
								.getLastBatteryServiceAccessTime());
				Long currentTime = System.currentTimeMillis();
				Long desiredInterval = Long.parseLong("1800000");

				// Example: a last sample at 1,000,000 ms is due again once the current time
				// reaches 1,000,000 + 1,800,000 = 2,800,000.
				if (currentTime >= (lastBatteryServiceAccessTime + desiredInterval)) {
					// The time is saved before the sample is built and sent, so a failed send
					// still waits a full interval before the next try.
					SplashActivity.saveLastBatteryServiceAccessTime(String
							.valueOf(System.currentTimeMillis()));

					
					String trackTime, batteryLevel, str1;
					// Uses a 12-hour clock with an AM/PM marker; non-lenient formatting only
					// matters for parsing, and this formatter only formats.
					SimpleDateFormat sdf = new SimpleDateFormat(
							"dd/MM/yyyy hh:mm:aa");
					sdf.setLenient(false);
					trackTime = sdf.format(new Date());
					batteryLevel = String
							.valueOf(SplashActivity.getBatteryLevel())
							+ " %";

					// Appends a line of the form "<time> - <level> %" to the stored battery
					// history.
					SplashActivity
							.saveBatteryStatus(SplashActivity
									.getBatteryStatus()
									+ "\n"
									+ trackTime
									+ " - " + batteryLevel + " \n");

					// Builds an XML fragment with trackTime, batteryStatus and networkType
					// elements, sent together with the same trackTime.
					str1 = "";
					str1 += "<xml>";
					str1 += "<trackTime>" + trackTime + "</trackTime>";
					str1 += "<batteryStatus>" + batteryLevel
							+ "</batteryStatus>";
					str1 += "<networkType>" + CommonUtils.getNetworkType()
							+ "</networkType>";
					str1 += "</xml>";

					// Replaces the receiver's static logStore with the controller before sending
					// through it.
					SchedulerEventReceiver.logStore = MobileDataController
							.getInstance(App.getAppContext());
					SchedulerEventReceiver.logStore.sendMobileData(str1, trackTime);
				}
			
				if (SchedulerEventReceiver.checkInternetConnection()) {

					Long lastServiceAccessTime = Long
							.parseLong(SplashActivity.getLastServiceAccessTime());
					Long currentTime1 = System.currentTimeMillis();
					Long desiredInterval1 = Long.parseLong("900000");

					Long tempLong1 = null;

					// A configured service interval overrides the 900000 ms (15 minute) default. A
					// null or empty setting falls back to the default, and a non-numeric one
					// throws.
					if (SplashActivity.getServiceInterval() != null
							&& !SplashActivity.getServiceInterval()
									.equalsIgnoreCase(""))
						tempLong1 = Long.parseLong(SplashActivity
								.getServiceInterval());
					else
						tempLong1 = desiredInterval1;

					// Example: with an interval of "600000" and a last access of 0, any current
					// time of at least 600000 ms triggers the requests.
					if (currentTime1 >= (lastServiceAccessTime + tempLong1))
					{

						JobRequest jobRequest = new JobRequest();
						JobRequest
								.firePendingFormRequests();
						
						// Sync state 1 is set only when the jobs' last-sync value is not
						// "1/1/1900" and there are no unread events.
						if ((!AppParameters.settingsHolder.getJobsLastSync()
								.equalsIgnoreCase("1/1/1900") && !AppParameters.settingsHolder
								.hasUnreadEvents()))
							MainActivity.setSyncState(1);

						jobRequest
								.requestJobProcess(App
										.getAppContext(),
										"getProjectListWithLastSyncOn");

						MainActivity.startMessageSync();

						// Credentials and org ID come from preferences; parseInt throws if orgID
						// is missing or non-numeric, which also skips the remaining requests and
						// the time stamp.
						receiver.sessionHelper = CustomerController
								.getInstance(App.getAppContext());
						receiver.sessionHelper
								.fetchCustomerClients(PreferenceHelper
										.getValue("accountID"),
										PreferenceHelper
												.getValue("userName"),
										PreferenceHelper
												.getValue("passWord"),
										Integer.parseInt(PreferenceHelper
												.getValue("orgID")));

						JobTracWorker worker = new JobTracWorker();
						worker.sendRequest(App
								.getAppContext(),
								"GetAllUsers");

						FormFetcher formFetcher = new FormFetcher();
						formFetcher.getForms(App.getAppContext(), "1");

						// Stamped only after every request has been issued, so an exception in any
						// of them leaves the old time and the next pass tries again.
						SplashActivity.saveLastServiceAccessTime(String.valueOf(System.currentTimeMillis()));
						
					}
				}				

				// Reached whether or not either timer fired, as long as nothing above threw.
				new AttachmentUploadTask(receiver, (byte)0)
						.execute(new Context[]{App.getAppContext()});

			} catch (Exception exception) {
				exception.printStackTrace();
				Logger.logError("SchedulerEventService", "getJobsandMessages ",
						"gpstest", exception);

			}
		} catch (Exception exception) {
			// Reached only for failures outside the inner try, such as creating the database
			// helper.
			exception.printStackTrace();
			Logger.logError("SchedulerEventService",
					"getJobsandMessages (main)", "gpstest", exception);
		}
	}

    /**
     * Checks availability of the location providers and notifies the user if none is enabled.
     * Removes extra messages, completed jobs and old media files, then syncs with the webservice.
     */

	@SuppressWarnings("deprecation")
    @Override
    public final void run()
    {
    	try
    	{
        	// Listeners may restart only when some provider is enabled but GPS is not functioning;
        	// every other outcome sets listenersStopped to true.
        	if(!SplashActivity.isGpsFunctioning() || !MainActivity.isAnyLocationProviderEnabled())
        	{
        		if(MainActivity.isAnyLocationProviderEnabled()) //if SDK has an available provider
    			{
    				if(!SplashActivity.isGpsFunctioning())
    				{
    					AppParameters.listenersStopped = false;  //start listeners again
    					SplashActivity.appendGpsLog("service restarting on 15 minutes check");
    					SplashActivity.appendCatchLog2("service restarting on 15 minutes check");
    				}
    				else
    					AppParameters.listenersStopped = true;
    			}
    			else
    			{
    				// With no provider enabled, the user is notified with a tap action that opens
    				// the system location settings.
    				AppParameters.listenersStopped = true; //stop listeners

    					NotificationManager mNM1 = (NotificationManager)App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);


						CharSequence from = "Location Provider disabled";
						CharSequence message = "Please enable your location providers.";

    					long when = System.currentTimeMillis();

    					Notification notification = new Notification(R.drawable.app_icon, " network provider currently disabled.", when);
    					Context context = App.getAppContext().getApplicationContext();

    					Intent notificationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    					// FLAG_ACTIVITY_NEW_TASK is required because the intent is launched from
    					// the application context rather than from an activity.
    					notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					PendingIntent contentIntent = PendingIntent.getActivity(App.getAppContext(), 0, notificationIntent, 0);

    					notification.setLatestEventInfo(context, from, message, contentIntent);
    					// FLAG_AUTO_CANCEL removes the notification when tapped, and
    					// FLAG_INSISTENT repeats its sound until it is acknowledged.
    					notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;

    					// Reusing a fixed ID makes each new notification replace the previous one
    					// instead of stacking.
    					final int  NOTIFICATION_ID = 1;
    					mNM1.notify(NOTIFICATION_ID, notification);

    					AppParameters.listenersStopped = true;
    			}

        	}
        	else
        	{
				AppParameters.listenersStopped = true; //stop listeners
        	}

        	// Cleanup may be skipped, but the sync below still runs.
        	if(!MainActivity.isCleanupSkipped())
        	{
        		//removing extra messages
        		if(AppParameters.settingsHolder == null)
        			AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());

        		AppParameters.settingsHolder.removeExtraMessages2();

        		//removing extra completed jobs
        		AppParameters.settingsHolder.removeExtraCompletedJobs2();

        		//removing old media files
        		MediaRemover mediaRemover = new MediaRemover();
        		mediaRemover.removeMediaFiles();
        	}

    		// Runs on the same thread as run(), after the checks and cleanup.
    		syncJobsAndMessages();

    	}
    	catch (Exception e) {
			// An exception in the provider checks or cleanup skips the sync for this pass.
			Logger.logError(SchedulerEventReceiver.receiverTag, "BackgroundThread()", SchedulerEventReceiver.logTag, e);
		}
    	
    }
}
