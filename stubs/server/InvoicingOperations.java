/*
 * Part of the stand-in server (see StandInServer): the charges and invoicing operations — the labour and parts
 * catalogues (Invoicing_getInvoiceLabour, Invoicing_getInvoiceParts and the older getLabourWork, getItemCode), the
 * payment types (Invoicing_getInvoicePaymentTypes), the job's charge lines (Invoicing_setTransactions,
 * Invoicing_getTransactions), quotations and invoices (Invoicing_setQuotationOrInvoice,
 * Invoicing_setQuotationOrInvoiceStatus) and their e-mail (SendEmailforInvoiceOrQuotation), answered from the
 * store's labour, part, paymenttype, transaction, invoice and mail records. Each answers the form POST the app
 * sends and the GET its offline queue replays (the same parameters in the query).
 */
package server;

import static server.StandInServer.PRICING;
import static server.StandInServer.TRANS_ID;
import static server.StandInServer.attribute;
import static server.StandInServer.decimal;
import static server.StandInServer.field;
import static server.StandInServer.nextId;
import static server.StandInServer.now;
import static server.StandInServer.or;
import static server.StandInServer.orgOf;
import static server.StandInServer.result;
import static server.StandInServer.tag;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

final class InvoicingOperations {

	/** First charge line id (ReqId) and first invoice id this server hands out. */
	private static final long FIRST_REQ_ID = 5001;
	private static final long FIRST_INVOICE_ID = 9001;

	private InvoicingOperations() {
	}

