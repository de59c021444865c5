/*
 * Activity form for entering or editing one labour line on a job's charges. onCreate prefills the
 * fields from static AppParameters values and shows either a single Done button or an
 * Update/Delete pair, and onStart attaches the job list. saveLabour checks the three inputs,
 * writes a new invoice record or updates a matching one through DatabaseHelper, starts
 * InvoicingLoadTask and closes the screen. The activity is its own TextWatcher, so any edit clears
 * all validation errors.
 */
package com.jalvilin;

import java.util.ArrayList;
import java.util.HashMap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.menu.MenuHelper;
import com.synedor.adapters.EntryListAdapter;
import com.prisavia.R;

public class LabourActivity extends Activity implements TextWatcher{
	
	EditText labourTypeField;
	EditText quantityField;
	EditText chargeRateField;
	EditText descriptionField;
	TextView headerTitle;
	CheckBox invoiceCheckBox;
	/**
	 * Holds 1 when the invoice checkbox was ticked at the last save and 0 otherwise, and is passed
	 * to every DatabaseHelper call in saveLabour.
	 */
	int invoiceFlag;
	Button doneButton;
	Button updateButton;
	Button deleteButton;
	LinearLayout buttonLayout;
	DatabaseHelper dbHelper;
	ImageView searchIcon;
	LinearLayout sliderImgLayout;
	MenuHelper sliderHelper;
	ListView jobList;
	EntryListAdapter jobAdapter;
	/**
	 * Static, so it is shared by every instance of this activity rather than held per screen.
	 */
	public static JobTracWorker sharedState;
	public static Activity activity;
	ProgressDialog progressDialog;

	/**
	 * One record object per activity, refilled from the fields on each successful validation.
	 */
	LabourRecord labour=new LabourRecord();
	/**
	 * Set in saveLabour to a fresh millisecond timestamp for a new entry, or parsed from
	 * AppParameters.recordId when editing.
	 */
	long recordId=0;
	
