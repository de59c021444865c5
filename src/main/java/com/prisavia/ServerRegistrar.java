/*
 * Sends registration changes to the push server as URL-encoded POST forms. registerDevice and
 * unregisterDevice both build a parameter map and call postToServer, which throws IOException for
 * any reply other than 200. On success, unregisterDevice also marks the device as off the server
 * in the GCM library's shared preferences, with an expiration time, and broadcasts the outcome.
 * registerDevice only logs failures.
 */
package com.prisavia;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Static helpers for the app server: registerDevice and unregisterDevice post to the push server
 * named by the push_server_url setting.
 */
public final class ServerRegistrar {


    /**
     * Unregister this account/device pair within the server.
     */
    public static void unregisterDevice(Context context, final String regId) {
        Log.i("push","unregistering device (regId = " + regId + ")");
        // The path is appended to the configured base URL. A malformed result raises an unchecked
        // IllegalArgumentException in postToServer, which this method does not catch.
        String serverUrl = context.getString(R.string.push_server_url) + "/unregister";
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        try {
            // Preferences are written only after the post succeeds. A failed post skips straight
            // to the error broadcast.
            postToServer(serverUrl, params);
            SharedPreferences.Editor editor = context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit();
            editor.putBoolean("onServer", false);
            // default lifespan is one week
            long lifespan = context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getLong("onServerLifeSpan", 604800000L);
            // With the default lifespan of 604800000 ms (seven days), the expiration time is now
            // plus seven days.
            long expirationTime = lifespan + System.currentTimeMillis();
            Log.v("GCMRegistrar", "Setting registeredOnServer status as false until " + new Timestamp(expirationTime));
            editor.putLong("onServerExpirationTime", expirationTime);
            // commit writes synchronously, so the flag is stored before the success broadcast goes
            // out.
            editor.commit();
            MessageBroadcaster.sendBroadcastMessage(context, context.getString(R.string.server_unregistered));
        } catch (IOException e) {
            MessageBroadcaster.sendBroadcastMessage(context, context.getString(R.string.server_unregister_error,e.getMessage()));
        }
    }

    /**
     * Stores the registration id and registers this account/device pair with the server.
     */
   public static void registerDevice(String name, String email, final String regId) {
        Log.i("push","registering device (regId = " + regId + ")");
        // Also stores the id, so callers other than onRegistered update AppParameters too.
        AppParameters.gcmRegistrationId=regId;
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        params.put("name", name);
        params.put("email", email);
        try {
            // Every exception, including a non-200 reply, is only logged. Callers get no signal of
            // failure.
            postToServer(App.getAppContext().getString(R.string.push_server_url) + "/register", params);
        } catch (Exception e) {
            Logger.logError("ServerRegistrar", "registerDevice()", "push", e);
        }
    }

    /** Issue a POST request to the server. */
    private static void postToServer(String endpoint, Map<String, String> params)
            throws IOException {
        URL url;
        try {
            // MalformedURLException is rethrown as an unchecked exception, so it escapes callers
            // that only catch IOException.
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet()
                .iterator();
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            // Keys are written raw and values are URL-encoded as UTF-8. For example, {regId: "a
            // b"} gives "regId=a+b". A null value becomes the text "null". Parameter order follows
            // HashMap iteration, not insertion order.
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.v("push", "Posting '" + body + "' to " + url);
        // Uses the platform default charset. The length given below must match this byte count
        // exactly.
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            Log.e("URL", "> " + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming sends the body without buffering, so the written bytes must
            // equal bytes.length.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();
            // Only status 200 counts as success. Even other 2xx codes throw, and the finally block
            // still disconnects.
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