	static void register(final StandInServer server) {
		final StandInServer.Store store = server.store;

		// The catalogue replies: every Item needs ID (an int), name, unitprice and itemcode, each with text.
		server.add("Invoicing_getInvoiceLabour", request -> items(store, "labour", orgOf(store, request.get("orgid"), "")));
		server.add("Invoicing_getInvoiceParts", request -> items(store, "part", orgOf(store, request.get("orgid"), "")));
		// The older catalogue calls carry only placeholders for user, password and account.
		server.add("getLabourWork", request -> items(store, "labour", orgOf(store, "", request.get("accountid"))));
		server.add("getItemCode", request -> items(store, "part", orgOf(store, "", request.get("accountid"))));

		server.add("Invoicing_getInvoicePaymentTypes", request -> {
			String pmtMode = request.get("PmtMode").trim();
			StringBuilder body = new StringBuilder();
			for (Map<String, String> type : store.all("paymenttype")) {
				if (pmtMode.isEmpty() || pmtMode.equals("-1") || pmtMode.equals(type.get("pmtmode"))) {
					body.append("<PaymentTypes").append(attribute("pmtMode", type.get("pmtmode"))).append(attribute("name", type.get("name")))
							.append("/>");
				}
			}
			return result("Success", body.toString());
		});

		server.add("Invoicing_setTransactions", request -> {
			String orgId = orgOf(store, request.get("orgid"), "");
			StringBuilder body = new StringBuilder();
			Matcher pricing = PRICING.matcher(request.get("xml"));
			while (pricing.find()) {
				String row = pricing.group(1);
				String uniqueId = field(row, "uniqueid");
				if (uniqueId.isEmpty()) {
					continue;
				}
				Map<String, String> line = store.find("transaction", "uniqueid", uniqueId);
				if ("1".equals(field(row, "Deleted"))) {
					// A line deleted on the device: dropped here, and its id given back so that the device drops it too.
					if (line != null) {
						store.all("transaction").remove(line);
					}
					body.append(ids(line == null ? "0" : line.get("reqid"), uniqueId));
					continue;
				}
				if (line == null) {
					line = new LinkedHashMap<String, String>();
					line.put("reqid", nextId(store, "transaction", "reqid", FIRST_REQ_ID));
					line.put("uniqueid", uniqueId);
					line.put("createdon", now());
					line.put("invoiceid", "");
					store.add("transaction", line);
				}
				line.put("orgid", orgId);
				line.put("jobid", or(field(row, "jobId"), request.get("jobid")));
				line.put("userid", or(field(row, "userId"), request.get("userid")));
				line.put("type", field(row, "type"));
				line.put("itemcode", field(row, "item_code"));
				line.put("desc", field(row, "desc"));
				line.put("rate", or(field(row, "rate"), "0"));
				line.put("hours", or(field(row, "hoursorunits"), "0"));
				line.put("toinvoice", or(field(row, "to_invoice"), "0"));
				line.put("pmtmode", or(field(row, "pmtmodeid"), "0"));
				line.put("statusid", field(row, "statusid"));
				line.put("gmtdatetime", field(row, "gmtdatetime"));
				line.put("itemid", itemId(store, line.get("type"), line.get("itemcode")));
				line.put("modifiedon", now());
				body.append(ids(line.get("reqid"), uniqueId));
			}
			return result("Success", body.toString());
		});

		server.add("Invoicing_getTransactions", request -> {
			String orgId = orgOf(store, request.get("orgid"), "");
			String jobId = request.get("jobid").trim();
			String runId = request.get("InvoiceRunId").trim();
			boolean others = "1".equals(request.get("getAllOtherNonInvoicedTransactions").trim());
			StringBuilder body = new StringBuilder();
			for (Map<String, String> line : store.all("transaction")) {
				boolean inRun = runId.isEmpty() || runId.equals("-1") || runId.equals(line.get("invoiceid"));
				boolean other = others && or(line.get("invoiceid"), "").isEmpty();
				if ((!orgId.isEmpty() && !orgId.equals(line.get("orgid"))) || !(inRun || other)
						|| (!jobId.isEmpty() && !jobId.equals("-1") && !jobId.equals(line.get("jobid")))) {
					continue;
				}
				body.append(transaction(store, line));
			}
			return result("Success", body.toString());
		});

		server.add("Invoicing_setQuotationOrInvoice", request -> {
			String orgId = orgOf(store, request.get("orgid"), "");
			String lastId = "0";
			StringBuilder body = new StringBuilder();
			Matcher transId = TRANS_ID.matcher(request.get("transIds"));
			while (transId.find()) {
				String group = transId.group(1);
				String uniqueId = field(group, "uniqInvId");
				if (uniqueId.isEmpty()) {
					continue;
				}
				// A quotation turned into an invoice comes again under its unique id, now with status 1.
				Map<String, String> invoice = store.find("invoice", "uniqueid", uniqueId);
				if (invoice == null) {
					invoice = new LinkedHashMap<String, String>();
					invoice.put("invoiceid", nextId(store, "invoice", "invoiceid", FIRST_INVOICE_ID));
					invoice.put("uniqueid", uniqueId);
					invoice.put("orgid", orgId);
					invoice.put("createdby", request.get("CreatedBy"));
					invoice.put("createdon", now());
					store.add("invoice", invoice);
				}
				invoice.put("status", or(field(group, "status"), "0"));
				invoice.put("kind", "1".equals(invoice.get("status")) ? "invoice" : "quotation");
				invoice.put("invoicerunid", request.get("invoiceRunId"));
				invoice.put("modifiedon", now());
				String lines = field(group, "uniqtrans");
				if (!lines.isEmpty()) {
					invoice.put("lines", lines);
				}
				for (String lineId : or(invoice.get("lines"), "").split(",")) {
					Map<String, String> line = store.find("transaction", "uniqueid", lineId.trim());
					if (line != null) {
						line.put("invoiceid", invoice.get("invoiceid"));
						line.put("toinvoice", "1");
					}
				}
				lastId = invoice.get("invoiceid");
				body.append("<InvoiceIds").append(attribute("InvoiceId", lastId)).append(attribute("uniqueInvId", uniqueId)).append("/>");
			}
			// The app reads invoiceid (it must have text) before it reads the InvoiceIds.
			return result("Success", tag("invoiceid", lastId) + body);
		});

		server.add("Invoicing_setQuotationOrInvoiceStatus", request -> {
			int changed = 0;
			for (String id : request.get("invoiceRunIds").split(",")) {
				Map<String, String> invoice = store.find("invoice", "invoiceid", id.trim());
				if (invoice != null && (request.get("orgid").trim().isEmpty() || request.get("orgid").trim().equals(invoice.get("orgid")))) {
					invoice.put("status", request.get("status"));
					invoice.put("modifiedby", request.get("userid"));
					invoice.put("modifiedon", now());
					changed++;
				}
			}
			return result("Success", tag("count", String.valueOf(changed)));
		});

		server.add("SendEmailforInvoiceOrQuotation", request -> {
			// invoiceid is the text "null" while the device has no id yet: then the unique id finds it.
			Map<String, String> invoice = store.find("invoice", "invoiceid", request.get("invoiceid").trim());
			if (invoice == null) {
				invoice = store.find("invoice", "uniqueid", request.get("invoiceuniqueid").trim());
			}
			if (invoice == null) {
				return result("ERROR", tag("Msg", "No quotation or invoice " + request.get("invoiceuniqueid")));
			}
			String kind = "1".equals(request.get("type").trim()) ? "Invoice" : "Quotation";
			int sent = 0;
			for (String address : request.get("emails").split(",")) {
				if (!address.trim().isEmpty()) {
					Map<String, String> mail = new LinkedHashMap<String, String>();
					mail.put("to", address.trim());
					mail.put("subject", kind + " " + invoice.get("invoiceid"));
					mail.put("text", letter(store, invoice, kind));
					mail.put("invoiceid", invoice.get("invoiceid"));
					store.add("mail", mail);
					sent++;
				}
			}
			return sent == 0 ? result("ERROR", tag("Msg", "No e-mail address given.")) : result("Success", tag("Msg", "Sent to " + sent));
		});
	}

