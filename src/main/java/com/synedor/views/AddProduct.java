/*
 * Shows a form for creating or editing an inventory product. onCreate first loads the category,
 * manufacturer and unit-of-measure maps into parallel name and id lists, then binds the views.
 * When an "inventoryId" extra is present, it prefills the form from the fields that
 * InventoryDb.getProductDetails fills in. The activity is the text watcher for the three
 * autocomplete inputs, which rebuild their suggestion adapters from those lists, and it is the
 * radio group listener that sets transactionType and shows the matching price fields.
 * onActivityResult takes a manufacturer, unit or category chosen on another screen and keeps its
 * id next to the shown text.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.data.InventoryCategoryController;
import com.synedor.data.InventoryDb;
import com.synedor.data.InventoryManufacturerController;
import com.synedor.data.InventoryUnitOfMeasureController;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The activity registers itself as the TextWatcher for all three autocomplete inputs and as the
 * check listener for the transaction type group, so one set of callbacks serves every field.
 */
public class AddProduct extends Activity implements
		TextWatcher, RadioGroup.OnCheckedChangeListener
{
	 /**
	  * Static reference to the most recently created instance; onResume hands it back to App so
	  * App points at this screen again after a child activity returns.
	  */
	 public static Activity currentActivity=null;
	 /**
	  * Static root of the form; setupUI walks this tree after every view is bound.
	  */
	 public static LinearLayout mainLayout;
	 LinearLayout doneProductLayout;
	 EditText productName;
	 EditText skuCode;
	 EditText maxSalePrice;
	 EditText maxRentPrice;
	 EditText barcode;
	 EditText description;
	 ArrayAdapter categoryAdapter;
	 ArrayAdapter manufacturerAdapter;
	 ArrayAdapter unitsAdapter;
	 AutoCompleteTextView categoryInput;
	 AutoCompleteTextView manufacturerInput;
	 AutoCompleteTextView unitsInput;
	 ImageView categoryImage;
	 ImageView manufacturerImage;
	 ImageView unitsImage;
	 RadioGroup transactionTypeGroup;
	 RadioButton noneRadio;
	 RadioButton rentRadio;
	 RadioButton saleRadio;
	 RadioButton bothRadio;
	 InventoryCategoryController categoryStore;
	 InventoryManufacturerController manufacturerStore;
	 InventoryUnitOfMeasureController unitsStore;
	 /**
	  * Fixed flag passed to the category and unit lookups and to getProductDetails.
	  */
	 String statusFlag = "1";
	 Double salePrice=0.0;
	 Double rentPrice=0.0;
	 /**
	  * Insertion-ordered maps from id to display name, so position i of a names list built from
	  * one of them pairs with position i of the matching ids list.
	  */
	 LinkedHashMap categoryMap = new LinkedHashMap();
	 LinkedHashMap manufacturerMap = new LinkedHashMap();
	 LinkedHashMap unitsMap = new LinkedHashMap();
	 ArrayList<String> categoryNames;
	 ArrayList<String> categoryIds;
	 ArrayList<String> manufacturerNames;
	 ArrayList<String> manufacturerIds;
	 ArrayList<String> unitsNames;
	 ArrayList<String> unitsIds;
	 TextView maxSalePriceText;
	 TextView maxRentPriceText;
	 /**
	  * Null or empty when no "inventoryId" extra arrives, and then the form opens blank for a new
	  * product.
	  */
	 String inventoryId;
	 /**
	  * Selected ids, filled either from the stored record when editing or from a picker result in
	  * onActivityResult.
	  */
	 String categoryId;
	 String manufacturerId;
	 String unitsId;
	 /**
	  * Left at 0 for a new product until a radio is checked; otherwise it holds one of the codes
	  * 7, 3, 2 or 8.
	  */
	 int transactionType;
	 InventoryDb inventoryDb;
	 /**
	  * Holds the edited record's modifiedOn value.
	  */
	 String uniqueId;
	 
	 
	 protected void onCreate(Bundle savedInstanceState)
	    {
		 // Everything runs in one try, so the first exception is logged and every later step is
		 // skipped, which can leave views without listeners.
		 try
		 {
		            super.onCreate(savedInstanceState);
		            // Starts the Mint session with the application context, then tags it with this
		            // screen's name.
		            Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
		            Mint.addExtraData("AddProduct", "Oncreate");
		            setContentView(R.layout.add_product_layout);
		            currentActivity = AddProduct.this;
					App.setCurrentActivity(AddProduct.this);
					inventoryDb =InventoryDb.getInstance(AddProduct.this) ;	
					categoryStore =InventoryCategoryController.getInstance(AddProduct.this);
					manufacturerStore =InventoryManufacturerController.getInstance(AddProduct.this);
					unitsStore =InventoryUnitOfMeasureController.getInstance(AddProduct.this);
					categoryMap = categoryStore.getCategoryMap(statusFlag);
					categoryNames = new ArrayList();
					categoryIds = new ArrayList();
					// Each entry's key (id) goes to categoryIds and its value (name) goes to
					// categoryNames, in map order.
					for (Map.Entry entry : (Iterable<Map.Entry>) categoryMap.entrySet())
					 {
					    
					    categoryNames.add((String) entry.getValue());
					    categoryIds.add((String) entry.getKey());
					  
						 
					 }
					// Unlike the category and unit lookups, the manufacturer lookup takes no
					// status flag.
					manufacturerMap = manufacturerStore.getManufacturers();
					manufacturerNames = new ArrayList();
					manufacturerIds = new ArrayList();
					for (Map.Entry entry : (Iterable<Map.Entry>) manufacturerMap.entrySet())
					 {
						manufacturerNames.add((String) entry.getValue());
						manufacturerIds.add((String) entry.getKey());
						 
					 }
					unitsMap = unitsStore.getUnitOfMeasureMap(statusFlag);
					unitsNames = new ArrayList();
					unitsIds = new ArrayList();
					for (Map.Entry entry : (Iterable<Map.Entry>) unitsMap.entrySet())
					 {
						unitsNames.add((String) entry.getValue());
						unitsIds.add((String) entry.getKey());
						 
					 }
					mainLayout = (LinearLayout) findViewById(R.id.main_layout);
					doneProductLayout = (LinearLayout) findViewById(R.id.done_product_layout);
					productName = (EditText) findViewById(R.id.product_name);
					skuCode = (EditText) findViewById(R.id.product_sku_code);
					categoryInput = (AutoCompleteTextView)findViewById(R.id.product_category_auto_complete);
					categoryImage = (ImageView)findViewById(R.id.product_list_category_image);
					manufacturerInput = (AutoCompleteTextView)findViewById(R.id.product_manufacturer_auto_complete);
					manufacturerImage = (ImageView)findViewById(R.id.product_list_manufacturer_image);
					unitsInput = (AutoCompleteTextView)findViewById(R.id.product_units_of_measure_auto_complete);
					unitsImage = (ImageView)findViewById(R.id.product_list_units_of_measure_image);					
					transactionTypeGroup = (RadioGroup) findViewById(R.id.transaction_type_radio_group);
					noneRadio = (RadioButton)findViewById(R.id.none_radio_button);
					rentRadio = (RadioButton)findViewById(R.id.rent_radio_button);
					saleRadio = (RadioButton)findViewById(R.id.sale_radio_button);
					bothRadio = (RadioButton)findViewById(R.id.both_radio_button);
					maxSalePriceText = (TextView)findViewById(R.id.product_max_sale_price_text);
					maxRentPriceText = (TextView)findViewById(R.id.product_max_rent_price_text);
					maxSalePrice = (EditText) findViewById(R.id.product_max_sale_price);
					maxRentPrice = (EditText) findViewById(R.id.product_max_rent_price);
					// All four price views start hidden; a transaction type choice reveals the
					// relevant ones.
					maxSalePriceText.setVisibility(View.GONE);
					maxRentPriceText.setVisibility(View.GONE);
					maxSalePrice.setVisibility(View.GONE);
					maxRentPrice.setVisibility(View.GONE);
					barcode = (EditText) findViewById(R.id.product_barcode);
					description = (EditText) findViewById(R.id.product_description);
					// Launching without extras leaves inventoryId null, which selects new-product
					// mode below.
					if (getIntent().getExtras() != null)
					{
						
						inventoryId=getIntent().getExtras().getString("inventoryId");
					}
					LinearLayout llHome = (LinearLayout) findViewById(R.id.back_img_layout);				
					llHome.setOnClickListener(new AddProductCloseClickListener(AddProduct.this));
					
					
					// Editing an existing product: prefill the form from the stored record
					if(inventoryId!= null && !inventoryId.equals(""))
					{
						// The return value is not used. The call fills public fields on
						// inventoryDb, and the next lines read them, so it must come first.
						inventoryDb.getProductDetails( statusFlag, inventoryId);
						productName.setText(inventoryDb.name);
						skuCode.setText(inventoryDb.itemCode);
						categoryInput.setText(inventoryDb.categoryName);
						categoryId = inventoryDb.categoryId;
						manufacturerInput.setText(inventoryDb.manufacturer);
						manufacturerId = inventoryDb.manufacturerId;
						unitsInput.setText(inventoryDb.unitOfMeasure);
						unitsId = inventoryDb.unitOfMeasureId;
						transactionType = inventoryDb.transactionTypeId;
						// The stored code picks the radio: 7 checks none, 3 checks rent, 2 checks
						// sale and 8 checks both. Visibility is set by hand because the group
						// listener is attached only later, so setChecked here does not reach
						// onCheckedChanged. Any other code checks nothing and leaves the prices
						// hidden.
						if (transactionType == 7)
		    			{
							noneRadio.setChecked(true);
							maxSalePriceText.setVisibility(View.GONE);
							maxRentPriceText.setVisibility(View.GONE);
							maxSalePrice.setVisibility(View.GONE);
							maxRentPrice.setVisibility(View.GONE);
		    			}
		    			else if (transactionType == 3)
		    			{
		    				rentRadio.setChecked(true);
		    				maxSalePriceText.setVisibility(View.GONE);
							maxRentPriceText.setVisibility(View.VISIBLE);
							maxSalePrice.setVisibility(View.GONE);
							maxRentPrice.setVisibility(View.VISIBLE);
		    			}
		    			else if (transactionType == 2)
		    			{
		    				saleRadio.setChecked(true);
		    				maxSalePriceText.setVisibility(View.VISIBLE);
							maxRentPriceText.setVisibility(View.GONE);
							maxSalePrice.setVisibility(View.VISIBLE);
							maxRentPrice.setVisibility(View.GONE);
		    			}
		    			else if (transactionType == 8)
		    			{
		    				bothRadio.setChecked(true);
		    				maxSalePriceText.setVisibility(View.VISIBLE);
							maxRentPriceText.setVisibility(View.VISIBLE);
							maxSalePrice.setVisibility(View.VISIBLE);
							maxRentPrice.setVisibility(View.VISIBLE);
		    			}
						// Both prices are filled whatever their visibility, so a hidden field
						// still holds its stored value.
						maxSalePrice.setText(inventoryDb.maxSalePrice);
						maxRentPrice.setText(inventoryDb.maxRentPrice);
						barcode.setText(inventoryDb.barcodeValue);
						description.setText(inventoryDb.description);	
						uniqueId = inventoryDb.modifiedOn;
						// The unit text from the record is replaced by the value the unit store
						// returns for unitsId, unless that value is null or empty.
						String unitsOfMeasureValue = unitsStore.getUnitOfMeasureValue(unitsId);
						if(unitsOfMeasureValue!=null && !unitsOfMeasureValue.equalsIgnoreCase(""))
						{
							unitsInput.setText(unitsOfMeasureValue);
						}
					}
					
					
					// A threshold of 1 lets suggestions appear after the first typed character.
					manufacturerInput.setThreshold(1);
					unitsInput.setThreshold(1);
					categoryInput.setThreshold(1);
					categoryImage.setOnClickListener(new OpenCategoryClickListener(AddProduct.this));
					manufacturerImage.setOnClickListener(new OpenManufacturerClickListener(AddProduct.this));
					unitsImage.setOnClickListener(new OpenUnitsOfMeasureClickListener(AddProduct.this));
					categoryInput.setThreshold(1);
					// The watchers are attached after the prefill setText calls, so those calls
					// raise no onTextChanged. As a result, no adapter exists until the user types
					// or a picker result sets text.
					categoryInput.addTextChangedListener(this);
					categoryInput.setOnItemClickListener(new ProductCategoryItemClickListener(AddProduct.this));
					manufacturerInput.addTextChangedListener(this);
					manufacturerInput.setOnItemClickListener(new ProductManufacturerItemClickListener(AddProduct.this));
					unitsInput.addTextChangedListener(this);
					unitsInput.setOnItemClickListener(new ProductUnitItemClickListener(AddProduct.this));
					// Attached after the prefill so that its setChecked call does not overwrite
					// transactionType through this listener.
					transactionTypeGroup.setOnCheckedChangeListener(this);
					doneProductLayout.setOnClickListener(new ProductSaveClickListener(AddProduct.this));
					// Runs last so that every bound view in the tree receives the touch listener,
					// and the font override covers the whole form.
					setupUI(mainLayout);
					CommonUtils.overrideFonts(App.getAppContext(),mainLayout);					
		 }
		 catch(Exception e)
		 {
			 Logger.logError("AddProduct", "onCreate", "AddProduct", e);
		 }
	    }

	 protected void onResume() 
		{
		 try
		 {
			 super.onResume();
			 // Restores currentActivity rather than this, so App gets the latest instance stored
			 // by onCreate.
			 App.setCurrentActivity(currentActivity);
		 }
		 catch(Exception e)
		 {
			 Logger.logError("AddProduct", "onResume", "AddProduct", e);
		 }		
		}
	 
	 
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	/**
	 * Fires for any of the three inputs and ignores the arguments. It rebuilds all three adapters
	 * from the lists fixed in onCreate. For example, typing "a" in the category field also
	 * replaces the manufacturer and unit adapters.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		try
		{
			App.getAppContext();
			String[] strCategoryNamesArray  = new String[categoryNames.size()]; 
			// toArray fills the presized array and returns it, in list order.
			strCategoryNamesArray = (String[]) categoryNames.toArray(strCategoryNamesArray);
			categoryAdapter = new ArrayAdapter(AddProduct.this, android.R.layout.select_dialog_item, strCategoryNamesArray);
			categoryInput.setAdapter(categoryAdapter);
			String[] strManufacturerNamesArray  = new String[manufacturerNames.size()]; 
			strManufacturerNamesArray = (String[]) manufacturerNames.toArray(strManufacturerNamesArray);
			manufacturerAdapter = new ArrayAdapter(AddProduct.this, android.R.layout.select_dialog_item, strManufacturerNamesArray);
			manufacturerInput.setAdapter(manufacturerAdapter);
			String[] strUnitsNamesArray  = new String[unitsNames.size()]; 
			strUnitsNamesArray = (String[]) unitsNames.toArray(strUnitsNamesArray);
			unitsAdapter = new ArrayAdapter(AddProduct.this, android.R.layout.select_dialog_item, strUnitsNamesArray);
			unitsInput.setAdapter(unitsAdapter);
		}
		catch(Exception e)
		{
			Logger.logError("AddProduct", "onTextChanged", "AddProduct", e);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	/**
	 * Hides the soft keyboard for the focused view's window. If nothing has focus, getCurrentFocus
	 * returns null, and the resulting exception is caught and logged.
	 */
	public static void hideSoftKeyboard(Activity activity)
	{
		try
		{
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
					Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
		}
		catch(Exception e)
		{
			Logger.logError("AddProduct", "hideSoftKeyboard", "AddProduct", e);
		}
	}
	// Attaches a touch listener to every non-EditText view in the hierarchy
	public void setupUI(View view)
	{
		try
		{
			// EditText views are skipped so their own touch handling stays as it is; every other
			// view, groups included, gets the touch listener.
			if (!(view instanceof EditText)) 
			{
				view.setOnTouchListener(new AddProductTouchListener(AddProduct.this));
			}
			if (view instanceof ViewGroup) 
			{
				// Recurses depth-first through children. Each recursive call has its own try, so a
				// failure in one subtree does not stop its siblings.
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
				{
					View innerView = ((ViewGroup) view).getChildAt(i);
					setupUI(innerView);
				}
			}
		}
		catch(Exception e)
		{
			Logger.logError("AddProduct", "setupUI", "AddProduct", e);
		}
	}
	public final void showMessagePopup(String title,String msg)
	{
		try
		{
			AlertDialog alertDialog;
			Button yesButton;
			// Inflated with no parent, so it becomes the dialog's whole content view.
			android.view.View alertDialogLayout = this.getLayoutInflater().inflate(R.layout.alert_popup_only_single_button_layout, null);		    
		    yesButton = (Button) alertDialogLayout.findViewById(R.id.yes_click);
		    RelativeLayout layout = (RelativeLayout) alertDialogLayout.findViewById(R.id.alert_popup_single_button_layout);
		    TextView titleTxt = (TextView) alertDialogLayout.findViewById(R.id.title_txt);
		    TextView messageTxt = (TextView) alertDialogLayout.findViewById(R.id.message_txt);
		    titleTxt.setText(title);
		    messageTxt.setText(msg);
	        alertDialog = new AlertDialog.Builder(AddProduct.this).create();
	        alertDialog.setView(alertDialogLayout);
	        // Must come before show, because the window feature has to be requested before the
	        // dialog content is installed.
	        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        // A transparent window background leaves only the inflated layout visible.
	        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	        alertDialog.show();
	        // The dismiss listener receives the dialog so that the yes button can close this exact
	        // instance.
	        yesButton.setOnClickListener(new AddProductDialogDismissListener(AddProduct.this,alertDialog));
	        CommonUtils.overrideFonts(App.getAppContext(), layout);
		}
		catch(Exception e)
		{
			Logger.logError("AddProduct", "showMessagePopup", "AddProduct", e);
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		try
		{
			View radioButton = findViewById(checkedId);
			// Maps by the checked view's position in the group, not by its id, so the child order
			// in the layout defines the codes. For example, tapping the third child (index 2) sets
			// 2 and shows only the sale price views. A cleared group passes -1, findViewById
			// returns null, and indexOfChild gives -1, so the default case sets 7 without changing
			// visibility.
			int selectedRadioButton = transactionTypeGroup.indexOfChild(radioButton);
			switch(selectedRadioButton)
			{
			case 0:
				transactionType = 7;
				maxSalePriceText.setVisibility(View.GONE);
				maxRentPriceText.setVisibility(View.GONE);
				maxSalePrice.setVisibility(View.GONE);
				maxRentPrice.setVisibility(View.GONE);
				break;
			case 1:
				transactionType = 3;
				maxSalePriceText.setVisibility(View.GONE);
				maxRentPriceText.setVisibility(View.VISIBLE);
				maxSalePrice.setVisibility(View.GONE);
				maxRentPrice.setVisibility(View.VISIBLE);
				break;
			case 2:
				transactionType = 2;
				maxSalePriceText.setVisibility(View.VISIBLE);
				maxRentPriceText.setVisibility(View.GONE);
				maxSalePrice.setVisibility(View.VISIBLE);
				maxRentPrice.setVisibility(View.GONE);
				break;
			case 3:
				transactionType = 8;
				maxSalePriceText.setVisibility(View.VISIBLE);
				maxRentPriceText.setVisibility(View.VISIBLE);
				maxSalePrice.setVisibility(View.VISIBLE);
				maxRentPrice.setVisibility(View.VISIBLE);
				break;
			default:
				transactionType = 7;
				break;
			}
		}
		catch(Exception e)
		{
			Logger.logError("AddProduct", "onCheckedChanged", "AddProduct", e);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			// Request codes select the picker: 1 for manufacturer, 2 for unit and 3 for category.
			// The extra keys differ in case ("UnitsOfMeasureId", "categoryID") and must match what
			// each picker puts. A non-OK result leaves the fields unchanged.
			if(requestCode==1)
			{
				
				if (resultCode == RESULT_OK)
		 		{
					String strEditText = data.getStringExtra("manufacturerName");
					manufacturerId = data.getStringExtra("manufacturerId");
					// The watcher is attached by now, so this setText triggers onTextChanged and
					// rebuilds the adapters.
					manufacturerInput.setText(strEditText);
		 		}
			}
			else if(requestCode==2)
			{
				
				if (resultCode == RESULT_OK)
		 		{
					String strEditText = data.getStringExtra("UnitsOfMeasureName");
					unitsId = data.getStringExtra("UnitsOfMeasureId");
					unitsInput.setText(strEditText);
		 		}
			}
			else if(requestCode==3)
			{
				
				if (resultCode == RESULT_OK)
		 		{
					String strEditText = data.getStringExtra("categoryName");
					categoryId = data.getStringExtra("categoryID");
					categoryInput.setText(strEditText);
		 		}
			}
		}
		catch(Exception e)
		{
			Logger.logError("AddProduct", "onActivityResult", "AddProduct", e);
		}
	}
}
