/*
 * Screen that lists labour items for selection. loadItems fills parallel lists from the
 * labour-work rows and from the invoice requests of pricing type "L". LabourItemAdapter shows the
 * codes, names and prices, and an InvoiceLabourLoadTask is started on the same screen. Clicks, the
 * quantity dialog buttons and the alert buttons are handled by listener classes that receive this
 * activity. Static fields expose the instance, a progress dialog and worker holders to other
 * classes. closeScreens finishes the charges and labour screens through their static references,
 * then this one.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;

import java.util.ArrayList;

public class SearchLabourItem extends Activity {
	
	/**
	 * itemIds, itemCodes, unitPrices and itemNames are filled row by row from one cursor, so index
	 * i in each refers to the same row. uniqueReqIds comes from a separate query.
	 */
	ArrayList uniqueReqIds,itemNames,unitPrices,itemCodes,itemIds; 
	LabourItemAdapter labourAdapter;
	ListView labourListView;
	DatabaseHelper dbHelper;
	EditText quantityEditText;
	public static ProgressDialog progressDialog;
	public static JobTracWorker  searchAdapterHolder, itemsAdapterHolder;
	/**
	 * Assigned in onCreate so listener and task classes can reach the running screen.
	 */
	public static Activity activityInstance;
	long elapsedTime = 0;
	LinearLayout sliderLayout;
	TextView headerTitle;
	MenuHelper adShowHelper;
	ListView resultsListView;
	EntryListAdapter resultsAdapter;
	/**
	 * Built when the instance is constructed, and attached to the slider list in onStart.
	 */
	AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlabouritem);
        
        // A new holder is created on every onCreate, replacing any earlier one.
        searchAdapterHolder = new JobTracWorker();
        headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText("Item List");
		dbHelper= DatabaseHelper.getInstance(SearchLabourItem.this);
		uniqueReqIds = new ArrayList();
		itemNames = new ArrayList();
		unitPrices = new ArrayList();
		itemCodes = new ArrayList();
		itemIds = new ArrayList();
		labourListView = (ListView)findViewById(R.id.list1);
		activityInstance = this;
		sliderLayout = (LinearLayout)findViewById(R.id.slider_img_layout);
        adShowHelper = new MenuHelper(this);
		adShowHelper.setup();
		// The slider list; onStart gives it the slider items.
		resultsListView = (ListView)findViewById(R.id.list);
		sliderLayout.setOnClickListener(new SearchLabourRefreshClickListener(this));
		// Must run before the adapter is built at the next line, so the lists handed to
		// LabourItemAdapter are the filled ones. loadItems assigns new list objects to the fields.
		loadItems();
		labourAdapter = new LabourItemAdapter(SearchLabourItem.this, this, itemCodes, itemNames, unitPrices);
		labourListView.setAdapter(labourAdapter);
		
		try{
			
			System.out.println("We are in Labour Search class..");
			// Started after the adapter is set. Its own try means a failure here still lets the
			// click listener below be attached.
			new InvoiceLabourLoadTask(this, (byte) 0).execute(SearchLabourItem.this);
	
		}catch(Exception e){
			e.printStackTrace();
		}
		// Attached last, so an exception anywhere earlier in onCreate leaves the list without a
		// click handler.
		labourListView.setOnItemClickListener(new LabourSearchResultClickListener(this));
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
	
	@Override
	protected void onStart() {
		try{
			// The slider adapter is rebuilt each time the screen starts, from the current "job"
			// slider items.
			resultsAdapter = new EntryListAdapter(this, SplashActivity.getUtilitySliderItems("job"));
			resultsListView.setAdapter(resultsAdapter);
			resultsListView.setOnItemClickListener(itemClickListener);
			super.onStart();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Replaces all five lists with new empty ones before querying, so repeated calls do not
	 * duplicate rows. Columns are looked up by name, and an empty cursor leaves the lists empty.
	 */
	public final void loadItems() {
		try{
			uniqueReqIds = new ArrayList();
			itemNames = new ArrayList();
			unitPrices = new ArrayList();
			itemCodes = new ArrayList();
			itemIds = new ArrayList();
			Cursor uniqueReqIdCursor = dbHelper.getInvoiceReqsByPricingType("L");
			while(uniqueReqIdCursor.moveToNext()){
				uniqueReqIds.add(uniqueReqIdCursor.getString(uniqueReqIdCursor.getColumnIndex("uniqueReqId")));
			}
			uniqueReqIdCursor.close();
			
			Cursor priceCodeCursor = dbHelper.getLabourWork();
			while(priceCodeCursor.moveToNext()){
				itemIds.add(priceCodeCursor.getString(priceCodeCursor.getColumnIndex("Id")));
				itemCodes.add(priceCodeCursor.getString(priceCodeCursor.getColumnIndex("Itemcode")));
				unitPrices.add(priceCodeCursor.getString(priceCodeCursor.getColumnIndex("Unitprice")));
				itemNames.add(priceCodeCursor.getString(priceCodeCursor.getColumnIndex("Name")));
			}
			priceCodeCursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * The editor action and the OK button are both handled by listener classes given this
	 * activity. quantityEditText is kept in a field so they can read the entered value.
	 */
	public final void showQuantityDialog() {
		try{
			LayoutInflater li = LayoutInflater.from(this);
		    View promptsView = li.inflate(R.layout.parts_labour_quantity_value, null);
		    quantityEditText = (EditText)promptsView.findViewById(R.id.quantity_txt);
		    quantityEditText.setSingleLine();
			quantityEditText.setOnEditorActionListener(new LabourQuantityEditorListener(this));
		    AlertDialog.Builder builderSingle = new AlertDialog.Builder( this );
			builderSingle.setView(promptsView);

			builderSingle.setPositiveButton("OK", new LabourQuantityOkListener(this));

			AlertDialog alertDialog = builderSingle.create();
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		    // Copying the existing attributes first keeps the dialog's other window settings. Only
		    // the width, the 400 px height and the 40,160 offset are overridden.
		    lp.copyFrom(alertDialog.getWindow().getAttributes());
		    lp.width = WindowManager.LayoutParams.FILL_PARENT;
		    lp.height = 400;
		    lp.x=40;
		    lp.y=160;
		    // Attributes are applied after create() and before show(), which is when the dialog's
		    // window exists and has not yet been displayed.
		    alertDialog.getWindow().setAttributes(lp);
		    alertDialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public final void showAlert(String title, String message) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SearchLabourItem.this);
			// setCancelable(false) on the shown dialog means it can be closed only through the OK
			// button's retry listener.
			alertDialogBuilder.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK",new LabourDialogRetryListener(this))
				.show().setCancelable(false);
		}
		catch (Exception e) {} 
	}
	/**
	 * Uses the localized OK string, and LabourDialogCancelListener handles the press. Failures are
	 * logged under the "Charges" tag.
	 */
	public final void showExitAlert(String title, String message) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SearchLabourItem.this);
			alertDialogBuilder.setTitle(title)
				.setMessage(message)
				.setPositiveButton(getResources().getString(R.string.ok), new LabourDialogCancelListener(this)).show();
		} catch (Exception e) {
			Logger.logError("Charges", "exitApp()", "synedor", e);
		}
		
	}
	public void goBack(View v){
		try{
			onBackPressed();
		}catch(Exception e){}
	}
	/**
	 * The static references are null-checked because either screen may not have been opened. This
	 * activity finishes last.
	 */
	public final void closeScreens() {
		if(ChargesActivity.currentActivity!=null)
			ChargesActivity.currentActivity.finish();
		if(LabourActivity.activity!=null)
			LabourActivity.activity.finish();
		finish();
	}
}
