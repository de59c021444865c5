/*
 * Shows a single TextView holding the text returned by SplashActivity.getBatteryStatus, after
 * starting a Mint session.
 */
package com.synedor.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvilin.SplashActivity;
import com.prisavia.R;
import com.splunk.mint.Mint;

public class GetBatteryStatus extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(getApplicationContext(),"YOUR_MINT_API_KEY");
		setContentView(R.layout.batterystatus_layout);
		final TextView batteryStatusTxt = (TextView)findViewById(R.id.battery_status_txt);
		batteryStatusTxt.setText(SplashActivity.getBatteryStatus());
		
		}catch(Exception e)
		{
			// Errors are printed to standard error rather than passed to Logger as on the other
			// screens.
			e.printStackTrace();
		}
	}
}
