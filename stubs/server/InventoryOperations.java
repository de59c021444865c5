/*
 * Part of the stand-in server (see StandInServer): the SOAP operations of the customer, catalogue and invoice
 * screens — adding and editing a customer (SetCustomerWithAllParameter, kept in the customer records that
 * getAllCustomerClients lists), products and services (Inventory_getParts, Inventory_setParts), their category
 * tree (Inventory_getCategory, Inventory_setCategory), units of measure (Inventory_getUnitofMeasure),
 * manufacturers (Inventory_getManufacturer, Inventory_setManufacturer), taxes (Inventory_getTax, Inventory_setTax),
 * discounts (Inventory_getInventoryDiscount, Inventory_setInventoryDiscount), payment types
 * (Inventory_getPaymentTypes, from the paymenttype records), the lines and payments of invoices and quotations
 * (Inventory_setTransaction, Inventory_getTransactionsDetails), the invoices and quotations themselves
 * (Inventory_setQuotationOrInvoice, Inventory_getInvoicesdetails) and their e-mail
 * (Inventory_SetInvoiceQuotationEmail), answered from the store's customer, product, category, uom, manufacturer,
 * tax, taxrel, discount, discountrel, paymenttype, inventorytransaction, inventoryinvoice and mail records.
 * Each reply is a SOAP envelope whose result holds plain, unprefixed elements: the app reads them by tag name
 * anywhere in the document.
 */
package server;

import static server.StandInServer.DATE_FORMAT;
import static server.StandInServer.PRICING;
import static server.StandInServer.TRANS_ID;
import static server.StandInServer.decimal;
import static server.StandInServer.envelope;
import static server.StandInServer.field;
import static server.StandInServer.hex;
import static server.StandInServer.nextId;
import static server.StandInServer.now;
import static server.StandInServer.number;
import static server.StandInServer.or;
import static server.StandInServer.parseSync;
import static server.StandInServer.present;
import static server.StandInServer.stamp;
import static server.StandInServer.tag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

final class InventoryOperations {

	/** Invoice and due dates, as the app sends and parses them. */
	private static final String DAY_FORMAT = "yyyy-MM-dd";

	private InventoryOperations() {
	}

