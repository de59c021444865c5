/*
 * Lists inventory items of one pricing type, products or services, and narrows them as the user
 * types into a search field. onCreate reads the type from the intent, starts inventory, category,
 * unit-of-measure and manufacturer requests through shared controller singletons, and posts a
 * details load to the main thread. Each text-watcher callback queries the inventory store with the
 * selected type and the trimmed search text. It splits each result into parallel id, name and
 * price lists and installs a fresh adapter. Switching the radio button changes the type and posts
 * another details load.
 */
package com.synedor.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.common.PreferenceHelper;
import com.synedor.data.InventoryCategoryController;
import com.synedor.data.InventoryDb;
import com.synedor.data.InventoryManufacturerController;
import com.synedor.data.InventoryUnitOfMeasureController;
import com.synedor.data.InvoiceController;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class InvoiceProductServiceList extends Activity implements TextWatcher, RadioGroup.OnCheckedChangeListener 
{
	/**
	 * Static, so a single main-looper handler is created lazily and shared by every instance of
	 * this activity.
	 */
	public static Handler uiHandler;

	InvoiceController userSession;
	InventoryDb inventoryStore;
	InventoryCategoryController invoiceStore;
	com.synedor.data.InventoryUnitOfMeasureController orderStore;
	InventoryManufacturerController itemStore;

	AutoCompleteTextView searchText;
	LinearLayout doneLayout;
	ListView inventoryList;
	
	ProductServiceAdapter adapter;
	
	LinearLayout radioGroupLayout;
	RadioGroup radioGroup;
	RadioButton productRadio,serviceRadio;
	
	/**
	 * Keyed by item id. Each value list holds the name at index 0 and the price as a Double at
	 * index 1, and the map's insertion order becomes the order of the list on screen.
	 */
	LinkedHashMap<Integer, ArrayList<?>> searchResults;
	// "1" for products, "2" for services
	String pricingTypeId = "1";
	
	/**
	 * Parallel lists filled from searchResults, so index i in each one describes the same item.
	 * currentRow holds the row being unpacked.
	 */
	ArrayList resultIds,resultNames,resultPrices,currentRow;
	
	/**
	 * Overwritten by every onCreate, so it points at the most recently created instance.
	 */
	public static Activity activeActivity;

	String requestFrom = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    try 
	    {
	    	super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("InvoiceProductServiceList", "Oncreate");
			setContentView(R.layout.invoice_product_service_list_layout);
			activeActivity = InvoiceProductServiceList.this;
			App.setCurrentActivity(InvoiceProductServiceList.this);
			// Above API level 9 the main thread's StrictMode policy permits everything, so disk or
			// network work done on this thread incurs no penalty.
			if(android.os.Build.VERSION.SDK_INT > 9) 
			{
			      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			      StrictMode.setThreadPolicy(policy);
			}
				
			LinearLayout backLayout = (LinearLayout)findViewById(R.id.back_img_layout);				
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.invoice_product_service_list_layout);				
			backLayout.setOnClickListener(new ListFinishClickListener(InvoiceProductServiceList.this));
			
			radioGroupLayout = (LinearLayout)findViewById(R.id.invoice_product_service_radio_group_layout);
			radioGroup = (RadioGroup)findViewById(R.id.invoice_product_service_radio_group);
			productRadio = (RadioButton)findViewById(R.id.invoice_product_radio_button);
			serviceRadio = (RadioButton)findViewById(R.id.invoice_service_radio_button);
			radioGroup.setOnCheckedChangeListener(this);
			
			if(InvoiceProductServiceList.this.getIntent().getExtras() != null)
			{
				// When the extra is missing, getString returns null, and the check below turns
				// that back into the default "1".
				pricingTypeId = InvoiceProductServiceList.this.getIntent().getExtras().getString("pricingTyprId");
			}
			
			if(pricingTypeId == null)
				pricingTypeId = "1";
			userSession = InvoiceController.getInstance(InvoiceProductServiceList.this);
			inventoryStore = InventoryDb.getInstance(InvoiceProductServiceList.this);
			invoiceStore = InventoryCategoryController.getInstance(InvoiceProductServiceList.this);
			orderStore = InventoryUnitOfMeasureController.getInstance(InvoiceProductServiceList.this);
			itemStore = InventoryManufacturerController.getInstance(InvoiceProductServiceList.this);
			// The inventory store keeps a reference to this activity, so it must be set before
			// getInventoryParts is called.
			inventoryStore.productServiceList = InvoiceProductServiceList.this;
			
			// Every request parses the orgID preference. A non-numeric value throws, and the catch
			// at the end of onCreate then skips all remaining setup, including the search and done
			// listeners.
			inventoryStore.getInventoryParts(" ",Integer.parseInt(PreferenceHelper.getValue("orgID")),InvoiceController.getInventoryLastSyncDate());
			invoiceStore.getInventoryCategory(Integer.parseInt(PreferenceHelper.getValue("orgID")),"",InvoiceController.getTransactionLastSyncDate(),-1,-1,40);
			orderStore.requestUnitOfMeasures(Integer.parseInt(PreferenceHelper.getValue("orgID")),"","01/01/1900");
			itemStore.requestManufacturers(Integer.parseInt(PreferenceHelper.getValue("orgID")),"",InvoiceController.getInvoiceLastSyncDate());
			
			doneLayout = (LinearLayout)findViewById(R.id.done_product_and_service_layout);
			inventoryList = (ListView)findViewById(R.id.invoice_inventory_list);
			
			searchText = (AutoCompleteTextView)findViewById(R.id.search_product_service_txt);
			searchText.addTextChangedListener(this);
			searchText.setOnTouchListener(new ProductServiceListTouchListener(InvoiceProductServiceList.this));
			
			doneLayout.setOnClickListener(new AddNewClickListener(InvoiceProductServiceList.this));
			
			if(InvoiceProductServiceList.this.getIntent().getExtras() != null)
			{
				requestFrom = InvoiceProductServiceList.this.getIntent().getExtras().getString("Request_From");
				
				// Only the InvoiceProductService caller hides the type selector, so the type
				// passed in the intent stays fixed. Any other value leaves the radio buttons
				// visible.
				if(requestFrom.equalsIgnoreCase("InvoiceProductService"))
				{
					radioGroupLayout.setVisibility(8);
				}
			}
			
			// The load is posted rather than run inline, so it happens after onCreate has
			// returned.
			getProductServiceDetails();
			CommonUtils.overrideFonts(App.getAppContext(), mainLayout);
	    }
	    catch(Exception ex)
	    {
	    	Logger.logError("InvoiceListActivity", "onCreate", "InvoiceListActivity", ex);
	    }
	}
	
	/**
	 * Posts a ProductServiceDetailsLoader to the main looper. The work runs on a later pass of the
	 * message loop, not inside this call.
	 */
	public final void getProductServiceDetails()
	{
		try 
		{
			if(uiHandler == null)
				uiHandler = new Handler(Looper.getMainLooper());
				// Runs on every call, not only when the handler is first created.
				uiHandler.post(new ProductServiceDetailsLoader(InvoiceProductServiceList.this));
		} 
		catch (Exception e) 
		{
			Logger.logError("InvoiceListActivity", "getProductServiceDetails", "InvoiceListActivity", e);
		}
	}

	@Override
	protected void onRestart() 
	{
	    try 
	    {
			super.onRestart();
			// Posts the details load again, so the list is rebuilt whenever the user returns to
			// this screen.
			getProductServiceDetails();
		}
	    catch (Exception e) 
	    {
			Logger.logError("InvoiceListActivity", "onRestart", "InvoiceListActivity", e);
		}
	}

	/**
	 * Called before the edit is applied, so this query uses the text as it was. onTextChanged and
	 * afterTextChanged then repeat the same rebuild with the new text. For example, typing "b"
	 * after "a" queries "a" here, then "ab" twice.
	 */
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
	{
		try 
		{
			searchResults = new LinkedHashMap();
			searchResults = inventoryStore.selectInventoryParts(pricingTypeId,searchText.getText().toString().trim());
			
			resultNames = new ArrayList();
			resultIds = new ArrayList();
			resultPrices = new ArrayList();
			
			Iterator iterator = searchResults.entrySet().iterator();
			while(iterator.hasNext())
			{
				// A key that is not an Integer, a name that is not a String, or a price that is
				// not a Double throws ClassCastException here. The catch logs it, and the list
				// keeps its previous adapter.
				Map.Entry entry = (Map.Entry)iterator.next();
				resultIds.add((Integer) entry.getKey());
				
				currentRow = (ArrayList)entry.getValue();
				resultNames.add((String) currentRow.get(0));
				resultPrices.add((Double) currentRow.get(1));
			}
			
			// A new adapter replaces the old one rather than updating it, so the list shows
			// exactly the latest result set.
			adapter = new ProductServiceAdapter(InvoiceProductServiceList.this,InvoiceProductServiceList.this, resultIds, resultNames,resultPrices);
			inventoryList.setAdapter(adapter);
		}
		catch (Exception e) 
		{
			Logger.logError("InvoiceListActivity", "beforeTextChanged", "InvoiceListActivity", e);
		}
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
		try 
		{
			searchResults = new LinkedHashMap();
			searchResults = inventoryStore.selectInventoryParts(pricingTypeId,searchText.getText().toString().trim());
			
			resultNames = new ArrayList();
			resultIds = new ArrayList();
			resultPrices = new ArrayList();
			
			Iterator iterator = searchResults.entrySet().iterator();
			while(iterator.hasNext())
			{
				Map.Entry entry = (Map.Entry)iterator.next();
				resultIds.add((Integer) entry.getKey());
				
				currentRow = (ArrayList)entry.getValue();
				resultNames.add((String) currentRow.get(0));
				resultPrices.add((Double) currentRow.get(1));
			}
			
			adapter = new ProductServiceAdapter(InvoiceProductServiceList.this, InvoiceProductServiceList.this, resultIds, resultNames,resultPrices);
			inventoryList.setAdapter(adapter);
		}
		catch (Exception e) 
		{
			Logger.logError("InvoiceListActivity", "onTextChanged", "InvoiceListActivity", e);
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) 
	{
		try 
		{
			searchResults = new LinkedHashMap();
			searchResults = inventoryStore.selectInventoryParts(pricingTypeId,searchText.getText().toString().trim());
			
			resultNames = new ArrayList();
			resultIds = new ArrayList();
			resultPrices = new ArrayList();
			
			Iterator iterator = searchResults.entrySet().iterator();
			while(iterator.hasNext())
			{
				Map.Entry entry = (Map.Entry)iterator.next();
				resultIds.add((Integer) entry.getKey());
				
				currentRow = (ArrayList)entry.getValue();
				resultNames.add((String) currentRow.get(0));
				resultPrices.add((Double) currentRow.get(1));		
			}
			
			adapter = new ProductServiceAdapter(InvoiceProductServiceList.this,InvoiceProductServiceList.this, resultIds, resultNames,resultPrices);
			inventoryList.setAdapter(adapter);
		}
		catch (Exception e) 
		{
			Logger.logError("InvoiceListActivity", "afterTextChanged", "InvoiceListActivity", e);
		}
	}

	/**
	 * Ids other than the two radio buttons leave pricingTypeId as it was, but still trigger a
	 * reload.
	 */
	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) 
	{
		try 
		{
			if(checkedId == R.id.invoice_product_radio_button)
			{
				pricingTypeId = "1";
				searchText.setHint("Search Products");
			}
			
			if(checkedId == R.id.invoice_service_radio_button)
			{
				pricingTypeId = "2";
				searchText.setHint("Search Services");
			}
			
			getProductServiceDetails();
		}
		catch (Exception e) 
		{
			Logger.logError("InvoiceListActivity", "onCheckedChanged", "InvoiceListActivity", e);
		}
	}
}
