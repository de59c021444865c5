/*
 * Part of the stand-in server (see StandInServer): the form operations — the paged forms download
 * (getformWithStatusNew: the store's form records, each page's HTML read from forms/ beside this file with
 * forms/bridge.js inlined), form submissions (setFormsDataWithLocationWithuniqueid, kept as formentry records
 * by uniqueid, so a resend or an edit replaces the entry) and the lists a form page fetches through the app's
 * Ajax bridge (GetFormLookup, from the formlookup records).
 */
package server;

import static server.StandInServer.hex;
import static server.StandInServer.number;
import static server.StandInServer.reply;
import static server.StandInServer.tag;
import static server.StandInServer.user;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class FormOperations {

	/** The LastSyncOn the app stores and sends back as lastSyncOn; its first value is "1/1/1900". */
	private static final String SYNC_FORMAT = "M/d/yyyy HH:mm:ss";

	private FormOperations() {
	}

	static void register(final StandInServer server) {
		final StandInServer.Store store = server.store;

		server.add("getformWithStatusNew", request -> {
			if (user(store, request.get("UserName"), request.get("Password")) == null) {
				return reply("ERROR", "<MSG>" + hex("Invalid user name or password") + "</MSG>");
			}
			Date since = parse(request.get("lastSyncOn"));
			List<Map<String, String>> changed = new ArrayList<Map<String, String>>();
			for (Map<String, String> form : store.all("form")) {
				if (number(form.get("modified"), 0) >= since.getTime()) {
					changed.add(form);
				}
			}
			int size = Integer.parseInt(request.get("PageSize"));
			int from = (Integer.parseInt(request.get("PageNo")) - 1) * size;
			String now = format(SYNC_FORMAT, new Date());
			if (from >= changed.size()) {
				return reply("Info", tag("MSG", "No Forms Found") + tag("LastSyncOn", now));
			}
			StringBuilder body = new StringBuilder(tag("LastSyncOn", now));
			for (Map<String, String> form : changed.subList(from, Math.min(from + size, changed.size()))) {
				// ID comes before HTML: the app names the page file after the ID it has read so far.
				body.append("<FORM>").append(tag("ID", form.get("id"))).append(tag("NAME", form.get("name")))
						.append(tag("HTML", page(server, form.get("file")))).append(tag("JobID", form.get("jobid")))
						.append(tag("DESC", form.get("desc"))).append(tag("CRON", hex(form.get("createdon"))))
						.append(tag("DelStatus", form.get("delstatus"))).append(tag("ShowOnMobileFormsMenu", form.get("showonmenu")))
						.append(tag("Sendemail", form.get("sendemail"))).append(tag("Sendlocation", form.get("sendlocation")))
						.append("</FORM>");
			}
			return reply("PROPER", body.toString());
		});

		server.add("setFormsDataWithLocationWithuniqueid", request -> {
			if (store.find("form", "id", request.get("formid")) == null) {
				return reply("ERROR", "");
			}
			Map<String, String> entry = store.find("formentry", "uniqueid", request.get("uniqueid"));
			if (entry == null) {
				entry = store.add("formentry", new LinkedHashMap<String, String>());
			}
			entry.put("uniqueid", request.get("uniqueid"));
			entry.put("formid", request.get("formid"));
			entry.put("jobid", request.get("JobId"));
			entry.put("userid", request.get("userid"));
			entry.put("email", request.get("email"));
			entry.put("latitude", request.get("latitude"));
			entry.put("longitude", request.get("longitude"));
			entry.put("tracktime", request.get("tracktime"));
			entry.put("xml", request.get("xml"));
			return reply("PROPER", "");
		});

		server.add("GetFormLookup", request -> {
			StringBuilder body = new StringBuilder();
			for (Map<String, String> item : store.where("formlookup", "list", request.get("list"))) {
				body.append(tag("Value", item.get("value")));
			}
			return reply("PROPER", body.toString());
		});
	}

	/** A form's page: the file under forms/ with the shared bridge script inlined and the service URL filled in. */
	private static String page(StandInServer server, String file) throws IOException {
		String bridge = "<script>\n" + read("bridge.js") + "</script>";
		return read(file).replace("<script src=\"bridge.js\"></script>", bridge).replace("${service}", server.baseUrl());
	}

	private static String read(String file) throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream("forms/" + file);
		if (in == null) {
			in = Files.newInputStream(new File("stubs/server/forms/" + file).toPath());
		}
		try {
			return new String(StandInServer.readAll(in), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	private static String format(String pattern, Date date) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	/** Reads a LastSyncOn back, with or without its time ("1/1/1900" at first). */
	private static Date parse(String text) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(text.trim().contains(" ") ? SYNC_FORMAT : "M/d/yyyy");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.parse(text.trim());
	}
}
