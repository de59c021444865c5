/*
 * Collects a new category's name and description on a form, along with the parent category ids
 * passed in the intent. Saving and cancelling are handled by listener classes that receive this
 * activity, and those listeners read its fields. showMessagePopup offers them a single-button
 * message dialog.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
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

public class AddServiceCategory extends Activity {

	LinearLayout doneCategoryLayout;
	EditText categoryNameEdit,categoryDescriptionEdit;
	/**
	 * Read from the "parentID" and "parentUniqueID" extras; both stay null when the intent has no
	 * extras.
	 */
	String parentId,parentUniqueId;
	InventoryCategoryController categoryDb;
	public static Activity currentActivity;
	
	/**
	 * Fonts are overridden before the texts are set. The button's CategoryDialogDismissListener
	 * receives the dialog instance, and the transparent background leaves only the inflated layout
	 * visible.
	 */
	public final void showMessagePopup(String Title, String message) {
		try {
			LayoutInflater inflater = getLayoutInflater();
			View myView = inflater.inflate(
					R.layout.alert_popup_only_single_button_layout, null);
			Button btnYes = (Button) myView.findViewById(R.id.yes_click);
			RelativeLayout LL = (RelativeLayout) myView
					.findViewById(R.id.alert_popup_single_button_layout);
			CommonUtils.overrideFonts(App.getAppContext(), LL);
			TextView txtTitle = (TextView) myView.findViewById(R.id.title_txt);
			TextView txtMessage = (TextView) myView.findViewById(R.id.message_txt);
			txtTitle.setText(Title);
			txtMessage.setText(message);
			AlertDialog myPopup = new AlertDialog.Builder(this).create();
			myPopup.setView(myView);
			myPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = myPopup.getWindow();
			ColorDrawable cd = new ColorDrawable(0x00000000);
			window.setBackgroundDrawable(cd);
			myPopup.show();
			btnYes.setOnClickListener(new CategoryDialogDismissListener(this,
					myPopup));
		} catch (Exception e) {
			Logger.logError("AddServiceCategory", "showMessagePopup", "AddServiceCategory", e);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(getApplicationContext(),
					"YOUR_MINT_API_KEY");
			Mint.addExtraData("AddServiceCategory", "Oncreate");
			setContentView(R.layout.add_product_category_layout);
			currentActivity = this;
			App.setCurrentActivity(currentActivity);
			
			// Only on API levels above 9, this replaces the main thread's StrictMode policy with
			// one that permits everything, so disk or network work on this thread is not flagged.
			if (Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			
		if(getIntent().getExtras() != null)
		{
			parentId = getIntent().getExtras().getString("parentID");
			parentUniqueId = getIntent().getExtras().getString("parentUniqueID");
		}
		
			// The controller is fetched after the extras are read and before the save listener is
			// attached, so it is set before any save click can reach it.
			categoryDb = InventoryCategoryController.getInstance(this);
			
			LinearLayout categoryLayout = (LinearLayout)findViewById(R.id.add_product_category_layout);
			categoryNameEdit  =  (EditText)findViewById(R.id.product_category_name);
			categoryDescriptionEdit  =  (EditText)findViewById(R.id.product_category_description);
			doneCategoryLayout = (LinearLayout)findViewById(R.id.done_category_layout);
			doneCategoryLayout.setOnClickListener(new CategorySaveListener(this));
			
			final LinearLayout cancelLayout = (LinearLayout) findViewById(R.id.back_img_layout);
	        cancelLayout.setOnClickListener(new CategoryCancelListener(this));
	        // Fonts are overridden once, after every view has been found, across the whole
	        // add_product_category_layout tree.
	        CommonUtils.overrideFonts(App.getAppContext(), categoryLayout);
		}catch (Exception e) {
			Logger.logError("AddServiceCategory", "onCreate", "AddServiceCategory", e);
		}
	}
	
	
}
