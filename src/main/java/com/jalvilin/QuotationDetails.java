/*
 * Shows one quotation or invoice as a sectioned list of part, labour and payment rows read from
 * the local database, with subtotal, total, payment and balance amounts underneath. onCreate reads
 * the record name, list type and invoice id from the launching intent. It then sets up the header,
 * user info and buttons, opens the shared DatabaseHelper and calls loadData. loadData fills
 * parallel lists from three getInvoiceRequests queries ("P", "L", "PAY"), builds the three section
 * adapters and writes the amount texts. onResume calls loadData again and then rebuilds the item
 * lists and adapters, and onRestart first clears the item and labour fields held in AppParameters.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.menu.MenuHelper;
import com.synedor.adapters.EntryListAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class QuotationDetails extends Activity {
	/**
	 * Set to this activity in onCreate so other classes can reach this screen; nothing in this
	 * class clears it when the screen finishes.
	 */
	public static Activity current;
	LinearLayout sliderLayout;
	/**
	 * Static so other classes can reach the sectioned list; loadData and onResume each install a
	 * newly built SectionedSpinnerAdapter on it.
	 */
	public static ListView mainListView;
	String listTypeLabel;
	/**
	 * Parallel lists filled by loadData: index i of itemCodes, descriptions, rates and quantities
	 * describes one part row, and the charge and payment lists do the same for labour and payment
	 * rows. pricingTypeIds and invoiceFlags are shared, so they hold the part values first and
	 * then the labour values; payments add only to pricingTypeIds.
	 */
	ArrayList itemCodes, quantities, rates, descriptions,chargeCodes,
	chargeQuantities,chargeRates,chargeDescriptions,paymentCodes,paymentQuantities,paymentRates,
	paymentDescriptions,partTotals,labourTotals,partReqIds,paymentAmounts,
	chargeUniqueIds,chargeReqIds,paymentUniqueIds,pricingTypeIds,partIds,labourIds,
	chargeInvoiceFlags,paymentIds,paymentInvoiceFlags,invoiceFlags,
	paymentUniqueReqIds,paymentReqIds,partItemsSource,labourItemsSource,partUnitValues,
	labourUnitValues,labourCodes,partUniqueReqIds,labourUniqueReqIds,partReqIdValues,labourReqIds,paymentSource,chargeSource;
	/**
	 * Filled from the intent extras "name", "listType" and "inv_id". recordName selects the rows
	 * loadData reads, and listType becomes the header title and decides which buttons show. With
	 * no extras at all, all three stay empty and the default button layout is kept.
	 */
	String recordName = "",invoiceId="",listType="";
	Button createInvoiceButton,sendQuotationButton,sendQuotationFullWidthButton;
	LinearLayout fullWidthLayout,sendQuotationLayout;
	/**
	 * Built with this activity during field initialisation, before onCreate runs; onResume
	 * attaches it to the slider item list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new QuotationMenuClickListener(this);
	TextView subtotalText,totalText, balanceText,discountText,paymentText;
	/**
	 * Holds the balance text as it was just before loadData last rewrote it, so after the first
	 * load it holds the layout's starting text.
	 */
	public static String savedBalance;
	ItemCodeListAdapter partsAdapter;
	LineItemAdapter labourAdapter;
	DescRateListAdapter paymentsAdapter;
	/**
	 * Initial adapter from the application context; loadData and onResume replace it with a new
	 * one on every call.
	 */
	SectionedSpinnerAdapter sectionAdapter = new SectionedSpinnerAdapter(App.getAppContext());
	EntryListAdapter listAdapter;
	/**
	 * Row objects for the three sections. Each rebuild adds one entry per row read, so their sizes
	 * follow descriptions, chargeCodes and paymentDescriptions.
	 */
	ArrayList partItems = new ArrayList();
	ArrayList labourItems = new ArrayList();
	ArrayList paymentItems = new ArrayList();
	DatabaseHelper dbHelper;
	TextView headerTitle;
	int selectedIndex;
	boolean initialized;
	ProgressDialog progressDialog;
	ArrayList itemSource;
	ListView itemList;
	View placeholderView;
	JobTracWorker session;
	MenuHelper menuHelper;

	 /**
	  * Rebuilds everything shown for recordName: resets the lists, reads the part, labour and
	  * payment rows, builds one item per row and installs the three-section adapter, then computes
	  * and writes the amounts. Any exception, such as a rate that is not a number, is printed, and
	  * the steps after it are skipped, so the text views keep their earlier values.
	  */
	 private void loadData() {
		   try {
			   // New lists on every call, so the repeated calls from onCreate and onResume never
			   // pile up rows from an earlier load.
			   labourCodes = new ArrayList();
			   labourUnitValues = new ArrayList();
			   itemCodes = new ArrayList();
			   quantities = new ArrayList();
			   descriptions = new ArrayList();
			   rates = new ArrayList();
			   chargeDescriptions = new ArrayList();
			   chargeRates = new ArrayList();
			   chargeCodes = new ArrayList();
			   chargeQuantities = new ArrayList();
			   paymentCodes = new ArrayList();
			   paymentQuantities = new ArrayList();
			   paymentDescriptions = new ArrayList();
			   paymentRates = new ArrayList();
			   chargeUniqueIds = new ArrayList();
			   chargeReqIds = new ArrayList();
			   paymentUniqueIds = new ArrayList();
			   partTotals = new ArrayList();
			   labourTotals = new ArrayList();
			   pricingTypeIds = new ArrayList();
			   partIds = new ArrayList();
			   paymentIds = new ArrayList();
			   partReqIds = new ArrayList();		   
			   paymentAmounts = new ArrayList();
			   labourIds = new ArrayList();
			   partUniqueReqIds = new ArrayList();
			   labourUniqueReqIds = new ArrayList();
			   paymentUniqueReqIds = new ArrayList();
			   partUnitValues=  new ArrayList();
			   partReqIdValues = new ArrayList();
			   labourReqIds = new ArrayList();
			   paymentReqIds = new ArrayList();
			   chargeInvoiceFlags = new ArrayList();
			   paymentInvoiceFlags = new ArrayList();
			   invoiceFlags = new ArrayList();
			  
		  	 	// Part rows: each row appends one value to every part list, which keeps them
		  	 	// aligned by index.
		  	 	Cursor cursor2 = dbHelper.getInvoiceRequests("P",recordName);
			  
					while (cursor2.moveToNext()){
						Log.d("synedor","step 0");
						itemCodes.add(cursor2.getString(cursor2.getColumnIndex("item_code")));
						descriptions.add(cursor2.getString(cursor2.getColumnIndex("description")));
						rates.add(cursor2.getString(cursor2.getColumnIndex("rate")));
						quantities.add(cursor2.getString(cursor2.getColumnIndex("hours_or_units")));
						pricingTypeIds.add(cursor2.getString(cursor2.getColumnIndex("pricing_type_id")));
						partUniqueReqIds.add(cursor2.getString(cursor2.getColumnIndex("uniqueReqId")));
						partReqIdValues.add(cursor2.getString(cursor2.getColumnIndex("req_id")));
						invoiceFlags.add(cursor2.getString(cursor2.getColumnIndex("to_invoice")));
					}
				cursor2.close();
				
				// Labour rows go into the charge lists; their pricing type and to_invoice values
				// are appended after the part values in the shared lists.
				Cursor cursor3 = dbHelper.getInvoiceRequests("L",recordName);
									
				while (cursor3.moveToNext()){
					Log.d("synedor","step 0");
					chargeCodes.add(cursor3.getString(cursor3.getColumnIndex("item_code")));
					chargeDescriptions.add(cursor3.getString(cursor3.getColumnIndex("description")));
					chargeRates.add(cursor3.getString(cursor3.getColumnIndex("rate")));
					chargeQuantities.add(cursor3.getString(cursor3.getColumnIndex("hours_or_units")));
					pricingTypeIds.add(cursor3.getString(cursor3.getColumnIndex("pricing_type_id")));
					labourUniqueReqIds.add(cursor3.getString(cursor3.getColumnIndex("uniqueReqId")));
					labourReqIds.add(cursor3.getString(cursor3.getColumnIndex("req_id")));
					invoiceFlags.add(cursor3.getString(cursor3.getColumnIndex("to_invoice")));
				}
				cursor3.close();
				
				
				// Payment rows read no to_invoice column, so invoiceFlags covers only parts and
				// labour.
				Cursor cursor4 = dbHelper.getInvoiceRequests("PAY",recordName);
									
				while (cursor4.moveToNext()){
					Log.d("synedor","step 0");
					paymentCodes.add(cursor4.getString(cursor4.getColumnIndex("item_code")));
					paymentDescriptions.add(cursor4.getString(cursor4.getColumnIndex("description")));
					paymentRates.add(cursor4.getString(cursor4.getColumnIndex("rate")));
					paymentQuantities.add(cursor4.getString(cursor4.getColumnIndex("hours_or_units")));
					pricingTypeIds.add(cursor4.getString(cursor4.getColumnIndex("pricing_type_id")));
					paymentUniqueReqIds.add(cursor4.getString(cursor4.getColumnIndex("uniqueReqId")));
					paymentReqIds.add(cursor4.getString(cursor4.getColumnIndex("req_id")));
					
				}
				cursor4.close();
		  
		   // One item object per row read; each object is given the whole parallel lists rather
		   // than its own row's values.
		   partItems = new ArrayList();
		   labourItems = new ArrayList();
		   paymentItems = new ArrayList();
		   for (int i = 0; i < descriptions.size(); i++)  {
			   partItems.add(new PartItem(itemCodes, descriptions, rates,quantities,partUniqueReqIds,invoiceFlags,invoiceFlags));
		   }
		   
		   Log.i("synedor","TEST--> desc: "+paymentDescriptions.size());
		   for (int i = 0; i < chargeCodes.size();i++){
			   labourItems.add(new LabourItem(chargeCodes , chargeDescriptions, chargeRates,chargeQuantities,labourUniqueReqIds,invoiceFlags,invoiceFlags));
		   }
		   for (int i = 0;i < paymentDescriptions.size(); i++){
			   paymentItems.add(new PaymentItem(paymentCodes,paymentDescriptions,paymentRates,paymentQuantities,paymentUniqueReqIds));
		   }
		   Log.d("synedor","charges list ldesc value:"+chargeDescriptions);
		   Log.d("synedor","charges list lrate value:"+chargeRates);
		   Log.d("synedor","charges list lunit value:"+chargeQuantities);
		   
		   partsAdapter = new ItemCodeListAdapter(this,partItems);
		   labourAdapter = new LineItemAdapter(this,labourItems);
		   paymentsAdapter = new DescRateListAdapter(this, paymentItems);
		   // A new section adapter on every call, holding the sections in the fixed order Parts,
		   // Labours, Payments, each backed by its own adapter.
		   sectionAdapter = new SectionedSpinnerAdapter(App.getAppContext());
		   
		   sectionAdapter.addSection("Parts",partsAdapter);
		   sectionAdapter.addSection("Labours",labourAdapter);
		   sectionAdapter.addSection("Payments",paymentsAdapter);
		   sectionAdapter.notifyDataSetChanged();
		   
		   mainListView.setAdapter(sectionAdapter);
		   
		   // US symbols give a dot as the decimal separator, so the texts written with this format
		   // can be parsed back with Double.parseDouble for the balance below. The pattern "#.00"
		   // always prints two decimals and drops a leading zero: 0.5 becomes ".50" and 12.3
		   // becomes "12.30".
		   DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)); 
		      
		   // Line total = rate × quantity, stored as a string, for rows where both are non-empty;
		   // rate "12.5" and quantity "2" add "25.0". Rows with an empty value are skipped, so
		   // partTotals can be shorter than partItems and its indexes need not match the row
		   // indexes.
		   for(int i = 0;i < partItems.size();i++){
			   if (!((String) rates.get(i)).equalsIgnoreCase("") && !((String) quantities.get(i)).equalsIgnoreCase(""))  {
				   partTotals.add(String.valueOf(Double.parseDouble(((String) rates.get(i)))*Double.parseDouble(((String) quantities.get(i)))));
			   }
		   }		   
			// Same rule for labour rows, using the charge rate and charge quantity lists.
			for (int j = 0; j < labourItems.size();j++){
				if (!((String) chargeRates.get(j)).equalsIgnoreCase("") && !((String) chargeQuantities.get(j)).equalsIgnoreCase("")){
					labourTotals.add(String.valueOf(Double.parseDouble(((String) chargeRates.get(j))) * Double.parseDouble(((String) chargeQuantities.get(j)))));
				}
			}
			// Subtotal is the sum of the part and labour line totals
			double val = 0;
			for (int k =0; k < partTotals.size(); k++)  {
				if (!((String) partTotals.get(k)).equalsIgnoreCase("")) {
					val = val + Double.parseDouble(((String) partTotals.get(k)));
				}
			}	
			for (int k = 0; k < labourTotals.size(); k++){
				if (!((String) labourTotals.get(k)).equalsIgnoreCase("")){
					val = val + Double.parseDouble(((String) labourTotals.get(k)));
				}
			   }
			// Like the subtotal, the total uses rate times quantity for each row.
			double val2 = 0;
			// Parts and labour are summed separately here. Because both sums use the same
			// partTotals and labourTotals as the subtotal, val2 + labourVal equals val, and the
			// discount field does not enter either.
			for (int k = 0; k < partTotals.size(); k++) { 
			 val2 = val2 + Double.parseDouble(((String) partTotals.get(k)));
			}
			double labourVal = 0;
			for (int i = 0;i < labourTotals.size(); i++)  {
				labourVal = labourVal + Double.parseDouble((String) labourTotals.get(i));
			}
			subtotalText.setText(String.valueOf(df.format(val)));
			totalText.setText(String.valueOf(df.format(val2 + labourVal)));
			
			// Each payment's rate is taken as its amount and its quantity is ignored; empty rates
			// are skipped. Rates "40" and "10" give paymentVal 50 and the text "50.00".
			for (int i = 0;i < paymentItems.size();i++){
				if (!((String) paymentRates.get(i)).equalsIgnoreCase("")){
					paymentAmounts.add(String.valueOf(Double.parseDouble(((String) paymentRates.get(i)))));
				}
			}
			double paymentVal = 0;
			for ( int i = 0;i < paymentAmounts.size(); i++){
				paymentVal = paymentVal + Double.parseDouble((String)paymentAmounts.get(i));
			}
			paymentText.setText(String.valueOf(df.format(paymentVal)));
					
			// Balance is the total minus the payments
			savedBalance = balanceText.getText().toString();
			// Parses the two texts just written. Total "75.00" and payments "50.00" give the
			// balance "25.00". Both texts must be set before this line for the result to reflect
			// this load.
			balanceText.setText(String.valueOf(df.format(Double.parseDouble(totalText.getText().toString())- Double.parseDouble(paymentText.getText().toString()))));
			
			// Stored in the shared AppParameters field, where other classes can read the latest
			// balance.
			AppParameters.balanceAmount = balanceText.getText().toString();
			
			Log.d("synedor","total amount value"+partTotals);
			Log.d("synedor","set adapter");
			Log.d("synedor","total valuess:"+partTotals);
			
		   }
		   catch (Exception ex) {
			   ex.printStackTrace();
		   }
	   }
	 
	 /**
	  * Finishes the quotation list and invoicing list screens when their static references are
	  * set, then finishes this screen, so the user drops below all three. The static references
	  * themselves are left set.
	  */
	 public final void closeScreens() {
		 try {
			 if (QuotationList.current != null)  {
				 QuotationList.current.finish();
			 }
			 if (InvoicingList.activity != null ) {
				 InvoicingList.activity.finish();
			 }
			
			 finish();
		 }
		 catch (Exception ex) { 
			 ex.printStackTrace();
		 }
	 }

	 /**
	  * One-button alert whose OK closes this screen and the list screens through closeScreens; a
	  * failure while building the dialog is logged, not thrown.
	  */
	 public final void showDialog(String title, String message) {
			try {
			  	new AlertDialog.Builder(this)
			  	.setTitle(title)
			  	.setMessage(message)
			  	.setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
			  		 public void onClick(DialogInterface dialog, int which) { 	
			  			closeScreens();
			  		 }})
			  	.show();
			 	
			}
			catch (Exception ex) {
				Logger.logError("Charges", "exitApp()", "synedor", ex);
			}
		}
	 /**
	  * The View parameter matches the signature of a layout onClick handler; it behaves like the
	  * back key, and any exception is swallowed.
	  */
	 public void goBack(View v) {
			try {
				onBackPressed();
				
			}
			catch (Exception ex){
		
			}
		}

	/**
	 * paymentText and dbHelper are assigned just before loadData because loadData writes to one
	 * and queries the other; assigning them later would make loadData stop inside its catch. If
	 * the extras lack "listType", the equalsIgnoreCase call throws and the rest of setup is
	 * skipped.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
        	super.onCreate(savedInstanceState);
        	setContentView(R.layout.quotation_invoice_details);
        	
        	partItemsSource = new ArrayList();
        	labourItemsSource = new ArrayList();
        	paymentSource = new ArrayList();
        	chargeSource = new ArrayList();
        	itemSource = new ArrayList();
        	
        	// -1 means no row is selected yet.
        	selectedIndex = -1;
            initialized = true;
            current = this;
        	subtotalText = (TextView)findViewById(R.id.subtotal_amt_txt);
        	mainListView = (ListView) findViewById(R.id.list1);
        	sliderLayout = (LinearLayout)findViewById(R.id.slider_img_layout);
			menuHelper = new MenuHelper(this);
			menuHelper.setup();
        	itemList = (ListView) findViewById(R.id.list);
        	
        	createInvoiceButton = (Button)findViewById(R.id.create_invoice_btn);
        	sendQuotationButton = (Button)findViewById(R.id.send_quotation_btn);
        	sendQuotationFullWidthButton = (Button)findViewById(R.id.send_quotation_full_width_btn);
        	fullWidthLayout = (LinearLayout)findViewById(R.id.send_quotation_full_width_layout);
        	sendQuotationLayout = (LinearLayout)findViewById(R.id.send_quotation_layout);
        	subtotalText = (TextView)findViewById(R.id.subtotal_amt_txt);
        	balanceText = (TextView)findViewById(R.id.total_balance_amount_txt);
        	totalText = (TextView)findViewById(R.id.total_amt_txt);
        	discountText = (TextView)findViewById(R.id.discount_value_txt);
        	
        	
        	headerTitle = (TextView)findViewById(R.id.header_title);
        	Bundle bundle = getIntent().getExtras();
        	if (bundle != null) {
        		 recordName = (String)bundle.get("name");
        		 listType = (String)bundle.get("listType");
        		 invoiceId = (String)bundle.get("inv_id");
        	}
        	headerTitle.setText(listType);
        	// For an invoice, the create and send buttons and their row are hidden and only the
        	// full-width send layout shows; any other list type keeps the layout's defaults.
        	if (listType.equalsIgnoreCase("Invoice Details")) {
        		createInvoiceButton.setVisibility(View.GONE);
	        	sendQuotationButton.setVisibility(View.GONE);
	        	fullWidthLayout.setVisibility(View.VISIBLE);
	        	sendQuotationLayout.setVisibility(View.GONE);
        		
        	}
        	ImageView userDetailsImage = (ImageView)findViewById(R.id.user_details_icon);
    		TextView orgName = (TextView)findViewById(R.id.org_info_txt);
    		TextView username = (TextView)findViewById(R.id.user_name_txt);
    		try {
    		// The fourth login-info entry is decoded as an image file path; a missing entry or a
    		// decode failure is caught here, so the rest of setup still runs.
    		userDetailsImage.setImageBitmap(BitmapFactory.decodeFile(AppParameters.settingsHolder.getLoginInfo()[3]));
    		}
    		catch (Exception ex) {
    			ex.printStackTrace();
    		}
    		username.setText("Hi "+SplashActivity.getFirstName());
    		orgName.setText(SplashActivity.getOrgName()+" ("+SplashActivity.getAccountId()+")");
    		
    		sliderLayout.setOnClickListener(new QuotationListReloadListener(this));
    		createInvoiceButton.setOnClickListener(new ConvertToInvoiceClickListener(this));
    		sendQuotationFullWidthButton.setOnClickListener(new EmailQuotationDetailsClickListener(this));
    		sendQuotationButton.setOnClickListener(new EmailQuotationClickListener(this));
    		
    		paymentText = (TextView)findViewById(R.id.payment_value_txt);
    		
    		// current was set to this activity above, so the helper is fetched with this screen's
    		// context.
    		dbHelper = DatabaseHelper.getInstance(current);
    		
    		loadData();
    		// Uses the default locale, unlike the formatter in loadData, and overwrites the
    		// subtotal loadData just wrote with zero; onResume's loadData writes it again.
    		DecimalFormat df = new DecimalFormat("#.00");
    		subtotalText.setText(String.valueOf(df.format(0.0)));
    		Log.d("synedor","total value:"+partTotals);
    		placeholderView = new View(this);
        }
        catch (Exception ex) {	
        	ex.printStackTrace();
        }
    }
	
	

    
    /**
     * Clears the shared item, charge, payment and labour fields in AppParameters before the
     * restart, so values from an item opened earlier do not carry into the next one.
     */
    @Override
	protected void onRestart() {
		try {
			AppParameters.openedItemCode = "";
			AppParameters.description = "";
			AppParameters.chargeRate = "";
			AppParameters.quantity = "";
			AppParameters.chargePricingType = "";
			AppParameters.paymentAmount = "";
			AppParameters.paymentDescription = "";
			AppParameters.paymentId = "";
			AppParameters.labourItemCode = "";
			AppParameters.labourDescription = "";
			AppParameters.labourRate = "";
			AppParameters.labourUnits = "";
			
			super.onRestart();
		}
		catch (Exception ex) { 
			ex.printStackTrace();
		}
	}
    
    /**
     * Runs after onCreate and after every return to the screen. It reattaches the "job" slider
     * items and their click listener, then calls loadData, which also writes the amounts. On the
     * first start, loadData therefore runs twice.
     */
    @Override
	protected void onResume() {
		try {
			super.onResume();
			listAdapter = new EntryListAdapter(this, SplashActivity.getUtilitySliderItems("job"));
			itemList.setAdapter(listAdapter);
			itemList.setOnItemClickListener(itemClickListener);
			loadData();
			// Repeats loadData's item and adapter construction from the lists just filled,
			// replacing the adapter loadData installed; the amounts are not recomputed here.
			partItems = new ArrayList();
			   labourItems = new ArrayList();
			   paymentItems = new ArrayList();
			   for (int i = 0; i < descriptions.size(); i++)  {
				   partItems.add(new PartItem(itemCodes, descriptions, rates,quantities,partUniqueReqIds,invoiceFlags,invoiceFlags));
			   }
			   
			   Log.i("MIS","TEST-->"+partItems.size());
			   for (int i = 0; i < chargeCodes.size();i++){
				   labourItems.add(new LabourItem(chargeCodes , chargeDescriptions, chargeRates,chargeQuantities,labourUniqueReqIds,invoiceFlags,invoiceFlags));
			   }
			   for (int i = 0;i < paymentDescriptions.size(); i++){
				   paymentItems.add(new PaymentItem(paymentCodes,paymentDescriptions,paymentRates,paymentQuantities,paymentUniqueReqIds));
			   }
			   Log.d("synedor","charges list ldesc value:"+chargeDescriptions);
			   Log.d("synedor","charges list lrate value:"+chargeRates);
			   Log.d("synedor","charges list lunit value:"+chargeQuantities);
			   
			   partsAdapter = new ItemCodeListAdapter(this,partItems);
			   labourAdapter = new LineItemAdapter(this,labourItems);
			   paymentsAdapter = new DescRateListAdapter(this, paymentItems);
			   sectionAdapter = new SectionedSpinnerAdapter(App.getAppContext());
			   
			   sectionAdapter.addSection("Parts",partsAdapter);
			   sectionAdapter.addSection("Labours",labourAdapter);
			   sectionAdapter.addSection("Payments",paymentsAdapter);
			   
			   mainListView.setAdapter(sectionAdapter);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    
    @Override
	protected void onStart() {
		super.onStart();
	}
    
   
}
