package com.jalvilin.worker;

import android.content.Context;
import android.content.Intent;

import com.jalvilin.LoginActivity;
import com.jalvilin.MainActivity;
import com.jalvilin.SplashActivity;
import com.prisavia.R;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Online login and the upload of the log files.
 *
 * Login request: form POST to <service url>/LoginProcessOrgID (account-id login,
 * AppParameters.loginOrgKey) or <service url>/LoginProcessWithEmailVerification (e-mail login,
 * AppParameters.loginVerifyKey) with UserName, Password, Accountid ("" for e-mail login), IMEI,
 * Plang. "hex" below = AppParameters.hexToString text (4 hex digits per UTF-16 char).
 *
 * Login reply:
 * <LOGIN>
 *   <TITLE>PROPER | RESEND | Info | ERROR</TITLE>
 *   <MSG>hex</MSG>                         reason shown to the user unless PROPER
 *   -- PROPER only: --
 *   <ACCOUNTID>text</ACCOUNTID>            account of the user (also for e-mail login)
 *   <ORGID>integer</ORGID>
 *   <AUSERID>text</AUSERID>
 *   <CULTURE>text</CULTURE>                e.g. en-US; its language part is sent as Plang later
 *   <FIRSTNAME>hex</FIRSTNAME>
 *   <ORGNAME>hex</ORGNAME>
 *   <USERICONPATH>text</USERICONPATH>
 *   <DEBUGTOAST>true|false</DEBUGTOAST>
 *   <MEDIAURL>text</MEDIAURL>
 *   <TRANSACTIONURL>text</TRANSACTIONURL>  base URL of every later request
 *   <MENU>                                 one per side-menu row (MAIN table)
 *     <ID>integer</ID> <NAME>string resource name, e.g. shift_start</NAME> <IMG>integer</IMG>
 *     <STATUS>TRUE|FALSE</STATUS> <VISIBLE>true|false</VISIBLE> <ORDER>integer</ORDER> <PAGE>main</PAGE>
 *   </MENU>
 *   <SETTINGS>hex of the settings XML, <Settings><Enabled/><MSG/><Jobs/>...</Settings></SETTINGS>
 * </LOGIN>
 * RESEND = e-mail not verified yet: LoginActivity offers to resend the verification e-mail.
 *
 * Log upload: form POST to <service url>/SendLogFile with UserName, Accountid, FileName, LogData;
 * reply <TITLE>PROPER</TITLE> deletes the local file.
 */
public final class LoginProcess {

	public static String errorMessage;
	static String logTag = "LoginProcess";
	static String logCategory = "logintest";

	private final String user;
	private final String pass;
	private final String loginName;
	private final String accountId;

	public LoginProcess(String user, String pass, String loginName, String accountId) {
		this.user = user;
		this.pass = pass;
		this.loginName = loginName;
		this.accountId = accountId;
	}

	private static String tagValue(Element element, String tag) {
		NodeList nodes = element.getElementsByTagName(tag);
		if (nodes.getLength() == 0 || nodes.item(0).getFirstChild() == null) {
			return "";
		}
		return nodes.item(0).getFirstChild().getNodeValue().trim();
	}

