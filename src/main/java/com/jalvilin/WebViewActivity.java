/*
 * Shows a web page in a WebView with JavaScript enabled. The fixed address is loaded in onCreate,
 * and the activity registers itself as App's current activity; errors are logged.
 */
package com.jalvilin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.splunk.mint.Mint;

public class WebViewActivity extends Activity {

	TextView headerTitle;
	private WebView webView;
	 
	
	public void goBack(View v){
		   try{
		    	// This behaves like the system back key, and any exception is discarded.
		    	onBackPressed();
		   }catch(Exception e){
				
		    }
		}
	@Override

	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			setContentView(R.layout.web_view);
			headerTitle=(TextView)findViewById(R.id.header_title);
			webView = (WebView)findViewById(R.id.webView1);
			// JavaScript is turned on before loadUrl, so the page's scripts can run from the first
			// load.
			webView.getSettings().setJavaScriptEnabled(true);
			String createpdf;
				createpdf = "https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en";
				webView.loadUrl(createpdf);
				App.setCurrentActivity(this);
		} catch (Exception e) {
			Logger.logError("WebViewActivity", "onCreate()", "synedor", e);
		}

		

	}

	
}
