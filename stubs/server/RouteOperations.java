/*
 * Part of the stand-in server (see StandInServer): the route and location operations — the routes with their
 * stops and route-stop links (SOAP RouteStopXML), the visit times at stops (SOAP setEmployeeRoutetime), a sent
 * location (GET SendLocation), the battery and network log (SOAP analyticslog) and the phone-log upload (SOAP
 * SetDriverphoneLog), answered from and kept in the store's route, stop, routestop, routetime, location, analytics
 * and phonelog records. (The queued location points ride on GetSelectedAlertsAndMessages as GpsData: see
 * MessageOperations.) Every operation also answers the same parameters as a GET or a form POST.
 */
package server;

import static server.StandInServer.envelope;
import static server.StandInServer.hex;
import static server.StandInServer.or;
import static server.StandInServer.reply;
import static server.StandInServer.stamp;
import static server.StandInServer.tag;
import static server.StandInServer.user;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RouteOperations {

	/** The texts of analyticslog's xml run together: trackTime (dd/MM/yyyy hh:mm:aa), batteryStatus ("NN %"), networkType. */
	private static final Pattern BATTERY_LOG = Pattern.compile("^(\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\S*?[AaPp][Mm])(.*?%)(.*)$");

	private RouteOperations() {
	}

	static void register(final StandInServer server) {
		final StandInServer.Store store = server.store;

		server.add("RouteStopXML", request -> {
			Map<String, String> user = user(store, request.get("username"), request.get("password"));
			if (user == null) {
				return envelope("RouteStopXML", tag("Result", "Failed") + tag("Message", "Invalid user name or password."));
			}
			StringBuilder routes = new StringBuilder();
			StringBuilder stops = new StringBuilder();
			StringBuilder links = new StringBuilder();
			for (Map<String, String> route : store.where("route", "orgid", user.get("orgid"))) {
				routes.append("<Routes>").append(tag("RouteUniqueID", route.get("id"))).append(tag("RouteName", route.get("name")))
						.append(tag("RouteDesc", or(route.get("desc"), ""))).append(tag("RouteAlias", or(route.get("alias"), route.get("name"))))
						.append(tag("IsActive", active(route))).append(audit(route)).append("</Routes>");
				for (Map<String, String> link : store.where("routestop", "routeid", route.get("id"))) {
					Map<String, String> stop = store.find("stop", "id", link.get("stopid"));
					if (stop == null) {
						continue;
					}
					links.append("<RouteStops>").append(tag("ID", link.get("id"))).append(tag("StopId", stop.get("id")))
							.append(tag("RouteId", route.get("id"))).append(tag("ArrivalTime", or(link.get("arrival"), "")))
							.append(tag("DepartureTime", or(link.get("departure"), ""))).append(tag("Duration", or(link.get("duration"), "0")))
							.append(tag("Sequence", or(link.get("sequence"), "0"))).append(tag("IsActive", active(link)))
							.append(audit(link)).append("</RouteStops>");
				}
			}
			for (Map<String, String> stop : store.where("stop", "orgid", user.get("orgid"))) {
				stops.append(stop(stop));
			}
			// outputmodifiedon is read before the RouteStops are stored: without it no stop is linked to a route.
			return envelope("RouteStopXML", tag("Result", "Success") + routes + stops + links
					+ tag("outputmodifiedon", stamp()));
		});

		server.add("setEmployeeRoutetime", request -> {
			String uniqueId = request.get("UniqueId");
			String userId = request.get("userid");
			// The exit from a stop comes again under the entry's UniqueId, now with its timeout.
			Map<String, String> visit = null;
			for (Map<String, String> old : store.where("routetime", "uniqueid", uniqueId)) {
				if (old.get("userid").equals(userId)) {
					visit = old;
				}
			}
			if (visit == null) {
				visit = new LinkedHashMap<String, String>();
				visit.put("uniqueid", uniqueId);
				visit.put("userid", userId);
				store.add("routetime", visit);
			}
			for (String name : new String[] { "routeid", "stopid", "timein", "timeout", "notes", "ismanually" }) {
				if (!request.get(name).trim().isEmpty() || !visit.containsKey(name)) {
					visit.put(name, request.get(name));
				}
			}
			return envelope("setEmployeeRoutetime", tag("Result", "Success"));
		});

		server.add("SendLocation", request -> {
			Map<String, String> user = user(store, request.get("UserName"), request.get("Password"));
			if (user == null) {
				return reply("Info", "<MSG>" + hex("Invalid user name or password.") + "</MSG><FORCELOGOUT>False</FORCELOGOUT>");
			}
			if ("true".equalsIgnoreCase(user.get("disabled"))) {
				return reply("Info", "<MSG>" + hex("Your account is disabled.") + "</MSG><FORCELOGOUT>True</FORCELOGOUT>");
			}
			Map<String, String> point = new LinkedHashMap<String, String>();
			point.put("usr", user.get("usr"));
			point.put("source", "SendLocation");
			point.put("latitude", request.get("Latitude").trim());
			point.put("longitude", request.get("Longitude").trim());
			point.put("tracktime", request.get("Tracktime").trim());
			point.put("bearing", request.get("An").trim());
			point.put("altitude", request.get("Alt").trim());
			point.put("speed", request.get("Sp").trim());
			point.put("cell", request.get("Cell"));
			point.put("type", request.get("Type"));
			point.put("eventid", request.get("EventID"));
			store.add("location", point);
			return reply("PROPER", "<MSG>" + hex("Location saved") + "</MSG>");
		});

		server.add("analyticslog", request -> {
			Map<String, String> entry = new LinkedHashMap<String, String>();
			entry.put("usr", request.get("username"));
			entry.put("tractime", request.get("tractime"));
			// xml arrives unescaped, as child elements: their texts run together here (time, "NN %", network).
			String text = request.get("xml");
			Matcher m = BATTERY_LOG.matcher(text.trim());
			entry.put("tracktime", m.matches() ? m.group(1) : "");
			entry.put("batterystatus", m.matches() ? m.group(2).trim() : "");
			entry.put("networktype", m.matches() ? m.group(3).trim() : "");
			entry.put("xml", text);
			store.add("analytics", entry);
			return envelope("analyticslog", tag("Result", "Success"));
		});

		server.add("SetDriverphoneLog", request -> {
			// The app sends once per flag, with the text of every log file whose name holds it.
			Map<String, String> log = null;
			for (Map<String, String> old : store.where("phonelog", "empid", request.get("empid"))) {
				if (old.get("scheduledate").equals(request.get("scheduleDate"))) {
					log = old;
				}
			}
			if (log == null) {
				log = new LinkedHashMap<String, String>();
				log.put("empid", request.get("empid"));
				log.put("scheduledate", request.get("scheduleDate"));
				store.add("phonelog", log);
			}
			log.put("logstring", request.get("Logstring"));
			return envelope("SetDriverphoneLog", tag("Result", "Success"));
		});
	}

	/**
	 * One Stops element: every field the app reads, and exactly one Locations with its Latitude/Longitude pairs
	 * (a circle, GeofenceType 0, has one point and a Radius in km; a polygon, GeofenceType 1, three or more).
	 */
	private static String stop(Map<String, String> stop) {
		String[] latitudes = or(stop.get("lats"), "").split(",");
		String[] longitudes = or(stop.get("lons"), "").split(",");
		StringBuilder locations = new StringBuilder("<Locations>");
		for (int i = 0; i < Math.min(latitudes.length, longitudes.length); i++) {
			locations.append(tag("Latitude", latitudes[i].trim())).append(tag("Longitude", longitudes[i].trim()));
		}
		locations.append("</Locations>");
		return "<Stops>" + tag("StopUniqueID", stop.get("id")) + tag("StopName", stop.get("name")) + tag("StopDesc", or(stop.get("desc"), ""))
				+ tag("StopAlias", or(stop.get("alias"), stop.get("name"))) + tag("RouteUniqueID", or(stop.get("routeid"), ""))
				+ tag("SequenceNumber", or(stop.get("sequence"), "0")) + tag("StopAudioText", or(stop.get("audiotext"), ""))
				+ tag("StopAudioURL", or(stop.get("audiourl"), "")) + tag("IsActive", active(stop)) + audit(stop)
				+ tag("GeofenceType", or(stop.get("geofence"), "0")) + tag("Radius", or(stop.get("radius"), "0")) + locations + "</Stops>";
	}

	/** The app lists only records whose IsActive is 0: an active record is sent as 0, an inactive one as 1. */
	private static String active(Map<String, String> record) {
		return "false".equalsIgnoreCase(record.get("active")) ? "1" : "0";
	}

	private static String audit(Map<String, String> record) {
		return tag("CreatedBy", or(record.get("createdby"), "")) + tag("CreatedOn", or(record.get("createdon"), ""))
				+ tag("ModifiedBy", or(record.get("createdby"), "")) + tag("ModifiedOn", or(record.get("modifiedon"), or(record.get("createdon"), "")));
	}
}
