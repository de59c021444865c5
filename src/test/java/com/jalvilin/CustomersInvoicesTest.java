package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavia.R;
import com.synedor.views.AddCustomer;
import com.synedor.views.AddInvoice;
import com.synedor.views.AddInvoiceDiscount;
import com.synedor.views.AddInvoicePayment;
import com.synedor.views.AddInvoiceTax;
import com.synedor.views.ListInvoiceDiscount;
import com.synedor.views.ListInvoiceTax;
import com.synedor.views.InvoiceListActivity;
import com.synedor.views.InvoiceQuotationEmailActivity;
import com.synedor.views.InvoiceProductService;
import com.synedor.views.InvoiceProductServiceList;
import com.synedor.views.ListCustomer;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CustomersInvoicesTest extends AppTest {

	/** Each test starts from the seeded server, in a fresh process. */
	@Before
	public void freshProcess() throws Exception {
		AppRun.server().reset();
		AppRun.freshControllers();
	}

	/** The invoice list's rows as the user sees them: "customer|type|total". */
	private static java.util.List<String> invoiceRows(InvoiceListActivity list) {
		ListView rows = (ListView) list.findViewById(R.id.invoice_listview);
		java.util.List<String> seen = new java.util.ArrayList<String>();
		for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
			android.view.View row = rows.getAdapter().getView(i, null, rows);
			seen.add(AppRun.text(row, R.id.customer_name) + "|" + AppRun.text(row, R.id.invoice_type_text_view) + "|" + AppRun.text(row, R.id.invoice_total_amount));
		}
		return seen;
	}

	/** Taps the first row of a list whose row view holds this id. */
	private static void tapRow(Activity screen, int listId, int position, int rowViewId) {
		ListView rows = (ListView) screen.findViewById(listId);
		rows.getAdapter().getView(position, null, rows).findViewById(rowViewId).performClick();
	}

	/** Back on a screen after the one above it finished. */
	private static void back(ActivityController<?> screen) {
		screen.pause().stop().restart().resume();
	}

	/** Turns the day wheel of the open date picker to this day of the shown month and taps Set. */
	private static void pickDay(int day) {
		android.view.ViewGroup wheels = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0);
		android.view.ViewGroup top = (android.view.ViewGroup) wheels.getChildAt(0);
		((com.synedor.wheel.WheelView) top.getChildAt(0)).setCurrentItem(day - 1);
		((android.view.ViewGroup) wheels.getChildAt(1)).getChildAt(0).performClick();
	}

	/** Robolectric's list popup skips its own show(); this one runs it, so the dropdown really shows. */
	@ForType(ListPopupWindow.class)
	interface ShownListPopup {
		@Direct
		void show();
	}

	/** Taps the first suggestion in the field's own dropdown, as a user picks it. */
	private static void pickFirstSuggestion(AutoCompleteTextView search) {
		search.showDropDown();
		ListPopupWindow dropDown = ShadowListPopupWindow.getLatestListPopupWindow();
		reflector(ShownListPopup.class, dropDown).show();
		dropDown.performItemClick(0);
	}

	/** Opens a new invoice from the invoice list, as the user does with "+". */
	private static ActivityController<AddInvoice> newInvoice() throws Exception {
		AppRun.menu("Invoice", InvoiceListActivity.class).findViewById(R.id.add_layout).performClick();
		return AppRun.open(AddInvoice.class);
	}

	/** Whether the list screen's syncs have stored this row on the device yet. */
	private static boolean stored(String tableAndCondition) {
		return AppRun.count("select * from " + tableAndCondition) > 0;
	}

	private static ListView customerRows(ListCustomer list) {
		return (ListView) list.findViewById(R.id.customerList);
	}

	/**
	 * Pays this amount in cash on the open invoice through its payment screen, once the payment types the invoice
	 * screen downloads are stored, and comes back to the invoice.
	 */
	private static void addCashPayment(ActivityController<AddInvoice> invoiceScreen, String amount) throws Exception {
		AppRun.waitFor(() -> stored("InventoryPaymentTypes where name='Cash'"));
		invoiceScreen.get().findViewById(R.id.invoice_payment_image_layout).performClick();
		AddInvoicePayment payment = AppRun.next(AddInvoicePayment.class);
		android.view.View typeField = payment.findViewById(R.id.invoice_payment_type);
		shadowOf(AppRun.dialogAfter(() -> typeField.getOnFocusChangeListener().onFocusChange(typeField, true))).clickOnItem(0);
		assertEquals("Cash", AppRun.text(payment, R.id.invoice_payment_type));
		AppRun.type(payment, R.id.invoice_payment_details, amount);
		payment.findViewById(R.id.done_payment_layout).performClick();
		assertTrue(payment.isFinishing());
		back(invoiceScreen);
	}

	/** Opens a tax or discount list from the invoice, waits for its rows and taps the one showing this name. */
	private static void pick(ActivityController<AddInvoice> invoiceScreen, int opener, Class<? extends Activity> type, int listId, int nameId,
			String name) throws Exception {
		invoiceScreen.get().findViewById(opener).performClick();
		Activity picker = AppRun.next(type);
		ListView rows = (ListView) picker.findViewById(listId);
		java.util.List<String> names = new java.util.ArrayList<String>();
		AppRun.waitFor(() -> {
			names.clear();
			for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
				names.add(AppRun.text(rows.getAdapter().getView(i, null, rows), nameId));
			}
			return names.contains(name);
		});
		rows.performItemClick(null, names.indexOf(name), names.indexOf(name));
		assertTrue(picker.isFinishing());
		back(invoiceScreen);
	}

	@Test
	public void customerListSearchEditAndSave() throws Exception {
		ListCustomer list = AppRun.menu("Customers", ListCustomer.class);
		AppRun.waitFor(() -> customerRows(list).getAdapter() != null && customerRows(list).getAdapter().getCount() >= 2);
		AppRun.type(list, R.id.search_customer_txt, "Green");
		assertEquals(1, customerRows(list).getAdapter().getCount());
		ListView rows = customerRows(list);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.customerName).performClick();
		AddCustomer form = AppRun.next(AddCustomer.class);
		assertEquals("Greenleaf Bakery", AppRun.text(form, R.id.customer_name));
		assertEquals("555-0151", AppRun.text(form, R.id.mobile));
		assertEquals("Tom", AppRun.text(form, R.id.first_name));
		AppRun.type(form, R.id.phone, "555-0199");
		form.findViewById(R.id.done_button).performClick();
		StandInServer server = AppRun.server();
		AppRun.waitFor(() -> "555-0199".equals(server.store.find("customer", "id", "302").get("phone")));
		Map<String, String> saved = server.store.find("customer", "id", "302");
		assertEquals("orders@greenleaf.test", saved.get("email"));
		assertEquals("Baker", saved.get("lastname"));
		AppRun.waitFor(form::isFinishing);
	}

	@Test
	public void invoiceListSyncsAndShowsTotals() throws Exception {
		// a description with an apostrophe is stored like any other
		AppRun.store().find("inventoryinvoice", "id", "9502").put("description", "Two network drops for the owner's office");
		InvoiceListActivity list = AppRun.menu("Invoice", InvoiceListActivity.class);
		AppRun.waitFor(() -> invoiceRows(list).containsAll(java.util.Arrays.asList("Greenleaf Bakery|Q|170.00", "Harbor View Dental|I|108.67")));
		for (String op : new String[] { "Inventory_getParts", "Inventory_getInventoryDiscount", "Inventory_getTax",
				"Inventory_getTransactionsDetails", "Inventory_getInvoicesdetails" }) {
			assertTrue(op, AppRun.server().log.contains("soap:" + op));
		}
	}

	@Test
	public void newInvoiceWithCustomerDateAndItemIsSaved() throws Exception {
		InvoiceListActivity list = AppRun.menu("Invoice", InvoiceListActivity.class);
		list.findViewById(R.id.add_layout).performClick();
		ActivityController<AddInvoice> invoiceScreen = AppRun.open(AddInvoice.class);
		AddInvoice invoice = invoiceScreen.get();
		invoice.findViewById(R.id.invoice_customer_list_layout).performClick();
		ListCustomer customers = AppRun.next(ListCustomer.class);
		AppRun.waitFor(() -> customerRows(customers).getAdapter() != null && customerRows(customers).getAdapter().getCount() >= 2);
		tapRow(customers, R.id.customerList, 0, R.id.customerName);
		AppRun.answer(invoice, customers);
		invoice.findViewById(R.id.invoice_date).performClick();
		pickDay(20);
		invoice.findViewById(R.id.invoice_product_services_list_image_layout).performClick();
		InvoiceProductService item = AppRun.next(InvoiceProductService.class);
		item.findViewById(R.id.invoice_product_services_name_list_image).performClick();
		InvoiceProductServiceList catalog = AppRun.next(InvoiceProductServiceList.class);
		AppRun.waitFor(() -> ((ListView) catalog.findViewById(R.id.invoice_inventory_list)).getCount() > 1);
		tapRow(catalog, R.id.invoice_inventory_list, 0, R.id.invoice_inventory_name);
		AppRun.answer(item, catalog);
		AppRun.type(item, R.id.invoice_product_service_quantity_units, "3");
		item.findViewById(R.id.done_product_and_service_layout).performClick();
		assertTrue(item.isFinishing());
		back(invoiceScreen);
		assertEquals("43.5", AppRun.text(invoice, R.id.invoice_total_value));
		invoice.findViewById(R.id.done_invoice_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.invoice_btn).performClick();
		InvoiceListActivity shown = AppRun.next(InvoiceListActivity.class);
		AppRun.waitFor(() -> invoiceRows(shown).contains("Greenleaf Bakery|I|43.50"));
		String key = org.robolectric.util.ReflectionHelpers.getStaticField(AddInvoice.class, "invoiceUid");
		Map<String, String> saved = AppRun.server().store.find("inventoryinvoice", "uniqueid", key);
		assertEquals("302|1|" + new java.text.SimpleDateFormat("yyyy-MM-").format(new java.util.Date()) + "20",
				saved.get("customerid") + "|" + saved.get("statusid") + "|" + saved.get("date"));
		Map<String, String> line = AppRun.server().store.find("inventorytransaction", "uniqueinvid", key);
		assertEquals("601|3.0", line.get("partid") + "|" + line.get("qty"));
	}

	@Test
	public void serviceTypedByNameIsSavedWithItsId() throws Exception {
		ActivityController<AddInvoice> invoiceScreen = newInvoice();
		AppRun.waitFor(() -> stored("InventoryParts where id=652"));
		invoiceScreen.get().findViewById(R.id.invoice_product_services_list_image_layout).performClick();
		InvoiceProductService item = AppRun.next(InvoiceProductService.class);
		item.findViewById(R.id.invoice_service_radio_button).performClick();
		AppRun.type(item, R.id.invoice_product_service_name, "Network drop installation");
		AppRun.type(item, R.id.invoice_product_service_quantity_units, "2");
		item.findViewById(R.id.done_product_and_service_layout).performClick();
		back(invoiceScreen);
		invoiceScreen.get().findViewById(R.id.done_invoice_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.invoice_btn).performClick();
		String key = org.robolectric.util.ReflectionHelpers.getStaticField(AddInvoice.class, "invoiceUid");
		StandInServer server = StandInServer.start();
		AppRun.waitFor(() -> server.store.find("inventorytransaction", "uniqueinvid", key) != null);
		assertEquals("652|2.0", server.store.find("inventorytransaction", "uniqueinvid", key).get("partid") + "|"
				+ server.store.find("inventorytransaction", "uniqueinvid", key).get("qty"));
	}

	@Test
	public void invoiceListStopsAskingWhenTheServerHasNothingMore() throws Exception {
		StandInServer server = AppRun.server();
		Map<String, StandInServer.Operation> operations = org.robolectric.util.ReflectionHelpers.getField(server, "operations");
		Map<String, StandInServer.Operation> kept = new java.util.HashMap<String, StandInServer.Operation>(operations);
		// a server that answers Success with no records when nothing has changed
		String stamp = "2026-12-18 00:00:00.000";
		String nothing = "<r><Result>Success</Result><timeStamp>" + stamp + "</timeStamp><totalCount>0</totalCount><timestamp>" + stamp + "</timestamp></r>";
		server.add("Inventory_getTransactionsDetails", request -> nothing);
		server.add("Inventory_getInvoicesdetails", request -> nothing);
		int from = server.log.size();
		try {
			AppRun.menu("Invoice", InvoiceListActivity.class);
			AppRun.waitFor(() -> server.log.subList(from, server.log.size()).containsAll(
					java.util.Arrays.asList("soap:Inventory_getTransactionsDetails", "soap:Inventory_getInvoicesdetails")));
			for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
				AppRun.idle();
			}
			List<String> asked = server.log.subList(from, server.log.size());
			assertEquals(1, Collections.frequency(asked, "soap:Inventory_getTransactionsDetails"));
			assertEquals(1, Collections.frequency(asked, "soap:Inventory_getInvoicesdetails"));
		} finally {
			operations.putAll(kept);
		}
	}

	@Test
	public void taxEditTheServerRefusesSaysWhy() throws Exception {
		AddInvoice invoice = newInvoice().get();
		invoice.findViewById(R.id.invoice_taxes_list_image_layout).performClick();
		ListInvoiceTax taxes = AppRun.next(ListInvoiceTax.class);
		ListView rows = (ListView) taxes.findViewById(R.id.invoice_tax_list);
		AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// another device has taken the tax away meanwhile
		AppRun.store().find("tax", "id", "1").put("id", "91");
		tapRow(taxes, R.id.invoice_tax_list, 0, R.id.invoice_tax_edit_image_content_layout);
		AddInvoiceTax tax = AppRun.next(AddInvoiceTax.class);
		android.app.AlertDialog refused = AppRun.dialogAfter(() -> tax.findViewById(R.id.done_tax_layout).performClick());
		assertEquals("Tax 1 does not exist.", AppRun.text(refused.getWindow().getDecorView(), R.id.message_txt));
	}

	@Test
	public void newTaxAndPercentDiscountAreSaved() throws Exception {
		AddInvoice invoice = newInvoice().get();
		invoice.findViewById(R.id.invoice_taxes_list_image_layout).performClick();
		AppRun.next(ListInvoiceTax.class).findViewById(R.id.add_tax_layout).performClick();
		AddInvoiceTax tax = AppRun.next(AddInvoiceTax.class);
		AppRun.type(tax, R.id.invoice_tax_name, "City Tax");
		AppRun.type(tax, R.id.invoice_tax_amount, "3");
		tax.findViewById(R.id.invoice_tax_type_percentage_radio_button).performClick();
		tax.findViewById(R.id.done_tax_layout).performClick();
		StandInServer server = AppRun.server();
		AppRun.waitFor(() -> server.store.find("tax", "name", "City Tax") != null);
		assertEquals("3.0|1", server.store.find("tax", "name", "City Tax").get("amount") + "|" + server.store.find("tax", "name", "City Tax").get("taxtypeid"));
		invoice.findViewById(R.id.invoice_discounts_list_image_layout).performClick();
		AppRun.next(ListInvoiceDiscount.class).findViewById(R.id.add_discount_layout).performClick();
		AddInvoiceDiscount discount = AppRun.next(AddInvoiceDiscount.class);
		AppRun.type(discount, R.id.invoice_discount_code, "SPRING15");
		AppRun.type(discount, R.id.invoice_discount_name, "Spring Sale");
		AppRun.type(discount, R.id.invoice_discount_amount, "15");
		discount.findViewById(R.id.invoice_discount_type_percentage_radio_button).performClick();
		discount.findViewById(R.id.done_discount_layout).performClick();
		AppRun.waitFor(() -> server.store.find("discount", "name", "Spring Sale") != null);
		Map<String, String> saved = server.store.find("discount", "name", "Spring Sale");
		assertEquals("SPRING15|15.0|1", saved.get("code") + "|" + saved.get("amount") + "|" + saved.get("typeid"));
	}

	@Test
	public void paymentAddedInThisVisitCanBeRemoved() throws Exception {
		ActivityController<AddInvoice> invoiceScreen = newInvoice();
		AddInvoice invoice = invoiceScreen.get();
		addCashPayment(invoiceScreen, "20");
		android.view.ViewGroup payments = (android.view.ViewGroup) invoice.findViewById(R.id.payment_added_transaction_linear_layout);
		assertEquals("1|20.0", payments.getChildCount() + "|" + AppRun.text(invoice, R.id.invoice_total_payments_value));
		payments.getChildAt(0).findViewById(R.id.remove_payment_image_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_click).performClick();
		assertEquals("0|0.0", payments.getChildCount() + "|" + AppRun.text(invoice, R.id.invoice_total_payments_value));
	}

	@Test
	public void paymentOnAQuotationShowsPaidWhenReopened() throws Exception {
		InvoiceListActivity list = AppRun.menu("Invoice", InvoiceListActivity.class);
		AppRun.waitFor(() -> invoiceRows(list).contains("Greenleaf Bakery|Q|170.00"));
		int row = invoiceRows(list).indexOf("Greenleaf Bakery|Q|170.00");
		((ListView) list.findViewById(R.id.invoice_listview)).performItemClick(null, row, row);
		ActivityController<AddInvoice> invoiceScreen = AppRun.open(AddInvoice.class);
		addCashPayment(invoiceScreen, "20");
		invoiceScreen.get().findViewById(R.id.done_invoice_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.quotation_btn).performClick();
		InvoiceListActivity again = AppRun.next(InvoiceListActivity.class);
		// The list's sync replaces the device's payment row with the server's (which carries the server's id).
		AppRun.waitFor(() -> stored("inventorytransaction where transactiontypeid='6' and uniqueinvid='1765443600000' and transactionid<>''")
				&& invoiceRows(again).contains("Greenleaf Bakery|Q|170.00"));
		row = invoiceRows(again).indexOf("Greenleaf Bakery|Q|170.00");
		((ListView) again.findViewById(R.id.invoice_listview)).performItemClick(null, row, row);
		assertEquals("20.0", AppRun.text(AppRun.open(AddInvoice.class).get(), R.id.invoice_total_payments_value));
	}

	@Test
	public void quotationIsEmailedAndTheAddressIsOfferedNextTime() throws Exception {
		InvoiceListActivity list = AppRun.menu("Invoice", InvoiceListActivity.class);
		AppRun.waitFor(() -> invoiceRows(list).contains("Greenleaf Bakery|Q|170.00"));
		tapRow(list, R.id.invoice_listview, invoiceRows(list).indexOf("Greenleaf Bakery|Q|170.00"), R.id.invoice_mail_image_view);
		InvoiceQuotationEmailActivity mail = AppRun.next(InvoiceQuotationEmailActivity.class);
		AppRun.type(mail, R.id.email_ids_txt, "owner@greenleaf.test, office@greenleaf.test");
		mail.findViewById(R.id.send_email_layout).performClick();
		StandInServer server = StandInServer.start();
		AppRun.waitFor(() -> server.store.find("mail", "to", "owner@greenleaf.test") != null);
		assertEquals("Quotation QUO-1002", server.store.find("mail", "to", "owner@greenleaf.test").get("subject"));
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title_txt) != null
				&& "Success".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_txt)).getText().toString()));
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_click).performClick();
		InvoiceListActivity again = AppRun.next(InvoiceListActivity.class);
		AppRun.waitFor(() -> invoiceRows(again).contains("Greenleaf Bakery|Q|170.00"));
		tapRow(again, R.id.invoice_listview, invoiceRows(again).indexOf("Greenleaf Bakery|Q|170.00"), R.id.invoice_mail_image_view);
		InvoiceQuotationEmailActivity next = AppRun.next(InvoiceQuotationEmailActivity.class);
		AutoCompleteTextView search = (AutoCompleteTextView) next.findViewById(R.id.search_email_id_txt);
		// Both addresses are offered; the second is stored without the space after the comma.
		search.setText("off");
		AppRun.waitFor(() -> search.getAdapter().getCount() == 1 && "office@greenleaf.test".equals(search.getAdapter().getItem(0)));
		// Picked through the field's own dropdown; a second pick is appended after a comma.
		pickFirstSuggestion(search);
		assertEquals("office@greenleaf.test", AppRun.text(next, R.id.email_ids_txt));
		search.setText("own");
		AppRun.waitFor(() -> search.getAdapter().getCount() == 1 && "owner@greenleaf.test".equals(search.getAdapter().getItem(0)));
		pickFirstSuggestion(search);
		assertEquals("office@greenleaf.test,owner@greenleaf.test", AppRun.text(next, R.id.email_ids_txt));
	}

	@Test
	public void taxAndDiscountPickedForAnInvoiceChangeItsTotalAndAreSaved() throws Exception {
		InvoiceListActivity list = AppRun.menu("Invoice", InvoiceListActivity.class);
		// The invoice's tax and lines (the last line of the synced batch) are on the device too.
		AppRun.waitFor(() -> invoiceRows(list).contains("Harbor View Dental|I|108.67") && stored("InventoryTax where id=1")
				&& stored("inventorytransaction where uniquetransactionid='1765443600101'"));
		int row = invoiceRows(list).indexOf("Harbor View Dental|I|108.67");
		((ListView) list.findViewById(R.id.invoice_listview)).performItemClick(null, row, row);
		ActivityController<AddInvoice> invoiceScreen = AppRun.open(AddInvoice.class);
		AddInvoice invoice = invoiceScreen.get();
		assertEquals("108.665", AppRun.text(invoice, R.id.invoice_total_value));
		pick(invoiceScreen, R.id.invoice_taxes_list_image_layout, ListInvoiceTax.class, R.id.invoice_tax_list, R.id.invoice_tax_name_content, "Disposal Fee");
		pick(invoiceScreen, R.id.invoice_discounts_list_image_layout, ListInvoiceDiscount.class, R.id.invoice_discount_list,
				R.id.invoice_discount_name_content, "Winter Promotion");
		assertEquals("7.665|10.3|100.365", AppRun.text(invoice, R.id.invoice_total_taxes_value) + "|" + AppRun.text(invoice, R.id.invoice_total_discounts_value)
				+ "|" + AppRun.text(invoice, R.id.invoice_total_value));
		invoice.findViewById(R.id.done_invoice_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.invoice_btn).performClick();
		StandInServer server = StandInServer.start();
		AppRun.waitFor(() -> "1|".equals(server.store.find("inventoryinvoice", "id", "9501").get("discountids")));
		Map<String, String> saved = server.store.find("inventoryinvoice", "id", "9501");
		assertEquals("1, 2|7.665|10.3", saved.get("taxids") + "|" + saved.get("taxamount") + "|" + saved.get("discountamount"));
	}

	@Test
	public void newQuotationIsSavedAndSent() throws Exception {
		ActivityController<AddInvoice> invoiceScreen = newInvoice();
		addCashPayment(invoiceScreen, "25");
		invoiceScreen.get().findViewById(R.id.invoice_due_date).performClick();
		pickDay(27);
		invoiceScreen.get().findViewById(R.id.email_image_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.save_and_send_quotation_btn).performClick();
		InvoiceQuotationEmailActivity mail = AppRun.next(InvoiceQuotationEmailActivity.class);
		AppRun.type(mail, R.id.email_ids_txt, "buyer@pinecafe.test");
		mail.findViewById(R.id.send_email_layout).performClick();
		StandInServer server = StandInServer.start();
		AppRun.waitFor(() -> server.store.find("mail", "to", "buyer@pinecafe.test") != null);
		String key = org.robolectric.util.ReflectionHelpers.getStaticField(AddInvoice.class, "invoiceUid");
		Map<String, String> saved = server.store.find("inventoryinvoice", "uniqueid", key);
		assertEquals("Quotation " + saved.get("number") + "|0|" + new java.text.SimpleDateFormat("yyyy-MM-").format(new java.util.Date()) + "27",
				server.store.find("mail", "to", "buyer@pinecafe.test").get("subject") + "|" + saved.get("statusid") + "|" + saved.get("duedate"));
		assertEquals("25.0|6", server.store.find("inventorytransaction", "uniqueinvid", key).get("rate") + "|"
				+ server.store.find("inventorytransaction", "uniqueinvid", key).get("transactiontypeid"));
	}

	/** The device geocoder, answering one address for any name. */
	@Implements(Geocoder.class)
	public static final class OneAddressGeocoder {
		@Implementation
		protected List<Address> getFromLocationName(String name, int maxResults) {
			Address address = new Address(Locale.US);
			address.setAddressLine(0, "9 Pine Street");
			address.setLocality("Portland");
			address.setAdminArea("Maine");
			address.setCountryName("United States");
			address.setPostalCode("04102");
			address.setLatitude(43.66);
			address.setLongitude(-70.26);
			return Collections.singletonList(address);
		}
	}

	@Test
	@Config(shadows = OneAddressGeocoder.class)
	public void typedAddressFillsTheNewCustomer() throws Exception {
		AppRun.menu("Customers", ListCustomer.class).findViewById(R.id.add_layout).performClick();
		AddCustomer form = AppRun.next(AddCustomer.class);
		AppRun.type(form, R.id.customer_name, "Pine Street Cafe");
		AppRun.type(form, R.id.email, "hello@pinecafe.test");
		AutoCompleteTextView address = (AutoCompleteTextView) form.findViewById(R.id.autoCompleteAddress);
		address.setText("9 Pine");
		Filter filter = ((Filterable) address.getAdapter()).getFilter();
		filter.filter(address.getText());
		AppRun.waitFor(() -> address.getAdapter().getCount() == 1);
		address.setText(filter.convertResultToString(address.getAdapter().getItem(0)));
		assertEquals("Portland|04102", AppRun.text(form, R.id.city) + "|" + AppRun.text(form, R.id.postal_code));
		form.findViewById(R.id.done_job_layout).performClick();
		StandInServer server = AppRun.server();
		AppRun.waitFor(() -> server.store.find("customer", "name", "Pine Street Cafe") != null);
		Map<String, String> saved = server.store.find("customer", "name", "Pine Street Cafe");
		assertEquals("9 Pine Street|Portland|43.66", saved.get("address") + "|" + saved.get("city") + "|" + saved.get("lat"));
	}
}