	static void register(final StandInServer server) {
		final StandInServer.Store store = server.store;

		server.add("SetCustomerWithAllParameter", request -> {
			String op = "SetCustomerWithAllParameter";
			String name = request.get("customerName").trim();
			if (name.isEmpty()) {
				return envelope(op, tag("Result", "Error") + tag("ErrorMsg", "A customer needs a name."));
			}
			String id = request.get("customerid").trim();
			String uniqueId = value(request.get("outcustomeruniqueid"));
			Map<String, String> customer;
			if (present(id) && !id.equals("-1")) {
				customer = store.find("customer", "id", id);
				if (customer == null) {
					return envelope(op, tag("Result", "Error") + tag("ErrorMsg", "Customer " + id + " does not exist."));
				}
			} else {
				// A replayed save of a new customer (same device id) updates the customer made the first time.
				customer = uniqueId.isEmpty() ? null : store.find("customer", "uniqueid", uniqueId);
				if (customer == null) {
					customer = new LinkedHashMap<String, String>();
					customer.put("id", nextId(store, "customer", "id", 1));
					customer.put("isactive", "True");
					store.add("customer", customer);
				}
			}
			customer.put("orgid", or(value(request.get("orgid")), or(customer.get("orgid"), "")));
			customer.put("name", name);
			customer.put("address", value(request.get("address")));
			customer.put("city", value(request.get("city")));
			customer.put("state", value(request.get("state")));
			customer.put("country", value(request.get("country")));
			customer.put("zipcode", value(request.get("zipcode")));
			customer.put("phone", value(request.get("phone")));
			customer.put("email", value(request.get("email")));
			customer.put("firstname", value(request.get("firstName")));
			customer.put("lastname", value(request.get("lastName")));
			customer.put("mobile", value(request.get("mobile")));
			customer.put("note", value(request.get("description")));
			customer.put("fulladdress", value(request.get("fulladdress")));
			// Unknown coordinates come as the text "null": the known ones stay.
			if (present(value(request.get("latitude"))) && present(value(request.get("longitude")))) {
				customer.put("lat", value(request.get("latitude")));
				customer.put("lon", value(request.get("longitude")));
			}
			if (present(value(request.get("customerImage")))) {
				customer.put("image", value(request.get("customerImage")));
			}
			// The device key of a new customer; an edit sends back the key it was given.
			if (!uniqueId.isEmpty() && !present(customer.get("uniqueid"))) {
				customer.put("uniqueid", uniqueId);
			}
			touch(customer);
			return envelope(op, tag("Result", "Success") + tag("CreatedCustomerid", customer.get("id")));
		});

		server.add("Inventory_getParts", request -> {
			String orgId = request.get("orgId").trim();
			long since = parseSync(request.get("lastsyncon"));
			List<Map<String, String>> parts = new ArrayList<Map<String, String>>();
			Set<String> ids = new HashSet<String>();
			for (Map<String, String> part : store.all("product")) {
				if (inOrg(part, orgId) && changed(part, since) && matches(part.get("pricingtypeid"), request.get("pricingtypeid"))
						&& matches(part.get("isactive"), request.get("isactive")) && contains(part.get("name"), request.get("name"))) {
					parts.add(part);
					ids.add(part.get("id"));
				}
			}
			StringBuilder body = new StringBuilder(tag("timeStamp", stamp()) + tag("totalCount", String.valueOf(parts.size())));
			int row = 0;
			for (Map<String, String> part : parts) {
				body.append(partMaster(store, part, ++row));
			}
			// The relations go beside the parts, not inside them: the app reads each part's tags anywhere below it.
			for (Map<String, String> rel : store.all("taxrel")) {
				if (ids.contains(rel.get("partid"))) {
					Map<String, String> tax = store.find("tax", "id", rel.get("taxid"));
					body.append("<TaxPartRel>").append(tag("id", rel.get("id"))).append(tag("InventoryPartid", rel.get("partid")))
							.append(tag("inventorytaxid", rel.get("taxid"))).append(tag("isactive", or(rel.get("isactive"), "0")))
							.append(tag("tablename", "TaxRel")).append(tag("taxname", tax == null ? "" : tax.get("name"))).append("</TaxPartRel>");
				}
			}
			for (Map<String, String> rel : store.all("discountrel")) {
				if (ids.contains(rel.get("partid"))) {
					Map<String, String> discount = store.find("discount", "id", rel.get("discountid"));
					body.append("<DiscountPartRel>").append(discountRel(rel)).append(tag("tablename", "DiscountRel"))
							.append(tag("discountname", discount == null ? "" : discount.get("name"))).append("</DiscountPartRel>");
				}
			}
			return success("Inventory_getParts", body.toString());
		});

		server.add("Inventory_setParts", request -> {
			String op = "Inventory_setParts";
			String name = request.get("name").trim();
			if (name.isEmpty()) {
				return envelope(op, tag("Result", "Failed") + tag("ErrorMSG", "A product or service needs a name."));
			}
			String id = request.get("id").trim();
			String uniqueId = value(request.get("uniquePartId"));
			Map<String, String> part;
			if (present(id) && !id.equals("-1")) {
				part = store.find("product", "id", id);
				if (part == null) {
					return envelope(op, tag("Result", "Failed") + tag("ErrorMSG", "Product or service " + id + " does not exist."));
				}
			} else {
				// A replay of a new part (same device id) updates the part made the first time.
				part = uniqueId.isEmpty() ? null : store.find("product", "uniqueid", uniqueId);
				if (part == null) {
					part = created(store, "product", nextId(store, "product", "id", 601), request.get("createdBy"));
					part.put("uniqueid", uniqueId);
				}
			}
			part.put("orgid", request.get("orgid").trim());
			part.put("pricingtypeid", "2".equals(request.get("pricingTypeID").trim()) ? "2" : "1");
			part.put("name", name);
			part.put("itemcode", value(request.get("itemcode")));
			part.put("desc", value(request.get("description")));
			part.put("categoryid", or(value(request.get("categoryid")), or(value(request.get("InvoicePartsCategoryid")), "-1")));
			part.put("uomid", or(value(request.get("unitofmeasureid")), "-1"));
			part.put("manufacturerid", or(value(request.get("manufacturerId")), "-1"));
			part.put("transactiontypeid", String.valueOf(number(request.get("InventoryTransactionTypeId"), 7)));
			part.put("saleprice", money(decimal(request.get("maxSalePrice"))));
			part.put("rentprice", money(decimal(request.get("maxRentPrice"))));
			part.put("purchaseprice", money(decimal(or(value(request.get("purchaseprice")), part.get("purchaseprice")))));
			if (present(value(request.get("BarCodevalue")))) {
				part.put("barcodevalue", value(request.get("BarCodevalue")));
			}
			part.put("isactive", or(value(request.get("isactive")), "0"));
			part.put("modifiedby", request.get("createdBy").trim());
			touch(part);
			return envelope(op, tag("Result", "Success") + tag("outid", part.get("id")) + tag("outmodifiedon", modifiedOn(part)));
		});

		server.add("Inventory_getCategory", request -> {
			String orgId = request.get("orgID").trim();
			long since = parseSync(request.get("lastsyncon"));
			String type = request.get("pricingtypeid").trim();
			List<Map<String, String>> categories = new ArrayList<Map<String, String>>();
			for (Map<String, String> category : store.all("category")) {
				// The root (type -1) comes with either tree: each tree hangs below it.
				boolean typed = matches(category.get("pricingtypeid"), type) || "-1".equals(category.get("pricingtypeid"));
				if (inOrg(category, orgId) && changed(category, since) && typed && matches(category.get("isactive"), request.get("isactive"))
						&& contains(category.get("name"), request.get("strsearch"))) {
					categories.add(category);
				}
			}
			// totalcount in lower case here (the other lists say totalCount).
			StringBuilder body = new StringBuilder(tag("timeStamp", stamp()) + tag("totalcount", String.valueOf(categories.size())));
			int row = 0;
			for (Map<String, String> category : categories) {
				Map<String, String> parent = store.find("category", "id", category.get("parentid"));
				body.append("<Category>").append(tag("categoryId", category.get("id"))).append(tag("orgid", or(category.get("orgid"), orgId)))
						.append(tag("Name", category.get("name"))).append(tag("description", or(category.get("desc"), "")))
						.append(tag("createdby", or(category.get("createdby"), ""))).append(tag("createdon", createdOn(category)))
						.append(tag("modifiedby", or(category.get("modifiedby"), or(category.get("createdby"), ""))))
						.append(tag("modifiedon", modifiedOn(category))).append(tag("isactive", or(category.get("isactive"), "0")))
						.append(tag("categoryuniqueid", or(category.get("uniqueid"), category.get("id"))))
						.append(tag("Parentid", category.get("parentid")))
						.append(tag("parentuniqueid", parent == null ? "-1" : or(parent.get("uniqueid"), parent.get("id"))))
						.append(tag("level", String.valueOf(level(store, category)))).append(tag("pricingTypeID", category.get("pricingtypeid")))
						.append(tag("pricingType", pricingType(category.get("pricingtypeid")))).append(tag("row", String.valueOf(++row)))
						.append("</Category>");
			}
			return success("Inventory_getCategory", body.toString());
		});

		server.add("Inventory_setCategory", request -> {
			String op = "Inventory_setCategory";
			String name = request.get("name").trim();
			if (name.isEmpty()) {
				return envelope(op, tag("Result", "Failed") + tag("Error", "A category needs a name."));
			}
			// parentId is the highlighted category, or the text "null" when none is: then the new one hangs below the root.
			String parentId = value(request.get("parentId"));
			if (store.find("category", "id", parentId) == null) {
				parentId = "-1";
			}
			String uniqueId = value(request.get("outcategoryUniqueID"));
			Map<String, String> category = uniqueId.isEmpty() ? null : store.find("category", "uniqueid", uniqueId);
			if (category == null) {
				category = created(store, "category", nextId(store, "category", "id", 1), request.get("createdby"));
				category.put("uniqueid", or(uniqueId, category.get("id")));
			}
			category.put("orgid", request.get("orgid").trim());
			category.put("name", name);
			category.put("desc", value(request.get("description")));
			category.put("parentid", parentId);
			category.put("pricingtypeid", "2".equals(request.get("pricingtypeid").trim()) ? "2" : "1");
			category.put("isactive", or(value(request.get("isactive")), "0"));
			touch(category);
			return envelope(op, tag("Result", "Success") + tag("outCategoryid", category.get("id")) + tag("outmodifiedon", modifiedOn(category)));
		});

		server.add("Inventory_getUnitofMeasure", request -> {
			String orgId = request.get("orgid").trim();
			long since = parseSync(request.get("lastSyncOn"));
			StringBuilder body = new StringBuilder(tag("timeStamp", stamp()));
			for (Map<String, String> unit : store.all("uom")) {
				if (inOrg(unit, orgId) && changed(unit, since) && matches(unit.get("measuretypeid"), request.get("measureTypeId"))
						&& matches(unit.get("isactive"), request.get("isactive")) && contains(unit.get("name"), request.get("strsearch"))) {
					// The app stores tableName as the unit's name and shows the symbol: both carry the unit's name.
					body.append("<UnitofMeasure>").append(tag("unitOfMeasureId", unit.get("id")))
							.append(tag("measureTypeId", unit.get("measuretypeid"))).append(tag("measureType", unit.get("measuretype")))
							.append(tag("orgid", or(unit.get("orgid"), orgId))).append(tag("Name", unit.get("name")))
							.append(tag("symbol", or(unit.get("symbol"), unit.get("name")))).append(tag("description", or(unit.get("desc"), "")))
							.append(tag("createdby", or(unit.get("createdby"), ""))).append(tag("createdon", createdOn(unit)))
							.append(tag("modifiedby", or(unit.get("createdby"), ""))).append(tag("modifiedon", modifiedOn(unit)))
							.append(tag("isactive", or(unit.get("isactive"), "0"))).append(tag("tableName", unit.get("name")))
							.append(tag("pricingtypeid", unit.get("pricingtypeid"))).append("</UnitofMeasure>");
				}
			}
			return success("Inventory_getUnitofMeasure", body.toString());
		});

		server.add("Inventory_getManufacturer", request -> {
			String orgId = request.get("orgid").trim();
			long since = parseSync(request.get("lastsyncon"));
			List<Map<String, String>> makers = new ArrayList<Map<String, String>>();
			for (Map<String, String> maker : store.all("manufacturer")) {
				if (inOrg(maker, orgId) && changed(maker, since) && matches(maker.get("isactive"), request.get("isactive"))
						&& contains(maker.get("name"), request.get("strSearch"))) {
					makers.add(maker);
				}
			}
			StringBuilder body = new StringBuilder(tag("timeStamp", stamp()) + tag("totalCount", String.valueOf(makers.size())));
			int row = 0;
			for (Map<String, String> maker : makers) {
				body.append("<Manufacturer>").append(tag("manufacturerId", maker.get("id"))).append(tag("orgid", or(maker.get("orgid"), orgId)))
						.append(tag("Name", maker.get("name"))).append(tag("description", or(maker.get("desc"), "")))
						.append(tag("createdby", or(maker.get("createdby"), ""))).append(tag("createdon", createdOn(maker)))
						.append(tag("modifiedby", or(maker.get("createdby"), ""))).append(tag("modifiedon", modifiedOn(maker)))
						.append(tag("isactive", or(maker.get("isactive"), "0"))).append(tag("tableName", "InventoryManufacturer"))
						.append(tag("Manufactureruniqueid", or(maker.get("uniqueid"), maker.get("id")))).append(tag("row", String.valueOf(++row)))
						.append("</Manufacturer>");
			}
			return success("Inventory_getManufacturer", body.toString());
		});

		server.add("Inventory_setManufacturer", request -> {
			String op = "Inventory_setManufacturer";
			String name = request.get("name").trim();
			if (name.isEmpty()) {
				return envelope(op, tag("Result", "Failed") + tag("Erromsg", "A manufacturer needs a name."));
			}
			String uniqueId = value(request.get("manufacturerUniqueID"));
			Map<String, String> maker = store.find("manufacturer", "id", request.get("manufacturerId").trim());
			if (maker == null && !uniqueId.isEmpty()) {
				maker = store.find("manufacturer", "uniqueid", uniqueId);
			}
			if (maker == null) {
				maker = created(store, "manufacturer", nextId(store, "manufacturer", "id", 1), request.get("createdby"));
				maker.put("uniqueid", or(uniqueId, maker.get("id")));
			}
			maker.put("orgid", request.get("orgid").trim());
			maker.put("name", name);
			maker.put("desc", value(request.get("description")));
			maker.put("isactive", or(value(request.get("isactive")), "0"));
			touch(maker);
			return envelope(op, tag("Result", "Success") + tag("outid", maker.get("id")) + tag("outmodifiedon", modifiedOn(maker)));
		});

		server.add("Inventory_getTax", request -> {
			String orgId = request.get("orgid").trim();
			long since = parseSync(request.get("lastsyncon"));
			List<Map<String, String>> taxes = new ArrayList<Map<String, String>>();
			Set<String> ids = new HashSet<String>();
			for (Map<String, String> tax : store.all("tax")) {
				if (inOrg(tax, orgId) && changed(tax, since) && matches(tax.get("id"), request.get("taxid"))
						&& matches(tax.get("uniqueid"), request.get("taxuniqueid")) && matches(tax.get("taxtypeid"), request.get("taxtype"))
						&& matches(tax.get("isactive"), request.get("isactive")) && contains(tax.get("name"), request.get("strSearch"))) {
					taxes.add(tax);
					ids.add(tax.get("id"));
				}
			}
			StringBuilder body = new StringBuilder(tag("timeStamp", stamp()) + tag("totalCount", String.valueOf(taxes.size())));
			int row = 0;
			for (Map<String, String> tax : taxes) {
				// isactive "0" is a usable tax: the app restores an invoice's taxes with isActive='0'.
				body.append("<TaxMaster>").append(tag("Taxid", tax.get("id"))).append(tag("name", tax.get("name")))
						.append(tag("description", or(tax.get("desc"), ""))).append(tag("taxamount", tax.get("amount")))
						.append(tag("orgid", or(tax.get("orgid"), orgId))).append(tag("createdby", or(tax.get("createdby"), "")))
						.append(tag("createdon", createdOn(tax))).append(tag("modifiedby", or(tax.get("modifiedby"), or(tax.get("createdby"), ""))))
						.append(tag("modifiedon", modifiedOn(tax))).append(tag("isactive", or(tax.get("isactive"), "0")))
						.append(tag("taxuniqueid", or(tax.get("uniqueid"), tax.get("id")))).append(tag("taxtypeid", tax.get("taxtypeid")))
						.append(tag("Taxtype", amountType(tax.get("taxtypeid")))).append(tag("pricingtypeid", or(tax.get("pricingtypeid"), "0")))
						.append(tag("pricingtype", pricingType(tax.get("pricingtypeid")))).append(tag("row", String.valueOf(++row)))
						.append(tag("tablename", "InventoryTax")).append("</TaxMaster>");
			}
			for (Map<String, String> rel : store.all("taxrel")) {
				if (ids.contains(rel.get("taxid"))) {
					body.append("<TaxRel>").append(tag("id", rel.get("id"))).append(tag("InventoryPartid", rel.get("partid")))
							.append(tag("inventorytaxid", rel.get("taxid"))).append(tag("isactive", or(rel.get("isactive"), "0")))
							.append(tag("tablename", "TaxRel")).append("</TaxRel>");
				}
			}
			return success("Inventory_getTax", body.toString());
		});

		server.add("Inventory_setTax", request -> {
			String op = "Inventory_setTax";
			String name = request.get("name").trim();
			if (name.isEmpty()) {
				return envelope(op, tag("Result", "Failed") + tag("ErrorMSG", "A tax needs a name."));
			}
			String id = request.get("taxid").trim();
			Map<String, String> tax;
			if (present(id) && !id.equals("-1")) {
				tax = store.find("tax", "id", id);
				if (tax == null) {
					return envelope(op, tag("Result", "Failed") + tag("ErrorMSG", "Tax " + id + " does not exist."));
				}
			} else {
				tax = created(store, "tax", nextId(store, "tax", "id", 1), request.get("createdby"));
				tax.put("uniqueid", String.valueOf(System.currentTimeMillis()));
			}
			tax.put("orgid", request.get("orgid").trim());
			tax.put("name", name);
			tax.put("desc", value(request.get("description")));
			tax.put("amount", String.valueOf(decimal(request.get("taxAmount"))));
			tax.put("taxtypeid", "2".equals(request.get("taxtype").trim()) ? "2" : "1");
			tax.put("pricingtypeid", or(value(request.get("pricingtypeid")), "0"));
			tax.put("isactive", or(value(request.get("isactive")), "0"));
			tax.put("modifiedby", request.get("createdby").trim());
			touch(tax);
			link(store, "taxrel", "taxid", tax.get("id"), request.get("inventorypartsid"));
			return envelope(op, tag("Result", "Success") + tag("outtaxUniqueID", tax.get("uniqueid")) + tag("outtaxid", tax.get("id"))
					+ tag("outmodifiedon", modifiedOn(tax)));
		});

		server.add("Inventory_getInventoryDiscount", request -> {
			String orgId = request.get("orgid").trim();
			// The app always sends modifiedon empty: every discount then.
			long since = parseSync(request.get("modifiedon"));
			List<Map<String, String>> discounts = new ArrayList<Map<String, String>>();
			Set<String> ids = new HashSet<String>();
			for (Map<String, String> discount : store.all("discount")) {
				if (inOrg(discount, orgId) && changed(discount, since) && matches(discount.get("id"), request.get("discountid"))
						&& matches(discount.get("typeid"), request.get("discountype")) && matches(discount.get("isactive"), request.get("isactive"))
						&& contains(discount.get("name"), request.get("strsearch"))) {
					discounts.add(discount);
					ids.add(discount.get("id"));
				}
			}
			StringBuilder body = new StringBuilder(tag("timeStamp", stamp()) + tag("totalCount", String.valueOf(discounts.size())));
			int row = 0;
			for (Map<String, String> discount : discounts) {
				body.append("<DiscountMaster>").append(tag("discountid", discount.get("id"))).append(tag("discountcode", or(discount.get("code"), "")))
						.append(tag("Amount", discount.get("amount"))).append(tag("description", or(discount.get("desc"), "")))
						.append(tag("discounttypeid", discount.get("typeid"))).append(tag("discounttype", amountType(discount.get("typeid"))))
						.append(tag("isactive", or(discount.get("isactive"), "0"))).append(tag("createdby", or(discount.get("createdby"), "")))
						.append(tag("createdon", createdOn(discount)))
						.append(tag("modifiedby", or(discount.get("modifiedby"), or(discount.get("createdby"), ""))))
						.append(tag("modifiedon", modifiedOn(discount))).append(tag("Orgid", or(discount.get("orgid"), orgId)))
						.append(tag("uniquediscountid", or(discount.get("uniqueid"), discount.get("id"))))
						.append(tag("fromdate", or(discount.get("fromdate"), ""))).append(tag("todate", or(discount.get("todate"), "")))
						.append(tag("DiscountCouponCode", or(discount.get("couponcode"), ""))).append(tag("discountname", discount.get("name")))
						.append(tag("maxusage", "-1")).append(tag("uniqueusage", "-1")).append(tag("pricingtypeid", "-1"))
						.append(tag("pricingtype", "")).append(tag("row", String.valueOf(++row))).append("</DiscountMaster>");
			}
			for (Map<String, String> rel : store.all("discountrel")) {
				if (ids.contains(rel.get("discountid"))) {
					body.append("<DiscountRel>").append(discountRel(rel)).append("</DiscountRel>");
				}
			}
			return success("Inventory_getInventoryDiscount", body.toString());
		});

		server.add("Inventory_setInventoryDiscount", request -> {
			String op = "Inventory_setInventoryDiscount";
			String name = request.get("DiscountName").trim();
			if (name.isEmpty()) {
				return envelope(op, tag("Result", "Failed") + tag("ErrorMSG", "A discount needs a name."));
			}
			String id = request.get("DiscountId").trim();
			Map<String, String> discount;
			if (present(id) && !id.equals("-1")) {
				discount = store.find("discount", "id", id);
				if (discount == null) {
					return envelope(op, tag("Result", "Failed") + tag("ErrorMSG", "Discount " + id + " does not exist."));
				}
			} else {
				discount = created(store, "discount", nextId(store, "discount", "id", 1), request.get("createdby"));
				discount.put("uniqueid", String.valueOf(System.currentTimeMillis()));
			}
			discount.put("orgid", request.get("orgid").trim());
			discount.put("name", name);
			discount.put("code", value(request.get("DiscountCode")));
			discount.put("amount", String.valueOf(decimal(request.get("Amount"))));
			discount.put("desc", value(request.get("Description")));
			discount.put("typeid", "1".equals(request.get("discounttypeid").trim()) ? "1" : "2");
			discount.put("couponcode", value(request.get("DiscountCouponCode")));
			discount.put("fromdate", value(request.get("fromdate")));
			discount.put("todate", value(request.get("todate")));
			discount.put("isactive", or(value(request.get("isactive")), "0"));
			discount.put("modifiedby", request.get("createdby").trim());
			touch(discount);
			for (Map<String, String> rel : link(store, "discountrel", "discountid", discount.get("id"), request.get("inventorypartsid"))) {
				rel.put("discounttoid", value(request.get("discounttoIds")));
			}
			return envelope(op, tag("Result", "Success") + tag("outuniquediscountid", discount.get("uniqueid"))
					+ tag("outdiscountid", discount.get("id")) + tag("outmodifiedon", modifiedOn(discount)));
		});

		server.add("Inventory_getPaymentTypes", request -> {
			String orgId = request.get("orgID").trim();
			StringBuilder body = new StringBuilder(tag("timeStamp", stamp()));
			// The app takes only Cash (1), Check (2) and Credit Card (3) by name; the same records as Invoicing_getInvoicePaymentTypes.
			for (Map<String, String> type : store.all("paymenttype")) {
				if (matches(type.get("pmtmode"), request.get("paymentTypeId")) && contains(type.get("name"), request.get("strsearch"))) {
					body.append("<PaymentTypes>").append(tag("paymentTypeId", type.get("pmtmode"))).append(tag("name", type.get("name")))
							.append(tag("createdby", "")).append(tag("createdon", "")).append(tag("modifiedby", "")).append(tag("modifiedon", ""))
							.append(tag("orgid", or(type.get("orgid"), orgId))).append(tag("paymentdescription", type.get("name")))
							.append(tag("isactive", "0")).append(tag("iseditable", "0")).append("</PaymentTypes>");
				}
			}
			return success("Inventory_getPaymentTypes", body.toString());
		});

		server.add("Inventory_setTransaction", request -> {
			String op = "Inventory_setTransaction";
			String orgId = request.get("orgID").trim();
			// Per invoice (the device's uniqueinvid), the lines the device still holds.
			Map<String, Set<String>> sent = new HashMap<String, Set<String>>();
			Matcher pricing = PRICING.matcher(request.get("xml"));
			while (pricing.find()) {
				String row = pricing.group(1);
				String uniqueId = value(field(row, "uniqueid"));
				String invoiceUid = value(field(row, "uniqueinvid"));
				if (uniqueId.isEmpty() || invoiceUid.isEmpty()) {
					continue;
				}
				Map<String, String> line = store.find("inventorytransaction", "uniqueid", uniqueId);
				if (line == null) {
					line = created(store, "inventorytransaction", nextId(store, "inventorytransaction", "id", 5001), field(row, "createdby"));
					line.put("uniqueid", uniqueId);
					line.put("status", "1");
				}
				line.put("orgid", orgId);
				line.put("uniqueinvid", invoiceUid);
				line.put("customerid", or(value(field(row, "customerID")), "-1"));
				line.put("userid", value(field(row, "userId")));
				line.put("partid", or(value(field(row, "inventoryPartId")), "-1"));
				line.put("pricingtypeid", value(field(row, "pricingTypeID")));
				line.put("rate", String.valueOf(decimal(field(row, "rate"))));
				line.put("qty", String.valueOf(decimal(field(row, "hoursorunits"))));
				line.put("desc", value(field(row, "desc")));
				line.put("paymenttypeid", or(value(field(row, "paymentTypeId")), "-1"));
				line.put("transactiontypeid", or(value(field(row, "transactionTypeId")), "2"));
				line.put("fromtypeid", value(field(row, "fromTransactorTypeID")));
				line.put("fromid", value(field(row, "fromTransactorID")));
				line.put("totypeid", value(field(row, "toTransactorTypeID")));
				line.put("toid", value(field(row, "toTransactorID")));
				line.put("discountids", value(field(row, "discountids")));
				line.put("discountamount", String.valueOf(decimal(field(row, "discountamount"))));
				line.put("taxids", value(field(row, "taxids")));
				line.put("modifiedby", value(field(row, "modifiedby")));
				touch(line);
				if (!sent.containsKey(invoiceUid)) {
					sent.put(invoiceUid, new HashSet<String>());
				}
				sent.get(invoiceUid).add(uniqueId);
			}
			if (sent.isEmpty()) {
				return envelope(op, tag("Result", "Failed") + tag("ErrorMSG", "No transaction was sent."));
			}
			// A line the device no longer holds was deleted there: status 3, which the app then hides.
			for (Map<String, String> line : store.all("inventorytransaction")) {
				Set<String> held = sent.get(line.get("uniqueinvid"));
				if (held != null && !held.contains(line.get("uniqueid")) && !"3".equals(line.get("status"))) {
					line.put("status", "3");
					touch(line);
				}
			}
			return envelope(op, tag("Result", "Success") + tag("Message", "Transactions saved"));
		});

		server.add("Inventory_getTransactionsDetails", request -> {
			String orgId = request.get("orgId").trim();
			long since = parseSync(request.get("lastSyncOn"));
			List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
			for (Map<String, String> line : store.all("inventorytransaction")) {
				if (inOrg(line, orgId) && changed(line, since)) {
					lines.add(line);
				}
			}
			// Every Success that holds records makes the app ask again from the new timeStamp.
			if (lines.isEmpty()) {
				return envelope("Inventory_getTransactionsDetails", tag("Result", "Failed") + tag("Message", "No transaction changed since "
						+ or(request.get("lastSyncOn"), "the last sync")));
			}
			StringBuilder body = new StringBuilder(tag("timeStamp", stamp()) + tag("totalCount", String.valueOf(lines.size())));
			int row = 0;
			for (Map<String, String> line : lines) {
				body.append(transaction(store, line, ++row));
			}
			return success("Inventory_getTransactionsDetails", body.toString());
		});

		server.add("Inventory_setQuotationOrInvoice", request -> {
			String op = "Inventory_setQuotationOrInvoice";
			String orgId = request.get("orgid").trim();
			StringBuilder saved = new StringBuilder();
			Matcher transId = TRANS_ID.matcher(request.get("transids"));
			while (transId.find()) {
				String block = transId.group(1);
				String uniqueId = value(field(block, "uniqInvId"));
				if (uniqueId.isEmpty()) {
					continue;
				}
				Map<String, String> invoice = store.find("inventoryinvoice", "uniqueid", uniqueId);
				if (invoice == null) {
					invoice = created(store, "inventoryinvoice", nextId(store, "inventoryinvoice", "id", 9501), field(block, "createdby"));
					invoice.put("uniqueid", uniqueId);
				}
				invoice.put("orgid", orgId);
				invoice.put("statusid", or(value(field(block, "status")), "0"));
				String date = value(field(block, "invoiceDate"));
				invoice.put("date", date.length() >= 10 ? date.substring(0, 10) : new SimpleDateFormat(DAY_FORMAT).format(new Date()));
				String due = value(field(block, "dueDate"));
				invoice.put("duedate", due.length() >= 10 ? due.substring(0, 10) : "");
				String number = value(field(block, "invoiceNumber"));
				invoice.put("number", or(number, or(invoice.get("number"), ("0".equals(invoice.get("statusid")) ? "QUO-" : "INV-") + invoice.get("id"))));
				invoice.put("taxids", value(field(block, "taxids")));
				invoice.put("taxamount", String.valueOf(decimal(field(block, "taxamount"))));
				invoice.put("discountids", value(field(block, "discountids")));
				invoice.put("discountamount", String.valueOf(decimal(field(block, "discountamount"))));
				invoice.put("transactiontypeid", or(value(field(block, "transactionTypeId")), "1"));
				invoice.put("fromtypeid", value(field(block, "fromTransactorTypeID")));
				invoice.put("fromid", value(field(block, "fromTransactorID")));
				invoice.put("totypeid", value(field(block, "toTransactorTypeID")));
				invoice.put("toid", value(field(block, "toTransactorID")));
				invoice.put("description", value(field(block, "description")));
				invoice.put("modifiedby", value(field(block, "modifiedby")));
				String customerId = value(field(block, "Customerid"));
				// The lines of the invoice are those the device sent under its uniqueinvid; they now carry the invoice's id.
				for (Map<String, String> line : store.where("inventorytransaction", "uniqueinvid", uniqueId)) {
					line.put("invoiceid", invoice.get("id"));
					customerId = present(customerId) && !customerId.equals("-1") ? customerId : or(line.get("customerid"), "-1");
					touch(line);
				}
				invoice.put("customerid", or(customerId, "-1"));
				touch(invoice);
				saved.append(tag("invoiceid", invoice.get("id"))).append(tag("uniqueinvoiceid", uniqueId));
			}
			if (saved.length() == 0) {
				return envelope(op, tag("Result", "Failed") + tag("ErrorMSG", "No invoice or quotation was sent."));
			}
			return envelope(op, tag("Result", "Success") + saved);
		});

		server.add("Inventory_getInvoicesdetails", request -> {
			String orgId = request.get("orgid").trim();
			long since = parseSync(request.get("lastsyncon"));
			List<Map<String, String>> invoices = new ArrayList<Map<String, String>>();
			for (Map<String, String> invoice : store.all("inventoryinvoice")) {
				if (inOrg(invoice, orgId) && changed(invoice, since)) {
					invoices.add(invoice);
				}
			}
			// All changed invoices come in one reply, and totalCount says how many: the app asks for a next page only beyond 20.
			if (invoices.isEmpty()) {
				return envelope("Inventory_getInvoicesdetails", tag("Result", "Failed") + tag("Message", "No invoice changed since "
						+ or(request.get("lastsyncon"), "the last sync")));
			}
			StringBuilder body = new StringBuilder(tag("totalCount", String.valueOf(invoices.size())));
			int row = 0;
			for (Map<String, String> invoice : invoices) {
				body.append(invoiceDetails(store, invoice, ++row));
			}
			// timestamp in lower case here, after the records (the app reads it after storing them).
			return success("Inventory_getInvoicesdetails", body + tag("timestamp", stamp()));
		});

		server.add("Inventory_SetInvoiceQuotationEmail", request -> {
			String op = "Inventory_SetInvoiceQuotationEmail";
			Map<String, String> invoice = store.find("inventoryinvoice", "id", request.get("invoiceid").trim());
			if (invoice == null) {
				invoice = store.find("inventoryinvoice", "uniqueid", request.get("invoiceuniqueid").trim());
			}
			if (invoice == null) {
				return envelope(op, tag("Result", "Failed") + tag("Message", "No such invoice or quotation."));
			}
			int sent = 0;
			for (String address : request.get("emails").split("[,;]")) {
				if (!address.trim().isEmpty()) {
					Map<String, String> mail = new LinkedHashMap<String, String>();
					mail.put("to", address.trim());
					mail.put("subject", statusName(invoice.get("statusid")) + " " + invoice.get("number"));
					mail.put("text", letter(store, invoice));
					mail.put("createdby", request.get("createdby").trim());
					store.add("mail", mail);
					sent++;
				}
			}
			return envelope(op, tag("Result", sent == 0 ? "Failed" : "Success") + tag("Message", sent == 0 ? "No e-mail address given." : "Sent to " + sent));
		});
	}

