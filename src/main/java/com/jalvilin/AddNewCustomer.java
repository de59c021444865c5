package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobRequest;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.util.ArrayList;

/**
 * 
 * This activity gets customer information (customer name,
 * address, first name, last name).
 *
 */
public class AddNewCustomer extends Activity implements View.OnFocusChangeListener, TextView.OnEditorActionListener {

	/**
	 * Holds the reference of the current activity.
	 */
	public static Activity currentActivity;
	AlertDialog.Builder dialogBuilder;
	TextView headerTitle;
	EditText addressEdit;
	EditText custNameEdit;
	EditText firstNameEdit;
	EditText lastNameEdit;
	Button submitButton;
	LinearLayout backLayout;
	LinearLayout doneJobLayout;
	String landmarkXml;
	ProgressDialog progressDialog;

	JobRequest helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			setContentView(R.layout.customer_details);

			custNameEdit = (EditText) findViewById(R.id.custname_edittext);
			addressEdit = (EditText) findViewById(R.id.address_edittext);
			firstNameEdit = (EditText) findViewById(R.id.firstname_edittext);
			lastNameEdit = (EditText) findViewById(R.id.lastname_edittext);
			submitButton = (Button) findViewById(R.id.submit_btn);
			doneJobLayout = (LinearLayout) findViewById(R.id.done_job_layout);
			backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			headerTitle = (TextView) findViewById(R.id.header_title);

			backLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});

			// This static reference outlives the activity. Dialogs built from it in showListDialog
			// attach to whichever AddNewCustomer instance was created last.
			currentActivity = this;

			helper = new JobRequest();
			// This starts empty so the result extra is never null when no landmark has been filled
			// in.
			landmarkXml = "";

			headerTitle.setText(App.getAppContext().getResources()
					.getString(R.string.customer_details));

			// Only the last field reacts to the keyboard action, so pressing Done on the final
			// field submits the whole form.
			lastNameEdit.setOnEditorActionListener(this);

			addressEdit.addTextChangedListener(new AddressWatcher(this));

			addressEdit.setOnFocusChangeListener(this);

			/** Done for Add Customer Button listener */
			doneJobLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					submitCustomer();

				}
			});

			App.setCurrentActivity(currentActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used for submit customer details.
	 */
	public final void submitCustomer() {
		try {
			if (custNameEdit.getText().toString().trim().equalsIgnoreCase("")) {
				SplashActivity
						.showToast(
								App.getAppContext()
										.getResources()
										.getString(
												R.string.cannot_be_blank_cust_name),
								0);
				// This clears any leftover spaces, so the field shows empty when the user is sent
				// back to it.
				custNameEdit.setText("");
				custNameEdit.requestFocus();
			} else if (addressEdit.getText().toString().trim()
					.equalsIgnoreCase("")) {
				SplashActivity
						.showToast(
								App.getAppContext()
										.getResources()
										.getString(
												R.string.cannot_be_blank_cust_address),
								0);
				addressEdit.setText("");
				addressEdit.requestFocus();
			} else if (firstNameEdit.getText().toString().trim()
					.equalsIgnoreCase("")) {
				SplashActivity
						.showToast(
								App.getAppContext()
										.getResources()
										.getString(
												R.string.cannot_be_blank_first_name),
								0);
				firstNameEdit.setText("");
				firstNameEdit.requestFocus();
			} else if (lastNameEdit.getText().toString().trim()
					.equalsIgnoreCase("")) {
				SplashActivity
						.showToast(
								App.getAppContext()
										.getResources()
										.getString(
												R.string.cannot_be_blank_last_name),
								0);
				lastNameEdit.setText("");
				lastNameEdit.requestFocus();
			} else {

				// The values are added to the intent that started this activity, which is then
				// returned as the result. The caller reads them back under these keys.
				Intent intent = getIntent();
				// The stored values are untrimmed. Leading and trailing spaces that passed the
				// blank check are sent back as typed.
				intent.putExtra("cust_name", custNameEdit.getText().toString());
				intent.putExtra("address", addressEdit.getText().toString());
				intent.putExtra("first_name", firstNameEdit.getText()
						.toString());
				intent.putExtra("last_name", lastNameEdit.getText().toString());
				// Built by AddressWatcher from the typed address; empty if none was typed.
				intent.putExtra("landmarkXML", landmarkXml);
				// A new customer has no id yet, so AddJob sends it as customerXML.
				AppParameters.strCID = "-1";
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to show list dialog.
	 * 
	 * @param list
	 *            Items to show.
	 */
	protected final void showListDialog(ArrayList<String> list) {
		try {
			// Converting the list to a CharSequence array is what AlertDialog.Builder.setItems
			// accepts. The original list is also handed to the listener so a chosen index can be
			// mapped back to its string.
			final CharSequence[] cs = list
					.toArray(new CharSequence[list.size()]);

			dialogBuilder = new AlertDialog.Builder(currentActivity);
			dialogBuilder.setItems(cs, new ItemSelectListener(this, list));
			dialogBuilder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void goBack(View view) {
		onBackPressed();

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.lastname_edittext:
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				submitCustomer();

			}
			break;

		default:
			break;
		}
		// Returning false lets the system also run its default handling, such as hiding the
		// keyboard.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The lookup runs only when the address field loses focus, so it starts once per edit
		// instead of on every keystroke.
		if (!hasFocus) {
			try {

				switch (v.getId()) {

				case R.id.address_edittext:
					// The address is placed in a shared static before the task starts, and the
					// task is given no text of its own.
					AppParameters.textAddrVal = addressEdit.getText().toString();
					new AddressLookupTask(this, (byte) 0).execute(this);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
