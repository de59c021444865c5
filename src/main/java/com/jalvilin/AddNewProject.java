package com.jalvilin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.splunk.mint.Mint;

/**
 * 
 * This activity gets project information (project name and project description)
 * 
 */
public class AddNewProject extends Activity implements TextView.OnEditorActionListener {
	EditText projectNameEdit;
	EditText projectDescEdit;
	Button submitButton;
	Typeface fontTypeface;
	TextView headerTitle;
	LinearLayout backLayout;
	LinearLayout doneLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("AddNewProject", "Oncreate");

			setContentView(R.layout.project_details);

			// The font is loaded from assets on every onCreate. If the asset is missing, the outer
			// catch swallows the error, and the rest of the setup after that line is skipped.
			fontTypeface = Typeface.createFromAsset(App.getAppContext()
					.getAssets(), "Roboto-Regular.ttf");

			projectNameEdit = (EditText) findViewById(R.id.projectname_edittext);
			projectDescEdit = (EditText) findViewById(R.id.projectdesc_edittext);
			submitButton = (Button) findViewById(R.id.submit_btn);
			doneLayout = (LinearLayout) findViewById(R.id.done_job_layout);
			backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			TextView doneText = (TextView) findViewById(R.id.done_txt);

			doneText.setTypeface(fontTypeface);
			projectNameEdit.setTypeface(fontTypeface);
			projectDescEdit.setTypeface(fontTypeface);
			projectNameEdit.setTypeface(fontTypeface);

			backLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});

			headerTitle = (TextView) findViewById(R.id.header_title);
			headerTitle.setTypeface(fontTypeface);
			headerTitle.setText(App.getAppContext().getResources()
					.getString(R.string.project_details));

			// The Done action on the description, which is the last field, submits the form just
			// like the Done layout does.
			projectDescEdit.setOnEditorActionListener(this);

			/** Done for Add Project Button Listener */
			doneLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					submitProject();
				}
			});

			App.setCurrentActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used for submit project details.
	 */
	public final void submitProject() {
		try {
			// As in the customer form, trimmed-empty input is rejected. Only the name is checked
			// first, then the description.
			if (projectNameEdit.getText().toString().trim()
					.equalsIgnoreCase("")) {
				SplashActivity
						.showToast(
								App.getAppContext()
										.getResources()
										.getString(
												R.string.cannot_be_blank_project_name),
								0);
				projectNameEdit.setText("");
				projectNameEdit.requestFocus();
			} else if (projectDescEdit.getText().toString().trim()
					.equalsIgnoreCase("")) {
				SplashActivity
						.showToast(
								App.getAppContext()
										.getResources()
										.getString(
												R.string.cannot_be_blank_project_description),
								0);
				projectDescEdit.setText("");
				projectDescEdit.requestFocus();
			} else {
				// The project name and description go back to the caller on the launching intent
				// with RESULT_OK. Backing out with finish() alone returns no result.
				Intent intent = getIntent();
				intent.putExtra("project_name", projectNameEdit.getText()
						.toString());
				intent.putExtra("project_desc", projectDescEdit.getText()
						.toString());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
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
		case R.id.projectdesc_edittext:
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				submitProject();

			}
			break;

		default:
			break;
		}
		return false;
	}

}
