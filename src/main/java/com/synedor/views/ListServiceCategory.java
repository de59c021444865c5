/*
 * Builds a category picker by inflating one row per category into a LinearLayout, reading the
 * parallel lists and single-category fields that InventoryCategoryController fills. onCreate
 * requests categories for the organisation, loads the level named by levelFilter and calls
 * loadCategories to draw the top level, where only entries whose description equals "-2" appear.
 * showChildCategories replaces the list with one "-" row for a parent followed by its children,
 * and tags each row with an ArrayList for its click listener. The repository's lists are shared
 * state: each load call replaces what loadCategories and showChildCategories read, so onRestart
 * reloads before redrawing.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.util.Map;

public class ListServiceCategory extends Activity {
	/**
	 * Set to this activity in onCreate and not cleared anywhere in this class.
	 */
	public static Activity currentActivity;
	/**
	 * Read in onCreate, where its entries are copied into categoryNames and categoryIds in
	 * insertion order.
	 */
	LinkedHashMap categoryMap = new LinkedHashMap();
	InvoiceController accountStore;
	InventoryCategoryController categoryRepository;
	ArrayList categoryIds, categoryNames, statusFlags , selectedNames;
	/**
	 * levelFilter is passed unchanged to every repository load and to categoryExists; selectedId
	 * is compared, ignoring case, only while highlightSelected is true, so it must be set before
	 * that flag is turned on; headerText is shown above the child list.
	 */
	String selectedId, levelFilter="2,-1", pendingLabel, headerText;
	TextView headerView, doneView;
	LinearLayout removeStackLayout, categoryList;
	/**
	 * When true, showChildCategories shades the row whose id matches selectedId; onCreate resets
	 * it to false.
	 */
	public boolean highlightSelected=false;

	/**
	 * Populates the list with the categories whose level flag is "-2".
	 */
	private void loadCategories() {
		try {
			// Walks the repository's parallel lists by index, so categoryIds, categoryNames,
			// categoryDescriptions and parentIds must have the same length; a shorter list throws
			// IndexOutOfBoundsException, which the catch logs, and rows added before it stay in
			// place.
			for(int a=0;a<categoryRepository.categoryIds.size();a++)
			{
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Only descriptions equal to "-2", ignoring case, produce a row; for descriptions
				// ["-2","5","-2"] two rows and two dividers are added.
				if(((String)categoryRepository.categoryDescriptions.get(a)).equalsIgnoreCase("-2")){
					LinearLayout dummyView = new LinearLayout(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					
					View row = new View(this);
					ViewGroup parent = (ViewGroup)row.getParent(); if(parent != null)parent.removeView(row);
					row = inflater.inflate(R.layout.category_list_view_item_layout, null, false);
					LinearLayout cat_lay = (LinearLayout)row.findViewById(R.id.category_list_view_item_layout);
					TextView catName = (TextView)row.findViewById(R.id.category_list_item_txt);
					catName.setText((String)categoryRepository.categoryNames.get(a));

					TextView tag = (TextView)row.findViewById(R.id.add_remove_category_text);  		
					tag.setText("+");
					tag.setVisibility(View.VISIBLE);
					
					ArrayList categoryDetails = new ArrayList();
					categoryDetails.add((String)categoryRepository.categoryNames.get(a));
					categoryDetails.add((String)categoryRepository.categoryIds.get(a));
					categoryDetails.add((String)categoryRepository.categoryDescriptions.get(a));
					categoryDetails.add((String)categoryRepository.parentIds.get(a));
					// The tag holds name, id, description and parent id in that order, so code
					// reading the tag must use these positions.
					cat_lay.setTag(categoryDetails);
					
					// A full-width divider one pixel high with 5-pixel margins follows each row.
					LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1); 
					lineParams.setMargins(5, 5, 5, 5);

					// View creation and setting LayoutParams to it.
					View line = new View(this);
					line.setLayoutParams(lineParams);
					line.setBackgroundColor(Color.parseColor("#b1b1b1")); // setting the color of the View.
				    
					// The listener gets the row's name view and is attached to the item layout,
					// the same view that is added to the list.
					cat_lay.setOnClickListener(new ServiceCategoryItemClickListener(this, catName));

					// Row and divider are added as a pair, so each shown category adds two
					// children to categoryList.
					categoryList.addView(cat_lay);
					categoryList.addView(line);
				}
			}

		} catch (Exception e) {
			Logger.logError("ListServiceCategory", "getCategoryDetails", "ListServiceCategory", e);
		}
	}

	/**
	 * Displays the given parent category followed by its child categories.
	 * @param key parent category id
	 */
	public final void showChildCategories(String key) {
		try {

			// Shows the control that onCreate wires to ServiceCategoryRefreshListener, and sets
			// the header to headerText, which onCreate leaves empty.
			removeStackLayout.setVisibility(View.VISIBLE);
			headerView.setText(headerText);

			// Clearing first keeps rows from the earlier level from staying above the new parent.
			categoryList.removeAllViews(); // Remove previous layout views
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Fills the repository's single-category fields (categoryName, categoryCode,
			// parentCategoryName, parentCategoryCode) for key; the parent row below reads them, so
			// this call must come first.
			categoryRepository.loadCategoryDetailsByParentId(key, levelFilter);

			View row = new View(this);
			ViewGroup parent = (ViewGroup)row.getParent(); if(parent != null)parent.removeView(row);
			row = inflater.inflate(R.layout.category_list_view_item_layout, null, false);
					
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.setMargins(10, 10, 0, 10);

			LinearLayout cat_lay = (LinearLayout)row.findViewById(R.id.category_list_view_item_layout);
			TextView catName = (TextView)row.findViewById(R.id.category_list_item_txt);

			TextView tag = (TextView)row.findViewById(R.id.add_remove_category_text);  		
			// A "-" tag marks the parent row, against the "+" tag that loadCategories puts on
			// top-level rows.
			tag.setText("-");
			tag.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams lineParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1); 
			
			// View creation and setting LayoutParams to it. 
			View line1 = new View(this);
			lineParams1.setMargins(5, 5, 5, 5);
			
			line1.setLayoutParams(lineParams1);
			line1.setBackgroundColor(Color.parseColor("#b1b1b1")); // setting the color of the View.
			
			// Shading needs highlightSelected true and a non-null selectedId; a null selectedId
			// throws here, the catch logs it and the list stays empty because it was already
			// cleared.
			if(highlightSelected && selectedId.equalsIgnoreCase(categoryRepository.categoryCode)){
				cat_lay.setBackgroundColor(Color.parseColor("#b1b1b1"));
			}
			
			// Setting ArrayList to the list item.
			ArrayList categoryDetails = new ArrayList();
			// The parent tag uses a different order from child rows: name, parent name, code,
			// parent code, so index 1 holds the parent name rather than an id.
			categoryDetails.add((String)categoryRepository.categoryName);
			categoryDetails.add((String)categoryRepository.parentCategoryName);
			categoryDetails.add((String)categoryRepository.categoryCode);
			categoryDetails.add((String)categoryRepository.parentCategoryCode);
			cat_lay.setTag(categoryDetails);

			// The listener gets the whole row layout, so it can read the tag set above.
			cat_lay.setOnClickListener(new ParentCategoryClickListener(this, cat_lay));

			catName.setText((String)categoryRepository.categoryName);
			categoryList.addView(cat_lay);
			categoryList.addView(line1);

			// Child categories of the given parent
			categoryRepository.loadCategoriesByParentId(key,levelFilter);

			// The load just before this replaces the repository's parallel lists with the children
			// of key, so loadCategories would also read children until onRestart reloads them;
			// each index a reads all four lists.
			for(int a=0;a<categoryRepository.categoryIds.size();a++)
			{
				View rowitem = new View(this);
				ViewGroup parent12 = (ViewGroup)rowitem.getParent(); if(parent12 != null)parent12.removeView(rowitem);
				rowitem = inflater.inflate(R.layout.category_list_view_item_layout, null, false);

				lp.setMargins(10, 10, 0, 10);
				LinearLayout cat_lay1 = (LinearLayout)rowitem.findViewById(R.id.category_list_view_item_layout);
				TextView catName1 = (TextView)rowitem.findViewById(R.id.category_list_item_txt);

				TextView tag1 = (TextView)row.findViewById(R.id.add_remove_category_text);

				// "+" marks a category that has children of its own
				if(InventoryCategoryController.categoryExists((String)categoryRepository.categoryIds.get(a), levelFilter)){
					// For a child with id "12" that has its own children at levelFilter, the text
					// becomes "+ " followed by its name; otherwise two spaces keep the names
					// aligned.
					catName1.setText("+ "+(String)categoryRepository.categoryNames.get(a));
				}else{
					catName1.setText("  "+(String)categoryRepository.categoryNames.get(a));
				}

				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1); 

				// View creation and setting LayoutParams to it.
				View line = new View(this);
				lineParams.setMargins(5, 5, 5, 5);

				line.setLayoutParams(lineParams);
				line.setBackgroundColor(Color.parseColor("#b1b1b1")); // setting the color of the View.

				// The same null rule for selectedId holds as for the parent row; matching ignores
				// case.
				if(highlightSelected && selectedId.equalsIgnoreCase((String)categoryRepository.categoryIds.get(a))){
					cat_lay1.setBackgroundColor(Color.parseColor("#b1b1b1"));
				}
				
				// Row and divider are added before the tag and listener are set, which works
				// because nothing reads them until a click.
				categoryList.addView(cat_lay1); 
				categoryList.addView(line);

				// Setting ArrayList to the list item.
				ArrayList categoryDetails1 = new ArrayList();
				categoryDetails1.add((String)categoryRepository.categoryNames.get(a));
				categoryDetails1.add((String)categoryRepository.categoryIds.get(a));
				categoryDetails1.add((String)categoryRepository.categoryDescriptions.get(a));
				categoryDetails1.add((String)categoryRepository.parentIds.get(a));
				// Child tags use the same order as loadCategories: name, id, description, parent
				// id.
				cat_lay1.setTag(categoryDetails1);

				// The listener also gets key, the parent id this list was built for.
				OnClickListener orderByClickListener1 = new ChildCategoryClickListener(this, cat_lay1, key);
				cat_lay1.setOnClickListener(orderByClickListener1);

		    	// Fonts are applied to each child row here; the parent row gets no font override
		    	// in this method.
		    	CommonUtils.overrideFonts(App.getAppContext(), cat_lay1);

			}
		} catch (Exception e) {
			Logger.logError("ListServiceCategory", "getChildNodeList", "ListServiceCategory", e);
		}
	}
	 		
	/**
	 * Shows custom message popup.
	 * @param messageTitle popup title
	 * @param message popup message
	 */
	public final void showMessagePopup(String messageTitle, String message) {
		try {
			View popupView = getLayoutInflater().inflate(R.layout.alert_popup_only_single_button_layout, null);
			Button yesBtn = (Button) popupView.findViewById(R.id.yes_click);
			TextView titleText = (TextView) popupView.findViewById(R.id.title_txt);
			TextView messageText = (TextView) popupView.findViewById(R.id.message_txt);
			titleText.setText(messageTitle);
			messageText.setText(message);
	
	    	RelativeLayout single_popup_layout=(RelativeLayout)popupView.findViewById(R.id.alert_popup_single_button_layout);
	    	CommonUtils.overrideFonts(App.getAppContext(), single_popup_layout);

			// requestWindowFeature runs before show because window features must be requested
			// before the dialog's content is set up.
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setView(popupView);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Set no title for the ALert Dialog
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// set transparenct for the background
			alertDialog.show();
			// The dismiss listener is attached after show and receives the dialog so it can close
			// it.
			yesBtn.setOnClickListener(new DismissDialogListener(this, alertDialog));

    	    	CommonUtils.overrideFonts(App.getAppContext(), single_popup_layout);

		} catch (Exception e) {
			Logger.logError("ListServiceCategory", "showMessagePopup", "ListServiceCategory", e);
		}
	}

	/**  
	 * Called when the activity is first created. 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("ListServiceCategory", "Oncreate");
			// Content must be set before any findViewById, and categoryList must be found before
			// loadCategories draws into it.
			setContentView(R.layout.category_listview);
			categoryList =(LinearLayout)findViewById(R.id.category_list_item_layout);
			highlightSelected=false;

			currentActivity = this;
			App.setCurrentActivity(this);
			// This is the only assignment of headerText in the class, so showChildCategories
			// always shows an empty header.
			headerText = "";

			// Allow net on current thread
			if (android.os.Build.VERSION.SDK_INT > 9) {
				// Permits all operations on the main thread, including the network request below,
				// which Android otherwise rejects there.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			LinearLayout parentLayout = (LinearLayout)findViewById(R.id.category_activity_layout);
			LinearLayout addCategoryLayout=(LinearLayout)findViewById(R.id.add_category_layout);
			headerView = (TextView)findViewById(R.id.category_txt);
			doneView = (TextView)findViewById(R.id.done_txt);
			LinearLayout backLayout = (LinearLayout)findViewById(R.id.back_img_layout);
			removeStackLayout = (LinearLayout)findViewById(R.id.remove_category_stack_layout);

			backLayout.setOnClickListener(new ServiceCategoryCloseListener(this));
			removeStackLayout.setOnClickListener(new ServiceCategoryRefreshListener(this));
			addCategoryLayout.setOnClickListener(new ServiceCategoryNextListener(this));

			accountStore = InvoiceController.getInstance(this);
			categoryRepository = InventoryCategoryController.getInstance(this);
			// Integer.parseInt throws NumberFormatException on a null or non-numeric orgID; the
			// catch logs it and no rows are drawn. The last transaction sync date is passed with
			// the other fixed arguments.
			categoryRepository.getInventoryCategory(Integer.parseInt(PreferenceHelper.getValue("orgID")),"",accountStore.getTransactionLastSyncDate(),2,0,40);
			//Get the category details
			categoryRepository.loadCategoryDetails(levelFilter);

			// initialize instance variables
			statusFlags = new ArrayList();
			categoryNames = new ArrayList();
			categoryIds = new ArrayList();
			selectedNames = new ArrayList();

			// Copying categories to ArrayList from LinkedHashMap to render 
			statusFlags=categoryRepository.categoryDescriptions;
			// Copies map entries in insertion order, value to categoryNames and key to
			// categoryIds, so index i of both lists describes one entry; statusFlags now refers to
			// the repository's own description list object.
			Iterator it = categoryMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry)it.next();
				categoryNames.add((String)pairs.getValue());
				categoryIds.add((String)pairs.getKey());
			}

			// Draws the top level from the repository's lists, not from the activity's own lists
			// built above.
			loadCategories();	
			CommonUtils.overrideFonts(App.getAppContext(), parentLayout);			

		} catch (Exception e) {
			Logger.logError("ListServiceCategory", "onCreate", "ListServiceCategory", e);
		}
	}

	@Override
	protected void onRestart() {
		try {
			super.onRestart();		
			// Views are cleared first, or each restart would append another copy of every row;
			// reloading also replaces any child lists that showChildCategories left in the
			// repository. Unlike onCreate, no server request is made here.
			categoryList.removeAllViews();
			categoryRepository.loadCategoryDetails(levelFilter);
			loadCategories();

		} catch (Exception e) {
			Logger.logError("ListServiceCategory", "onRestart", "ListServiceCategory", e);
		}
	}

	
}
