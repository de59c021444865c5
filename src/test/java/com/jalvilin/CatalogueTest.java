package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavia.R;
import com.synedor.data.InventoryCategoryController;
import com.synedor.views.AddProduct;
import com.synedor.views.AddProductCategory;
import com.synedor.views.AddProductManufacturer;
import com.synedor.views.AddService;
import com.synedor.views.AddServiceCategory;
import com.synedor.views.CategoryActivity;
import com.synedor.views.InvoiceProductServiceList;
import com.synedor.views.JobMemos;
import com.synedor.views.ListProductManufacturer;
import com.synedor.views.ListProductUnitsOfMeasure;
import com.synedor.views.ListServiceCategory;
import com.synedor.views.ListServiceUnitsOfMeasure;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** Products and services, their categories, manufacturers and units, job memos and the phone status uploads. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends AppTest {

	/** A fresh process: the catalogue singletons keep the database of the test before otherwise. */
	@Before
	public void freshProcess() {
		AppRun.freshControllers();
	}

	/** The products and services list, opened from the jobs screen's side menu once its four syncs have landed. */
	private static InvoiceProductServiceList catalogue() throws Exception {
		InvoiceProductServiceList list = AppRun.menu("Products and Services", InvoiceProductServiceList.class);
		AppRun.waitFor(() -> names(list).size() >= 4 && InventoryCategoryController.getCategoryMap("1,2,-1").size() >= 6);
		return list;
	}

	private static List<String> names(InvoiceProductServiceList list) {
		ListView rows = (ListView) list.findViewById(R.id.invoice_inventory_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
			names.add(AppRun.text(rows.getAdapter().getView(i, null, rows), R.id.invoice_inventory_name));
		}
		return names;
	}

	/** Taps the row of a list (adapter rows carry their own click listener on the given view). */
	private static void tapRow(ListView list, String name, int textId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (AppRun.text(row, textId).trim().equals(name)) {
				row.findViewById(textId).performClick();
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** The rows of a category tree, as the user reads them. */
	private static List<String> tree(Activity screen) {
		LinearLayout rows = (LinearLayout) screen.findViewById(R.id.category_list_item_layout);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i).findViewById(R.id.category_list_item_txt) != null) {
				names.add(AppRun.text(rows.getChildAt(i), R.id.category_list_item_txt).replace("+ ", "").trim());
			}
		}
		return names;
	}

	private static void tapTree(Activity screen, String name) {
		LinearLayout rows = (LinearLayout) screen.findViewById(R.id.category_list_item_layout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (row.findViewById(R.id.category_list_item_txt) != null && AppRun.text(row, R.id.category_list_item_txt).replace("+ ", "").trim().equals(name)) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no category " + name + " in " + tree(screen));
	}

	/** The same for a picker that took over its caller's request (FLAG_ACTIVITY_FORWARD_RESULT), which Robolectric does not route. */
	private static void forwardedBack(Activity form, int requestCode, Activity picker) {
		assertTrue(picker.isFinishing() && (picker.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		ReflectionHelpers.callInstanceMethod(form, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, requestCode),
				ReflectionHelpers.ClassParameter.from(int.class, shadowOf(picker).getResultCode()),
				ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(picker).getResultIntent()));
	}

	@Test
	public void listShowsProductsOrServicesSearchesAndPicksForTheInvoice() throws Exception {
		// a product whose name has an apostrophe is stored and listed like the others
		Map<String, String> rack = new LinkedHashMap<String, String>(AppRun.store().find("product", "id", "602"));
		rack.put("id", AppRun.store().newId());
		rack.put("name", "Baker's rack");
		rack.put("uniqueid", "1764580000699");
		AppRun.store().add("product", rack);
		InvoiceProductServiceList list;
		try {
			list = catalogue();
		} finally {
			AppRun.store().all("product").remove(rack);
		}
		assertTrue(names(list).contains("Cable tester"));
		AppRun.waitFor(() -> names(list).contains("Baker's rack"));
		((android.widget.RadioButton) list.findViewById(R.id.invoice_service_radio_button)).setChecked(true);
		AppRun.waitFor(() -> names(list).size() == 2);
		assertTrue(names(list).contains("HVAC filter change"));
		((TextView) list.findViewById(R.id.search_product_service_txt)).setText("network");
		AppRun.waitFor(() -> names(list).equals(java.util.Arrays.asList("Network drop installation")));
		tapRow((ListView) list.findViewById(R.id.invoice_inventory_list), "Network drop installation", R.id.invoice_inventory_name);
		AddService service = AppRun.next(AddService.class);
		assertEquals("85", ((TextView) service.findViewById(R.id.service_charges)).getText().toString());

		// Opened as the invoice's picker, a tap hands the product back instead of opening it.
		Intent pick = new Intent(list, InvoiceProductServiceList.class).putExtra("Request_From", "InvoiceProductService").putExtra("pricingTyprId", "1");
		InvoiceProductServiceList picker = org.robolectric.Robolectric.buildActivity(InvoiceProductServiceList.class, pick).setup().get();
		AppRun.waitFor(() -> names(picker).contains("Drive belt A42"));
		tapRow((ListView) picker.findViewById(R.id.invoice_inventory_list), "Drive belt A42", R.id.invoice_inventory_name);
		assertEquals("602", shadowOf(picker).getResultIntent().getStringExtra("inventoryId"));
		assertEquals("19.25", shadowOf(picker).getResultIntent().getStringExtra("maxSalePrice"));
	}

	@Test
	public void newAndEditedProductsAreSentWithTheTypedPricesBarcodeAndPickedManufacturerAndUnit() throws Exception {
		InvoiceProductServiceList list = catalogue();
		list.findViewById(R.id.done_product_and_service_layout).performClick();
		AddProduct product = AppRun.next(AddProduct.class);
		AppRun.type(product, R.id.product_name, "Filter wrench");
		AppRun.type(product, R.id.product_sku_code, "TLS-FW1");
		product.findViewById(R.id.product_list_manufacturer_image).performClick();
		ListProductManufacturer makers = AppRun.next(ListProductManufacturer.class);
		tapRow((ListView) makers.findViewById(R.id.product_manufacturer_list), "Northway Filters", R.id.product_manufacturer_name);
		AppRun.answer(product, makers);
		product.findViewById(R.id.product_list_units_of_measure_image).performClick();
		ListProductUnitsOfMeasure units = AppRun.next(ListProductUnitsOfMeasure.class);
		tapRow((ListView) units.findViewById(R.id.product_units_of_measure_list), "Box", R.id.product_units_of_measure_name);
		AppRun.answer(product, units);
		((android.widget.RadioButton) product.findViewById(R.id.both_radio_button)).setChecked(true);
		AppRun.type(product, R.id.product_max_sale_price, "24.5");
		AppRun.type(product, R.id.product_max_rent_price, "3");
		AppRun.type(product, R.id.product_barcode, "4006381333931");
		AppRun.type(product, R.id.product_description, "Steel band wrench");
		product.findViewById(R.id.done_product_layout).performClick();

		Map<String, String> part = AppRun.sent("product", "name", "Filter wrench");
		assertEquals("24.5", Double.valueOf(part.get("saleprice")).toString());
		assertEquals("3.0", Double.valueOf(part.get("rentprice")).toString());
		assertEquals("4006381333931", part.get("barcodevalue"));
		assertEquals("1", part.get("manufacturerid"));
		assertEquals("2", part.get("uomid"));
		assertEquals("8", part.get("transactiontypeid"));
		AppRun.waitFor(() -> product.isFinishing() && names(list).contains("Filter wrench"));

		// A seeded product opens filled in; its new price updates it on the server.
		tapRow((ListView) list.findViewById(R.id.invoice_inventory_list), "Cable tester", R.id.invoice_inventory_name);
		AddProduct edit = AppRun.next(AddProduct.class);
		assertEquals("Bayline Cable Works", ((TextView) edit.findViewById(R.id.product_manufacturer_auto_complete)).getText().toString());
		AppRun.type(edit, R.id.product_max_sale_price, "95");
		edit.findViewById(R.id.done_product_layout).performClick();
		StandInServer.Store store = AppRun.store();
		AppRun.waitFor(() -> Double.valueOf(store.find("product", "id", "604").get("saleprice")) == 95.0);
		assertEquals(1, store.where("product", "name", "Cable tester").size());
		assertEquals("15.00", store.find("product", "id", "604").get("rentprice"));
	}

	@Test
	public void serviceEditedIsSentWithItsNewCharges() throws Exception {
		InvoiceProductServiceList list = catalogue();
		((android.widget.RadioButton) list.findViewById(R.id.invoice_service_radio_button)).setChecked(true);
		AppRun.waitFor(() -> names(list).size() == 2);
		tapRow((ListView) list.findViewById(R.id.invoice_inventory_list), "HVAC filter change", R.id.invoice_inventory_name);
		AddService service = AppRun.next(AddService.class);
		assertEquals("Visit", ((TextView) service.findViewById(R.id.service_units_of_measure_auto_complete)).getText().toString());
		assertEquals("Maintenance", ((TextView) service.findViewById(R.id.service_category_auto_complete)).getText().toString());
		service.findViewById(R.id.service_list_category_image).performClick();
		ListServiceCategory tree = AppRun.next(ListServiceCategory.class);
		tapTree(tree, "Categories");
		assertEquals(java.util.Arrays.asList("Categories", "Maintenance", "Installation"), tree(tree));
		tapTree(tree, "Installation");
		AppRun.answer(service, tree);
		service.findViewById(R.id.service_list_units_of_measure_image).performClick();
		ListServiceUnitsOfMeasure units = AppRun.next(ListServiceUnitsOfMeasure.class);
		tapRow((ListView) units.findViewById(R.id.service_units_of_measure_list), "Hour", R.id.service_units_of_measure_name);
		AppRun.answer(service, units);
		AppRun.type(service, R.id.service_charges, "52");
		service.findViewById(R.id.done_service_layout).performClick();
		StandInServer.Store store = AppRun.store();
		AppRun.waitFor(() -> Double.valueOf(store.find("product", "id", "651").get("saleprice")) == 52.0);
		assertEquals("4", store.find("product", "id", "651").get("uomid"));
		assertEquals("5", store.find("product", "id", "651").get("categoryid"));
	}

	@Test
	public void categoryTreesDrillDownPickALeafAndAddACategory() throws Exception {
		InvoiceProductServiceList list = catalogue();
		list.findViewById(R.id.done_product_and_service_layout).performClick();
		AddProduct product = AppRun.next(AddProduct.class);
		product.findViewById(R.id.product_list_category_image).performClick();
		CategoryActivity tree = AppRun.next(CategoryActivity.class);
		assertEquals(java.util.Arrays.asList("Categories"), tree(tree));
		tapTree(tree, "Categories");
		assertEquals(java.util.Arrays.asList("Categories", "Filters and Belts", "Cabling"), tree(tree));
		tapTree(tree, "Filters and Belts");
		assertEquals(java.util.Arrays.asList("Filters and Belts", "Air Filters"), tree(tree));
		tapTree(tree, "Filters and Belts"); // the breadcrumb row goes back up
		assertEquals(java.util.Arrays.asList("Categories", "Filters and Belts", "Cabling"), tree(tree));
		tapTree(tree, "Filters and Belts");
		tapTree(tree, "Air Filters");
		AppRun.answer(product, tree);
		assertEquals("Air Filters", ((TextView) product.findViewById(R.id.product_category_auto_complete)).getText().toString());

		// "+", pick the parent, "Next": the new category is sent under it, and the tree starts afresh for the same form.
		product.findViewById(R.id.product_list_category_image).performClick();
		CategoryActivity adding = AppRun.next(CategoryActivity.class);
		adding.findViewById(R.id.add_category_layout).performClick();
		tapTree(adding, "Categories");
		tapTree(adding, "Cabling");
		adding.findViewById(R.id.add_category_layout).performClick();
		AddProductCategory add = AppRun.next(AddProductCategory.class);
		AppRun.type(add, R.id.product_category_name, "Patch Panels");
		add.findViewById(R.id.done_category_layout).performClick();
		Map<String, String> category = AppRun.sent("category", "name", "Patch Panels");
		assertEquals("3", category.get("parentid"));
		assertEquals("1", category.get("pricingtypeid"));
		CategoryActivity again = AppRun.next(CategoryActivity.class);
		assertTrue(adding.isFinishing());
		AppRun.waitFor(() -> InventoryCategoryController.getCategoryMap("1,-1").containsValue("Patch Panels"));
		tapTree(again, "Categories");
		tapTree(again, "Cabling");
		tapTree(again, "Patch Panels");
		forwardedBack(product, 3, again);
		assertEquals("Patch Panels", ((TextView) product.findViewById(R.id.product_category_auto_complete)).getText().toString());

		// The same from a new service's tree.
		((android.widget.RadioButton) list.findViewById(R.id.invoice_service_radio_button)).setChecked(true);
		list.findViewById(R.id.done_product_and_service_layout).performClick();
		AddService service = AppRun.next(AddService.class);
		service.findViewById(R.id.service_list_category_image).performClick();
		ListServiceCategory services = AppRun.next(ListServiceCategory.class);
		services.findViewById(R.id.add_category_layout).performClick();
		// a second tap before a parent is picked asks again and opens nothing
		android.app.AlertDialog ask = AppRun.dialogAfter(() -> services.findViewById(R.id.add_category_layout).performClick());
		assertEquals("Please select Parent Category.", AppRun.text(ask.getWindow().getDecorView(), R.id.message_txt));
		tapTree(services, "Categories");
		tapTree(services, "Maintenance");
		services.findViewById(R.id.add_category_layout).performClick();
		AddServiceCategory addService = AppRun.next(AddServiceCategory.class);
		AppRun.type(addService, R.id.product_category_name, "Duct Cleaning");
		addService.findViewById(R.id.done_category_layout).performClick();
		assertEquals("4", AppRun.sent("category", "name", "Duct Cleaning").get("parentid"));
		ListServiceCategory servicesAgain = AppRun.next(ListServiceCategory.class);
		assertTrue(services.isFinishing());
		AppRun.waitFor(() -> InventoryCategoryController.getCategoryMap("2,-1").containsValue("Duct Cleaning"));
		tapTree(servicesAgain, "Categories");
		tapTree(servicesAgain, "Maintenance");
		tapTree(servicesAgain, "Duct Cleaning");
		forwardedBack(service, 1, servicesAgain);
		assertEquals("Duct Cleaning", ((TextView) service.findViewById(R.id.service_category_auto_complete)).getText().toString());
	}

	@Test
	public void manufacturerAddedFromThePickerIsSentAndListed() throws Exception {
		InvoiceProductServiceList list = catalogue();
		list.findViewById(R.id.done_product_and_service_layout).performClick();
		AddProduct product = AppRun.next(AddProduct.class);
		product.findViewById(R.id.product_list_manufacturer_image).performClick();
		ListProductManufacturer makers = AppRun.next(ListProductManufacturer.class);
		makers.findViewById(R.id.add_manufacturer_layout).performClick();
		AddProductManufacturer add = AppRun.next(AddProductManufacturer.class);
		AppRun.type(add, R.id.product_manufacturer_name, "Keystone Tools");
		add.findViewById(R.id.done_manufacturer_layout).performClick();
		assertEquals("0", AppRun.sent("manufacturer", "name", "Keystone Tools").get("isactive"));
		ListView rows = (ListView) makers.findViewById(R.id.product_manufacturer_list);
		AppRun.waitFor(() -> add.isFinishing() && rows.getAdapter().getCount() >= 3);
		tapRow(rows, "Keystone Tools", R.id.product_manufacturer_name);
		AppRun.answer(product, makers);
		assertEquals("Keystone Tools", ((TextView) product.findViewById(R.id.product_manufacturer_auto_complete)).getText().toString());
	}

	@Test
	public void memoSentFromAJobIsUploadedAndTheServersMemosComeBackWithTheJob() throws Exception {
		DetailsActivity job = AppRun.openJob();
		job.findViewById(R.id.add_memos).performClick();
		JobMemos memos = AppRun.next(JobMemos.class);
		AppRun.type(memos, R.id.memos_input_edit_text, "Filter was clogged");
		memos.findViewById(R.id.memos_send_button).performClick();
		Map<String, String> memo = AppRun.sent("media", "desc", "Filter was clogged");
		assertEquals("6", memo.get("type"));
		assertEquals("7001", memo.get("jobid"));

		StandInServer.Store store = AppRun.store();
		Map<String, String> office = new LinkedHashMap<String, String>();
		office.put("id", store.newId());
		office.put("jobid", "7001");
		office.put("type", "6");
		office.put("uniqueid", "1765000000001");
		office.put("desc", "Customer asks for a call first");
		office.put("createdon", "2026-12-14 09:00:00");
		store.add("media", office);
		// a memo the office wrote without a date shows its text like the others
		Map<String, String> undated = new LinkedHashMap<String, String>(office);
		undated.put("id", store.newId());
		undated.put("uniqueid", "1765000000002");
		undated.put("desc", "Gate code changed");
		undated.remove("createdon");
		store.add("media", undated);
		store.find("job", "id", "7001").put("modified", String.valueOf(System.currentTimeMillis()));
		MainActivity.setSyncState(1);
		List<String> shown = new ArrayList<String>();
		AppRun.waitFor(() -> {
			JobMemos again = org.robolectric.Robolectric.buildActivity(JobMemos.class).setup().get();
			ListView list = (ListView) again.findViewById(R.id.memos_listview);
			shown.clear();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				shown.add(AppRun.text(list.getAdapter().getView(i, null, list), R.id.memoms_txt));
			}
			return shown.contains("Customer asks for a call first") && shown.contains("Gate code changed");
		});
		// The memo sent from the device comes back under the id it is stored with, so it shows once.
		assertEquals(1, java.util.Collections.frequency(shown, "Filter was clogged"));
	}

	@Test
	public void statusAndPhoneLogsReachTheSessionServer() throws Exception {
		AppRun.login();
		SplashActivity.saveLastBatteryServiceAccessTime("0");
		new SchedulerEventReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		Map<String, String> status = AppRun.sent("analytics", "usr", "demo");
		assertEquals("WIFI", status.get("networktype"));

		java.io.File logs = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "/Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/files/log");
		logs.mkdirs();
		java.nio.file.Files.write(new java.io.File(logs, "log_12-14-2026.txt").toPath(), "gps off at 09:10".getBytes());
		SchedulerEventReceiver.uploadLogs("12-14-2026");
		assertTrue(AppRun.sent("phonelog", "scheduledate", "12-14-2026").get("logstring").contains("gps off at 09:10"));
	}
}
