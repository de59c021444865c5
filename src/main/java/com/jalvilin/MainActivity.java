/*
 * Runs the main menu screen and also serves as a set of static helpers that other screens call to
 * change shift and break state, start background job, message and GPS sends, store form pages, and
 * check device status. When onCreate is not exiting, it hands off to LocationDetailsActivity and
 * finishes itself, but the rest of its setup still runs. onStart wires up the slider list and the
 * status notifications, and onResume and onRestart rebuild the menu through loadListData, which
 * binds a database cursor to listView, restores StateFlags from the latest unread main message and
 * may show an update dialog. Shared state lives in static fields such as cnt, dbCursor, onShift
 * and the dialogs, and in AppParameters.settingsHolder, which most helpers use without checking
 * for null. onStop closes dbCursor, so the list needs loadListData again before it is shown.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilin.service.GPSLoggerService;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.EventProcessor;
import com.jalvilin.worker.ItemDialog;
import com.jalvilin.worker.JobRequest;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;
import com.jalvilin.worker.SettingsLoader;
import com.jalvilin.worker.StateFlags;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;
import com.synedor.common.CommonUtils;
import com.synedor.views.LocationDetailsActivity;
import com.menu.MenuHelper;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

/**
 * activity for holding information related to common details
 */

public class MainActivity extends Activity 

{
	/**
	 * Set to true in onStart and false in onStop; the location dialog in onRestart is shown only
	 * while this is true.
	 */
	static boolean activityVisible = false;
	/**
	 * Number of received messages, refreshed in onCreate, onStart, onRestart and showMessagePopup;
	 * when it is not zero it appears in the popup's inbox label.
	 */
	static int inboxCount;
	/**
	 * Restored by loadListData from the latest unread main message: a tea_end entry sets it to
	 * true and a break_end entry sets it to false.
	 */
	public static boolean onTeaBreak = false;
	
	/**
	 * Dialog id for which onCreateDialog builds the messaging dialog from diag; any other id goes
	 * to the default Activity handling.
	 */
	private final int CONTEXT_MENU_ID = 1;
	static String logTag="maintest";
	static String activityName="MainActivity";
	public static ListView listView;
	public static ListView listView2;
	EntryListAdapter il;
	static Resources res;
	static LinearLayout ll1;
	static LinearLayout ll2;
	static LinearLayout ll3;
	static SimpleCursorAdapter ca;
	/**
	 * Cursor behind the main menu adapter. Each loadListData call replaces it, and onStop closes
	 * it.
	 */
	public static Cursor dbCursor;
	
	static TextView tv1;
	static TextView tv2;
	static TextView tv3;
	/**
	 * Created on the main looper the first time postUiUpdate is called, so work posted through it
	 * runs on the UI thread whichever thread posts it.
	 */
	public static Handler mainHandler;
	/**
	 * Set to this activity in onCreate. It serves as the Context for the GPS service intent and
	 * the notifications, and finishActivity closes the activity it holds.
	 */
	public static Context cnt;
	public static ProgressDialog progressDialog;
	public static ProgressDialog shiftDialog;
	public static ProgressDialog syncDialog;
	public static ProgressDialog loadingDialog;
	public static ProgressDialog updateProgressDialog;
	public static ProgressDialog formDialog;
	ArrayList li = new ArrayList<>();
	String sb = "";
	/**
	 * Set to true by startShift, and set to false by both endShift and endBreak.
	 */
	public static boolean onShift;
	AlertDialog updateDialog;
	Vector coll = new Vector<>();
	Vector colf = new Vector<>();
	Vector colh = new Vector<>();
	Vector coli = new Vector<>();
	JobRequest sessionWorker;
	ImageView slider_img;
	public static int pendingCount = 0;
	private ItemDialog diag = null;
	LinearLayout refresh_layout;
	LinearLayout linearLayout;
	MenuHelper hlr;
	int imageColumnIndex;
	int dataColumnIndex;
	/**
	 * Starts out false and is returned unchanged by isCleanupSkipped.
	 */
	public static boolean syncQueue = false;
	/**
	 * Handles taps on the slider list listView2; onStart attaches it after it builds that list's
	 * adapter.
	 */
	AdapterView.OnItemClickListener mlcl = new MenuItemClickListener(this);
	
