/*
 * Lets the user choose a product or a service for an invoice and looks names up as they type. The
 * radio group sets itemType to "1" for products or "2" for services and clears the inputs. Every
 * text change then calls InventoryDb.selectInventoryParts with that type and the trimmed text, and
 * rebuilds parallel id, name and price lists from the returned map. afterTextChanged also resolves
 * the text to one row through matchIndex, filling the read-only price field and selectedId. A
 * result with request code 2 fills the fields directly.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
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
import com.synedor.data.InventoryDb;
import com.synedor.data.InvoiceController;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class InvoiceProductService extends Activity implements TextWatcher, RadioGroup.OnCheckedChangeListener {

	String[] suggestions=null;
	/**
	 * Starts as "1", so the screen opens in product mode.
	 */
	String itemType ="1";
	float unitPrice;float taxAmount;	float totalAmount;
	String uniqueInvoiceId;
	RadioGroup typeRadioGroup;
	RadioButton productRadioButton;
	RadioButton serviceRadioButton;
	LinearLayout doneLayout;
	AutoCompleteTextView nameInput;
	EditText priceInput;
	EditText quantityInput;	EditText descriptionInput;
	ImageView listImage;
	TextView priceLabel;
	InventoryDb productService;
	/**
	 * Keys are inventory ids. Each value list holds the name at index 0 and, where the text
	 * handlers read it, a Double price at index 1; LinkedHashMap keeps the returned order.
	 */
	LinkedHashMap<Integer, ArrayList<?>> productMap;
	LinkedHashMap<Integer, ArrayList<?>> serviceMap;
	/**
	 * selectedId holds the id of the resolved row, or is empty when the text resolves to none.
	 * entryValues is scratch space for the map value currently being read.
	 */
	String selectedId;	ArrayList<Object> entryValues;
	/**
	 * Parallel lists: index i in each refers to the same map entry, because all three are filled
	 * in the same loop.
	 */
	ArrayList productNames; ArrayList productIds; ArrayList productPrices;
	ArrayAdapter nameAdapter;
	InvoiceController invoiceManager;
	ArrayList serviceNames;
	ArrayList serviceIds;
	ArrayList servicePrices;
	String selectedName;
	String lastSearch;
	


	
	public final void showAlertPopup(String title, String message) {
		try {

			View popupLayout = getLayoutInflater().inflate(R.layout.alert_popup_only_single_button_layout, null);
			Button yesBtn = (Button)popupLayout.findViewById(R.id.yes_click);
			 RelativeLayout layout = (RelativeLayout)popupLayout.findViewById(R.id.alert_popup_single_button_layout);
    	     TextView titleText = (TextView)popupLayout.findViewById(R.id.title_txt);
			TextView messageText = (TextView)popupLayout.findViewById(R.id.message_txt);
			titleText.setText(title);		
			messageText.setText(message);
			AlertDialog alert = new AlertDialog.Builder(this).create();		
			alert.setView(popupLayout);	
			alert.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			alert.getWindow().setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			alert.show();
			// The single button's listener receives the dialog it belongs to.
			yesBtn.setOnClickListener(new DialogCancelClickListener(this,alert));
			CommonUtils.overrideFonts(App.getAppContext(), layout);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public void afterTextChanged(Editable s) {
		// Runs after onTextChanged for the same edit and repeats its query, then also resolves a
		// single row to fill price and selectedId.
		if(itemType.equals("1")){
		  // selectedId is cleared first, so an edit that no longer resolves to a row leaves no
		  // stale id behind.
		  itemType= "1";selectedId="";
		  this.productMap = new LinkedHashMap();
		  productMap = productService.selectInventoryParts(itemType, this.nameInput.getText().toString().trim());
		  productNames= new ArrayList();productIds= new ArrayList();
		  entryValues= new ArrayList();productPrices= new ArrayList();
			for (Map.Entry entry : productMap.entrySet()) {
				productIds.add((Integer) entry.getKey());
				entryValues = (ArrayList)entry.getValue();
				productNames.add((String) entryValues.get(0));
				productPrices.add(String.valueOf((Double)entryValues.get(1)));
			}
		// When no rows come back, the previous adapter stays on the field and the price and
		// selectedId are left as they are.
		if(productNames!= null && productNames.size()!=0){
			String[]	suggestions = (String[]) productNames.toArray(new String[productNames.size()]);
			nameAdapter =new ArrayAdapter(App.getAppContext(), 
					R.layout.auto_complete_text_view,suggestions);
			nameAdapter.notifyDataSetChanged();
			this.nameInput.setAdapter(nameAdapter);
			// Uses the row whose name equals the typed text, or the only row when just one matches.
			int match = matchIndex(productNames);
			if (match >= 0) {
				this.priceInput.setText((String) productPrices.get(match));
				selectedId = String.valueOf(productIds.get(match));
			}
		}
		
		
		}else if(itemType.equals("2")){
			selectedId="";itemType = "2";
			this.serviceMap = new LinkedHashMap();
			serviceMap =productService.selectInventoryParts(itemType, this.nameInput.getText().toString().trim());
			serviceNames= new ArrayList();serviceIds= new ArrayList();
			entryValues= new ArrayList();servicePrices= new ArrayList();

			for (Map.Entry entry : serviceMap.entrySet()) {
				serviceIds.add((Integer) entry.getKey());				
				entryValues = (ArrayList) entry.getValue();
				serviceNames.add((String) entryValues.get(0));
				servicePrices.add(String.valueOf((Double)entryValues.get(1)));
			}
		if(serviceNames!= null && serviceNames.size()!=0){
			String[] suggestions = (String[]) serviceNames.toArray(new String[serviceNames.size()]);
			nameAdapter =new ArrayAdapter(App.getAppContext(), 
					R.layout.auto_complete_text_view,	suggestions);
			nameAdapter.notifyDataSetChanged();
			this.nameInput.setAdapter(nameAdapter);
			int match = matchIndex(serviceNames);
			if (match >= 0) {
				this.priceInput.setText((String) servicePrices.get(match));
				selectedId = String.valueOf(serviceIds.get(match));
			}
		}
		}
	}
	/**
	 * Returns the first row whose name equals the trimmed text ignoring case; failing that, 0 when
	 * there is exactly one row, else -1. Examples: "bolt" against ["Bolt","Bolt M6"] gives 0. "nu"
	 * against ["Nut"] gives 0 through the single-row rule. "c" against ["A","B"] gives -1.
	 */
	private int matchIndex(ArrayList names) {
		String typed = this.nameInput.getText().toString().trim();
		for (int i = 0; i < names.size(); i++) {
			if (typed.equalsIgnoreCase((String) names.get(i))) return i;
		}
		return names.size() == 1 ? 0 : -1;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
			}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Accepts only request code 2 with RESULT_OK. The intent carries inventoryName,
		// maxSalePrice and inventoryId extras.
		if(requestCode ==  2 && resultCode ==RESULT_OK) {
			try {
				String name = data.getStringExtra("inventoryName");
				String price = data.getStringExtra("maxSalePrice");	
				// setText on the name fires the text watcher, which clears selectedId and may fill
				// the price. Setting the price next, then selectedId last, keeps the picked values
				// over the watcher's.
				this.nameInput.setText(name); 	this.priceInput.setText(price); 	this.quantityInput.setText("1");	
				selectedId= data.getStringExtra("inventoryId");	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		
		try{
			// itemType is switched before the fields are cleared, so the watcher fired by
			// setText("") queries the new type.
			if(checkedId==R.id.invoice_product_radio_button) {
				this.itemType ="1";	priceLabel.setText("Max Sale Price");		
				priceInput.setHint("Price");
				this.nameInput.setText("");
				this.priceInput.setText("");
				this.quantityInput.setText("");
				this.descriptionInput.setText("");

			}
			
			if(checkedId==R.id.invoice_service_radio_button) {
				this.itemType ="2"; priceLabel.setText("Service Charges");
				priceInput.setHint("Charges");
				this.nameInput.setText("");
				this.priceInput.setText("");
				this.quantityInput.setText("");
				this.descriptionInput.setText("");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("InvoiceProductService", "Oncreate");
			setContentView(R.layout.invoice_product_service_layout);	
			if (Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			this.productService = InventoryDb.getInstance(this);
			invoiceManager= InvoiceController.getInstance(this);
			LinearLayout layout = (LinearLayout)findViewById(R.id.invoice_product_service_layout);
			if(getIntent().getExtras() != null)
			{
				uniqueInvoiceId=getIntent().getExtras().getString("uniqueInvoiceId");
				System.out.println("uniqueInvoiceId in InvoiceProductService.java = "+uniqueInvoiceId);
			}
			typeRadioGroup = (RadioGroup) findViewById(R.id.invoice_product_service_radio_group);
			productRadioButton = (RadioButton) findViewById(R.id.invoice_product_radio_button);	
			serviceRadioButton = (RadioButton) findViewById(R.id.invoice_service_radio_button);
			doneLayout = (LinearLayout) findViewById(R.id.done_product_and_service_layout);
			nameInput= (AutoCompleteTextView) findViewById(R.id.invoice_product_service_name);
			listImage= (ImageView) findViewById(R.id.invoice_product_services_name_list_image);
			priceLabel= (TextView) findViewById(R.id.invoice_product_service_max_sale_price_text);
			priceInput= (EditText) findViewById(R.id.invoice_product_service_max_sale_price);
			// Disabled, so the price only ever comes from a lookup match or a picker result.
			priceInput.setEnabled(false);
			quantityInput= (EditText) findViewById(R.id.invoice_product_service_quantity_units);
			descriptionInput= (EditText) findViewById(R.id.invoice_product_service_description);			


			typeRadioGroup.setOnCheckedChangeListener(this);
			
			
			productMap = new LinkedHashMap();
			this.serviceMap = new LinkedHashMap();
			// Preloads both kinds using the current name text, which is still empty at this point.
			productMap = productService.selectInventoryParts("1", this.nameInput.getText().toString().trim());
			serviceMap = productService.selectInventoryParts("2", this.nameInput.getText().toString().trim());
			productNames= new ArrayList();productPrices= new ArrayList();servicePrices= new ArrayList();
			productIds= new ArrayList();serviceNames= new ArrayList();serviceIds= new ArrayList();
			entryValues= new ArrayList();
			for (Map.Entry entry : productMap.entrySet()) {
				productIds.add((Integer) entry.getKey());
				entryValues = (ArrayList) entry.getValue();
				productNames.add((String) entryValues.get(0));
				productPrices.add((String) entryValues.get(0));
			}
			for (Map.Entry entry : serviceMap.entrySet()) {
				serviceIds.add((Integer) entry.getKey());
				entryValues = (ArrayList) entry.getValue();
				serviceNames.add((String) entryValues.get(0));
				servicePrices.add((String) entryValues.get(0));
			}


			// Suggestions drop down after a single typed character.
			nameInput.setThreshold(1);	
			this.nameInput.setOnTouchListener(new ProductServiceTouchListener(this));
			this.nameInput.addTextChangedListener(this);					
			nameInput.setOnItemClickListener(new ProductServiceItemClickListener(this));
			((LinearLayout) findViewById(R.id.back_img_layout)).setOnClickListener(new FinishClickListener(this));
			listImage.setOnClickListener(new ProductPickerClickListener(this));	
			doneLayout.setOnClickListener(new AddInvoiceItemClickListener(this));	
			CommonUtils.overrideFonts(App.getAppContext(), layout);
		}catch(Exception e){
			Logger.logError("InvoiceListActivity", "onCreate",
					"InvoiceListActivity",e);
		}
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try{
		// Fires before afterTextChanged for every edit, including setText calls made by this
		// class. It only refreshes the suggestions and never sets the price or selectedId.
		if(itemType.equals("1")){
			 itemType= "1";
			 this.productMap = new LinkedHashMap();
			 productMap = productService.selectInventoryParts(itemType, this.nameInput.getText().toString().trim());
			 productNames= new ArrayList();productIds= new ArrayList();entryValues = new ArrayList();productPrices= new ArrayList();
			for (Map.Entry entry : productMap.entrySet()) {
				productIds.add((Integer) entry.getKey());
				entryValues = (ArrayList) entry.getValue();
				productNames.add((String) entryValues.get(0));
				// String.valueOf of the Double gives text such as "12.5" for 12.5 and "10.0" for
				// 10.
				productPrices.add(String.valueOf((Double)entryValues.get(1)));

			}
			if(productNames!= null && productNames.size()!=0){
				String[] suggestions =(String[]) productNames.toArray(new String[productNames.size()]);
				nameAdapter =new ArrayAdapter(App.getAppContext(), 
						R.layout.auto_complete_text_view,
						suggestions);
				nameAdapter.notifyDataSetChanged();
				this.nameInput.setAdapter(nameAdapter);


			}		
		}else if(itemType.equals("2")){
			itemType = "2";
			this.serviceMap = new LinkedHashMap();
			serviceMap =productService.selectInventoryParts(itemType, this.nameInput.getText().toString().trim());
			serviceNames= new ArrayList();serviceIds= new ArrayList();entryValues= new ArrayList();servicePrices= new ArrayList();
			for (Map.Entry entry : serviceMap.entrySet()) {
				serviceIds.add((Integer) entry.getKey());				
				entryValues = (ArrayList) entry.getValue();
				serviceNames.add((String) entryValues.get(0));
				servicePrices.add(String.valueOf((Double)entryValues.get(1)));
			}
			if(serviceNames!= null && serviceNames.size()!=0){
				String[] suggestions = (String[]) serviceNames.toArray(new String[serviceNames.size()]);
				nameAdapter =new ArrayAdapter(App.getAppContext(), 
						R.layout.auto_complete_text_view,	suggestions);
				nameAdapter.notifyDataSetChanged();
				this.nameInput.setAdapter(nameAdapter);
			}
		}
		}catch(Exception e){
		     e.printStackTrace();
		}
	}



}
