/*
 * Lists the available forms from the DatabaseHelper singleton that onCreate stores in
 * AppParameters.settingsHolder. The "job" extra chooses between job forms and the other forms, and
 * SplashActivity supplies the sort order. onCreate and onResume reload the lists through
 * loadForms; FormListLoadTask runs on create and on restart; loadFormDetails posts FormListBuilder
 * to the main thread. Static fields (activity, uiHandler, formListLayout, jobMode) let static
 * helpers and listeners reach the screen that is running now. An action sheet opens messaging or
 * e-mail, and custom popups handle logout confirmation and form renaming.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;
import com.synedor.common.ActionSheet;
import com.synedor.common.ActionSheetListener;
import com.synedor.common.CommonUtils;
import com.synedor.data.LogoutController;
import com.synedor.views.MessageActivity;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class FormList  extends FragmentActivity implements ActionSheetListener {

	public static LinearLayout formListLayout;
	public static Handler uiHandler;
	public static Activity activity;
	// Tag Name
	public static String tag = "FormList";
	public static String logTag = "formtest";
	/**
	 * Static, set in onCreate from the "job" extra; the static loadForms reads it, so it follows
	 * the last FormList created.
	 */
	static boolean jobMode;

	/** Loads the form lists in this sort order: the job's forms or the general ones. */
	static void loadForms(String order)
	{
		try
		{
			// Job mode loads the forms for display; otherwise the other forms load. settingsHolder
			// must already be set, and errors are only logged.
			if (jobMode)
			{
				AppParameters.settingsHolder.loadFormsForDisplay(order);
			}
			else
			{
				AppParameters.settingsHolder.loadOtherFormsForDisplay(order);
			}
		}
		catch (Exception e)
		{
			Logger.logError(tag, "loadForms()", logTag, e);
		}
	}

	Typeface typeface;
	FormListAdapter formAdapter;
	TextView headerTitle;
	ListView formListView;
	ArrayList formItems = new ArrayList();
	LogoutController formsDataManager;
	MenuHelper menu;
	/**
	 * Starts as "date_desc"; onCreate and onResume replace it with SplashActivity's stored order.
	 */
	public String sortOrder = "date_desc";
	TextView sortTypeText;
	LinearLayout sortLayout;
	ListView sliderList;
	LinearLayout sliderLayout;
	MenuAdapter formsDialogHelper;
	
	/**
	 * Built when the instance is constructed, so the listener holds this screen from the start.
	 */
	AdapterView.OnItemClickListener itemClickListener = new FormMenuItemClickListener(FormList.this);

	public static void showFormNameUpdatePopup(String formId)
	{
		try
		{
			// Static, but it inflates through activity, so a FormList must be live; otherwise the
			// failure is only logged.
			View layout = activity.getLayoutInflater().inflate(R.layout.form_name_update_alert_popup, null);
			
			Button okBtn = (Button) layout.findViewById(R.id.yes_click);
			
			Button cancelBtn = (Button) layout.findViewById(R.id.no_click);
			
			((TextView) layout.findViewById(R.id.title_txt)).setText("Do you want to update this form(s) name");
			
			EditText nameEditText = (EditText) layout.findViewById(R.id.updated_form_name_edit_text);
			
			AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setView(layout);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
			
			okBtn.setText("Update");
			// The save listener gets the text box, the form id and the dialog, so it can read the
			// new name and close the popup.
			okBtn.setOnClickListener(new SaveNameClickListener(nameEditText, formId, dialog));
			cancelBtn.setOnClickListener(new DismissDialogClickListener(dialog));
		}
		catch (Exception e)
		{
			Logger.logError(tag, "formsubmissionAlertPopup()", logTag, e);
		}
	}
	
	public static void loadFormDetails()
	{
		try 
		{
				// Same lazy main-looper handler as in FormActivity, so FormListBuilder always runs
				// on the UI thread, whichever thread calls this.
				if(uiHandler==null)
				{
					Log.e("DemoTest","UIHandler is null");
					uiHandler=new Handler(Looper.getMainLooper());
				}
				uiHandler.post(new FormListBuilder());
		} 
		catch (Exception e) 
		{
			Logger.logError(tag, "getFormsDetails()", logTag, e);			
		}
	}

	@Override
	public final void onActionSheetButtonClick(ActionSheet actionSheet, int index) 
	{

		try
		{
			// Indexes follow the setOtherButtonTitles order in showMenu: 0 is Messaging and 1 is
			// Send Email.
			if (index == 0)
			{
				// Before messaging opens, the alert flags are cleared and notification id 1 is
				// cancelled.
				AppParameters.newMessageAlertActive = false;
				AppParameters.messageScreenOpen = true;
				SchedulerEventService.internetOn = false;
				if (AppParameters.notificationManager != null) {
					AppParameters.notificationManager.cancel(1);
				}
				Intent intent = new Intent(activity,MessageActivity.class);
				activity.startActivity(intent);

			} else if (index == 1)
			{
				Intent intent = new Intent(activity,SendEmailActivity.class);
				activity.startActivity(intent);
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void showAlertPopup(String title, String message){

		try {			
			LayoutInflater li = activity.getLayoutInflater();

			// Get our custom alert_popup layout
			View layout = null;
			
			layout = li.inflate(R.layout.alert_popup, null);
			
			RelativeLayout layoutView=(RelativeLayout)layout.findViewById(R.id.alert_popup_layout);
			
			// Fonts are applied to the popup before the dialog is shown.
			CommonUtils.overrideFonts(App.getAppContext(), layoutView);					
			
			Button okBtn = (Button) layout.findViewById(R.id.yes_click);

			Button cancelBtn = (Button) layout.findViewById(R.id.no_click);
			
			TextView tTitle = (TextView) layout.findViewById(R.id.title_txt);
			
			TextView tMsg = (TextView) layout.findViewById(R.id.message_txt);
			
			tTitle.setText(title);
			
			tMsg.setText(message);
			
			AlertDialog dialog;
			
			dialog = new AlertDialog.Builder(activity).create();
			dialog.setView(layout);					
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
			
			// OK goes to the logout listener and Cancel to its cancel listener; both get the
			// dialog so they can close it.
			okBtn.setOnClickListener(new FormListLogoutClickListener(FormList.this, dialog));
			
			cancelBtn.setOnClickListener(new FormListLogoutCancelClickListener(FormList.this, dialog));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	public final void showMenu() {
		
		try
		{
			// The cancel title and the two other titles set the button order that
			// onActionSheetButtonClick relies on.
			ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("Cancel").setOtherButtonTitles("Messaging", "Send Email").setCancelableOnTouchOutside()
					.setListener(this).show();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	public void goBack(View v) 
	{
		try 
		{
			// Both goBack and onBackClick go through onBackPressed, so any back handling applies
			// to them too.
			onBackPressed();
		} catch(Exception e) 
		{
			Logger.logError(tag, "go_back()", logTag, e);
		}
	}

	public void onBackClick(View v) 
	{

		try 
		{
			   onBackPressed(); 
			 
		} 
		catch (Exception e) 
		{
			try 
			{
				Logger.logError(tag, "onBackClick()", logTag, e);
			} catch (Exception ex) 
			{
				Logger.logError(tag, "onBackClick()", logTag, ex);
			}

		}

	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try 
		{
			Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");			
			Mint.addExtraData("FormList", "Oncreate");
			setContentView(R.layout.form_list);
			activity = FormList.this;
			App.setCurrentActivity(FormList.this);
			typeface = Typeface.createFromAsset(App.getAppContext().getAssets(),
					"Roboto-Regular.ttf");
			formListView = (ListView) findViewById(R.id.formlist);
			// The list starts hidden.
			formListView.setVisibility(View.GONE);
			headerTitle = (TextView) findViewById(R.id.header_title);
			headerTitle.setText(App.getAppContext().getResources().getString(R.string.forms));
			LinearLayout layoutView=(LinearLayout)findViewById(R.id.main_layout);
			
			
			// The database singleton is stored before loadForms runs below, and FormActivity reads
			// it through the same shared field.
			AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());
			sortLayout = (LinearLayout) findViewById(R.id.list_sorting_type_layout);
			sortTypeText = (TextView) findViewById(R.id.list_sorting_type);
			formListLayout = (LinearLayout) findViewById(R.id.form_list_layout);
			formAdapter = new FormListAdapter(this);
			sortOrder = SplashActivity.getSortOrder();
			formListView.setAdapter(formAdapter);
			// jobMode has to be set before loadForms, which reads it.
			jobMode = getIntent()
					.getBooleanExtra("job", false);
			loadForms(sortOrder);
			sliderLayout = (LinearLayout) findViewById(R.id.slider_img_layout);
			formsDataManager = LogoutController.getInstance(activity);
			formListView.setOnItemClickListener(new FormItemClickListener(
					FormList.this));
			// Starts the background list load with this activity as its argument.
			FormListLoadTask fLoadTask = new FormListLoadTask(this);
			fLoadTask.execute(activity);
			App.setCurrentActivity(FormList.this);
			loadFormDetails();
			CommonUtils.overrideFonts(App.getAppContext(),layoutView);	
		} catch (Exception e) {
			Logger.logError(tag, "onCreate()", logTag, e);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;
		switch (keyCode) 
		{

		case KeyEvent.KEYCODE_MENU:
			// Menu toggles the side menu when one is set and is consumed either way.
			if (menu != null)
			{
				menu.toggle();
			}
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

		try
		{
			super.onRestart();
			// Toggles the side menu when it is set and closed, then runs the load task again to
			// refresh after the screen comes back.
			if (menu != null && !menu.isMenuShowing())
			{
				menu.toggle();
			}
			FormListLoadTask fLoadTask = new FormListLoadTask(this);
			fLoadTask.execute(activity);
		}
		catch (Exception e) 
		{
			Logger.logError(tag, "onStart()", logTag, e);
		}
	}
	
	@Override
	protected void onResume() 
	{
		try 
		{
			super.onResume();
			if (!SplashActivity.isApplicationAlive()) 		
			{
				finish();
			}
			
			// Sets reportFormat to "forms", so a FormActivity opened from here keeps the key
			// chosen from its intent.
			AppParameters.reportFormat = "forms";
			
			sortOrder=SplashActivity.getSortOrder();
			
			// Maps the order to a label: "date_asc" and "title" have their own text, and any other
			// value reads as date descending.
			if(sortOrder.equalsIgnoreCase("date_asc")){
				sortTypeText.setText("Sorted by Date Ascending");				
			}
			else if(sortOrder.equalsIgnoreCase("title")){
				sortTypeText.setText("Sorted by Title");
			}
			else
				sortTypeText.setText("Sorted by Date Descending");
			
			loadForms(sortOrder);
			
			// The sort listener is set again on every resume.
			sortLayout.setOnClickListener(new SortToggleClickListener(this));
			
			App.setCurrentActivity(FormList.activity);
		} 
		catch (Exception e) 
		{
			Logger.logError(tag, "onResume()", logTag, e);
		}
	}
	

}
