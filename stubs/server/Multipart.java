/*
 * Part of the stand-in server (see StandInServer): reads a multipart/form-data body into a request's
 * parameters (text parts) and files (file parts, with the file name kept as the parameter's value).
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Multipart {

	private Multipart() {
	}

	static void parse(byte[] body, String contentType, StandInServer.Request request) {
		int at = contentType.indexOf("boundary=");
		byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, boundary, 0);
		while (start >= 0) {
			int headersStart = start + boundary.length + 2;
			int next = indexOf(body, boundary, headersStart);
			if (next < 0 || headersStart >= body.length) {
				break;
			}
			byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int headersEnd = indexOf(body, separator, headersStart);
			if (headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName != null) {
				request.files.put(name, content);
				request.params.put(name, fileName);
			} else if (name != null) {
				request.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	private static String attribute(String headers, String name) {
		int at = headers.indexOf(" " + name + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + name + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int from = at + name.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
