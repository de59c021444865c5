/*
 * Shows invoice requests as one sectioned list of parts, labour and payments, and totals them.
 * loadData reads rows from DatabaseHelper by pricing type into many index-aligned lists, builds
 * item objects and three adapters over them, and sets them as sections of a
 * SectionedSpinnerAdapter on chargesList. updateTotals then derives line totals from those same
 * lists and writes the total, subtotal, payment and balance text views. It also stores the balance
 * in AppParameters.balanceAmount and the previous one in lastBalance. onCreate binds views and
 * listeners, resets the shared AppParameters edit fields and loads once; onResume reloads and
 * recomputes, so loadData must always run before updateTotals.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Click, touch and dialog handling lives in separate listener classes, each given this instance in
 * its constructor.
 */
public class ChargesActivity extends Activity{

	TextView noChargesText;
	/**
	 * Static so code outside the instance can reach it; onCreate reassigns it on every creation,
	 * and loadData and onResume set its adapter.
	 */
	public static ListView chargesList;
	ArrayList draftItems,draftLabours,pendingRequests,pendingRecords,selectedItems;
	CheckableRowAdapter partsAdapter;
	SelectableRowAdapter labourAdapter;
	PaymentListAdapter paymentAdapter;

	TextView subtotalText,totalBalanceText,totalAmountText,discountText,paymentText,headerTitle;
	int selectedPosition;
	JobTracWorker jobSession;
	/**
	 * Holds no sections until loadData or onResume replaces it with a fresh adapter holding parts,
	 * labour and payments.
	 */
	SectionedSpinnerAdapter listAdapter = new SectionedSpinnerAdapter(App.getAppContext());
	com.synedor.adapters.EntryListAdapter jobAdapter;
	LinearLayout sliderImgLayout;
	com.menu.MenuHelper sliderHelper;
	ProgressDialog progressDialog;
	/**
	 * One item per row of each section; loadData and onResume replace these with new lists before
	 * building new adapters over them.
	 */
	ArrayList partItems = new ArrayList();
	ArrayList paymentItems = new ArrayList();
	ArrayList labourItems = new ArrayList();
	DatabaseHelper database;
	/**
	 * Index-aligned per section: entry i of every part list comes from the same database row, and
	 * likewise for labour and payment lists. pricingTypeIds is the exception: it collects the
	 * pricing type of all part, labour, payment and unsent rows, in that order.
	 */
	ArrayList partItemCodes,partHoursOrUnits,partRates,partDescriptions,paymentDescriptions,
	labourItemCodes,labourHoursOrUnits,labourRates,labourDescriptions,paymentRates,paymentItemCodes,paymentHoursOrUnits,
	partTotals,labourTotals,discountAmounts,paymentTotals,dateTimes,pendingItems,syncedItems,pricingTypeIds,reviewedItems,
	rawRates,rawHoursOrUnits,requestUniqueIds,partUniqueRequestIds,labourUniqueRequestIds,paymentUniqueRequestIds,
			skippedItems,partsToInvoice,labourToInvoice,paymentModes,partItemIds,labourItemIds,paymentRequestIds;
	/**
	 * partRequestIds and labourRequestIds hold the req_id of each part and labour row; requestIds
	 * holds the req_id of each unsent request and lines up with requestUniqueIds, rawRates and
	 * rawHoursOrUnits.
	 */
	ArrayList partRequestIds,labourRequestIds,requestIds;
	/**
	 * The checked charges of a new quotation or invoice, index-aligned: quantities, rates,
	 * uniqueReqIds and req_ids.
	 */
	ArrayList transactionTypes,transactionNames,transactionIds,transactionTimes;
	String currentFilter;
	Button createQuotationButton,createInvoicingButton;
	/**
	 * Set to this in onCreate before being passed to DatabaseHelper.getInstance.
	 */
	public static Activity currentActivity;
	ImageView addImage;
	boolean initialized;
	View placeholderView;
	ListView listView;

    /**
     * Holds the balance text as it was just before the latest updateTotals rewrote it.
     */
    public static String lastBalance;

