/*
 * Shows the organization's product units of measure in a list with a back control. onCreate reads
 * the unit map for unitFilter from InventoryUnitOfMeasureController, splits it into parallel key
 * and name lists and sets ProductUnitsOfMeasureAdapter right away, without posting any task.
 * onRestart first asks the controller to fetch units for the stored organization id, then rebuilds
 * the lists and a new adapter the same way. currentActivity is static and set in onCreate, so it
 * refers to the latest created instance.
 */
package com.synedor.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.common.PreferenceHelper;
import com.synedor.data.InventoryUnitOfMeasureController;
import com.synedor.data.InvoiceController;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ListProductUnitsOfMeasure extends Activity
{
	LinkedHashMap unitMap = new LinkedHashMap();
	ArrayList unitKeys, unitNames ;
	InvoiceController organizationManager;
	InventoryUnitOfMeasureController unitManager;
	/**
	 * Passed unchanged to getUnitOfMeasureMap in both lifecycle methods; its meaning is defined by
	 * the controller.
	 */
	String unitFilter = "1";
	ListView unitsList;
    /**
     * Assigned early in onCreate and used at once to obtain the InvoiceController instance.
     */
    public static Activity currentActivity;

    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	
		// A single catch covers setup, so an exception at any step leaves the rest undone and only
		// logs.
		try{
			    super.onCreate(savedInstanceState);

			    //To enable mint initialisation and bugs tracking
				Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
				Mint.addExtraData("ListProductUnitsOfMeasure", "Oncreate"); 	
				
			    setContentView(R.layout.listview_product_units_of_measure_layout);
			    currentActivity = this;
			    
			    // Enable the network on the main UI thread
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					// permitAll lifts every thread-policy check, letting the synchronous
					// controller calls here run on the main thread.
					StrictMode.setThreadPolicy(policy);
				}

				// currentActivity was just set to this, so the controller receives this same
				// activity.
				organizationManager = InvoiceController.getInstance(currentActivity);
			    unitsList = (ListView) findViewById(R.id.product_units_of_measure_list);  
			    unitManager = InventoryUnitOfMeasureController.getInstance(this);

				// Read synchronously, so the list is populated before onCreate returns.
				unitMap = unitManager.getUnitOfMeasureMap(unitFilter);
				unitNames = new ArrayList() ;
				unitKeys = new ArrayList() ;
				// The LinkedHashMap's insertion order keeps the two lists index-aligned; an empty
				// map gives an empty list, and a non-String entry throws ClassCastException into
				// the catch before the adapter is set.
				Iterator unitIterator = unitMap.entrySet().iterator();
				while(unitIterator.hasNext()){
					Map.Entry mapEntry = (Map.Entry)unitIterator.next();
					unitNames.add((String)mapEntry.getValue());
					unitKeys.add((String)mapEntry.getKey());
				}
					
				ProductUnitsOfMeasureAdapter unitsAdapter = new ProductUnitsOfMeasureAdapter(this,ListProductUnitsOfMeasure.this,unitKeys,unitNames);
				unitsList.setAdapter(unitsAdapter);
					
				LinearLayout unitsOfBackBtnLayout = (LinearLayout) findViewById(R.id.back_img_layout);
				LinearLayout productUnitslayout = (LinearLayout) findViewById(R.id.listview_product_units_of_measure_layout);
				unitsOfBackBtnLayout.setOnClickListener(new UnitsOfMeasureCloseListener(this));
				
				// Fonts are applied only in onCreate, to the screen's root layout.
				CommonUtils.overrideFonts(App.getAppContext(), productUnitslayout);
			
		}catch (Exception e) {
			Logger.logError("ListProductUnitsOfMeasure", "ListProductUnitsOfMeasure", "onCreate",e);
		}
	}
    
    @Override
    protected void onRestart() {
       try{
    	   super.onRestart();
    	   // The fetch must finish before the map is read; a missing or non-numeric orgID makes
    	   // parseInt throw, skipping the rebuild and keeping the old adapter.
    	   unitManager.requestUnitOfMeasures(Integer.parseInt(PreferenceHelper.getValue("orgID")), "", "01/01/1900");
    	   unitMap = unitManager.getUnitOfMeasureMap(unitFilter);
    		// Fresh lists so the earlier adapter keeps its own data.
    		unitNames = new ArrayList() ;
    		unitKeys = new ArrayList() ;
    		Iterator unitIterator= unitMap.entrySet().iterator();
    		while(unitIterator.hasNext()){
    			Map.Entry mapEntry = (Map.Entry)unitIterator.next();
    			unitNames.add((String)mapEntry.getValue());
    			unitKeys.add((String)mapEntry.getKey());
    		}
       
		ProductUnitsOfMeasureAdapter inventoryListAdapter = new ProductUnitsOfMeasureAdapter(this,ListProductUnitsOfMeasure.this,unitKeys,unitNames);
		// A new adapter replaces the previous one on each restart.
		unitsList.setAdapter(inventoryListAdapter);
       }catch (Exception e) {
    	   Logger.logError("ListProductUnitsOfMeasure", "ListProductUnitsOfMeasure", "onCreate",e);
       }
    }
}
