package com.jalvilin.worker;

import java.net.URLEncoder;

/**
 * Form URL-encodes request values in UTF-8, so "1/1/1900" becomes "1%2F1%2F1900" and a '#' or '&'
 * in a value cannot split a queued request.
 */
public final class UrlEncoder {

	public static String encode(String value) {
		String encoded = "";
		try {
			encoded = URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			Logger.logError("UrlEncoder", "encode()", "UrlEncoder", e);
		}
		return encoded;
	}
}
