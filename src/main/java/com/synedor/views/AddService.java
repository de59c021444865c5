/*
 * Builds the add or edit screen for a service. onCreate turns the category and unit-of-measure
 * maps for serviceType into parallel name and id lists. When an inventoryId extra is present, it
 * fills the fields from the stored service. The two autocomplete fields get their suggestions from
 * onTextChanged. Picking from the category or unit picker returns through onActivityResult, which
 * sets categoryId or unitId. Click and touch handling is handed to listener classes that receive
 * this activity, and every step runs inside a try whose failure is only logged.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.data.InventoryCategoryController;
import com.synedor.data.InventoryDb;
import com.synedor.data.InventoryUnitOfMeasureController;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class AddService extends Activity implements TextWatcher {

	/**
	 * Static, so it holds the layout of whichever AddService ran onCreate last; onCreate assigns
	 * it before setupUI walks it.
	 */
	public static LinearLayout mainLayout;
	EditText serviceName, serviceCode, serviceCharges;
	LinearLayout doneServiceLayout;
	AutoCompleteTextView serviceCategory, unitsOfMeasure;
	ImageView categoryImage, unitsImage;
	ArrayAdapter  categoryAdapter, unitAdapter;
	InventoryDb inventoryDb;
	InventoryCategoryController categoryDb;
	InventoryUnitOfMeasureController unitDb;
	/**
	 * These are parallel lists: index i of a names list and index i of its ids list come from the
	 * same map entry, in the map's iteration order.
	 */
	ArrayList<String> categoryNames,unitNames;
	ArrayList<String> categoryIds, unitIds;
	LinkedHashMap categoryMap = new LinkedHashMap();
	LinkedHashMap unitMap = new LinkedHashMap();
	/**
	 * serviceType is passed unchanged to the category, unit and service-detail lookups. The id
	 * fields start null and are set from the intent, the stored service or a picker result.
	 */
	String serviceType = "2",inventoryId,categoryId,unitId,extraId;
	public static Activity currentActivity;
	
	/**
	 * Works on any activity. If nothing has focus, getCurrentFocus returns null, and the resulting
	 * exception is logged instead of the keyboard being hidden.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			Logger.logError("AddService", "hideSoftKeyboard", "AddService", e);
		}
	}

	/**
	 * Walks the view tree depth-first and gives every view that is not an EditText, containers
	 * included, a ServiceTouchListener. AutoCompleteTextView extends EditText, so both
	 * autocomplete fields keep their own touch handling.
	 */
	public void setupUI(View view) {
		try {
			if (!(view instanceof EditText)) {
				view.setOnTouchListener(new ServiceTouchListener(this));
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					View innerView = ((ViewGroup) view).getChildAt(i);
					setupUI(innerView);
				}
			}
		} catch (Exception e) {
			Logger.logError("AddService", "setupUI", "AddService", e);
		}
	}
	
	/**
	 * The window gets a fully transparent background so only the inflated layout is drawn. The
	 * title feature is dropped before show, and the button's listener receives the dialog
	 * instance.
	 */
	public final void showMessagePopup(String Title, String message) {
		try {
			LayoutInflater inflater = getLayoutInflater();
			View myView = inflater.inflate(
					R.layout.alert_popup_only_single_button_layout, null);
			Button btnYes = (Button) myView.findViewById(R.id.yes_click);
			TextView txtTitle = (TextView) myView.findViewById(R.id.title_txt);
			TextView txtMessage = (TextView) myView.findViewById(R.id.message_txt);
			txtTitle.setText(Title);
			txtMessage.setText(message);
			RelativeLayout LL = (RelativeLayout) myView
					.findViewById(R.id.alert_popup_single_button_layout);
			CommonUtils.overrideFonts(App.getAppContext(), LL);
			AlertDialog myPopup = new AlertDialog.Builder(this).create();
			myPopup.setView(myView);
			myPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = myPopup.getWindow();
			ColorDrawable cd = new ColorDrawable(0x00000000);
			window.setBackgroundDrawable(cd);
			myPopup.show();
			btnYes.setOnClickListener(new ServiceDialogDismissListener(this,
					myPopup));
		} catch (Exception e) {
			Logger.logError("AddService", "showMessagePopup", "AddService", e);

		}
	}
	
	/**
	 * Only onTextChanged does any work; the other two TextWatcher callbacks are required by the
	 * interface and left empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
			
	}

	/**
	 * Request code 1 carries a category name and id, and code 2 a unit-of-measure name and id. The
	 * name goes into the matching field and the id into categoryId or unitId. Non-OK results and
	 * other codes leave both unchanged, and an OK result with null data throws inside the try and
	 * is only logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	 try {
	    if (requestCode == 1) {
	        if(resultCode == RESULT_OK){
	        	  String strName=data.getStringExtra("categoryName");
	        	categoryId = data.getStringExtra("categoryID");
	        	serviceCategory.setText(strName);
	        }

	    }else if(requestCode == 2) {
	        if(resultCode == RESULT_OK){
	            String strName=data.getStringExtra("UnitsOfMeasureName");
	            unitId = data.getStringExtra("UnitsOfMeasureId");
	            unitsOfMeasure.setText(strName);
	        } 
	    }
	 }catch(Exception e)
	 {
		 Logger.logError("AddService", "onActivityResult", "AddService", e);
	 }
	}//onActivityResult
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(getApplicationContext(),
					"YOUR_MINT_API_KEY");
			Mint.addExtraData("AddService", "Oncreate");
			setContentView(R.layout.add_service_layout);
			// The same static reference is handed to App again in onResume, so App tracks the
			// AddService created most recently.
			currentActivity = this;
			App.setCurrentActivity(currentActivity);
			this.inventoryDb = InventoryDb.getInstance(this);
			this.categoryDb = InventoryCategoryController.getInstance(this);
			this.unitDb = InventoryUnitOfMeasureController.getInstance(this);
			
			 // Keys are ids and values are names, so after this loop categoryNames.get(i) is the
			 // name for categoryIds.get(i).
			 categoryMap = InventoryCategoryController.getCategoryMap(serviceType);
			 categoryNames = new ArrayList();
			 categoryIds =new ArrayList();
			for (Iterator iterator = categoryMap.entrySet().iterator(); iterator
					.hasNext();) {
				java.util.Map.Entry pairs = (java.util.Map.Entry) iterator.next();
				categoryNames.add((String)pairs.getValue());
				categoryIds.add((String)pairs.getKey());
			}
			
			 // Units of measure are flattened the same way, keyed by id.
			 unitMap = InventoryUnitOfMeasureController.getUnitOfMeasureMap(serviceType);
			 unitNames = new ArrayList();
			 unitIds =new ArrayList();
			for (Iterator iterator = unitMap.entrySet().iterator(); iterator
					.hasNext();) {
				java.util.Map.Entry pairs = (java.util.Map.Entry) iterator.next();
				unitNames.add((String)pairs.getValue());
				unitIds.add((String)pairs.getKey());
			}
			mainLayout  =  (LinearLayout) findViewById(R.id.main_layout);
			doneServiceLayout = (LinearLayout)findViewById(R.id.done_service_layout);
			serviceName  = (EditText)findViewById(R.id.service_name); 
			serviceCode  = (EditText)findViewById(R.id.service_code); 
			serviceCategory = (AutoCompleteTextView) findViewById(R.id.service_category_auto_complete);
			categoryImage = (ImageView)findViewById(R.id.service_list_category_image);
			serviceCharges = (EditText)findViewById(R.id.service_charges); 
			unitsOfMeasure = (AutoCompleteTextView) findViewById(R.id.service_units_of_measure_auto_complete);
			unitsImage = (ImageView)findViewById(R.id.service_list_units_of_measure_image);
			
			if(getIntent().getExtras() != null)
			{
				inventoryId = getIntent().getExtras().getString("inventoryId");
			}
			// A non-empty inventoryId means an existing service is being edited. getServiceDetails
			// fills public fields on inventoryDb, and those fields are read straight after the
			// call.
			if(inventoryId != null && !inventoryId.equals(""))
			{
				inventoryDb.getServiceDetails(serviceType, inventoryId);
				serviceName.setText(inventoryDb.name2);
				serviceCode.setText(inventoryDb.itemCode2);
				serviceCategory.setText(inventoryDb.categoryName2);
				categoryId = inventoryDb.categoryId;
				serviceCharges.setText(inventoryDb.maxSalePrice2);
				unitsOfMeasure.setText(inventoryDb.unitOfMeasure2);
				unitId = inventoryDb.unitOfMeasureId;
				extraId = inventoryDb.modifiedOn;
				// The unit name looked up by id replaces the stored unitOfMeasure2 text only when
				// the lookup returns a non-null, non-empty value.
				String unitName = unitDb.getUnitOfMeasureValue(unitId);
				if(unitName != null && !unitName.equalsIgnoreCase(""))
				{
				unitsOfMeasure.setText(unitName);
				}
			}
			categoryImage.setOnClickListener(new AddServiceCategoryClickListener(this));
			unitsImage.setOnClickListener(new AddServiceUnitsClickListener(this));
			
			final LinearLayout cancelLayout = (LinearLayout) findViewById(R.id.back_img_layout);
	        cancelLayout.setOnClickListener(new AddServiceCloseClickListener(this));

	        // Category suggestions start after one typed character, while unitsOfMeasure keeps
	        // AutoCompleteTextView's default threshold of two.
	        serviceCategory.setThreshold(1);
	        // This activity watches both autocomplete fields, so typing in either rebuilds both
	        // adapters. The setText calls above run before the watchers are added, so no adapter
	        // exists until the first typed change.
	        serviceCategory.addTextChangedListener(this);
	        serviceCategory.setOnItemClickListener(new AddServiceCategoryItemClickListener(this));

	        unitsOfMeasure.addTextChangedListener(this);
	        unitsOfMeasure.setOnItemClickListener(new AddServiceUnitItemClickListener(this));
			
	      
	        doneServiceLayout.setOnClickListener(new DoneClickListener(this));

	        
			// Runs after the click listeners are set. It adds touch listeners only, so those click
			// listeners stay in place.
			setupUI(mainLayout);
			CommonUtils.overrideFonts(App.getAppContext(), mainLayout);
		}  catch (Exception e) {
			Logger.logError("AddService", "onCreate", "AddService", e);
		}
	}
	
	@Override
	protected void onResume()
	{
		try {
			super.onResume();
			App.setCurrentActivity(currentActivity);
		} catch (Exception e) {
			Logger.logError("AddService", "onResume", "AddService", e);
		}
	}

	/**
	 * Each text change builds fresh ArrayAdapters from the current name lists, with arrays sized
	 * to the list length. An empty list yields an adapter with no suggestions; a null list, left
	 * by an early failure in onCreate, throws and is logged.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			App.getAppContext();
			String[] Mechanics = (String[]) categoryNames
					.toArray(new String[categoryNames.size()]);

			categoryAdapter = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, Mechanics);
			serviceCategory.setAdapter(categoryAdapter);
			
			String[] Mechanics1 = (String[]) unitNames
					.toArray(new String[unitNames.size()]);

			unitAdapter = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, Mechanics1);
			unitsOfMeasure.setAdapter(unitAdapter);
			
		
		} catch (Exception e) {
			Logger.logError("AddService", "onTextChanged", "AddService", e);
		}

	}
}