	/** One partMaster: every tag the app reads, each present. */
	private static String partMaster(StandInServer.Store store, Map<String, String> part, int row) {
		Map<String, String> category = store.find("category", "id", part.get("categoryid"));
		Map<String, String> unit = store.find("uom", "id", part.get("uomid"));
		Map<String, String> maker = store.find("manufacturer", "id", part.get("manufacturerid"));
		String typeId = or(part.get("transactiontypeid"), "7");
		return "<partMaster>" + tag("row", String.valueOf(row)) + tag("ID", part.get("id")) + tag("name", part.get("name"))
				+ tag("unitprice", money(decimal(part.get("saleprice")))) + tag("itemcode", or(part.get("itemcode"), "")) + tag("jobId", "-1")
				+ tag("isactive", or(part.get("isactive"), "0")) + tag("createdby", or(part.get("createdby"), ""))
				+ tag("createdon", createdOn(part)) + tag("modifiedby", or(part.get("modifiedby"), or(part.get("createdby"), "")))
				+ tag("modifiedon", modifiedOn(part)) + tag("invoicepartssalescodeid", "-1") + tag("salescode", "")
				+ tag("purchaseprice", money(decimal(part.get("purchaseprice")))) + tag("invoicepartspurchasecodeid", "-1") + tag("purchasecode", "")
				+ tag("description", or(part.get("desc"), "")) + tag("icon", "") + tag("barcode", "")
				+ tag("barcodevalue", or(part.get("barcodevalue"), "")) + tag("uniqueBarCode", "0")
				+ tag("categoryId", category == null ? "-1" : category.get("id")) + tag("categoryName", category == null ? "" : category.get("name"))
				+ tag("unitOfMeasureId", unit == null ? "-1" : unit.get("id"))
				+ tag("unitOfMeasure", unit == null ? "" : or(unit.get("symbol"), unit.get("name")))
				+ tag("manufacturerId", maker == null ? "-1" : maker.get("id")) + tag("manufacturer", maker == null ? "" : maker.get("name"))
				+ tag("InventoryTransactionTypeId", typeId) + tag("InventoryTransactionType", transactionType(typeId))
				+ tag("maxRentPrice", money(decimal(part.get("rentprice")))) + tag("maxSalePrice", money(decimal(part.get("saleprice"))))
				+ tag("uniquePartId", or(part.get("uniqueid"), part.get("id"))) + tag("tableName", "InventoryParts")
				+ tag("pricingTypeID", part.get("pricingtypeid")) + tag("pricingType", pricingType(part.get("pricingtypeid"))) + "</partMaster>";
	}

