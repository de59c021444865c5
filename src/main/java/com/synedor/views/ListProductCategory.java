/*
 * Shows the organization's product categories in a list with a back control. onCreate reads the
 * category map for categoryFilter from InventoryCategoryController and splits it into parallel key
 * and name lists for ProductCategoryListAdapter; onRestart first asks the controller to fetch
 * categories for the stored organization id, then rebuilds the lists and adapter the same way.
 * Unlike the invoice screens it posts no task and keeps no static activity reference, so the list
 * is filled synchronously inside each lifecycle call.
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
import com.synedor.data.InventoryCategoryController;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ListProductCategory  extends Activity
{
	LinkedHashMap categoryMap = new LinkedHashMap();
	ArrayList categoryKeys, categoryNames;
	InventoryCategoryController categoryManager;
	/**
	 * Passed unchanged to getCategoryMap in both onCreate and onRestart; how it is read is up to
	 * the controller.
	 */
	String categoryFilter = "1,-1";
	ListView categoryList;

  
    /** Called when the activity is first created. */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	
    	try{
    		super.onCreate(savedInstanceState);

			//To enable mint initialisation and bugs tracking
			Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("ListProductCategory", "Oncreate"); 	
			
			setContentView(R.layout.listview_product_category_layout);
			
			// Enable the network on the main UI thread
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
	
			categoryList = (ListView) findViewById(R.id.product_category_list);  
			// Obtained before any map read, since both lifecycle methods depend on it.
			categoryManager = InventoryCategoryController.getInstance(this);
			
			LinearLayout backBtnLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			LinearLayout productCategoryLayout = (LinearLayout) findViewById(R.id.listview_product_category_layout);
					
			//To trigger a back navigation when click on back button
			backBtnLayout.setOnClickListener(new ProductCategoryCloseListener(this));
			
			//To display the product category list in the listview
			categoryMap = categoryManager.getCategoryMap(categoryFilter);
			// Fresh lists are made so an earlier adapter keeps its own lists untouched.
			categoryNames = new ArrayList() ;
			categoryKeys = new ArrayList() ;
			// As a LinkedHashMap iterates in insertion order, the two lists stay parallel: a map
			// holding "7"->"Paint" then "3"->"Tools" yields keys ["7","3"] and names
			// ["Paint","Tools"]. An empty map gives an empty list view; a non-String entry throws
			// ClassCastException, which the catch logs before the adapter is set.
			Iterator inventoryCategoryIterator = categoryMap.entrySet().iterator();
			while(inventoryCategoryIterator.hasNext()){
				Map.Entry mapEntry = (Map.Entry)inventoryCategoryIterator.next();
			    categoryNames.add((String)mapEntry.getValue());
			    categoryKeys.add((String)mapEntry.getKey());
			}
			ProductCategoryListAdapter inventoryListAdapter = new ProductCategoryListAdapter(this,ListProductCategory.this,categoryKeys,categoryNames);
			categoryList.setAdapter(inventoryListAdapter);
			// Fonts are applied only here, to the whole screen layout.
			CommonUtils.overrideFonts(App.getAppContext(), productCategoryLayout);
    	}catch (Exception e) {
    		Logger.logError("ListProductCategory", "onCreate", "ListProductCategory",e);
    	}
    }
    
    @Override
    protected void onRestart() {
       try{
    	    
    	   super.onRestart();
    	   // Runs synchronously before the map is read; a missing or non-numeric orgID makes
    	   // parseInt throw, so the rebuild is skipped and the old adapter stays.
    	   categoryManager.getInventoryCategory(Integer.parseInt(PreferenceHelper.getValue("orgID")), "", "01/01/1900", -1 , -1 , 20);
    	    categoryMap = categoryManager.getCategoryMap(categoryFilter);
			categoryNames = new ArrayList() ;
			categoryKeys = new ArrayList() ;
			// Same insertion-order walk as onCreate, keeping keys and names index-aligned.
			Iterator inventoryCategoryIterator = categoryMap.entrySet().iterator();
			while(inventoryCategoryIterator.hasNext()){
				Map.Entry mapEntry = (Map.Entry)inventoryCategoryIterator.next();
			    categoryNames.add((String)mapEntry.getValue());
			    categoryKeys.add((String)mapEntry.getKey());
			}

    		ProductCategoryListAdapter inventoryListAdapter = new ProductCategoryListAdapter(this,ListProductCategory.this,categoryKeys,categoryNames);
    		// Replaces the adapter rather than updating the previous one.
    		categoryList.setAdapter(inventoryListAdapter);
       }catch (Exception e) {
    	   Logger.logError("ListProductCategory", "onRestart", "ListProductCategory",e);
       }
    }

}