	/** The Item list of a catalogue kind (labour or part) for an org ("" = every org). */
	private static String items(StandInServer.Store store, String kind, String orgId) {
		StringBuilder body = new StringBuilder();
		for (Map<String, String> item : store.all(kind)) {
			if (orgId.isEmpty() || orgId.equals(item.get("orgid"))) {
				body.append("<Item>").append(tag("ID", item.get("id"))).append(tag("name", item.get("name")))
						.append(tag("unitprice", item.get("unitprice"))).append(tag("itemcode", item.get("itemcode"))).append("</Item>");
			}
		}
		return result("Success", body.toString());
	}

	/** One Invoices element of Invoicing_getTransactions: every attribute given, since the app keeps the last value read. */
	private static String transaction(StandInServer.Store store, Map<String, String> line) {
		Map<String, String> job = store.find("job", "id", line.get("jobid"));
		double rate = decimal(line.get("rate"));
		double hours = decimal(line.get("hours"));
		String total = String.format(Locale.US, "%.2f", rate * hours);
		// type is the payment mode (an int); pricingTypeID is the line's kind (L, P or PAY).
		return "<Invoices" + attribute("transId", line.get("reqid")) + attribute("jobid", or(line.get("jobid"), "0"))
				+ attribute("job", job == null ? "" : job.get("title")) + attribute("Date", or(line.get("gmtdatetime"), line.get("createdon")))
				+ attribute("type", or(line.get("pmtmode"), "0")) + attribute("itemCode", line.get("itemcode"))
				+ attribute("description", line.get("desc")) + attribute("quantity", line.get("hours")) + attribute("price", line.get("rate"))
				+ attribute("subTotal", total) + attribute("tax", "0") + attribute("total", total)
				+ attribute("status", or(line.get("statusid"), "")) + attribute("staff", line.get("userid")) + attribute("cost", total)
				+ attribute("profit", "0") + attribute("margin", "0") + attribute("isBillable", or(line.get("toinvoice"), "0"))
				+ attribute("locked", or(line.get("invoiceid"), "").isEmpty() ? "0" : "1") + attribute("payType", or(line.get("pmtmode"), "0"))
				+ attribute("createdby", line.get("userid")) + attribute("createdon", line.get("createdon"))
				+ attribute("modifiedby", line.get("userid")) + attribute("modifiedon", line.get("modifiedon"))
				+ attribute("uniqueReqId", line.get("uniqueid")) + attribute("toInvoice", or(line.get("toinvoice"), "0"))
				+ attribute("itemID", or(line.get("itemid"), "-1")) + attribute("pricingTypeID", line.get("type")) + "/>";
	}

	/** The text of a quotation or invoice e-mail: its lines and total. */
	private static String letter(StandInServer.Store store, Map<String, String> invoice, String kind) {
		StringBuilder text = new StringBuilder(kind + " " + invoice.get("invoiceid") + "\n");
		double total = 0;
		for (String lineId : or(invoice.get("lines"), "").split(",")) {
			Map<String, String> line = store.find("transaction", "uniqueid", lineId.trim());
			if (line != null) {
				double amount = decimal(line.get("rate")) * decimal(line.get("hours"));
				total += "PAY".equalsIgnoreCase(line.get("type")) ? 0 : amount;
				text.append(or(line.get("itemcode"), line.get("type"))).append("  ").append(line.get("desc")).append("  ")
						.append(String.format(Locale.US, "%.2f", amount)).append('\n');
			}
		}
		return text.append("Total ").append(String.format(Locale.US, "%.2f", total)).toString();
	}

	/** The catalogue id of a labour (L) or part (P) line's item code, or -1. */
	private static String itemId(StandInServer.Store store, String type, String itemCode) {
		Map<String, String> item = store.find("L".equalsIgnoreCase(type) ? "labour" : "part", "itemcode", or(itemCode, "").trim());
		return item == null || or(itemCode, "").trim().isEmpty() ? "-1" : item.get("id");
	}

	private static String ids(String reqId, String uniqueId) {
		return "<Invoices" + attribute("ReqId", reqId) + attribute("uniqueReqId", uniqueId) + "/>";
	}
}