	/** The shared children of DiscountPartRel and DiscountRel. */
	private static String discountRel(Map<String, String> rel) {
		return tag("id", rel.get("id")) + tag("InventoryDiscountId", rel.get("discountid")) + tag("DiscountTomasterid", "-1")
				+ tag("discounttoid", or(rel.get("discounttoid"), "-1")) + tag("isactive", or(rel.get("isactive"), "0"))
				+ tag("groupname", or(rel.get("groupname"), "")) + tag("inventorypartid", rel.get("partid"));
	}

	/** One TransactionsDetails: the device's uniquetransactionid and uniqueinvid come back as sent. */
	private static String transaction(StandInServer.Store store, Map<String, String> line, int row) {
		Map<String, String> customer = store.find("customer", "id", line.get("customerid"));
		Map<String, String> part = store.find("product", "id", line.get("partid"));
		Map<String, String> payment = store.find("paymenttype", "pmtmode", line.get("paymenttypeid"));
		boolean isPayment = "6".equals(line.get("transactiontypeid"));
		double subTotal = amount(line);
		String customerName = customer == null ? "" : customer.get("name");
		return "<TransactionsDetails>" + tag("transactionid", line.get("id")) + tag("jobid", "-1") + tag("job", "")
				+ tag("customerid", or(line.get("customerid"), "-1")) + tag("customer", customerName) + tag("userid", or(line.get("userid"), ""))
				+ tag("username", userName(store, line.get("userid"))) + tag("price", money(decimal(line.get("rate"))))
				+ tag("quantity", String.valueOf(decimal(line.get("qty")))) + tag("subTotal", money(subTotal))
				+ tag("total", money(subTotal - decimal(line.get("discountamount")))) + tag("inventorypartid", or(line.get("partid"), "-1"))
				+ tag("inventorypartname", part == null ? (isPayment && payment != null ? payment.get("name") : "") : part.get("name"))
				+ tag("pricingTypeID", or(line.get("pricingtypeid"), "")) + tag("pricingType", pricingType(line.get("pricingtypeid")))
				+ tag("description", or(line.get("desc"), "")) + tag("createdon", createdOn(line))
				+ tag("createdby", userName(store, line.get("createdby"))) + tag("createdbyId", or(line.get("createdby"), ""))
				+ tag("modifiedby", userName(store, or(line.get("modifiedby"), line.get("createdby"))))
				+ tag("modifiedbyId", or(line.get("modifiedby"), or(line.get("createdby"), ""))) + tag("modifiedon", modifiedOn(line))
				+ tag("paymenttype", payment == null ? "" : payment.get("name")) + tag("paymentTypeId", or(line.get("paymenttypeid"), "-1"))
				+ tag("status", or(line.get("status"), "1")) + tag("orgid", or(line.get("orgid"), ""))
				+ tag("uniquetransactionid", line.get("uniqueid")) + tag("transactionTypeId", or(line.get("transactiontypeid"), "2"))
				+ tag("transactiontypename", isPayment ? "Payment" : "Item") + tag("fromTransactorTypeID", or(line.get("fromtypeid"), ""))
				+ tag("fromTransactorType", "User") + tag("fromTransactorID", or(line.get("fromid"), ""))
				+ tag("fromTransactor", userName(store, line.get("fromid"))) + tag("toTransactorTypeID", or(line.get("totypeid"), ""))
				+ tag("toTransactorType", "Customer") + tag("toTransactorID", or(line.get("toid"), ""))
				+ tag("toTransactor", customerName) + tag("locationId", "-1") + tag("DateOFissue", "") + tag("DateOfreturn", "")
				+ tag("discountids", or(line.get("discountids"), "")) + tag("discountamount", money(decimal(line.get("discountamount"))))
				+ tag("taxids", or(line.get("taxids"), "")) + tag("taxamount", money(tax(store, line.get("taxids"), subTotal)))
				+ tag("invoiceid", or(line.get("invoiceid"), "-1")) + tag("uniqueinvid", line.get("uniqueinvid")) + tag("row", String.valueOf(row))
				+ tag("tablename", "inventorytransaction") + "</TransactionsDetails>";
	}

