/*
 * Collects an email address on the forgot-password screen and keeps submit enabled only while the
 * field holds non-blank text. As its own TextWatcher, it rechecks the field on every edit.
 * Submitting and cancelling go to ForgotPasswordSubmitListener and ForgotPasswordCancelListener,
 * each given this activity. isValidEmail is a static pattern check, and showMessage shows an alert
 * whose OK button ForgotPasswordDialogListener handles with the title.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.JobTracWorker;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.util.regex.Pattern;

public class ForgotPassword extends Activity implements TextWatcher
{
	TextView headerTitle;
	EditText emailField;
	Button submitButton;
	JobTracWorker jobSession;
	
	ProgressDialog progressDialog;
	
    public static boolean isValidEmail(String email) 
	{

		String regexEmailPattern = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		return Pattern.compile(regexEmailPattern, Pattern.CASE_INSENSITIVE)
				.matcher(email).matches();
	}
    
	public final void showMessage(String headerText, String text)
	{
		try
		{
			new AlertDialog.Builder(ForgotPassword.this).setTitle(headerText)
			.setMessage(text).setPositiveButton(ForgotPassword.this.getResources().getString(R.string.ok), 
					new ForgotPasswordDialogListener(this, headerText)).show();

		}

		catch (Exception ft)
		{
			ft.printStackTrace();
		}

	}	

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

		try
		{
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("Forgot Password", "Oncreate");
			setContentView(R.layout.forgotpassword);

			headerTitle=(TextView)findViewById(R.id.header_title);
			emailField=(EditText)findViewById(R.id.email_id_txt);
			submitButton=(Button)findViewById(R.id.submit_btn);
			
			headerTitle.setText("Forgot Password");
			// Starts disabled; onTextChanged enables it once the field holds non-blank text.
			submitButton.setEnabled(false);
			RelativeLayout forgotPassRelative=(RelativeLayout)findViewById(R.id.forgot_password_layout);
			
			LinearLayout back_img_layout=(LinearLayout) findViewById(R.id.back_img_layout);
			back_img_layout.setOnClickListener(new ForgotPasswordCancelListener(this));
			submitButton.setOnClickListener(new ForgotPasswordSubmitListener(this));
			
			emailField.addTextChangedListener(this);
			App.setCurrentActivity(this);
			com.synedor.common.CommonUtils.overrideFonts(App.getAppContext(), forgotPassRelative);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Mint.logExceptionMessage("ForgotPassword", "OnCreate", e);
		}
	}

	@Override
	public void afterTextChanged(Editable arg0)
	{
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count)
	{
		try
		{
			// Whitespace-only input counts as empty, so '   ' keeps the button disabled; each
			// state has its own background colour.
			if(!emailField.getText().toString().trim().equalsIgnoreCase(""))
				{
				submitButton.setBackgroundColor(Color.parseColor("#4282ef"));
				submitButton.setEnabled(true);
				}
			else
				{
				submitButton.setBackgroundColor(Color.parseColor("#415a82"));
				submitButton.setEnabled(false);
				}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

}
