/*
 * Shows a form for adding a product manufacturer, with name and description inputs. onCreate binds
 * the views, then gives the save and close actions to listeners built with this activity.
 * showMessagePopup displays a single-button alert with the given title and message. Unlike the
 * category form, this one reads no intent extras.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.data.InventoryManufacturerController;
import com.splunk.mint.Mint;

public class AddProductManufacturer extends Activity{
	
	/**
	 * Static reference to the latest instance, set in onCreate next to the App registration.
	 */
	public static Activity currentActivity=null;
	LinearLayout doneManufacturerLayout;
	EditText manufacturerNameInput;
	EditText manufacturerDescriptionInput;
	InventoryManufacturerController manufacturerStore;
	
	protected void onCreate(Bundle savedInstanceState)
	    {
		 // Setup runs in one try, so the first exception is logged, and the later view binding and
		 // listener wiring are skipped.
		 try
		 {

			 super.onCreate(savedInstanceState);
			 Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			 Mint.addExtraData("AddProductManufacturer", "Oncreate");
			    setContentView(R.layout.add_product_manufacturer_layout);
			    currentActivity = AddProductManufacturer.this;
			    App.setCurrentActivity(AddProductManufacturer.this);
			    if (Build.VERSION.SDK_INT > 9)
				 {
					     StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					     StrictMode.setThreadPolicy(policy);
				}
			    // The controller is fetched before the listeners are attached, so it is available
			    // when save is pressed.
			    manufacturerStore =InventoryManufacturerController.getInstance(AddProductManufacturer.this);
			    manufacturerNameInput = (EditText) findViewById(R.id.product_manufacturer_name);
			    manufacturerDescriptionInput = (EditText) findViewById(R.id.product_manufacturer_description);
			    doneManufacturerLayout = (LinearLayout) findViewById(R.id.done_manufacturer_layout);
			    LinearLayout linearParentLayout = (LinearLayout) findViewById(R.id.add_product_manufacturer_layout);
			    // The save listener receives the activity, which gives it access to both inputs
			    // and the popup.
			    doneManufacturerLayout.setOnClickListener(new AddProductManufacturerSaveClickListener(AddProductManufacturer.this));
			    LinearLayout llHome = (LinearLayout) findViewById(R.id.back_img_layout);				
			    llHome.setOnClickListener(new AddProductManufacturerCloseClickListener(AddProductManufacturer.this));
			    // The font override runs after all views are bound, so it reaches the whole form.
			    CommonUtils.overrideFonts(App.getAppContext(), linearParentLayout);
		 }
		 catch(Exception e)
		 {
			 Logger.logError("AddProductManufacturer", "onCreate", "AddProductManufacturer", e);
		 }
	    }
	
	public final void showMessagePopup(String title,String msg)
	{
		try
		{
			AlertDialog alertDialog;
			Button yesButton;
			// Inflated with no parent, so it becomes the dialog's whole content view.
			View alertDialogLayout = this.getLayoutInflater().inflate(R.layout.alert_popup_only_single_button_layout, null);		    
		    yesButton = (Button) alertDialogLayout.findViewById(R.id.yes_click);
		    RelativeLayout layout = (RelativeLayout) alertDialogLayout.findViewById(R.id.alert_popup_single_button_layout);
		    TextView titleTxt = (TextView) alertDialogLayout.findViewById(R.id.title_txt);
		    TextView messageTxt = (TextView) alertDialogLayout.findViewById(R.id.message_txt);
		    titleTxt.setText(title);
		    messageTxt.setText(msg);
	        alertDialog = new AlertDialog.Builder(AddProductManufacturer.this).create();
	        alertDialog.setView(alertDialogLayout);
	        // Must come before show, since the window feature has to be requested before the
	        // content is installed.
	        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	        alertDialog.show();
	        // The dismiss listener receives the dialog so that the button closes this exact
	        // instance; the fonts are then applied to the popup layout after it is shown.
	        yesButton.setOnClickListener(new AddProductManufacturerDialogDismissListener(AddProductManufacturer.this,alertDialog));
	        CommonUtils.overrideFonts(App.getAppContext(), layout);
		}
		catch(Exception e)
		{
			Logger.logError("AddProductManufacturer", "showMessagePopup", "AddProductManufacturer", e);
		}
	}

}
