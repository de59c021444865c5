/*
 * Shows the inbox as a list of stored messages read from a database cursor in the saved sort
 * order, with a custom view binder for each row. onCreate first opens the unread-message cursor
 * and calls updateInboxMessaging, closing that cursor afterwards. It then queries the inbox and
 * binds the message, time, date and image columns to the row views. Much of the state is static so
 * that refreshList can redraw the list from outside; refreshList acts only while isStarted is
 * true, which onStart sets and onStop clears. The inboxOpened and inboxClosed flags in
 * AppParameters are set in onCreate and reversed in onDestroy, which also closes the inbox cursor.
 */
package com.jalvilin;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

public class InboxActivity extends Activity {


    TextView headerTitle;
    public static int pendingCount;
    LinearLayout backLayout;
    LinearLayout sortingLayout;
    /**
     * True only between onStart and onStop, so refreshList leaves the static list and adapter
     * alone while the screen is stopped.
     */
    public static boolean isStarted = false;
    public static String selectedName;
    public static String selectedId;
    public static String filterText;
    public static Activity activity;
    Cursor cursor;
    public static ListView messageList;
    public static String detail, caption;
    /**
     * Static so refreshList can reach it; each onCreate replaces it with an adapter over that
     * instance's cursor.
     */
    static SimpleCursorAdapter cursorAdapter;
    public static int position;
    public static String logTag = "InboxActivity";
    public static List items = null;
    TextView sortingTypeText;
    /**
     * Default only; onCreate replaces it with the stored order before queryInbox reads it.
     */
    public String sortOrder = "date_desc";

    /**
     * Notifies the adapter, sets it on the list again so every row is rebound, then invalidates
     * the list so it is redrawn. Any exception, such as a null adapter after a failed onCreate, is
     * printed and otherwise ignored.
     */
    public static void refreshList() {
        try {
            if (isStarted) {
                cursorAdapter.notifyDataSetChanged();
                messageList.setAdapter(cursorAdapter);
                messageList.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as pressing back; a failure is logged rather than thrown to the caller.
     */
    public void goBack(View paramView) {
        try {
            onBackPressed();
        } catch (Exception localException) {
            Logger.logError(logTag, "go_back()", errorTag, localException);
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        try {
            Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
            setContentView(R.layout.inbox);
            activity = this;
            headerTitle = (TextView) findViewById(R.id.header_title);
            headerTitle.setText("Inbox");
            sortingLayout = (LinearLayout) findViewById(R.id.list_sorting_type_layout);
            sortingTypeText = (TextView) findViewById(R.id.list_sorting_type);
            // Must run before queryInbox below, which sorts by this value.
            sortOrder = SplashActivity.getSortOrder();
            backLayout = ((LinearLayout) findViewById(R.id.back_img_layout));
            backLayout.setOnClickListener(new InboxCloseClickListener(this));
            items = AppParameters.settingsHolder.getInboxMessages2();
            messageList = ((ListView) findViewById(R.id.msglist));
            // The unread cursor is released in the finally block whether or not
            // updateInboxMessaging succeeds. A failure in between is logged and onCreate
            // continues.
            Cursor localCursor = AppParameters.settingsHolder.getUnreadMessages();
            try {
                 if (localCursor.getCount() != 0){
                	 localCursor.getCount();
                 }
                AppParameters.settingsHolder.updateInboxMessaging();
            } catch (Exception e) {
            	Logger.logError(logTag, "onCreate()", errorTag, e);
            } finally {
                // The null check covers a null result from getUnreadMessages; deactivate runs
                // before close.
                if ((localCursor != null) && (!localCursor.isClosed())) {
                    localCursor.deactivate();
                    localCursor.close();
                }
            }

            // Kept in a field because the adapter reads from it for the whole life of the activity
            // and onDestroy must close it.
            cursor = AppParameters.settingsHolder.queryInbox(sortOrder);

            // With an empty inbox, back is requested, but the rest of onCreate still runs and
            // builds the adapter over the empty cursor.
            if (cursor.getCount() == 0)
                onBackPressed();
            // The two arrays pair by position: m_msg to label, m_time to lab, m_date to label1 and
            // m_img to image1. Both must keep the same length and order.
            String[] arrayOfString = {"m_msg", "m_time", "m_date", "m_img"};
            cursorAdapter = new SimpleCursorAdapter(this, R.layout.row2, cursor, arrayOfString, new int[]{R.id.label, R.id.lab, R.id.label1, R.id.image1});
            // getColumnIndex gives -1 when the query has no m_st or malert column.
            statusColumn = cursor.getColumnIndex("m_st");
            alertColumn = cursor.getColumnIndex("malert");
            cursorAdapter.setViewBinder(new InboxReadIconBinder(this));
            messageList.setAdapter(cursorAdapter);
            // Lets a long press on a row open a context menu.
            registerForContextMenu(messageList);
            messageList.setOnItemClickListener(new InboxItemClickListener(this));
            // Only one inbox screen is kept open at a time
            if (AppParameters.inboxOpened)
                finish();
            // finish only schedules the close, so these lines still run and inboxOpened stays true
            // until onDestroy clears it.
            AppParameters.inboxClosed = false;
            AppParameters.inboxOpened = true;
            App.setCurrentActivity(activity);         
            sortingLayout.setOnClickListener(new InboxSortClickListener(this));
        } catch (Exception localException1) {

            // A failure at any step is logged, so the screen can be left partly set up.
            Logger.logError(logTag, "onCreate() main", errorTag, localException1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clearing inboxOpened lets the next onCreate go ahead without finishing itself.
            AppParameters.inboxOpened = false;
            AppParameters.inboxClosed = true;
            // cursor is null if onCreate failed before the inbox query.
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        } catch (Exception localException) {
            Logger.logError(logTag, "onDestroy()", errorTag, localException);
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool;

        // Returning true for the menu key stops any further handling; every other key goes to the
        // default handling.
        switch (paramInt) {
            // The menu key is consumed here
            case KeyEvent.KEYCODE_MENU:
                bool = true;
                break;
            default:
                bool = super.onKeyDown(paramInt, paramKeyEvent);
                break;
        }

        return bool;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    ArrayList pendingItems = new ArrayList();
    int statusColumn;
    int alertColumn;
    /**
     * Passed as the third argument to every Logger.logError call in this class.
     */
    String errorTag = "msgtest";

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // Set after super.onStart, so refreshList never runs before the activity has started.
            isStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            // Cleared before super.onStop, so refreshList stops acting as soon as stopping begins.
            isStarted = false;
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