	/**
	 * Needs the rate and quantity lists from loadData. It empties partTotals, labourTotals and
	 * paymentTotals, then refills them.
	 */
	private void updateTotals()
	{
		// A parse failure, such as a non-numeric rate, jumps to the catch, so text views written
		// before that point keep their new values and later ones keep their old values.
		try
		{
			partTotals.clear();
			labourTotals.clear();
			paymentTotals.clear();
			// Locale.US symbols force a dot separator, so the texts parsed back at the balance
			// step work on any device locale; '#.00' gives two decimals and no leading zero, e.g.
			// 0.5 becomes '.50' and zero becomes '.00'.
			DecimalFormat twoDecimalForm = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));

			// A part gets a line total only when both rate and quantity are non-empty: rate '12.5'
			// and hours '2' add '25.0'.
			for(int i=0;i<partItems.size();i++)
			{
				if(!((String) partRates.get(i)).equalsIgnoreCase("") && !((String) partHoursOrUnits.get(i)).equalsIgnoreCase(""))
					partTotals.add(String.valueOf(Double.parseDouble((String) partRates.get(i))*Double.parseDouble((String) partHoursOrUnits.get(i))));
			}

			for(int i=0;i<labourItems.size();i++)
			{
				if(!((String) labourRates.get(i)).equalsIgnoreCase("") && !((String) labourHoursOrUnits.get(i)).equalsIgnoreCase(""))
					labourTotals.add(String.valueOf(Double.parseDouble((String) labourRates.get(i))*Double.parseDouble((String) labourHoursOrUnits.get(i))));
			}

			// Payments have no quantity, so each non-empty amount is its own total.
			for(int i=0;i<paymentItems.size();i++)
			{
				if(!((String) paymentRates.get(i)).equalsIgnoreCase(""))
					paymentTotals.add(String.valueOf(Double.parseDouble((String) paymentRates.get(i))));
			}

            double partTotalAmount,laborTotalAmount,subTotal,paymentTotal;
            laborTotalAmount=subTotal=paymentTotal=0;
            partTotalAmount=0;
			// The subtotal adds the line totals (rate times hours or units), as the total does.
			for(int i=0;i<partTotals.size();i++)
			{
				if(!((String) partTotals.get(i)).equalsIgnoreCase(""))
					subTotal=Double.parseDouble((String) partTotals.get(i))+subTotal;
			}

			for(int i=0;i<labourTotals.size();i++)
			{
				if(!((String) labourTotals.get(i)).equalsIgnoreCase(""))
					subTotal=Double.parseDouble((String) labourTotals.get(i))+subTotal;
			}

			// No empty check is needed here, because every entry came from String.valueOf of a
			// double.
			for(int i=0;i<partTotals.size();i++)
			{
				partTotalAmount=partTotalAmount+Double.parseDouble((String) partTotals.get(i));
			}

			for(int i=0;i<labourTotals.size();i++)
			{
				laborTotalAmount=laborTotalAmount+Double.parseDouble((String) labourTotals.get(i));
			}

			// The total is parts plus labour only; payments stay separate and are subtracted
			// below.
			totalAmountText.setText(String.valueOf(twoDecimalForm.format(partTotalAmount+laborTotalAmount)));
			subtotalText.setText(String.valueOf(twoDecimalForm.format(subTotal)));

			for(int i=0;i<paymentTotals.size();i++)
			{
				paymentTotal=Double.parseDouble((String) paymentTotals.get(i))+paymentTotal;
			}

			paymentText.setText(String.valueOf(twoDecimalForm.format(paymentTotal)));

            // Read before the balance view changes, so lastBalance keeps the previous figure.
            lastBalance=totalBalanceText.getText().toString();

