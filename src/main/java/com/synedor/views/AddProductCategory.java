/*
 * Shows a form for adding a product category, with name and description inputs. Optional
 * "parentID" and "parentUniqueID" extras are read at creation. Saving and closing are handled by
 * listeners built with this activity, and showMessagePopup displays a single-button alert.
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
import com.synedor.data.InventoryCategoryController;
import com.splunk.mint.Mint;

public class AddProductCategory extends Activity{
	
	/**
	 * Static reference to the latest instance, set in onCreate next to the App registration.
	 */
	public static Activity currentActivity=null;
	LinearLayout doneCategoryLayout;
	EditText categoryNameInput;
	EditText categoryDescriptionInput;
	/**
	 * Both parent values stay null when the activity starts without extras.
	 */
	String parentId;
	String parentUniqueId;
	InventoryCategoryController categoryStore;
	
	protected void onCreate(Bundle savedInstanceState)
	    {
		 // Any exception in setup is logged, and every later step is skipped, so the save or back
		 // listener can end up unattached.
		 try
		 {
			 super.onCreate(savedInstanceState);
			 Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			 Mint.addExtraData("AddProductCategory", "Oncreate");
		     setContentView(R.layout.add_product_category_layout);
		     currentActivity = AddProductCategory.this;
		     App.setCurrentActivity(AddProductCategory.this);
		     if (Build.VERSION.SDK_INT > 9)
		     {
		         StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		         StrictMode.setThreadPolicy(policy);
		     }
		     // getExtras returns null when no extras were sent, and that case leaves the parent
		     // fields unset.
		     if (getIntent().getExtras() != null)
				{
				
					parentId=getIntent().getExtras().getString("parentID");
					parentUniqueId=getIntent().getExtras().getString("parentUniqueID");
				}
		     categoryStore =InventoryCategoryController.getInstance(AddProductCategory.this);
		     LinearLayout linearParentLayout = (LinearLayout) findViewById(R.id.add_product_category_layout);
		     categoryNameInput = (EditText) findViewById(R.id.product_category_name);
		     categoryDescriptionInput = (EditText) findViewById(R.id.product_category_description);
		     doneCategoryLayout = (LinearLayout) findViewById(R.id.done_category_layout);
		     // The save listener receives the activity, which gives it access to the inputs and
		     // the popup.
		     doneCategoryLayout.setOnClickListener(new AddProductCategorySaveClickListener(AddProductCategory.this));
		     LinearLayout llHome = (LinearLayout) findViewById(R.id.back_img_layout);				
		     llHome.setOnClickListener(new AddProductCategoryCloseClickListener(AddProductCategory.this));
		     // The font override runs after all views are bound, so it covers the whole form.
		     CommonUtils.overrideFonts(App.getAppContext(), linearParentLayout);
		 }
		 catch(Exception e)
		 {
			 Logger.logError("AddProductCategory", "onCreate", "AddProductCategory", e);
		 }
	    }
	
	
	public final void showMessagePopup(String title,String msg)
	{
		try
		{
			AlertDialog alertDialog;
			Button yesButton;
			View alertDialogLayout = this.getLayoutInflater().inflate(R.layout.alert_popup_only_single_button_layout, null);		    
		    yesButton = (Button) alertDialogLayout.findViewById(R.id.yes_click);
		    TextView titleTxt = (TextView) alertDialogLayout.findViewById(R.id.title_txt);
		    TextView messageTxt = (TextView) alertDialogLayout.findViewById(R.id.message_txt);
		    titleTxt.setText(title);
		    messageTxt.setText(msg);
		    // Here the fonts are overridden before the dialog is built, which works because the
		    // views exist once inflated.
		    RelativeLayout layout = (RelativeLayout) alertDialogLayout.findViewById(R.id.alert_popup_single_button_layout);
		    CommonUtils.overrideFonts(App.getAppContext(), layout);
	        alertDialog = new AlertDialog.Builder(AddProductCategory.this).create();
	        alertDialog.setView(alertDialogLayout);
	        // Requested before show, since the feature must be set before the content is
	        // installed.
	        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	        alertDialog.show();
	        // The dismiss listener receives the dialog so that the button can close this exact
	        // instance.
	        yesButton.setOnClickListener(new AddProductCategoryDialogDismissListener(AddProductCategory.this,alertDialog));
		}
		catch(Exception e)
		{
			Logger.logError("AddProductCategory", "showMessagePopup", "AddProductCategory", e);
		}
	}
	
}
