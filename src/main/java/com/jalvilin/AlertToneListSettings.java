/*
 * Settings screen that lists every alert type with its tone name and description. onCreate sets up
 * the header, starts AlertMasterDataTask, and attaches the item-click and back listeners. onResume
 * calls loadAlertTones, which reads all alert rows from AppParameters.settingsHolder into parallel
 * lists and sets a new adapter on the list view.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class AlertToneListSettings extends Activity {
    ListView toneListView;
    AlertToneListAdapter toneAdapter;
    /**
     * Parallel lists, where index i in each one is the same database row; alertTypeIds is filled
     * but not passed to the adapter.
     */
    ArrayList alertNames, alertToneNames, alertDescriptions, alertTypeIds;
    ProgressDialog progressDialog;
    TextView headerTitle;
    Typeface typeface;

    /**
     * Rebuilds the lists on each call. If the cursor has no rows, an empty adapter is set. The
     * cursor is closed once its rows are read.
     */
    public final void loadAlertTones() {
        try {
            alertNames = new ArrayList();
            alertToneNames = new ArrayList();
            alertDescriptions = new ArrayList();
            alertTypeIds = new ArrayList();

            // Unlike loadAlerts, this does not create settingsHolder; if it is still null, the
            // exception is logged and the list keeps its previous adapter.
            Cursor cursor = AppParameters.settingsHolder.getAllAlerts();
            while (cursor.moveToNext()) {
                alertNames.add(cursor.getString(cursor.getColumnIndex("alert_name")));
                alertToneNames.add(cursor.getString(cursor.getColumnIndex("alert_tone_name")));
                alertDescriptions.add(cursor.getString(cursor.getColumnIndex("alert_description")));
                alertTypeIds.add(cursor.getString(cursor.getColumnIndex("alert_type_id")));
            }
            cursor.close();

            toneAdapter = new AlertToneListAdapter(this, AlertToneListSettings.this, alertNames, alertToneNames, alertDescriptions);
            toneListView.setAdapter(toneAdapter);
        } catch (Exception ex) {
            Logger.logError("AlertToneListSettings", "ListviewUpdate", "ListviewUpdate", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
            Mint.addExtraData("AlertToneListSettings", "Oncreate");

            setContentView(R.layout.project_details);
            typeface = Typeface.createFromAsset(App.getAppContext().getAssets(), "Roboto-Regular.ttf");

            setContentView(R.layout.alert_tone_setting_listview);
            App.setCurrentActivity(AlertToneListSettings.this);
            // Root of the screen, used at the end to apply fonts to every view inside it.
            LinearLayout mailLayout = (LinearLayout) findViewById(R.id.main_layout);

            headerTitle = (TextView) findViewById(R.id.header_title);
            headerTitle.setText(App.getAppContext().getResources().getString(R.string.alerts));
            headerTitle.setTypeface(typeface);

            toneListView = (ListView) findViewById(R.id.alert_tone_settings_listview);

            // The master-data task starts in onCreate, but the list itself is filled by onResume.
            new AlertMasterDataTask(this, (byte) 0).execute(this);

            toneListView.setOnItemClickListener(new ToneItemClickListener(AlertToneListSettings.this));

            LinearLayout backBtn = (LinearLayout) findViewById(R.id.back_img_layout);
            backBtn.setOnClickListener(new BackClickListener(AlertToneListSettings.this));

            // Runs last, after the header text and listeners are set, so it covers the fully built
            // layout.
            CommonUtils.overrideFonts(App.getAppContext(), mailLayout);
        } catch (Exception ex) {
            Logger.logError("AlertToneListSettings", "onCreate", "onCreate", ex);
        }
    }

    /**
     * Only defers to the framework; the reload happens in onResume, which follows onRestart.
     */
    @Override
    protected void onRestart() {
        try {
            super.onRestart();
        } catch (Exception ex) {
            Logger.logError("AlertToneListSettings", "onRestart", "onRestart", ex);
        }
    }

    /**
     * Reloading on every resume picks up tone changes made while this screen was hidden.
     */
    @Override
    protected void onResume() {
        try {
            loadAlertTones();
            super.onResume();
        } catch (Exception ex) {
            Logger.logError("AlertToneListSettings", "onResume", "onResume", ex);
        }
    }
}
