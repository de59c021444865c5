/*
 * Part of the stand-in server (see StandInServer): the job operations — the paged job list of a user
 * (GetSelectedJobsWithSyncOn), JobAccept, JobStart, JobEnd and JobReject, shift and break events
 * (EventsFireWithTime), the user's details (GetUserDetails), the add-job pickers (getProjectListWithLastSyncOn,
 * GetAllUsers, getAllCustomerClients, GetSuggestedAddresses), saving a new or edited job
 * (setJobsWithUnAssignAttachments) and the web geocoder's JSON answer (GET any path ending in /json, e.g.
 * /maps/api/geocode/json?address=...), all answered from the store's job, project, user, group, customer and
 * address records.
 */
package server;

import static server.StandInServer.SYNC_FORMAT;
import static server.StandInServer.attribute;
import static server.StandInServer.hex;
import static server.StandInServer.nextId;
import static server.StandInServer.number;
import static server.StandInServer.or;
import static server.StandInServer.orgOf;
import static server.StandInServer.parseSync;
import static server.StandInServer.present;
import static server.StandInServer.reply;
import static server.StandInServer.result;
import static server.StandInServer.stamp;
import static server.StandInServer.tag;
import static server.StandInServer.user;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class JobOperations {

	/** Actual start and end times of a job (STARTDATE, ENDDATE), parsed by the app with the same pattern. */
	private static final String ACTUAL_FORMAT = "MM/dd/yyyy hh:mm:ss a";
	/** Scheduled dates, as AddJob sends them and the app stores and sorts them. */
	private static final String SCHEDULE_FORMAT = "yyyy/MM/dd HH:mm:ss";
	private static final String[] PRIORITIES = { "Low", "Medium", "High", "Critical" };
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");
	/** A numeric character reference, such as the &#39; the app writes for an apostrophe. */
	private static final Pattern NUMERIC_REFERENCE = Pattern.compile("&#(\\d+);");

	private JobOperations() {
	}

	static void register(final StandInServer server) {
		final StandInServer.Store store = server.store;

		server.add("GetSelectedJobsWithSyncOn", request -> {
			Map<String, String> user = user(store, request.get("UserName"), request.get("Password"));
			if (user == null) {
				return reply("Info", "<MSG><MSGSUMMARY>" + hex("Invalid user name or password.") + "</MSGSUMMARY></MSG>"
						+ "<FORCELOGOUT>False</FORCELOGOUT>" + tag("LastSyncOn", request.get("lastSyncOn")));
			}
			if ("true".equalsIgnoreCase(user.get("disabled"))) {
				return reply("Info", "<MSG><MSGSUMMARY>" + hex("Your account is disabled.") + "</MSGSUMMARY></MSG>"
						+ "<FORCELOGOUT>True</FORCELOGOUT>" + tag("LastSyncOn", request.get("lastSyncOn")));
			}
			List<Map<String, String>> jobs = jobsOf(store, user);
			// The ids the app holds as awaited are now on the device: downloaded.
			for (String id : request.get("JobIds").split(",")) {
				for (Map<String, String> job : jobs) {
					if (job.get("id").equals(id.trim()) && "0".equals(job.get("status"))) {
						job.put("status", "1");
					}
				}
			}
			long since = parseSync(request.get("lastSyncOn"));
			List<Map<String, String>> changed = new ArrayList<Map<String, String>>();
			for (Map<String, String> job : jobs) {
				if (number(job.get("modified"), 0) >= since) {
					changed.add(job);
				}
			}
			int pageNo = (int) number(request.get("PageNo"), 1);
			int pageSize = (int) number(request.get("PageSize"), 20);
			int from = Math.max(0, (pageNo - 1) * pageSize);
			if (from >= changed.size()) {
				return reply("Info", "<MSG><MSGSUMMARY>" + hex("No Job Found") + "</MSGSUMMARY></MSG>" + tag("LastSyncOn", stamp()));
			}
			StringBuilder body = new StringBuilder("<MSG>");
			for (Map<String, String> job : changed.subList(from, Math.min(changed.size(), from + pageSize))) {
				// The app reads child 1 of MSG as the first MSGSUMMARY: whitespace comes first.
				body.append('\n').append(summary(store, job));
			}
			body.append("\n</MSG>").append(tag("PageNo", String.valueOf(pageNo))).append(tag("LastSyncOn", stamp()));
			return reply("PROPER", body.toString());
		});

		server.add("JobAccept", request -> {
			Map<String, String> job = liveJob(store, request.get("JobId"));
			if (job == null) {
				return unassigned(store, request.get("JobId"));
			}
			job.put("status", "2");
			job.put("acceptedon", request.get("Time"));
			return changed(job);
		});

		server.add("JobStart", request -> {
			Map<String, String> job = liveJob(store, request.get("JobId"));
			if (job == null) {
				return unassigned(store, request.get("JobId"));
			}
			String periods = or(job.get("actual"), "");
			// A replayed start of a job already running opens no second period.
			if (!"3".equals(job.get("status")) || !periods.endsWith("~")) {
				job.put("actual", (periods.isEmpty() ? "" : periods + ";") + time(request.get("Time")) + "~");
			}
			job.put("status", "3");
			return changed(job);
		});

		server.add("JobEnd", request -> {
			Map<String, String> job = liveJob(store, request.get("JobId"));
			if (job == null) {
				return unassigned(store, request.get("JobId"));
			}
			String periods = or(job.get("actual"), "");
			String end = String.valueOf(time(request.get("Time")));
			if (periods.endsWith("~")) {
				job.put("actual", periods + end);
			} else if (!"4".equals(job.get("status"))) {
				job.put("actual", (periods.isEmpty() ? "" : periods + ";") + end + "~" + end);
			}
			job.put("status", "4");
			return changed(job);
		});

		server.add("JobReject", request -> {
			Map<String, String> job = liveJob(store, request.get("JobId"));
			if (job == null) {
				return unassigned(store, request.get("JobId"));
			}
			job.put("status", "6");
			job.put("rejectreason", request.get("Reason"));
			job.put("rejectedon", request.get("Time"));
			return changed(job);
		});

		server.add("EventsFireWithTime", request -> {
			Map<String, String> user = user(store, request.get("UserName"), request.get("Password"));
			if (user == null) {
				return reply("Info", "<MSG>" + hex("Invalid user name or password.") + "</MSG><FORCELOGOUT>False</FORCELOGOUT>");
			}
			Map<String, String> event = new LinkedHashMap<String, String>();
			event.put("usr", user.get("usr"));
			event.put("eventid", request.get("EventID"));
			event.put("breaktime", request.get("BreakTime"));
			event.put("latitude", request.get("Latitude"));
			event.put("longitude", request.get("Longitude"));
			event.put("tracktime", request.get("Tracktime"));
			event.put("type", request.get("Type"));
			event.put("time", request.get("Time"));
			store.add("event", event);
			return reply("PROPER", "<MSG>" + hex("Event saved") + "</MSG>");
		});

		server.add("GetUserDetails", request -> {
			Map<String, String> user = user(store, request.get("UserName"), request.get("Password"));
			if (user == null) {
				return reply("Info", "<MSG>" + hex("Invalid user name or password.") + "</MSG><FORCELOGOUT>False</FORCELOGOUT>");
			}
			Map<String, String> org = store.find("org", "orgid", user.get("orgid"));
			String orgName = org == null ? "" : org.get("name");
			String phone = present(user.get("phone")) ? user.get("phone") : org == null ? "" : org.get("phone");
			// Every DN and DV needs text: the app reads the first child of each.
			return reply("PROPER", "<MSG>" + tag("Firstname", hex(or(user.get("firstname"), user.get("usr"))))
					+ tag("Lastname", hex(or(user.get("lastname"), " "))) + "<DT>" + tag("DN", hex("Organization"))
					+ tag("DV", hex(or(orgName, "N/A"))) + tag("DN", hex("Phone")) + tag("DV", hex(or(phone, "N/A"))) + "</DT></MSG>");
		});

		server.add("getProjectListWithLastSyncOn", request -> {
			String orgId = orgOf(store, request.get("OrgId"), request.get("accountid"));
			long since = parseSync(request.get("lastSyncOn"));
			StringBuilder body = new StringBuilder();
			for (Map<String, String> project : store.where("project", "orgid", orgId)) {
				if (number(project.get("modified"), 0) >= since) {
					// Each of the four children needs text, or the app's parse of the whole list stops.
					body.append("<project>").append(tag("id", project.get("id"))).append(tag("projectname", project.get("projectname")))
							.append(tag("ProjectDesc", or(project.get("desc"), project.get("projectname"))))
							.append(tag("IsActive", or(project.get("isactive"), "True"))).append("</project>");
				}
			}
			return reply("PROPER", body + tag("LastSyncOn", stamp()));
		});

		server.add("GetAllUsers", request -> {
			String orgId = request.get("orgid");
			StringBuilder body = new StringBuilder();
			for (Map<String, String> user : store.where("user", "orgid", orgId)) {
				String name = (or(user.get("firstname"), "") + " " + or(user.get("lastname"), "")).trim();
				body.append("<User>").append(tag("userid", user.get("auserid"))).append(tag("type", "User"))
						.append(tag("icon", or(user.get("icon"), "user.png"))).append(tag("Name", or(name, user.get("usr")))).append("</User>");
			}
			for (Map<String, String> group : store.where("group", "orgid", orgId)) {
				body.append("<User>").append(tag("userid", group.get("id"))).append(tag("type", "Group"))
						.append(tag("icon", or(group.get("icon"), "group.png"))).append(tag("Name", group.get("name"))).append("</User>");
			}
			return reply("PROPER", body + tag("LastSyncOn", stamp()));
		});

		server.add("getAllCustomerClients", request -> {
			Map<String, String> user = user(store, request.get("userName"), request.get("password"));
			if (user == null) {
				return result("Failed", tag("Message", hex("Invalid user name or password.")));
			}
			String orgId = present(request.get("orgid")) ? request.get("orgid") : user.get("orgid");
			long since = parseSync(request.get("lastSyncOn"));
			StringBuilder body = new StringBuilder();
			for (Map<String, String> customer : store.where("customer", "orgid", orgId)) {
				if (number(customer.get("modified"), 0) >= since) {
					body.append(client(customer));
				}
			}
			return result("Success", tag("Message", "") + tag("timeStamp", stamp()) + body);
		});

		server.add("GetSuggestedAddresses", request -> {
			StringBuilder body = new StringBuilder("<Addresses>");
			for (Map<String, String> address : matching(store, request.get("address"))) {
				// All eight attributes on every element: the app keeps eight parallel lists.
				body.append("<Address").append(attribute("SugAdd", formatted(address))).append(attribute("Street", address.get("street")))
						.append(attribute("City", address.get("city"))).append(attribute("State", address.get("state")))
						.append(attribute("Country", address.get("country"))).append(attribute("ZipCode", address.get("zipcode")))
						.append(attribute("Latitude", address.get("lat"))).append(attribute("Longitude", address.get("lon"))).append("/>");
			}
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body + "</Addresses>";
		});

		// The web geocoder (GeocodeService): {"status":"OK","results":[...]} from the same addresses.
		server.add("json", request -> {
			List<Map<String, String>> found = matching(store, request.get("address"));
			if (found.isEmpty()) {
				return "{\"status\":\"ZERO_RESULTS\",\"results\":[]}";
			}
			StringBuilder results = new StringBuilder();
			for (Map<String, String> address : found) {
				String street = or(address.get("street"), "");
				Matcher number = Pattern.compile("^(\\d+\\w*)\\s+(.*)$").matcher(street);
				StringBuilder components = new StringBuilder();
				if (number.matches()) {
					components.append(component(number.group(1), "street_number")).append(',').append(component(number.group(2), "route"));
				} else if (!street.isEmpty()) {
					components.append(component(street, "route"));
				}
				String[][] parts = { { "city", "locality" }, { "state", "administrative_area_level_1" }, { "country", "country" },
						{ "zipcode", "postal_code" } };
				for (String[] part : parts) {
					if (present(address.get(part[0]))) {
						components.append(components.length() > 0 ? "," : "").append(component(address.get(part[0]), part[1]));
					}
				}
				results.append(results.length() > 0 ? "," : "").append("{\"formatted_address\":").append(json(formatted(address)))
						.append(",\"geometry\":{\"location\":{\"lat\":").append(coordinate(address.get("lat"))).append(",\"lng\":")
						.append(coordinate(address.get("lon"))).append("}},\"address_components\":[").append(components).append("]}");
			}
			return "{\"status\":\"OK\",\"results\":[" + results + "]}";
		});

		server.add("setJobsWithUnAssignAttachments", request -> {
			String title = request.get("MsgTitle").trim();
			String description = request.get("MsgDescription").trim();
			if (title.isEmpty() || description.isEmpty()) {
				return saveFailed("A job needs a title and a description.");
			}
			Map<String, String> creator = store.find("user", "auserid", request.get("createdby"));
			if (creator == null) {
				return saveFailed("Unknown user " + request.get("createdby"));
			}
			String uniqueId = request.get("uniqueid");
			Map<String, String> job;
			if (!request.get("jobid").equals("-1") && present(request.get("jobid"))) {
				job = store.find("job", "id", request.get("jobid"));
				if (job == null) {
					return saveFailed("Job " + request.get("jobid") + " does not exist.");
				}
			} else {
				// A replay of a job already saved under its device id updates that job.
				job = null;
				for (Map<String, String> old : store.where("job", "uniqueid", uniqueId)) {
					if (creator.get("auserid").equals(old.get("createdby"))) {
						job = old;
					}
				}
			}
			String orgId = or(creator.get("orgid"), orgOf(store, "-1", request.get("AccountId")));
			String[] assignee = assignee(store, request.get("userGroupIds"), creator.get("auserid"));
			if (job == null) {
				job = new LinkedHashMap<String, String>();
				job.put("id", nextId(store, "job", "id", 1));
				job.put("uniqueid", uniqueId);
				job.put("createdby", creator.get("auserid"));
				// The device already shows its own new job as accepted; another assignee still has to accept it.
				job.put("status", assignee[0].equals(creator.get("auserid")) ? "2" : "0");
				store.add("job", job);
			}
			job.put("orgid", orgId);
			job.put("title", title);
			job.put("desc", description);
			String start = request.get("startdate").trim();
			job.put("startdate", start.isEmpty() ? new SimpleDateFormat(SCHEDULE_FORMAT).format(new Date()) : start);
			job.put("enddate", request.get("enddate").trim());
			job.put("priorityid", String.valueOf(Math.max(0, Math.min(3, (int) number(request.get("priorityID"), 1)))));
			if (!assignee[0].equals(job.get("userid")) && job.containsKey("userid") && !assignee[0].equals(creator.get("auserid"))) {
				job.put("status", "0");
			}
			job.put("userid", assignee[0]);
			job.put("groupid", assignee[1]);
			job.put("refno", request.get("jobReferenceNo"));
			job.put("formids", request.get("Formids"));
			job.put("attachmentids", request.get("attachmentids"));
			String customerId = request.get("customerid");
			Map<String, String> customerXml = attributes(request.get("customerXML"));
			if (!customerXml.isEmpty()) {
				// A replayed save (or a second job for the same new name) reuses the customer made the first time.
				Map<String, String> known = named(store, "customer", "name", customerXml.get("customername"), orgId);
				customerId = (known != null ? known : newCustomer(store, customerXml, orgId)).get("id");
			}
			job.put("customerid", present(customerId) ? customerId : "-1");
			String projectId = request.get("ProjectID");
			Map<String, String> projectXml = attributes(request.get("projectXML"));
			if (!projectXml.isEmpty()) {
				// As for customers: a project of that name in the org is reused.
				Map<String, String> project = named(store, "project", "projectname", projectXml.get("projectname"), orgId);
				if (project == null) {
					project = new LinkedHashMap<String, String>();
					project.put("id", nextId(store, "project", "id", 1));
					project.put("orgid", orgId);
					project.put("projectname", projectXml.get("projectname"));
					project.put("desc", or(projectXml.get("desc"), ""));
					project.put("isactive", "True");
					project.put("createdby", or(projectXml.get("createduserid"), creator.get("auserid")));
					project.put("modified", String.valueOf(System.currentTimeMillis()));
					store.add("project", project);
				}
				projectId = project.get("id");
			}
			job.put("projectid", present(projectId) ? projectId : "-1");
			Map<String, String> landmark = attributes(request.get("LandmarkXML"));
			Map<String, String> customer = store.find("customer", "id", job.get("customerid"));
			if (!landmark.isEmpty()) {
				job.put("address", or(landmark.get("address"), landmark.get("landmarkname")));
				job.put("lat", or(landmark.get("latitude"), ""));
				job.put("lon", or(landmark.get("longitude"), ""));
				remember(store, job.get("address"), job.get("lat"), job.get("lon"));
			} else if (customer != null) {
				job.put("address", formatted(customer));
				job.put("lat", or(customer.get("lat"), ""));
				job.put("lon", or(customer.get("lon"), ""));
			}
			job.put("modified", String.valueOf(System.currentTimeMillis()));
			return result("Success", tag("CreatedJodIds", job.get("id")) + tag("UniqueId", uniqueId) + tag("LastSyncOn", stamp()));
		});
	}

	/** The jobs of a user: assigned to the user or to one of the user's groups, oldest first. */
	private static List<Map<String, String>> jobsOf(StandInServer.Store store, Map<String, String> user) {
		List<String> groups = new ArrayList<String>();
		for (Map<String, String> group : store.all("group")) {
			for (String member : String.valueOf(group.get("members")).split(",")) {
				if (member.trim().equals(user.get("auserid"))) {
					groups.add(group.get("id"));
				}
			}
		}
		List<Map<String, String>> jobs = new ArrayList<Map<String, String>>();
		for (Map<String, String> job : store.all("job")) {
			if (user.get("auserid").equals(job.get("userid")) || groups.contains(job.get("groupid"))) {
				jobs.add(job);
			}
		}
		jobs.sort((a, b) -> Long.compare(number(a.get("id"), 0), number(b.get("id"), 0)));
		return jobs;
	}

	/** One job of the list, in the order and form the app's parsers read. */
	private static String summary(StandInServer.Store store, Map<String, String> job) {
		String id = job.get("id");
		Map<String, String> customer = store.find("customer", "id", job.get("customerid"));
		Map<String, String> project = store.find("project", "id", job.get("projectid"));
		Map<String, String> manager = store.find("user", "auserid", job.get("createdby"));
		Map<String, String> org = store.find("org", "orgid", job.get("orgid"));
		String managerName = manager == null ? org == null ? "" : org.get("name")
				: (or(manager.get("firstname"), "") + " " + or(manager.get("lastname"), "")).trim();
		String managerPhone = manager != null && present(manager.get("phone")) ? manager.get("phone") : org == null ? "" : org.get("phone");
		String lat = or(job.get("lat"), customer == null ? "" : or(customer.get("lat"), ""));
		String lon = or(job.get("lon"), customer == null ? "" : or(customer.get("lon"), ""));
		StringBuilder s = new StringBuilder("<MSGSUMMARY>");
		s.append(tag("JOBID", id));
		s.append(tag("JOBTITLE", hex(job.get("title")))).append(tag("JOBDESCRIPTION", hex(job.get("desc"))));
		s.append(tag("STATUS", or(job.get("status"), "0")));
		s.append(tag("STARTSCHDATE", hex(job.get("startdate")))).append(tag("ENDSCHDATE", hex(or(job.get("enddate"), ""))));
		s.append(tag("CUSTNAME", hex(customer == null ? "No Customer Linked" : or(customer.get("name"), "No Customer Linked"))));
		s.append(tag("CUSTID", hex(customer == null ? "-1" : customer.get("id"))));
		int priority = (int) Math.max(0, Math.min(3, number(job.get("priorityid"), 1)));
		s.append(tag("Priority", hex(PRIORITIES[priority]))).append(tag("PriorityId", String.valueOf(priority)));
		s.append(tag("ProjectName", hex(project == null ? "No Project Linked" : or(project.get("projectname"), "No Project Linked"))));
		s.append(tag("ProjectId", project == null ? "-1" : project.get("id")));
		s.append(tag("ModifiedOn", hex(new SimpleDateFormat(SYNC_FORMAT).format(new Date(number(job.get("modified"), 0))))));
		s.append(tag("Hide_Reject", "true".equalsIgnoreCase(job.get("hidereject")) ? "True" : "False"));
		s.append(tag("GrpId", or(job.get("groupid"), "-1")));
		s.append(actual(job.get("actual")));
		s.append(tag("formids", or(job.get("formids"), "")));
		StringBuilder forms = new StringBuilder();
		for (Map<String, String> form : store.where("jobform", "jobid", id)) {
			if (present(form.get("xml"))) {
				forms.append("<Form>").append(tag("Formid", form.get("formid"))).append(tag("Formsxml", form.get("xml"))).append("</Form>");
			}
		}
		s.append(tag("IsForm", forms.length() > 0 ? "True" : "False")).append(forms);
		StringBuilder media = new StringBuilder();
		for (Map<String, String> item : store.where("media", "jobid", id)) {
			media.append("<Media>").append(tag("Title", or(item.get("title"), " "))).append(tag("URlPath", or(item.get("url"), " ")))
					.append(tag("Ext", or(item.get("ext"), " "))).append(tag("Desc", or(item.get("desc"), " ")))
					.append(tag("Type", item.get("type"))).append(tag("mcreatedon", or(item.get("createdon"), " ")))
					.append(tag("UniqueID", item.get("uniqueid"))).append("</Media>");
		}
		s.append(tag("IsMedia", media.length() > 0 ? "True" : "False")).append(media);
		s.append(tag("attchmentids", or(job.get("attachmentids"), "")));
		StringBuilder attachments = new StringBuilder();
		for (Map<String, String> item : store.where("attachment", "jobid", id)) {
			attachments.append("<Attachment>").append(tag("Title", or(item.get("title"), " "))).append(tag("URlPath", or(item.get("url"), " ")))
					.append(tag("Ext", or(item.get("ext"), " "))).append(tag("attchamentid", item.get("attchamentid"))).append("</Attachment>");
		}
		s.append(tag("IsAttach", attachments.length() > 0 ? "True" : "False")).append(attachments);
		s.append(tag("REFNO", hex(or(job.get("refno"), ""))));
		s.append(tag("Address", hex(or(job.get("address"), customer == null ? "" : formatted(customer)))));
		s.append(tag("CUSTPHONE", hex(customer == null ? "" : or(customer.get("phone"), ""))));
		s.append(tag("MANAGER", hex(or(managerName, "N/A")))).append(tag("MANAGERPHONE", hex(or(managerPhone, "N/A"))));
		s.append(tag("CustLatlon", hex(present(lat) && present(lon) ? lat + "," + lon : "")));
		return s.append("</MSGSUMMARY>").toString();
	}

	/** ActualDateTime: a STARTDATE (and ENDDATE once ended) per work period, no whitespace inside. */
	private static String actual(String periods) {
		StringBuilder out = new StringBuilder("<ActualDateTime>");
		SimpleDateFormat format = new SimpleDateFormat(ACTUAL_FORMAT, Locale.US);
		if (present(periods)) {
			for (String period : periods.split(";")) {
				String[] times = period.split("~", -1);
				out.append(tag("STARTDATE", hex(format.format(new Date(number(times[0], 0))))));
				if (times.length > 1 && present(times[1])) {
					out.append(tag("ENDDATE", hex(format.format(new Date(number(times[1], 0))))));
				}
			}
		}
		return out.append("</ActualDateTime>").toString();
	}

	/** A Client of getAllCustomerClients: every element present, plain text. */
	private static String client(Map<String, String> customer) {
		String latLong = present(customer.get("lat")) ? customer.get("lat") + "," + customer.get("lon") : "";
		return "<Client>" + tag("customerId", customer.get("id")) + tag("CustomerName", customer.get("name"))
				+ tag("CustomerAddress", or(customer.get("address"), "")) + tag("CorpPhone", or(customer.get("phone"), ""))
				+ tag("Email", or(customer.get("email"), "")) + tag("orgId", customer.get("orgid")) + tag("customerLatLong", latLong)
				+ tag("address", or(customer.get("address"), "")) + tag("city", or(customer.get("city"), ""))
				+ tag("country", or(customer.get("country"), "")) + tag("zipcode", or(customer.get("zipcode"), ""))
				+ tag("phone", or(customer.get("phone"), "")) + tag("firstname", or(customer.get("firstname"), ""))
				+ tag("lastname", or(customer.get("lastname"), "")) + tag("mobile", or(customer.get("mobile"), ""))
				+ tag("modifiedon", new SimpleDateFormat(SYNC_FORMAT).format(new Date(number(customer.get("modified"), 0))))
				+ tag("customerimage", or(customer.get("image"), "")) + tag("note", or(customer.get("note"), ""))
				+ tag("uniqueid", or(customer.get("uniqueid"), customer.get("id"))) + tag("mobile1", or(customer.get("mobile"), ""))
				+ tag("state", or(customer.get("state"), "")) + tag("parentcustomerid", "-1") + tag("customerlocationtypeid", "-1")
				+ tag("Locationtype", "") + tag("isactive", or(customer.get("isactive"), "True"))
				+ tag("Fulladdress", formatted(customer)) + "</Client>";
	}

	private static Map<String, String> newCustomer(StandInServer.Store store, Map<String, String> xml, String orgId) {
		Map<String, String> customer = new LinkedHashMap<String, String>();
		customer.put("id", nextId(store, "customer", "id", 1));
		customer.put("orgid", orgId);
		customer.put("name", xml.get("customername"));
		customer.put("address", or(xml.get("address"), ""));
		customer.put("city", or(xml.get("city"), ""));
		customer.put("country", or(xml.get("country"), ""));
		customer.put("zipcode", or(xml.get("zipcode"), ""));
		customer.put("lat", or(xml.get("latitude"), ""));
		customer.put("lon", or(xml.get("longitude"), ""));
		customer.put("firstname", or(xml.get("firstname"), ""));
		customer.put("lastname", or(xml.get("lastname"), ""));
		customer.put("fulladdress", or(xml.get("fulladdress"), ""));
		customer.put("isactive", "True");
		customer.put("modified", String.valueOf(System.currentTimeMillis()));
		return store.add("customer", customer);
	}

	/** Keeps an address the app sent, so that later look-ups suggest it. */
	private static void remember(StandInServer.Store store, String text, String lat, String lon) {
		if (!present(text) || store.find("address", "sugadd", text) != null) {
			return;
		}
		Map<String, String> address = new LinkedHashMap<String, String>();
		address.put("sugadd", text);
		address.put("street", "");
		address.put("city", "");
		address.put("state", "");
		address.put("country", "");
		address.put("zipcode", "");
		address.put("lat", lat);
		address.put("lon", lon);
		store.add("address", address);
	}

	/** Addresses containing every word of the text (case-insensitive). */
	private static List<Map<String, String>> matching(StandInServer.Store store, String text) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		String[] words = text.toLowerCase().split("[\\s,]+");
		if (text.trim().isEmpty()) {
			return found;
		}
		for (Map<String, String> address : store.all("address")) {
			String full = formatted(address).toLowerCase();
			boolean all = true;
			for (String word : words) {
				all &= word.isEmpty() || full.contains(word);
			}
			if (all) {
				found.add(address);
			}
		}
		return found;
	}

	/** "street, city, state zip, country", or the stored suggestion / full address. */
	private static String formatted(Map<String, String> address) {
		if (present(address.get("sugadd"))) {
			return address.get("sugadd");
		}
		if (present(address.get("fulladdress"))) {
			return address.get("fulladdress");
		}
		StringBuilder out = new StringBuilder();
		String stateZip = (or(address.get("state"), "") + " " + or(address.get("zipcode"), "")).trim();
		for (String part : new String[] { address.get("street"), address.get("address"), address.get("city"), stateZip, address.get("country") }) {
			if (present(part)) {
				out.append(out.length() > 0 ? ", " : "").append(part);
			}
		}
		return out.toString();
	}

	/** [user id, group id] from userGroupIds (<xml><userGrp><userId>N</userId><grpId>G</grpId></userGrp></xml>). */
	private static String[] assignee(StandInServer.Store store, String xmlText, String fallback) {
		Matcher user = Pattern.compile("<userId>\\s*(-?\\d+)\\s*</userId>").matcher(xmlText);
		Matcher group = Pattern.compile("<grpId>\\s*(-?\\d+)\\s*</grpId>").matcher(xmlText);
		String userId = user.find() ? user.group(1) : fallback;
		String groupId = group.find() ? group.group(1) : "-1";
		// The picker lists users and groups together: a group's id arrives as userId.
		if (store.find("group", "id", userId) != null) {
			return new String[] { "-1", userId };
		}
		return new String[] { userId.equals("-1") ? fallback : userId, groupId };
	}

	/** Attributes of the one-element XML the app builds by hand (names lower-cased; values may be unescaped). */
	private static Map<String, String> attributes(String element) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (element.trim().isEmpty()) {
			return values;
		}
		Matcher m = ATTRIBUTE.matcher(element);
		while (m.find()) {
			String value = NUMERIC_REFERENCE.matcher(m.group(2)).replaceAll(r -> Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(r.group(1)))));
			values.put(m.group(1).toLowerCase(), value.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">")
					.replace("&apos;", "'").replace("&amp;", "&"));
		}
		return values;
	}

	/** The record of a kind in the org whose field equals the name (case-insensitive), or null. */
	private static Map<String, String> named(StandInServer.Store store, String kind, String field, String name, String orgId) {
		for (Map<String, String> record : store.where(kind, field, String.valueOf(name).trim())) {
			if (orgId.equals(record.get("orgid"))) {
				return record;
			}
		}
		return null;
	}

	private static Map<String, String> liveJob(StandInServer.Store store, String id) {
		Map<String, String> job = store.find("job", "id", id);
		return job == null || "7".equals(job.get("status")) ? null : job;
	}

	private static String changed(Map<String, String> job) {
		job.put("modified", String.valueOf(System.currentTimeMillis()));
		return reply("PROPER", tag("JOBID", job.get("id")));
	}

	/** Info for a job that is gone: the app shows "Job UnAssigned" when JOBID and STATUS are both given. */
	private static String unassigned(StandInServer.Store store, String id) {
		Map<String, String> job = store.find("job", "id", id);
		return reply("Info", "<MSG>" + hex("This job is no longer assigned to you.") + "</MSG>" + tag("JOBID", hex(id))
				+ tag("STATUS", hex(job == null ? "unknown" : "deleted")) + "<FORCELOGOUT>False</FORCELOGOUT>");
	}

	private static String saveFailed(String message) {
		return result("Failed", tag("ErrorMsg", message));
	}

	/** The app's Time parameter (epoch millis), or now. */
	private static long time(String millis) {
		return number(millis, System.currentTimeMillis());
	}

	private static String component(String name, String type) {
		return "{\"long_name\":" + json(name) + ",\"short_name\":" + json(name) + ",\"types\":[" + json(type) + "]}";
	}

	private static String coordinate(String value) {
		return String.valueOf(value).trim().matches("-?\\d+(\\.\\d+)?") ? value.trim() : json(or(value, ""));
	}

	private static String json(String text) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : String.valueOf(text).toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.append('"').toString();
	}
}
