/*
 * Shows the invoice list screen. onCreate wires the views and starts data requests through the
 * singleton controllers, using the orgID preference. List refreshes and progress-dialog changes
 * are posted to a Handler on the main looper. The static activity, uiHandler, invoiceManager and
 * sortType fields are shared by every instance, and invoiceManager is handed this activity. The
 * progress dialog is shown only when the last sync count is zero, and a delayed dismisser is
 * scheduled 22 seconds later. The action sheet buttons return through onActionSheetButtonClick,
 * and the alert popup's buttons go to the logout listeners.
 */
package com.synedor.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.SendEmailActivity;
import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.adapter.InvoiceListAdapter;
import com.synedor.adapters.MenuAdapter;
import com.synedor.common.ActionSheet;
import com.synedor.common.ActionSheetListener;
import com.synedor.common.CommonUtils;
import com.synedor.common.PreferenceHelper;
import com.synedor.data.InventoryDb;
import com.synedor.data.InventoryDiscountController;
import com.synedor.data.InventoryTaxController;
import com.synedor.data.InvoiceController;
import com.synedor.data.LogoutController;
import com.menu.MenuHelper;
import com.splunk.mint.Mint;

public class InvoiceListActivity extends FragmentActivity implements  ActionSheetListener {
	
	/**
	 * Static, so one dialog reference is shared by all instances of this screen.
	 */
	public static ProgressDialog progressDialog;
	public static boolean loading = false;
	LogoutController settingsManager; 
	InventoryDb invoiceService;
	InventoryDiscountController customerService;
	InventoryTaxController taxService;
	MenuHelper sliderDataHelper;
	ListView sliderList; 
	MenuAdapter menuAdapter;
	ListView invoiceListView; 
	LinearLayout sliderMenu;
	LinearLayout backImageLayout;
	LinearLayout addLayout;
	LinearLayout sortingLayout;
	String fromJob;String jobNumber; String jobId;
	TextView sortingTypeText;
	/**
	 * Overwritten with the newest instance in onCreate. The action sheet, the alert popup and the
	 * project task use it, so they act on the most recently created screen.
	 */
	public static FragmentActivity activity;


	/**
	 * Created lazily on the main looper by whichever of loadInvoiceList, hideProgressBar or
	 * showProgressBar runs first. Posted work therefore reaches the UI thread no matter which
	 * thread calls them.
	 */
	public static Handler uiHandler;
	static InvoiceController invoiceManager;

	/**
	 * Holds the value from CommonUtils.getOrderBy, which onCreate compares case-insensitively to
	 * choose the label.
	 */
	static String sortType;
	InvoiceListAdapter invoiceListAdapter;



