/*
 * Shows a one-button popup on the invoice or quotation email screen. The title is shown as given.
 * For a "Success" title, matched ignoring case, the message is replaced by a fixed delivery text
 * chosen by the activity's statusId; otherwise the given message is shown. The button is wired to
 * PopupButtonClickListener. The runnable creates views and a dialog, so it must run on the UI
 * thread.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

final class MessagePopupRunnable implements Runnable {

	final InvoiceQuotationEmailActivity activity;

	private final String title;

	private final String message;

	MessagePopupRunnable(InvoiceQuotationEmailActivity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			View view = activity.getLayoutInflater().inflate(R.layout.alert_popup_only_single_button_layout, null);
			Button yes = (Button) view.findViewById(R.id.yes_click);
			TextView title_txt = (TextView) view.findViewById(R.id.title_txt);
			TextView msg_txt = (TextView) view.findViewById(R.id.message_txt);

			title_txt.setText(title);

			RelativeLayout alertLayout = (RelativeLayout) view.findViewById(R.id.alert_popup_single_button_layout);
			CommonUtils.overrideFonts(App.getAppContext(), alertLayout);

			if (title.equalsIgnoreCase("Success")) {
				// Only a statusId of exactly "0" selects the quotation text; any other value gives
				// the invoice text.
				if (activity.statusId.equalsIgnoreCase("0"))
					msg_txt.setText("Quotation will be delivered shortly.");
				else
					msg_txt.setText("Invoice will be delivered shortly.");
			} else {
				msg_txt.setText(message);
			}

			AlertDialog alert = new AlertDialog.Builder(activity).create();
			alert.setView(view);
			// The no-title feature must be requested before show adds the dialog's content.
			alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// A fully transparent window background leaves only the inflated layout visible.
			alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			alert.show();
			yes.setOnClickListener(new PopupButtonClickListener(this, alert, title));
		} catch (Exception e) {
			Logger.logError("InvoiceQuotationEmailActivity", "showMessagePopup", "InvoiceQuotationEmailActivity", e);
		}
	}
}
