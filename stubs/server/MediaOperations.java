/*
 * Part of the stand-in server (see StandInServer): the media operations — the multipart upload to /media
 * (lblMtype 1 picture, 2 audio, 3 video, 4 signature, 5 attachment, 6 memo without a file; the job's form
 * sheet comes as type 1 with the app's fixed unique id 1412345), each file kept in the server's media folder
 * with a media or attachment record, and the downloads of those files (GET /media/files/<name>, the URL
 * the records hand out as URlPath).
 */
package server;

import static server.StandInServer.tag;
import static server.StandInServer.user;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

final class MediaOperations {

	static final String FILES = "/media/files/";

	private MediaOperations() {
	}

	static void register(final StandInServer server) {
		final StandInServer.Store store = server.store;

		server.add("media", request -> {
			Map<String, String> user = user(store, request.get("lblUsername"), request.get("lblpassword"));
			if (user == null) {
				return "Failed";
			}
			boolean attachment = request.get("lblMtype").equals("5");
			String type = request.get("lblUniqueId").equals("1412345") && request.get("lblTitle").equals("form") ? "sheet" : request.get("lblMtype");
			// A resend of the same item (same job, type, unique id and user) replaces the first upload.
			Map<String, String> record = null;
			for (Map<String, String> old : store.where(attachment ? "attachment" : "media", "jobid", request.get("lbljid"))) {
				if (type.equals(old.get("type")) && request.get("lblUniqueId").equals(old.get("uniqueid")) && user.get("usr").equals(old.get("usr"))) {
					record = old;
				}
			}
			if (record == null) {
				record = store.add(attachment ? "attachment" : "media", new LinkedHashMap<String, String>());
				record.put(attachment ? "attchamentid" : "id", store.newId());
			}
			String id = record.get(attachment ? "attchamentid" : "id");
			String name = "";
			byte[] bytes = request.files.get("filMyFile");
			if (bytes != null) {
				name = id + "_" + request.get("filMyFile").replaceAll("[^A-Za-z0-9._-]", "_");
				Files.write(new File(server.mediaFolder, name).toPath(), bytes);
			}
			record.put("jobid", request.get("lbljid"));
			record.put("type", type);
			record.put("uniqueid", request.get("lblUniqueId"));
			record.put("usr", user.get("usr"));
			record.put("title", request.get("lblTitle"));
			record.put("desc", request.get("lblDesc"));
			record.put("file", name);
			record.put("ext", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
			record.put("url", name.isEmpty() ? "" : server.mediaUrl() + "/files/" + name);
			// mcreatedon of a memo (type 6) must read "yyyy-MM-dd HH:mm:ss" in the app.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			record.put("createdon", format.format(new Date()));
			if (attachment) {
				// The app keeps the part after '|' as the attachment's id from now on.
				return "<Response>" + tag("Status", "Success") + tag("AttchID", request.get("lblUniqueId") + "|" + id) + "</Response>";
			}
			return "Success";
		});
	}

	/** Answers GET /media/files/<name> with the stored file's bytes (404 when there is none). */
	static void download(StandInServer server, HttpExchange exchange) throws IOException {
		File file = new File(server.mediaFolder, exchange.getRequestURI().getPath().substring(FILES.length()));
		server.log.add("download:" + file.getName());
		byte[] body = file.isFile() && file.getParentFile().equals(server.mediaFolder) ? Files.readAllBytes(file.toPath()) : null;
		String type = body == null ? null : URLConnection.guessContentTypeFromName(file.getName());
		exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		if (body != null) {
			out.write(body);
		}
		out.close();
	}
}
