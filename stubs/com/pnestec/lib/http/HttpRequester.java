// Stand-in for the HTTP helper library's com.pnestec.lib.http.HttpRequester (not available here).
// A small HTTP client over HttpURLConnection: sendRequest sends the body (UTF-8) with the shared
// Content-Type, Accept and platform headers on a background thread, then hands the answer's body to
// the callback on the main thread; when the request fails the callback gets "".
package com.pnestec.lib.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequester {

	public static String platform;
	public static String contentType;
	public static String accept;

	private final ResponseCallback callback;

	public HttpRequester(Context context, ResponseCallback callback) {
		this.callback = callback;
	}

	public void sendRequest(final String url, final int id, final String method, final String body) {
		final String requestPlatform = platform;
		final String requestContentType = contentType;
		final String requestAccept = accept;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String response = send(url, method, body, requestPlatform, requestContentType, requestAccept);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(id, response);
					}
				});
			}
		}, "HttpRequester-" + id).start();
	}

	private static String send(String url, String method, String body, String platform, String contentType,
			String accept) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(40000);
			connection.setRequestMethod(method.toUpperCase());
			if (contentType != null) {
				connection.setRequestProperty("Content-Type", contentType);
			}
			if (accept != null) {
				connection.setRequestProperty("Accept", accept);
			}
			if (platform != null) {
				connection.setRequestProperty("Platform", platform);
			}
			if (body != null && !"GET".equalsIgnoreCase(method)) {
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				connection.setDoOutput(true);
				connection.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = connection.getOutputStream();
				try {
					out.write(bytes);
				} finally {
					out.close();
				}
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[8192];
				int read;
				while ((read = in.read(chunk)) != -1) {
					buffer.write(chunk, 0, read);
				}
				return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("HttpRequester", "sendRequest " + url, e);
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
