/*
 * Shows the help page in a WebView with JavaScript turned on, under a "Help" header. The back
 * image closes the screen through HelpCloseClickListener, and the menu key is consumed. On resume,
 * the screen closes itself when SplashActivity reports the application is not alive.
 */
package com.jalvilin;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class Help extends Activity{

	/**
	 * The help page view; it is only used during onCreate.
	 */
	private WebView webView;
	TextView headerTitle;
	ArrayList pendingItems=new ArrayList();
	// Tag Name
	public static Activity activity;
	public static String tag = "Help";
	private static String logTag = "Help";

	/**
	 * Reached from the layout; it goes through the normal back handling.
	 */
	public void goBack(View v) {
		try {
			onBackPressed();
		} catch (Exception e) {
			Logger.logError(tag, "go_back()", logTag, e);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try 
		{
			// super.onCreate sits inside the try, so a setup failure is logged instead of crashing
			// the activity.
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");			
			Mint.addExtraData("Help", "Oncreate");
			setContentView(R.layout.help);
			activity=Help.this;
			App.setCurrentActivity(Help.this);
			headerTitle=(TextView)findViewById(R.id.header_title);
			webView=(WebView)findViewById(R.id.webView1);
			LinearLayout layoutView=(LinearLayout)findViewById(R.id.help_layout);
			headerTitle.setText("Help");
			LinearLayout backImgLayout=(LinearLayout)findViewById(R.id.back_img_layout);
			webView.getSettings().setJavaScriptEnabled(true);
			// The page loads over the network, so the screen needs a connection to show any help
			// content.
			webView.loadUrl("http://www.helpdesk.example/help.html");
			backImgLayout.setOnClickListener(new HelpCloseClickListener(Help.this));
			App.setCurrentActivity(Help.this);
			CommonUtils.overrideFonts(App.getAppContext(),layoutView);	
		} 
		catch (Exception e) 
		{
			Logger.logError(tag, "onCreate()", logTag, e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;
		switch (keyCode) {

		// Menu is consumed with no action; other keys get the default handling.
		case KeyEvent.KEYCODE_MENU:
			flag=true;
			break;

			

		default:
			flag = super.onKeyDown(keyCode, event);
			break;

		}

		return flag;

	}

	@Override
	protected void onResume() {
		try {
			super.onResume();

			// Closes this screen when SplashActivity reports the application is no longer alive.
			if (!SplashActivity.isApplicationAlive()) {
				finish();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