			// Parses the two formatted texts back: total '100.00' minus payment '40.00' gives
			// '60.00', and an overpayment keeps its sign, e.g. '-20.00'.
			totalBalanceText.setText(String.valueOf(twoDecimalForm.format(Double.parseDouble(totalAmountText.getText().toString())-Double.parseDouble(paymentText.getText().toString()))));
			// Kept in the static AppParameters field so code outside this activity can read the
			// latest balance.
			AppParameters.balanceAmount=totalBalanceText.getText().toString();


		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Offers the three charge kinds in a list dialog; what happens on a pick is up to
	 * ChargesOptionClickListener.
	 */
	protected final void showAddDialog()
	{
		try
		{
			// ChargesOptionClickListener gets this same array, so the chosen index and label match.
			final CharSequence[] items = {"Parts","Labours","Payment"};

			builder = new AlertDialog.Builder(this);
			builder.setItems(items, new ChargesOptionClickListener(this, items));
			builder.show();
		}
		catch (Exception d)
		{
			d.printStackTrace();
		}
	}
 
	/**
	 * Attached to the slider list in onResume, not to chargesList.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ChargesItemClickListener(this);

    /**
     * Recreates every parallel list, then rebuilds the item lists, adapters and SectionedSpinnerAdapter
     * from the database.
     */
    public final void loadData()
	{
		try
		{
			// New lists on every call, so a reload never appends to the previous data;
			// updateTotals depends on partTotals, labourTotals and paymentTotals being created
			// here.
			rawHoursOrUnits=new ArrayList();
			rawRates=new ArrayList();
			partItemCodes=new ArrayList();
			partHoursOrUnits=new ArrayList();
			partDescriptions=new ArrayList();
			partRates=new ArrayList();
			labourItemCodes=new ArrayList();
			labourHoursOrUnits=new ArrayList();
			labourDescriptions=new ArrayList();
			labourRates=new ArrayList();
			paymentItemCodes=new ArrayList();
			paymentHoursOrUnits=new ArrayList();
			paymentDescriptions=new ArrayList();
			paymentRates=new ArrayList();
			dateTimes=new ArrayList();
			pendingItems=new ArrayList();
			syncedItems= new ArrayList();
			partTotals=new ArrayList();
			labourTotals=new ArrayList();
			pricingTypeIds=new ArrayList();
			reviewedItems=new ArrayList();
			skippedItems=new ArrayList();
			discountAmounts=new ArrayList();
			paymentTotals=new ArrayList();
			requestUniqueIds=new ArrayList();
			partUniqueRequestIds=new ArrayList();
			labourUniqueRequestIds=new ArrayList();
			requestIds=new ArrayList();
			partRequestIds=new ArrayList();
			labourRequestIds=new ArrayList();
			partsToInvoice=new ArrayList();
			labourToInvoice=new ArrayList();
			paymentRequestIds=new ArrayList();
			paymentUniqueRequestIds=new ArrayList();
			paymentModes=new ArrayList();
			partItemIds=new ArrayList();
			labourItemIds=new ArrayList();

			// Each 'P' row adds one entry to every part list at once, which keeps them
			// index-aligned.
			Cursor cursor=database.getInvoiceReqsByPricingType("P");
			while (cursor.moveToNext())
			{
				partItemCodes.add(cursor.getString(cursor.getColumnIndex("item_code")));
				partDescriptions.add(cursor.getString(cursor.getColumnIndex("description")));
				partRates.add(cursor.getString(cursor.getColumnIndex("rate")));
				partHoursOrUnits.add(cursor.getString(cursor.getColumnIndex("hours_or_units")));
				pricingTypeIds.add(cursor.getString(cursor.getColumnIndex("pricing_type_id")));
				partUniqueRequestIds.add(cursor.getString(cursor.getColumnIndex("uniqueReqId")));
				partRequestIds.add(cursor.getString(cursor.getColumnIndex("req_id")));
				partsToInvoice.add(cursor.getString(cursor.getColumnIndex("to_invoice")));
				partItemIds.add(cursor.getString(cursor.getColumnIndex("item_id")));
			}
			// Closed before the variable is reused for the next query.
			cursor.close();

			cursor=database.getInvoiceReqsByPricingType("L");
			while (cursor.moveToNext())
			{
				labourItemCodes.add(cursor.getString(cursor.getColumnIndex("item_code")));
				labourDescriptions.add(cursor.getString(cursor.getColumnIndex("description")));
				labourRates.add(cursor.getString(cursor.getColumnIndex("rate")));
				labourHoursOrUnits.add(cursor.getString(cursor.getColumnIndex("hours_or_units")));
				pricingTypeIds.add(cursor.getString(cursor.getColumnIndex("pricing_type_id")));
				labourUniqueRequestIds.add(cursor.getString(cursor.getColumnIndex("uniqueReqId")));
				labourRequestIds.add(cursor.getString(cursor.getColumnIndex("req_id")));
				labourToInvoice.add(cursor.getString(cursor.getColumnIndex("to_invoice")));
				labourItemIds.add(cursor.getString(cursor.getColumnIndex("item_id")));
			}
			cursor.close();

			// Payment rows record pmtmode instead of to_invoice and item_id.
			cursor=database.getInvoiceReqsByPricingType("PAY");
			while (cursor.moveToNext())
			{
				paymentItemCodes.add(cursor.getString(cursor.getColumnIndex("item_code")));
				paymentDescriptions.add(cursor.getString(cursor.getColumnIndex("description")));
				paymentRates.add(cursor.getString(cursor.getColumnIndex("rate")));
				paymentHoursOrUnits.add(cursor.getString(cursor.getColumnIndex("hours_or_units")));
				pricingTypeIds.add(cursor.getString(cursor.getColumnIndex("pricing_type_id")));
				paymentUniqueRequestIds.add(cursor.getString(cursor.getColumnIndex("uniqueReqId")));
				paymentRequestIds.add(cursor.getString(cursor.getColumnIndex("req_id")));
				paymentModes.add(cursor.getString(cursor.getColumnIndex("pmtmode")));

			}
			cursor.close();
			// Unsent requests of every pricing type go into the raw lists, which line up with each
			// other but not with the per-section lists.
			cursor = database.getUnsentInvoiceRequests();

			while (cursor.moveToNext())
			{
				rawRates.add(cursor.getString(cursor.getColumnIndex("rate")));
				rawHoursOrUnits.add(cursor.getString(cursor.getColumnIndex("hours_or_units")));
				dateTimes.add(cursor.getString(cursor.getColumnIndex("gmt_date_time")));
				pricingTypeIds.add(cursor.getString(cursor.getColumnIndex("pricing_type_id")));
				requestUniqueIds.add(cursor.getString(cursor.getColumnIndex("uniqueReqId")));
				requestIds.add(cursor.getString(cursor.getColumnIndex("req_id")));

			}

			cursor.close();


			partItems = new ArrayList();
			labourItems = new ArrayList();
			paymentItems = new ArrayList();

			// One item per row read, so each section's row count equals its query's row count.
			for (int i=0;i<partDescriptions.size();i++)
				partItems.add(new PartItem(partItemCodes,partDescriptions,partRates,partHoursOrUnits,partUniqueRequestIds,partsToInvoice,partItemIds));

			for(int k=0;k<labourItemCodes.size();k++)
				labourItems.add(new LabourItem(labourItemCodes,labourDescriptions,labourRates,labourHoursOrUnits,labourUniqueRequestIds,labourToInvoice,labourItemIds));
			
			for (int j=0;j<paymentDescriptions.size();j++)
				paymentItems.add(new PaymentItem(paymentItemCodes,paymentDescriptions,paymentRates,paymentModes,paymentUniqueRequestIds));


			partsAdapter = new CheckableRowAdapter(this,partItems);

			labourAdapter = new SelectableRowAdapter(this, labourItems);

			paymentAdapter = new PaymentListAdapter(this,paymentItems);

			// Sections appear in the order they are added: parts, then labour, then payments.
			listAdapter = new SectionedSpinnerAdapter(App.getAppContext());


			listAdapter.addSection("Parts",partsAdapter);
			listAdapter.addSection("Labours",labourAdapter);

			listAdapter.addSection("Payments",paymentAdapter);
			listAdapter.notifyDataSetChanged();

			// Only this call makes chargesList show the reloaded data.
			chargesList.setAdapter(listAdapter);

		}
		catch (Exception c)
		{
			c.printStackTrace();
		}
	}

