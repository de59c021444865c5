/*
 * Lists invoices from the local database with their amounts, creation dates and ids, and shows a
 * "No Invoicing Added" note when there are none. onCreate binds the views, gets the database
 * helper, loads the invoices and fills the header with the user's name, organisation and picture.
 * onStart builds the side list from the "job" slider items and reloads the invoices, so the list
 * is rebuilt each time the screen returns to the foreground. On first launch the invoices are
 * therefore loaded twice, once in onCreate and once in onStart. onRestart clears the pending
 * charge fields in AppParameters before the screen is shown again.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InvoicingList extends Activity {

	com.jalvilin.worker.DatabaseHelper invoiceDb;
	TextView headerTitle;
	public static Activity activity;
	TextView subtotalText, totalBalanceText, totalAmountText, paymentText,
			noChargesText, discountText;
	public static ListView invoiceList;
	int selectedIndex;
	boolean isReady;
	ArrayList pendingRows = new ArrayList();
	ArrayList savedRows = new ArrayList();
	/**
	 * Parallel lists filled row by row in loadInvoices; index i in each list describes the same
	 * invoice.
	 */
	ArrayList amounts;
	ArrayList uniqueIds;
	ArrayList invoiceIds;
	ArrayList createdDates;
	ArrayList names;
	com.menu.MenuHelper dataLoader;
	LinearLayout sliderLayout;
	ListView listView;
	com.synedor.adapters.EntryListAdapter adapter;
	QuotationInvoicingAdapter invoiceAdapter;

	public InvoicingList() {
		// Created in the constructor so the field already holds a listener when onStart attaches
		// it to the side list.
		itemClickListener = new InvoicingItemClickListener(this);
	}

	/**
	 * Starts from fresh lists on every call, so a reload replaces the earlier rows rather than
	 * adding to them.
	 */
	private void loadInvoices() {

		try {

			amounts = new ArrayList();
			createdDates = new ArrayList();
			names = new ArrayList();
			uniqueIds = new ArrayList();
			invoiceIds = new ArrayList();
			// Argument 1 selects invoices here; QuotationInvoicingAdapter is shared with quotations.
			Cursor invoices = invoiceDb.getQuotations(1);

			// moveToNext starts before the first row, so each row is visited once. If a named
			// column is missing, getColumnIndex gives -1, getString throws, and the outer catch
			// prints the error and leaves the previous adapter in place.
			while (invoices.moveToNext()) {
				amounts.add(invoices.getString(invoices.getColumnIndex("amount")));
				createdDates.add(invoices
						.getString(invoices.getColumnIndex("createdon")));
				uniqueIds.add(invoices.getString(invoices
						.getColumnIndex("uniqueInvId")));
				invoiceIds.add(invoices.getString(invoices.getColumnIndex("invoiceId")));
			}
			invoices.close();
	
		
			try {

				// The adapter receives the lists themselves plus the "Invoice Details" title.
				invoiceAdapter = new QuotationInvoicingAdapter(this, amounts,
						createdDates, uniqueIds, "Invoice Details", invoiceIds);

				invoiceList.setAdapter(invoiceAdapter);

				String message = "No Invoicing Added";
				noChargesText.setText(message);
				// An empty result shows the note; one or more invoices hide it.
				if (invoiceAdapter.getCount() > 0)
					noChargesText.setVisibility(View.GONE);
				else
					noChargesText.setVisibility(View.VISIBLE);

			} catch (Exception e) {

				e.printStackTrace();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Shows a titled message with a single OK button that InvoicingDialogClickListener handles.
	 * Failures are logged, not thrown.
	 */
	public final void showMessageDialog(String heading, String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(heading).setMessage(message)
					.setPositiveButton(getResources().getString(R.string.ok),
							new InvoicingDialogClickListener(this));
			builder.show();
		} catch (Exception ex) {

			Logger.logError("Charges", "exitApp()", "synedor", ex);

		}
	}

	AdapterView.OnItemClickListener itemClickListener;

	/**
	 * Same as pressing back; any failure is ignored.
	 */
	public void goBack(View paramView) {
		try {
			onBackPressed();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		try {

			super.onCreate(paramBundle);
			setContentView(R.layout.invoicing_quotation_list);
			// -1 means no row is selected yet.
			selectedIndex = -1;
			isReady = true;
			activity = this;
			invoiceList = (ListView) findViewById(R.id.list1);
			subtotalText = (TextView) findViewById(R.id.subtotal_amt_txt);
			totalBalanceText = (TextView) findViewById(R.id.total_balance_amount_txt);
			totalAmountText = (TextView) findViewById(R.id.total_amt_txt);
			discountText = (TextView) findViewById(R.id.discount_value_txt);
			headerTitle = (TextView) findViewById(R.id.header_title);
			headerTitle.setText("Invoicing List");
			noChargesText = (TextView) findViewById(R.id.no_charges_txt);

			paymentText = (TextView) findViewById(R.id.payment_value_txt);
			sliderLayout = (LinearLayout) findViewById(R.id.slider_img_layout);
			dataLoader = new com.menu.MenuHelper(this);
			dataLoader.setup();

			listView = (ListView) findViewById(R.id.list);

			// Must be set before loadInvoices runs, because loadInvoices reads invoices through
			// it.
			invoiceDb = DatabaseHelper.getInstance(activity);

			loadInvoices();

			ImageView userIconView = (ImageView) findViewById(R.id.user_details_icon);
			TextView orgInfoView = (TextView) findViewById(R.id.org_info_txt);
			TextView userNameView = (TextView) findViewById(R.id.user_name_txt);

			try {

				// The fourth login-info entry is used as an image file path. decodeFile gives null
				// when the file cannot be decoded, which leaves the icon empty.
				userIconView.setImageBitmap(BitmapFactory
						.decodeFile(AppParameters.settingsHolder.getLoginInfo()[3]));
			} catch (Exception e) {

				e.printStackTrace();
			}
			userNameView.setText("Hi " + SplashActivity.getFirstName());
			orgInfoView.setText(SplashActivity.getOrgName() + " ("
					+ SplashActivity.getAccountId() + ")");

			sliderLayout.setOnClickListener(new InvoicingRefreshClickListener(
					this));
			// "#.00" always prints two decimals and drops a zero integer part, so 0.00 is shown as
			// ".00".
			DecimalFormat df = new DecimalFormat("#.00");

			subtotalText.setText(String.valueOf(df.format(0.00)));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {

		try {

			// Clears the in-progress charge fields before the screen is shown again.
			AppParameters.pendingChargeName = "";
			AppParameters.pendingChargeDescription = "";
			AppParameters.pendingChargeQuantity = "";
			AppParameters.pendingChargeRate = "";
			AppParameters.pendingChargeTax = "";
			AppParameters.pendingChargeDiscount = "";
			AppParameters.pendingChargeAmount = "";
			AppParameters.pendingChargeNote = "";

			subtotalText = (TextView) findViewById(R.id.subtotal_amt_txt);

			super.onRestart();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {

		try {
			super.onStart();

			// The side list adapter is rebuilt on every start from the current "job" slider items.
			adapter = new com.synedor.adapters.EntryListAdapter(this,
					SplashActivity.getUtilitySliderItems("job"));
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);

			// Reloads so that invoices added on another screen appear when the user returns.
			loadInvoices();

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

}
