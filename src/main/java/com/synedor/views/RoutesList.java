/*
 * Route list screen. onCreate registers this screen with the shared RoutesController, runs
 * ProjectListUiTask and ProjectListLoadTask, cancels all notifications, and hooks pull-to-refresh
 * and row clicks to listener classes. onRestart re-posts RouteListRunnable, asks the controller
 * for routes and stops, closes the side menu if open and reruns the UI task. An action sheet
 * offers Messaging or Send Email, and showPopup asks a yes/no question whose yes goes to
 * RoutesLogoutConfirmListener.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.SendEmailActivity;
import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prisavia.R;
import com.synedor.common.ActionSheet;
import com.synedor.common.ActionSheetListener;
import com.synedor.common.CommonUtils;
import com.synedor.data.LogoutController;
import com.synedor.data.RoutesController;
import com.menu.MenuHelper;
import com.splunk.mint.Mint;

public class RoutesList extends FragmentActivity implements ActionSheetListener {

	/**
	 * Latest instance, set in onCreate; popups, the action sheet and the launched intents all use
	 * it.
	 */
	public static FragmentActivity activity;
	Typeface typeface;
	/**
	 * Public statics so code outside this class can reach the latest screen's list, layout and
	 * empty-list text.
	 */
	public static PullToRefreshListView routesListView;
	com.synedor.adapter.RouteListAdapter dataStore;
	RoutesController routeManager;
	public static Handler uiHandler;
	public static LinearLayout routeListLayout;
	LogoutController stopTimeManager;
	public static TextView noRoutesText;
	ListView listView;
	LinearLayout sliderLayout;
	com.synedor.adapters.MenuAdapter routeListAdapter;
	MenuHelper sessionManager;

	AdapterView.OnItemClickListener itemClickListener = new RoutesMenuItemClickListener(this);

	@Override
	public final void onActionSheetButtonClick(ActionSheet actionSheet, int index) {
		try {
			if (index == 0) {
				// Before opening messaging it clears the new-message alert flag, marks the message
				// screen open, sets SchedulerEventService.internetOn to false and cancels
				// notification id 1.
				AppParameters.newMessageAlertActive = false;
				AppParameters.messageScreenOpen = true;
				SchedulerEventService.internetOn = false;

				if (AppParameters.notificationManager != null) {
					AppParameters.notificationManager.cancel(1);
				}

				Intent messageActivity = new Intent(activity, MessageActivity.class);
				activity.startActivity(messageActivity);
			} else if (index == 1) {
				Intent sendEmail = new Intent(activity, SendEmailActivity.class);
				activity.startActivity(sendEmail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Yes/no alert whose fonts are overridden before show(). Yes goes to
	 * RoutesLogoutConfirmListener and no to RoutesListDismissListener, each given the dialog.
	 */
	public final void showPopup(String type, String message) {
		try {
			LayoutInflater inflater = activity.getLayoutInflater();

			final View alertPopupView = inflater.inflate(R.layout.alert_popup,
					null);
			RelativeLayout popupLayout = (RelativeLayout) alertPopupView.findViewById(R.id.alert_popup_layout);
			CommonUtils.overrideFonts(App.getAppContext(),
					popupLayout);
			Button yesButton = (Button) alertPopupView.findViewById(R.id.yes_click);
			Button noButton = (Button) alertPopupView.findViewById(R.id.no_click);
			TextView titleTxt = (TextView) alertPopupView.findViewById(R.id.title_txt);
			TextView msgTxt = (TextView) alertPopupView.findViewById(R.id.message_txt);

			titleTxt.setText(type);
			msgTxt.setText(message);
			AlertDialog.Builder error = new AlertDialog.Builder(activity);
			final AlertDialog dialog = error.create();
			dialog.setView(alertPopupView);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			dialog.show();
			yesButton.setOnClickListener(new RoutesLogoutConfirmListener(this, dialog));
			noButton.setOnClickListener(new RoutesListDismissListener(this, dialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts RouteListRunnable to a main-looper handler created on first use, so the list update
	 * runs on the UI thread after this returns.
	 */
	public final void getRouteList() {
		try {
			if (uiHandler == null) {
				Log.e("FuntasyTest", "UIHandler is null");
				uiHandler = new Handler(Looper.getMainLooper());
			}

			uiHandler.post(new RouteListRunnable(this));
		} catch (Exception e) {
			Logger.logError("RouteList", "getRouteList", "RouteList", e);
		}
	}

	public final void showMessagingOptions() {
		try {
			ActionSheet.createBuilder(activity,
					activity.getSupportFragmentManager()).setCancelButtonTitle("Cancel")
					.setOtherButtonTitles("Messaging", "Send Email").setCancelableOnTouchOutside()
					.setListener(this).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			setContentView(R.layout.routes_list_view);
			activity = this;
			App.setCurrentActivity(RoutesList.this);
			
			routeManager = RoutesController.getInstance(activity);
			stopTimeManager = LogoutController.getInstance(activity);
			noRoutesText = (TextView) findViewById(R.id.no_routes_txt);
			routeListLayout = (LinearLayout) findViewById(R.id.route_list_layout);
			routesListView = (PullToRefreshListView) findViewById(R.id.route_listview);
			LinearLayout routeListView = (LinearLayout) findViewById(R.id.routes_list_view_layout);
			sliderLayout = (LinearLayout) findViewById(R.id.slider_img_layout);
			
			// Lets the singleton controller call back into this screen.
			routeManager.routesList = RoutesList.this;
			
			typeface = Typeface.createFromAsset(App.getAppContext()
					.getAssets(), "Roboto-Regular.ttf");
			TextView headerText = (TextView) findViewById(R.id.header_title);
			headerText.setText(getResources().getString(R.string.routes));
			
			// ProjectListUiTask gets the application context here, while ProjectListLoadTask,
			// started last, gets this activity.
			new ProjectListUiTask(this, (byte) 0).execute(new Context[]{
					App.getAppContext()});
			routesListView.setOnRefreshListener(new RoutesRefreshListener(this));
			routesListView.setOnItemClickListener(new RouteItemClickListener(this));
			CommonUtils.overrideFonts(App.getAppContext(),
					routeListView);
			
			// Clears every notification of this app each time the screen is created.
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
			new ProjectListLoadTask(this, (byte) 0).execute(new Context[]{activity});
		} catch (Exception e) {
			Logger.logError("RouteList", "onCreate", "RouteList", e);
		}

	}
    	
	@Override
	protected void onRestart() {
		try {
			
			super.onRestart();
			getRouteList();
			routeManager.requestRoutesAndStops();
			App.setCurrentActivity(activity);
			// Closes the side menu when one is set and showing, so the screen comes back
			// uncovered.
			if (sessionManager != null && sessionManager.isMenuShowing())
				sessionManager.toggle();
			// The UI task is rerun with the activity as context, whereas onCreate passes the
			// application context.
			new ProjectListUiTask(this, (byte) 0).execute(new Context[]{activity});
		} catch (Exception e) {
			Logger.logError("RouteList", "onReStart", "RouteList", e);
		}
	}
}
