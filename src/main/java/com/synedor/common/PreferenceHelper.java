package com.synedor.common;

import com.jalvilin.worker.App;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;

/**
 * Reads the signed-in user's values from the active LOGIN row: "AUserID", "orgID", "accountID",
 * "userName" and "passWord". An unknown key gives ""; with no active login the ids are "" and the
 * user name and password null.
 */
public final class PreferenceHelper {

	public static String getValue(String key) {
		String value = "";
		try {
			DatabaseHelper helper = DatabaseHelper.getInstance(App.getAppContext());
			if (key.equals("AUserID")) {
				value = helper.getAuserId();
			} else if (key.equals("orgID")) {
				value = helper.getOrgId();
			} else if (key.equals("accountID")) {
				value = helper.getAccountId();
			} else if (key.equals("userName")) {
				value = (String) helper.getUserDetails3().get("username");
			} else if (key.equals("passWord")) {
				value = (String) helper.getUserDetails3().get("password");
			}
		} catch (Exception e) {
			Logger.logError("PreferenceHelper", "getValue()", "PreferenceHelper", e);
		}
		return value;
	}
}
