/*
 * Shows the organization's product manufacturers in a list with an add control and a back control.
 * onCreate wires the views, gives InventoryManufacturerController a reference to this screen, and
 * posts ManufacturerLoadTask to the main thread to fill the list, without requesting data first.
 * onRestart requests manufacturers for the stored organization id and the invoice last-sync date,
 * then turns the controller's map into parallel key and name lists for a new
 * ProductManufacturerListAdapter. currentActivity and uiHandler are static, so they are shared by
 * every instance.
 */
package com.synedor.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.common.PreferenceHelper;
import com.synedor.data.InventoryManufacturerController;
import com.synedor.data.InvoiceController;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/****************************************************************************************************************
* This Activity is used to manage the associated product manufacturers of the organizations and to display
* them on the list.
*****************************************************************************************************************/

public class ListProductManufacturer extends Activity
{
	/**
	 * Replaced on each restart by the controller's map; declared as LinkedHashMap, so iteration
	 * follows insertion order.
	 */
	LinkedHashMap manufacturerMap = new LinkedHashMap();
	ArrayList manufacturerKeys, manufacturerNames;
	InventoryManufacturerController manufacturerManager;
	/**
	 * Set in onCreate; the sync date in onRestart comes from a static InvoiceController call
	 * instead.
	 */
	InvoiceController organizationManager;
	ListView  manufacturerList;
	LinearLayout addManufacturerLayout ;
    /**
     * Points at the most recently created instance once onCreate runs.
     */
    public static Activity currentActivity; 
	/**
	 * Created on the main looper on first use and reused afterwards.
	 */
	public static Handler uiHandler;
	
	
	/**
	 * Queues ManufacturerLoadTask so that, when called from onCreate, it runs after onCreate has
	 * finished and all fields are set.
	 */
	public final void loadManufacturerDetails() {
		try{
			if (uiHandler == null) {
				Log.e("FuntasyTest", "UIHandler is null");
				uiHandler = new Handler(Looper.getMainLooper());
			}
			uiHandler.post(new ManufacturerLoadTask(ListProductManufacturer.this));

		}
		catch (Exception e1) {
			// The failure is only logged; the list is left as it was.
			Logger.logError("ListProductManufacturer", "getProductManufactureDetails","ListProductManufacturer",e1);
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every setup step shares one catch, so a throw anywhere skips the remaining wiring and
		// the load.
		try{
			
			super.onCreate(savedInstanceState);
				
			//To enable mint initialisation and bugs tracking
			Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("ListProductManufacturer", "Oncreate"); 	
			
				setContentView(R.layout.listview_product_manufacturer_layout);
				currentActivity  = this;
			
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					// permitAll removes all StrictMode thread checks for the main thread, so
					// main-thread controller calls are not stopped for disk or network access.
					StrictMode.setThreadPolicy(policy);
				}
	
				organizationManager = InvoiceController.getInstance(this);
				addManufacturerLayout = (LinearLayout) findViewById(R.id.add_manufacturer_layout);
				manufacturerList = (ListView) findViewById(R.id.product_manufacturer_list);  
				LinearLayout productManufacturerLayout = (LinearLayout) findViewById(R.id.listview_product_manufacturer_layout);
				
				manufacturerManager = InventoryManufacturerController.getInstance(this);
				// The controller holds this reference from here on, before the load task is
				// queued.
				manufacturerManager.listActivity = ListProductManufacturer.this;
				
				//To trigger add manufacturer identifier screen when user click on add manufacturer layout  
				addManufacturerLayout.setOnClickListener(new AddManufacturerClickListener(this));
				 
				LinearLayout backBtnLayout = (LinearLayout) findViewById(R.id.back_img_layout);
				backBtnLayout.setOnClickListener(new ManufacturerCloseListener(this));
				
				// No adapter is built here; the list stays empty until the posted task runs.
				loadManufacturerDetails();
				// Applied before the task runs, because post only queues it on the same main
				// thread.
				CommonUtils.overrideFonts(App.getAppContext(), productManufacturerLayout);
		}catch (Exception e1) {
			Logger.logError("ListProductManufacturer", "onCreate", "ListProductManufacturer",e1);
		}
	}
	
	@Override
     protected void onRestart() {
        try{
        		super.onRestart();
        		// Fetches first, using the parsed orgID, an empty string and the invoice last-sync
        		// date; a parse failure skips the rebuild and keeps the old adapter.
        		manufacturerManager.requestManufacturers(Integer.parseInt(PreferenceHelper.getValue("orgID")), "", InvoiceController.getInvoiceLastSyncDate());
        		manufacturerMap = manufacturerManager.getManufacturers();
				// New lists so the previous adapter's data is not changed underneath it.
				manufacturerNames = new ArrayList() ;
				manufacturerKeys = new ArrayList() ;
				// Insertion order keeps the lists aligned: entries "12"->"Acme" then "4"->"Zenith"
				// give keys ["12","4"] and names ["Acme","Zenith"]; an empty map yields an empty
				// list, and a non-String entry throws ClassCastException into the catch.
				Iterator inventoryManufacturerIterator = manufacturerMap.entrySet().iterator();
				while(inventoryManufacturerIterator.hasNext()){
					Map.Entry mapEntry = (Map.Entry)inventoryManufacturerIterator.next();
					manufacturerNames.add((String)mapEntry.getValue());
					manufacturerKeys.add((String)mapEntry.getKey());
				}
				ProductManufacturerListAdapter inventoryListAdapter = new ProductManufacturerListAdapter(this,ListProductManufacturer.this,manufacturerKeys,manufacturerNames);
				// The adapter is swapped on every restart.
				manufacturerList.setAdapter(inventoryListAdapter);
        }catch (Exception e1) {
        	Logger.logError("ListProductManufacturer", "onRestart","ListProductManufacturer",e1);
        }
     }

}