	/**
	 * Built when the field initialises, with this activity passed in; onStart attaches it to the
	 * job list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new LabourItemClickListener(this);
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Exceptions are only printed, so a failure part-way through leaves every later field
		// unfilled and every later listener unattached.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.labourlayout);
			chargeRateField = (EditText)findViewById(R.id.chargerate);
			labourTypeField = (EditText)findViewById(R.id.labour_type);		
			headerTitle = (TextView)findViewById(R.id.header_title);
			headerTitle.setText("Labour");
			quantityField = (EditText)findViewById(R.id.quantity);
			descriptionField = (EditText) findViewById(R.id.desc);
			doneButton = (Button)findViewById(R.id.donebtn);
			invoiceCheckBox = (CheckBox) findViewById(R.id.to_invoice_checkbox);
			searchIcon=(ImageView)findViewById(R.id.searchicon);
			chargeRateField.setText(AppParameters.chargeRate);
			dbHelper = DatabaseHelper.getInstance(this);
			descriptionField.setText(AppParameters.description);
			quantityField.setText(AppParameters.quantity);
			updateButton=(Button)findViewById(R.id.done_btn);
			deleteButton=(Button)findViewById(R.id.cancelbtn);
			buttonLayout=(LinearLayout)findViewById(R.id.btnlayout);
			
			// A null toInvoice leaves the checkbox as the layout set it; "1" in any case ticks it,
			// and any other value clears it.
			if(AppParameters.toInvoice != null){
				if(AppParameters.toInvoice.equalsIgnoreCase("1")) {
					invoiceCheckBox.setChecked(true);
				} else {
					invoiceCheckBox.setChecked(false);
				}
			}
			sliderImgLayout = (LinearLayout) findViewById(R.id.slider_img_layout);
			sliderHelper =  new MenuHelper(this);
			sliderHelper.setup();
			jobList = (ListView)findViewById(R.id.list);
			sliderImgLayout.setOnClickListener(new LabourRefreshClickListener(this));
			// A non-empty description means an item is being opened, so the labour type is taken
			// from openedItemCode and searching is hidden.
			if(!AppParameters.description.equalsIgnoreCase("")){
				labourTypeField.setText(AppParameters.openedItemCode);
				searchIcon.setVisibility(View.GONE);
			}
			// The null test runs first, so a null savedDescription only skips the prefill.
			if(AppParameters.savedDescription!=null && !AppParameters.savedDescription.equalsIgnoreCase("")){
				
				labourTypeField.setText(AppParameters.labourType);
				quantityField.setText(AppParameters.quantity);
				chargeRateField.setText(AppParameters.savedChargeRate);
				descriptionField.setText(AppParameters.savedDescription);
				labourTypeField.setText(AppParameters.labourType);
				doneButton.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);
				searchIcon.setVisibility(View.GONE);		
			} 
			
			// A non-empty record id marks an edit of a stored entry, so the button pair is
			// relabelled Update and Delete.
			if(!AppParameters.recordId.equalsIgnoreCase("")){
				doneButton.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);
				updateButton.setText("Update");
				deleteButton.setText("Delete");				
			}
			
			searchIcon.setOnClickListener(new SearchClickListener(this));
			// Publishes this instance through the static field before the editor and button
			// listeners are attached.
			activity=this;
			dbHelper=DatabaseHelper.getInstance(activity);	
			descriptionField.setSingleLine();
			descriptionField.setOnEditorActionListener(new SearchEditorActionListener(this));
			
			doneButton.setOnClickListener(new LabourLoadAndCloseClickListener(this));
			
			updateButton.setOnClickListener(new LabourLoadClickListener(this));
			deleteButton.setOnClickListener(new LabourCloseClickListener(this));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}//end of onCreate
	
	@Override
	protected void onStart(){
		try {
			// The adapter is rebuilt on every start, so the list shows the current "job" slider
			// items after returning to this screen.
			jobAdapter = new EntryListAdapter(LabourActivity.this,
			        SplashActivity.getUtilitySliderItems("job"));
			jobList.setAdapter(jobAdapter);
			jobList.setOnItemClickListener(itemClickListener);	
		    super.onStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
				
	public final void saveLabour() {
		
		try {
			// Captured before validation, so a later successful save uses the checkbox state at
			// that moment.
			if(invoiceCheckBox.isChecked()){
				invoiceFlag=1;
			}else{
				invoiceFlag=0;
			}
			// The checks run in order (charge rate, quantity, description), and only the first
			// blank field gets an error. Each failing branch clears the other two errors and
			// registers this activity as a watcher on the field.
			if(chargeRateField.getText().toString().equalsIgnoreCase("")){
				chargeRateField.setError("Charge Rate cannot be left blank");
				chargeRateField.requestFocus();
				this.quantityField.setError(null);
				descriptionField.setError(null);
				chargeRateField.addTextChangedListener(this);
				
			}else if(this.quantityField.getText().toString().equalsIgnoreCase("") && AppParameters.description.equalsIgnoreCase("")){
				this.quantityField.setError("Quantity cannot be left blank");
				this.quantityField.requestFocus();
				chargeRateField.setError(null);
				descriptionField.setError(null);
				this.quantityField.addTextChangedListener(this);
				
			}else if(descriptionField.getText().toString().equalsIgnoreCase("")){
				descriptionField.setError("Description cannot be left blank");
				descriptionField.requestFocus();
				chargeRateField.setError(null);
				this.quantityField.setError(null);
				descriptionField.addTextChangedListener(this);
				
			}else{ 
				
				// The record's fields hold different inputs than their names suggest: job number
				// takes the quantity, description takes the charge rate, and title takes the
				// description text.
				labour.setFileSeq(labourTypeField.getText().toString().trim());
				labour.setJobNumber(quantityField.getEditableText().toString());
				labour.setDescription(chargeRateField.getEditableText().toString());
				labour.setTitle(descriptionField.getEditableText().toString());
				
				// For example, a new entry saved at 1700000000000 ms gets that value as its id,
				// while an edit reuses the stored id string parsed as a long.
				if(AppParameters.recordId.equalsIgnoreCase("")){
					recordId=System.currentTimeMillis();
				}else{
					recordId=Long.parseLong(AppParameters.recordId);
				}
				
				// Charge rate text such as "abc", or a non-numeric id, makes the parse throw. The
				// outer catch then only prints the trace, so nothing is saved, no toast appears
				// and the activity stays open.
				if(dbHelper.isDuplicateInvoiceReq(labour.getFileSeq(),Integer.parseInt(AppParameters.itemId),invoiceFlag,
						  							Float.valueOf(Float.parseFloat(labour.getDescription())),recordId,"L")){
	      
					// A matching request is updated in place with the quantity parsed as hours;
					// otherwise a new "L" record is added under the current job id.
					dbHelper.updateInvoiceHours(Float.parseFloat(labour.getJobNumber()),labour.getFileSeq(),Integer.parseInt(AppParameters.itemId),
		  								invoiceFlag,Float.valueOf(Float.parseFloat(labour.getDescription())),recordId,"L");
			    }else{	
			    
			    	dbHelper.addInvoiceRecord(recordId,labour.getFileSeq(),labour.getJobNumber(),labour.getDescription(),labour.getTitle(),
			    				"L",Integer.parseInt(SplashActivity.getJobId()), AppParameters.itemId,invoiceFlag);
			    }		
		
				// Runs after either the add or the update, with the same id and invoice flag.
				dbHelper.markInvoiceReqDeleted(recordId,invoiceFlag);
				// Has its own try, so a failure to start the task still lets the toast show and
				// the screen close.
				try {
					new InvoicingLoadTask(LabourActivity.this, (byte) 0).execute(LabourActivity.this);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				Toast.makeText(getApplicationContext(), "Record Added!", Toast.LENGTH_SHORT).show();
				finish();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void goBack(View v) {

		try {

			onBackPressed();

		} catch (Exception e) {
		}
	}

	/**
	 * Finishes the charges screen first, if one is recorded, and then this one.
	 */
	public final void closeAll(){
		try {
			if(ChargesActivity.currentActivity!=null){
				ChargesActivity.currentActivity.finish();
			}
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStop() {
		try {
			// Dismisses the dialog only if one was assigned and is still showing when the activity
			// stops.
			if(progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			super.onStop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any change in a watched field clears the errors on all three fields, not just the one
		// being edited.
		try {
			chargeRateField.setError(null);
			quantityField.setError(null);
			descriptionField.setError(null);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	public final void showAlert(final String title,final String message){
		try {
			
				// The OK button's listener is given this activity; failures are logged through
				// Logger rather than printed.
				new AlertDialog.Builder(LabourActivity.this).
				setTitle(title).
				setMessage(message).
				setPositiveButton(getResources().getString(R.string.ok), new LabourNoOpDialogListener(this)).show();
			
		}catch (Exception e) {
			Logger.logError("Charges", "exitApp()", "synedor", e);
		}
	}
}