	/** Sends the login, then stores the session or reports why it failed. */
	public final void go2() {
		try {
			AppParameters.networkError = false;
			AppParameters.responseMessage = "";
			errorMessage = null;
			AppParameters.errorMessage = null;
			String method = LoginActivity.loginWithAccountId ? AppParameters.loginOrgKey : AppParameters.loginVerifyKey;
			String imei = SplashActivity.getImei();
			ArrayList names = new ArrayList();
			ArrayList values = new ArrayList();
			names.add("UserName");
			values.add(user);
			names.add("Password");
			values.add(pass);
			names.add("Accountid");
			values.add(LoginActivity.loginWithAccountId ? accountId : "");
			names.add("IMEI");
			values.add(imei);
			names.add("Plang");
			values.add(AppParameters.languageCode);
			String responseText = null;
			HttpResponse response = HttpClientHelper.httpPostInvoicing(method, names, values);
			try {
				if (response != null) {
					responseText = EntityUtils.toString(response.getEntity());
				}
			} catch (Exception e) {
				Logger.logError(logTag, "go2(), read", "network", e);
			}
			if (responseText == null) {
				AppParameters.networkError = true;
				AppParameters.splashScreen.noNetwork();
				return;
			}
			Logger.logDebug(logTag, "go2()", logCategory, "response of " + method + " = " + responseText);

			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			InputSource source = new InputSource();
			source.setCharacterStream(new StringReader(responseText));
			Document doc = db.parse(source);
			Element root = doc.getDocumentElement();
			String title = tagValue(root, "TITLE");
			String message = AppParameters.hexToString(tagValue(root, "MSG"));

			if (title.equalsIgnoreCase("PROPER")) {
				String accid = tagValue(root, "ACCOUNTID");
				if (accid.equals("")) {
					accid = loginName;
				}
				String culture = tagValue(root, "CULTURE");
				String transactionUrl = tagValue(root, "TRANSACTIONURL");
				String userId = tagValue(root, "AUSERID");
				LoginActivity.accountId = accid;
				AppParameters.settingsHolder.insertLoginData2(user, pass, accid, "active", imei, LoginActivity.rememberMeValue,
						Integer.parseInt(tagValue(root, "ORGID")), userId, culture,
						AppParameters.hexToString(tagValue(root, "FIRSTNAME")), AppParameters.hexToString(tagValue(root, "ORGNAME")),
						tagValue(root, "USERICONPATH"), tagValue(root, "DEBUGTOAST"), tagValue(root, "MEDIAURL"), transactionUrl);
				AppParameters.transactionUrl = transactionUrl;
				AppParameters.setSessionToken(user);
				AppParameters.setAuthToken(pass);
				AppParameters.setSessionId(accid);
				AppParameters.setUserId(userId);

				Context context = App.getAppContext();
				NodeList menus = root.getElementsByTagName("MENU");
				for (int i = 0; i < menus.getLength(); i++) {
					Element menu = (Element) menus.item(i);
					String name = tagValue(menu, "NAME");
					int labelId = context.getResources().getIdentifier(name, "string", context.getPackageName());
					String label = labelId != 0 ? context.getResources().getString(labelId) : name;
					AppParameters.settingsHolder.insertMainData2(Integer.parseInt(tagValue(menu, "ID")), label,
							Integer.parseInt(tagValue(menu, "IMG")), user, tagValue(menu, "STATUS"), tagValue(menu, "VISIBLE"),
							Integer.parseInt(tagValue(menu, "ORDER")), tagValue(menu, "PAGE"));
				}

				String settings = AppParameters.hexToString(tagValue(root, "SETTINGS"));
				if (!settings.equals("")) {
					AppParameters.settingsHolder.updateAppSettings2(settings);
				}
				SettingsLoader.setSettingsFromXml();
				LoginActivity.completeLogin();

				if (MainActivity.cnt != null) {
					MainActivity.finishActivity();
				}
				Intent main = new Intent(context, MainActivity.class);
				main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(main);
			} else if (title.equalsIgnoreCase("RESEND")) {
				// E-mail not verified: LoginTask offers to resend the verification e-mail to it.
				AppParameters.verificationEmail = user;
				errorMessage = message;
				AppParameters.errorMessage = message;
				AppParameters.responseMessage = "RESEND";
			} else {
				if (message.equals("")) {
					message = App.getAppContext().getResources().getString(R.string.invalid_username_password);
				}
				errorMessage = message;
				AppParameters.errorMessage = message;
				AppParameters.splashScreen.loginFailed();
			}
		} catch (Exception e) {
			Logger.logError(logTag, "go2()", logCategory, e);
			errorMessage = App.getAppContext().getResources().getString(R.string.invalid_username_password);
			AppParameters.errorMessage = errorMessage;
			AppParameters.splashScreen.loginFailed();
		}
	}

	/** Sends JTlog.txt (the Log setting's file). */
	public static void sendLogFile(Context context) {
		sendFile("JTlog.txt");
	}

	/** Sends JTCatchlog.txt (caught exceptions). */
	public static void sendCatchLogFile(Context context) {
		sendFile("JTCatchlog.txt");
	}

	private static void sendFile(String fileName) {
		try {
			File file = SplashActivity.logFile(fileName);
			StringBuilder text = new StringBuilder();
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append("\n");
			}
			reader.close();
			ArrayList names = new ArrayList();
			ArrayList values = new ArrayList();
			names.add("UserName");
			values.add(AppParameters.getSessionToken());
			names.add("Accountid");
			values.add(AppParameters.getSessionId());
			names.add("FileName");
			values.add(fileName);
			names.add("LogData");
			values.add(text.toString());
			HttpResponse response = HttpClientHelper.httpPostInvoicing("SendLogFile", names, values);
			if (response != null) {
				String responseText = EntityUtils.toString(response.getEntity());
				DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				InputSource source = new InputSource();
				source.setCharacterStream(new StringReader(responseText));
				if (tagValue(db.parse(source).getDocumentElement(), "TITLE").equalsIgnoreCase("PROPER")) {
					file.delete();
				}
			}
		} catch (Exception e) {
			Logger.logError(logTag, "sendFile()", logCategory, e);
		}
	}
}
