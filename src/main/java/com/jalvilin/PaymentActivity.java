/*
 * Lets the user enter or edit a payment for the current job and store it as a "PAY" invoice
 * record. onCreate wires the views and listeners, starts an asynchronous load of payment types,
 * and in edit mode fills in the amount and description from AppParameters. loadPaymentModes fills
 * two parallel lists, one of codes and one of names, whose index matches the spinner position that
 * savePayment later uses to pick the mode code. savePayment checks the input, works out the
 * remaining balance into shared AppParameters fields, writes the record, starts a transaction
 * reload and closes the screen.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;

import java.util.ArrayList;

/**
 * Payment entry screen, opened in add mode when AppParameters.paymentId is empty and in edit
 * mode otherwise. The saved amount is carried in shared AppParameters fields.
 */
public class PaymentActivity extends Activity implements TextWatcher{

	TextView headerTitle;
	ProgressDialog progressDialog;
	

	JobTracWorker syncManager;
	LinearLayout sliderLayout;
	DatabaseHelper recordManager;
	EntryListAdapter recordAdapter;
	ListView listView;
	long recordTime = 0;
	int paymentMode=0;
	MenuHelper loader;
	Spinner modeSpinner;
	Spinner paymentSpinner;
	Button updateButton,cancelButton;
	LinearLayout buttonLayout;
	/**
	 * Static reference to the live instance so code outside this class can reach it; each onCreate
	 * overwrites it.
	 */
	public static  Activity currentActivity;
	ArrayAdapter spinnerAdapter;
	EditText balanceField, amountField, descriptionField;
	Button doneButton;
	/**
	 * modeValues and nameValues are kept in step: entry i of each comes from the same payment type
	 * row.
	 */
	ArrayList modeValues, nameValues;
	/**
	 * Reused between saves; savePayment puts the entered amount in its status and the description
	 * in its created-on field before inserting.
	 */
	LabourRecord paymentData = new LabourRecord();
	