	/**
	 * Unchecks every row of the three sections.
	 */
	final void clearSelections()
	{
		try
		{
			// Must follow loadData: before it the three adapters are null, and the resulting
			// exception is logged instead.
			partsAdapter.checkedStates.clear();
			labourAdapter.checkedStates.clear();
			paymentAdapter.checkedStates.clear();
			listAdapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{
			Logger.logError("Charges", "clearSelections()", "synedor", e);
		}
	}

	/**
	 * Used by showAddDialog; showMessage builds its own.
	 */
	AlertDialog.Builder builder;

    public final void showMessage(String headerText,String text)
    {
        try
        {
            // Shows a titled alert with a single OK button handled by ChargesNoOpDialogListener.
            new AlertDialog.Builder(this).setTitle(headerText).setMessage(text)
                    .setPositiveButton(getResources().getString(R.string.ok), new ChargesNoOpDialogListener(this)).show();
        }
        catch (Exception exp)
        {
            Logger.logError("Charges", "exitApp()", "synedor", exp);
        }
    }

	/**
	 * Takes the clicked View so it can serve as a click handler; exceptions from onBackPressed are
	 * swallowed.
	 */
	public void goBack(View V)
	{
		try
		{
			onBackPressed();
		}
		catch (Exception ce)
		{

		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		// database must be assigned before loadData, which queries through it.
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.chargeslist);

			draftItems = new ArrayList();
			draftLabours = new ArrayList();
			pendingRequests = new ArrayList();
			pendingRecords = new ArrayList();
			selectedItems = new ArrayList();

			selectedPosition = -1;
			initialized = true;
			// Must come before DatabaseHelper.getInstance below, which receives currentActivity.
			currentActivity = this;
			chargesList = (ListView) findViewById(R.id.list1);
			sliderImgLayout = (LinearLayout) findViewById(R.id.slider_img_layout);
			sliderHelper = new com.menu.MenuHelper(this);
			sliderHelper.setup();
			listView =(ListView) findViewById(R.id.list);
			createQuotationButton = (Button) findViewById(R.id.create_quotation_btn);
			createInvoicingButton = (Button) findViewById(R.id.create_invoicing_btn);
			noChargesText = (TextView) findViewById(R.id.no_charges_txt);
			subtotalText = (TextView) findViewById(R.id.subtotal_amt_txt);
			totalBalanceText = (TextView) findViewById(R.id.total_balance_amount_txt);
			totalAmountText = (TextView) findViewById(R.id.total_amt_txt);
			discountText = (TextView) findViewById(R.id.discount_value_txt);
			headerTitle = (TextView) findViewById(R.id.header_title);
			headerTitle.setText("Charges");
			chargesList.setOnTouchListener(new ChargesTouchListener(this));

			// Clears the AppParameters text fields on entry. toInvoice starts at "0" and itemId at
			// "-1"; the rest start empty. onRestart repeats this reset.
			AppParameters.labourType = "";
			AppParameters.quantity = "";
			AppParameters.savedChargeRate = "";
			AppParameters.savedDescription = "";
			AppParameters.recordId = "";
			AppParameters.paymentAmount = "";
			AppParameters.openedItemCode = "";
			AppParameters.chargeRate = "";
			AppParameters.toInvoice = "0";
			AppParameters.paymentMode = "";
			AppParameters.paymentDescription = "";
			AppParameters.paymentId = "";
			AppParameters.description = "";
			AppParameters.itemId = "-1";
			currentFilter = "";

			ImageView iconImg = (ImageView) findViewById(R.id.user_details_icon);
			TextView OrgNameTxt = (TextView) findViewById(R.id.org_info_txt);
			TextView userNameTxt = (TextView) findViewById(R.id.user_name_txt);
			try
			{
				// A failure to load the user icon is caught here, so the rest of onCreate still
				// runs.
				iconImg.setImageBitmap(BitmapFactory.decodeFile(AppParameters.settingsHolder.getLoginInfo()[3]));
			}
			catch (Exception c)
			{
				c.printStackTrace();
			}

			userNameTxt.setText("Hi " + SplashActivity.getFirstName());
			OrgNameTxt.setText(SplashActivity.getOrgName() + " (" + SplashActivity.getAccountId() + ")");

			sliderImgLayout.setOnClickListener(new ChargesAdapterClickListener(this));

			addImage = (ImageView) findViewById(R.id.add_img);
			addImage.setImageResource(R.drawable.plus);
			addImage.setOnClickListener(new ChargesActionClickListener(this));

			paymentText = (TextView) findViewById(R.id.payment_value_txt);
			database = DatabaseHelper.getInstance(currentActivity);

			loadData();

			// Shows a zero subtotal with two decimals until updateTotals in onResume replaces it.
			DecimalFormat twoDecimalForm = new DecimalFormat("#.00");
			subtotalText.setText(String.valueOf(twoDecimalForm.format(0.0)));
			placeholderView = new View(this);

            createQuotationButton.setOnClickListener(new ChargesQuotationClickListener(this));

            createInvoicingButton.setOnClickListener(new ChargesInvoiceClickListener(this));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }

	/**
	 * Repeats onCreate's reset of the AppParameters edit fields when the user returns here, and
	 * recomputes totals from the lists already loaded; onResume follows and reloads.
	 */
	@Override
	protected void onRestart()
	{
		try
		{
			AppParameters.labourType = "";
			AppParameters.quantity = "";
			AppParameters.savedChargeRate = "";
			AppParameters.paymentAmount = "";
			AppParameters.savedDescription = "";
			AppParameters.recordId = "";
			AppParameters.openedItemCode = "";
			AppParameters.chargeRate = "";
			AppParameters.toInvoice = "0";
			AppParameters.paymentMode = "";
			AppParameters.paymentDescription = "";
			AppParameters.paymentId = "";
			AppParameters.description = "";
			AppParameters.itemId = "-1";
			updateTotals();
			super.onRestart();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	
	}

	/**
	 * Runs after onCreate and after each onRestart, so every visit reloads from the database and
	 * recomputes totals.
	 */
	@Override
	protected void onResume()
	{
		try
		{


			super.onResume();
			// The slider list shows SplashActivity's 'job' slider entries.
			jobAdapter = new com.synedor.adapters.EntryListAdapter(ChargesActivity.this ,
					SplashActivity.getUtilitySliderItems("job"));
			// listView is the slider list (R.id.list); the charges are in chargesList (R.id.list1).
			listView.setAdapter(jobAdapter);
			listView.setOnItemClickListener(itemClickListener);
			// The steps below build items and adapters again from the lists loadData just filled,
			// then set the new adapter.
			loadData();
			
			partItems = new ArrayList();
			paymentItems = new ArrayList();
			labourItems = new ArrayList();
			
			for (int i=0;i<partDescriptions.size();i++)
				partItems.add(new PartItem(partItemCodes,partDescriptions,partRates,partHoursOrUnits,partUniqueRequestIds,partsToInvoice,partItemIds));
			
			for (int j=0;j<paymentDescriptions.size();j++)
				paymentItems.add(new PaymentItem(paymentItemCodes,paymentDescriptions,paymentRates,paymentModes,paymentUniqueRequestIds));
			
			for(int k=0;k<labourItemCodes.size();k++)
				labourItems.add(new LabourItem(labourItemCodes,labourDescriptions,labourRates,labourHoursOrUnits,labourUniqueRequestIds,labourToInvoice,labourItemIds));
			
			partsAdapter = new CheckableRowAdapter(this,partItems);

			labourAdapter = new SelectableRowAdapter(this, labourItems);

			paymentAdapter = new PaymentListAdapter(this,paymentItems);
			
			listAdapter = new SectionedSpinnerAdapter(App.getAppContext());
			listAdapter.addSection("Parts",partsAdapter);
			listAdapter.addSection("Labours",labourAdapter);
			listAdapter.addSection("Payments",paymentAdapter);

			chargesList.setAdapter(listAdapter);
			// Runs last, once the lists it reads are filled.
			updateTotals();
		}
		catch (Exception c)
		{
			c.printStackTrace();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

}
