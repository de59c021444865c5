/*
 * Lets the user send a quotation or an invoice, chosen by the inv_quo_type extra, to one or more
 * recipients, alongside a side menu and a job list. onCreate reads the three invoice extras, sets
 * the title, shows the logged-in user's details and wires a comma-separated recipient field fed by
 * stored addresses. onStart then fills the job list. closeRelatedScreens finishes the quotation
 * and invoice screens together with this one. showAlert shows a message whose OK button goes to
 * InvoiceQuotationEmailOkClickListener.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;
import com.menu.MenuHelper;

import java.util.ArrayList;

public class SendEmailForInvoiceQuotation extends Activity {

	ArrayList emails, contacts;
	String invId, invQuoType, uniqueInvId;
	public static ProgressDialog progressDialog = null;
	Button sendButton;
	MultiAutoCompleteTextView sendToField;
	EntryListAdapter jobAdapter;
	ListView list;
	LinearLayout sliderLayout;
	public static Activity currentActivity = null;
	ArrayAdapter emailAdapter;
	MenuHelper menuHelper;
	/**
	 * Created together with the activity object, before onCreate runs, and attached to the job
	 * list in onStart.
	 */
	AdapterView.OnItemClickListener itemClickListener = new InvoiceItemClickListener(
			this);
	TextView headerTitle;

	/**
	 * Each of the three other screens is finished only if its static reference is set, and this
	 * screen is finished last. An exception on the way skips the remaining steps, including this
	 * screen's own finish().
	 */
	public final void closeRelatedScreens() {
		try {
			if (QuotationList.current != null) {
				QuotationList.current.finish();
			}
			if (InvoicingList.activity != null) {
				InvoicingList.activity.finish();
			}
			if (QuotationDetails.current != null) {
				QuotationDetails.current.finish();
			}
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void showAlert(String title, String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title)
					.setMessage(msg)
					.setPositiveButton(getResources().getString(R.string.ok),
							new InvoiceQuotationEmailOkClickListener(this)).show();
		} catch (Exception e) {
			Logger.logError("Charges", "exitApp()", "synedor", e);
		}
	}

	public void goBack(View v) {
		try {
			onBackPressed();
		} catch (Exception e) {
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.send_email_quotation);
			currentActivity = this;
			sendButton = (Button) findViewById(R.id.send_btn);
			headerTitle = (TextView) findViewById(R.id.header_title);
			// A missing inv_quo_type leaves invQuoType null, so the check below throws and the
			// outer catch ends onCreate early, leaving the recipient field and send button
			// unwired.
			uniqueInvId = getIntent().getStringExtra("unique_inv_id");
			invId = getIntent().getStringExtra("inv_id");
			invQuoType = getIntent().getStringExtra("inv_quo_type");
			// "0" is a quotation, "1" an invoice
			if (invQuoType.equalsIgnoreCase("0")) {
				headerTitle.setText(getResources().getString(
						R.string.send_quotation));
			} else if (invQuoType.equalsIgnoreCase("1")) {
				headerTitle.setText(getResources().getString(
						R.string.send_invoice));
			}
			// Replaces the shared static settingsHolder with the DatabaseHelper instance for this
			// context, so later reads here and on the other screens go through it.
			AppParameters.settingsHolder = DatabaseHelper
					.getInstance(SendEmailForInvoiceQuotation.this);
			emails = AppParameters.settingsHolder.getEmails2();
			sliderLayout = (LinearLayout) findViewById(R.id.slider_img_layout);
			menuHelper = new MenuHelper(this);
			menuHelper.setup();
			list = (ListView) findViewById(R.id.list);
			
			ImageView userImageView = (ImageView) findViewById(R.id.user_details_icon);
			TextView orgInfoTxt = (TextView) findViewById(R.id.org_info_txt);
			TextView userNameTxt = (TextView) findViewById(R.id.user_name_txt);
			try {
				// Index 3 of the login info is decoded as an image file path; any exception while
				// loading it is caught here, so the name and organisation lines below are still
				// set.
				userImageView.setImageBitmap(BitmapFactory
						.decodeFile(AppParameters.settingsHolder
								.getLoginInfo()[3]));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Index 0 gives the greeting name, and indexes 1 and 2 form the organisation line as
			// "X (Y)".
			userNameTxt.setText("Hi "
					+ AppParameters.settingsHolder.getLoginInfo()[0]);
			orgInfoTxt.setText(AppParameters.settingsHolder.getLoginInfo()[1]
					+ " (" + AppParameters.settingsHolder.getLoginInfo()[2]
					+ ")");
			sliderLayout
					.setOnClickListener(new SendEmailCommandClickListener(this));

			emailAdapter = new ArrayAdapter(this,
					android.R.layout.simple_dropdown_item_1line, emails);

			sendToField = (MultiAutoCompleteTextView) findViewById(R.id.send_to_txt);
			sendToField.setThreshold(1);
			sendToField.setAdapter(emailAdapter);
			sendToField
					.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

			// Sending is left to SendEmailSubmitClickListener, which receives this activity.
			sendButton.setOnClickListener(new SendEmailSubmitClickListener(
					this));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		// Runs after onCreate on every start and builds a fresh job adapter each time; if onCreate
		// stopped before list was found, list is null and the catch only prints the trace.
		try {
			super.onStart();
			jobAdapter = new EntryListAdapter(this,
					SplashActivity
							.getUtilitySliderItems("job"));
			list.setAdapter(jobAdapter);
			list.setOnItemClickListener(itemClickListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
