/*
 * Shows the organization's invoice discounts in a list screen with a back control, an item-click
 * handler, an add-discount control and a yes/no confirmation popup. onCreate wires the views,
 * gives InventoryDiscountController a reference to this screen, asks it for discounts for the
 * organization id stored in preferences, then posts InvoiceDiscountLoadTask to the main thread to
 * fill the list. onRestart instead reloads through the controller and builds the adapter directly.
 * The static currentActivity and uiHandler are shared by every instance, so the popup uses
 * whichever instance was created last.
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
import com.synedor.data.InventoryDiscountController;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ListInvoiceDiscount extends Activity 
{
	LinkedHashMap  discountMap = new LinkedHashMap();
	/**
	 * Filled by onRestart with references to the controller's own lists, not copies; discountKeys
	 * and discountValues are the two parallel lists handed to the adapter.
	 */
	ArrayList discountKeys,discountValues,discountCodes, discountAmounts, discountTypes;
	InventoryDiscountController invoiceDiscountManager;
	String selectedId, searchText ,orgId,dateFilter,statusFilter;
	ListView discountList;
	LinearLayout addDiscountLayout;
	/**
	 * Set in onCreate and read by showConfirmationPopup; being static it points at the most
	 * recently created instance and is null before the first onCreate.
	 */
	public static Activity currentActivity;
	/**
	 * Created lazily on the main looper and then reused, so posted tasks run on the UI thread
	 * whichever thread calls the loader.
	 */
	public static Handler uiHandler;
	
	
	/**
	 * Queues the load task instead of running it inline, so when called from onCreate it runs on a
	 * later pass of the main loop, after onCreate has returned and every field is set.
	 */
	public final void loadInvoiceDiscounts() {
		 try {
			  if (uiHandler == null) {
					Log.e("FuntasyTest", "UIHandler is null");
					uiHandler = new Handler(Looper.getMainLooper());
				}
				uiHandler.post(new InvoiceDiscountLoadTask(ListInvoiceDiscount.this));
			 
		 }
		  catch (Exception e) {
			  // A failure is only logged, and the list keeps whatever adapter it had.
			  Logger.logError("ListInvoiceDiscount", "getInvoiceDiscountDetails", "ListInvoiceDiscount",e);
		}	
	}
	
	/****************************************************************************************************************
	* Method to show the confirmation popup and to perform action based on user confirmation
	*****************************************************************************************************************/
	
	   public final void showConfirmationPopup(String title,String Msg){
		   try{
			   final AlertDialog alert;
		    // Inflates and builds the dialog from currentActivity rather than this; if onCreate
		    // has not run yet this throws NullPointerException, which the catch logs.
		    LayoutInflater factory = currentActivity.getLayoutInflater();
			final View alertDialogView = factory.inflate(R.layout.alert_popup, null);
			final Button yesButton=(Button)alertDialogView.findViewById(R.id.yes_click);
			final Button noButton=(Button)alertDialogView.findViewById(R.id.no_click);
			RelativeLayout mainLayout = (RelativeLayout) alertDialogView.findViewById(R.id.alert_popup_layout);
			TextView title_txt = (TextView) alertDialogView.findViewById(R.id.title_txt);
			TextView message_txt = (TextView) alertDialogView.findViewById(R.id.message_txt);

			 alert  = new AlertDialog.Builder(currentActivity).create();
			 alert.setView(alertDialogView);
			 // A window feature can only be requested before the dialog's content is created, so
			 // this must come before show(); the layout carries its own title text instead.
			 alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 // The transparent window background lets the inflated layout's own background show
			 // instead of the default dialog frame.
			 alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			 title_txt.setText(title);
			message_txt.setText(Msg);
			 
			 alert.show();
			 
			 // Attaching listeners after show() still works because they bind to the same inflated
			 // buttons; each also receives the dialog and this activity.
			 yesButton.setOnClickListener(new InvoiceDiscountConfirmListener(this,alert));
			 noButton.setOnClickListener(new InvoiceDiscountDismissListener(this,alert));
			 
			 CommonUtils.overrideFonts(App.getAppContext(), mainLayout);
		   }catch(Exception e){
			   Logger.logError("ListInvoiceDiscount", "confirmationPopup", "ListInvoiceDiscount",e);
		   }
		   
	   }
	
	   
		/** Called when the activity is first created. */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			
			// One catch covers the whole setup, so a failure at any step, such as a missing or
			// non-numeric orgID preference making Integer.parseInt throw NumberFormatException,
			// skips every later step including loadInvoiceDiscounts.
			try{
					super.onCreate(savedInstanceState);
			
					//To enable mint initialisation and bugs tracking
					Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
					Mint.addExtraData("ListInvoiceDiscount", "Oncreate"); 		
					
					setContentView(R.layout.listview_invoice_discount_layout);
					currentActivity = this; 
						
					// Enable the network on the main UI thread
					if (android.os.Build.VERSION.SDK_INT > 9) {
						// permitAll lifts every thread-policy check for the main thread, so the
						// synchronous controller calls below are not stopped by StrictMode for
						// disk or network access.
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
						StrictMode.setThreadPolicy(policy);
					}
						
				
					//To find that elements that is defined in layout file
					discountList = (ListView) findViewById(R.id.invoice_discount_list);  
					addDiscountLayout = (LinearLayout) findViewById(R.id.add_discount_layout);
					
					LinearLayout backBtnLayout = (LinearLayout) findViewById(R.id.back_img_layout);
					backBtnLayout.setOnClickListener(new InvoiceDiscountCloseListener(this));
							
					discountList.setOnItemClickListener(new InvoiceDiscountItemClickListener(this));
					addDiscountLayout.setOnClickListener(new AddInvoiceDiscountClickListener(this));
				
					//To retrieve the invoice discount using the localinvoicediscountmanager 
					invoiceDiscountManager = InventoryDiscountController.getInstance(this);
					// The controller gets this back-reference before the request is made.
					invoiceDiscountManager.listInvoiceDiscountScreen = ListInvoiceDiscount.this;
					int orgId = Integer.parseInt(PreferenceHelper.getValue("orgID"));
					// Only the organization id is supplied; the other five arguments are empty
					// strings.
					invoiceDiscountManager.requestGetInventoryDiscount(orgId, "", "", "", "","");
				    
				    // Called after the request has returned, so the posted task runs after it on
				    // the main thread.
				    loadInvoiceDiscounts();
			}catch(Exception e){
				Logger.logError("ListInvoiceDiscount", "onCreate", "ListInvoiceDiscount",e);
			}
		}
			
		
		/*****************************************************************************************************************
		* Reloads the discounts and refreshes the list when the activity restarts
		******************************************************************************************************************/
		
		@Override
		protected void onRestart() {
			// onRestart runs when the stopped activity comes back, for example after a screen
			// opened from this list closes, so the list is rebuilt from the controller's current
			// data.
			try{
					super.onRestart();
					// loadDiscounts must run first; the assignments below take the controller's
					// lists as they stand after it.
					invoiceDiscountManager.loadDiscounts();
					discountKeys = invoiceDiscountManager.discountList;
					discountValues = invoiceDiscountManager.relationList;
					discountCodes = invoiceDiscountManager.typeList;
					discountAmounts = invoiceDiscountManager.activeList;
					discountTypes = invoiceDiscountManager.groupList;
						
					// A new adapter replaces the old one on each restart rather than refreshing
					// it.
					InvoiceDiscountListAdapter inventoryListAdapter = new InvoiceDiscountListAdapter(this,ListInvoiceDiscount.this,discountKeys,discountValues);
					discountList.setAdapter(inventoryListAdapter);
			}catch(Exception e){
				Logger.logError("ListInvoiceDiscount", "onRestart", "ListInvoiceDiscount",e);
			}

		}

}
