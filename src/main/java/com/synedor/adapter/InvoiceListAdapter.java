/*
 * Feeds a list view with invoice rows drawn from seven parallel lists, where one index is one row
 * across all of them. getCount uses the invoice id list, so the other lists must be at least that
 * long. getView builds each row and attaches an InvoiceEmailClickListener, which later reads the
 * same lists back through the public fields. That listener calls showMessagePopup to show an error
 * dialog, which a DialogDismissListener closes. Elements are cast to String, so each list must
 * hold strings or nulls.
 */
package com.synedor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class InvoiceListAdapter extends BaseAdapter {
	public Activity activity;
	public ArrayList customerNames;
	public ArrayList dates;
	public ArrayList invoiceNumbers;
	/**
	 * Per-row status: "0" shows as Q, "1" as I, and null, empty or anything else as D.
	 */
	public ArrayList statuses;
	public ArrayList invoiceIds;
	public ArrayList totals;
	public ArrayList uniqueInvoiceIds;

	/**
	 * Keeps the caller's list references rather than copies, so the caller's later edits change
	 * what rows and click handlers see.
	 */
	public InvoiceListAdapter(Activity activity, ArrayList ids1,
			ArrayList dates, ArrayList customerNames,
			ArrayList invoiceStatus, ArrayList total_amt,
			ArrayList invoice_no, ArrayList uniqueInvoiceIDs) {
		this.statuses = invoiceStatus;
		this.customerNames = customerNames;
		this.invoiceNumbers = invoice_no;
		this.dates = dates;
		this.invoiceIds = ids1;
		this.totals = total_amt;
		this.uniqueInvoiceIds = uniqueInvoiceIDs;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return invoiceIds.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row. If inflation fails, v stays
		// null and null is returned.
		View v = null;
		final LayoutInflater vi = (LayoutInflater) App.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			v = vi.inflate(R.layout.invoice_list_item_layout, null);
			// The font asset is loaded again on every getView call.
			Typeface font = Typeface.createFromAsset(App.getAppContext()
					.getAssets(), "Roboto-Regular.ttf");
			TextView customer_name = (TextView) v
					.findViewById(R.id.customer_name);
			TextView date = (TextView) v.findViewById(R.id.invoice_date);
			TextView invoice_no = (TextView) v
					.findViewById(R.id.invoice_number);
			TextView invoice_type = (TextView) v.findViewById(R.id.invoice_type_text_view);
			TextView total_amt = (TextView) v
					.findViewById(R.id.invoice_total_amount);
			TextView currency_txt = (TextView) v
					.findViewById(R.id.invoice_currency_txt);
			currency_txt.setText(CommonUtils.getCurrency());

			customer_name.setTypeface(font);
			invoice_no.setTypeface(font);
			date.setTypeface(font);
			invoice_type.setTypeface(font);
			total_amt.setTypeface(font);

			ImageView invoice_mail_image_view = (ImageView) v
					.findViewById(R.id.invoice_mail_image_view);
			// The listener captures this position now and reads the lists at that index only when
			// tapped.
			invoice_mail_image_view
					.setOnClickListener(new InvoiceEmailClickListener(this, position));
			// A null, empty or literal "null" name (any case) shows "No Customer".
			if (customerNames.get(position) != null
					&& !((String) customerNames.get(position))
							.equalsIgnoreCase("")
					&& !((String) customerNames.get(position))
							.equalsIgnoreCase("null")) {
				customer_name.setText((CharSequence) customerNames.get(position));
			} else {
				customer_name.setText("No Customer");
			}
			if (totals.get(position) == null
					|| ((String) totals.get(position)).equalsIgnoreCase("")) {
				total_amt.setText("0.00");
			} else {
				// A total without a dot is parsed as an int and given two decimals, so "42"
				// becomes "42.00". A total with a dot is shown unchanged, so "42.5" stays "42.5".
				DecimalFormat df = new DecimalFormat("0.00");
				if (!((String) totals.get(position)).contains(".")) {
					// A dotless value that is not an int throws NumberFormatException, such as
					// "1e3" or one beyond int range. The catch below then returns the row partly
					// filled.
					total_amt.setText(df.format(Integer.parseInt(((String) totals
							.get(position)))));
				} else {
					total_amt.setText((CharSequence) totals.get(position));
				}

			}
			// Colour and letter per status, matched ignoring case: "0" gives blue Q, "1" gives
			// green I, and missing or other values give red D.
			if (statuses.get(position) == null
					|| ((String) statuses.get(position)).equalsIgnoreCase("")) {
				invoice_type.setBackgroundColor(Color.RED);
				invoice_type.setText("D");
			} else {
				if (((String) statuses.get(position)).equalsIgnoreCase("0")) {
					invoice_type.setBackgroundColor(Color.BLUE);
					invoice_type.setText("Q");
				} else if (((String) statuses.get(position))
						.equalsIgnoreCase("1")) {
					invoice_type.setBackgroundColor(Color.GREEN);
					invoice_type.setText("I");
				} else {
					invoice_type.setBackgroundColor(Color.RED);
					invoice_type.setText("D");
				}
			}
			// A missing or empty date leaves the date field with whatever the layout sets.
			if (dates.get(position) == null
					|| ((String) dates.get(position)).equalsIgnoreCase("")) {

			} else {

				// The stored date string is handed to SplashActivity.convertDateFormat along with
				// the pattern yyyy-MM-dd.
				date.setText(SplashActivity.convertDateFormat(
						(String) dates.get(position), "yyyy-MM-dd"));

			}

			if (invoiceNumbers.get(position) == null
					|| ((String) invoiceNumbers.get(position))
							.equalsIgnoreCase("")) {
				invoice_no.setText("");
			} else {
				// A non-empty invoice number is shown with a leading "#", so "105" becomes "#105".
				invoice_no.setText("#" + (String) invoiceNumbers.get(position));
			}
		} catch (Exception e) {
			// Any exception is logged, and the row built so far is still returned.
			Logger.logError("InvoiceListAdapter", "getview", "", e);
		}
		return v;

	}

	/**
	 * Shows a one-button dialog with the given title and message, built from a custom layout on
	 * the adapter's activity. Failures are logged, not thrown.
	 */
	public final void showMessagePopup(String title, String message) {
		try {
			LayoutInflater inflater = activity.getLayoutInflater();
			View dialoglayout = inflater.inflate(
					R.layout.alert_popup_only_single_button_layout, null);

			AlertDialog alert;
			AlertDialog.Builder builder = null;
			RelativeLayout r = (RelativeLayout) dialoglayout
					.findViewById(R.id.alert_popup_single_button_layout);
			Button yes_no_btn;

			yes_no_btn = (Button) dialoglayout.findViewById(R.id.yes_click);
			TextView title_text = (TextView) dialoglayout
					.findViewById(R.id.title_txt);
			TextView message_text = (TextView) dialoglayout
					.findViewById(R.id.message_txt);
			title_text.setText(title);
			message_text.setText(message);

			builder = new AlertDialog.Builder(activity);
			alert = builder.create();
			alert.setView(dialoglayout);
			// The title feature is dropped and the window background set transparent, so only the
			// custom layout is visible.
			alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
			alert.getWindow().setBackgroundDrawable(back);
			alert.show();
			// The single button closes this dialog through DialogDismissListener, and fonts are
			// then applied to the popup's root layout.
			yes_no_btn.setOnClickListener(new DialogDismissListener(this, alert));
			CommonUtils.overrideFonts(App.getAppContext(), r);
		} catch (Exception e) {
			Logger.logError("InvoiceListAdapter",
					"showMessagePopup", "", e);
		}
	}

}
