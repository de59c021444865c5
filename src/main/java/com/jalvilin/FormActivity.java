/*
 * Shows a form as a local HTML page in a JavaScript-enabled WebView, with header buttons, an
 * optional e-mail field and back-key handling around it. onCreate reads the file sequence and
 * unique id from the intent and writes the current form's sequence, unique key and e-mail flag
 * into the shared AppParameters. It then picks a title from the report format, loads
 * forms/form<seq>.html and starts a FormSyncTask. Static fields expose the live instance, its
 * started state, a main-thread handler and the header layouts to other classes. postResultToUi
 * lets code on any thread hand results to the UI through that handler, and both the back key and
 * goBack ask for confirmation before leaving.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.splunk.mint.Mint;

import java.io.File;
import java.util.ArrayList;

public class FormActivity extends Activity {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null once the form is destroyed;
	 * onRestart passes it back to App as the current activity.
	 */
	public static Activity activity;
	/**
	 * True between onStart and onStop, false otherwise.
	 */
	public static boolean started;
	/**
	 * Only created here, lazily by postResultToUi, and bound to the main looper.
	 */
	public static Handler uiHandler;
	TextView titleView;
	/**
	 * Taken from the "file_seq" extra; it names the HTML file to load and is the key for the
	 * settings lookups in onCreate.
	 */
	int fileSeq;
	ArrayList emails;
	AutoCompleteTextView emailAutoComplete;
	public static LinearLayout doneJobLayout,backImgLayout;
	static String formUniqueId, formName;
	TextView headerTitle;
	boolean jobMode;
	// Tag Name
	static String tag = "FormActivity";
	static String logTag = "formTest";
	static WebView webView;

	ArrayList pendingItems = new ArrayList();
	
	/**
	 * Static, so it can be called without an instance. If no handler exists yet, one on the main
	 * looper is created and kept for later calls. The AjaxResultRunnable carrying resultData then
	 * runs on the main thread.
	 */
	public static void postResultToUi(String resultData)
	{
		try
		{
			if(uiHandler==null)
			{
				Log.e("jttest","UIHandler is null");
				uiHandler=new Handler(Looper.getMainLooper());
			}
			
			uiHandler.post(new AjaxResultRunnable(resultData));

		} 
		catch (Exception e) 
		{
			Logger.logError(tag, "startAssignment()", logTag, e);
			Log.e("formTest","inside SetAjaxResultValue catch 2");
		}
	}
	/**
	 * Posts FormStartJobRunnable through runOnUiThread, so it can be called from a thread other
	 * than the main one.
	 */
	public final void startAssignment2()
	{
		try 
		{			
			runOnUiThread(new FormStartJobRunnable(FormActivity.this));			
		} 
		catch (Exception e) 
		{
			Logger.logError(tag, "startAssignment()", logTag, e);			
		}
	}
	/**
	 * The single OK button is wired to FormCancelDialogListener with this activity.
	 */
	public final void showAlert2(String title, String msg)
	{
		try 
		{
			new AlertDialog.Builder(this)
					.setTitle(title)
					.setMessage(msg)
					.setPositiveButton("OK",new FormCancelDialogListener(FormActivity.this))
					.show();
		} 
		catch (Exception e) 
		{
			Logger.logError(tag, "showAlert()", logTag, e);
		}
	}

	/**
	 * Works like startAssignment2 but posts FormEndJobRunnable instead.
	 */
	public final void endAssignment2()
	{
		try 
		{
			runOnUiThread(new FormEndJobRunnable(FormActivity.this));
		} 
		catch (Exception e) 
		{
			Logger.logError(tag, "endAssignment()", logTag, e);			
		}
	}
	
	/**
	 * Yes hands the id to FormUrlDialogListener; No goes to FormEnableDialogListener.
	 */
	public final void showConfirmation(String title,final String id )
	{
		try
		{
			new AlertDialog.Builder(this)
			        .setTitle(title)
			        .setMessage("Are you sure?")
			        .setPositiveButton("Yes", new FormUrlDialogListener(
							FormActivity.this, id))
			    .setNegativeButton("No", new FormEnableDialogListener(FormActivity.this))
			    .show();
		}
		catch (Exception e) 
		{
			Logger.logError(tag, "popIt()", logTag, e);
		}
	}

	
	
	
	/**
	 * Builds a custom yes/no popup from the alert_popup layout instead of a stock dialog with its
	 * own buttons.
	 */
	public void goBack(View v) 
	{
		try 
		{
			try 
			{
				LayoutInflater li = getLayoutInflater();

				// Get our custom alert_popup layout
				View layout = li.inflate(R.layout.alert_popup, null);
				
				RelativeLayout layoutView=(RelativeLayout)layout.findViewById(R.id.alert_popup_layout);
				
				Button okBtn = (Button) layout.findViewById(R.id.yes_click);
				
				Button cancelBtn = (Button) layout.findViewById(R.id.no_click);
				
				TextView title=(TextView)layout.findViewById(R.id.title_txt);
				
				TextView msg=(TextView)layout.findViewById(R.id.message_txt);
				
				title.setText("Are you sure?");
				
				msg.setText("Do you want to exit without saving?");

				AlertDialog dialog= new AlertDialog.Builder(FormActivity.this)
				.create();
				dialog.setView(layout);				
				// Removing the title and making the window background transparent lets the
				// inflated layout draw its own frame; both are set before show.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();

				// Each listener receives the dialog so it can close it. Attaching them after show
				// still works because the buttons belong to the layout already set as the dialog's
				// view.
				okBtn.setOnClickListener(new FormExitClickListener(FormActivity.this, dialog));
				
				cancelBtn.setOnClickListener(new FormDialogDismissListener(FormActivity.this, dialog));
				
				CommonUtils.overrideFonts(App.getAppContext(), layoutView);	
				
			} catch (Exception e) {
				Logger.logError(tag, "confirmationPopup()", logTag, e);
			}

			
		} catch(Exception e) {
			Logger.logError(tag, "redirect_to_back()", logTag, e);
		}
	}
	
	@Override
	public void onBackPressed() 
	{

		try 
		{
			// Re-enables the shared done button before the default back handling finishes the
			// activity.
			doneJobLayout.setEnabled(true);
			super.onBackPressed();
		} 
		catch (Exception e) 
		{
			Logger.logError(tag, "onBack()", logTag, e);
		}
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try 
		{
			// Starts a Mint session for this screen and tags it with the screen name.
			Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
			Mint.addExtraData("FormActivity", "Oncreate");	
			AppParameters.retryFlag = false;
			setContentView(R.layout.form_layout);
			activity = FormActivity.this;
			App.setCurrentActivity(FormActivity.this);
			// The extra may be stored as a number or as text; String.valueOf turns either into
			// text for parseInt. A missing extra becomes "null", so parseInt throws
			// NumberFormatException and onCreate stops at its catch with the rest of the screen
			// unset.
			fileSeq = Integer.parseInt(String.valueOf(getIntent().getExtras().get("file_seq")));
			formUniqueId = getIntent().getStringExtra("formUniqueID");
			formName = getIntent().getStringExtra("form_name");
			jobMode=getIntent().getBooleanExtra("job", false);
			headerTitle = (TextView) findViewById(R.id.header_title);
			headerTitle.setText(App.getAppContext().getResources().getString(R.string.form));
			FormActivity.doneJobLayout = (LinearLayout) findViewById(R.id.done_job_layout);
			FormActivity.backImgLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			LinearLayout layoutView=(LinearLayout)findViewById(R.id.form_activity_layout);
			AppParameters.currentFormSeq = String.valueOf(fileSeq);
			// Loads the form's e-mail flag (null until some form was loaded); the name of an
			// opened entry is kept.
			String entryName = AppParameters.currentFormName;
			AppParameters.settingsHolder.loadFormDetails(fileSeq);
			AppParameters.currentFormName = entryName;
			webView = (WebView) findViewById(R.id.form_view);
			emailAutoComplete=(AutoCompleteTextView)findViewById(R.id.email_auto);
			emails=AppParameters.settingsHolder.getEmails2();
	        titleView=(TextView)findViewById(R.id.header_title);
			webView.getSettings().setJavaScriptEnabled(true);

			AppParameters.tempText = "";
			AppParameters.wifiOnly = false;
			String result;
			// The default key is the current time in milliseconds.
			result = String.valueOf(System.currentTimeMillis());
			AppParameters.formUniqueKey = result;
			// A non-empty formUniqueID extra replaces the time key; null or an empty string keeps
			// it.
			if (formUniqueId != null) 
			{
				if (!formUniqueId.equalsIgnoreCase(""))
				{
					result = formUniqueId;
					AppParameters.formUniqueKey = result;
				}
			}
			// The report format then overrides the key. Shift_Start and Lunch_Start always get a
			// fresh time key, even when an id was passed. The end formats take the key from
			// settings for this fileSeq and a named XML field, and other formats keep the key
			// chosen above. For example, with formUniqueID "A7" and format Shift_End, the key
			// becomes what findUniqueIdByFormXml(fileSeq, "shiftendTime") returns.
			if (AppParameters.reportFormat.equalsIgnoreCase("Shift_Start")|| AppParameters.reportFormat.equalsIgnoreCase("Lunch_Start"))
			{
				result = String.valueOf(System.currentTimeMillis());
				AppParameters.formUniqueKey = result;
			} 
			else if (AppParameters.reportFormat.equalsIgnoreCase("Shift_End"))
			{
				AppParameters.formUniqueKey = AppParameters.settingsHolder.findUniqueIdByFormXml(fileSeq, "shiftendTime");
			} 
			else if (AppParameters.reportFormat.equalsIgnoreCase("Lunch_End"))
			{
				AppParameters.formUniqueKey = AppParameters.settingsHolder.findUniqueIdByFormXml(fileSeq, "LunchEndTime");
			}
			else if (AppParameters.reportFormat.equalsIgnoreCase("Assignment"))
			{
				result = String.valueOf(System.currentTimeMillis());
				AppParameters.formUniqueKey = result;
				AppParameters.formUniqueKey = AppParameters.settingsHolder.findUniqueIdByFormXml(fileSeq, "Job_End");
			}

			// These five formats set their own title and hide the e-mail field. Any other format
			// keeps the header text set above and the flag loaded by loadFormDetails.
			if(AppParameters.reportFormat.equalsIgnoreCase("Shift_Start")){
				titleView.setText("Shift Start");
				AppParameters.emailFieldEnabled="False";
			}else if(AppParameters.reportFormat.equalsIgnoreCase("Shift_End")){
				titleView.setText("Shift End");
				AppParameters.emailFieldEnabled="False";
			}else if(AppParameters.reportFormat.equalsIgnoreCase("Lunch_Start")){
				titleView.setText("Lunch Start");
				AppParameters.emailFieldEnabled="False";
			}else if(AppParameters.reportFormat.equalsIgnoreCase("Lunch_End")){
				titleView.setText("Lunch End");
				AppParameters.emailFieldEnabled="False";
			}
			else if(AppParameters.reportFormat.equalsIgnoreCase("Assignment")){
				titleView.setText("Job");
				AppParameters.emailFieldEnabled="False";
			}
			
			// With fileSeq 3 this loads form3.html from the forms folder under the app's files
			// directory.
			File cacheDir= new File(getFilesDir(), "forms");
			File folder=new File(cacheDir + "/form" + fileSeq+ ".html");
			webView.loadUrl("file:///"+folder);
			// Page scripts reach the JSInterface object through the global name "Android".
			webView.addJavascriptInterface(new JSInterface(FormActivity.this),"Android");
			webView.setWebViewClient(new FormWebViewClient(FormActivity.this));
			
			// The check ignores case, so "true" also shows the field. A threshold of 1 shows
			// suggestions from the stored e-mail list after the first typed character.
			if (AppParameters.emailFieldEnabled.equalsIgnoreCase("True")) {
				emailAutoComplete.setVisibility(View.VISIBLE);
				emailAutoComplete.setThreshold(1);
				ArrayAdapter adapter = new ArrayAdapter(FormActivity.this,
						R.layout.email_row, emails);
				emailAutoComplete.setAdapter(adapter);
			} else {
				emailAutoComplete.setVisibility(View.GONE);
			}
			FormSyncTask fSyncTask = new FormSyncTask(FormActivity.this, (byte) 0);
			fSyncTask.execute(FormActivity.this);
			doneJobLayout.setOnClickListener(new FormSubmitClickListener(
					FormActivity.this));
			
			backImgLayout.setOnClickListener(new FormBackClickListener(FormActivity.this));
			
			emailAutoComplete.addTextChangedListener(new FormEmailTextWatcher(FormActivity.this));
			
			webView.setOnTouchListener(new FormTouchFocusListener(FormActivity.this));
			App.setCurrentActivity(FormActivity.this);
			CommonUtils.overrideFonts(App.getAppContext(),layoutView);		
			
		} catch (NumberFormatException e) {
			Logger.logError(tag, "onCreate()", logTag, e);
		} catch (Exception e) {
			Logger.logError(tag, "onCreate()", logTag, e);
		}

	}

	@Override
	protected void onDestroy() {
		try {
			// Clears the static reference so other classes see null instead of a destroyed
			// activity.
			activity = null;
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true marks the key as handled here. Back and menu are swallowed, and every
		// other key goes to the default handling.
		boolean flag = false;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// The back key is consumed; leaving is confirmed in the dialog
			flag = true;
			try {

				Dialog dialog = new Dialog(FormActivity.this);
				dialog = new AlertDialog.Builder(FormActivity.this)
						.setTitle("Are you sure?")
						.setMessage("Do you want to exit without saving?")
						.setPositiveButton(getResources().getString(R.string.yes),new FormFinishDialogListener(FormActivity.this))
						.setNegativeButton(getResources().getString(R.string.no),new FormNoopDialogListener(FormActivity.this))
						.create();
				// Not cancelable, so neither a touch outside nor the back key closes it; only Yes
				// or No do.
				dialog.setCancelable(false);
				if (dialog != null)
					if (!dialog.isShowing()) {
						dialog.show();
					}
			} catch (Exception e) {
			}
			break;

		
		case KeyEvent.KEYCODE_MENU:
			flag = true;
			break;

			

		default:
			flag = super.onKeyDown(keyCode, event);
			break;

		}

		return flag;

	}

	@Override
	protected void onRestart() {

		try {
			super.onRestart();

			try {
				// Any pending picture data is passed to the page's SetJobPicturebasebit function
				// as a single-quoted JavaScript string argument.
				if (AppParameters.pendingPictureData != null) 
				{
					try 
					{
						webView.loadUrl("javascript:SetJobPicturebasebit('"
								+ AppParameters.pendingPictureData + "')");
					}
					catch (Exception e) 
					{
						Logger.logError(tag, "onRestart()", logTag, e);
					}
				}
				// Makes the static instance the app's current activity again after the screen
				// returns.
				App.setCurrentActivity(FormActivity.activity);
			} catch (Exception e) 
			{
				Logger.logError(tag, "onRestart()", logTag, e);
			}
		} catch (Exception e) 
		{
			Logger.logError(tag, "onReStart()", logTag, e);
		}
	}
	@Override
	protected void onResume() {
		try {
			super.onResume();
			// Finishes this screen when SplashActivity reports that the application is not alive.
			if (!SplashActivity.isApplicationAlive()) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			started = true;
		} catch (Exception e) {
			Logger.logError(tag, "onStart()", logTag, e);
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			started = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