	@Override
	protected void onCreate(Bundle arg0) {
		try{
			super.onCreate(arg0);
			setContentView(R.layout.paymentlayout);

			// configure UI layout
			
			headerTitle = (TextView) findViewById(R.id.header_title);
			headerTitle.setText("Payment");
			
			recordManager = DatabaseHelper.getInstance(this);
			modeSpinner = (Spinner) findViewById(R.id.spinner1);
			currentActivity = this;
			balanceField =(EditText) findViewById(R.id.balamount);
			amountField =(EditText) findViewById(R.id.enteredamount);
			descriptionField =(EditText) findViewById(R.id.desc);
			modeValues = new ArrayList();
			nameValues = new ArrayList();
			doneButton = (Button) findViewById(R.id.donebtn);
			paymentSpinner = (Spinner) findViewById(R.id.spinner1);
			// Spinner items arrive asynchronously; loadPaymentModes selects the stored type once
			// the adapter exists.
			new LoadPaymentTypesTask(this).execute(App.getAppContext());
			updateButton = (Button) findViewById(R.id.done_btn);
			cancelButton = (Button) findViewById(R.id.cancelbtn);
			buttonLayout = (LinearLayout) findViewById(R.id.btnlayout);
			// A non-empty paymentId means edit mode, where the single Done button is swapped for
			// an Update and Delete pair.
			if(!AppParameters.paymentId.equalsIgnoreCase("")){
				doneButton.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);
				updateButton.setText("Update");
				cancelButton.setText("Delete");
			}
			sliderLayout = (LinearLayout) findViewById(R.id.slider_img_layout);
			loader = new MenuHelper(this);
			loader.setup();
			listView = (ListView) findViewById(R.id.list);
			
			//handle events
			sliderLayout.setOnClickListener(new ReloadClickListener(this));
			
			cancelButton.setOnClickListener(new PaymentFinishClickListener(this));
			descriptionField.setSingleLine();
			descriptionField.setOnEditorActionListener(new PaymentEditorActionListener(this));
			
			
			AppParameters.paymentId.equalsIgnoreCase("");
			
			if(!AppParameters.paymentId.equalsIgnoreCase("")){
				amountField.setText(AppParameters.paymentAmount);
				descriptionField.setText(AppParameters.paymentDescription);
			}
			paymentSpinner.setOnItemSelectedListener(new PaymentSpinnerListener(this));
				System.out.println("in payment class amount_for_Payment is "+ChargesActivity.lastBalance);
			// amountDue is copied from the balance shown here, so savePayment subtracts the
			// entered amount from the balance as it stood when the screen opened.
			balanceField.setText(AppParameters.balanceAmount);
			AppParameters.amountDue=balanceField.getText().toString();
			// Done and Update get the same kind of listener, so add and edit mode share one click
			// handling.
			doneButton.setOnClickListener(new PaymentSearchClickListener(this));
			updateButton.setOnClickListener(new PaymentSearchClickListener(this));
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	

	@Override
	protected void onStart() {
	try{
		// The side-menu list is rebuilt on every start from the job slider items.
		recordAdapter = new EntryListAdapter(this, SplashActivity.getUtilitySliderItems("job"));
		listView.setAdapter(recordAdapter);
		
		listView.setOnItemClickListener(itemClickListener);
		super.onStart();
	}catch(Exception ex){
		ex.printStackTrace();
	}
	}

	@Override
	protected void onStop() {
		// Dismiss any visible progress dialog before stopping so its window is not left attached
		// to a stopped activity.
		if(progressDialog!=null)
			if(progressDialog.isShowing())
				progressDialog.dismiss();
		super.onStop();
	}

	AdapterView.OnItemClickListener itemClickListener = new PaymentItemClickListener(this);
		
	/**
	 * Checks the amount first and then the description, stopping at the first blank one; that
	 * field gets an error and a text listener that clears the errors on the next edit. For valid
	 * input it computes remaining = amountDue − amount; for example, amountDue "500" and amount
	 * "120" give paidAmount "120.0" and remainingAmount "380.0". If the payment types are not
	 * loaded, or either amount is not a number, the exception is caught and printed, nothing is
	 * stored and the screen stays open.
	 */
	public final void savePayment(){
		try{
			AppParameters.paymentMode=paymentSpinner.getSelectedItem().toString();

			// The mode code is the one loaded for the payment type at the selected position.
			paymentMode=Integer.parseInt(modeValues.get(paymentSpinner.getSelectedItemPosition()).toString());

			if (amountField.getText().toString().equalsIgnoreCase("")) {
				amountField.setError("Amount cannot be left blank");
				amountField.requestFocus();
				descriptionField.setError(null);
				amountField.addTextChangedListener(this);
			}else if (descriptionField.getText().toString()
					.equalsIgnoreCase("")) {
				descriptionField.setError("Description cannot be left blank");
				
				descriptionField.requestFocus();
				amountField.setError(null);
				descriptionField.addTextChangedListener(this);

			}else{
						double cost_amount = Double.parseDouble(AppParameters.amountDue);
						AppParameters.enteredAmount=amountField.getText().toString();
						double amount = Double.parseDouble(AppParameters.enteredAmount);
						double remaining=cost_amount-amount;
						AppParameters.paidAmount=String.valueOf(amount);
						System.out.println("Amount Remaining "+remaining);
						AppParameters.remainingAmount=String.valueOf(remaining);

						paymentData.setOwner(balanceField.getEditableText().toString());
						paymentData.setStatus(amountField.getEditableText().toString());
						paymentData.setNotes(AppParameters.paidAmount);
						paymentData.setCreatedOn(descriptionField.getEditableText().toString());
						
					// In edit mode the stored id is reused as the record time, so the record keeps
					// the original payment's id; new payments use the current time in
					// milliseconds.
					if(!AppParameters.paymentId.equalsIgnoreCase("")){
						recordTime=Long.parseLong(AppParameters.paymentId);
					}else{
					recordTime = System.currentTimeMillis();
					}
					
					recordManager.insertInvoiceRecord(recordTime, paymentData.getStatus(),paymentData.getCreatedOn(), "PAY",
					Integer.parseInt(SplashActivity.getJobId()),"-1",paymentMode);
					// The transaction reload has its own try, so a failure there still lets the
					// toast and finish run.
					try {
						new LoadTransactionsTask(this, (byte) 0).execute(this);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Toast.makeText(getApplicationContext(), "Record Added!",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit in either field clears both error markers, not only the one on the field being
		// typed in.
		amountField.setError(null);
		descriptionField.setError(null);
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	public void goBack(View v){
		try{
			onBackPressed();
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Also finishes the charges screen if one is recorded, so both screens close together.
	 */
	public final void closeAndReturn(){
		if(ChargesActivity.currentActivity!=null)
			ChargesActivity.currentActivity.finish();
		finish();
	}
	
	/**
	 * A failure to build or show the dialog is logged rather than thrown.
	 */
	public final void showAlert(String title, String message){
		try{
		    new AlertDialog.Builder(this)
	        .setTitle(title)
	        .setMessage(message)
	        .setPositiveButton(getResources().getString(R.string.ok), new EmptyDialogClickListener(this))
	        .show();
		}
		catch(Exception ex){
			Logger.logError("Charges", "exitApp()", "synedor", ex);
		}
	}
	
	/**
	 * Drains the payment-type cursor into the two parallel lists, closes it, and binds the names
	 * to the spinner. In edit mode the stored mode picks the position: "1" selects 0, "2" selects
	 * 1, "3" selects 2, and any other value selects 3, so these positions depend on the row order
	 * the cursor returns.
	 */
	@SuppressWarnings("unchecked")
	public final void loadPaymentModes() {
		try{
		Cursor cursor = AppParameters.settingsHolder.getInvoicePaymentTypes();
		while(cursor.moveToNext()){
			Log.d("synedor", "query called2");
			modeValues.add(cursor.getString(cursor.getColumnIndex("pmtMode")));
			nameValues.add(cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();
		Log.d("synedor", "list item size"
				+ nameValues.size());
		spinnerAdapter = new ArrayAdapter(this,
				R.layout.spinner_list_item, nameValues);
		paymentSpinner.setAdapter(spinnerAdapter);
		if(!AppParameters.paymentId.equalsIgnoreCase("")){
			if(AppParameters.paymentMode.equalsIgnoreCase("1"))
				paymentSpinner.setSelection(0);
			else if(AppParameters.paymentMode.equalsIgnoreCase("2"))
				paymentSpinner.setSelection(1);
			else if(AppParameters.paymentMode.equalsIgnoreCase("3"))
				paymentSpinner.setSelection(2);
			else
				paymentSpinner.setSelection(3);
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
