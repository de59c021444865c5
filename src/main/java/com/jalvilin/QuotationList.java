/*
 * Lists the saved quotations from the local database, with a "no charges" text when there are
 * none. onCreate clears the shared item fields in AppParameters, finds the views, opens the shared
 * DatabaseHelper and calls loadQuotations. loadQuotations reads getQuotations(0) into parallel
 * lists and hands them to a QuotationInvoicingAdapter labelled "Quotation Details". onStart
 * attaches the slider menu and loads the quotations again each time the screen becomes visible.
 * The static current field lets QuotationDetails.closeScreens finish this screen.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;

import java.util.ArrayList;

public class QuotationList extends Activity {
	/**
	 * Set to this activity in onCreate; QuotationDetails.closeScreens finishes this screen through
	 * it.
	 */
	public static Activity current; 
	
	LinearLayout sliderLayout;
	ListView itemList;
	EntryListAdapter itemsAdapter;
	public ListView quotationListView;
	QuotationInvoicingAdapter quotationAdapter;
	/**
	 * Built with this activity during field initialisation; onStart attaches it to the slider item
	 * list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new QuotationItemClickListener(this);
	TextView subtotalText,totalAmountText, balanceText,discountText,paymentText;
	DatabaseHelper dbHelper;
	int selectedIndex;
	boolean initialized;
	/**
	 * uniqueInvIds and invoiceIds are refilled by loadQuotations, aligned by index with amounts
	 * and createdOnDates, one entry per quotation row.
	 */
	ArrayList partItemsSource,labourSource,listSource,uniqueInvIds,invoiceIds,partsSource, itemSource,createdOnValues,amountValues;
	TextView noChargesText;
	ArrayList quotationItems = new ArrayList();
	ArrayList invoiceItems = new ArrayList();
	String recordName;
	TextView headerTitle;
	ArrayList amounts,createdOnDates,dates;
	MenuHelper menuHelper;
	
	 /**
	  * Reads every row from getQuotations(0) into four lists aligned by index (amount, createdon,
	  * uniqueInvId, invoiceId), builds a new adapter on them and installs it. New lists on each
	  * call mean the repeated calls from onCreate and onStart do not duplicate rows.
	  */
	 private void loadQuotations() {
		   try {
		    	createdOnValues = new ArrayList();
		    	amountValues = new ArrayList();
		    	uniqueInvIds = new ArrayList();
		    	invoiceIds = new ArrayList();
		    	amounts = new ArrayList();
		    	createdOnDates = new ArrayList();
		    	dates = new ArrayList();
		    	
		    		Cursor cursor = dbHelper.getQuotations(0);
					while (cursor.moveToNext()){
						amounts.add(cursor.getString(cursor.getColumnIndex("amount")));
						createdOnDates.add(cursor.getString(cursor.getColumnIndex("createdon")));
						uniqueInvIds.add(cursor.getString(cursor.getColumnIndex("uniqueInvId")));
						invoiceIds.add(cursor.getString(cursor.getColumnIndex("invoiceId")));
						
						}
					
					cursor.close();
			    	Log.d("synedor","quotaion details:"+amounts);
			    	Log.d("synedor","quotaion details:"+createdOnDates);
			   
			   try {
	    		// The label "Quotation Details" is passed to the adapter together with the lists
	    		// and both id lists.
	    		quotationAdapter = new QuotationInvoicingAdapter(this,amounts,createdOnDates,uniqueInvIds,"Quotation Details",invoiceIds);
	    		quotationListView.setAdapter(quotationAdapter);
	    		// The empty-state text is hidden when at least one quotation exists and shown when
	    		// the count is 0.
	    		if (quotationAdapter.getCount() > 0) 
	    			noChargesText.setVisibility(View.GONE);
	    		else
	    			noChargesText.setVisibility(View.VISIBLE);
			   } catch (Exception ex) {
	    	    	ex.printStackTrace();
	    	    }
		    }
		   catch (Exception ex) {
			   ex.printStackTrace();
		   }
	   }

	
	/**
	 * One-button alert whose OK only dismisses it, unlike QuotationDetails.showDialog, which also
	 * closes screens.
	 */
	public final void showAlert(String title, String message) {
		try {
		  	new AlertDialog.Builder(this)
		  	.setTitle(title)
		  	.setMessage(message)
		  	.setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
		  		 public void onClick(DialogInterface dialog, int which) { 	
		  			}})
		  	.show();
		 	
		}
		catch (Exception ex) {
			Logger.logError("Charges", "exitApp()", "synedor", ex);
		}
	}

	/**
	 * Layout onClick-style handler that behaves like the back key; any exception is swallowed.
	 */
	public void goBack(View v) {
			try {
				onBackPressed();				
			}
			catch (Exception ex){		
			}
		}
		
    /**
     * quotationListView, noChargesText and dbHelper are all assigned before loadQuotations, which
     * uses all three. The final statement reads the adapter's selected positions and discards the
     * size; if quotationAdapter is still null, it throws and the catch below prints it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
        	super.onCreate(savedInstanceState);
        	setContentView(R.layout.invoicing_quotation_list);
        	
        	partsSource = new ArrayList();
        	labourSource = new ArrayList();
        	listSource = new ArrayList();
        	partItemsSource = new ArrayList();
        	itemSource = new ArrayList();
        	
        	selectedIndex = -1;
            initialized = true;
            current = this;
        	quotationListView = (ListView)findViewById(R.id.list1);
        	subtotalText = (TextView)findViewById(R.id.subtotal_amt_txt);
        	balanceText = (TextView)findViewById(R.id.total_balance_amount_txt);
        	totalAmountText = (TextView)findViewById(R.id.total_amt_txt);
        	discountText = (TextView)findViewById(R.id.discount_value_txt);
        	headerTitle = (TextView)findViewById(R.id.header_title);
        	headerTitle.setText("Quotation List");
        	noChargesText = (TextView)findViewById(R.id.no_charges_txt);
        	// Clears the shared item and payment fields; unlike QuotationDetails.onRestart, the
        	// labour fields are not cleared here.
        	AppParameters.openedItemCode = "";
        	AppParameters.description= "";
        	AppParameters.chargeRate = "";
        	AppParameters.chargePricingType = "";
        	AppParameters.quantity = "";
        	AppParameters.paymentAmount = "";
			AppParameters.paymentDescription = "";
			AppParameters.paymentId = "";
			recordName = "";
        	sliderLayout = (LinearLayout)findViewById(R.id.slider_img_layout);
			menuHelper = new MenuHelper(this);
			menuHelper.setup();
        	itemList = (ListView) findViewById(R.id.list);
        	paymentText = (TextView)findViewById(R.id.payment_value_txt);
        	
        	dbHelper = DatabaseHelper.getInstance(current);
    		loadQuotations();
    		
    		ImageView userDetailsImage = (ImageView)findViewById(R.id.user_details_icon);
    		
    		TextView orgName = (TextView)findViewById(R.id.org_info_txt);
    		TextView username = (TextView)findViewById(R.id.user_name_txt);
    		try {
    		// The fourth login-info entry is decoded as the user image path; a failure is caught
    		// so the greeting and organisation text are still set.
    		userDetailsImage.setImageBitmap(BitmapFactory.decodeFile(AppParameters.settingsHolder.getLoginInfo()[3]));
    		}
    		catch (Exception ex) {
    			ex.printStackTrace();
    		}
    		
    		username.setText("Hi "+SplashActivity.getFirstName());
    		orgName.setText(SplashActivity.getOrgName()+" ("+SplashActivity.getAccountId()+")");
    		
    		sliderLayout.setOnClickListener(new QuotationButtonClickListener(this));
    		
    		quotationAdapter.getSelectedPositions().size();
        	
        }
        catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    /**
     * When the screen comes back from being stopped, clears the same shared fields as onCreate and
     * looks up the subtotal view again.
     */
    @Override
	protected void onRestart() {
		try {
			AppParameters.openedItemCode = "";
			AppParameters.description= "";
			AppParameters.chargeRate = "";
			AppParameters.quantity = "";
			AppParameters.chargePricingType = "";
			AppParameters.paymentAmount = "";
			AppParameters.paymentDescription = "";			
			AppParameters.paymentId = "";
			subtotalText = (TextView)findViewById(R.id.subtotal_amt_txt);	
			super.onRestart();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    
    @Override
	protected void onResume() {
		super.onResume();
	}
    
    /**
     * Runs after onCreate and each time the screen becomes visible again, such as after returning
     * from a details screen. It reattaches the "job" slider items and click listener and reloads
     * the quotations, so the first start loads them twice. quotationItems and invoiceItems are
     * then reset to empty lists.
     */
    @Override
	protected void onStart() {
		try {
			super.onStart();
			itemsAdapter = new EntryListAdapter(this, SplashActivity.getUtilitySliderItems("job"));
			itemList.setAdapter(itemsAdapter);
			itemList.setOnItemClickListener(itemClickListener);
			
			loadQuotations();
			quotationItems = new ArrayList();
			invoiceItems = new ArrayList();
		 }
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
  
}
