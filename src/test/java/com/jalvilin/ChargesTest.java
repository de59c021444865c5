package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvilin.worker.DatabaseHelper;
import com.prisavia.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The charges of a job: parts, labour, payments, quotations and invoices, and their e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ChargesTest extends AppTest {

	/** The job screen the charges were last opened from. */
	private static DetailsActivity job;

	/** The charges of the open job, picked from the job screen's tool menu. */
	private static ChargesActivity charges(DetailsActivity from) throws Exception {
		job = from;
		return AppRun.tool(from, R.string.charge_list_item, ChargesActivity.class);
	}

	private static ChargesActivity charges() throws Exception {
		return charges(AppRun.acceptJob());
	}

	/** The row a list shows at a position. */
	private static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		View shown = list.getChildAt(position - list.getFirstVisiblePosition());
		return shown != null ? shown : list.getAdapter().getView(position, null, list);
	}

	/** Taps "+" on the charges screen and picks Parts (0), Labours (1) or Payment (2). */
	private static void add(ChargesActivity charges, int choice) throws Exception {
		charges.findViewById(R.id.add_img).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(choice);
	}

	@Test
	public void chargesShowPartsLabourAndPaymentsWithTotals() throws Exception {
		DetailsActivity job = AppRun.acceptJob();
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		db.addInvoiceRecord(1001L, "FLT-2025", "2", "12.50", "Air filter", "P", 7001, "101", 1);
		db.addInvoiceRecord(1002L, "LAB-STD", "3", "10", "Labour", "L", 7001, "1", 0);
		db.insertInvoiceRecord(1003L, "20", "Deposit", "PAY", 7001, "-1", 1);
		db.addInvoiceRecord(1004L, "LAB-OT", "1", "99", "Other job", "L", 7002, "2", 0);
		ChargesActivity charges = charges(job);

		ListView list = (ListView) charges.findViewById(R.id.list1);
		// Three section headers and one row each; the other job's labour is not shown.
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("Air filter", ((TextView) row(list, 1).findViewById(R.id.desc_txt)).getText().toString());
		assertEquals("Labour", ((TextView) row(list, 3).findViewById(R.id.desc_txt)).getText().toString());
		assertEquals("Deposit", ((TextView) row(list, 5).findViewById(R.id.desc_txt)).getText().toString());
		// 2 x 12.50 + 3 x 10: subtotal and total are the line totals, the payment comes off the balance.
		assertEquals("55.00", AppRun.text(charges, R.id.subtotal_amt_txt));
		assertEquals("55.00", AppRun.text(charges, R.id.total_amt_txt));
		assertEquals("20.00", AppRun.text(charges, R.id.payment_value_txt));
		assertEquals("35.00", AppRun.text(charges, R.id.total_balance_amount_txt));
	}

	@Test
	public void labourPickedFromTheSearchIsSavedWithItsCodeAndPickedAgainAddsItsHours() throws Exception {
		ChargesActivity charges = charges();
		// Quantity typed, hours the server then holds, total the charges show.
		for (String[] pick : new String[][] { { "2", "2.0", "130.00" }, { "0.5", "2.5", "162.50" } }) {
			add(charges, 1);
			LabourActivity labour = AppRun.next(LabourActivity.class);
			labour.findViewById(R.id.searchicon).performClick();
			SearchLabourItem search = AppRun.next(SearchLabourItem.class);
			ListView items = (ListView) search.findViewById(R.id.list1);
			AppRun.waitFor(() -> items.getAdapter().getCount() == 3);
			row(items, 0).findViewById(R.id.main_layout).performClick();
			labour = AppRun.next(LabourActivity.class);
			assertEquals(65.0, Double.parseDouble(AppRun.text(labour, R.id.chargerate)), 0);
			assertEquals("LAB-STD", AppRun.text(labour, R.id.labour_type));
			((EditText) labour.findViewById(R.id.quantity)).setText(pick[0]);
			labour.findViewById(R.id.donebtn).performClick();

			Map<String, String> line = AppRun.sent("transaction", "desc", "Standard labour (per hour)");
			AppRun.waitFor(() -> pick[1].equals(line.get("hours")));
			assertEquals("7001", line.get("jobid"));
			assertEquals("LAB-STD", line.get("itemcode"));
			charges = charges(job);
			assertEquals(pick[2], AppRun.text(charges, R.id.total_amt_txt));
		}
	}

	@Test
	public void partPickedFromTheSearchIsSavedWithItsCodeAndPickedAgainAddsItsQuantity() throws Exception {
		ChargesActivity charges = charges();
		for (String[] pick : new String[][] { { "2", "2.0", "37.50" }, { "0.4", "2.4", "45.00" } }) {
			add(charges, 0);
			PartsActivity parts = AppRun.next(PartsActivity.class);
			parts.findViewById(R.id.searchicon).performClick();
			SearchPartsItems search = AppRun.next(SearchPartsItems.class);
			ListView items = (ListView) search.findViewById(R.id.list1);
			AppRun.waitFor(() -> items.getAdapter().getCount() == 4);
			row(items, 1).findViewById(R.id.main_layout).performClick();
			parts = AppRun.next(PartsActivity.class);
			assertEquals("BLT-A42", AppRun.text(parts, R.id.labour_type));
			((EditText) parts.findViewById(R.id.quantity)).setText(pick[0]);
			parts.findViewById(R.id.donebtn).performClick();

			Map<String, String> line = AppRun.sent("transaction", "desc", "Drive belt A42");
			AppRun.waitFor(() -> pick[1].equals(line.get("hours")));
			assertEquals("P", line.get("type"));
			assertEquals("7001", line.get("jobid"));
			assertEquals("BLT-A42", line.get("itemcode"));
			charges = charges(job);
			assertEquals(pick[2], AppRun.text(charges, R.id.total_amt_txt));
		}
	}

	@Test
	public void paymentIsSavedAndOpensAgainWithItsTypeForUpdate() throws Exception {
		ChargesActivity charges = charges();
		add(charges, 2);
		PaymentActivity payment = AppRun.next(PaymentActivity.class);
		Spinner types = (Spinner) payment.findViewById(R.id.spinner1);
		AppRun.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
		types.setSelection(1);
		((EditText) payment.findViewById(R.id.enteredamount)).setText("20");
		((EditText) payment.findViewById(R.id.desc)).setText("Deposit by check");
		payment.findViewById(R.id.donebtn).performClick();
		assertEquals("2", AppRun.sent("transaction", "desc", "Deposit by check").get("pmtmode"));

		charges = charges(job);
		ListView list = (ListView) charges.findViewById(R.id.list1);
		row(list, 1).findViewById(R.id.main_layout).performLongClick();
		payment = AppRun.next(PaymentActivity.class);
		Spinner stored = (Spinner) payment.findViewById(R.id.spinner1);
		AppRun.waitFor(() -> stored.getAdapter() != null && stored.getAdapter().getCount() == 3);
		assertEquals("Check", stored.getSelectedItem().toString());
		((EditText) payment.findViewById(R.id.enteredamount)).setText("25");
		payment.findViewById(R.id.done_btn).performClick();
		StandInServer.Store store = AppRun.store();
		AppRun.waitFor(() -> "25.0".equals(store.find("transaction", "desc", "Deposit by check").get("rate")));
		assertEquals("2", AppRun.sent("transaction", "desc", "Deposit by check").get("pmtmode"));
	}

	/** Unique id of the part line of selectedCharges; its labour line has the next one. */
	private static long partId;

	/** Job 7001 with a part (1 x 12.75) and labour (3 x 10), both selected on the charges screen. */
	private static ChargesActivity selectedCharges() throws Exception {
		DetailsActivity job = AppRun.acceptJob();
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		partId = System.currentTimeMillis();
		db.addInvoiceRecord(partId, "FLT-2025", "1", "12.75", "Air filter", "P", 7001, "101", 1);
		db.addInvoiceRecord(partId + 1, "LAB-STD", "3", "10", "Labour", "L", 7001, "1", 1);
		ChargesActivity charges = charges(job);
		ListView list = (ListView) charges.findViewById(R.id.list1);
		row(list, 1).findViewById(R.id.main_layout).performClick();
		row(list, 3).findViewById(R.id.main_layout).performClick();
		return charges;
	}

	/** The quotation or invoice the stand-in server holds for the lines of selectedCharges, once it has that status. */
	private static Map<String, String> invoiceOf(String status) throws Exception {
		StandInServer.Store store = AppRun.store();
		String uniqueIds = partId + "," + (partId + 1);
		Map<String, String>[] found = new Map[1];
		AppRun.waitFor(() -> {
			for (Map<String, String> invoice : store.all("invoice")) {
				if (uniqueIds.equals(invoice.get("lines")) && status.equals(invoice.get("status"))) {
					found[0] = invoice;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void quotationFromChargesIsListedAndConvertedToAnInvoice() throws Exception {
		ChargesActivity charges = selectedCharges();
		charges.findViewById(R.id.create_quotation_btn).performClick();
		Map<String, String> quotation = invoiceOf("0");

		AppRun.next(ChargesActivity.class);
		QuotationList quotations = AppRun.tool(job, R.string.Quotation_list_item, QuotationList.class);
		ListView list = (ListView) quotations.findViewById(R.id.list1);
		assertEquals(1, list.getAdapter().getCount());
		row(list, 0).findViewById(R.id.main_layout).performClick();
		QuotationDetails details = AppRun.next(QuotationDetails.class);
		assertEquals("42.75", AppRun.text(details, R.id.subtotal_amt_txt));
		assertEquals("42.75", AppRun.text(details, R.id.total_amt_txt));
		details.findViewById(R.id.create_invoice_btn).performClick();
		assertEquals(quotation.get("invoiceid"), invoiceOf("1").get("invoiceid"));

		InvoicingList invoices = AppRun.tool(job, R.string.Invoice_list_item, InvoicingList.class);
		View invoice = row((ListView) invoices.findViewById(R.id.list1), 0);
		assertTrue(((TextView) invoice.findViewById(R.id.amount_txt)).getText().toString().contains("42.75"));
	}

	/** The e-mail screen of an invoice made from selectedCharges, opened through the invoice list. */
	private static SendEmailForInvoiceQuotation invoiceEmail() throws Exception {
		ChargesActivity charges = selectedCharges();
		charges.findViewById(R.id.create_invoicing_btn).performClick();
		invoiceOf("1");
		charges = AppRun.next(ChargesActivity.class);
		AppRun.slider(charges, R.string.Invoice_list_item);
		InvoicingList invoices = AppRun.next(InvoicingList.class);
		row((ListView) invoices.findViewById(R.id.list1), 0).findViewById(R.id.main_layout).performClick();
		QuotationDetails details = AppRun.next(QuotationDetails.class);
		assertEquals("Invoice Details", AppRun.text(details, R.id.header_title));
		details.findViewById(R.id.send_quotation_full_width_btn).performClick();
		return AppRun.next(SendEmailForInvoiceQuotation.class);
	}

	@Test
	public void invoiceFromChargesIsEmailedAndTheToastIsThisSendsResult() throws Exception {
		SendEmailForInvoiceQuotation email = invoiceEmail();
		Map<String, String> invoice = invoiceOf("1");
		((TextView) email.findViewById(R.id.send_to_txt)).setText("ann@example.com");
		email.findViewById(R.id.send_btn).performClick();

		StandInServer.Store store = AppRun.store();
		AppRun.waitFor(() -> store.find("mail", "to", "ann@example.com") != null);
		assertEquals(invoice.get("invoiceid"), store.find("mail", "to", "ann@example.com").get("invoiceid"));
		// The invoice call before it answered "Success"; the toast tells of this send.
		AppRun.waitFor(() -> email.getString(R.string.email_sent).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void emailTheServerRefusesShowsItsErrorNotEmailSent() throws Exception {
		ChargesActivity charges = selectedCharges();
		charges.findViewById(R.id.create_quotation_btn).performClick();
		invoiceOf("0");
		charges = AppRun.next(ChargesActivity.class);
		AppRun.slider(charges, R.string.Quotation_list_item);
		QuotationList quotations = AppRun.next(QuotationList.class);
		row((ListView) quotations.findViewById(R.id.list1), 0).findViewById(R.id.main_layout).performClick();
		QuotationDetails details = AppRun.next(QuotationDetails.class);
		details.findViewById(R.id.send_quotation_btn).performClick();
		SendEmailForInvoiceQuotation email = AppRun.next(SendEmailForInvoiceQuotation.class);
		// A lone comma passes the app's blank check, and the server finds no address in it.
		((TextView) email.findViewById(R.id.send_to_txt)).setText(" , ");
		email.findViewById(R.id.send_btn).performClick();

		AppRun.waitFor(() -> "No e-mail address given.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void emailSentWithoutNetworkSaysSoNotEmailSent() throws Exception {
		SendEmailForInvoiceQuotation email = invoiceEmail();
		((TextView) email.findViewById(R.id.send_to_txt)).setText("bob@example.com");
		AppRun.offline(true);
		try {
			email.findViewById(R.id.send_btn).performClick();
			AppRun.waitFor(() -> email.getString(R.string.try_again_no_network).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			AppRun.offline(false);
		}
		assertEquals(null, AppRun.store().find("mail", "to", "bob@example.com"));
	}
}
