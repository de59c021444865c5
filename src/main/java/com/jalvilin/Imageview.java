/*
 * Displays one stored photo full screen with a slide-out menu that lists job actions and the
 * logged-in user. The photo path comes from running the SQL held in the static imagePath field,
 * and the file is decoded with growing sample sizes when memory runs out. The menu key and the
 * slider layout open the menu through MenuHelper, and list taps go to a dedicated listener.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;
import com.splunk.mint.Mint;

import java.io.FileInputStream;
import java.util.ArrayList;

public class Imageview extends Activity {

	public static String TAG = "Imageview";

	public static Activity activity = null;

	MenuHelper helper;

	ListView detailList;

	EntryListAdapter detailAdapter;

	ImageView sliderImage, mainImage;

	TextView headerTitle;

	LinearLayout sliderLayout;

	public static ProgressDialog progressDialog;

	String logLabel = "imagetest";

	ArrayList items = new ArrayList();

	private static String imagePath;

	AdapterView.OnItemClickListener itemClickListener = new ImageviewMenuItemClickListener(this);

	/**
	 * Runs the SQL in imagePath and returns the first column of the first row, or null when there
	 * is no row or the query fails.
	 */
	private static String queryImagePath() {
		Cursor qryCursor = null;
		String imageFilePath = null;
		try {
			qryCursor = AppParameters.settingsHolder.rawQuery(imagePath);
			try {
				qryCursor.moveToFirst();
				imageFilePath = qryCursor.getString(0);

			} catch (Exception e) {
				// The early return still runs the finally block, so the cursor is closed.
				return imageFilePath;
			} finally {
				if (qryCursor != null && !qryCursor.isClosed()) {
					qryCursor.deactivate();
					qryCursor.close();
				}
			}
		} catch (Exception e) {
			Log.i("ImageView", e.toString());
		}
		return imageFilePath;
	}

	public final void showAlert(String titleName, String alertMessage) {
		try {
			new AlertDialog.Builder(Imageview.this).setTitle(titleName)
					.setMessage(alertMessage)
					.setPositiveButton(getResources().getString(R.string.ok),
							new ImageviewDialogClickListener(this)).show();

		} catch (Exception e1) {
			Logger.logError(TAG, "exitApp()", logLabel, e1);
			finish();
		}
	}

	public void goBack(View view) {
		try {
			onBackPressed();
		} catch (Exception e) {
			Logger.logError(TAG, "go_back()", logLabel, e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			Bitmap bitmap;
			super.onCreate(savedInstanceState);

			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");

			setContentView(R.layout.image);
			mainImage = (ImageView) findViewById(R.id.img);
			headerTitle = (TextView) findViewById(R.id.header_title);
			activity = this;
			mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			mainImage.setAdjustViewBounds(true);

			// This local shadows the static field of the same name; it holds the file path
			// returned by the query, not SQL.
			String imagePath = queryImagePath();
			FileInputStream fis = new FileInputStream(imagePath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// retry with a larger sample size if decoding runs out of memory
			try {
				bitmap = BitmapFactory.decodeStream(fis, null, options);
			} catch (OutOfMemoryError err) {
				// A sample size of 2 halves width and height, about a quarter of the pixels; 4
				// keeps a sixteenth, so a 3264×2448 photo becomes 816×612.
				options.inSampleSize = 2;

				try {
					fis.close();
					fis = new FileInputStream(imagePath);
					bitmap = BitmapFactory.decodeStream(fis, null, options);
				}catch (OutOfMemoryError e) {
					options.inSampleSize = 4;
					fis.close();
					fis = new FileInputStream(imagePath);
					// If this third decode also runs out of memory, the error is not caught by the
					// outer catch, because OutOfMemoryError is an Error and not an Exception.
					bitmap = BitmapFactory.decodeStream(fis, null, options);
				}
			}
			fis.close();

			mainImage.setImageBitmap(bitmap);

			headerTitle.setText("Image");

			sliderImage = (ImageView) findViewById(R.id.slider_img);
			sliderLayout = (LinearLayout) findViewById(R.id.slider_img_layout);

			helper = new MenuHelper(this);
			helper.setup();
			detailList = (ListView) findViewById(R.id.list);

			detailAdapter = new EntryListAdapter(this,
					SplashActivity.getUtilitySliderItems("job"));
			detailList.setAdapter(detailAdapter);

			ImageView userIcon = (ImageView) findViewById(R.id.user_details_icon);
			TextView orgName = (TextView) findViewById(R.id.org_info_txt);
			TextView userName = (TextView) findViewById(R.id.user_name_txt);
			// A missing or unreadable icon file is ignored so that the name fields still fill.
			try {
				userIcon.setImageBitmap(BitmapFactory
						.decodeFile(AppParameters.settingsHolder.getLoginInfo()[3]));
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			// Login info slots as used here: 0 is the user name, 1 and 2 form "org (x)", and 3 is
			// the icon file path.
			userName.setText("Hi " + AppParameters.settingsHolder.getLoginInfo()[0]);
			orgName.setText(AppParameters.settingsHolder.getLoginInfo()[1] + " ("
					+ AppParameters.settingsHolder.getLoginInfo()[2] + ")");

			detailList.setOnItemClickListener(itemClickListener);
			sliderLayout.setOnClickListener(new ImageviewButtonClickListener(this));
			App.setCurrentActivity(activity);
		} catch (Exception e) {
			Logger.logError(TAG, "onCreate()", logLabel, e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// helper is set in onCreate, so the menu key needs that setup to have succeeded.
			helper.toggle();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();
		try {
			// Requests a collection on every return to the foreground, after the large bitmap
			// load.
			System.gc();
			Runtime.getRuntime().gc();
		} catch (Exception e1) {
			try {
				Logger.logError(TAG, "clearAllResources()", logLabel, e1);
			} catch (Exception e2) {
				Logger.logError(TAG, "onResume()", logLabel, e2);
			}
		}

	}

}
