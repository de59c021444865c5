/*
 * Receives Google Cloud Messaging callbacks and turns them into app actions. Registration stores
 * the id in AppParameters and hands it, with the logged-in user's name and email, to
 * ServerRegistrar. Unregistration, errors and deleted-message notices are reported as UI
 * broadcasts through MessageBroadcaster. Incoming messages carry a pipe-delimited command in the
 * "price" extra, which is dispatched by its first field. Most results are passed on through static
 * fields shared with other classes, such as AppParameters, MainActivity, SplashActivity and the
 * recorder classes.
 */
package com.prisavia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.jalvilin.AlertListviewActivity;
import com.jalvilin.ImageCapture;
import com.jalvilin.LoginActivity;
import com.jalvilin.MainActivity;
import com.jalvilin.Recorder;
import com.jalvilin.SchedulerEventReceiver;
import com.jalvilin.SplashActivity;
import com.jalvilin.VideoRecorder;
import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;
import com.google.android.gcm.GCMBaseIntentService;
import com.synedor.views.MessageActivity;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// Passes the sender id to GCMBaseIntentService through its constructor.
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Method called on device unregistered
	 * */
	@Override
	protected final void onUnregistered(Context context, String registrationId) {
		try {
			// The broadcast goes out before the server call. ServerRegistrar.unregisterDevice
			// handles IOException itself, so only other exceptions reach this catch.
			MessageBroadcaster.sendBroadcastMessage(context, getString(R.string.gcm_unregistered));
			ServerRegistrar.unregisterDevice(context, registrationId);
		} catch (Exception e) {
			Logger.logError("GCMIntentService", "onUnregistered()", "GCMIntentService", e);
		}
	}

	/**
	 * Method called on a recoverable GCM error
	 * */
	@Override
	protected final boolean onRecoverableError(Context context, String errorId) {
		Log.i("GCMIntentService",
				"Received recoverable error: " + errorId);
		MessageBroadcaster.sendBroadcastMessage(context,
				getString(R.string.gcm_recoverable_error, errorId));
		// The superclass's return value decides whether the library retries.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Method called on a GCM error
	 * */
	@Override
	public final void onError(Context context, String errorId) {
		try {
			Log.i("GCMIntentService", "Received error: " + errorId);
			MessageBroadcaster.sendBroadcastMessage(context,
					getString(R.string.gcm_error, errorId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method called on Receiving a new message from GCM server
	 * */
	@Override
	protected final void onMessage(Context context, Intent intent) {
		try {
			// Assigned again on every message, because settingsHolder is read below for the login
			// check and the alert-tone lookup.
			AppParameters.settingsHolder= DatabaseHelper.getInstance(context);

			Log.d("push","onMessage called");
			// If the "price" extra is absent, the trim call below throws, and the outer catch logs
			// the exception.
			String msg = intent.getExtras().getString("price");
			String foo = intent.getExtras().getString("foo");
			String data = intent.getExtras().getString("data");

			Log.d("push","msg:"+msg);
			Log.d("push","foo msg:"+foo);
			Log.d("push","data msg:"+data);
			
			// The match is "contains", not "equals", so "abc|phonelog" uploads with "abc". The
			// first pipe field is always the value passed on.
			if(msg.trim().contains("phonelog")){
				String[] splitby_pipe = msg.split("\\|");
				SchedulerEventReceiver.uploadLogs(splitby_pipe[0]);

			}else{
			Cursor loginCursor = AppParameters.settingsHolder.getLoggedInLogin();

			// With no logged-in row, the push is dropped. Every early return closes the cursor
			// first.
			if (loginCursor.getCount() == 0) {
				loginCursor.close();
				return;
			}

			// ignore pushes while recording or capturing
			if (VideoRecorder.recording || Recorder.activity_ShowFlag || ImageCapture.isActive) {
				loginCursor.close();
				return;
			}

			if (msg != null) {
				// format: tag|sound|image|color|message
				String[] msgs = msg.split("\\|");
			
				// The string needs at least five pipe fields, for example
				// "M|bell.m4r|img|red|Hello". Fewer fields throw ArrayIndexOutOfBoundsException,
				// which the outer catch logs. In that case the login cursor is not closed.
				String tag_str = msgs[0];
				String sound_str = msgs[1];
				String image_str = msgs[2];
				String color_str = msgs[3];
				String msg_str = msgs[4];
				
				Log.d("push","MainActivity.isAppForeground(): "+MainActivity.isAppOnTop());
				Log.d("push","tag_str: "+tag_str);

				// These static fields carry the parsed text, color and image to other classes,
				// whichever tag follows.
				AppParameters.pendingMessageText=msg_str;
				AppParameters.pendingMessageColor=color_str;
				AppParameters.pendingMessageImage=image_str;

				try{
				
		        Log.e("push", "tag: " + tag_str);
		        Log.e("push", "sound: " + sound_str);
		        Log.e("push", "image: " + image_str);
		        Log.e("push", "color: " + color_str);
		        Log.e("push", "msg: " + msg_str);
		        
		        AppParameters.pendingMessageText=msg_str;
				AppParameters.pendingMessageColor=color_str;
				AppParameters.pendingMessageImage=image_str;
		        
				// Tags are compared ignoring case, so "m" and "M" behave the same. Any tag other
				// than M, J or A only leaves the pending fields set.
				if (tag_str.equalsIgnoreCase("M")) {
					
					// Both flags are reset before sendRequest, so the request starts from a
					// not-downloading, online state.
					AppParameters.messageDownloading = false;
					SchedulerEventService.internetOn = true;

					MessageProcess mp = new MessageProcess("GetSelectedAlertsAndMessages","0", "", false);
										
					Log.e("push", "in performEvent, go called here");
					
					mp.sendRequest(true);
					AppParameters.startMessageStatusUpdate();

					// In the background, this plays a tone and writes a bar notification. In the
					// foreground, it plays a tone and shows the text only when no MessageActivity
					// is active.
					if (!MainActivity.isAppOnTop()) {
						SplashActivity.playToneAndVibrate2();
						AppParameters.writeNotificationOnNotificationBar();
					} else {
						if (MessageActivity.activeActivity == null) {
							SplashActivity.playToneAndVibrate2();
							SplashActivity.showJobMessage(msg_str);
						}
					}
				} else if (tag_str.equalsIgnoreCase("J")) {
					msg_str.split("-");
					// Job tag: fetches jobs, then passes the whole message text to showJobsIfAny2.
					MainActivity.performGetJobs2();

						SplashActivity.showJobsIfAny2(msg_str);
						
				} else if (tag_str.equalsIgnoreCase("A")) {
					MessageProcess mp = new MessageProcess("GetSelectedAlertsAndMessages",1);					
					mp.sendRequest(false);

					// Unknown tones fall back to "Default". replaceAll treats the dot as any
					// character, so "bell.m4r" becomes "bell".
					if (!AppParameters.settingsHolder.hasAlertTone(sound_str)) {
						sound_str = "Default";
					} else {
						sound_str = sound_str.replaceAll(".m4r", "");
					}
					
					MessageProcess.playTone(sound_str);
				}
				
				
				} catch (Exception e) {
					// This inner catch logs under the name "performEvent", and the cursor below is
					// still closed.
					Logger.logError("GCMIntentService", "performEvent()", "GCMIntentService", e);
				}
			} else {
				Toast.makeText(getApplicationContext(), "msg is null", 1).show();
				Log.d("push", "message is null");
			}
			
			loginCursor.close();
			}
			
		
		} catch (Exception e) {
			Logger.logError("GCMIntentService", "onMessage()", "GCMIntentService", e);
		}
	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected final void onDeletedMessages(Context context, int total) {
		try {
			Log.i("GCMIntentService",
					"Received deleted messages notification");

			// The library's count of deleted messages is formatted into the string resource.
			String message = getString(R.string.gcm_deleted, total);
			MessageBroadcaster.sendBroadcastMessage(context, message);

			try {
				long when = System.currentTimeMillis();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// A failure while building the notification is caught separately, so the broadcast
				// above has already been sent.
				Notification notification = new Notification(
						R.drawable.icon, message, when);
				String title = context.getString(R.string.app_name);
				Intent notificationIntent = new Intent(context,
						AlertListviewActivity.class);
				// CLEAR_TOP with SINGLE_TOP reuses an AlertListviewActivity already on top instead
				// of stacking a new one.
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent intent = PendingIntent.getActivity(context,
						0, notificationIntent, 0);
				notification.setLatestEventInfo(context, title, message,
						intent);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				// Id 0 means each deleted-messages notice replaces the previous one.
				notificationManager.notify(0, notification);
			} catch (Exception e) {
				Logger.logError("GCMIntentService",
						"generateNotification()", "GCMIntentService", e);
			}
		} catch (Exception e) {
			Logger.logError("GCMIntentService", "onDeletedMessages()", "GCMIntentService", e);
		}
	}

	/**
	 * Method called on device registered
	 * */
	@Override
	protected final void onRegistered(Context context, String registrationId) {
		try {

			// Stored before the server call, so the id is kept even if registration fails.
			AppParameters.gcmRegistrationId=registrationId;

			MessageBroadcaster.sendBroadcastMessage(context,
					"Your device registred with GCM");

			Log.d("NAME", LoginActivity.userName);
			// Uses the static user name and email left in LoginActivity.
			ServerRegistrar.registerDevice(LoginActivity.userName,
					LoginActivity.userEmail, registrationId);
		} catch (Exception e) {
			Logger.logError("GCMIntentService", "onRegistered()", "GCMIntentService", e);
		}
	}
}
