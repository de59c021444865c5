/*
 * Shows the organization's invoice taxes in a list screen with a back control, an item-click
 * handler, an add-tax control and a yes/no confirmation popup. onCreate wires the views, gives
 * InventoryTaxController a reference to this screen, asks it for taxes using the stored
 * organization id and the customer last-sync date, then posts InvoiceTaxLoadTask to the main
 * thread to fill the list. onRestart reloads all taxes through the controller and sets a new
 * adapter directly. The static currentActivity and uiHandler are shared across instances, so the
 * popup is built on the most recently created one.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.common.PreferenceHelper;
import com.synedor.data.InventoryTaxController;
import com.synedor.data.InvoiceController;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ListInvoiceTax extends Activity 
{
	LinkedHashMap  taxMap = new LinkedHashMap();
	/**
	 * Set by onRestart as references to the controller's lists; taxKeys and taxValues go to the
	 * adapter as parallel lists, while taxCodes and taxRates are only held here.
	 */
	ArrayList taxKeys,taxValues,taxCodes, taxRates;
	InventoryTaxController invoiceTaxManager;
	/**
	 * Obtained in onCreate; the sync date passed to the tax request is read through a static
	 * InvoiceController call, not through this field.
	 */
	InvoiceController organizationManager;
	String selectedId, searchText ,orgId,statusFilter;
	ListView taxList;
	LinearLayout addTaxLayout;
	/**
	 * Assigned in onCreate and used by showConfirmationPopup to inflate and own the dialog; null
	 * until the first onCreate.
	 */
	public static Activity currentActivity;
	/**
	 * Built lazily on the main looper the first time it is needed and then kept for every later
	 * post.
	 */
	public static Handler uiHandler;
	

	/**
	 * Posts InvoiceTaxLoadTask instead of running it, so from onCreate it runs after onCreate
	 * returns, once the list view and controller are set.
	 */
	public final void loadInvoiceTaxDetails() {
		try{
			if (uiHandler == null) {
				Log.e("FuntasyTest", "UIHandler is null");
				uiHandler = new Handler(Looper.getMainLooper());
			}
			uiHandler.post(new InvoiceTaxLoadTask(ListInvoiceTax.this));

		}
		catch (Exception e) {
			// Errors are only logged; the screen keeps its current list.
			Logger.logError("ListInvoiceTax", "getInvoiceTaxDetails", "ListInvoiceTax",e);
		}	
	}
	
	
	/****************************************************************************************************************
	* Method to show the confirmation popup and to perform action based on user confirmation
	*****************************************************************************************************************/
	   
	   public final void showConfirmationPopup(String title,String Msg){
		   
		   try{
			    final AlertDialog alert;
			    // Uses the static currentActivity, so the dialog belongs to the latest created
			    // instance; a null value throws NullPointerException that the catch logs.
			    LayoutInflater factory = currentActivity.getLayoutInflater();
				final View alertDialogView = factory.inflate(R.layout.alert_popup, null);
				final Button yesButton=(Button)alertDialogView.findViewById(R.id.yes_click);
				final Button noButton=(Button)alertDialogView.findViewById(R.id.no_click);
				RelativeLayout mainLayout = (RelativeLayout) alertDialogView.findViewById(R.id.alert_popup_layout);
				TextView title_txt = (TextView) alertDialogView.findViewById(R.id.title_txt);
				TextView message_txt = (TextView) alertDialogView.findViewById(R.id.message_txt);
				
				 alert  = new AlertDialog.Builder(currentActivity).create();
				 alert.setView(alertDialogView);
				 // Must precede show(), because a window feature cannot be requested after the
				 // dialog's content exists.
				 alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				 // A transparent window background leaves only the inflated layout's own drawing
				 // visible.
				 alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				 title_txt.setText(title);
				 message_txt.setText(Msg);
				 alert.show();
				 
				 // Both listeners receive this activity and the dialog; binding them after show()
				 // works because they attach to the same button views.
				 yesButton.setOnClickListener(new InvoiceTaxConfirmListener(this,alert));
				 noButton.setOnClickListener(new InvoiceTaxDismissListener(this,alert));
				 
				 // Fonts are applied to the popup's root layout last, while it is already showing.
				 CommonUtils.overrideFonts(App.getAppContext(), mainLayout);
			   }catch(Exception e){
				   Logger.logError("ListInvoiceTax", "confirmationPopup", "ListInvoiceTax",e);
			   }
		   }
	
	
		/** Called when the activity is first created. */
     	@Override
     	protected void onCreate(Bundle savedInstanceState) 
     	{
     		// A single catch means any failed step, for instance Integer.parseInt throwing
     		// NumberFormatException on a missing orgID, skips all remaining setup and only logs.
     		try{
     			super.onCreate(savedInstanceState);
     			
     			//To enable mint initialisation and bugs tracking
				Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
				Mint.addExtraData("ListInvoiceTax", "Oncreate"); 
				
         		setContentView(R.layout.listview_invoice_tax_layout);
         		// Set before any listener or popup can run so showConfirmationPopup finds this
         		// instance.
         		currentActivity = this;
         		
         		// Enable the network on the main UI thread
				if (android.os.Build.VERSION.SDK_INT > 9) 
				{
						// permitAll disables all thread-policy checks, so the synchronous tax
						// request below can run on the main thread without StrictMode stopping it.
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
						StrictMode.setThreadPolicy(policy);
				}
					
				
				taxList = (ListView) findViewById(R.id.invoice_tax_list);  
     			addTaxLayout = (LinearLayout) findViewById(R.id.add_tax_layout);
     			
     			LinearLayout backBtnLayout = (LinearLayout) findViewById(R.id.back_img_layout);
     			backBtnLayout.setOnClickListener(new InvoiceTaxCloseListener(this));
     			
     			organizationManager = InvoiceController.getInstance(this);
     			
     			taxList.setOnItemClickListener(new InvoiceTaxItemClickListener(this));
     			addTaxLayout.setOnClickListener(new AddInvoiceTaxClickListener(this));
     			
     			//To retrieve the invoice tax using the localinvoicetaxmanager 
     			invoiceTaxManager = InventoryTaxController.getInstance(this);
     			// The controller receives this screen before getInventoryTax is called.
     			invoiceTaxManager.listTaxView = ListInvoiceTax.this;
     			// Arguments are an empty string, the organization id parsed from preferences, and
     			// the customer last-sync date.
     			invoiceTaxManager.getInventoryTax("", Integer.parseInt(PreferenceHelper.getValue("orgID")), InvoiceController.getCustomerLastSyncDate());
     			
				// Queued after the request returns, so the load task always follows it on the main
				// thread.
				loadInvoiceTaxDetails();
				
     		}
     		catch(Exception e){
     			Logger.logError("ListInvoiceTax", "onCreate", "ListInvoiceTax",e);
     		}
     	}
     	
     	
     	/*****************************************************************************************************************
		* Reloads the taxes and refreshes the list when the activity restarts
		******************************************************************************************************************/
     	
     	 @Override
         protected void onRestart() {
            
     		try{
     			 
     			super.onRestart();
     			// getAllTaxesList must run before the fields read the controller's lists, since
     			// the assignments take whatever lists it holds afterwards.
     			invoiceTaxManager.getAllTaxesList();
            	// taxValues aliases taxNames and taxKeys aliases taxIds; these two are passed to
            	// the adapter.
            	taxValues = invoiceTaxManager.taxNames ;
            	taxKeys = invoiceTaxManager.taxIds ;
            	taxCodes = invoiceTaxManager.taxDescriptions ;
            	taxRates = invoiceTaxManager.taxAmounts ;
            	
         		// A fresh adapter is set on every restart.
         		InvoiceTaxListAdapter inventoryListAdapter = new InvoiceTaxListAdapter(this,ListInvoiceTax.this,taxKeys,taxValues);
         		taxList.setAdapter(inventoryListAdapter);
            	 
     		}catch (Exception e) {
     			// On failure the previous adapter stays in place.
     			Logger.logError("ListInvoiceTax", "onRestart", "ListInvoiceTax",e);
     		}
         }

}