	/** One invoicedetails: every tag the app reads; totals from the invoice's live lines; the device's uniqueinvoiceid as sent. */
	private static String invoiceDetails(StandInServer.Store store, Map<String, String> invoice, int row) {
		Map<String, String> customer = store.find("customer", "id", invoice.get("customerid"));
		Map<String, String> org = store.find("org", "orgid", invoice.get("orgid"));
		double[] sums = sums(store, invoice);
		double total = sums[0] + decimal(invoice.get("taxamount")) - decimal(invoice.get("discountamount"));
		String customerName = customer == null ? "" : customer.get("name");
		StringBuilder taxNames = new StringBuilder();
		for (String id : or(invoice.get("taxids"), "").split(",")) {
			Map<String, String> tax = store.find("tax", "id", id.trim());
			if (tax != null) {
				taxNames.append(taxNames.length() > 0 ? ", " : "").append(tax.get("name"));
			}
		}
		StringBuilder discountNames = new StringBuilder();
		for (String id : or(invoice.get("discountids"), "").split(",")) {
			Map<String, String> discount = store.find("discount", "id", id.split("\\|")[0].trim());
			if (discount != null) {
				discountNames.append(discountNames.length() > 0 ? ", " : "").append(discount.get("name"));
			}
		}
		return "<invoicedetails>" + tag("invoiceRunID", invoice.get("id")) + tag("orgid", or(invoice.get("orgid"), ""))
				+ tag("Date", or(invoice.get("date"), "")) + tag("total", money(total)) + tag("statusid", or(invoice.get("statusid"), "0"))
				+ tag("status", statusName(invoice.get("statusid"))) + tag("description", or(invoice.get("description"), ""))
				+ tag("createdon", createdOn(invoice)) + tag("createdby", or(invoice.get("createdby"), ""))
				+ tag("ModifiedOn", modifiedOn(invoice)) + tag("ModifiedBy", or(invoice.get("modifiedby"), or(invoice.get("createdby"), "")))
				+ tag("customerid", or(invoice.get("customerid"), "-1")) + tag("customername", customerName)
				+ tag("uniqueinvoiceid", invoice.get("uniqueid")) + tag("invoicenumber", or(invoice.get("number"), ""))
				+ tag("duedate", or(invoice.get("duedate"), "")) + tag("transactiontypeid", or(invoice.get("transactiontypeid"), "1"))
				+ tag("transactiontypename", transactionType(invoice.get("transactiontypeid"))) + tag("isactive", "1")
				+ tag("fromTransactorTypeID", or(invoice.get("fromtypeid"), "")) + tag("fromTransactorType", "User") + tag("fromTransactorID", or(invoice.get("fromid"), ""))
				+ tag("fromTransactor", userName(store, invoice.get("fromid"))) + tag("toTransactorTypeID", or(invoice.get("totypeid"), ""))
				+ tag("toTransactorType", "Customer") + tag("toTransactorID", or(invoice.get("toid"), ""))
				+ tag("toTransactor", customerName) + tag("taxids", or(invoice.get("taxids"), "")) + tag("taxname", taxNames.toString())
				+ tag("taxamount", money(decimal(invoice.get("taxamount")))) + tag("discountids", or(invoice.get("discountids"), ""))
				+ tag("discountname", discountNames.toString()) + tag("discountamount", money(decimal(invoice.get("discountamount"))))
				+ tag("subtotal", money(sums[0])) + tag("name", customerName) + tag("CompanyName", org == null ? "" : org.get("name"))
				+ tag("CompanySlogan", "") + tag("CompStreetAddress", org == null ? "" : or(org.get("address"), ""))
				+ tag("CompCity", org == null ? "" : or(org.get("city"), "")) + tag("CompState", org == null ? "" : or(org.get("state"), ""))
				+ tag("CompCountry", org == null ? "" : or(org.get("country"), "")) + tag("CompZip", org == null ? "" : or(org.get("zipcode"), ""))
				+ tag("CompPhone", org == null ? "" : or(org.get("phone"), "")) + tag("CompFax", "") + tag("CustomerCompanyName", customerName)
				+ tag("CustomerCompStreetAddress", customer == null ? "" : or(customer.get("address"), ""))
				+ tag("CustomerCompCity", customer == null ? "" : or(customer.get("city"), ""))
				+ tag("CustomerCompCountry", customer == null ? "" : or(customer.get("country"), ""))
				+ tag("CustomerCompZip", customer == null ? "" : or(customer.get("zipcode"), ""))
				+ tag("CustomerCompPhone", customer == null ? "" : or(customer.get("phone"), "")) + tag("CustomerCompFax", "")
				+ tag("timeZoneName", "") + tag("culture", org == null ? "en-US" : or(org.get("culture"), "en-US"))
				+ tag("organisationimage", "") + tag("htmlfooter", "") + tag("tablename", "InventoryInvoiceMaster") + tag("row", String.valueOf(row))
				+ tag("pagelinkEncrypt", hex("")) + tag("payment", money(sums[1])) + tag("outstanding", money(total - sums[1]))
				+ tag("currencysymbol", "$") + tag("invoiceheader", "") + tag("invoicefooter", "") + "</invoicedetails>";
	}

