package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;

/**
 * Adds or edits a part charge ('P' row of InvoiceReq) of the current job, then sends the unsynced
 * charges (Invoicing_setTransactions). Opened empty from the charges screen, prefilled from the
 * parts search, or in edit mode by long-pressing a parts row. Uses the labour screen's layout.
 */
public class PartsActivity extends Activity {

	public static Activity activity;
	public static JobTracWorker worker;
	static String logTag = "PartsActivity";
	static String appName = "synedor";

	ProgressDialog progressDialog;
	/** Set by applyParts, so PartsTransactionsSendTask sends the transactions. */
	boolean sendTransactions;
	MenuHelper partsHelper;

	EditText itemCodeField;
	EditText quantityField;
	EditText chargeRateField;
	EditText descriptionField;
	CheckBox invoiceCheckBox;
	Button doneButton;
	Button updateButton;
	Button deleteButton;
	LinearLayout buttonLayout;
	LinearLayout sliderImgLayout;
	ImageView searchIcon;
	ListView partsList;
	EntryListAdapter partsAdapter;
	DatabaseHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.labourlayout);
			activity = this;
			dbHelper = DatabaseHelper.getInstance(this);

			((TextView) findViewById(R.id.header_title)).setText("Parts");
			itemCodeField = (EditText) findViewById(R.id.labour_type);
			quantityField = (EditText) findViewById(R.id.quantity);
			chargeRateField = (EditText) findViewById(R.id.chargerate);
			descriptionField = (EditText) findViewById(R.id.desc);
			invoiceCheckBox = (CheckBox) findViewById(R.id.to_invoice_checkbox);
			doneButton = (Button) findViewById(R.id.donebtn);
			updateButton = (Button) findViewById(R.id.done_btn);
			deleteButton = (Button) findViewById(R.id.cancelbtn);
			buttonLayout = (LinearLayout) findViewById(R.id.btnlayout);
			searchIcon = (ImageView) findViewById(R.id.searchicon);
			sliderImgLayout = (LinearLayout) findViewById(R.id.slider_img_layout);

			// A part picked in the parts search: its code, name and price.
			chargeRateField.setText(AppParameters.chargeRate);
			descriptionField.setText(AppParameters.description);
			quantityField.setText(AppParameters.quantity);
			if (AppParameters.description != null && !AppParameters.description.equalsIgnoreCase("")) {
				itemCodeField.setText(AppParameters.openedItemCode);
				searchIcon.setVisibility(View.GONE);
			}
			if ("1".equalsIgnoreCase(AppParameters.toInvoice)) {
				invoiceCheckBox.setChecked(true);
			}
			// A long-pressed parts row: edit mode with Update and Delete.
			if (AppParameters.savedDescription != null && !AppParameters.savedDescription.equalsIgnoreCase("")) {
				itemCodeField.setText(AppParameters.labourType);
				quantityField.setText(AppParameters.quantity);
				chargeRateField.setText(AppParameters.savedChargeRate);
				descriptionField.setText(AppParameters.savedDescription);
				doneButton.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);
				searchIcon.setVisibility(View.GONE);
			}
			if (AppParameters.recordId != null && !AppParameters.recordId.equalsIgnoreCase("")) {
				doneButton.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);
				updateButton.setText("Update");
				deleteButton.setText("Delete");
			}

			partsHelper = new MenuHelper(this);
			partsHelper.setup();
			partsList = (ListView) findViewById(R.id.list);
			sliderImgLayout.setOnClickListener(new PartsPrimaryClickListener(this));
			searchIcon.setOnClickListener(new SearchPartsOpenListener(this));
			descriptionField.setSingleLine();
			descriptionField.setOnEditorActionListener(new SearchPartsEditorActionListener(this));
			doneButton.setOnClickListener(new PartsDoneClickListener(this));
			updateButton.setOnClickListener(new PartsBackClickListener(this));
			deleteButton.setOnClickListener(new PartsCloseClickListener(this));
		} catch (Exception e) {
			Logger.logError(logTag, "onCreate()", appName, e);
		}
	}

	/**
	 * The slider list is rebuilt on every start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			partsAdapter = new EntryListAdapter(PartsActivity.this, SplashActivity.getUtilitySliderItems("job"));
			partsList.setAdapter(partsAdapter);
			partsList.setOnItemClickListener(new PartsItemClickListener(this));
		} catch (Exception e) {
			Logger.logError(logTag, "onStart()", appName, e);
		}
	}

	/**
	 * Saves the part as a 'P' charge of the current job (adding the quantity to an identical open
	 * charge if there is one), then sends the charges; PartsTransactionsSendTask closes the screen.
	 */
	public final void applyParts() {
		try {
			int invoiceFlag = invoiceCheckBox.isChecked() ? 1 : 0;
			String itemCode = itemCodeField.getText().toString().trim();
			String quantity = quantityField.getText().toString().trim();
			String rate = chargeRateField.getText().toString().trim();
			String description = descriptionField.getText().toString().trim();
			if (rate.equalsIgnoreCase("")) {
				chargeRateField.setError("Charge Rate cannot be left blank");
				chargeRateField.requestFocus();
			} else if (quantity.equalsIgnoreCase("")) {
				quantityField.setError("Quantity cannot be left blank");
				quantityField.requestFocus();
			} else if (description.equalsIgnoreCase("")) {
				descriptionField.setError("Description cannot be left blank");
				descriptionField.requestFocus();
			} else {
				// A new part gets the current time as its id; an edited one keeps its id.
				long recordId;
				if (AppParameters.recordId == null || AppParameters.recordId.equalsIgnoreCase("")) {
					recordId = System.currentTimeMillis();
				} else {
					recordId = Long.parseLong(AppParameters.recordId);
				}
				if (dbHelper.isDuplicateInvoiceReq(itemCode, Integer.parseInt(AppParameters.itemId), invoiceFlag,
						Float.valueOf(Float.parseFloat(rate)), recordId, "P")) {
					dbHelper.updateInvoiceHours(Float.parseFloat(quantity), itemCode, Integer.parseInt(AppParameters.itemId),
							invoiceFlag, Float.valueOf(Float.parseFloat(rate)), recordId, "P");
				} else {
					dbHelper.addInvoiceRecord(recordId, itemCode, quantity, rate, description,
							"P", Integer.parseInt(SplashActivity.getJobId()), AppParameters.itemId, invoiceFlag);
				}
				dbHelper.markInvoiceReqDeleted(recordId, invoiceFlag);
				sendTransactions = true;
				new PartsTransactionsSendTask(this, (byte) 0).execute(this);
			}
		} catch (Exception e) {
			Logger.logError(logTag, "applyParts()", appName, e);
		}
	}

	/**
	 * After opening another screen from the slider: closes the charges screen and this one.
	 */
	public final void afterNavigate() {
		try {
			if (ChargesActivity.currentActivity != null) {
				ChargesActivity.currentActivity.finish();
			}
			finish();
		} catch (Exception e) {
			Logger.logError(logTag, "afterNavigate()", appName, e);
		}
	}

	public final void showAlert(final String title, final String message) {
		try {
			new AlertDialog.Builder(PartsActivity.this).setTitle(title).setMessage(message)
					.setPositiveButton(getResources().getString(R.string.ok), new PartsCancelDialogListener(this)).show();
		} catch (Exception e) {
			Logger.logError(logTag, "showAlert()", appName, e);
		}
	}

	@Override
	protected void onStop() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			Logger.logError(logTag, "onStop()", appName, e);
		}
		super.onStop();
	}

	public void goBack(View v) {
		try {
			onBackPressed();
		} catch (Exception e) {
			Logger.logError(logTag, "goBack()", appName, e);
		}
	}
}
