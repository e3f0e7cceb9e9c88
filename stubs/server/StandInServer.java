// A stand-in for the game's server, not the real one: a small HTTP server on the JDK's own
// com.sun.net.httpserver that lets the app's network code run against this machine (127.0.0.1).
// It answers POST /actg2/?type=102 (the version info), type=301 (the ad status), type=201 (the
// more-app list) and type=202 (a download-click report, kept in memory for the tests), and
// GET /game/<appId>/<id> (an image file). Every answer is built from the data files in stubs/data
// and from the request; in the data, {server} stands for this server's own URL. Anything else gets 404.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

	/** One "key":value pair of a flat JSON object; the value is kept as JSON text. */
	private static final Pattern ENTRY = Pattern
			.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[^,}\\s]+)");
	private static final Pattern IMAGE = Pattern.compile("/game/([\\w-]+)/([\\w-]+)");
	private static final String JSON = "application/json; charset=UTF-8";

	private final HttpServer http;
	private final Path data = Paths.get("stubs/data");
	private final List<String> clicks = new CopyOnWriteArrayList<String>();
	private volatile int code = 200;

	private StandInServer(HttpServer http) {
		this.http = http;
	}

	/** Binds 127.0.0.1 on the port (0: any free port) and starts answering. */
	public static StandInServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		StandInServer server = new StandInServer(http);
		http.createContext("/", server::handle);
		http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	/** The bodies of the type=202 click reports received so far. */
	public List<String> clicks() {
		return clicks;
	}

	/** The "code" the JSON answers carry; anything but 200 is what the app takes as a failed reply. */
	public void setCode(int code) {
		this.code = code;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			Matcher image = IMAGE.matcher(path);
			if ("POST".equals(method) && "/actg2/".equals(path)) {
				String answer = answer(type(exchange.getRequestURI().getQuery()), body);
				if (answer != null) {
					send(exchange, 200, JSON, answer.getBytes(StandardCharsets.UTF_8));
					return;
				}
			} else if ("GET".equals(method) && image.matches()) {
				Path dir = data.resolve("images").resolve(image.group(1));
				for (Path file : new Path[] { dir.resolve(image.group(2)), dir.resolve(image.group(2) + ".png") }) {
					if (Files.isRegularFile(file)) {
						send(exchange, 200, "image/png", Files.readAllBytes(file));
						return;
					}
				}
			}
			send(exchange, 404, null, null);
		} finally {
			exchange.close();
		}
	}

	/** The JSON answer to an actg2 request of this type, or null for a type it does not know. */
	private String answer(String type, String body) throws IOException {
		if ("102".equals(type)) {
			// The version info sits at the top level: the app parses the whole reply as its VersionInfo.
			Map<String, String> reply = new LinkedHashMap<String, String>();
			reply.put("code", String.valueOf(code));
			reply.putAll(properties("version.properties"));
			return object(reply);
		} else if ("301".equals(type)) {
			// The app sends its MoreAppStatus; it gets back its report fields with the server's ad status.
			Map<String, String> result = fields(body);
			result.putAll(properties("ad.properties"));
			return "{\"code\":" + code + ",\"result\":" + object(result) + "}";
		} else if ("201".equals(type)) {
			return "{\"code\":" + code + ",\"result\":" + read("apps.json").trim() + "}";
		} else if ("202".equals(type)) {
			clicks.add(body);
			return "{\"code\":" + code + "}";
		}
		return null;
	}

	private static String type(String query) {
		for (String param : String.valueOf(query).split("&")) {
			if (param.startsWith("type=")) {
				return param.substring(5);
			}
		}
		return null;
	}

	/** A data file's text, with {server} replaced by this server's URL. */
	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8).replace("{server}", url());
	}

	/** A properties data file as JSON values: whole numbers stay numbers, the rest become strings. */
	private Map<String, String> properties(String name) throws IOException {
		Properties properties = new Properties();
		properties.load(new StringReader(read(name)));
		Map<String, String> values = new TreeMap<String, String>();
		for (String key : properties.stringPropertyNames()) {
			String value = properties.getProperty(key);
			values.put(key, value.matches("-?\\d+") ? value : quote(value));
		}
		return values;
	}

	/** The pairs of a flat JSON object, values kept as JSON text. */
	private static Map<String, String> fields(String json) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		Matcher entry = ENTRY.matcher(json);
		while (entry.find()) {
			fields.put(entry.group(1), entry.group(2));
		}
		return fields;
	}

	private static String object(Map<String, String> fields) {
		StringBuilder json = new StringBuilder("{");
		for (Map.Entry<String, String> field : fields.entrySet()) {
			json.append(json.length() > 1 ? "," : "").append('"').append(field.getKey()).append("\":")
					.append(field.getValue());
		}
		return json.append('}').toString();
	}

	private static String quote(String text) {
		StringBuilder json = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				json.append('\\').append(c);
			} else if (c < ' ') {
				json.append(String.format("\\u%04x", (int) c));
			} else {
				json.append(c);
			}
		}
		return json.append('"').toString();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		if (type != null) {
			exchange.getResponseHeaders().set("Content-Type", type);
		}
		exchange.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
		if (bytes != null) {
			exchange.getResponseBody().write(bytes);
		}
	}
}
