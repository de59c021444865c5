/*
 * Backs an Android screen that edits one invoice record, keyed by invoiceUid. onCreate reads the
 * intent extras, loads the chosen taxes and discounts through their controllers, and loads product
 * and payment lines from InvoiceController. It then draws these into four row lists and a totals
 * block. Tax, discount and payment data sit in public static parallel lists, so index i in each
 * list of a group describes the same entry, and code outside this class can reach them.
 * calculateInvoiceTotals must run before showTotalDetails, and saveInvoice reads the totals back
 * from the shown TextViews, so what is saved is what was last shown. The static helpers all go
 * through the static activity field, which onCreate points at the newest instance.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import java.text.ParseException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.common.PreferenceHelper;
import com.synedor.data.CustomerController;
import com.synedor.data.InventoryDiscountController;
import com.synedor.data.InventoryPaymentTypeController;
import com.synedor.data.InventoryTaxController;
import com.synedor.data.InvoiceController;
import com.splunk.mint.Mint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class AddInvoice extends Activity implements TextWatcher {
	/**
	 * invoiceId comes from the "invoiceID" extra and becomes "-1" when absent. modifiedOn is
	 * passed unchanged into insertInvoiceMasterTableData.
	 */
	static String invoiceId, modifiedOn;
	/**
	 * Static so that the static saveInvoice can read the typed invoice number without an instance.
	 */
	static EditText invoiceNumberInput;
	/**
	 * onCreate sets this to the newest instance, and every static method here dereferences it. A
	 * call made before any onCreate throws, and the exception is only logged.
	 */
	public static Activity activity;
	/**
	 * Static, so it outlives an instance; onCreate resets it to false. showEmailInvoiceAlertPopup
	 * checks it for statuses "0" and "1".
	 */
	public static boolean hasCustomerText;
	/**
	 * Two parallel groups: taxIds, taxNames, taxTypes and taxValues for taxes, and discountNames,
	 * discountValues, discountTypes and discountAmounts for discounts. onCreate appends to all
	 * lists of a group in the same loop, which keeps the indexes aligned.
	 */
	public static ArrayList unusedList, taxIds, taxNames, taxTypes, taxValues,
			discountNames, discountValues, discountTypes, discountAmounts;
	/**
	 * saveInvoice reads totalView, totalTaxesView and totalDiscountsView as text, so they must
	 * hold current figures before a save.
	 */
	static TextView totalTaxesView, subTotalView, totalPaymentsView,
			totalOutstandingView, totalDiscountsView, totalView;
	/**
	 * A blank name with id "-1" means no customer is chosen. The literal text "null", whether from
	 * the intent, a picker result or a stored invoice, is folded into these values.
	 */
	static String selectedCustomerName = "", selectedCustomerId = "";
	LinearLayout emailImageLayout, paymentLayout, productListImageLayout,
			customerListLayout, paymentImageLayout, discountListLayout,
			taxListLayout;
	/**
	 * Parallel payment lists. onCreate binds them by reference to InvoiceController lists, and
	 * showSelectedPaymentDetails reads index i of all five for one row.
	 */
	static public ArrayList paymentAmounts, paymentIds, paymentTypes,
			paymentNotes, paymentDates;
	/**
	 * Rebound to invoiceRepo lists after each getInventoryTransactionDetails call.
	 * calculateInvoiceTotals casts entries of productTotals, productAmounts and productNames to
	 * Float.
	 */
	public ArrayList productNames, productDescriptions, productQuantities,
			productUnitPrices, productAmounts, productCodes, productTotals,
			productIds, productExtras;
	LinearLayout mainLayout;
	/**
	 * Running totals kept as float; calculateInvoiceTotals zeroes them and rebuilds them each time
	 * it runs.
	 */
	float itemsSubTotal, grandTotal, totalDiscounts, totalTaxes, itemDiscounts,
			itemTaxes, totalPayments, outstandingAmount;
	/**
	 * Hold the chosen dates; refreshSaveDates formats them, not the text shown on screen.
	 */
	Calendar invoiceDateCalendar, dueDateCalendar;
	InventoryDiscountController discountRepo;
	InventoryTaxController taxRepo;
	InventoryPaymentTypeController settingsRepo;
	ArrayAdapter customerAdapter;
	CustomerController customerRepo;
	LinearLayout doneLayout;
	AutoCompleteTextView customerNameInput;
	ImageView customerListImage;
	TextView invoiceDateView, dueDateView;
	ImageView productListImage, taxListImage, discountListImage, paymentImage;
	LinearLayout productListLayout, taxLayout, discountLayout;
	/**
	 * Customer id to name for the text currently in customerNameInput; rebuilt on every text
	 * event.
	 */
	HashMap<Integer, String> customerMap = new HashMap();
	/**
	 * Ids in the map's iteration order, which is the same order as the names given to
	 * customerAdapter.
	 */
	ArrayList customerIds;
	/**
	 * Raw intent extras. An empty or null intentInvoiceUid makes onCreate start a new invoice.
	 */
	String intentInvoiceUid = "", intentTaxIds = "", intentDiscountIds = "";
	/**
	 * invoiceUid keys every InvoiceController call here. invoiceDate and dueDate hold "yyyy-MM-dd"
	 * text or the empty string.
	 */
	static String invoiceUid, invoiceDate, dueDate;
	/**
	 * From the "invoiceStatusID" extra; falls back to "-2" when it is missing or empty.
	 */
	String invoiceStatusId = "";
	/**
	 * Static so that saveInvoice can reach the controller without an instance.
	 */
	static InvoiceController invoiceRepo;
	public String taxName, taxId, taxValue, taxType, discountValue,
			discountName, discountType, discountAmount, paymentAmount, paymentType,
			paymentId, paymentDate, paymentTransactionId, productTransactionId;

	/** The invoice and due dates to save, from the dates shown; every save path refreshes them first. */
	void refreshSaveDates() {
		try {
			// An empty view means no date was chosen, and the saved field is then the empty
			// string. Otherwise the calendar is formatted, so the display format of the view has
			// no effect on what is stored.
			if (!invoiceDateView.getText().toString().equalsIgnoreCase("")) {
				invoiceDate = new SimpleDateFormat(
						"yyyy-MM-dd").format(invoiceDateCalendar
						.getTime());
			} else {
				invoiceDate = "";
			}

			if (!dueDateView.getText().toString().equalsIgnoreCase("")) {
				dueDate = new SimpleDateFormat(
						"yyyy-MM-dd").format(dueDateCalendar.getTime());
			} else {
				dueDate = "";
			}
		} catch (Exception e) {
			Logger.logError("AddInvoice", "refreshSaveDates", "AddInvoice", e);
		}
	}

	/**
	 * Refreshes the dates, writes the master row using the text now in the totals views, and then
	 * calls setTransaction unless status is 2. flag is passed straight through to setTransaction.
	 * Any exception is logged and the rest of the save is skipped.
	 */
	public static void saveInvoice(int status, boolean flag) {
		try {
			((AddInvoice) activity).refreshSaveDates();
			String inventoryTransactionStatus = "";
			// Statuses 0, 1 and -2 map to the quotation, invoice and draft labels. Any other
			// status, 2 included, leaves the label empty.
			if (status == 0) {

				inventoryTransactionStatus = activity.getResources().getString(
						R.string.quotation);
			} else if (status == 1) {
				inventoryTransactionStatus = activity.getResources().getString(
						R.string.invoice);
			} else if (status == -2) {
				inventoryTransactionStatus = activity.getResources().getString(
						R.string.draft);
			}
			// String.valueOf on the list gives "[a, b]", and stripping the brackets leaves "a, b".
			// An empty list ends up as "", and a null list as the text "null".
			String taxIdString = String.valueOf(taxIds);
			taxIdString = taxIdString.replaceAll("\\[", "");
			taxIdString = taxIdString.replaceAll("\\]", "");

			String taxNameString = String.valueOf(taxNames);
			taxNameString = taxNameString.replaceAll("\\[", "");
			taxNameString = taxNameString.replaceAll("\\]", "");

			String discountValuesString = "";
			// Each value gets a trailing "|" and entries are joined with " ,": values 4 and 9 give
			// "4| ,9|". onCreate splits that on "," and keeps the text before the first "|", which
			// gives back "4" and "9".
			for (int k = 0; k < discountValues.size(); k++) {
				if (discountValues.size() == k + 1) {
					discountValuesString += String
							.valueOf(discountValues.get(k)) + "|";
				} else {
					discountValuesString += String
							.valueOf(discountValues.get(k)) + "| ,";
				}

			}
			// With no discounts the stored text is "-1|", which onCreate skips explicitly when the
			// invoice is reopened.
			if (discountValuesString.equalsIgnoreCase("")) {
				discountValuesString = "-1|";

			}

			String discountNameString = String.valueOf(discountNames);
			discountNameString = discountNameString.replaceAll("\\[", "");
			discountNameString = discountNameString.replaceAll("\\]", "");

			// The totals are taken from the TextViews, so they equal what showTotalDetails last
			// wrote. The PreferenceHelper user id fills three fields, and the customer id and name
			// are each passed twice.
			InvoiceController.insertInvoiceMasterTableData(invoiceId,
					invoiceDate, totalView.getText().toString().trim(), String
							.valueOf(status), inventoryTransactionStatus, "", "",
					PreferenceHelper.getValue("AUserID"), modifiedOn,
					PreferenceHelper.getValue("AUserID"),
					selectedCustomerId, selectedCustomerName, invoiceUid,
					invoiceNumberInput.getText().toString().trim(), dueDate,
					"1", "", "1", "1",
					PreferenceHelper.getValue("AUserID"), "", "", "1", "",
					selectedCustomerId, taxIdString, taxNameString, totalTaxesView
							.getText().toString().trim(),
					discountValuesString, discountNameString, totalDiscountsView
							.getText().toString().trim(), totalTaxesView
							.getText().toString().trim(),
					selectedCustomerName, selectedCustomerName);
			// Runs after the insert, so later saves from this screen pass "-1" rather than null or
			// empty.
			if (invoiceId == null || invoiceId.equalsIgnoreCase("")) {
				invoiceId = "-1";

			}
			// Status 2 writes only the master row. Every other status also passes the same
			// invoiceUid to setTransaction.
			if (status != 2) {
				AddInvoice.invoiceRepo.setTransaction(activity, invoiceUid, status,
						flag);

			}
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "saveInvoice", "AddInvoice", ex);
		}
	}

	/**
	 * Uses the window token of the focused view. With nothing focused, getCurrentFocus returns
	 * null and the call throws; the exception is logged and the keyboard stays open.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "hideSoftKeyboard", "AddInvoice", ex);
		}
	}

	/**
	 * status is compared as text. "1" leaves only the invoice and cancel buttons, "0" hides the
	 * draft button, and any other value, such as "-2", shows all four. Every listener gets the
	 * same dialog instance.
	 */
	public static void showInvoiceSaveAlertPopup(final String status) {
		try {
			LayoutInflater li = activity.getLayoutInflater();
			View view = li.inflate(R.layout.invoice_save_alert_layout, null);
			final Button draftButton = (Button) view
					.findViewById(R.id.draft_btn);
			final Button quotationButton = (Button) view
					.findViewById(R.id.quotation_btn);
			final Button invoiceButton = (Button) view
					.findViewById(R.id.invoice_btn);
			final Button cancelButton = (Button) view
					.findViewById(R.id.cancel_btn);
			final AlertDialog d = new AlertDialog.Builder(activity).create();
			d.setView(view);
			// Window features must be requested before the dialog is shown, which is why this
			// comes before show().
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// A transparent window background lets the inflated layout draw its own shape with no
			// default dialog frame.
			d.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			// The dialog is shown first and the buttons are hidden afterwards; visibility changes
			// still apply to a dialog that is already showing.
			d.show();

			if (status.equalsIgnoreCase("1")) {
				quotationButton.setVisibility(View.GONE);
				draftButton.setVisibility(View.GONE);

			} else if (status.equalsIgnoreCase("0")) {
				draftButton.setVisibility(View.GONE);
			}
			cancelButton.setOnClickListener(new InvoiceSaveDismissClickListener(d));
			draftButton
					.setOnClickListener(new SaveInvoiceDraftClickListener(d));
			quotationButton
					.setOnClickListener(new DialogSaveClickListener(d));
			invoiceButton
					.setOnClickListener(new DialogSaveAsClickListener(d));
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "showInvoiceSaveAlertPopup",
					"AddInvoice", ex);
		}
	}

	/**
	 * Picks which buttons and header text to show from status and hasCustomerText, then wires five
	 * buttons to the same dialog.
	 */
	static public void showEmailInvoiceAlertPopup(String status) {
		try {
			LayoutInflater li = activity.getLayoutInflater();
			View view = li.inflate(
					R.layout.invoice_email_with_save_quotation_layout, null);
			final Button saveAndSendInvoiceButton = (Button) view
					.findViewById(R.id.save_and_send_invoice_btn);
			final Button saveAndSendQuotationButton = (Button) view
					.findViewById(R.id.save_and_send_quotation_btn);
			final Button cancelButton = (Button) view
					.findViewById(R.id.cancel_btn);
			final LinearLayout saveAndSendInvoiceEmailLayout = (LinearLayout) view
					.findViewById(R.id.save_and_send_invoice_email_layout);
			final Button saveAndSendEmailInvoiceButton = (Button) view
					.findViewById(R.id.save_and_send_email_invoice_btn);
			final Button invoiceCancelButton = (Button) view
					.findViewById(R.id.invoice_cancel_btn);
			final TextView quotationDraftEmailPopop = (TextView) view
					.findViewById(R.id.quotation_draft_email_popop_header_text);
			AlertDialog d = new AlertDialog.Builder(activity).create();
			d.setView(view);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			// b and d are the same dialog; the listeners all receive b.
			AlertDialog b = d;
			d.show();
			// For "-2" the invoice e-mail block is hidden and both save-and-send buttons and
			// cancel are shown, whatever hasCustomerText is.
			if (status.equalsIgnoreCase("-2")) {
				saveAndSendInvoiceEmailLayout.setVisibility(View.GONE);
				saveAndSendInvoiceButton.setVisibility(View.VISIBLE);
				saveAndSendQuotationButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);
				quotationDraftEmailPopop
						.setText("You need to save Draft to send Email.");
			} else if (status.equalsIgnoreCase("0") && hasCustomerText) {
				saveAndSendInvoiceEmailLayout.setVisibility(View.GONE);
				quotationDraftEmailPopop
						.setText("You need to save Quotation to send Email.");
			} else if (status.equalsIgnoreCase("1") && hasCustomerText) {
				saveAndSendInvoiceEmailLayout.setVisibility(View.VISIBLE);
				saveAndSendInvoiceButton.setVisibility(View.GONE);
				saveAndSendQuotationButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				quotationDraftEmailPopop
						.setText("You need to save Invoice to send Email.");
			} else if (status.equalsIgnoreCase("0") && hasCustomerText) {

				saveAndSendInvoiceEmailLayout.setVisibility(View.GONE);
				quotationDraftEmailPopop
						.setText("You need to save Quotation to send Email.");
			}
			saveAndSendInvoiceButton
					.setOnClickListener(new SaveAndSendInvoiceClickListener(b));
			saveAndSendQuotationButton
					.setOnClickListener(new SaveAndSendQuotationClickListener(
							b));
			saveAndSendEmailInvoiceButton
					.setOnClickListener(new SaveAndSendEmailInvoiceClickListener(
							b));
			invoiceCancelButton
					.setOnClickListener(new InvoiceCancelClickListener(b));
			cancelButton.setOnClickListener(new DismissOnClickListener(b));
		} catch (Exception ex) {
			Logger.logError("AddInvoice",
					"sendEmailInvoiceAndQuotationAlertPopup", "AddInvoice", ex);
		}
	}

	/**
	 * Reloads product lines, then rebuilds every total from zero. Example: subtotal 200, a type
	 * "1" tax of "10" (20), a flat tax of "5", a type "1" discount of "5" (10), and payments of
	 * 100. That gives grandTotal 200 + 25 − 10 = 215 and outstanding 115. A failed cast or parse
	 * stops the method part way, leaving partial totals.
	 */
	final void calculateInvoiceTotals() {
		try {
			// Zeroing is required because every step below adds to the running value.
			itemsSubTotal = 0f;
			itemDiscounts = 0f;
			itemTaxes = 0f;
			totalPayments = 0f;
			grandTotal = 0f;
			outstandingAmount = 0f;
			totalDiscounts = 0f;
			outstandingAmount = 0f;
			totalTaxes = 0f;

			// Refills the InvoiceController lists for this uid before the product fields are
			// rebound to them.
			invoiceRepo.getInventoryTransactionDetails(invoiceUid);
			productNames = new ArrayList();
			productDescriptions = new ArrayList();
			productQuantities = new ArrayList();
			productUnitPrices = new ArrayList();
			productAmounts = new ArrayList();
			productCodes = new ArrayList();
			productTotals = new ArrayList();
			productIds = new ArrayList();
			productExtras = new ArrayList();

			productNames = invoiceRepo.transactionIds;
			productDescriptions = invoiceRepo.jobIds;
			productQuantities = invoiceRepo.jobNames;
			productUnitPrices = invoiceRepo.customerIds;
			productAmounts = invoiceRepo.customerNames;
			productCodes = invoiceRepo.userIds;
			productTotals = invoiceRepo.userNames;
			productIds = invoiceRepo.transactionAmounts;
			productExtras = invoiceRepo.transactionQuantities;

			// The loop runs over productIds.size(), so productTotals, productAmounts and
			// productNames must be at least that long and hold Float entries. A shorter list or a
			// different type throws, and the exception is only logged.
			for (int i = 0; i < productIds.size(); i++) {
				itemsSubTotal = itemsSubTotal
						+ (Float) productTotals.get(i);
				itemDiscounts = itemDiscounts
						+ (Float) productAmounts.get(i);
				itemTaxes = itemTaxes
						+ (Float) productNames.get(i);
			}
			// Runs over paymentIds; each paymentAmounts entry at the same index must be a Float.
			for (int i = 0; i < paymentIds.size(); i++) {
				totalPayments = totalPayments
						+ (Float) paymentAmounts.get(i);
			}

			// Type "1" is a percentage of itemsSubTotal, and any other type is a flat amount.
			// Values are parsed from String, so "10" with a subtotal of 200 adds 20, while a flat
			// "5" adds 5.
			for (int i = 0; i < taxNames.size(); i++) {
				if (((String) taxTypes.get(i)).equals("1")) {
					totalTaxes = totalTaxes
							+ ((Float.parseFloat((String) taxValues
									.get(i)) * itemsSubTotal) / 100);
				} else {
					totalTaxes = totalTaxes
							+ Float.parseFloat((String) taxValues.get(i));
				}
			}
			// Adds the summed productAmounts values, which the grand total subtracts again on the
			// next steps, so only the displayed tax figure includes them.
			totalTaxes = totalTaxes + itemDiscounts;
			// Same rule as taxes, applied to discountAmounts and discountTypes. The loop runs over
			// discountValues.size(), so the other two lists must match that length.
			for (int i = 0; i < discountValues.size(); i++) {
				if (((String) discountTypes.get(i)).equals("1")) {
					totalDiscounts = totalDiscounts
							+ ((Float.parseFloat((String) discountAmounts
									.get(i)) * itemsSubTotal) / 100);
				} else {
					totalDiscounts = totalDiscounts
							+ Float.parseFloat((String) discountAmounts
									.get(i));
				}
			}
			// Adds the summed productNames values, which the grand-total formula removes again, so
			// only the displayed discount figure includes them.
			totalDiscounts = totalDiscounts + itemTaxes;
			// Cancels the two per-line sums just added. What remains is subtotal plus header taxes
			// minus header discounts, so 200 + 25 − 10 gives 215.
			grandTotal = itemsSubTotal + (totalTaxes - itemDiscounts)
					- (totalDiscounts - itemTaxes);
			// Negative when payments exceed the total, for example 215 − 300 gives −85.
			outstandingAmount = grandTotal - totalPayments;
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "invoiceCalculationMethod",
					"AddInvoice", ex);
		}
	}

	/**
	 * Shows a one-button dialog on the static activity; the button's listener gets this instance
	 * and the dialog.
	 */
	public final void showMessagePopup(String title, String message) {
		try {
			LayoutInflater li = activity.getLayoutInflater();
			View view = li.inflate(R.layout.alert_popup_only_single_button_layout,
					null);
			Button yesButton = (Button) view.findViewById(R.id.yes_click);
			TextView title_txt = (TextView) view.findViewById(R.id.title_txt);
			TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
			title_txt.setText(title);
			message_txt.setText(message);
			AlertDialog d = new AlertDialog.Builder(activity).create();
			d.setView(view);
			AlertDialog b = d;
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			d.show();
			yesButton.setOnClickListener(new InvoiceDismissListener(this, b));
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "showMessagePopup", "AddInvoice", ex);
		}
	}

	/**
	 * string is passed to InvoiceRemoveClickListener along with the dialog. The inflater comes
	 * from this instance while the dialog is built on activity, which is the same object after
	 * onCreate.
	 */
	public final void showConfirmationPopup(String title, String message,
			String string) {
		try {

			LayoutInflater li = getLayoutInflater();
			View view = li.inflate(R.layout.alert_popup, null);
			Button yesButton = (Button) view.findViewById(R.id.yes_click);
			Button noButton = (Button) view.findViewById(R.id.no_click);
			TextView title_txt = (TextView) view.findViewById(R.id.title_txt);
			TextView message_txt = (TextView) view.findViewById(R.id.message_txt);
			title_txt.setText(title);
			message_txt.setText(message);
			AlertDialog d = new AlertDialog.Builder(activity).create();
			d.setView(view);
			AlertDialog b = d;
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			d.show();
			yesButton.setOnClickListener(new InvoiceRemoveClickListener(this, string, b));
			noButton.setOnClickListener(new DialogDismissClickListener(this, b));
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "confirmationPopup", "AddInvoice", ex);
		}
	}

	/**
	 * Rebuilds customer suggestions from the full current name text. This watcher is also attached
	 * to invoiceNumberInput, so typing an invoice number reruns the customer lookup using the
	 * customer name field.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		try {
			customerMap = customerRepo.getCustomerMap(customerNameInput.getText()
					.toString().trim());
			ArrayList tempCusList = new ArrayList();
			customerIds = new ArrayList();
			// Walks the map once, so name i in the adapter and customerIds.get(i) belong to the
			// same customer.
			for (Iterator i = customerMap.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				tempCusList.add((String) entry.getValue());
				customerIds.add((Integer) entry.getKey());
			}
			// When nothing matches, the previous adapter stays attached, so the old suggestions
			// remain.
			if (tempCusList.size() != 0) {
				String[] customerList = (String[]) tempCusList
						.toArray(new String[tempCusList.size()]);
				// A new adapter is built on the application context for each text event and
				// replaces the old one.
				customerAdapter = new ArrayAdapter(App.getAppContext(),
						R.layout.auto_complete_text_view, customerList);
				customerAdapter.notifyDataSetChanged();
				customerNameInput.setAdapter(customerAdapter);
			}
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "afterTextChanged", "AddInvoice", ex);
		}
	}

	/**
	 * Reloads product lines for invoiceUid and redraws one row per productDescriptions entry.
	 * Index i is read from productUnitPrices, productQuantities, productTotals and productIds, so
	 * they must be at least as long.
	 */
	final void showSelectedInventoryDetails() {
		try {
			invoiceRepo.getInventoryTransactionDetails(invoiceUid);
			productNames = new ArrayList();
			productDescriptions = new ArrayList();
			productQuantities = new ArrayList();
			productUnitPrices = new ArrayList();
			productAmounts = new ArrayList();
			productCodes = new ArrayList();
			productTotals = new ArrayList();
			productIds = new ArrayList();
			productExtras = new ArrayList();

			productNames = invoiceRepo.transactionIds;
			productDescriptions = invoiceRepo.jobIds;
			productQuantities = invoiceRepo.jobNames;
			productUnitPrices = invoiceRepo.customerIds;
			productAmounts = invoiceRepo.customerNames;
			productCodes = invoiceRepo.userIds;
			productTotals = invoiceRepo.userNames;
			productIds = invoiceRepo.transactionAmounts;
			productExtras = invoiceRepo.transactionQuantities;
			// Clears the old rows first, so repeated calls from onCreate and onRestart do not
			// stack duplicates.
			productListLayout.removeAllViews();
			for (int i = 0; i < productDescriptions.size(); i++) {
				View childView_Test = new View(activity);
				ViewGroup parent_Test = (ViewGroup) childView_Test.getParent();
				if (parent_Test != null) {
					parent_Test.removeView(childView_Test);
				}
				LayoutInflater layoutInflater_Test = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View addView_Test = layoutInflater_Test.inflate(
						R.layout.invoice_inventory_content_layout, null, false);
				LinearLayout invoice_inventory_content_layout_test = ((LinearLayout) addView_Test
						.findViewById(R.id.invoice_inventory_content_layout));
				TextView invoice_inventory_name_content_test = ((TextView) addView_Test
						.findViewById(R.id.invoice_inventory_name_content));
				ImageView invoice_inventory_remove_image_content_test = ((ImageView) addView_Test
						.findViewById(R.id.invoice_inventory_remove_image_content));
				TextView invoice_inventory_sales_price_content_test = ((TextView) addView_Test
						.findViewById(R.id.invoice_inventory_sales_price_content));
				TextView invoice_inventory_quantity_content_test = ((TextView) addView_Test
						.findViewById(R.id.invoice_inventory_quantity_content));
				TextView invoice_inventory_total_content_test = ((TextView) addView_Test
						.findViewById(R.id.invoice_inventory_total_content));

				invoice_inventory_name_content_test.setText(
						productDescriptions.get(i).toString().trim());
				invoice_inventory_sales_price_content_test.setText(
						productUnitPrices.get(i).toString().trim());
				invoice_inventory_quantity_content_test.setText(
						productQuantities.get(i).toString().trim());

				invoice_inventory_total_content_test.setText(
						productTotals.get(i).toString().trim());

				// The remove image carries the line's productIds value for
				// ProductDeleteClickListener.
				invoice_inventory_remove_image_content_test.setTag(productIds
						.get(i));
				// Adds the inner layout found by its id, not the inflated root view.
				productListLayout
						.addView(invoice_inventory_content_layout_test);
				invoice_inventory_remove_image_content_test
						.setOnClickListener(new ProductDeleteClickListener(this));
			}
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "showSelectedInvoiceInventoryDetails",
					"AddInvoice", ex);
		}
	}

	/**
	 * Does the same suggestion rebuild as afterTextChanged, but sees the text before the edit.
	 * With onTextChanged, one keystroke therefore queries getCustomerMap three times.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		try {
			customerMap = customerRepo.getCustomerMap(customerNameInput.getText()
					.toString().trim());
			ArrayList tempCusList = new ArrayList();
			customerIds = new ArrayList();
			for (Iterator i = customerMap.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				tempCusList.add((String) entry.getValue());
				customerIds.add((Integer) entry.getKey());
			}
			if (tempCusList.size() != 0) {
				String[] customerList = (String[]) tempCusList
						.toArray(new String[tempCusList.size()]);
				customerAdapter = new ArrayAdapter(App.getAppContext(),
						R.layout.auto_complete_text_view, customerList);
				customerAdapter.notifyDataSetChanged();
				customerNameInput.setAdapter(customerAdapter);
			}
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "beforeTextChanged", "AddInvoice", ex);
		}
	}

	/**
	 * Draws one row per taxNames entry and reads taxIds, taxValues and taxTypes at the same index.
	 */
	final void showSelectedTaxDetails() {
		try {
			taxLayout.removeAllViews();
			for (int i = 0; i < taxNames.size(); i++) {
				View childView_Test = new View(activity);
				ViewGroup parent_Test = (ViewGroup) childView_Test.getParent();
				if (parent_Test != null) {
					parent_Test.removeView(childView_Test);
				}
				LayoutInflater layoutInflater_Test = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View addView_Test = layoutInflater_Test.inflate(
						R.layout.invoice_tax_content_layout, null, false);
				LinearLayout invoice_inventory_content_layout_test = ((LinearLayout) addView_Test
						.findViewById(R.id.invoice_tax_content_layout));
				TextView invoice_inventory_name_content_test = ((TextView) addView_Test
						.findViewById(R.id.invoice_tax_name_content));
				LinearLayout invoice_inventory_remove_image_content_layout_test = ((LinearLayout) addView_Test
						.findViewById(R.id.invoice_tax_remove_image_content_layout));
				ImageView invoice_inventory_remove_image_content_test = ((ImageView) addView_Test
						.findViewById(R.id.invoice_tax_remove_image_content));
				invoice_inventory_name_content_test.setText(
						taxNames.get(i).toString().trim());

				taxLayout.addView(invoice_inventory_content_layout_test);
				// The remove layout is tagged with the tax as [name, id, value, type], in that
				// order.
				ArrayList list = new ArrayList();
				list.add(taxNames.get(i).toString().trim());
				list.add(taxIds.get(i).toString().trim());
				list.add(taxValues.get(i).toString().trim());
				list.add(taxTypes.get(i).toString().trim());
				invoice_inventory_remove_image_content_layout_test.setTag(list);
				invoice_inventory_remove_image_content_layout_test
						.setOnClickListener(new TaxDeleteClickListener(this));
			}
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "showSelectedInvoiceTaxDetails",
					"AddInvoice", ex);
		}
	}

	/**
	 * Draws one row per discountNames entry, reading the other three discount lists at the same
	 * index.
	 */
	final void showSelectedDiscountDetails() {
		try {
			discountLayout.removeAllViews();
			for (int i = 0; i < discountNames.size(); i++) {
				View childView_Test = new View(activity);
				ViewGroup parent_Test = (ViewGroup) childView_Test.getParent();
				if (parent_Test != null) {
					parent_Test.removeView(childView_Test);
				}
				LayoutInflater layoutInflater_Test = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View addView_Test = layoutInflater_Test.inflate(
						R.layout.invoice_discount_content_layout, null, false);
				LinearLayout invoice_inventory_content_layout_test = ((LinearLayout) addView_Test
						.findViewById(R.id.invoice_discount_content_layout));
				LinearLayout invoice_discount_remove_image_context_layout_test = ((LinearLayout) addView_Test
						.findViewById(R.id.invoice_discount_remove_image_content_layout));
				TextView invoice_inventory_name_content_test = ((TextView) addView_Test
						.findViewById(R.id.invoice_discount_name_content));
				ImageView invoice_inventory_remove_image_content_test = ((ImageView) addView_Test
						.findViewById(R.id.invoice_discount_remove_image_content));
				invoice_inventory_name_content_test.setText(
						discountNames.get(i).toString().trim());

				discountLayout.addView(invoice_inventory_content_layout_test);
				// The tag order is [value, name, type, amount]. String.valueOf turns a null value
				// or amount into "null", while a null name or type throws and ends the loop.
				ArrayList list = new ArrayList();
				list.add(String.valueOf(discountValues.get(i)));
				list.add(discountNames.get(i).toString().trim());
				list.add(discountTypes.get(i).toString().trim());
				list.add(String.valueOf(discountAmounts.get(i)));
				invoice_discount_remove_image_context_layout_test.setTag(list);
				invoice_discount_remove_image_context_layout_test
						.setOnClickListener(new DiscountDeleteClickListener(this));
			}
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "showSelectedInvoiceDiscountDetails",
					"AddInvoice", ex);
		}
	}

	/**
	 * Draws one row per paymentIds entry, showing type and amount. The other four payment lists
	 * must be at least as long.
	 */
	final void showSelectedPaymentDetails() {
		try {
			paymentLayout.removeAllViews();
			for (int i = 0; i < paymentIds.size(); i++) {
				View childView_Test = new View(activity);
				ViewGroup parent_Test = (ViewGroup) childView_Test.getParent();
				if (parent_Test != null) {
					parent_Test.removeView(childView_Test);
				}
				LayoutInflater layoutInflater_Test = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View addView_Test = layoutInflater_Test.inflate(
						R.layout.invoice_payment_item_layout, null, false);
				LinearLayout invoice_inventory_content_layout_test = ((LinearLayout) addView_Test
						.findViewById(R.id.invoice_payment_layout));
				TextView invoice_inventory_name_content_test = ((TextView) addView_Test
						.findViewById(R.id.payment_type));
				TextView invoice_inventory_remove_image_content_test = ((TextView) addView_Test
						.findViewById(R.id.payment_amount_txt));

				LinearLayout remove_payment_image_layout_content_test = ((LinearLayout) addView_Test
						.findViewById(R.id.remove_payment_image_layout));
				invoice_inventory_name_content_test.setText(
						paymentTypes.get(i).toString().trim());
				invoice_inventory_remove_image_content_test.setText(
						paymentAmounts.get(i).toString().trim());

				paymentLayout.addView(invoice_inventory_content_layout_test);

				// The tag order is [amount, type, id, date, note].
				ArrayList list = new ArrayList();
				list.add(paymentAmounts.get(i).toString().trim());
				list.add(paymentTypes.get(i).toString().trim());
				list.add(paymentIds.get(i).toString().trim());
				list.add(paymentDates.get(i).toString().trim());
				list.add(paymentNotes.get(i).toString().trim());
				remove_payment_image_layout_content_test.setTag(list);

				remove_payment_image_layout_content_test
						.setOnClickListener(new PaymentDeleteClickListener(this));

			}
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "showSelectedInvoicePaymentDetails",
					"AddInvoice", ex);
		}
	}

	/**
	 * Float.toString formatting goes straight to screen and, through saveInvoice, into storage.
	 * 215f shows as "215.0", and 10000000f as "1.0E7".
	 */
	public final void showTotalDetails() {
		try {
			subTotalView.setText(String.valueOf(itemsSubTotal));
			totalTaxesView.setText(String.valueOf(totalTaxes));
			totalDiscountsView.setText(String.valueOf(totalDiscounts));
			totalView.setText(String.valueOf(grandTotal));
			totalPaymentsView.setText(String.valueOf(totalPayments));
			totalOutstandingView.setText(String.valueOf(outstandingAmount));
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "showTotalInvoiceDetails",
					"AddInvoice", ex);
		}
	}

	/**
	 * Handles request code 1 with RESULT_OK; any other code or result is ignored. A missing extra
	 * makes getStringExtra return null, and the equalsIgnoreCase call then throws, which is only
	 * logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		try {
			switch (requestCode) {
			case (1): {
				if (resultCode == Activity.RESULT_OK) {
					selectedCustomerName = intent
							.getStringExtra("customerName");
					selectedCustomerId = intent
							.getStringExtra("customerID");
					// The literal text "null" becomes the no-customer id "-1".
					if (selectedCustomerId.equalsIgnoreCase("null")) {
						selectedCustomerId = "-1";
					}
					if (selectedCustomerName.equalsIgnoreCase("null")) {
						customerNameInput.setText("");
						selectedCustomerName = "";
					}
					// Setting the whole text fires the watcher with start 0, so hasCustomerText is
					// not raised by a pick.
					customerNameInput.setText(selectedCustomerName);

				}
				break;
			}
			}
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "onActivityResult", "AddInvoice", ex);
		}
	}

	/**
	 * The order matters. activity is set before any static helper runs, lists are created before
	 * they are filled, and invoiceUid is fixed before lines are loaded. Totals are computed before
	 * they are shown, and the stored header is applied last. Any exception ends the setup at that
	 * point and is only logged.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {

			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("AddInvoice", "Oncreate");
			setContentView(R.layout.add_invoice_layout);
			// The flag is static, so a value left by an earlier instance is cleared here.
			hasCustomerText = false;
			activity = AddInvoice.this;
			App.setCurrentActivity(AddInvoice.this);

			invoiceStatusId = "-2";
			selectedCustomerName = "";
			selectedCustomerId = "-1";

			settingsRepo = InventoryPaymentTypeController
					.getInstance(AddInvoice.this);
			invoiceRepo = InvoiceController.getInstance(AddInvoice.this);
			discountRepo = InventoryDiscountController
					.getInstance(AddInvoice.this);
			taxRepo = InventoryTaxController.getInstance(AddInvoice.this);

			// Empty defaults, replaced below when a taxID extra is present.
			taxIds = new ArrayList();
			taxNames = new ArrayList();
			taxTypes = new ArrayList();
			taxValues = new ArrayList();

			// Each missing key yields null; the null and empty checks further down supply the
			// defaults.
			if (getIntent().getExtras() != null) {
				intentInvoiceUid = getIntent().getExtras().getString(
						"uniqueInvoiceID");
				selectedCustomerId = getIntent().getExtras().getString(
						"customerID");
				selectedCustomerName = getIntent().getExtras().getString(
						"customerName");
				modifiedOn = getIntent().getExtras().getString(
						"modifiedON");

			}
			if (getIntent().getExtras() != null) {
				intentTaxIds = getIntent().getExtras().getString(
						"taxID");
				invoiceStatusId = getIntent().getExtras().getString(
						"invoiceStatusID");
			}
			if (getIntent().getExtras() != null) {
				intentDiscountIds = getIntent().getExtras().getString(
						"discountID");
				invoiceId = getIntent().getExtras().getString(
						"invoiceID");
			}
			// Only null becomes "-1"; an empty string is left as is until saveInvoice.
			if (invoiceId == null) {
				invoiceId = "-1";

			}
			if (invoiceStatusId == null || invoiceStatusId.equalsIgnoreCase("")) {
				invoiceStatusId = "-2";
			}

			paymentAmounts = new ArrayList();
			paymentIds = new ArrayList();
			paymentTypes = new ArrayList();
			paymentNotes = new ArrayList();
			paymentDates = new ArrayList();

			discountNames = new ArrayList();
			discountValues = new ArrayList();
			discountTypes = new ArrayList();
			discountAmounts = new ArrayList();

			unusedList = new ArrayList();
			ArrayList discountIds_Test = new ArrayList();

			// Parses the discount text saveInvoice stores. "4| ,9|" splits on "," into "4| " and
			// "9|", and the text before each "|" gives ids "4" and "9". The value "-1|" means
			// there are no discounts.
			if (intentDiscountIds != null
					&& !intentDiscountIds.equalsIgnoreCase("")
					&& !intentDiscountIds.equalsIgnoreCase("-1|")) {

				if (intentDiscountIds.contains(",")) {
					String[] splitId = intentDiscountIds.split(",");
					for (int k = 0; k < splitId.length; k++) {
						discountIds_Test.add(splitId[k].split("\\|")[0]);
					}
				} else {
					discountIds_Test.add(intentDiscountIds.split("\\|")[0]);
				}
				for (int k = 0; k < discountIds_Test.size(); k++) {
					// loadDiscountDetails fills discountRepo fields, which are read right after.
					// Appending to all four lists in one step keeps them parallel.
					discountRepo.loadDiscountDetails((String) discountIds_Test
							.get(k));
					discountNames.add(discountRepo.discountName);
					discountValues.add(discountRepo.fromDate);
					discountTypes.add(discountRepo.couponCode);
					discountAmounts.add(discountRepo.description);
				}
			}
			// The stored tax ids are split on commas without trimming, so "3, 7" gives "3" and "
			// 7", each passed to getTaxDetails as is.
			if (intentTaxIds != null && !intentTaxIds.equalsIgnoreCase("")) {
				ArrayList taxGroupID_Test = new ArrayList();
				if (intentTaxIds.contains(",")) {
					String[] splitId = intentTaxIds.split(",");
					for (int k = 0; k < splitId.length; k++) {
						taxGroupID_Test.add(splitId[k]);
					}
				} else {
					taxGroupID_Test.add(intentTaxIds);
				}

				taxIds = new ArrayList();
				taxNames = new ArrayList();
				taxTypes = new ArrayList();
				taxValues = new ArrayList();

				for (int k = 0; k < taxGroupID_Test.size(); k++) {
					// getTaxDetails fills taxRepo fields that the next four lines copy into the
					// parallel tax lists.
					taxRepo.getTaxDetails((String) taxGroupID_Test.get(k));
					taxIds.add(taxRepo.taxPricingTypeId);
					taxNames.add(taxRepo.taxId);
					taxValues.add(taxRepo.taxDescription);
					taxTypes.add(taxRepo.taxAmount);
				}
			}

			mainLayout = (LinearLayout) findViewById(R.id.main_layout);
			// Runs before the later listeners are attached. customerNameInput is an EditText
			// subclass, so it is skipped here and gets its own touch listener further down.
			setupUI(mainLayout);
			emailImageLayout = (LinearLayout) findViewById(R.id.email_image_layout);
			emailImageLayout
					.setOnClickListener(new InvoiceSendClickListener(this));
			LinearLayout invoiceBackImageLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			invoiceBackImageLayout
					.setOnClickListener(new InvoiceExitClickListener(this));

			customerRepo = CustomerController.getInstance(AddInvoice.this);

			doneLayout = (LinearLayout) findViewById(R.id.done_invoice_layout);
			invoiceNumberInput = (EditText) findViewById(R.id.invoice_number);
			customerNameInput = (AutoCompleteTextView) findViewById(R.id.invoice_customer_name);

			customerListImage = (ImageView) findViewById(R.id.invoice_customer_list_image);
			invoiceDateView = (TextView) findViewById(R.id.invoice_date);
			dueDateView = (TextView) findViewById(R.id.invoice_due_date);
			productListImage = (ImageView) findViewById(R.id.invoice_product_services_list_image);
			taxListImage = (ImageView) findViewById(R.id.invoice_taxes_list_image);
			discountListImage = (ImageView) findViewById(R.id.invoice_discounts_list_image);
			paymentImage = (ImageView) findViewById(R.id.invoice_payment_image);
			subTotalView = (TextView) findViewById(R.id.invoice_sub_total_value);
			totalTaxesView = (TextView) findViewById(R.id.invoice_total_taxes_value);
			totalDiscountsView = (TextView) findViewById(R.id.invoice_total_discounts_value);
			totalView = (TextView) findViewById(R.id.invoice_total_value);
			totalPaymentsView = (TextView) findViewById(R.id.invoice_total_payments_value);
			totalOutstandingView = (TextView) findViewById(R.id.invoice_total_outstanding_value);

			productListLayout = (LinearLayout) findViewById(R.id.product_service_added_transaction_linear_layout);
			taxLayout = (LinearLayout) findViewById(R.id.tax_added_transaction_linear_layout);
			discountLayout = (LinearLayout) findViewById(R.id.discount_added_transaction_linear_layout);
			paymentLayout = (LinearLayout) findViewById(R.id.payment_added_transaction_linear_layout);

			productListImageLayout = (LinearLayout) findViewById(R.id.invoice_product_services_list_image_layout);
			customerListLayout = (LinearLayout) findViewById(R.id.invoice_customer_list_layout);
			taxListLayout = (LinearLayout) findViewById(R.id.invoice_taxes_list_image_layout);
			discountListLayout = (LinearLayout) findViewById(R.id.invoice_discounts_list_image_layout);
			paymentImageLayout = (LinearLayout) findViewById(R.id.invoice_payment_image_layout);

			// Both calendars start at the current time. refreshSaveDates ignores them while the
			// matching view is empty.
			invoiceDateCalendar = Calendar.getInstance(Locale.US);
			dueDateCalendar = Calendar.getInstance(Locale.US);

			// AutoCompleteTextView treats a threshold below 1 as 1, so suggestions appear from the
			// first character.
			customerNameInput.setThreshold(0);
			// Both fields share this watcher, so edits to either one rebuild customer suggestions
			// and can raise hasCustomerText.
			customerNameInput.addTextChangedListener(this);
			invoiceNumberInput.addTextChangedListener(this);

			TextView invoice_total_payments_dollar_text = (TextView) findViewById(R.id.invoice_total_payments_dollar_text);
			TextView invoice_total_discounts_dollar_text = (TextView) findViewById(R.id.invoice_total_discounts_dollar_text);
			TextView invoice_total_taxes_dollar_text = (TextView) findViewById(R.id.invoice_total_taxes_dollar_text);
			final TextView invoice_total_outstanding_dollar_text = (TextView) findViewById(R.id.invoice_total_outstanding_dollar_text);
			TextView invoice_sub_total_dollar_text = (TextView) findViewById(R.id.invoice_sub_total_dollar_text);

			TextView invoice_total_dollar_text = (TextView) findViewById(R.id.invoice_total_dollar_text);
			invoice_sub_total_dollar_text.setText(CommonUtils.getCurrency());
			invoice_total_payments_dollar_text
					.setText(CommonUtils.getCurrency());
			invoice_total_discounts_dollar_text.setText(CommonUtils
					.getCurrency());
			invoice_total_taxes_dollar_text.setText(CommonUtils.getCurrency());
			invoice_total_outstanding_dollar_text.setText(CommonUtils
					.getCurrency());
			invoice_total_dollar_text.setText(CommonUtils.getCurrency());

			customerNameInput.setOnTouchListener(new InvoiceProductTouchListener(this));
			// Defaults: a null or empty id becomes "-1", and a null or empty name clears the
			// field. The literal "null" is handled the same way just below.
			if (selectedCustomerId == null
					|| selectedCustomerId.equalsIgnoreCase("")) {
				selectedCustomerId = "-1";
			}
			if (selectedCustomerName == null
					|| selectedCustomerName.equalsIgnoreCase("")) {
				customerNameInput.setText("");
				selectedCustomerName = "";
			} else {
				customerNameInput.setText(selectedCustomerName);
			}

			if (selectedCustomerId.equalsIgnoreCase("null")) {
				selectedCustomerId = "-1";
			}
			if (selectedCustomerName.equalsIgnoreCase("null")) {
				customerNameInput.setText("");
				selectedCustomerName = "";
			}
			customerNameInput.setOnItemClickListener(new ProductItemClickListener(this));
			// A missing modifiedOn gets a fixed fallback string before it is passed to
			// saveInvoice.
			if (modifiedOn == null || modifiedOn.equalsIgnoreCase("")) {
				modifiedOn = "01/01/1900";
			}

			invoiceDateView.setOnClickListener(new InvoiceDateOneClickListener(this));
			dueDateView.setOnClickListener(new InvoiceDateTwoClickListener(this));

			doneLayout.setOnClickListener(new InvoiceSaveClickListener(this));
			// orgID is parsed as an int. A non-numeric value throws, and the rest of onCreate,
			// including loading and drawing the invoice, is skipped.
			settingsRepo.getInventoryPaymentTypes(
					Integer.parseInt(PreferenceHelper.getValue("orgID")), "",
					"0", "1/1/1900");

			// An existing uid from the intent is reused. Otherwise a new uid is made from the
			// current millisecond time and registered with invoiceRepo under id "-1" before any
			// lines are read for it.
			if (intentInvoiceUid != null
					&& !intentInvoiceUid.equalsIgnoreCase("")) {
				invoiceUid = intentInvoiceUid;
			} else {
				invoiceUid = String.valueOf(System.currentTimeMillis());
				AddInvoice.invoiceRepo.setInventoryInvoiceMaster("-1", invoiceUid);

			}

			AddInvoice.invoiceRepo.getInventoryTransactionDetails(invoiceUid);
			productNames = new ArrayList();
			productDescriptions = new ArrayList();
			productQuantities = new ArrayList();
			productUnitPrices = new ArrayList();
			productAmounts = new ArrayList();
			productCodes = new ArrayList();
			productTotals = new ArrayList();
			productIds = new ArrayList();
			productExtras = new ArrayList();

			productNames = AddInvoice.invoiceRepo.transactionIds;
			productDescriptions = AddInvoice.invoiceRepo.jobIds;
			productQuantities = AddInvoice.invoiceRepo.jobNames;
			productUnitPrices = AddInvoice.invoiceRepo.customerIds;
			productAmounts = AddInvoice.invoiceRepo.customerNames;
			productCodes = AddInvoice.invoiceRepo.userIds;
			productTotals = AddInvoice.invoiceRepo.userNames;
			productIds = AddInvoice.invoiceRepo.transactionAmounts;
			productExtras = AddInvoice.invoiceRepo.transactionQuantities;

			// The payment lists are bound by reference to the controller's lists, so later changes
			// to those lists show through here.
			AddInvoice.invoiceRepo.getPaymentTransactionDetails(invoiceUid);
			paymentAmounts = AddInvoice.invoiceRepo.paymentTransactionIds;
			paymentIds = AddInvoice.invoiceRepo.paymentAmounts;
			paymentTypes = AddInvoice.invoiceRepo.paymentDates;
			paymentNotes = AddInvoice.invoiceRepo.paymentTypes;
			paymentDates = AddInvoice.invoiceRepo.paymentStatuses;
			// The totals must be computed before showTotalDetails writes them, and the row redraws
			// each reload or read the current lists.
			calculateInvoiceTotals();
			showSelectedPaymentDetails();
			showSelectedInventoryDetails();
			showSelectedTaxDetails();
			showSelectedDiscountDetails();
			showTotalDetails();

			customerListLayout.setOnClickListener(new CustomerSelectClickListener(this));
			productListImageLayout.setOnClickListener(new ProductServiceClickListener(this));
			taxListLayout.setOnClickListener(new InvoiceTaxListClickListener(this));
			discountListLayout.setOnClickListener(new InvoiceDiscountListClickListener(this));
			paymentImageLayout.setOnClickListener(new InvoicePaymentClickListener(this));

			// For an existing invoice, the stored header is applied after the lines are drawn. The
			// setText calls fire the text watcher with start 0, so hasCustomerText stays false.
			if (intentInvoiceUid != null
					&& !intentInvoiceUid.equalsIgnoreCase("")) {

				AddInvoice.invoiceRepo.getInvoiceDetailsWithUniqueInvoiceID(intentInvoiceUid);

				invoiceNumberInput.setText(AddInvoice.invoiceRepo.invoiceNumber);
				customerNameInput.setText(AddInvoice.invoiceRepo.invoiceCustomerName);
				// A null invoiceCustomerName would throw here, and the rest of the header load
				// would be skipped.
				if (AddInvoice.invoiceRepo.invoiceCustomerName.equalsIgnoreCase("null")) {
					customerNameInput.setText("");
					selectedCustomerName = "";
				}
				invoiceDate = AddInvoice.invoiceRepo.invoiceDate;

				dueDate = AddInvoice.invoiceRepo.invoiceDueDate;
				selectedCustomerName = AddInvoice.invoiceRepo.invoiceCustomerName;
				selectedCustomerId = AddInvoice.invoiceRepo.invoiceCustomerId;

				// The stored "yyyy-MM-dd" text is parsed into the calendar so that
				// refreshSaveDates writes back the same date. The view shows it through
				// SplashActivity.convertDateFormat.
				if (invoiceDate != null && !invoiceDate.equalsIgnoreCase("")) {
					SimpleDateFormat originalFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
					try {
						invoiceDateCalendar.setTime(originalFormat
								.parse(invoiceDate));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					invoiceDateView.setText(SplashActivity
							.convertDateFormat(invoiceDate, "yyyy-MM-dd"));
				}
				// If the due date cannot be parsed, the calendar keeps the current time while the
				// view still shows the stored text.
				if (dueDate != null && !dueDate.equalsIgnoreCase("")) {
					dueDateView.setText(SplashActivity.convertDateFormat(
							dueDate, "yyyy-MM-dd"));
					SimpleDateFormat originalFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
					try {
						dueDateCalendar.setTime(originalFormat.parse(dueDate));
					} catch (ParseException e) {
						Logger.logError("AddInvoice", "onCreate: ", "AddInvoice", e);
					}
				}

			}
			// Runs last so the font override reaches every view set up above.
			CommonUtils.overrideFonts(App.getAppContext(), mainLayout);
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "onCreate", "AddInvoice", ex);
		}
	}

	/**
	 * Recomputes and redraws when the stopped activity is shown again. Only product lines are
	 * reloaded from invoiceRepo; the payment, tax and discount lists are drawn as they stand.
	 */
	@Override
	protected void onRestart() {
		try {
			super.onRestart();

			calculateInvoiceTotals();
			showSelectedPaymentDetails();
			showSelectedInventoryDetails();
			showSelectedTaxDetails();
			showSelectedDiscountDetails();
			showTotalDetails();
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "onRestart", "AddInvoice", ex);
		}
	}

	/**
	 * hasCustomerText is raised by an edit past position 0 in either watched field. A whole-field
	 * set (loading the invoice, a customer picked from the list) leaves it as it is.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// start is the offset of the change: typing "A" into an empty field gives start 0, and
			// the next character gives start 1, which raises the flag.
			if (start != 0) {
				hasCustomerText = true;
			}
			customerMap = customerRepo.getCustomerMap(customerNameInput.getText()
					.toString().trim());
			ArrayList tempCusList = new ArrayList();
			customerIds = new ArrayList();
			for (Iterator i = customerMap.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				tempCusList.add((String) entry.getValue());
				customerIds.add((Integer) entry.getKey());
			}
			if (tempCusList.size() != 0) {
				String[] customerList = (String[]) tempCusList
						.toArray(new String[tempCusList.size()]);
				customerAdapter = new ArrayAdapter(App.getAppContext(),
						R.layout.auto_complete_text_view, customerList);
				customerAdapter.notifyDataSetChanged();
				customerNameInput.setAdapter(customerAdapter);
			}
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "onTextChanged", "AddInvoice", ex);
		}
	}

	/**
	 * Called once from onCreate with mainLayout and walks the tree depth first. A view that later
	 * gets its own touch listener replaces the one set here.
	 */
	public void setupUI(View view) {
		try {
			// Every view except text inputs gets the touch listener.
			if (!(view instanceof EditText)) {
				view.setOnTouchListener(new InvoiceTouchListener(this));
			}
			// Containers: apply the same to each child view.
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					View innerView = ((ViewGroup) view).getChildAt(i);
					setupUI(innerView);
				}
			}
		} catch (Exception ex) {
			Logger.logError("AddInvoice", "setupUI", "AddInvoice", ex);
		}
	}
}
