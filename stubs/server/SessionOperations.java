/*
 * Part of the stand-in server (see StandInServer): the session operations — countries and time zones for
 * sign-up, login (with its menu rows and settings), log files, account creation, forgotten password, e-mail verification, change password and logout.
 */
package server;

import static server.StandInServer.hex;
import static server.StandInServer.reply;
import static server.StandInServer.result;
import static server.StandInServer.tag;
import static server.StandInServer.user;

import java.util.LinkedHashMap;
import java.util.Map;

final class SessionOperations {

	private SessionOperations() {
	}

	static void register(final StandInServer server) {
		final StandInServer.Store store = server.store;

		StandInServer.Operation login = request -> {
			Map<String, String> user = user(store, request.get("UserName"), request.get("Password"));
			boolean byAccount = request.get("Accountid").length() > 0;
			if (user == null || (byAccount && !user.get("accid").equals(request.get("Accountid")))) {
				return login("ERROR", "<MSG>" + hex("Invalid user name or password.") + "</MSG>");
			}
			if (!byAccount && !"true".equals(user.get("verified"))) {
				return login("RESEND", "<MSG>" + hex("Your e-mail address is not verified yet.") + "</MSG>");
			}
			Map<String, String> org = store.find("org", "orgid", user.get("orgid"));
			StringBuilder body = new StringBuilder();
			body.append(tag("ACCOUNTID", user.get("accid"))).append(tag("ORGID", user.get("orgid")))
					.append(tag("AUSERID", user.get("auserid"))).append(tag("CULTURE", user.get("culture")))
					.append(tag("FIRSTNAME", hex(user.get("firstname")))).append(tag("ORGNAME", hex(org.get("name"))))
					.append(tag("USERICONPATH", "")).append(tag("DEBUGTOAST", "false"))
					.append(tag("MEDIAURL", server.mediaUrl())).append(tag("TRANSACTIONURL", server.baseUrl()));
			for (Map<String, String> menu : store.all("menu")) {
				body.append("<MENU>").append(tag("ID", menu.get("id"))).append(tag("NAME", menu.get("name")))
						.append(tag("IMG", menu.getOrDefault("img", "0"))).append(tag("STATUS", menu.getOrDefault("status", "TRUE"))).append(tag("VISIBLE", "true"))
						.append(tag("ORDER", menu.get("id"))).append(tag("PAGE", "main")).append("</MENU>");
			}
			if (org.get("settings") != null) {
				body.append(tag("SETTINGS", hex(org.get("settings"))));
			}
			user.put("imei", request.get("IMEI"));
			return login("PROPER", body.toString());
		};
		server.add("LoginProcessOrgID", login);
		server.add("LoginProcessWithEmailVerification", login);

		server.add("SendLogFile", request -> {
			Map<String, String> log = new LinkedHashMap<String, String>();
			log.put("usr", request.get("UserName"));
			log.put("file", request.get("FileName"));
			log.put("text", request.get("LogData"));
			store.add("logfile", log);
			return reply("PROPER", "");
		});

		server.add("appsettings.xml", request -> "<?xml version=\"1.0\" encoding=\"utf-8\"?><AppSettings>" + tag("kpi", server.baseUrl()) + "</AppSettings>");

		server.add("getcountrycode", request -> {
			StringBuilder body = new StringBuilder();
			for (Map<String, String> country : store.all("country")) {
				body.append("<countrycode>").append(tag("id", country.get("id"))).append(tag("NAME", country.get("name"))).append("</countrycode>");
			}
			return reply("Proper", body.toString());
		});

		server.add("getTimeZoneforCountryCode", request -> {
			StringBuilder body = new StringBuilder();
			for (Map<String, String> zone : store.where("timezone", "countrycodeid", request.get("countrycodeid"))) {
				body.append("<TimeZone>").append(tag("id", zone.get("id"))).append(tag("zonename", zone.get("zonename")))
						.append(tag("culture", zone.get("culture"))).append(tag("offset", zone.get("offset")))
						.append(tag("countrycodeid", zone.get("countrycodeid"))).append("</TimeZone>");
			}
			return reply("Proper", body.toString());
		});

		server.add("CustomerSignupPhonewithrul", request -> {
			String email = request.get("email");
			if (store.find("user", "email", email) != null) {
				return reply("Failed", tag("errormsg", "An account already exists for " + email));
			}
			Map<String, String> org = new LinkedHashMap<String, String>();
			org.put("orgid", store.newId());
			org.put("accid", store.newId());
			org.put("name", request.get("companyname"));
			org.put("phone", request.get("customerphone"));
			store.add("org", org);
			Map<String, String> user = new LinkedHashMap<String, String>();
			user.put("usr", email);
			user.put("pswd", request.get("password"));
			user.put("accid", org.get("accid"));
			user.put("email", email);
			user.put("orgid", org.get("orgid"));
			user.put("auserid", store.newId());
			user.put("firstname", request.get("firstname"));
			user.put("lastname", request.get("lastname"));
			user.put("verified", "false");
			user.put("timezone", request.get("timezone"));
			user.put("country", request.get("country"));
			user.put("phone", request.get("customerphone"));
			store.add("user", user);
			return reply("Proper", tag("outputaccountid", user.get("accid")) + tag("outputusername", user.get("usr"))
					+ tag("outputuserpassword", user.get("pswd")));
		});

		server.add("ForgotPasswordphone", request -> {
			Map<String, String> user = store.find("user", "email", request.get("EmailAddress"));
			if (user == null) {
				return result("Failed", tag("Msg", "No account uses the e-mail address " + request.get("EmailAddress")));
			}
			store.add("mail", mail(user.get("email"), "Your password", "Your password is " + user.get("pswd")));
			return result("Success", tag("Msg", "Your password was sent to " + user.get("email")));
		});

		server.add("setEmailVerificationphone", request -> {
			Map<String, String> user = store.find("user", "email", request.get("EmailAddress"));
			if (user == null) {
				user = store.find("user", "usr", request.get("EmailAddress"));
			}
			if (user == null) {
				return result("Failed", tag("Msg", "No account uses the e-mail address " + request.get("EmailAddress")));
			}
			store.add("mail", mail(user.get("email"), "Verify your e-mail", "Verification link for " + user.get("usr")));
			return result("Success", tag("Msg", "A verification e-mail was sent to " + user.get("email")));
		});

		server.add("ChangePassword", request -> {
			Map<String, String> user = user(store, request.get("UserName"), request.get("Password"));
			if (user == null) {
				return reply("Info", "<MSG>" + hex("The old password is wrong.") + "</MSG>");
			}
			user.put("pswd", request.get("NewPassword"));
			return reply("PROPER", "<MSG>" + hex("Your password has been changed.") + "</MSG>");
		});

		server.add("LogoutWithOrgId", request -> {
			Map<String, String> user = user(store, request.get("UserName"), request.get("Password"));
			if (user == null) {
				return reply("Info", "<MSG>" + hex("Unknown user") + "</MSG>");
			}
			Map<String, String> event = new LinkedHashMap<String, String>();
			event.put("usr", user.get("usr"));
			event.put("time", request.get("Tracktime"));
			store.add("logout", event);
			return reply("Success", "");
		});
	}

	private static String login(String title, String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><LOGIN><TITLE>" + title + "</TITLE>" + body + "</LOGIN>";
	}

	private static Map<String, String> mail(String to, String subject, String text) {
		Map<String, String> mail = new LinkedHashMap<String, String>();
		mail.put("to", to);
		mail.put("subject", subject);
		mail.put("text", text);
		return mail;
	}
}
