/*
 * Screen for choosing an alert tone from a fixed list of 13 names, starting with "Default". The
 * name passed in the intent is given to ToneListAdapter as the current choice, and
 * AlertToneClickListener handles taps. playTone plays either the system default notification sound
 * or a raw resource named after the tone.
 */
package com.jalvilin;

import android.app.Activity;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class SelectAlertTone extends Activity {

	ListView toneListView;
	String selectedTone = "";
	ToneListAdapter toneAdapter;
	ArrayList toneNames;
	static String screenLogTag = "SelectAlertTone";
	static String appLogTag = "synedor";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);
		// The Mint session is started before the layout is set, and the screen name is added as
		// extra data.
		Mint.initAndStartSession(App.getAppContext(), "YOUR_MINT_API_KEY");
		Mint.addExtraData(screenLogTag, "onReceive");
		setContentView(R.layout.select_alert_tone);
		toneListView = (ListView)findViewById(R.id.alert_tone_list_view);
		LinearLayout selectAlertToneLayout = (LinearLayout)findViewById(R.id.select_alert_tone_layout);
		TextView headerTitleTxt = (TextView)findViewById(R.id.header_title);
		LinearLayout imgBack = (LinearLayout)findViewById(R.id.back_img_layout);
		imgBack.setOnClickListener(new AlertToneCloseListener(this));
		headerTitleTxt.setText("Select Tone");
		// This is null when the intent has no "selected_tone_name" extra, and is passed to the
		// adapter as it is.
		selectedTone = getIntent().getStringExtra("selected_tone_name");
		toneNames = new ArrayList();
		// Every name except "Default" is lowercased by playTone into a raw resource name, so
		// "Aurora" looks up /raw/aurora.
		toneNames.add("Default");
		toneNames.add("Aurora");
		toneNames.add("Bamboo");
		toneNames.add("Chord");
		toneNames.add("Circles");
		toneNames.add("Complete");
		toneNames.add("Hello");
		toneNames.add("Input");
		toneNames.add("Keys");
		toneNames.add("Note");
		toneNames.add("Popcorn");
		toneNames.add("Pulse");
		toneNames.add("Synth");
		toneAdapter = new ToneListAdapter(SelectAlertTone.this,SelectAlertTone.this,toneNames,selectedTone);
		toneListView.setAdapter(toneAdapter);
		toneListView.setOnItemClickListener(new AlertToneClickListener(this));
		// Fonts are applied to the whole layout after the list is set up.
		CommonUtils.overrideFonts(App.getAppContext(), selectAlertToneLayout);
		}catch(Exception e){
			Logger.logError(screenLogTag, "onCreate()", appLogTag, e);
		}
	}
	public static void playTone(String tone) {
		try {
			if (!tone.equalsIgnoreCase("Default")) {
				String res1 = tone.toLowerCase();
				
				Uri notification1 = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager
						.getRingtone(
								App.getAppContext(),
								Uri.parse("android.resource://"
										+ App.getAppContext().getPackageName() + "/raw/"
										+ res1));
				r.play();
			} else {
				Uri notification = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(
						App.getAppContext(), notification);
				r.play();
			}
		} catch (Exception e) {
			Logger.logError(screenLogTag, "playToneAndVibrate", appLogTag, e);
		}
	}
}