	/**
	 * Starts GetJobsThread and returns at once. The catch only covers creating and starting the
	 * thread; failures inside the thread do not reach it.
	 */
	public static void performGetJobs2()
	{
		try
		{
			GetJobsThread getJobsThread = new GetJobsThread();
			getJobsThread.start();
			
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "performGetJobs() main", logTag, ex);
		}
	}
	
	/**
	 * Whether the periodic sync leaves out its cleanup of messages, jobs and media (syncQueue).
	 */
	static boolean isCleanupSkipped()
	{
		return syncQueue;
	}

	/**
	 * Called by the periodic sync; state 1 means jobs are due, so a job fetch is started.
	 */
	static void setSyncState(int state)
	{
		try
		{
			// Only state 1 starts a fetch; every other value is ignored without logging.
			if (state == 1)
			{
				performGetJobs2();
			}
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "setSyncState() main", logTag, ex);
		}
	}

	/**
	 * Synchronized on the class, so concurrent callers evaluate the guard and start their
	 * JobRequest one at a time. The screen value is passed on to the request unchanged.
	 */
	public static synchronized  void getJobs2(int screen)
	{
		try
		{
			Cursor cur = AppParameters.settingsHolder.getLoggedInLogin();
			// The fetch runs when either no login row exists or no video is being recorded, and
			// neither the recorder screen nor image capture is active. For example, a logged-in
			// user with VideoRecorder.recording true gets no fetch, and nothing is logged.
			if((cur.getCount() == 0 || !VideoRecorder.recording) && !Recorder.activity_ShowFlag && !ImageCapture.isActive)
			{
				cur.close();
				new JobRequest("GetSelectedJobsWithSyncOn", "AfterLogin", "0", screen).execute();
					return;
			}
				
		}
		catch (Exception ex)
		{
			if (syncDialog.isShowing())
				syncDialog.dismiss();
			Logger.logError(activityName, "getJobs() main", logTag, ex);
		}
	}
	
	/**
	 * Shows a non-dismissable progress dialog on the caller, then starts UserDetailsThread with a
	 * GetUserDetails process. The dialog is kept only in the static progressDialog field, which is
	 * the one handle for dismissing it later.
	 */
	public static void getUserDetails2(Activity context)
	{
		try
		{
			MessageProcess getUserDetailsProcess = new MessageProcess("GetUserDetails");
			progressDialog = ProgressDialog.show(context,context.getResources().getString(R.string.please_wait), context.getResources().getString(R.string.downloading_usr_details));
			UserDetailsThread getUserDetailsThread = new UserDetailsThread(getUserDetailsProcess);
			getUserDetailsThread.start();
		}
		catch (Exception ex)
		{
			// The dialog may not exist if the failure happened before or during
			// ProgressDialog.show, so the null check comes before isShowing.
			if (progressDialog != null )
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			Logger.logError(activityName, "getUserDetails() main", logTag, ex);
		}
	}
	
	public static void deleteFormFiles(String formId)
	{
		try
		{
			int i = 0;
			// "-1" means delete every .html form under the app's private forms directory; any other id
			// deletes the internal per-form files of the current form group.
			if (formId.equalsIgnoreCase("-1"))
			{
				File formDir = new File(App.getAppContext().getFilesDir(), "forms");
				if (formDir.exists())
				{
					File[] files = formDir.listFiles();
					// Only plain files ending in .html are deleted; subfolders are neither entered
					// nor removed.
					for (; i < files.length; i++)
					{
						if (!files[i].isDirectory() && files[i].getPath().endsWith(".html"))
						{
							files[i].delete();
						}
					}
					return;
				}
			}
			else
			{
				// The job id saved by SplashActivity is parsed as an int, so a non-numeric id
				// throws NumberFormatException, which the outer catch logs before any file is
				// touched.
				ArrayList formIds = AppParameters.settingsHolder.getFormIdsByJobId(Integer.parseInt(SplashActivity.getFormJobId()));
				for (int j = 0; j < formIds.size(); j++)
				{
					// These per-form files sit directly in the app's files folder as
					// form<id>.html, not in the forms subfolder that saveFormFile writes to.
					File formFile = new File("/data/data/" + App.getAppContext().getPackageName() + "/files/form" + (String) formIds.get(j) + ".html");
					if (formFile.exists() && !formFile.isDirectory())
					{
						formFile.delete();
					}
				}
			}
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "deleteFormFiles()", logTag, ex);
		}
	}
	
	/**
	 * Starts MessagesThread and returns without waiting; any result has to come from the thread
	 * itself.
	 */
	public static void startMessageSync()
	{
		MessagesThread mThread = new MessagesThread();
		mThread.start();
		
	}
	
	/**
	 * Binds settingsHolder to the DatabaseHelper instance for c2, counts received messages, then
	 * builds an inbox / send message / send email popup whose three rows each get a listener
	 * holding the dialog and the activity. Any failure is only printed, and no popup appears.
	 */
	public static void showMessagePopup(Activity c2)
	{
		try
		{
			AppParameters.settingsHolder = DatabaseHelper.getInstance(c2);
			inboxCount = AppParameters.settingsHolder.countReceivedMessages();
			res = c2.getResources();
			LayoutInflater li = LayoutInflater.from(c2);
			View v2 = li.inflate(R.layout.message_popup, null);
			ll1 = (LinearLayout)v2.findViewById(R.id.inbox_layout);
			ll2 = (LinearLayout)v2.findViewById(R.id.send_msg_layout);
			ll3 = (LinearLayout)v2.findViewById(R.id.send_email_layout);
			
			tv1 = (TextView)v2.findViewById(R.id.Inbox_txt);
			tv2 = (TextView)v2.findViewById(R.id.send_msg_txt);
			tv3 = (TextView)v2.findViewById(R.id.send_email_txt);

			AlertDialog.Builder builder = new AlertDialog.Builder(c2);
			builder.setView(v2);
			AlertDialog alertDialog2 = builder.create();
			WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

			// Copies the dialog's current window attributes first, so that only the width, height
			// and position set below change: full width, 400 px tall, placed at x 40 and y 160.
			wmlp.copyFrom(alertDialog2.getWindow().getAttributes());
			wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			wmlp.height = 400;         
			wmlp.x = 40;   //x position 
			wmlp.y = 160;   //y position

			alertDialog2.getWindow().setAttributes(wmlp);

			// The popup is shown before the inbox label is filled in; tv1 is already a live view,
			// so the text set afterwards still appears.
			alertDialog2.show();

			String inboxMessageCount = "";
			// With 3 received messages the label becomes the inbox string followed by " (3) ",
			// trailing space included; with 0 it is the plain inbox string.
			if (inboxCount!=0)
			{
				
				inboxMessageCount = c2.getResources().getString(R.string.inbox)+" ("+inboxCount+") ";
			    
			}
			else
			{
				inboxMessageCount = c2.getResources().getString(R.string.inbox);
			}
			tv1.setText(inboxMessageCount);
			
			InboxDialogClickListener inboxDialogClickListener = new InboxDialogClickListener(alertDialog2, c2);
			SendMessageClickListener sendMessageClickListener = new SendMessageClickListener(alertDialog2, c2);
			SendEmailClickListener sendEmailClickListener = new SendEmailClickListener(alertDialog2, c2);
			
			ll1.setOnClickListener(inboxDialogClickListener);
			ll2.setOnClickListener(sendMessageClickListener);
			ll3.setOnClickListener(sendEmailClickListener);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes content to forms/<filename>.html in the app's private files folder, replacing any
	 * earlier page with the same name. Write errors are printed and not passed to the caller.
	 */
	public static void saveFormFile(String filename, String content )
	{
		 
		try
		{
		 // Kept in the app's private storage: the pages run script with the native bridge, so no
		 // other app may replace them.
		 File dirName = new File(App.getAppContext().getFilesDir(), "forms");
		    // mkdirs also creates the missing parent folders (files/ on a fresh install).
		    if (!dirName.exists() || !dirName.isDirectory())
		    	dirName.mkdirs();
		    File newFile = new File(dirName + "/"+filename+".html");
		    // If the file already exists this does nothing; the FileOutputStream opened next
		    // truncates it, so the old page is fully replaced.
		    newFile.createNewFile();
			FileOutputStream fos= new FileOutputStream(newFile);
			OutputStreamWriter oWriter= new OutputStreamWriter(fos);
			oWriter.write(content);
			oWriter.flush();
			oWriter.close();
		}
		catch(FileNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
		
		
	}
	
	/**
	 * Deletes old events first, then runs every alert event and after that every non-alert event,
	 * each through a new EventProcessor. An event is marked read when executePendingRequests2
	 * returns true, or when its state is 3 whatever the result.
	 */
	public static void processEventsInDb2()
	{
		Cursor alertEventData = null;
		Cursor nonAlertEventData  = null;
		try
		{
			try
			{
				AppParameters.settingsHolder.deleteOldEvents();
				alertEventData = AppParameters.settingsHolder.getAlertEvents();
				alertEventData.moveToFirst();
				int count = alertEventData.getCount();
				// The loop runs count times and moves the cursor by hand after each event. Column
				// 0 is the event id, column 1 the payload passed to the processor, and column 2
				// its state.
				for(int i=1;i<=count;i++)
				{		
			    	int id = alertEventData.getInt(0);
			    	String alert = alertEventData.getString(1);
			    	int state = alertEventData.getInt(2);
					EventProcessor eventProcessor = new EventProcessor();
					try
					{
						if(eventProcessor.executePendingRequests2(alert, state, id))
						{
							AppParameters.settingsHolder.markEventRead(id);
						}
						else
						{
							// A state 3 event is marked read even when processing returns false,
							// so it is not run again; an event in any other state that returns
							// false stays unmarked.
							if(state == 3)
								AppParameters.settingsHolder.markEventRead(id);
						}
						alertEventData.moveToNext();
					}
					catch (Exception ex)
					{
						Logger.logError(activityName, "processEventsInDb()", logTag, ex);
						// a failing alert event stops the whole run
						return;
					}
				}
				nonAlertEventData = AppParameters.settingsHolder.getNonAlertEvents();	
				nonAlertEventData.moveToFirst();
				count = nonAlertEventData.getCount();
				for(int i=1;i<=count;i++)
				{		
			    	int id = nonAlertEventData.getInt(0);
			    	String nonAlert = nonAlertEventData.getString(1);
			    	int state = nonAlertEventData.getInt(2);
					EventProcessor eventProcessor = new EventProcessor();
					try
					{
						if(eventProcessor.executePendingRequests2(nonAlert, state, id))
						{
							AppParameters.settingsHolder.markEventRead(id);
						}
						else 
						{
							if(state == 3)
								AppParameters.settingsHolder.markEventRead(id);
						}
						nonAlertEventData.moveToNext();
					}
					catch (Exception ex)
					{
						Logger.logError(activityName, "processEventsInDb()", logTag, ex);
						// A failing non-alert event only ends that loop, unlike the alert loop
						// above, which returns; in both cases the finally block below closes the
						// cursors.
						break;
					}
				}
			}
			finally
			{
				// This runs after the early return too, so both cursors are closed however the
				// loops end.
				if (alertEventData != null && !alertEventData.isClosed())
				{
					alertEventData.deactivate();
					alertEventData.close();
				}
				if (nonAlertEventData != null && !nonAlertEventData.isClosed())
				{
					nonAlertEventData.deactivate();
					nonAlertEventData.close();
				}
			}
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "processEventsInDb(), main", logTag, ex);
		}
	}
	
	/**
	 * Loads the other forms, sorted by SplashActivity's sort order, into
	 * AppParameters.formHtmlList. A null list throws NullPointerException at the size check, which
	 * the generic catch logs.
	 */
	public static void openFormActivity(Activity m)
	{
		try
		{
			
			AppParameters.settingsHolder.loadOtherFormsForDisplay(SplashActivity.getSortOrder());
			if(AppParameters.formHtmlList == null)
				Log.d("\tTest", "form html list is null");
			else
				Log.d("formTest", "form html list is null");
			
    		// With one or more forms the FormList screen opens; with none, an alert explains that
    		// forms are unavailable and asks the user to log in.
    		if(AppParameters.formHtmlList.size() == 1)
    		{
				Intent intent = new Intent(m, FormList.class);
				m.startActivity(intent);
    		}
    		else if(AppParameters.formHtmlList.size() >1)
    		{
    			if("".equalsIgnoreCase(""))
    			{
    				Intent intent = new Intent(m, FormList.class);
    				m.startActivity(intent);
    			}
    			else if("".equalsIgnoreCase("Shift_Start") || "".equalsIgnoreCase("Shift_End"))
    			{
    				Intent intent = new Intent(m, FormActivity.class);
    				intent.putExtra("file_seq", Integer.parseInt(AppParameters.shiftFormId));
    				AppParameters.currentFormSeq = AppParameters.shiftFormId;
    				AppParameters.settingsHolder.loadFormDetails(Integer.parseInt(AppParameters.currentFormSeq));
    				m.startActivity(intent);
    				
    			}
    			else if("".equalsIgnoreCase("Lunch_Start") || "".equalsIgnoreCase("Lunch_End"))
    			{
    				Intent intent = new Intent(m, FormActivity.class);
    				intent.putExtra("file_seq", Integer.parseInt(AppParameters.lunchFormId));
    				AppParameters.currentFormSeq = AppParameters.lunchFormId;
    				AppParameters.settingsHolder.loadFormDetails(Integer.parseInt(AppParameters.currentFormSeq));
    				m.startActivity(intent);
    			}
    			else if("".equalsIgnoreCase("Assignment"))
    			{
    				Intent intent = new Intent(m, FormActivity.class);
    				intent.putExtra("file_seq", Integer.parseInt(AppParameters.assignmentFormId));
    				AppParameters.currentFormSeq = AppParameters.assignmentFormId;
    				AppParameters.settingsHolder.loadFormDetails(Integer.parseInt(AppParameters.currentFormSeq));
    				m.startActivity(intent);
    			}
    		}
    		else
    		{
    			CommonUtils.showAlertDialog(App.getAppContext().getResources().getString(R.string.form_is_unavailable),  App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
    		}
		}
		catch (NumberFormatException ex)
		{
			Logger.logError(activityName, "formLoadingTask, onPostExecute", logTag, ex);
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "formLoadingTask, onPostExecute", logTag, ex);
		}
	}
	
	/**
	 * Stops the GPS and event services, writes a line to the GPS log and clears all of this app's
	 * notifications before ending the process with System.exit(0).
	 */
	public static void exitApp()
	{
		try
		{
			SplashActivity.stopGpsService2();
			SplashActivity.appendGpsLog("GPS service is stopped, while exitting app");
			SplashActivity.stopEventService2();
			App.getAppContext();
			NotificationManager notificationManager = (NotificationManager) App.getAppContext().getSystemService(
					Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
			System.exit(0);
			AppParameters.settingsHolder.close();
			System.gc();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "exit(), main", logTag, ex);
		}
	}
	
	/**
	 * Shows a toast, sets the shift-time StateFlags, writes shift_start in place of shift_end
	 * through updateShift2, marks break_start as TRUE and sets onShift. It then starts
	 * ShiftStartThread with an EventProcessor set to delayMillis and event state 0; endShift
	 * passes 1, startBreak 6 and endBreak 7.
	 */
	public static void startShift()
	{
		try
		{
			Toast.makeText(App.getAppContext(), App.getAppContext().getResources().getString(R.string.shift_started), Toast.LENGTH_SHORT).show();
			StateFlags.setDebugEnabled(true);
			StateFlags.setLoggingEnabled(false);
			StateFlags.setOfflineMode(true);
			StateFlags.setUploadEnabled(true);
			
			String keyShiftEnded = App.getAppContext().getResources().getString(R.string.shift_end);
			AppParameters.settingsHolder.updateShift2(keyShiftEnded, App.getAppContext().getResources().getString(R.string.shift_start));
			AppParameters.settingsHolder.updateMoreStatus(App.getAppContext().getResources().getString(R.string.break_start), "TRUE");
			
			onShift = true;
			// The inner try logs a thread start failure under its own label and still lets the
			// flag settings below run.
			try {
    			EventProcessor eventProcessor = new EventProcessor();
    			eventProcessor.setEventAndState(AppParameters.delayMillis, 0);
    			ShiftStartThread clockInThread3 = new ShiftStartThread(eventProcessor);
    			clockInThread3.start();
            }
    		catch (Exception e) {
    			Logger.logError(activityName, "performClockIn(), main", logTag, e);
            }
    		
    		// The same four flag values as above are applied again after the thread is started.
    		StateFlags.setDebugEnabled(true);
			StateFlags.setLoggingEnabled(false);
			StateFlags.setOfflineMode(true);
			StateFlags.setUploadEnabled(true);
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "getShiftStarted()", logTag, ex);
		}
	}
	/**
	 * Reverses startShift: switches debug off and logging on, sets the break_start and assignment
	 * statuses to FALSE, writes shift_end in place of shift_start and clears onShift before
	 * starting ClockOutThread.
	 */
	public static void endShift()
	{
		try
		{ 
			Toast.makeText(App.getAppContext(), App.getAppContext().getResources().getString(R.string.shift_ended), Toast.LENGTH_SHORT).show();
			StateFlags.setDebugEnabled(false);
			StateFlags.setLoggingEnabled(true);
			String keyShiftStarted = App.getAppContext().getResources().getString(R.string.shift_start);
			AppParameters.settingsHolder.updateMoreStatus( App.getAppContext().getResources().getString(R.string.break_start), "FALSE");
			AppParameters.settingsHolder.updateMoreStatus( App.getAppContext().getResources().getString(R.string.assignment), "FALSE");
			AppParameters.settingsHolder.updateShift2(keyShiftStarted, App.getAppContext().getResources().getString(R.string.shift_end));
			onShift=false;
			try
            {
				EventProcessor eventProcessor = new EventProcessor();
    			eventProcessor.setEventAndState(AppParameters.delayMillis, 1);
    			ClockOutThread clockOutThread = new ClockOutThread(eventProcessor);
    			clockOutThread.start();
            }
    		catch (Exception e) {
    			Logger.logError(activityName, "performClockOut() main", logTag, e);
            }
    		
    		StateFlags.setDebugEnabled(false);
			StateFlags.setLoggingEnabled(true);
			StateFlags.setOfflineMode(true);
			StateFlags.setUploadEnabled(true);
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "getShiftEnded()", logTag, ex);
		}
	}
	/**
	 * Enables GPS, upload and debug, turns offline mode and logging off, writes break_start in
	 * place of break_end and sets the shift_end status to FALSE. It then shows a long toast and
	 * starts BreakInThread.
	 */
	public static void startBreak()
	{
		try
		{
			StateFlags.setGpsEnabled(true);
			StateFlags.setOfflineMode(false);
			StateFlags.setUploadEnabled(true);
			StateFlags.setDebugEnabled(true);
			StateFlags.setLoggingEnabled(false);
			String keyLunchStarted = App.getAppContext().getResources().getString(R.string.break_end);
			
		    AppParameters.settingsHolder.updateShift2(keyLunchStarted, App.getAppContext().getResources().getString(R.string.break_start));
		    AppParameters.settingsHolder.updateMoreStatus(App.getAppContext().getResources().getString(R.string.shift_end), "FALSE");
			
			Toast.makeText(App.getAppContext(), " "+App.getAppContext().getResources().getString(R.string.break_started)+" ", Toast.LENGTH_LONG).show();
			try
			{
				EventProcessor eventProcessor = new EventProcessor();
    			eventProcessor.setEventAndState(AppParameters.delayMillis, 6);
    			BreakInThread clockInThread = new BreakInThread(eventProcessor);
				clockInThread.start();
			}
	    	catch (Exception e)
			{
		    	Logger.logError(activityName, "performBreakIn() main", logTag, e);
			}
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "getLunchStarted()", logTag, ex);
		}
	}
	/**
	 * Writes break_end in place of break_start, sets both the shift_end and break_start statuses
	 * to TRUE, clears onShift and starts BreakEndThread. Unlike startBreak, it leaves the upload,
	 * debug and logging flags unchanged.
	 */
	public static void endBreak()
	{
		try
		{
			StateFlags.setGpsEnabled(true);
			StateFlags.setOfflineMode(true);
			
			String keyLunchStarted = App.getAppContext().getResources().getString(R.string.break_start);
			
			AppParameters.settingsHolder.updateShift2(keyLunchStarted, App.getAppContext().getResources().getString(R.string.break_end));
			AppParameters.settingsHolder.updateMoreStatus(App.getAppContext().getResources().getString(R.string.shift_end), "TRUE");
			
			AppParameters.settingsHolder.updateMoreStatus(App.getAppContext().getResources().getString(R.string.break_start), "TRUE");
			
			Toast.makeText(App.getAppContext(), " "+App.getAppContext().getResources().getString(R.string.break_ended)+" ", Toast.LENGTH_LONG).show();
			
			onShift=false;
			try
			{
				EventProcessor eventProcessor = new EventProcessor();
    			eventProcessor.setEventAndState(AppParameters.delayMillis, 7);
				BreakEndThread clockOutThread = new BreakEndThread(eventProcessor);
				clockOutThread.start();
			}
    		catch (Exception e)
			{
    			Logger.logError(activityName, "performBreakOut() main", logTag, e);
			}
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "getLunchEnded()", logTag, ex);
		}
	}
	
	/**
	 * Looks up getMobileDataEnabled by reflection on the runtime ConnectivityManager class.
	 * getDeclaredMethod finds only methods declared on that exact class, so a missing method,
	 * denied access or a null result all end in the catch, which returns false.
	 */
	public static boolean isMobileDataEnabled(){
	    boolean mobileDataEnabled = false; // Assume disabled
	    ConnectivityManager cm = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    try {
	        Class cmClass = Class.forName(cm.getClass().getName());
	        Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
	        method.setAccessible(true); // Make the method callable
	        // get the setting for "mobile data"
	        mobileDataEnabled = (Boolean)method.invoke(cm);
	    } catch (Exception e) {
	        // Some problem accessible private API
	    }

	    return mobileDataEnabled;
	}



	/**
	 * NetworkInfo.isAvailable reports whether a Wi-Fi connection is possible, not whether one is
	 * active. A null NetworkInfo throws inside the try, so the method returns false.
	 */
	public static boolean isWifiAvailable(){
		boolean wifiEnabled=false;
		
		try{
		ConnectivityManager connectManager =(ConnectivityManager)App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		wifiEnabled=netInfo.isAvailable();
		
		} catch (Exception e){
			e.printStackTrace();
		}
	    return wifiEnabled;
	}
	
	/**
	 * Checks only the GPS location provider; any exception is printed and the result stays false.
	 */
	public static boolean isGpsEnabled()
	{
		boolean gpsEnabled=false;
		try{
			LocationManager locationManager = (LocationManager) App.getAppContext().getSystemService(Context.LOCATION_SERVICE);
			gpsEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e){
			e.printStackTrace();
		}
		return gpsEnabled;
	}
	
	/**
	 * Checks the network-based location provider, not data connectivity; an exception is logged
	 * and the method returns false.
	 */
	public static boolean isNetworkProviderEnabled()
	{
		boolean networkAvailable = false;
		try
		{
			LocationManager locationManager = (LocationManager)App.getAppContext().getSystemService(Context.LOCATION_SERVICE);
			
			Logger.logDebug(activityName, "isNetworkAvailable()", logTag,"starting");
		

			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			{
				networkAvailable  = true;
			}
			else
			{
				Logger.logDebug(activityName, "isNetworkAvailable()", logTag,"returning false");
				networkAvailable = false;
			}
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "isNetworkAvailable (main)", logTag, ex);
		}
		
		
		return networkAvailable;
	}
	
	/**
	 * Compares the package of the top activity in the first running task with this app's package,
	 * ignoring case.
	 */
	public static boolean isAppOnTop()
	{
		boolean runningStatus = false;
		ActivityManager topAct = (ActivityManager)App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		String topActivity = topAct.getRunningTasks(Integer.MAX_VALUE).get(0).topActivity.getPackageName();
		String packageName = App.getAppContext().getPackageName();
		if(topActivity.toString().equalsIgnoreCase(packageName.toString()))
		{
			runningStatus = true;
		}
		return runningStatus;
	}
	
	/**
	 * Returns true as soon as any running process with this app's uid has foreground importance;
	 * if none matches, it returns false.
	 */
	public static boolean isAppForegroundProcess()
	{
		boolean runningStatus = false;
		ActivityManager activityManager = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();


		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.uid == App.getAppContext().getApplicationInfo().uid) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					runningStatus = true;
					break;
				}
			}
		}

		return runningStatus;
	}
	
	
	/**
	 * Finishes whichever activity cnt holds, which is the MainActivity instance most recently
	 * created; if cnt is null it does nothing.
	 */
	public static void finishActivity()
	{
		try
		{
			if(MainActivity.cnt != null)
			{
				((Activity)MainActivity.cnt).finish();
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Can be called from any thread: MoreOptionsRefresher is queued on the main looper and runs
	 * later on the UI thread.
	 */
	public static void postUiUpdate()
	{
		try
		{
			if(mainHandler==null)
			     mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new MoreOptionsRefresher());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds a SendLocation message from the login name, the pending value, the current UTC time,
	 * the state, hold and cache objects as strings, the literal "false" and the location source.
	 * GpsSendThread then sends it.
	 */
	public static void sendGpsData2()
    {
		try
		{
			//Create the format of the date
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			  
		    // Formatting in UTC keeps the time independent of the device zone: 14:30 local on a
		    // UTC+2 device is sent as 12:30:00.
		    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		    String utcTime = sdf.format(new Date());
			
			Log.d("jttest", "send location time="+utcTime);
			
			String extraValue = AppParameters.getExtraValue();
			// The one-letter source codes are expanded, g to gps and n to cell; any other value is
			// sent unchanged.
			if (extraValue.equalsIgnoreCase("g"))
			{
				extraValue = "gps";
			}
			else if (extraValue.equalsIgnoreCase("n"))
			{
				extraValue = "cell";
			}
			MessageProcess mProcess = new MessageProcess("SendLocation", AppParameters.getLoginName(), AppParameters.getPendingValue(), utcTime, AppParameters.getStateObject().toString(),
					AppParameters.getHoldObject().toString(), AppParameters.getCacheObject().toString(), "false", extraValue);
			GpsSendThread gpsSendThread = new GpsSendThread(mProcess);
			gpsSendThread.start();
		}
		catch (Exception e)
		{
			Logger.logError(activityName, "sendGpsData() main", logTag, e);
		}
		
		
    }
	
	/**
	 * Scans all running services for one whose class name matches GPSLoggerService. A
	 * SecurityException or any other error is logged and reported as not running.
	 */
	private static boolean isGpsServiceRunning()
	{
		try
		{
				boolean flag =false;
				 ActivityManager manager = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
			    for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) 
			    {
			        if (GPSLoggerService.class.getName().equals(service.service.getClassName())) 
			        {
			            flag = true;
			            break;
			        }
			    } 
			    return flag;
		}
		catch (SecurityException ex)
		{
			Logger.logError(activityName, "isGPSServiceRunning", logTag, ex);
			
		    return false;
		}
		catch (Exception e)
		{
			Logger.logError(activityName, "isGPSServiceRunning", logTag, e);
		    return false;
		} 
		
	}
	
	/**
	 * The result depends only on the GPS provider; the network provider is not consulted here.
	 */
	static boolean isAnyLocationProviderEnabled()
	{
		boolean isEnabled = false;
		try
		{
			if(isGpsEnabled())
			{
				isEnabled = true;
			}
		}
		
		catch (Exception ex)
		{
			Logger.logError(activityName, "AnyLocationProviderEnabled", logTag, ex);
		}
		return isEnabled;
	}

	/**
	 * Rebuilds the main menu: it binds the MDATA and MIMG columns of the menu cursor to the row
	 * label and image through IconViewBinder, then shows the list. It then restores flags from the
	 * latest unread main message and, if an update type is set, shows the matching upgrade dialog.
	 */
	private void loadListData()
	{
		try
		{
			if (AppParameters.settingsHolder == null)
				AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());
			dbCursor= AppParameters.settingsHolder.getMainMenuItems();
				
			String[]  columns = new String[] {"MDATA","MIMG"};
		    int[] to = new int[] { R.id.label,R.id.image1};
			
		    ca = new SimpleCursorAdapter(this,R.layout.row, dbCursor,columns, to);	
		    Log.e("jttest", "case 4.65, listAdapter is initialized");
	    
		    imageColumnIndex = dbCursor.getColumnIndex("MIMG");
		    dataColumnIndex = dbCursor.getColumnIndex("MDATA");
		    ca.setViewBinder(new IconViewBinder(this));
	   
		    listView.setAdapter(ca);
	    
		    // 8 is View.GONE and 0 is View.VISIBLE: the refresh layout is hidden and the header
		    // and list are shown.
		    refresh_layout.setVisibility(8);
		    linearLayout.setVisibility(0);
		    listView.setVisibility(0);
		    // Only the first unread main message is read, and its column 1 event name is compared
		    // with string resources. For example, a tea_end entry disables upload, marks a sync as
		    // pending and sets onTeaBreak.
		    Cursor cur = AppParameters.settingsHolder.getUnreadMainMessages();
			try
			{
				if (cur.moveToFirst())
				{
					Log.e("jttest", "case 5, db has entries");
					String eventName = cur.getString(1);
					if(eventName.equalsIgnoreCase(getResources().getString(R.string.shift_end)))
					{
						StateFlags.setDebugEnabled(true);
						StateFlags.setLoggingEnabled(false);
						AppParameters.delayMillis = 1;
						StateFlags.setOfflineMode(true);
						StateFlags.setUploadEnabled(true);
					}
					else if(eventName.equalsIgnoreCase(getResources().getString(R.string.break_end)))
					{
						StateFlags.setOfflineMode(false);
						StateFlags.setGpsEnabled(true);
						onTeaBreak = false;

					}
					else if(eventName.equalsIgnoreCase(getResources().getString(R.string.tea_end)))
					{
						StateFlags.setUploadEnabled(false);
						StateFlags.setSyncPending(true);
						onTeaBreak = true;

					}
					else if(eventName.equalsIgnoreCase(getResources().getString(R.string.shift_start)))
					{
						StateFlags.setDebugEnabled(false);
						StateFlags.setLoggingEnabled(true);
						StateFlags.setOfflineMode(true);
						StateFlags.setUploadEnabled(true);
						AppParameters.delayMillis = 0;

					}
				}
			}
			catch (Exception ex)
			{
				Log.e("jttest", "case 6, inside catch");
				Logger.logError(activityName, "onCreate()", logTag, ex);
			}
			finally
			{
				// The cursor is closed in finally, so a failed name comparison does not leave it
				// open.
				if (cur != null && !cur.isClosed())
				{
					cur.deactivate();
					cur.close();
				}
			}
		
			try
			{
				// "Optional" gives a dialog with upgrade-now and upgrade-later buttons; "Critical"
				// gives only an upgrade button, plus a show listener. Both are made non-cancelable
				// right after being shown, and any other value shows nothing.
				if (AppParameters.updateType != null)
				{
					if(AppParameters.updateType.equalsIgnoreCase("Optional"))
					{
						updateDialog = new AlertDialog.Builder(this).create();
						updateDialog.setTitle("New Version Available");
						updateDialog.setMessage("Do you want to upgrade ? ");
						updateDialog.setButton(AlertDialog.BUTTON_POSITIVE, App.getAppContext().getString(R.string.upgrade_now),  new UpgradeNowClickListener(this));
						updateDialog.setButton(AlertDialog.BUTTON_NEGATIVE, App.getAppContext().getString(R.string.upgrade_later),  new UpgradeLaterClickListener(this));
						
						
						updateDialog.show();
						updateDialog.setCancelable(false);
					}else if(AppParameters.updateType.equalsIgnoreCase("Critical"))
					{
						AlertDialog alertDialog = new AlertDialog.Builder(this)
						  		.setTitle("Critical Update Available")
						    	.setPositiveButton(R.string.upgrade_now, new CriticalUpdateClickListener(this)).create();
						  		
						  		DialogInterface.OnShowListener listener = new DialogShowListener(
										this, alertDialog);
						  		alertDialog.setOnShowListener(listener);
						  		alertDialog.show();
						  		alertDialog.setCancelable(false);
					}
				}
			}
			catch (Exception ex)
			{
				Logger.logError(activityName, "updateApplicationFromPlaystore", logTag, ex);
			}
		}
		catch(Exception e)
		{
    		e.printStackTrace();
		}
	}
	
	/**
	 * Asks a yes/no question: yes goes to LogoutOkListener and no to DismissClickListener, both
	 * built with this activity.
	 */
	public final void popIt(String title, String message)
	{
		try
		{
			new AlertDialog.Builder(this).setTitle(title).setMessage(message)
					.setPositiveButton(getResources().getString(R.string.yes), new LogoutOkListener(this))
					.setNegativeButton(getResources().getString(R.string.no), new DismissClickListener(this)).show();
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "PopIt() main", logTag, ex);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	   try
	   {
		  super.onCreate(savedInstanceState);
		  Mint.initAndStartSession(MainActivity.this, "YOUR_MINT_API_KEY");
		  Mint.addExtraData("MainActivity", "Oncreate");
		  // Closes a still-open login screen, so that going back cannot return to it.
		  if(LoginActivity.currentActivity != null){
				LoginActivity.currentActivity.finish();
		  }
		  
		  inboxCount = 0;
		  Log.e("jttest", "case 1");
		  
		  MainActivity.cnt = this; 
		  
		  sessionWorker = new JobRequest();
		  SplashActivity.appendGpsLog("User:"+AppParameters.getSessionToken());
		  AppParameters.queueBusy=false;
		  
		  Intent intent = getIntent();
			// An EXIT extra of true stops the GPS and event services, clears notifications and
			// ends the process instead of building the menu.
			boolean exit = intent.getBooleanExtra("EXIT", false);
			// close all the activities
			if (exit)
			{
				
			    	SplashActivity.stopGpsService2();
			    	SplashActivity.appendGpsLog("GPS service is stopped, while exitting app");
			    	SplashActivity.stopEventService2();
					App.getAppContext();
					NotificationManager notificationManager = (NotificationManager)App.getAppContext().getSystemService(
					        Context.NOTIFICATION_SERVICE);
					notificationManager.cancelAll();
					finish();
					System.exit(0);
			}
			else
			{
				// Closes any open AllJobs screen and hands off to LocationDetailsActivity.
				// finish() only schedules this activity's closing, so the rest of onCreate still
				// runs.
				if (AllJobs.currentActivity != null)
				{
					AllJobs.currentActivity.finish();
				}
				
				Intent i1 = new Intent(cnt,LocationDetailsActivity.class);
				startActivity(i1);
				
				finish();
			}
		  
		  // A pending logout opens LogoutActivity only while no loading dialog is on screen;
		  // CLEAR_TOP and NO_HISTORY keep it off the back stack.
		  if(LogoutActivity.pendingLogout && (loadingDialog == null || (loadingDialog != null && !loadingDialog.isShowing())))
			{
				Intent intent2 = new Intent(this,LogoutActivity.class);
				LogoutActivity.launchedFromMain=true;
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent2);
			}
		  else if (SplashActivity.isRunning)
	      {
	    		setContentView(R.layout.main);
	    		new AlertDialog.Builder(this).setMessage("Please uncheck Allow Fake Location (Menu>>Settings>>Applications>>Development) and login again.").
				  setPositiveButton(getResources().getString(R.string.ok),new MainCreateListener(this)).show();
	      }
		   else
		   {
			   // Normal path: resets the refresh, create and startup flags, finds the two lists
			   // and the slider image, and sets up the menu helper.
			   setContentView(R.layout.main);
		        	
		    	AppParameters.refreshFlag = false;
		    	AppParameters.createFlag = false;
		    	AppParameters.startupFlag = false;
		        this.listView = (ListView)findViewById(R.id.mainlist);
		        this.slider_img=(ImageView)findViewById(R.id.slider_img);
		        hlr=new MenuHelper(this);
		        hlr.setup();
		        
		        this.listView2 = (ListView)findViewById(R.id.list); 
		        slider_img.setOnClickListener(new MainSliderClickListener(this));
				
				AppParameters.pendingSync = false;
				Logger.logDebug(activityName, "onCreate()", logTag, "username = "+AppParameters.getSessionToken());
				
				// Resets the saved job id to "-1" with an empty second value; onStart and
				// onRestart do the same.
				SplashActivity.saveJobId("-1", "");
				
				// Clearing these flags lets the location and mobile data dialogs be shown once
				// more in this session.
				AppParameters.locationDialogShown = false;
				AppParameters.mobileDataDialogShown = false;
				
				linearLayout = (LinearLayout)findViewById(R.id.header_layout);
		        refresh_layout = (LinearLayout)findViewById(R.id.refresh_layout);
				
				Cursor cur= AppParameters.settingsHolder.getReadMessages();
				try
				{      
			         int count = 0;
			         if (cur.getCount() != 0)
			         {
			        	count = cur.getCount(); 
			         }
					AppParameters.settingsHolder.updateInboxMessaging();
				}
				catch(Exception ex)
				{
					Logger.logError(activityName, "onCreate() getting msg records", logTag, ex);
					Log.i(logTag,ex.toString());
				}
				finally
				{
					// Closed in finally, so a failing inbox update does not leave the
					// read-messages cursor open.
					if (cur != null && !cur.isClosed())
					{
						cur.close();
					}
				}
		   }
	   }
	   catch (Exception ex)
	   {
		   Logger.logError(activityName, "onCreate()", logTag, ex);
	   }
	   Logger.logDebug(activityName, "onCreate()", logTag, "username = "+AppParameters.getSessionToken());
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Log.d("synedor", "messaging clicked inside onCreateDialog");
		Dialog dialog;
		if (id == CONTEXT_MENU_ID)
		{
			Log.d("synedor", "messaging clicked inside onCreateDialog, if id == CONTEXT_MENU_ID");
			dialog = diag.createDialog("Messaging");
		}
		else
		{
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy()
	{
		try
		{
			super.onDestroy();
			Logger.logDebug(activityName, "onDestroy()", logTag, "inside destroy");
			SplashActivity.logServiceEvent("onDestroy called");
			SplashActivity.appendGpsLog("onDestroy called");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// back sends the app to the home screen instead of closing it
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		// Returns true for every key code, so no key press reaches the default Activity handling.
		return true;
	}
	
	@Override
	protected void onPause()
	{
		try
		{
			if (LogoutActivity.launchedFromMain)
			{
				super.onPause();
			}
			else
			{
				super.onPause();
			}
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "onPause()", logTag, ex);
		}
	}
	
	@Override
	protected void onRestart()
	{
		// Resets the job id and flags, reloads the menu and refreshes the adapter and list, then
		// posts the more-options refresh. After that it either repeats the fake location warning
		// or, if no location provider is on, offers the location settings dialog.
		super.onRestart();
		try
		{
			SplashActivity.saveJobId("-1", "");
			AppParameters.queueBusy = false;
			AppParameters.refreshFlag = false;
			inboxCount = AppParameters.settingsHolder.countReceivedMessages();
			loadListData();
			ca.notifyDataSetChanged();
			listView.invalidate();
			postUiUpdate();
			if (SplashActivity.isRunning)
			{
				setContentView(R.layout.main);
				new AlertDialog.Builder(this).setMessage("Please uncheck Allow Fake Location (Menu>>Settings>>Applications>>Development) and login again.").
				  setPositiveButton(getResources().getString(R.string.ok),new RestartRetryListener(this)).show();
			}
			else if (!isAnyLocationProviderEnabled() && !AppParameters.locationDialogShown)
			{
				try
				{
					String title = "Location Provider Disabled";
					new Dialog(this);
					Dialog dialog = new AlertDialog.Builder(this).setTitle(title)
							.setMessage("Please check your location settings and enable location providers, they are currently disabled.")
							.setPositiveButton(getResources().getString(R.string.ok), new AlertClickListener(this, title))
							.setNegativeButton(getResources().getString(R.string.cancel), new DisabledAlertClickListener(this, title)).create();
					// The title is fixed above, so this marks locationDialogShown and keeps the
					// dialog from returning on later restarts until onCreate clears the flag.
					if (title.equalsIgnoreCase("Mobile Data Disabled"))
					{
						AppParameters.mobileDataDialogShown = true;
					}
					else if (title.equalsIgnoreCase("Location Provider Disabled"))
					{
						AppParameters.locationDialogShown = true;
					}
					dialog.setOnCancelListener(new DialogCancelListener(this, title));
					if (dialog != null && !dialog.isShowing() && activityVisible)
					{
						dialog.show();
					}
				}
				catch (Exception ex)
				{
					Logger.logError(activityName, "PopIt(), main", logTag, ex);
				}
			}
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "onRestart, main", logTag, ex);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// Reopens the database before loadListData reads from it. queueBusy is false while the
			// list reloads and is set to true at the end.
			AppParameters.settingsHolder.open();
			AppParameters.queueBusy = false;
			AppParameters.refreshFlag = false;
			loadListData();
			Logger.logDebug(activityName, "onResume()", "formTest", "refresh list ");
			if (SplashActivity.isRunning)
			{
				Logger.logDebug(activityName, "onResume()", logTag, "if of check location exit ");
				setContentView(R.layout.main);
				new AlertDialog.Builder(this).setMessage("Please uncheck Allow Fake Location (Menu>>Settings>>Applications>>Development) and login again.").
				  setPositiveButton(getResources().getString(R.string.ok),new ResumeRetryListener(this)).show();
			}
			else
			{
				Logger.logDebug(activityName, "onResume()", logTag, "else of check location exit ");
			}
			AppParameters.queueBusy = true;
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "onResume, main", logTag, ex);
		}
	}
	
	@Override
	protected void onStart()
	{
		try
		{
			super.onStart();
			activityVisible = true;
			SplashActivity.saveJobId("-1", "");
			inboxCount = AppParameters.settingsHolder.countReceivedMessages();
			AppParameters.settingsHolder.updateInboxMessaging();
			il = new EntryListAdapter(this, SplashActivity.getUtilitySliderItems("global"));
			listView2.setAdapter(il);
			listView2.setOnItemClickListener(mlcl);
			// Starts GPSLoggerService only when no running instance is found, so repeated onStart
			// calls do not issue a second start request.
			if (!isGpsServiceRunning())
			{
				Log.e("GPSService", "calling gps service to start from MainActivity onStart line 1034");
				startService(new Intent(cnt, GPSLoggerService.class));
			}
			if (AppParameters.settingsHolder == null)
				AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());
			// Posts the mobile data warning when data is off; otherwise it cancels notification 3,
			// and the location check below does the same with notification 4.
			if (!isMobileDataEnabled())
			{
				AppParameters.notifyMobileDataDisabled(cnt);
			}
			else
			{
				((NotificationManager) cnt.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3);
			}
			if (!isAnyLocationProviderEnabled())
			{
				AppParameters.notifyGpsDisabled(cnt);
			}
			else
			{
				((NotificationManager) cnt.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(4);
			}
			SettingsLoader.setSettingsFromXml();
		}
		catch (Exception ex)
		{
			Logger.logError(activityName, "onStart, main", logTag, ex);
		}
	}
	
	@Override
	protected void onStop()
	{
		try
		{
			activityVisible = false;
			// Closing the menu cursor here is why onRestart and onResume call loadListData again
			// before the list is shown.
			if (dbCursor != null && !dbCursor.isClosed())
			{
				dbCursor.close();
			}
			super.onStop();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Has the public void (View) form that a layout's onClick attribute needs; it rebuilds the
	 * menu and only prints any failure.
	 */
	public void refresh_activity(View view)
	{
		try
		{
			loadListData();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
