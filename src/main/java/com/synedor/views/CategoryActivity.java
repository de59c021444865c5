/*
 * Lets the user browse a category tree, one level at a time, as rows in categoryListLayout.
 * onCreate fetches categories for the stored org id since the last transaction sync, loads them
 * and calls getCategoryDetails. That method adds a row for each entry whose description is "-2".
 * getChildNodeList replaces the list with a header row for one parent followed by that parent's
 * children. Both builders read results from the shared InventoryCategoryController's public fields
 * right after calling its load methods. Each row's tag holds its data for the click listeners, and
 * onRestart rebuilds the top level.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.common.PreferenceHelper;
import com.synedor.data.InventoryCategoryController;
import com.synedor.data.InvoiceController;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class CategoryActivity extends Activity {

	LinearLayout categoryListLayout,removeStackLayout;
	String title;
	TextView titleText,doneText;
	String selectedCategoryId,selectedParentId;
	public static Activity currentActivity;
	InvoiceController	jobDb;
	InventoryCategoryController categoryDb;
	/**
	 * categoryNames and categoryIds are filled only from categoryMap in onCreate, and
	 * categoryParentIds is pointed at the controller's categoryDescriptions list.
	 */
	ArrayList categoryNames,categoryIds;
	LinkedHashMap categoryMap = new LinkedHashMap();
	ArrayList categoryLevels,categoryParentIds;
	/**
	 * The same value is passed to every controller load and to categoryExists, so all queries here
	 * use one parent-id filter.
	 */
	String parentIds = "1,-1";
	/**
	 * Set false in onCreate and never set true within this class. While it is false, neither
	 * builder highlights a row, and selectedCategoryId is never read.
	 */
	public boolean hasSelection = false;
	
	 /**
	  * Appends one row per loaded category whose description equals "-2", ignoring case, and skips
	  * every other row. It never clears categoryListLayout, so callers clear it first when
	  * rebuilding, as onRestart does.
	  */
	 private void getCategoryDetails() {
		 try {
			 for (int i = 0; i < categoryDb.categoryIds.size(); i++) {
				final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				  if(((String)categoryDb.categoryDescriptions.get(i)).equalsIgnoreCase("-2"))
				  {
						View categoryView = new View(this);
						ViewGroup parent = (ViewGroup) categoryView.getParent();
						if(parent != null)
						parent.removeView(categoryView);
						categoryView = inflater.inflate(R.layout.category_list_view_item_layout, null, false);
						final LinearLayout categoryRootLayout = (LinearLayout)categoryView.findViewById(R.id.category_list_view_item_layout);
						
						final TextView titleTxt = (TextView) categoryView.findViewById(R.id.category_list_item_txt);
						titleTxt.setText((CharSequence)categoryDb.categoryNames.get(i));
						
						final TextView addremoveTxt = (TextView) categoryView.findViewById(R.id.add_remove_category_text);
						addremoveTxt.setText("+");
						addremoveTxt.setVisibility(View.VISIBLE);
						
						// The tag holds name, id, description and parent id in that order, taken
						// from the same index i of the controller's four lists.
						List<String> tagValue = new ArrayList<String>();
						tagValue.add((String)categoryDb.categoryNames.get(i));
						tagValue.add((String)categoryDb.categoryIds.get(i));
						tagValue.add((String)categoryDb.categoryDescriptions.get(i));
						tagValue.add((String)categoryDb.parentIds.get(i));
				
						categoryRootLayout.setTag(tagValue);
						
						// Each row is followed by a full-width, one-pixel grey divider with 5px
						// margins on every side.
						View line = new View(this);
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
						params1.setMargins(5, 5, 5, 5);
						line.setLayoutParams(params1);
						line.setBackgroundColor(Color.parseColor("#b1b1b1"));
						// The row's listener receives this activity and the row's title TextView.
						categoryRootLayout.setOnClickListener(new CategoryItemClickListener(this,titleTxt));
						categoryListLayout.addView(categoryRootLayout);
						categoryListLayout.addView(line);
				  }
				}
		 }catch(Exception e)
		 {
			 Logger.logError("CategoryActivity", "getCategoryDetails", "CategoryActivity", e);
		 }
	}
	 
	 /**
	  * Rebuilds the list for one parent: it shows the remove-stack layout, sets the title from the
	  * title field, clears the rows, then adds a "-" header row for the parent and one row per
	  * child.
	  */
	 public final void getChildNodeList(String parentId)
	 {
		 try {
			removeStackLayout.setVisibility(View.VISIBLE);
			  titleText.setText(title);
			  categoryListLayout.removeAllViews();
			  final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			  // This first load fills the controller's single-category fields, such as
			  // categoryName and categoryCode, which the header row reads.
			  categoryDb.loadCategoryDetailsByParentId(parentId, parentIds);
				View categoryView = new View(this);
				ViewGroup parent = (ViewGroup) categoryView.getParent();
				if(parent != null)
				parent.removeView(categoryView);
				categoryView = inflater.inflate(R.layout.category_list_view_item_layout, null, false);
			    LinearLayout.LayoutParams paramsTxt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			    paramsTxt.setMargins(10, 10, 0, 10);
				final LinearLayout categoryRootLayout = (LinearLayout)categoryView.findViewById(R.id.category_list_view_item_layout);
						
				final TextView titleTxt = (TextView) categoryView.findViewById(R.id.category_list_item_txt);
				
				final TextView addremoveTxt = (TextView) categoryView.findViewById(R.id.add_remove_category_text);
				addremoveTxt.setText("-");
				addremoveTxt.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
				final View headerline = new View(this);
				params1.setMargins(5, 5, 5, 5);
				headerline.setLayoutParams(params1);
				headerline.setBackgroundColor(Color.parseColor("#b1b1b1"));
				// The && short-circuit keeps selectedCategoryId from being read unless
				// hasSelection is true; a match paints the header grey.
				if(hasSelection && selectedCategoryId.equalsIgnoreCase(categoryDb.categoryCode))
				{
					categoryRootLayout.setBackgroundColor(Color.parseColor("#b1b1b1"));
				}
				// The header's tag differs from the child rows: it holds name, parent name, code
				// and parent code.
				List<String> tagValue = new ArrayList<String>();
				tagValue.add(categoryDb.categoryName);
				tagValue.add(categoryDb.parentCategoryName);
				tagValue.add(categoryDb.categoryCode);
				tagValue.add(categoryDb.parentCategoryCode);
		
				categoryRootLayout.setTag(tagValue);
				categoryRootLayout.setOnClickListener(new CategoryBreadcrumbClickListener(this,categoryRootLayout));
				titleTxt.setText(categoryDb.categoryName);
				categoryListLayout.addView(categoryRootLayout);
				categoryListLayout.addView(headerline);
			     
		     // This second load supplies the list fields the loop reads. The header values have
		     // already been copied into its views and tag, so this load cannot change them.
		     categoryDb.loadCategoriesByParentId(parentId, parentIds);
			 for (int i = 0; i < categoryDb.categoryIds.size(); i++) {

				    View childview = new View(this);
					ViewGroup parentChild = (ViewGroup) childview.getParent();
					if(parentChild != null)
					parentChild.removeView(childview);
					childview = inflater.inflate(R.layout.category_list_view_item_layout, null, false);
				    paramsTxt.setMargins(10, 10, 0, 10);
					
					final LinearLayout childcategoryRootLayout = (LinearLayout)childview.findViewById(R.id.category_list_view_item_layout);
					final TextView childtitleTxt = (TextView) childview.findViewById(R.id.category_list_item_txt);
					
					final TextView childaddremoveTxt = (TextView) categoryView.findViewById(R.id.add_remove_category_text);
					// Children that categoryExists reports on get a "+ " prefix. The rest get two
					// spaces, so every name keeps a two-character prefix.
					boolean isExists = InventoryCategoryController.categoryExists((String)categoryDb.categoryIds.get(i),parentIds);
					if(isExists){
				     childtitleTxt.setText("+ "+(String)categoryDb.categoryNames.get(i));
					}
					else
					{
						childtitleTxt.setText("  "+(String)categoryDb.categoryNames.get(i));
					}
				     LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
					 View line = new View(this);
					params3.setMargins(5, 5, 5, 5);
					line.setLayoutParams(params3);
					line.setBackgroundColor(Color.parseColor("#b1b1b1"));
					// A child is highlighted when its id matches selectedCategoryId ignoring case,
					// for example "12" against "12".
					if(hasSelection && selectedCategoryId.equalsIgnoreCase((String)categoryDb.categoryIds.get(i)))
					{
						childcategoryRootLayout.setBackgroundColor(Color.parseColor("#b1b1b1"));
					}
					categoryListLayout.addView(childcategoryRootLayout);
					categoryListLayout.addView(line);
							
					// Child tags use the same order as getCategoryDetails rows: name, id,
					// description, parent id.
					List<String> tagChildValue = new ArrayList<String>();
					tagChildValue.add((String)categoryDb.categoryNames.get(i));
					tagChildValue.add((String)categoryDb.categoryIds.get(i));
					tagChildValue.add((String)categoryDb.categoryDescriptions.get(i));
					tagChildValue.add((String)categoryDb.parentIds.get(i));
					childcategoryRootLayout.setTag(tagChildValue);
					// Besides the row, each child listener receives the parentId whose children
					// are being shown.
					childcategoryRootLayout.setOnClickListener(new CategoryChildClickListener(this,childcategoryRootLayout,parentId));
				}
		 }catch(Exception e)
		 {
			 Logger.logError("CategoryActivity", "getChildNodeList", "CategoryActivity", e);
		 }
	}
	 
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
			btnYes.setOnClickListener(new CategoryDialogCancelListener(this,
					myPopup));
		} catch (Exception e) {
			Logger.logError("CategoryActivity", "showMessagePopup", "CategoryActivity", e);

		}
	}
	
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 try {
			    super.onCreate(savedInstanceState);
			    Mint.initAndStartSession(getApplicationContext(),"YOUR_MINT_API_KEY");
				Mint.addExtraData("CategoryActivity", "Oncreate");
			    setContentView(R.layout.category_listview);
			    categoryListLayout = (LinearLayout)findViewById(R.id.category_list_item_layout);
		        // hasSelection and title are reset on every creation; title is what
		        // getChildNodeList later writes into titleText.
		        hasSelection = false;
		        currentActivity = this;
		        App.setCurrentActivity(currentActivity);
		        title = "";
		        // On API levels above 9, the main thread's StrictMode policy is replaced with one
		        // that permits everything, so the controller's fetch below is not flagged on this
		        // thread.
		        if (Build.VERSION.SDK_INT > 9) {
			      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					  .permitAll().build();
				  StrictMode.setThreadPolicy(policy);
		         }
				
		        removeStackLayout = (LinearLayout)findViewById(R.id.remove_category_stack_layout);
		        LinearLayout addCategoryLayout = (LinearLayout)findViewById(R.id.add_category_layout);
		        LinearLayout categoryView = (LinearLayout) findViewById(R.id.category_activity_layout);
		        titleText = (TextView)findViewById(R.id.category_txt);
		        doneText = (TextView)findViewById(R.id.done_txt);
		        
		        final LinearLayout cancelLayout = (LinearLayout) findViewById(R.id.back_img_layout);
		        cancelLayout.setOnClickListener(new CategoryBackListener(this));
		        removeStackLayout.setOnClickListener(new CategoryRemoveListener(this));
		        addCategoryLayout.setOnClickListener(new CategoryAddListener(this));
		        
		        jobDb = InvoiceController.getInstance(this);
				categoryDb = InventoryCategoryController.getInstance(this);
				// If the stored "orgID" value is not a number, parseInt throws, and the catch
				// below skips loading, building rows and overriding fonts, so the list stays
				// empty.
				categoryDb.getInventoryCategory(Integer.parseInt(PreferenceHelper.getValue("orgID")), "", jobDb.getTransactionLastSyncDate(), -1, -1, 40);
				// Loads into the controller's list fields, which getCategoryDetails reads below,
				// so this call must come first.
				categoryDb.loadCategoryDetails(parentIds);
				
				categoryLevels = new ArrayList();
				categoryParentIds = new ArrayList();
				
				categoryNames = new ArrayList();
				categoryIds =new ArrayList();
				
				// This assigns the controller's own list object, not a copy.
				categoryParentIds = categoryDb.categoryDescriptions;
				for (Iterator iterator = categoryMap.entrySet().iterator(); iterator
						.hasNext();) {
					java.util.Map.Entry pairs = (java.util.Map.Entry) iterator.next();
					categoryNames.add((String)pairs.getValue());
					categoryIds.add((String)pairs.getKey());
				}
				
				getCategoryDetails();
				CommonUtils.overrideFonts(App.getAppContext(), categoryView);
		 }catch(Exception e)
		 {
			 Logger.logError("CategoryActivity", "onCreate", "CategoryActivity", e);
		 }
	}
	 
	  @Override
		protected void onRestart()
	     {
	    	 try {
	    		 super.onRestart();
				// The list is cleared and the top-level categories reloaded before the rows are
				// added again.
				categoryListLayout.removeAllViews();
				categoryDb.loadCategoryDetails(parentIds);
				// Whatever child level getChildNodeList last showed is replaced by the top-level
				// rows.
				getCategoryDetails();
			 }catch(Exception e)
			 {
				 Logger.logError("CategoryActivity", "onRestart", "CategoryActivity", e);  
			 }
	     }
}
