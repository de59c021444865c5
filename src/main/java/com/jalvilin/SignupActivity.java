/*
 * Collects sign-up details, checks them in a fixed order, stores them in static AppParameters
 * fields and starts CreateUserTask. onCreate wires the fields, prefills the email from the first
 * Google account, starts GetCountryCodeTask when a network is present, and registers this activity
 * as text watcher on six fields. onTextChanged clears error marks and enables submit only while
 * those six fields have text. submitForm reports only the first failing check by marking that
 * field and focusing it. showAlert3 shows a dialog that can't be cancelled, whose OK button goes
 * to SignupSuccessDialogListener.
 */
package com.jalvilin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.splunk.mint.Mint;

import java.util.regex.Pattern;

public class SignupActivity extends Activity implements TextWatcher {

	static String logTag = "SendEmailActivity";
	TextView headerTitle;
	String screenName = "SendEmail";
	EditText firstNameField, lastNameField, companyField, emailField,
			phoneField, confirmPasswordField, passwordField;
	String firstName, lastName, company, country, email, phone, countryCode,
			password, confirmPassword;
	AutoCompleteTextView countryField;
	Spinner timezoneSpinner;
	Button submitButton;
	public static ProgressDialog progressDialog = null;
	public static JobTracWorker profile = null;

	/**
	 * Reads every field first. Only the two passwords are trimmed, and equalsIgnoreCase("")
	 * matches only an empty string, so a name of a single space counts as filled. The checks run
	 * as: first name, last name, company, email blank, email pattern, password blank, password
	 * length, password match, JSInterface.isEmailValid, country, phone. Each failing branch sets
	 * its own error, clears the errors on several other fields and moves focus to the failing one.
	 */
	public final void submitForm() {
		try {

			firstName = firstNameField.getText().toString();
			lastName = lastNameField.getText().toString();
			company = companyField.getText().toString();
			country = countryField.getText().toString();
			email = emailField.getText().toString();
			phone = phoneField.getText().toString();
			password = passwordField.getText().toString().trim();
			confirmPassword = confirmPasswordField.getText().toString().trim();

			if (firstName.equalsIgnoreCase("")) {
				firstNameField
						.setError(App.getAppContext().getString(
								R.string.first_name_cannot_be_blank));
				lastNameField.setError(null);
				companyField.setError(null);
				countryField.setError(null);
				emailField.setError(null);
				phoneField.setError(null);
				firstNameField.requestFocus();
			} else if (lastName.equalsIgnoreCase("")) {
				firstNameField.setError(null);
				lastNameField
						.setError(App.getAppContext().getString(
								R.string.last_name_cannot_be_blank));
				companyField.setError(null);
				countryField.setError(null);
				emailField.setError(null);
				phoneField.setError(null);
				lastNameField.requestFocus();
			} else if (company.equalsIgnoreCase("")) {
				firstNameField.setError(null);
				lastNameField.setError(null);
				companyField.setError(App.getAppContext().getString(
						R.string.company_cannot_be_blank));
				countryField.setError(null);
				emailField.setError(null);
				phoneField.setError(null);
				companyField.requestFocus();
			} else if (email.equalsIgnoreCase("")) {
				firstNameField.setError(null);
				lastNameField.setError(null);
				companyField.setError(null);
				countryField.setError(null);
				emailField.setError(App.getAppContext().getString(
						R.string.email_cannot_be_blank));
				phoneField.setError(null);
				emailField.requestFocus();

			} else if (Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$",
					Pattern.CASE_INSENSITIVE).matcher(email).matches() == false) {
				firstNameField.setError(null);
				lastNameField.setError(null);
				companyField.setError(null);
				countryField.setError(null);
				// This message is literal text, while the other errors come from string resources.
				emailField.setError("Please enter valid email address");
				phoneField.setError(null);
				emailField.requestFocus();
			} else if (password.equalsIgnoreCase("")) {
				firstNameField.setError(null);
				lastNameField.setError(null);
				companyField.setError(null);
				countryField.setError(null);
				passwordField
						.setError(App.getAppContext().getString(
								R.string.paswd_can_not_be_left_blank));
				phoneField.setError(null);
				emailField.setError(null);
				confirmPasswordField.setError(null);
				passwordField.requestFocus();
			} else if (password.length() < 6) {
				firstNameField.setError(null);
				lastNameField.setError(null);
				companyField.setError(null);
				countryField.setError(null);
				passwordField.setError(App.getAppContext().getString(
						R.string.paswd_validation));
				phoneField.setError(null);
				emailField.setError(null);
				confirmPasswordField.setError(null);
				passwordField.requestFocus();
			} else if (confirmPassword.equals(password) == false) {
				firstNameField.setError(null);
				lastNameField.setError(null);
				companyField.setError(null);
				countryField.setError(null);
				confirmPasswordField.setError(App.getAppContext().getString(
						R.string.pasword_match_validation));
				phoneField.setError(null);
				emailField.setError(null);
				passwordField.setError(null);
				confirmPasswordField.requestFocus();
			}

			else if (JSInterface.isEmailValid(email) == false) {
				firstNameField.setError(null);
				lastNameField.setError(null);
				companyField.setError(null);
				countryField.setError(null);
				emailField.setError(App.getAppContext().getResources()
						.getString(R.string.invalid_email));
				phoneField.setError(null);
				emailField.requestFocus();
				emailField.addTextChangedListener(this);

			} else if (country.equalsIgnoreCase("")) {
				firstNameField.setError(null);
				lastNameField.setError(null);
				companyField.setError(null);
				countryField.setError(App.getAppContext().getString(
						R.string.country_cannot_be_blank));
				emailField.setError(null);
				phoneField.setError(null);
				countryField.requestFocus();
			} else if (phone.equalsIgnoreCase("")) {
				firstNameField.setError(null);
				lastNameField.setError(null);
				companyField.setError(null);
				countryField.setError(null);
				emailField.setError(null);
				phoneField.setError(App.getAppContext().getString(
						R.string.phone_no_cannot_be_blank));
				phoneField.requestFocus();
			}

			else {
				try {
					// With no selected timezone item, a toast is shown and nothing is stored or
					// sent.
					if (timezoneSpinner.getSelectedItem() == null) {
						SplashActivity.showToast(
								"Please select valid country", 0);
					} else {
						// The selected name's position in timeZoneNames picks the entry at the
						// same position in timeZoneIds, so the two lists must stay in the same
						// order; the result goes to signupTimeZone, not signupCountry.
						countryCode = (String) AppParameters.timeZoneIds
								.get(AppParameters.timeZoneNames.indexOf(timezoneSpinner
										.getSelectedItem().toString()));
						// Every value is written to static AppParameters fields before
						// CreateUserTask is started below.
						AppParameters.signupFirstName = firstName;
						AppParameters.signupLastName = lastName;
						AppParameters.signupCompanyName = company;

						// The country code is matched the same way by the exact typed country;
						// text not in countryCodeNames throws before the task starts.
						AppParameters.signupCountry = (String) AppParameters.countryCodeIds
								.get(AppParameters.countryCodeNames.indexOf(country));

						AppParameters.signupEmail = email;
						AppParameters.signupPhone = phone;
						AppParameters.signupTimeZone = countryCode;
						AppParameters.signupPassword = password;
						new CreateUserTask(this, (byte) 0).execute(this);
					}

				} catch (Exception e) {

					// Any failure while looking up the codes or storing the values is logged, and
					// CreateUserTask is not started because it is the last step.
					Logger.logError(logTag, "performSubmitClick()", screenName,
							e);
				}

			}
		} catch (Exception ex) {
			Logger.logError(logTag, "performSubmitClick()", screenName, ex);
		}
	}

	/**
	 * setCancelable(false) is applied to the dialog returned by show(), so back and outside
	 * touches don't dismiss it, leaving the OK button as the way out.
	 */
	public final void showAlert3(String title, String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title)
					.setMessage(msg)
					.setPositiveButton(
							App.getAppContext().getString(R.string.ok),
							new SignupSuccessDialogListener(this)).show()
					.setCancelable(false);

		} catch (Exception e) {
			Logger.logError(logTag, "showAlert()", screenName, e);
		}
	}

	/**
	 * Any exception during setup is logged and the rest of onCreate is skipped, so listeners
	 * registered after that point stay unset.
	 */
	public void onCreate(Bundle savedInstanceState) {
		try {
			LinearLayout ll;

			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(App.getAppContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("SignupActivity", "onCreate");
			setContentView(R.layout.signup);
			ll = (LinearLayout) findViewById(R.id.rl);
			firstNameField = (EditText) findViewById(R.id.fname);
			lastNameField = (EditText) findViewById(R.id.lname);
			companyField = (EditText) findViewById(R.id.comp);
			emailField = (EditText) findViewById(R.id.email);
			phoneField = (EditText) findViewById(R.id.phno);
			LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			passwordField = (EditText) findViewById(R.id.password_txt);
			confirmPasswordField = (EditText) findViewById(R.id.re_confirm_password);
			headerTitle = (TextView) findViewById(R.id.header_title);
			headerTitle.setText(App.getAppContext().getResources()
					.getString(R.string.signup));
			countryField = (AutoCompleteTextView) findViewById(R.id.country);
			timezoneSpinner = (Spinner) findViewById(R.id.timezone);
			submitButton = (Button) findViewById(R.id.submit_button);

			// Submit starts disabled; onTextChanged enables it once the six watched fields have
			// text.
			submitButton.setEnabled(false);
			// The timezone spinner is hidden from the start, yet submitForm still reads its
			// selection.
			timezoneSpinner.setVisibility(View.GONE);
			// Prefill the email with the first Google account, if any
			Account[] accounts = AccountManager.get(App.getAppContext())
					.getAccountsByType("com.google");
			Account account;
			// With no Google account, account stays null and setText(null) leaves the email field
			// empty.
			if (accounts.length > 0) {
				account = accounts[0];
			} else {
				account = null;
			}
			emailField.setText(account == null ? null : account.name);

			// GetCountryCodeTask is started only when a connection is available; otherwise a
			// try-again toast is shown instead.
			if (SplashActivity.isInternetAvailable()) {
				new GetCountryCodeTask(this, (byte) 0).execute(this);
			} else {
				SplashActivity.showToast(App.getAppContext().getResources()
						.getString(R.string.try_again_no_network), 0);
			}

			// Picking a country suggestion goes to SignupItemClickListener.
			countryField.setOnItemClickListener(new SignupItemClickListener(
					this));

			backLayout.setOnClickListener(new SignupCloseClickListener(this));

			firstNameField.setSingleLine();
			lastNameField.setSingleLine();
			companyField.setSingleLine();
			emailField.setSingleLine();
			phoneField.setSingleLine();
			// The phone field is single-line, so its keyboard action key goes to
			// SignupEditorActionListener.
			phoneField
					.setOnEditorActionListener(new SignupEditorActionListener(
							this));
			countryField.setSingleLine();

			// Only these six fields are watched. The two password fields are not, so typing in
			// them neither clears errors nor changes the submit state.
			phoneField.addTextChangedListener(this);
			firstNameField.addTextChangedListener(this);
			lastNameField.addTextChangedListener(this);
			emailField.addTextChangedListener(this);
			companyField.addTextChangedListener(this);
			countryField.addTextChangedListener(this);

			submitButton.setOnClickListener(new SignupSubmitClickListener(this));
			CommonUtils.overrideFonts(App.getAppContext(),ll);
		} catch (Exception ex) {
			Logger.logError(logTag, "onCreate()", screenName, ex);
		}
	}

	public void goBack(View v) {
		try {
			onBackPressed();
		} catch (Exception e) {
			Logger.logError(logTag, "goBack()", screenName, e);
		}
	}

	/**
	 * Left empty; all the watcher's work happens in onTextChanged.
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// Every keystroke in a watched field clears the error marks on those six fields,
			// including ones set by the last submitForm. The password errors are left as they are.
			firstNameField.setError(null);
			lastNameField.setError(null);
			companyField.setError(null);
			phoneField.setError(null);
			emailField.setError(null);
			countryField.setError(null);

			// Submit is enabled only when every required field has text
			if (firstNameField.getText().toString().equalsIgnoreCase("")
					|| lastNameField.getText().toString().equalsIgnoreCase("")
					|| companyField.getText().toString().equalsIgnoreCase("")
					|| phoneField.getText().toString().equalsIgnoreCase("")
					|| emailField.getText().toString().equalsIgnoreCase("")
					|| countryField.getText().toString().equalsIgnoreCase("")) {
				// The button's colour marks the disabled state here and the enabled state below,
				// alongside setEnabled.
				submitButton.setBackgroundColor(Color.parseColor("#415a82"));
				submitButton.setEnabled(false);
			} else {
				submitButton.setBackgroundColor(Color.parseColor("#4282ef"));
				submitButton.setEnabled(true);
			}
		} catch (Exception ex) {
			Logger.logError(logTag, "onTextChanged()", screenName, ex);
		}
	}

}