	/** The item subtotal (before discounts: the invoice carries their sum) and the payments of an invoice's lines that are not deleted. */
	private static double[] sums(StandInServer.Store store, Map<String, String> invoice) {
		double[] sums = new double[2];
		for (Map<String, String> line : store.where("inventorytransaction", "uniqueinvid", invoice.get("uniqueid"))) {
			if (!"3".equals(line.get("status"))) {
				sums["6".equals(line.get("transactiontypeid")) ? 1 : 0] += amount(line);
			}
		}
		return sums;
	}

	/** What a line comes to: rate × quantity; a payment is its rate (the app sends the amount paid as the rate, with quantity 0). */
	private static double amount(Map<String, String> line) {
		return decimal(line.get("rate")) * ("6".equals(line.get("transactiontypeid")) ? 1 : decimal(line.get("qty")));
	}

	/** The taxes of the given ids on an amount: a percentage of it (tax type 1) or a flat sum each. */
	private static double tax(StandInServer.Store store, String taxIds, double amount) {
		double sum = 0;
		for (String id : or(taxIds, "").split(",")) {
			Map<String, String> tax = store.find("tax", "id", id.trim());
			if (tax != null) {
				sum += "1".equals(tax.get("taxtypeid")) ? amount * decimal(tax.get("amount")) / 100 : decimal(tax.get("amount"));
			}
		}
		return sum;
	}

