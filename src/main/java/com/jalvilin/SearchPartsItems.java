/*
 * Screen that lists parts items for selection, built the same way as the labour search. loadItems
 * fills parallel lists from the item-code rows and from the invoice requests of pricing type "P".
 * PartsItemAdapter shows the codes, names and prices, and an InvoicePartsLoadTask is started from
 * onCreate. A slider list is bound in onStart, and clicks and alert buttons are handled by
 * listener classes that receive this activity. closeScreens finishes the charges and parts screens
 * through their static references, then this one.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class SearchPartsItems extends Activity {
	/**
	 * itemIds, itemCodes, unitPrices and itemNames stay index-aligned because each cursor row adds
	 * one entry to each. uniqueReqIds comes from a separate query.
	 */
	ArrayList uniqueReqIds,itemNames,unitPrices,itemCodes,itemIds; 
	PartsItemAdapter partsAdapter;
	ListView partsListView;
	DatabaseHelper dbHelper;

	public static ProgressDialog progressDialog;
	public static JobTracWorker searchAdapterHolder;
	/**
	 * Assigned in onCreate so other classes can reach the running screen.
	 */
	public static Activity activityInstance;
	LinearLayout sliderLayout;
	MenuHelper adShowHelper;
	ListView resultsListView;
	EntryListAdapter resultsAdapter;
	TextView headerTitle;
	AdapterView.OnItemClickListener itemClickListener = new SearchPartsSliderItemClickListener(this);
	long elapsedTime = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchpartsitem);
        headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText("Item list");
		dbHelper= DatabaseHelper.getInstance(SearchPartsItems.this);
		partsListView = (ListView)findViewById(R.id.list1);
		uniqueReqIds = new ArrayList();
		itemNames = new ArrayList();
		unitPrices = new ArrayList();
		itemCodes = new ArrayList();
		itemIds = new ArrayList();
		activityInstance = this;
		// Runs before PartsItemAdapter is created below, so the adapter receives the filled lists.
		loadItems();
		sliderLayout = (LinearLayout)findViewById(R.id.slider_img_layout);
		adShowHelper = new MenuHelper(this);
		adShowHelper.setup();
		// The slider list; onStart binds it to the slider items with SearchPartsSliderItemClickListener.
		resultsListView = (ListView)findViewById(R.id.list);
		sliderLayout.setOnClickListener(new PartsRefreshClickListener(this));
		partsAdapter = new PartsItemAdapter(SearchPartsItems.this, this, itemCodes, itemNames, unitPrices);
		partsListView.setAdapter(partsAdapter);
		try{
			System.out.println("We are in Parts Search class..");
			// Started after the adapter is attached. Its own try keeps a failure here from
			// reaching the outer catch.
			new InvoicePartsLoadTask(this, (byte) 0).execute(SearchPartsItems.this);
			
		}catch(Exception e){
			e.printStackTrace();
		}
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
	
	@Override
	protected void onStart() {
		// Unlike onCreate, this method has no try, so an exception here propagates out of onStart.
		resultsAdapter = new EntryListAdapter(this, SplashActivity.getUtilitySliderItems("job"));
		resultsListView.setAdapter(resultsAdapter);
		resultsListView.setOnItemClickListener(itemClickListener);
		super.onStart();
	}
	/**
	 * New lists are assigned before querying, so repeated calls start from empty. Columns are
	 * looked up by name.
	 */
	public final void loadItems() {
		try{
			uniqueReqIds = new ArrayList();
			itemNames = new ArrayList();
			unitPrices = new ArrayList();
			itemCodes = new ArrayList();
			itemIds = new ArrayList();
			
			// "P" selects the parts requests, where the labour screen passes "L".
			Cursor uniqueReqIdCursor = dbHelper.getInvoiceReqsByPricingType("P");
			while(uniqueReqIdCursor.moveToNext()){
				uniqueReqIds.add(uniqueReqIdCursor.getString(uniqueReqIdCursor.getColumnIndex("uniqueReqId")));
			}
			uniqueReqIdCursor.close();
			
			Cursor priceCodeCursor = dbHelper.getItemCodes();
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
	 * PartsDialogCancelListener handles the OK press. Failures are logged under the "Charges" tag.
	 */
	public final void showAlert(String title, String message) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SearchPartsItems.this);
			alertDialogBuilder.setTitle(title)
				.setMessage(message)
				.setPositiveButton(getResources().getString(R.string.ok), new PartsDialogCancelListener(this)).show();
		} catch (Exception e) {
			Logger.logError("Charges", "exitApp()", "synedor", e);
		}
		
	}
	/**
	 * The null checks cover screens that were never opened. This activity finishes last.
	 */
	public final void closeScreens() {
		if(ChargesActivity.currentActivity!=null)
			ChargesActivity.currentActivity.finish();
		if(PartsActivity.activity!=null)
			PartsActivity.activity.finish();
		finish();
	}
	public void goBack(View v){
		try{
			onBackPressed();
		}catch(Exception e){}
	}
}
