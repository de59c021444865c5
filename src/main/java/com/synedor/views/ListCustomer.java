/*
 * Shows the customer list with a search field and entry points to messaging and e-mail. onCreate
 * wires the header, back and add buttons, registers the activity with the customer controller, and
 * starts a CustomerAccountSyncTask. Each text change stores the trimmed query, asks the controller
 * to load matching customers, and binds its eight parallel lists to a new CustomerListAdapter.
 * onRestart starts a refresh task and repeats this load with the stored query. An action sheet
 * offers messaging or e-mail, and showAlertPopup shows a two-button dialog handled by logout and
 * dismiss listeners.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.SendEmailActivity;
import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;
import com.synedor.common.ActionSheet;
import com.synedor.common.ActionSheetListener;
import com.synedor.common.CommonUtils;
import com.synedor.data.CustomerController;
import com.synedor.data.InvoiceController;
import com.synedor.data.LogoutController;
import com.splunk.mint.Mint;

import java.util.HashMap;

public class  ListCustomer  extends FragmentActivity implements TextWatcher,ActionSheetListener
{
	EditText searchField;
	Typeface appTypeface;
	
	HashMap customerMap = new HashMap();
	/**
	 * searchQuery keeps the last trimmed search text, so onRestart reloads with the same filter.
	 * requestFrom starts empty and is replaced by the "Request_From" extra when the intent has
	 * extras, which can make it null.
	 */
	String requestTag,searchQuery = "",fromJob,requestFrom = "";
	
	CustomerController searchStore;
	ListView customerList;
	
	InvoiceController userSession;

	/**
	 * Static reference set in onCreate. The dialogs and intents below go through it, so they
	 * target the most recently created instance.
	 */
	public static FragmentActivity activeActivity; 
	LinearLayout  sliderLayout,backLayout,addLayout;
	
	MenuHelper syncHelper;
	
	MenuAdapter rowAdapter;
	ListView listView;
	
	public static boolean isPaused = false;
	
	/**
	 * Main-looper handler created on first use by getCustomerDetails and reused afterwards. It is
	 * separate from the handlers of the other screens.
	 */
	public static Handler uiHandler;
	AdapterView.OnItemClickListener itemClickListener = new CustomerMenuItemClickListener(ListCustomer.this);
	
	LogoutController customerStore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		try 
		{
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("ListCustomer", "Oncreate");
			Log.d("time2", ""+System.currentTimeMillis());
			
			setContentView(R.layout.listview_customer_layout);
			activeActivity = ListCustomer.this;
			
			// Loaded from assets on each creation and applied to the header title and the search
			// field.
			appTypeface = Typeface.createFromAsset(App.getAppContext().getAssets(), "Roboto-Regular.ttf");
			customerStore = LogoutController.getInstance(ListCustomer.activeActivity);
			
			App.setCurrentActivity(ListCustomer.this);
			
			if(android.os.Build.VERSION.SDK_INT > 9) 
			{
			      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			      StrictMode.setThreadPolicy(policy);
			}
			
			TextView headerTitleTxt = (TextView) findViewById(R.id.header_title);
			headerTitleTxt.setText("Customers");
			headerTitleTxt.setTypeface(appTypeface);
			sliderLayout = (LinearLayout) findViewById(R.id.slider_img_layout);
			backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			addLayout = (LinearLayout) findViewById(R.id.add_layout);
			
			backLayout.setOnClickListener(new CustomerBackClickListener(ListCustomer.this));
			addLayout.setOnClickListener(new CustomerAddClickListener(ListCustomer.this));	
			
			findViewById(R.id.listview_customer_layout);
			
			searchField = (EditText)findViewById(R.id.search_customer_txt);
			searchField.addTextChangedListener(ListCustomer.this);
			        
			customerList = (ListView)findViewById(R.id.customerList);
			userSession = InvoiceController.getInstance(ListCustomer.this);
			searchStore = CustomerController.getInstance(ListCustomer.this);
			searchStore.customerListView = ListCustomer.this;
			
			searchField.setTypeface(appTypeface);
								
			if(getIntent().getExtras() != null)
			{
				requestFrom = getIntent().getExtras().getString("Request_From");
				fromJob = getIntent().getExtras().getString("from_job");
				
				// Only a non-null, non-empty Request_From swaps the slider button for the back
				// button. With no extras, both keep their layout settings.
				if(requestFrom != null)
				{
					if(!requestFrom.equalsIgnoreCase(""))
					{
						backLayout.setVisibility(View.VISIBLE);
						sliderLayout.setVisibility(View.GONE);
					}
				}
			}
			new CustomerAccountSyncTask(ListCustomer.this, (byte) 0).execute(ListCustomer.this);
		}
		catch(java.lang.NumberFormatException ex)
		{
			Logger.logError("ListCustomer", "onCreate", "ListCustomer", ex);
		}
		catch(Exception ex)
		{
			Logger.logError("ListCustomer", "onCreate", "ListCustomer", ex);
		}
	}
	
	@Override
	protected void onRestart() 
	{
		try 
		{
			super.onRestart();
			if(!syncHelper.isMenuShowing())
			{
				syncHelper.toggle();
			}
			// Starts the refresh task, then reloads with the stored searchQuery, so the list keeps
			// the filter it had when the user left.
			new CustomerRefreshTask(ListCustomer.this, (byte) 0).execute(App.getAppContext());
			searchStore.loadCustomersFor(searchQuery);
			// The eight lists are passed in matching order, with index i in each describing one
			// customer.
			CustomerListAdapter customerAdapter = new CustomerListAdapter(ListCustomer.this,ListCustomer.this,searchStore.customerNames,searchStore.customerIds,searchStore.customerAddresses,searchStore.corpPhones,searchStore.orgIds,searchStore.emails,searchStore.latLongs,searchStore.fullAddresses);
			customerList.setAdapter(customerAdapter);
		}
		catch (Exception e) 
		{
			Logger.logError("ListCustomer", "onRestart", "ListCustomer", e);
		}
	}
	
	/**
	 * Posts a CustomerDetailsRunnable to the main looper. The log line marks the call that first
	 * creates the handler.
	 */
	public final void getCustomerDetails()
	{
		try 
		{
			if(uiHandler == null)
			{
				Log.e("FuntasyTest","UIHandler is null");
				uiHandler = new Handler(Looper.getMainLooper());
			}
			uiHandler.post(new CustomerDetailsRunnable(ListCustomer.this));
		} 
		catch (Exception e) 
		{
			Logger.logError("ListCustomer", "getCustomerDetails", "ListCustomer", e);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) 
	{

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
	{
		try
		{
			// Trimmed, so leading or trailing spaces do not change the match. For example, " Ann "
			// searches for "Ann".
			searchQuery = this.searchField.getText().toString().trim();
			searchStore.loadCustomersFor(searchQuery);
			CustomerListAdapter customerAdapter = new CustomerListAdapter(ListCustomer.this,ListCustomer.this,searchStore.customerNames,searchStore.customerIds,searchStore.customerAddresses,searchStore.corpPhones,searchStore.orgIds,searchStore.emails,searchStore.latLongs,searchStore.fullAddresses);
			customerList.setAdapter(customerAdapter);
		}
		catch (Exception e) 
		{
			Logger.logError("ListCustomer", "onTextChanged", "ListCustomer", e);
		}
	}

	@Override
	public void afterTextChanged(Editable s) 
	{

	}
	
	// Index 0 opens messaging, index 1 opens the e-mail screen
	@Override
	public final void onActionSheetButtonClick(ActionSheet paramActionSheet,int paramInt)
	{	 
		try 
		{
		    // Any index other than 0 or 1 does nothing.
		    if (paramInt == 0)
		    {
		    	// Before messaging opens, the new-message alert flag is cleared, the message
		    	// screen is marked open, internetOn is cleared, and the notification with id 1 is
		    	// cancelled if a manager exists.
		    	AppParameters.newMessageAlertActive = false;
		    	AppParameters.messageScreenOpen = true;
		    	SchedulerEventService.internetOn = false;
				if(AppParameters.notificationManager!=null)
					AppParameters.notificationManager.cancel(1);
				
				Intent i = new Intent(activeActivity, MessageActivity.class);
	            activeActivity.startActivity(i);
		    }
		    else if (paramInt == 1)
		    {
		    	Intent intent = new Intent(activeActivity,SendEmailActivity.class);
		    	activeActivity.startActivity(intent);
		    }
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Inflates alert_popup, fills in its title and message, and shows it in an AlertDialog built
	 * on activeActivity.
	 */
	public final void showAlertPopup(String heading,String message)
	{
		try
		{
			View alertPopup = activeActivity.getLayoutInflater().inflate(R.layout.alert_popup, null);
			RelativeLayout layout = (RelativeLayout)alertPopup.findViewById(R.id.alert_popup_layout);
			CommonUtils.overrideFonts(App.getAppContext(), layout);
			Button logout =(Button) alertPopup.findViewById(R.id.yes_click);
			Button dismiss =(Button) alertPopup.findViewById(R.id.no_click);
			TextView title=(TextView) alertPopup.findViewById(R.id.title_txt);
			TextView alert_message=(TextView) alertPopup.findViewById(R.id.message_txt);
			
			title.setText(heading);
			alert_message.setText(message);
			
			AlertDialog.Builder alertHelper = new AlertDialog.Builder(ListCustomer.activeActivity);
			AlertDialog alert = alertHelper.create();
			alert.setView(alertPopup);
			alert.requestWindowFeature(1);
			alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			alert.show();
			
			// The listeners are attached after show, and each receives the dialog instance along
			// with this activity.
			logout.setOnClickListener(new LogoutClickListener(ListCustomer.this,alert));
			dismiss.setOnClickListener(new DismissClickListener(ListCustomer.this,alert));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public final void showMessagingOptions()
	{
		try
		{
		    // Shows Cancel plus two buttons. This activity is set as the listener, so button
		    // presses arrive in onActionSheetButtonClick.
		    ActionSheet.createBuilder(activeActivity, activeActivity.getSupportFragmentManager()).setCancelButtonTitle("Cancel").setOtherButtonTitles("Messaging","Send Email").setCancelableOnTouchOutside().setListener(this).show();
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