	/** Links a tax or discount to each product named in the app's comma-separated part ids (-1 for none); answers the new links. */
	private static List<Map<String, String>> link(StandInServer.Store store, String kind, String field, String id, String partIds) {
		List<Map<String, String>> links = new ArrayList<Map<String, String>>();
		for (String partId : partIds.split(",")) {
			Map<String, String> part = store.find("product", "id", partId.trim());
			if (part != null) {
				store.all(kind).removeIf(rel -> id.equals(rel.get(field)) && part.get("id").equals(rel.get("partid")));
				Map<String, String> rel = new LinkedHashMap<String, String>();
				rel.put("id", nextId(store, kind, "id", 1));
				rel.put("partid", part.get("id"));
				rel.put(field, id);
				rel.put("isactive", "0");
				links.add(store.add(kind, rel));
				// The part's next download carries the link.
				touch(part);
			}
		}
		return links;
	}

	/** The text of an invoice or quotation e-mail: its lines, payments and totals. */
	private static String letter(StandInServer.Store store, Map<String, String> invoice) {
		StringBuilder text = new StringBuilder(statusName(invoice.get("statusid")) + " " + invoice.get("number") + " of " + invoice.get("date") + "\n");
		for (Map<String, String> line : store.where("inventorytransaction", "uniqueinvid", invoice.get("uniqueid"))) {
			if (!"3".equals(line.get("status"))) {
				Map<String, String> part = store.find("product", "id", line.get("partid"));
				text.append(part == null ? or(line.get("desc"), "Payment") : part.get("name")).append("  ").append(line.get("qty")).append(" x ")
						.append(money(decimal(line.get("rate")))).append('\n');
			}
		}
		double[] sums = sums(store, invoice);
		double total = sums[0] + decimal(invoice.get("taxamount")) - decimal(invoice.get("discountamount"));
		return text.append("Total ").append(money(total)).append("\nPaid ").append(money(sums[1])).toString();
	}

