/*
 * Stand-in for the app's server: a small HTTP server on this machine's loopback that answers the app's
 * requests in the forms the code sends and parses. It keeps what it is sent, seeded from seed.txt beside
 * this file, and answers from its store. Not the real server: only the operations the app calls.
 *
 *   GET  <base>/<Method>?a=b&...            (and replays of queued POSTs)
 *   POST <base>/<Method>                    form-encoded body
 *   POST <base>/<anything>                  SOAP: the operation is the first element inside soap:Body
 *   POST /media                             multipart upload of media files
 *
 * Start: java -cp target/classes server.StandInServer [port]   (default 8085; base path /service)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class StandInServer {

	public static final int PORT = 8085;
	/** LastSyncOn / timeStamp as this server writes them; the app sends them back verbatim. */
	static final String SYNC_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
	/** createdon / modifiedon of records, and the DATE of a message (the app sorts its m_date as text and sends the latest back). */
	static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** One incoming request: its operation name and its parameters (query, form or SOAP children). */
	public static final class Request {
		public String method;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public boolean soap;

		public String get(String name) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getKey().equalsIgnoreCase(name)) {
					return e.getValue();
				}
			}
			return "";
		}
	}

	/** One operation of the server. */
	public interface Operation {
		String answer(Request request) throws Exception;
	}

	private static StandInServer running;

	public final Store store;
	public final File mediaFolder;
	private final Map<String, Operation> operations = new HashMap<String, Operation>();
	private final HttpServer http;
	/** Every request served, in order ("Method" or "soap:Method"), for a run to look at while the server adds to it. */
	public final List<String> log = new CopyOnWriteArrayList<String>();

	private StandInServer(int port) throws IOException {
		store = Store.seeded();
		mediaFolder = Files.createTempDirectory("standin-media").toFile();
		SessionOperations.register(this);
		MessageOperations.register(this);
		FormOperations.register(this);
		MediaOperations.register(this);
		JobOperations.register(this);
		InvoicingOperations.register(this);
		RouteOperations.register(this);
		InventoryOperations.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
	}

	/** Starts the server once in this JVM (tests share it) and returns it. */
	public static synchronized StandInServer start() throws IOException {
		if (running == null) {
			running = new StandInServer(PORT);
		}
		return running;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		running = new StandInServer(port);
		System.out.println("stand-in server on http://127.0.0.1:" + port + "/service");
	}

	/** Puts the store back to the seed, as a freshly started server has it. */
	public void reset() throws IOException {
		Store seeded = Store.seeded();
		synchronized (store) {
			store.kinds.clear();
			store.kinds.putAll(seeded.kinds);
			store.nextId = seeded.nextId;
		}
	}

	public void add(String method, Operation operation) {
		operations.put(method.toLowerCase(), operation);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/service";
	}

	public String mediaUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/media";
	}

	private void serve(HttpExchange exchange) throws IOException {
		if (exchange.getRequestURI().getPath().startsWith(MediaOperations.FILES)) {
			MediaOperations.download(this, exchange);
			return;
		}
		String reply;
		int status = 200;
		try {
			Request request = parse(exchange);
			log.add((request.soap ? "soap:" : "") + request.method);
			Operation operation = operations.get(request.method.toLowerCase());
			if (operation == null) {
				status = 404;
				reply = "<Response><TITLE>ERROR</TITLE><MSG>" + hex("Unknown method " + request.method) + "</MSG></Response>";
			} else {
				synchronized (store) {
					reply = operation.answer(request);
				}
			}
		} catch (Exception e) {
			status = 500;
			reply = "<Response><TITLE>ERROR</TITLE><MSG>" + hex(String.valueOf(e)) + "</MSG></Response>";
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Request parse(HttpExchange exchange) throws Exception {
		Request request = new Request();
		String path = exchange.getRequestURI().getPath();
		request.method = path.substring(path.lastIndexOf('/') + 1);
		query(exchange.getRequestURI().getRawQuery(), request.params);
		byte[] body = readAll(exchange.getRequestBody());
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
		if (type.startsWith("multipart/")) {
			Multipart.parse(body, exchange.getRequestHeaders().getFirst("Content-Type"), request);
			if (path.startsWith("/media")) {
				request.method = "media";
			}
		} else if (body.length > 0 && (type.contains("xml") || exchange.getRequestHeaders().containsKey("SOAPAction"))) {
			soap(body, request);
		} else if (body.length > 0) {
			query(new String(body, StandardCharsets.UTF_8), request.params);
		}
		return request;
	}

	private static void soap(byte[] body, Request request) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body));
		Element operation = null;
		for (Node n = document.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "Body".equals(n.getLocalName())) {
				operation = firstElement(n);
			}
		}
		if (operation == null) {
			return;
		}
		request.soap = true;
		request.method = operation.getLocalName();
		for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				request.params.put(n.getLocalName(), n.getTextContent());
			}
		}
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static void query(String raw, Map<String, String> into) throws Exception {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The protocol's text encoding: four lowercase hex digits per UTF-16 unit (the app's hexToString reverses it). */
	public static String hex(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : String.valueOf(text).toCharArray()) {
			out.append(String.format("%04x", (int) c));
		}
		return out.toString();
	}

	/** Escapes text for an XML element. */
	public static String xml(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** An element with the given text, escaped. */
	public static String tag(String name, String text) {
		return "<" + name + ">" + xml(text) + "</" + name + ">";
	}

	/** Answers in the house style: TITLE, then the given body. */
	public static String reply(String title, String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response><TITLE>" + title + "</TITLE>" + body + "</Response>";
	}

	/** A result-style answer: Result, then the given body. */
	static String result(String result, String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response>" + tag("Result", result) + body + "</Response>";
	}

	/** A SOAP answer whose <op>Result holds plain, unprefixed elements: the app reads them by tag name anywhere. */
	static String envelope(String op, String result) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><" + op
				+ "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + result + "</" + op + "Result></" + op
				+ "Response></soap:Body></soap:Envelope>";
	}

	/** The one-element groups of the app's hand-built XML (its inner text is not escaped). */
	static final Pattern PRICING = Pattern.compile("<pricing>(.*?)</pricing>", Pattern.DOTALL);
	static final Pattern TRANS_ID = Pattern.compile("<transId>(.*?)</transId>", Pattern.DOTALL);

	/** An XML attribute with the value escaped ("" for none). */
	static String attribute(String name, String value) {
		return " " + name + "=\"" + xml(or(value, "")).replace("\"", "&quot;") + "\"";
	}

	/** The text of the first element of that name in a hand-built fragment ("" if absent). */
	static String field(String fragment, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(fragment);
		return m.find() ? m.group(1).trim() : "";
	}

	/** The org of an orgid parameter, else of an account id; "" when neither names one (every org). */
	static String orgOf(Store store, String orgId, String accountId) {
		if (present(orgId) && !orgId.trim().equals("-1")) {
			return orgId.trim();
		}
		Map<String, String> org = store.find("org", "accid", String.valueOf(accountId).trim());
		return org == null ? "" : org.get("orgid");
	}

	/** Amounts as the app sends them ("12.0", "-1.0"); text around a number (a currency sign) is dropped. */
	static double decimal(String text) {
		Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(String.valueOf(text));
		return m.find() ? Double.parseDouble(m.group()) : 0;
	}

	/** The user the name and password identify, or null. */
	static Map<String, String> user(Store store, String name, String password) {
		Map<String, String> user = store.find("user", "usr", name);
		return user != null && user.get("pswd").equals(password) ? user : null;
	}

	/** One past the highest number in that field of a kind's records, and at least first. */
	static String nextId(Store store, String kind, String field, long first) {
		long max = first - 1;
		for (Map<String, String> record : store.all(kind)) {
			max = Math.max(max, number(record.get(field), 0));
		}
		return String.valueOf(max + 1);
	}

	static String now() {
		return new SimpleDateFormat(DATE_FORMAT).format(new Date());
	}

	static String stamp() {
		return new SimpleDateFormat(SYNC_FORMAT).format(new Date());
	}

	/** A lastSyncOn the app sends back: this server's stamp, or the app's first "1/1/1900"; anything else means "all". */
	static long parseSync(String text) {
		for (String pattern : new String[] { SYNC_FORMAT, DATE_FORMAT, "M/d/yyyy HH:mm:ss", "M/d/yyyy" }) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				format.setLenient(false);
				return format.parse(String.valueOf(text).trim()).getTime();
			} catch (ParseException e) {
				// next pattern
			}
		}
		return Long.MIN_VALUE;
	}

	static long number(String text, long otherwise) {
		try {
			return Long.parseLong(String.valueOf(text).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static boolean present(String text) {
		return text != null && !text.trim().isEmpty();
	}

	static String or(String text, String otherwise) {
		return present(text) ? text : otherwise;
	}

	/** Records kept by the server, by kind, each a map of field to value. */
	public static final class Store {
		private final Map<String, List<Map<String, String>>> kinds = new LinkedHashMap<String, List<Map<String, String>>>();
		private int nextId = 1000;

		static Store seeded() throws IOException {
			Store store = new Store();
			InputStream in = StandInServer.class.getResourceAsStream("seed.txt");
			if (in == null) {
				in = Files.newInputStream(new File("stubs/server/seed.txt").toPath());
			}
			String seededAt = String.valueOf(System.currentTimeMillis());
			for (String line : new String(readAll(in), StandardCharsets.UTF_8).split("\n")) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] parts = line.split("\\|");
				Map<String, String> record = new LinkedHashMap<String, String>();
				for (int i = 1; i < parts.length; i++) {
					int eq = parts[i].indexOf('=');
					record.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
				}
				// Seeded records count as changed when seeded (start or reset): a device synced against an earlier run gets them again.
				record.putIfAbsent("modified", seededAt);
				// New ids go past every seeded one.
				for (String field : new String[] { "id", "orgid", "accid", "auserid", "attchamentid" }) {
					store.nextId = (int) Math.max(store.nextId, number(record.get(field), 0) + 1);
				}
				store.add(parts[0].trim(), record);
			}
			return store;
		}

		public synchronized List<Map<String, String>> all(String kind) {
			List<Map<String, String>> records = kinds.get(kind);
			if (records == null) {
				records = new ArrayList<Map<String, String>>();
				kinds.put(kind, records);
			}
			return records;
		}

		public synchronized Map<String, String> add(String kind, Map<String, String> record) {
			all(kind).add(record);
			return record;
		}

		/** The first record of a kind whose field equals the value (case-insensitive), or null. */
		public synchronized Map<String, String> find(String kind, String field, String value) {
			for (Map<String, String> record : all(kind)) {
				if (String.valueOf(record.get(field)).equalsIgnoreCase(value)) {
					return record;
				}
			}
			return null;
		}

		public synchronized List<Map<String, String>> where(String kind, String field, String value) {
			List<Map<String, String>> found = new ArrayList<Map<String, String>>();
			for (Map<String, String> record : all(kind)) {
				if (String.valueOf(record.get(field)).equalsIgnoreCase(value)) {
					found.add(record);
				}
			}
			return found;
		}

		public synchronized String newId() {
			return String.valueOf(nextId++);
		}
	}
}
