/*
 * Shows a form for recording a payment against an invoice; the unique invoice id, invoice id and
 * outstanding amount come from the intent extras. onCreate copies the payment types from
 * InventoryPaymentTypeController into two parallel lists, typeNames and typeIds, in the map's
 * order, so one index refers to the same type in both lists. showActionSheet offers typeNames as
 * buttons, and onActionSheetButtonClick writes the name at the tapped index into paymentTypeField.
 * The outstanding amount is shown in a field that can't be edited.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.ActionSheet;
import com.synedor.common.ActionSheetListener;
import com.synedor.common.CommonUtils;
import com.synedor.data.InventoryPaymentTypeController;
import com.synedor.data.InvoiceController;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AddInvoicePayment extends FragmentActivity implements View.OnClickListener, ActionSheetListener {

	LinearLayout doneLayout;
	EditText outstandingField;
	EditText detailsField;
	EditText paymentTypeField;
	EditText paymentDescriptionField;
	/**
	 * This and the two related strings are read from the extras and stay null when the intent has
	 * none.
	 */
	String uniqueInvoiceId;
	String outstandingAmount;
	com.synedor.data.InventoryPaymentTypeController paymentStore;
	/**
	 * Names and ids of payment types at matching positions, filled once in onCreate.
	 */
	ArrayList typeNames;
	ArrayList typeIds;
	com.synedor.data.InvoiceController paymentTypeStore;
	String invoiceId;
	/**
	 * Replaced in onCreate by the controller's map; a LinkedHashMap keeps insertion order, which
	 * fixes the order of the action-sheet buttons.
	 */
	LinkedHashMap paymentTypes = new LinkedHashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("AddInvoicePayment", "Oncreate");
			setContentView(R.layout.add_invoice_payment_layout);

			App.setCurrentActivity(this);
			paymentStore = InventoryPaymentTypeController.getInstance(this);
			paymentTypes = paymentStore.getPaymentTypes();
			paymentTypeStore = InvoiceController.getInstance(this);

			typeNames = new ArrayList();
			typeIds = new ArrayList();

			// Keys must be Integer and values String. Any other type throws ClassCastException,
			// which is caught below and ends onCreate before the views are set up. For example, a
			// map {3→"Cash", 5→"Card"} gives typeNames ["Cash", "Card"] and typeIds [3, 5].
			Set paymentTypesSet = paymentTypes.entrySet();
			Iterator paymentTypesSetIterator = paymentTypesSet.iterator();
			while (paymentTypesSetIterator.hasNext()) {
				Map.Entry paymentTypesMapEntry = (Map.Entry) paymentTypesSetIterator.next();
				typeNames.add((String) paymentTypesMapEntry.getValue());
				typeIds.add((Integer) paymentTypesMapEntry.getKey());
			}

			System.out.println("invoicepaymentTypeNameList = " + typeNames);

			System.out.println("invoicepaymentTypeIdList = " + typeIds);

			LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);

			backLayout.setOnClickListener(new PaymentCloseClickListener(this));
			doneLayout = (LinearLayout) findViewById(R.id.done_payment_layout);

			outstandingField = (EditText) findViewById(R.id.invoice_payment_outstanding_amount);
			// Disabled, so the amount passed in is shown but can't be edited.
			outstandingField.setEnabled(false);
			detailsField = (EditText) findViewById(R.id.invoice_payment_details);
			paymentTypeField = (EditText) findViewById(R.id.invoice_payment_type);
			paymentDescriptionField = (EditText) findViewById(R.id.invoice_payment_description);

			paymentTypeField.setOnFocusChangeListener(new PaymentFocusChangeListener(this));
			doneLayout.setOnClickListener(new PaymentSaveClickListener(this));

			if (getIntent().getExtras() != null) {
				uniqueInvoiceId = this.getIntent().getExtras().getString("uniqueInvoiceId");
				outstandingAmount = this.getIntent().getExtras().getString("outstandingamount");
				invoiceId = this.getIntent().getExtras().getString("invoiceID");
				System.out.println("uniqueInvoiceId in InvoiceProductService.java = " + uniqueInvoiceId);
			}

			// TextView treats null as empty text, so with no amount in the extras the field is
			// blank.
			outstandingField.setText(outstandingAmount);

			CommonUtils.overrideFonts(App.getAppContext(), mainLayout);
		} catch (Exception e) {
			Logger.logError("AddInvoicePayment", "onCreate", "AddInvoicePayment", e);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.invoice_payment_type:
					super.setTheme(R.style.ActionSheetStyleIOS7);
					break;
			}
			showActionSheet();
		} catch (Exception e) {
			Logger.logError("AddInvoicePayment", "onClick", "AddInvoicePayment", e);
		}
	}

	@Override
	public final void onActionSheetButtonClick(ActionSheet actionSheet, int index) {
		try {
			paymentTypeField.setText((CharSequence) typeNames.get(index));
		} catch (Exception e) {
			Logger.logError("AddInvoicePayment", "onOtherButtonClick", "AddInvoicePayment", e);
		}
	}

	public final void showActionSheet() {
		try {
			// The button titles are typeNames in list order, so a button's position matches its
			// list index; touching outside the sheet cancels it.
			ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("Cancel").setOtherButtonTitles((String[]) typeNames.toArray(new String[typeNames.size()])).setCancelableOnTouchOutside().setListener(this).show();
		} catch (Exception e) {
			Logger.logError("AddInvoicePayment", "showActionSheet", "AddInvoicePayment", e);
		}
	}

	/**
	 * Same one-button dialog as the other form screens; here the fonts are applied before show(),
	 * and the dismiss listener receives the dialog.
	 */
	public final void showMessagePopup(final String title, final String message) {
		try {
			LayoutInflater layoutInflater = getLayoutInflater();
			View customView = layoutInflater.inflate(R.layout.alert_popup_only_single_button_layout, null);
			final Button yesClick = (Button) customView.findViewById(R.id.yes_click);
			final RelativeLayout payment_layout = (RelativeLayout) customView.findViewById(R.id.alert_popup_single_button_layout);
			CommonUtils.overrideFonts(App.getAppContext(), payment_layout);
			final TextView titleText = (TextView) customView.findViewById(R.id.title_txt);
			final TextView messageText = (TextView) customView.findViewById(R.id.message_txt);

			titleText.setText(title);
			messageText.setText(message);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog alert = builder.create();
			alert.setView(customView);
			alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			alert.show();

			yesClick.setOnClickListener(new PaymentDialogDismissListener(this, alert));
		} catch (Exception e) {
			Logger.logError("AddInvoicePayment", "showMessagePopup", "AddInvoicePayment", e);
		}
	}

}