	private static String success(String op, String body) {
		return envelope(op, tag("Result", "Success") + body);
	}

	/** A new record of a kind with its id, creator and creation time, added to the store. */
	private static Map<String, String> created(StandInServer.Store store, String kind, String id, String createdBy) {
		Map<String, String> record = new LinkedHashMap<String, String>();
		record.put("id", id);
		record.put("createdby", value(createdBy));
		record.put("createdon", now());
		return store.add(kind, record);
	}

	private static void touch(Map<String, String> record) {
		record.put("modified", String.valueOf(System.currentTimeMillis()));
	}

	private static boolean changed(Map<String, String> record, long since) {
		return number(record.get("modified"), 0) >= since;
	}

	/** A record without an orgid (the category root, say) belongs to every org. */
	private static boolean inOrg(Map<String, String> record, String orgId) {
		return !present(record.get("orgid")) || !present(orgId) || orgId.equals("-1") || orgId.equals(record.get("orgid"));
	}

	/** A filter parameter: empty or -1 takes everything. */
	private static boolean matches(String actual, String wanted) {
		String filter = value(wanted);
		return filter.isEmpty() || filter.equals("-1") || filter.equalsIgnoreCase(or(actual, ""));
	}

	private static boolean contains(String name, String search) {
		return value(search).isEmpty() || or(name, "").toLowerCase().contains(value(search).toLowerCase());
	}

	/** Depth below the root: the root 0, top-level categories 1. */
	private static int level(StandInServer.Store store, Map<String, String> category) {
		int level = 0;
		for (Map<String, String> c = category; c != null && level < 20 && !"-2".equals(c.get("parentid")); level++) {
			c = store.find("category", "id", c.get("parentid"));
		}
		return level;
	}

	private static String createdOn(Map<String, String> record) {
		return or(record.get("createdon"), modifiedOn(record));
	}

	private static String modifiedOn(Map<String, String> record) {
		return new SimpleDateFormat(DATE_FORMAT).format(new Date(number(record.get("modified"), 0)));
	}

	private static String userName(StandInServer.Store store, String auserId) {
		Map<String, String> user = store.find("user", "auserid", or(auserId, "").trim());
		return user == null ? "" : (or(user.get("firstname"), "") + " " + or(user.get("lastname"), "")).trim();
	}

	private static String pricingType(String id) {
		return "1".equals(id) ? "Product" : "2".equals(id) ? "Service" : "";
	}

	private static String amountType(String id) {
		return "1".equals(id) ? "Percentage" : "Flat";
	}

	private static String statusName(String id) {
		return "0".equals(id) ? "Quotation" : "1".equals(id) ? "Invoice" : "Draft";
	}

	/** The app's transaction type codes: 2 sale, 3 rent, 7 none, 8 both. */
	private static String transactionType(String id) {
		return "2".equals(id) ? "Sale" : "3".equals(id) ? "Rent" : "8".equals(id) ? "Both" : "None";
	}

	/** A value the app sent; its null strings arrive as the text "null". */
	private static String value(String text) {
		String trimmed = String.valueOf(text).trim();
		return trimmed.equalsIgnoreCase("null") ? "" : trimmed;
	}

	private static String money(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}
}
