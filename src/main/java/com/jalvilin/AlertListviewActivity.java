/*
 * Shows the stored alert messages in a pull-to-refresh list, newest first, and sends the first
 * inbox message either to AlertActivity or to a notification. loadAlerts reads the database
 * through AppParameters.settingsHolder into seven parallel static lists, switches between the list
 * and the "no alerts" text, and installs a new adapter. The views, the adapter and the activity
 * are held in static fields, so static methods and the listener classes given this activity can
 * reach them. onCreate must store the views and the activity before loadAlerts runs, and onResume
 * reloads the list each time the screen returns. showMessageChoiceDialog opens an action sheet
 * whose taps come back through onActionSheetButtonClick.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.App;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;
import com.synedor.common.ActionSheet;
import com.synedor.common.ActionSheetListener;
import com.synedor.common.CommonUtils;
import com.synedor.data.LogoutController;
import com.synedor.views.MessageActivity;
import com.menu.MenuHelper;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class AlertListviewActivity extends FragmentActivity implements com.synedor.common.ActionSheetListener {

    /**
     * Holds the most recent query result; loadAlerts closes it once all rows are copied out.
     */
    static Cursor alertCursor;
    /**
     * The alert lists are parallel: index i in every list describes the same database row, in the
     * order the cursor returned them.
     */
    static ArrayList<String> alertNames;
    static ArrayList<String> alertMessages;
    static ArrayList<String> alertDates;
    static ArrayList<String> alertBgColors;
    static ArrayList<String> alertTextColors;
    static ArrayList<String> alertIds;
    static ArrayList<String> alertStatuses;
    /**
     * The static views and adapter point at whichever instance ran onCreate most recently.
     */
    static public AlertListAdapter alertAdapter;
    static public PullToRefreshListView alertListView;
    /**
     * When 0, loadAlerts restores the scroll position after a reload; any other value, including
     * the default 1, leaves the list at its top.
     */
    static int scrollOnUpdate = 1;
    /**
     * Set in onCreate and used as the context for the adapter, intents and dialogs, so it must be
     * assigned before loadAlerts runs.
     */
    static public FragmentActivity activity;
    static public LinearLayout alertListLayout;
    static public TextView noAlertText;
    Typeface typeface;
    LinearLayout sliderImageLayout;
    ListView listView;
    MenuAdapter helper;
    MenuHelper dataChecker;
    LogoutController manager;
    ProgressBar progressBar;

    /**
     * Needs alertListView, noAlertText, alertListLayout and activity to be set by onCreate; if any
     * is null, the exception is caught and logged, and the list stays as it was.
     */
    static public void loadAlerts() {
        try {
            // Creates the database helper lazily, so this method can run before anything else has
            // opened it.
            if (AppParameters.settingsHolder == null) {
                AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());
            }

            int index;
            ListView listView = alertListView.getRefreshableView();
            // Item count before the reload, kept for the scroll restore below.
            index = listView.getCount();

            // New lists are built rather than cleared, so repeated reloads never append rows
            // twice.
            alertNames = new ArrayList();
            alertMessages = new ArrayList();
            alertDates = new ArrayList();
            alertBgColors = new ArrayList();
            alertTextColors = new ArrayList();
            alertIds = new ArrayList();
            alertStatuses = new ArrayList();

            alertCursor = AppParameters.settingsHolder.queryMessages("date_desc");

            // With no rows, the empty-state text replaces the list layout; otherwise the list is
            // shown and the text hidden.
            if (alertCursor.getCount() == 0) {
                noAlertText.setVisibility(TextView.VISIBLE);
                alertListLayout.setVisibility(LinearLayout.GONE);
            } else {
                noAlertText.setVisibility(TextView.GONE);
                alertListLayout.setVisibility(LinearLayout.VISIBLE);
            }

            // The cursor starts before the first row, so moveToNext visits each row once. A
            // missing column gives index -1, the read fails, and the catch below handles it.
            while (alertCursor.moveToNext()) {
                alertNames.add(alertCursor.getString(alertCursor.getColumnIndex("AlertName")));
                alertMessages.add(alertCursor.getString(alertCursor.getColumnIndex("m_msg")));
                alertDates.add(alertCursor.getString(alertCursor.getColumnIndex("m_date")));
                alertBgColors.add(alertCursor.getString(alertCursor.getColumnIndex("bgColor")));
                alertTextColors.add(alertCursor.getString(alertCursor.getColumnIndex("textColor")));
                alertIds.add(alertCursor.getString(alertCursor.getColumnIndex("_id")));
                alertStatuses.add(alertCursor.getString(alertCursor.getColumnIndex("m_status")));
            }
            alertCursor.close();
            // Only names, messages and dates go to the adapter; ids, colours and statuses stay in
            // the static lists for other readers.
            alertAdapter = new AlertListAdapter(activity, alertNames, alertMessages, alertDates);

            alertListView.setAdapter(alertAdapter);

            // Example: with 20 rows shown before the reload, the item at position 21 is placed at
            // the top of the view.
            if (scrollOnUpdate == 0) {
                listView = alertListView.getRefreshableView();
                listView.setSelectionFromTop(index + 1, 0);
            }
        } catch (Exception ex) {
            // Every failure is logged under "onResume", whichever caller ran it.
            Logger.logError("AlertListviewActivity", "onResume", "ListViewUpdate", ex);
        }
    }

    /**
     * Copies the first inbox row into AppParameters. In the foreground it opens AlertActivity, finishing
     * any open instance first so only one stays up. Otherwise it posts a notification carrying the
     * inbox count. If the inbox is empty, nothing happens.
     */
    static public void showUnreadAlert() {
        try {
            Cursor cursor = AppParameters.settingsHolder.getInboxMessages();

            if (cursor.moveToFirst()) {
                AppParameters.pendingMessageText = cursor.getString(cursor.getColumnIndex("m_msg"));
                AppParameters.alertBgColor = cursor.getString(cursor.getColumnIndex("bgColor"));
                AppParameters.alertId = cursor.getString(cursor.getColumnIndex("_id"));
                AppParameters.alertName = cursor.getString(cursor.getColumnIndex("AlertName"));
                String messageStatus = cursor.getString(cursor.getColumnIndex("m_status"));

                // Foreground check: a visible app gets the full-screen alert, while a background
                // app gets only a notification.
                if (MainActivity.isAppForegroundProcess()) {
                    if (AlertActivity.currentActivity != null)
                        AlertActivity.currentActivity.finish();

                    Intent intent = new Intent(App.getAppContext(), AlertActivity.class);
                    intent.putExtra("messageStatus", messageStatus);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getAppContext().startActivity(intent);
                } else {
                    // A second query is used only for its row count, which becomes the
                    // notification's message total.
                    Cursor messageCount = AppParameters.settingsHolder.getInboxMessages();
                    if (messageCount.getCount() != 0) {
                        messageCount.moveToFirst();
                        MessageProcess.showAlertNotification(App.getAppContext(), messageCount.getCount());
                    }
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Logger.logError("AlertListviewActivity", "getUnReadAlert", "getUnReadAlert", ex);
        }
    }

    @Override
    public final void onActionSheetButtonClick(ActionSheet dialog, int choice) {
        try {
            Intent messageIntent;
            if (choice == 0) {
                // Clears the pending-alert flag, marks the message screen as open and cancels
                // notification id 1 before leaving for MessageActivity.
                AppParameters.newMessageAlertActive = false;
                AppParameters.messageScreenOpen = true;
                SchedulerEventService.internetOn = false;
                if (AppParameters.notificationManager != null) {
                    AppParameters.notificationManager.cancel(1);
                }

                messageIntent = new Intent(AlertListviewActivity.activity, MessageActivity.class);
                activity.startActivity(messageIntent);
            } else if (choice == 1) {
                messageIntent = new Intent(AlertListviewActivity.activity, SendEmailActivity.class);
                activity.startActivity(messageIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AlertListItemClickListener(this);

    /**
     * Builds a custom popup that shows the given title and text; "yes" goes to
     * AlertLogoutClickListener and "no" only dismisses the dialog.
     */
    public final void showAlertPopup(String title, String msg) {
        try {
            LayoutInflater inflater = AlertListviewActivity.activity.getLayoutInflater();
            final View layout = inflater.inflate(R.layout.alert_popup, null);
            RelativeLayout alertPopupLayout = (RelativeLayout) layout.findViewById(R.id.alert_popup_layout);
            CommonUtils.overrideFonts(App.getAppContext(), alertPopupLayout);
            Button yesBtn = (Button) layout.findViewById(R.id.yes_click);
            Button noBtn = (Button) layout.findViewById(R.id.no_click);
            TextView titleTxt = (TextView) layout.findViewById(R.id.title_txt);
            TextView msgTxt = (TextView) layout.findViewById(R.id.message_txt);
            titleTxt.setText(title);
            msgTxt.setText(msg);

            AlertDialog.Builder builder = new AlertDialog.Builder(AlertListviewActivity.activity);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setView(layout);
            // The title feature is removed and the window background made transparent, so only the
            // inflated layout is visible.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            alertDialog.show();

            // The button listeners are attached after show(); this works because the buttons
            // belong to the layout already set on the dialog.
            yesBtn.setOnClickListener(new AlertLogoutClickListener(AlertListviewActivity.this, alertDialog));
            noBtn.setOnClickListener(new AlertDialogDismissListener(this, alertDialog));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The sheet is hosted by the static activity's support fragment manager and closes on a touch
     * outside it.
     */
    public final void showMessageChoiceDialog() {
        try {
            // This activity itself acts as the listener, so taps come back to onActionSheetButtonClick with
            // button index 0 for "Messaging" and 1 for "Send Email".
            ActionSheetListener listener = (ActionSheetListener) AlertListviewActivity.this;
            ActionSheet.createBuilder(AlertListviewActivity.activity, AlertListviewActivity.activity.getSupportFragmentManager()).setCancelButtonTitle("Cancel").setOtherButtonTitles("Messaging", "Send Email").setCancelableOnTouchOutside().setListener(listener).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes a View argument, which is the signature Android expects for a layout onClick handler,
     * and behaves like the system back key.
     */
    public void goBack(View v) {
        try {
            onBackPressed();
        } catch (Exception ex) {
            Logger.logError("AlertListviewActivity", "go_back", "go_back", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
            Mint.addExtraData("AlertListviewActivity", "Oncreate");

            // The layout must be set before any findViewById call below, or every lookup returns
            // null.
            setContentView(R.layout.alert_list_view);
            typeface = Typeface.createFromAsset(App.getAppContext().getAssets(), "Roboto-Regular.ttf");

            alertListView = (PullToRefreshListView) findViewById(R.id.alert_listview);
            progressBar = (ProgressBar) findViewById(R.id.progressBar1);
            noAlertText = (TextView) findViewById(R.id.no_alert_txt);
            alertListLayout = (LinearLayout) findViewById(R.id.alert_list_layout);

            // The static activity is set before loadAlerts because the new adapter is built with
            // it.
            AlertListviewActivity.activity = this;
            App.setCurrentActivity(AlertListviewActivity.activity);

            loadAlerts();

            sliderImageLayout = (LinearLayout) findViewById(R.id.slider_img_layout);

            noAlertText.setTypeface(typeface);
            manager = LogoutController.getInstance(AlertListviewActivity.activity);
            // Depends on loadAlerts having just assigned alertAdapter.
            alertAdapter.notifyDataSetChanged();

            // A permit-all thread policy stops StrictMode from penalising disk or network work on
            // the main thread on API levels above 9.
            if (android.os.Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            // Pull-to-refresh and reaching the last item each get their own listener bound to this
            // activity.
            alertListView.setOnRefreshListener(new AlertListRefreshListener(this));

            alertListView.setOnLastItemVisibleListener(new AlertListPullRefreshListener(this));

            TextView title = (TextView) findViewById(R.id.header_title);
            title.setText("Alerts");
            title.setTypeface(typeface);

            alertListView.setOnItemClickListener(new AlertListItemOpenListener(this));

            new ProjectListLoadTask(this, (byte) 0).execute(activity);

            // Same inbox handling as showUnreadAlert, except that in the foreground it starts
            // AlertActivity only when none is open, instead of finishing the open one.
            try {
                Cursor cursor = AppParameters.settingsHolder.getInboxMessages();

                if (cursor.moveToFirst()) {
                    AppParameters.pendingMessageText = cursor.getString(cursor.getColumnIndex("m_msg"));
                    AppParameters.alertBgColor = cursor.getString(cursor.getColumnIndex("bgColor"));
                    AppParameters.alertId = cursor.getString(cursor.getColumnIndex("_id"));
                    AppParameters.alertName = cursor.getString(cursor.getColumnIndex("AlertName"));
                    String messageStatus = cursor.getString(cursor.getColumnIndex("m_status"));

                    Log.d("synedor", "app status:" + MainActivity.isAppForegroundProcess());
                    if (MainActivity.isAppForegroundProcess()) {
                        if (AlertActivity.currentActivity == null) {
                            Intent intent = new Intent(App.getAppContext(), AlertActivity.class);
                            intent.putExtra("messageStatus", messageStatus);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getAppContext().startActivity(intent);
                        }
                    } else {
                        // Re-queried only for its count, which is passed as the number shown in
                        // the notification.
                        Cursor messageCount = AppParameters.settingsHolder.getInboxMessages();
                        if (messageCount.getCount() != 0) {
                            messageCount.moveToFirst();
                            MessageProcess.showAlertNotification(App.getAppContext(), messageCount.getCount());
                        }
                    }
                }
                cursor.close();
            } catch (Exception ex) {
                Logger.logError("AlertListviewActivity", "getAlert", "getAlert", ex);
            }
        } catch (Exception ex) {
            Logger.logError("AlertListviewActivity", "onCreate", "onCreate", ex);
        }
    }

    /**
     * GetUnreadAlertTask and the current-activity registration both happen before super.onRestart.
     */
    @Override
    protected void onRestart() {
        try {
            new GetUnreadAlertTask(this, (byte) 0).execute(this);
            App.setCurrentActivity(AlertListviewActivity.activity);
            super.onRestart();
            // dataChecker is never assigned in this class, so the menu toggle is skipped while
            // it is still null.
            if (dataChecker != null && !dataChecker.isMenuShowing()) {
                dataChecker.toggle();
            }
            // The project list is loaded again on every restart, as it is in onCreate.
            new ProjectListLoadTask(this, (byte) 0).execute(activity);
        } catch (Exception ex) {
            Logger.logError("AlertListviewActivity", "onRestart", "onRestart", ex);
        }
    }

    /**
     * Reloading here refreshes the list whenever the screen regains focus; on a fresh launch this
     * runs right after the load in onCreate, so the data is read twice.
     */
    @Override
    protected void onResume() {
        try {
            loadAlerts();
            super.onResume();
        } catch (Exception ex) {
            Logger.logError("AlertListviewActivity", "onResume", "onResume", ex);
        }
    }
}
