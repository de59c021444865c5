/*
 * Shows the units of measure of type unitType in a ListView, copying the controller's map into
 * parallel id and name lists for ServiceUnitsOfMeasureAdapter. onRestart first asks the controller
 * to request units for the organisation with the fixed date it passes, then rebuilds both lists
 * and binds a new adapter.
 */
package com.synedor.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.PreferenceHelper;
import com.synedor.data.InventoryUnitOfMeasureController;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ListServiceUnitsOfMeasure extends Activity{

	/**
	 * Passed to getUnitOfMeasureMap in both onCreate and onRestart.
	 */
	String unitType = "2";
	LinkedHashMap unitMap = new LinkedHashMap();
	ListView unitList;
	ArrayList unitIds, unitNames;
	InventoryUnitOfMeasureController unitService;
	
	/**  
	 * Called when the activity is first created. 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
		Mint.addExtraData("ListServiceUnitsOfMeasure", "Oncreate");
		setContentView(R.layout.listview_service_units_of_measure_layout);

		// Allow net on current thread
		if (android.os.Build.VERSION.SDK_INT > 9) {
			// Permits network and disk work on this activity's main thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
						 		
		unitList = (ListView)findViewById(R.id.service_units_of_measure_list);
		LinearLayout backLayout = (LinearLayout)findViewById(R.id.back_img_layout);
		//Binding event to the several controls
		backLayout.setOnClickListener(new ServiceUnitsCloseListener(this));
		
		unitService = InventoryUnitOfMeasureController.getInstance(this);
		unitMap = unitService.getUnitOfMeasureMap(unitType);
		unitNames = new ArrayList();
		unitIds = new ArrayList();

		// Copying units to ArrayList from LinkedHashMap to render 
		Iterator  it = unitMap.entrySet().iterator();
		// Walks the map in its iteration order, putting each value into unitNames and its key into
		// unitIds, so index i of both lists describes one unit.
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			unitNames.add((String)pairs.getValue());
			unitIds.add((String)pairs.getKey());
		}
		
		ServiceUnitsOfMeasureAdapter adapter = new ServiceUnitsOfMeasureAdapter(this, this, unitIds, unitNames);
		unitList.setAdapter(adapter);	 		
		
		} catch(Exception e){
			Logger.logError("ListServiceUnitsOfMeasure", "onCreate", "ListServiceUnitsOfMeasure", e);
		}
	}
	
	@Override
	protected void onRestart() {
		try{
			super.onRestart();		
			// Integer.parseInt throws on a null or non-numeric orgID; the catch logs it and the
			// adapter bound earlier stays in place.
			unitService.requestUnitOfMeasures(Integer.parseInt(PreferenceHelper.getValue("orgID")),"", "01/01/1900");

			unitMap = unitService.getUnitOfMeasureMap(unitType);
			// New lists rather than cleared ones, so the adapter bound earlier keeps its own lists
			// until it is replaced below.
			unitNames = new ArrayList();
			unitIds = new ArrayList();

			// Copying units to ArrayList from LinkedHashMap to render 
			Iterator it = unitMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry)it.next();
				unitNames.add((String)pairs.getValue());
				unitIds.add((String)pairs.getKey());
			}

			ServiceUnitsOfMeasureAdapter adapter = new ServiceUnitsOfMeasureAdapter(this, this, unitIds, unitNames);
			unitList.setAdapter(adapter);

		} catch (Exception e ) {
			Logger.logError("ListServiceUnitsOfMeasure", "onRestart", "ListServiceUnitsOfMeasure", e);
		}
	}
}
