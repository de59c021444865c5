/*
 * Provides app-wide actions for a custom header layout: shutting the app down, offering a choice
 * between messaging and email, and showing a two-button alert popup. Every action works through
 * the static activity field, which must point at a live FragmentActivity before any of them is
 * called; otherwise the resulting exception is caught and only printed. exitApp stops the GPS and
 * event services, clears notifications, finishes each screen whose static reference is set, and
 * then opens ExitActivity in a fresh task. showMessageOptions registers this header as the sheet's
 * listener, so the chosen button comes back through onActionSheetButtonClick.
 */
package com.synedor.common;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.AddJob;
import com.jalvilin.AlertActivity;
import com.jalvilin.AlertListviewActivity;
import com.jalvilin.AppSettings;
import com.jalvilin.ChangePassword;
import com.jalvilin.ExitActivity;
import com.jalvilin.FormActivity;
import com.jalvilin.FormList;
import com.jalvilin.Help;
import com.jalvilin.InboxActivity;
import com.jalvilin.MainActivity;
import com.jalvilin.MessageDetail;
import com.jalvilin.SendEmailActivity;
import com.jalvilin.SendMessageActivity;
import com.jalvilin.SplashActivity;
import com.jalvilin.UserDetailsActivity;
import com.jalvilin.ViewGPSData;
import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;
import com.synedor.views.InvoiceListActivity;
import com.synedor.views.InvoiceProductServiceList;
import com.synedor.views.ListCustomer;
import com.synedor.views.MessageActivity;

public class Header extends RelativeLayout implements ActionSheetListener {

	EntryListAdapter model;
	ListView listView;
	ProgressDialog progressDialog;
	int selectedPosition = 0;
	/**
	 * Shared by every Header and by the static exitApp; the code here only reads it, so it has to
	 * be assigned before any action runs.
	 */
	public static FragmentActivity activity;

	public static final String TAG = Header.class.getSimpleName();

	public Header(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Header(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Created with each instance and given this header, so the handler can reach the view that
	 * owns the list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(
			this);

	/**
	 * All steps run in order inside one try, so a failure in any step skips every step after it
	 * and is only printed. For example, a null activity at the end still leaves the services
	 * stopped and the screens finished.
	 */
	public static void exitApp() {
		try {
			SplashActivity.stopGpsService2();
			SplashActivity
					.appendGpsLog("GPS service is stopped, while exitting app");

			SplashActivity.stopEventService2();

			Context context = App.getAppContext();

			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager nMgr = (NotificationManager) App.getAppContext()
					.getSystemService(ns);

			// Cancels every notification this app has posted, so none are left behind after exit.
			nMgr.cancelAll();

			MainActivity.finishActivity();

			// Each screen keeps a static reference to its open instance; the null checks skip
			// screens that were never opened or have been cleared.
			if (Help.activity != null)
				Help.activity.finish();

			if (ChangePassword.activity != null)
				ChangePassword.activity.finish();

			if (AppSettings.instance != null)
				AppSettings.instance.finish();

			if (UserDetailsActivity.activity != null)
				UserDetailsActivity.activity.finish();

			if (AddJob.activity != null)
				AddJob.activity.finish();

			if (ViewGPSData.activity != null)
				ViewGPSData.activity.finish();

			if (InboxActivity.activity != null)
				InboxActivity.activity.finish();

			if (MessageDetail.activity != null)
				MessageDetail.activity.finish();

			if (FormList.activity != null)
				FormList.activity.finish();

			if (FormActivity.activity != null)
				FormActivity.activity.finish();

			if (SendEmailActivity.currentActivity != null)
				SendEmailActivity.currentActivity.finish();

			if (SendMessageActivity.currentActivity != null) {
				SendMessageActivity.currentActivity.finish();
			}

			if (InvoiceListActivity.activity != null) {
				InvoiceListActivity.activity.finish();
			}

			if (InvoiceListActivity.activity != null) {
				InvoiceListActivity.activity.finish();
			}

			if (AlertActivity.currentActivity != null) {
				AlertActivity.currentActivity.finish();
			}

			if (AlertListviewActivity.activity != null) {
				AlertListviewActivity.activity.finish();
			}

			if (ListCustomer.activeActivity != null) {
				ListCustomer.activeActivity.finish();
			}

			if (InvoiceProductServiceList.activeActivity != null) {
				InvoiceProductServiceList.activeActivity.finish();
			}

			// NEW_TASK with CLEAR_TASK discards the existing task, so ExitActivity becomes its
			// only activity. NO_HISTORY drops it from the stack once it is left, and
			// EXCLUDE_FROM_RECENTS keeps it out of the recent apps list.
			Intent i = new Intent(activity, ExitActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					+ Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					+ Intent.FLAG_ACTIVITY_CLEAR_TOP
					+ Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			activity.startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The button index passed to onActionSheetButtonClick follows the order of the other titles: 0
	 * is Messaging and 1 is Send Email.
	 */
	public final void showMessageOptions() {

		try {

			ActionSheet.createBuilder(activity, activity.getSupportFragmentManager())
					.setCancelButtonTitle("Cancel").setOtherButtonTitles("Messaging", "Send Email")
					.setCancelableOnTouchOutside().setListener(this)
					.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Index 0 opens the messaging screen and 1 opens the email screen; any other index does
	 * nothing.
	 */
	@Override
	public final void onActionSheetButtonClick(ActionSheet actionSheet, int whichButton) {

		try {

			if (whichButton == 0) {
				// Text Message sending code

				AppParameters.newMessageAlertActive = false;
				// These static flags are set before MessageActivity starts: the screen is marked
				// open, the new-message alert inactive and internetOn false.
				AppParameters.messageScreenOpen = true;
				SchedulerEventService.internetOn = false;

				// Removes notification id 1; the step is skipped when the manager is null.
				if (AppParameters.messageNotificationManager != null)
					AppParameters.messageNotificationManager.cancel(1);

				Intent i = new Intent(activity, MessageActivity.class);
				activity.startActivity(i);

			} else if (whichButton == 1) {
				// Email sending code
				Intent i = new Intent(activity, SendEmailActivity.class);
				activity.startActivity(i);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the alert_popup layout with the given title and message and shows it as a custom
	 * AlertDialog; the yes and no handlers each receive this header and the dialog.
	 */
	public final void showAlertPopup(String title, String message) {

		try {

			LayoutInflater inflater = (LayoutInflater) activity
					.getLayoutInflater();

			View dialogView = inflater.inflate(R.layout.alert_popup, null);

			RelativeLayout dLayout = (RelativeLayout) dialogView
					.findViewById(R.id.alert_popup_layout);

			CommonUtils.overrideFonts(App.getAppContext(), dLayout);

			Button yesbtn = (Button) dialogView.findViewById(R.id.yes_click);
			Button nobtn = (Button) dialogView.findViewById(R.id.no_click);
			TextView titleTv = (TextView) dialogView
					.findViewById(R.id.title_txt);
			TextView msgTv = (TextView) dialogView
					.findViewById(R.id.message_txt);

			titleTv.setText(title);
			msgTv.setText(message);

			AlertDialog dialog = new AlertDialog.Builder(activity).create();

			dialog.setView(dialogView);
			// requestWindowFeature has to come before show, because Android rejects window
			// features once content has been added. The transparent background leaves the layout's
			// own drawing as the visible frame of the popup.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			dialog.show();

			// The listeners can be attached after show, since taps only arrive once the dialog is
			// on screen.
			yesbtn.setOnClickListener(new DialogYesListener(this, dialog));

			nobtn.setOnClickListener(new DialogNoListener(this, dialog));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
