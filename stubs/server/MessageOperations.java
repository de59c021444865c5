/*
 * Part of the stand-in server (see StandInServer): the message and alert operations — the message/alert sync
 * with its status update (GetSelectedAlertsAndMessages: MsgIds + NewStatus, 1 = downloaded, 3 = read),
 * SendMessage (stored for the other users of the sender's organisation), the preset replies (GetCustomMsg),
 * the alert types and the user's tone for each (GetAlertMaster, SetAlertMaster), the push device registry
 * (register: regId, name, email; unregister: regId), and the push stand-in: a message or alert records a push
 * for the receiver's registered device, and takePush() (in the same JVM) hands the oldest undelivered one to a
 * run, which delivers it as the extra "price" of a RECEIVE intent to the app's GCMIntentService. SendAlert is the
 * office side of an alert. Answered from the store's message, alert, alerttype, alerttone, custommsg,
 * gpssettings, device and push records.
 */
package server;

import static server.StandInServer.DATE_FORMAT;
import static server.StandInServer.hex;
import static server.StandInServer.now;
import static server.StandInServer.number;
import static server.StandInServer.or;
import static server.StandInServer.reply;
import static server.StandInServer.tag;
import static server.StandInServer.user;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class MessageOperations {

	/** The GpsSettings elements, in the order the app's parser expects them (fields of the gpssettings record). */
	private static final String[] GPS_SETTINGS = { "FromTime", "Totime", "Sfrequency", "Tfrequency", "iscellsite", "isGps",
			"Nooftry", "GpsAccuracy", "CellAccuracy", "CellMinDist", "CellMinTime", "GpsMinDist", "GpsMinTime", "NumOfTimesGPS",
			"DelayBWGPSCell", "MinBattery", "RestartServiceAfter", "wsPollTimeInterval", "NonChargingParams" };

	private MessageOperations() {
	}

	static void register(final StandInServer server) {
		final StandInServer.Store store = server.store;

		server.add("GetSelectedAlertsAndMessages", request -> {
			Map<String, String> user = user(store, request.get("UserName"), request.get("Password"));
			String ids = request.get("MsgIds").trim();
			String newStatus = or(request.get("NewStatus"), "1");
			if (user == null) {
				return reply("ERROR", msg("Invalid user name or password.") + "<FORCELOGOUT>False</FORCELOGOUT>");
			}
			if ("true".equalsIgnoreCase(user.remove("forcelogout"))) {
				return reply("Info", msg("Another user logged in") + "<FORCELOGOUT>True</FORCELOGOUT>"
						+ tag("outmsgids", or(ids, "0")) + tag("outnewstatus", newStatus));
			}
			for (String id : ids.split(",")) {
				Map<String, String> item = own(store, user, id.trim());
				if (item != null && number(newStatus, 0) > number(item.get("status"), 0)) {
					item.put("status", newStatus);
				}
			}
			if (!request.get("GpsData").trim().isEmpty()) {
				Map<String, String> gps = new LinkedHashMap<String, String>();
				gps.put("usr", user.get("usr"));
				gps.put("data", request.get("GpsData"));
				gps.put("received", now());
				store.add("gpsdata", gps);
			}
			int pageSize = (int) number(request.get("pageSize"), 20);
			int pageNo = (int) Math.max(1, number(request.get("pageNo"), 1));
			StringBuilder body = new StringBuilder("<MSG>");
			// ismessage: 1 = alerts only (alert list, alert push), 0 = messages only, anything else (-1) = both.
			if (!"1".equals(request.get("ismessage").trim())) {
				for (Map<String, String> message : page(store.where("message", "to", user.get("usr")), request.get("minmessagetimestamp"),
						request.get("maxmessagetimestamp"), pageSize, pageNo)) {
					body.append(summary(store, message, null));
				}
			}
			if (!"0".equals(request.get("ismessage").trim())) {
				for (Map<String, String> alert : page(store.where("alert", "to", user.get("usr")), request.get("minalerttimestamp"),
						request.get("maxalerttimestamp"), pageSize, pageNo)) {
					body.append(summary(store, alert, user));
				}
			}
			// GpsSettings always: without it the app stores 'null' settings and restarts its GPS on every poll.
			Map<String, String> gps = store.find("gpssettings", "orgid", user.get("orgid"));
			if (gps == null && !store.all("gpssettings").isEmpty()) {
				gps = store.all("gpssettings").get(0);
			}
			body.append("<GpsSettings>");
			for (String name : GPS_SETTINGS) {
				body.append(tag(name, gps == null ? "" : or(gps.get(name), "")));
			}
			body.append("</GpsSettings>");
			body.append(tag("ClearData", "true".equalsIgnoreCase(user.remove("cleardata")) ? "true" : "false")).append("</MSG>");
			if (!ids.isEmpty()) {
				body.append(tag("outmsgids", ids)).append(tag("outnewstatus", newStatus));
			}
			return reply("PROPER", body.toString());
		});

		server.add("SendMessage", request -> {
			Map<String, String> user = user(store, request.get("UserName"), request.get("Password"));
			if (user == null) {
				return reply("ERROR", msg("Invalid user name or password.") + "<FORCELOGOUT>False</FORCELOGOUT>");
			}
			// Dated on arrival (not by the app's Time): the receiver's next fetch asks only for items after its latest date.
			String date = now();
			for (Map<String, String> other : store.where("user", "orgid", user.get("orgid"))) {
				if (other.get("usr").equalsIgnoreCase(user.get("usr"))) {
					continue;
				}
				Map<String, String> message = new LinkedHashMap<String, String>();
				message.put("id", store.newId());
				message.put("to", other.get("usr"));
				message.put("from", user.get("usr"));
				message.put("date", date);
				message.put("time", request.get("Time"));
				message.put("priority", "Medium");
				message.put("text", request.get("Message"));
				message.put("status", "0");
				store.add("message", message);
				push(store, other.get("usr"), "M", "Default", "0", request.get("Message"));
			}
			return reply("PROPER", msg("Message sent"));
		});

		// The office side of an alert (the app never sends it): SendAlert?To=usr&alerttypeid=n&Message=text
		server.add("SendAlert", request -> {
			Map<String, String> user = store.find("user", "usr", request.get("To"));
			Map<String, String> type = store.find("alerttype", "id", request.get("alerttypeid"));
			if (user == null || type == null) {
				return reply("ERROR", msg("Unknown user or alert type.") + "<FORCELOGOUT>False</FORCELOGOUT>");
			}
			Map<String, String> alert = new LinkedHashMap<String, String>();
			alert.put("id", store.newId());
			alert.put("to", user.get("usr"));
			alert.put("from", or(request.get("From"), "office"));
			alert.put("alerttypeid", type.get("id"));
			alert.put("date", now());
			alert.put("priority", or(request.get("Priority"), "High"));
			alert.put("text", request.get("Message"));
			alert.put("status", "0");
			store.add("alert", alert);
			push(store, user.get("usr"), "A", tone(store, user.get("auserid"), type), type.get("color"), request.get("Message"));
			return reply("PROPER", msg("Alert sent") + tag("MSGID", alert.get("id")));
		});

		server.add("GetCustomMsg", request -> {
			Map<String, String> user = user(store, request.get("UserName"), request.get("Password"));
			if (user == null) {
				return reply("ERROR", msg("Invalid user name or password.") + "<FORCELOGOUT>False</FORCELOGOUT>");
			}
			StringBuilder body = new StringBuilder("<MSG>");
			for (Map<String, String> preset : store.where("custommsg", "orgid", user.get("orgid"))) {
				body.append("<CMSG>").append(hex(preset.get("text"))).append("</CMSG>");
			}
			return reply("PROPER", body.append("</MSG>").toString());
		});

		// Plain-text reply (no TITLE, no hex); the app upserts every AlertSummary and saves timeStamp as its last sync.
		server.add("GetAlertMaster", request -> {
			Map<String, String> user = store.find("user", "auserid", request.get("userid"));
			String orgId = or(request.get("orgid"), user == null ? "" : user.get("orgid"));
			StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><Alerts>");
			for (Map<String, String> type : store.all("alerttype")) {
				if (!orgId.isEmpty() && !orgId.equalsIgnoreCase(type.get("orgid"))) {
					continue;
				}
				body.append("<AlertSummary>").append(tag("alerttypeid", type.get("id"))).append(tag("Alert", type.get("name")))
						.append(tag("AlertDescription", type.get("description"))).append(tag("isActive", type.get("active")))
						.append(tag("Color", type.get("color"))).append(tag("Tone", tone(store, request.get("userid"), type)))
						.append("</AlertSummary>");
			}
			return body.append(tag("timeStamp", now())).append("</Alerts>").toString();
		});

		// xml=<xml><alert><alerttypeid/><soundName/><userid/><orgid/> </alert>...</xml>; the reply is only parsed.
		server.add("SetAlertMaster", request -> {
			NodeList alerts = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(request.get("xml").getBytes(StandardCharsets.UTF_8))).getElementsByTagName("alert");
			for (int i = 0; i < alerts.getLength(); i++) {
				Element alert = (Element) alerts.item(i);
				String userId = text(alert, "userid");
				String typeId = text(alert, "alerttypeid");
				Map<String, String> tone = null;
				for (Map<String, String> record : store.where("alerttone", "userid", userId)) {
					if (record.get("alerttypeid").equalsIgnoreCase(typeId)) {
						tone = record;
					}
				}
				if (tone == null) {
					tone = new LinkedHashMap<String, String>();
					tone.put("userid", userId);
					tone.put("alerttypeid", typeId);
					store.add("alerttone", tone);
				}
				tone.put("tone", text(alert, "soundName"));
			}
			return reply("PROPER", msg("Alert tones saved"));
		});

		// ServerRegistrar: form regId, name, email (register) and regId (unregister); only HTTP 200 counts.
		server.add("register", request -> {
			Map<String, String> user = store.find("user", "usr", request.get("name"));
			if (user == null) {
				user = store.find("user", "email", request.get("email"));
			}
			final String usr = user == null ? request.get("name") : user.get("usr");
			store.all("device").removeIf(d -> d.get("regid").equals(request.get("regId")) || d.get("usr").equalsIgnoreCase(usr));
			Map<String, String> device = new LinkedHashMap<String, String>();
			device.put("regid", request.get("regId"));
			device.put("usr", usr);
			device.put("email", request.get("email"));
			store.add("device", device);
			return reply("PROPER", msg("Device registered"));
		});

		server.add("unregister", request -> {
			store.all("device").removeIf(d -> d.get("regid").equals(request.get("regId")));
			return reply("PROPER", msg("Device unregistered"));
		});
	}

	/**
	 * The payload ("price" extra) of the oldest undelivered push for the device (any device when regId is empty),
	 * marked delivered; null when there is none. A run delivers it to the app as
	 * new Intent(context, GCMIntentService.class).setAction(GCMBaseIntentService.ACTION_RECEIVE).putExtra("price", payload).
	 */
	public static String takePush(StandInServer server, String regId) {
		synchronized (server.store) {
			Map<String, String> push = next(server.store, regId);
			return push == null ? null : push.get("price");
		}
	}

	/** Records a push "tag|sound|image|color|text" for the user's registered device; null when the user has none. */
	static Map<String, String> push(StandInServer.Store store, String usr, String tag, String sound, String color, String text) {
		Map<String, String> device = store.find("device", "usr", usr);
		if (device == null) {
			return null;
		}
		// The app splits on '|' and needs all five fields: no '|' inside the text, and no empty last field.
		String body = String.valueOf(text).replace('|', '/');
		return record(store, device, tag + "|" + or(sound, "Default") + "|0|" + or(color, "0") + "|" + (body.isEmpty() ? " " : body));
	}

	private static Map<String, String> record(StandInServer.Store store, Map<String, String> device, String price) {
		Map<String, String> push = new LinkedHashMap<String, String>();
		push.put("id", store.newId());
		push.put("regid", device.get("regid"));
		push.put("usr", device.get("usr"));
		push.put("price", price);
		push.put("delivered", "false");
		return store.add("push", push);
	}

	private static Map<String, String> next(StandInServer.Store store, String regId) {
		for (Map<String, String> push : store.where("push", "delivered", "false")) {
			if (regId == null || regId.isEmpty() || push.get("regid").equals(regId)) {
				push.put("delivered", "true");
				return push;
			}
		}
		return null;
	}

	/** One MessageSummary. Every element the app reads has text; alerttytpeid (sic) and ismessage must parse as int. */
	private static String summary(StandInServer.Store store, Map<String, String> item, Map<String, String> alertUser) {
		Map<String, String> sender = store.find("user", "usr", item.get("from"));
		String senderName = sender == null ? or(item.get("from"), "office") : sender.get("firstname") + " " + sender.get("lastname");
		String date = item.get("date");
		StringBuilder out = new StringBuilder("<MessageSummary>");
		out.append("<DATE>").append(hex(date)).append("</DATE>").append(tag("MSGID", item.get("id"))).append(tag("STATUS", item.get("status")))
				.append("<Message>").append(hex(item.get("text"))).append("</Message>").append("<SENDER>").append(hex(senderName))
				.append("</SENDER>").append("<TIME>").append(hex(date.length() >= 16 ? date.substring(11, 16) : date)).append("</TIME>")
				.append("<PRIORITY>").append(hex(or(item.get("priority"), "Medium"))).append("</PRIORITY>");
		if (alertUser == null) {
			out.append(tag("Alert", "FALSE")).append(tag("alerttytpeid", "0")).append(tag("ismessage", "0"));
		} else {
			Map<String, String> type = store.find("alerttype", "id", item.get("alerttypeid"));
			out.append(tag("Alert", "TRUE")).append(tag("AlertName", type.get("name"))).append(tag("alerttytpeid", type.get("id")))
					.append(tag("ismessage", "1")).append(tag("Tone", tone(store, alertUser.get("auserid"), type)))
					.append(tag("Color", type.get("color"))).append(tag("textColor", or(type.get("textcolor"), "FFFFFF")));
		}
		return out.append("</MessageSummary>").toString();
	}

	/**
	 * The page of items, newest first: those after max when max is a date ("up": newer than the device has),
	 * before min when min is a date ("down": older); 01/01/1900 or 1/1/1900 leaves that side open.
	 */
	private static List<Map<String, String>> page(List<Map<String, String>> items, String min, String max, int pageSize, int pageNo) {
		String after = parsed(max);
		String before = parsed(min);
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> item : items) {
			String date = item.get("date");
			if ((after == null || date.compareTo(after) > 0) && (before == null || date.compareTo(before) < 0)) {
				found.add(item);
			}
		}
		found.sort((a, b) -> b.get("date").compareTo(a.get("date")));
		int from = Math.min(found.size(), (pageNo - 1) * pageSize);
		return new ArrayList<Map<String, String>>(found.subList(from, Math.min(found.size(), from + pageSize)));
	}

	private static String parsed(String text) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		format.setLenient(false);
		try {
			return format.format(format.parse(String.valueOf(text).trim()));
		} catch (ParseException e) {
			return null;
		}
	}

	/** The tone the user chose for the alert type (SetAlertMaster), else the type's own. */
	private static String tone(StandInServer.Store store, String userId, Map<String, String> type) {
		for (Map<String, String> record : store.where("alerttone", "userid", userId)) {
			if (record.get("alerttypeid").equalsIgnoreCase(type.get("id")) && !or(record.get("tone"), "").isEmpty()) {
				return record.get("tone");
			}
		}
		return or(type.get("tone"), "Default");
	}

	/** The user's own message or alert with the id, or null. */
	private static Map<String, String> own(StandInServer.Store store, Map<String, String> user, String id) {
		for (String kind : new String[] { "message", "alert" }) {
			Map<String, String> item = store.find(kind, "id", id);
			if (item != null && item.get("to").equalsIgnoreCase(user.get("usr"))) {
				return item;
			}
		}
		return null;
	}

	private static String text(Element parent, String name) {
		NodeList found = parent.getElementsByTagName(name);
		return found.getLength() == 0 ? "" : found.item(0).getTextContent().trim();
	}

	private static String msg(String text) {
		return "<MSG>" + hex(text) + "</MSG>";
	}
}