	@Override
	public final void onActionSheetButtonClick(ActionSheet actionSheet, int index)  {
		try {

			// The indices follow the order given to setOtherButtonTitles in showOptionsDialog: 0
			// is Messaging and 1 is Send Email. The Cancel button matches neither, so nothing is
			// started.
			if(index == 0) {
				// Before the message screen opens, the new-message alert flag is cleared, the
				// screen is marked open and the notification with id 1 is removed.
				AppParameters.newMessageAlertActive=false;
				AppParameters.messageScreenOpen=true;
				SchedulerEventService.internetOn = false;
				if(AppParameters.notificationManager != null) {
					AppParameters.notificationManager.cancel(1);
				}
				Intent i = new Intent(activity,
						MessageActivity.class);
				activity.startActivity(i);	
			} else 	if(index ==1) {

				Intent i = new Intent(activity,
						SendEmailActivity.class);
				activity.startActivity(i);			

			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		try{
		super.onRestart();
		loadInvoiceList();
		// toggle is called only when isMenuShowing reports false, so a restart never flips an
		// already shown menu closed.
		if(!sliderDataHelper.isMenuShowing()){

			sliderDataHelper.toggle();

		}
		// The project list task runs again on every restart, as it does once in onCreate.
		new LoadProjectListTask(this, (byte) 0).execute(activity);
		}catch(Exception e){
			Logger.logError("InvoiceListActivity", "onRestart",
					"InvoiceListActivity",e);
		}
	}


	public final void showAlertPopup(String title, String message) {
		try {

			@SuppressLint("InflateParams") View popupLayout = activity.getLayoutInflater().inflate(R.layout.alert_popup, null);
			RelativeLayout alert_popup_layout = (RelativeLayout)popupLayout.findViewById(R.id.alert_popup_layout);
			CommonUtils.overrideFonts(App.getAppContext(), alert_popup_layout);
			Button yesBtn = (Button)popupLayout.findViewById(R.id.yes_click);
			Button noBtn = (Button)popupLayout.findViewById(R.id.no_click);
			TextView titleText = (TextView)popupLayout.findViewById(R.id.title_txt);
			TextView messageText = (TextView)popupLayout.findViewById(R.id.message_txt);
			titleText.setText(title);		
			messageText.setText(message);
			AlertDialog alert = new AlertDialog.Builder(activity).create();		
			alert.setView(popupLayout);	
			alert.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			alert.getWindow().setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			alert.show();
			// Each listener gets the dialog it belongs to. Attaching them after show() still works
			// because the buttons are part of the inflated view set on the dialog.
			yesBtn.setOnClickListener(new LogoutConfirmListener(this,alert));
			noBtn.setOnClickListener(new LogoutCancelListener(this,alert));	
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	Typeface typeface;


	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		try{
		super.onCreate(savedInstanceState);		   	     	
		Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");	
		Mint.addExtraData("InvoiceListActivity", "Oncreate");
		setContentView(R.layout.invoice_list);
		
		activity = this;
		typeface = Typeface.createFromAsset(App.getAppContext().getAssets(), "Roboto-Regular.ttf");
		App.setCurrentActivity(activity);
		LinearLayout layout = (LinearLayout)findViewById(R.id.invoice_list_layout);
		this.invoiceListView = (ListView) findViewById(R.id.invoice_listview);
		this.sortingLayout = (LinearLayout) findViewById(R.id.list_sorting_type_layout);
		this.sortingTypeText = (TextView) findViewById(R.id.list_sorting_type);

		// Lifts StrictMode thread checks so disk and network work on this thread is not penalized.
		// The API-level test limits this to platforms above 9.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		settingsManager= LogoutController.getInstance(activity);
		invoiceService = InventoryDb.getInstance(this);
		customerService =InventoryDiscountController.getInstance(this);
		invoiceManager = InvoiceController.getInstance(this);
		// Gives the shared controller a back-reference to this screen.
		invoiceManager.invoiceListActivity= this;
		
		new LoadProjectListTask(this, (byte) 0).execute(activity);
		
		taxService= InventoryTaxController.getInstance(this);

		// The progress dialog appears only for a first sync, when the stored sync count is zero.
		if(invoiceManager.getLastSyncCount()==0){				
			showProgressBar();
		}
		// Each orgID parse throws NumberFormatException if the preference is missing or not
		// numeric. The outer catch then logs it, and the rest of onCreate, including the click
		// listeners, is skipped.
		invoiceService.getInventoryParts(" ",Integer.parseInt(PreferenceHelper.getValue("orgID")),
				invoiceManager.getInventoryLastSyncDate());
		customerService.requestGetInventoryDiscount(	Integer.parseInt(PreferenceHelper.getValue("orgID")),	"","","","","");
		taxService.getInventoryTax(	"",Integer.parseInt(PreferenceHelper.getValue("orgID")),	invoiceManager.getCustomerLastSyncDate());
		int orgId = Integer.parseInt(PreferenceHelper.getValue("orgID"));
		// the user id is parsed but not passed on
		Integer.parseInt(PreferenceHelper.getValue("AUserID"));
		invoiceManager.requestInventoryTransactionDetails(orgId,"","");
		invoiceManager.requestInventoryInvoiceDetails("","",Integer.parseInt(PreferenceHelper.getValue("orgID")),1);
			
		// 22000 ms schedules the dismisser 22 seconds after onCreate, whether or not the progress
		// dialog was shown.
		timerDelayRemoveDialog(22000,progressDialog);
		
		
		loadInvoiceList();
		sliderMenu = (LinearLayout) findViewById(R.id.slider_img_layout);
		backImageLayout = (LinearLayout) findViewById(R.id.back_img_layout);
		addLayout = (LinearLayout) findViewById(R.id.add_layout);
		TextView headerTitle= (TextView) findViewById(R.id.header_title);
		headerTitle.setText("Invoice");
		backImageLayout.setOnClickListener(new InvoiceBackListener(this));
		addLayout.setOnClickListener(new InvoiceAddListener(this));


		invoiceListView.setOnItemClickListener(new InvoiceItemClickListener(this));

		sortingLayout.setOnClickListener(new SortOrderClickListener(this));
		
		// Matching ignores case, so "DATE_ASC" selects the Date Ascending label. Any unrecognised
		// value falls through to the Latest First label.
		sortType = CommonUtils.getOrderBy();
		if(sortType.equalsIgnoreCase("date_asc")){
			sortingTypeText.setText("Sorted by Date Ascending");
		}else if (sortType.equalsIgnoreCase("latest_first")){
			sortingTypeText.setText("Sorted by Latest First");
		}else if (sortType.equalsIgnoreCase("number")){
			sortingTypeText.setText("Sorted by Number");
		}else if (sortType.equalsIgnoreCase("date_desc")){
			sortingTypeText.setText("Sorted by Date Descending");
		}else if (sortType.equalsIgnoreCase("status")){
			sortingTypeText.setText("Sorted by Status");
		}else if (sortType.equalsIgnoreCase("customer")){
			sortingTypeText.setText("Sorted by Customer");
		}else{
			sortingTypeText.setText("Sorted by Latest First");
		}

		// A non-empty from_job extra hides the slider button in favour of the back button.
		// getCustomerNameAndCustomerID must run before the two controller fields are read into the
		// job fields.
		if (getIntent().getExtras() != null) {
			fromJob = getIntent().getExtras().getString("from_job");
			if(fromJob!= null && !fromJob.equalsIgnoreCase("")){
				sliderMenu.setVisibility(View.GONE);
				backImageLayout.setVisibility(View.VISIBLE);	
				invoiceManager.getCustomerNameAndCustomerID();
				jobNumber	= invoiceManager.customerId;
				jobId	= invoiceManager.customerName;

			}
		}
		CommonUtils.overrideFonts(App.getAppContext(), layout);
		}catch(Exception e){
			Logger.logError("InvoiceListActivity", "onCreate",
					"InvoiceListActivity",e);
		}
	}

	/**
	 * Created at construction, bound to this instance.
	 */
	AdapterView.OnItemClickListener itemClickListener = new InvoiceMenuItemClickListener(this);

	public final void loadInvoiceList() {
		try {
			if(uiHandler== null){
				Log.e("FuntasyTest", "UIHandler is null");
				uiHandler = new Handler(Looper.getMainLooper());

			}
			// Posting, even from the UI thread, defers the refresh until the current message has
			// finished.
			uiHandler.post(new InvoiceListRefresher(this));
		} catch (Exception e) {
			Logger.logError("InvoiceListActivity", "getInvoiceList",
					"InvoiceListActivity", e);
		}
	}

	public final void hideProgressBar() {
		try {
			if (uiHandler== null) {
				Log.e("FuntasyTest", "UIHandler is null");
				uiHandler= new Handler(Looper.getMainLooper());
			}
			uiHandler.post(new ProgressBarHider(this));
		} catch (Exception e) {
			Logger.logError("InvoiceListActivity", "hideProgressBar",
					"InvoiceListActivity", e);
		}
	}



	public final void showOptionsDialog() {
		try{
			ActionSheet.createBuilder(activity, activity.getSupportFragmentManager())
			.setCancelButtonTitle("Cancel").setOtherButtonTitles("Messaging",
					"Send Email")
					.setCancelableOnTouchOutside().setListener(this).show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void showProgressBar() {
		try {
			if (uiHandler== null) {
				Log.e("FuntasyTest", "UIHandler is null");
				uiHandler = new Handler(Looper.getMainLooper());
			}
			uiHandler.post(new ProgressBarShower(this));
		} catch (Exception e) {
			Logger.logError("InvoiceListActivity", "showProgressBar",
					"InvoiceListActivity", e);
		}
	}

	
	private void timerDelayRemoveDialog(long time, final ProgressDialog d){
		try{
		    // new Handler() binds to the calling thread's looper, so the dismisser runs on the
		    // thread that calls this, which from onCreate is the UI thread.
		    new Handler().postDelayed(new DialogDismisser(this,d), time);
		}catch(Exception e){
			Logger.logError("InvoiceListActivity", "timerDelayRemoveDialog",
					"InvoiceListActivity",e);
		}
	}
	
}
