/*
 * Stand-in for the app's remote HTTP server (the one the app names at http://<host>:8080/tywl/ and /app/):
 * a small working replacement on the JDK's own HTTP server, data in memory (Store), endpoints in Api.
 * It answers POST forms (application/x-www-form-urlencoded, UTF-8) and multipart/form-data uploads under
 * both /tywl/ and /app/, serves every stored file back by GET at the path it returned (e.g. /tywl/upload/x.jpg),
 * and answers an unknown path with flag "404". The SMS gateway it stands in for is this process's stdout.
 *
 * Start: StubServer.start(0) (free port, 127.0.0.1) in tests; from the command line
 *   mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test [-Dexec.args=8080]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String[] PREFIXES = {"/tywl/", "/app/"};

	public final Store store = new Store();
	private final Api api = new Api(store);
	private final HttpServer http;
	private volatile boolean verbose;

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
	}

	public static StubServer start(int port) {
		try {
			StubServer s = new StubServer(port);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws InterruptedException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		s.verbose = true;
		System.out.println("Stub server at http://127.0.0.1:" + s.port() + "/tywl/ (and /app/); Ctrl-C stops it");
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			respond(ex);
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 500, "application/json;charset=UTF-8", GSON.toJson(Store.map("flag", "500", "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void respond(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), rest = null;
		for (String p : PREFIXES) if (path.startsWith(p)) rest = path.substring(p.length());
		byte[] body = ex.getRequestBody().readAllBytes();
		byte[] file = rest == null ? null : store.file(rest);
		if (file != null) {
			reply(ex, 200, contentType(rest), file);
			return;
		}
		Map<String, String> params = new LinkedHashMap<>();
		Map<String, List<Api.Upload>> files = new LinkedHashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
		if (ct.toLowerCase().startsWith("multipart/form-data")) parseMultipart(body, ct, params, files);
		else parseForm(new String(body, StandardCharsets.UTF_8), params);
		String json;
		int status = 200;
		synchronized (store) {
			Map<String, Object> out = rest == null ? null : api.call(rest, new Api.Req(params, files));
			if (out == null) {
				status = 404;
				out = Store.map("flag", "404", "msg", "接口不存在: " + path);
			}
			json = GSON.toJson(out);
		}
		if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " " + params.keySet() + files.keySet() + " -> " + json);
		reply(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
				: p.endsWith(".gif") ? "image/gif" : "application/octet-stream";
	}

	static void parseForm(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	/** Splits a multipart/form-data body at its boundary: text fields go to params, file parts to files. */
	static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, List<Api.Upload>> files) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
		if (!b.find()) return;
		byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int from = headEnd + blank.length, to = Math.max(from, next - 2); // the CRLF before the delimiter
			byte[] content = Arrays.copyOfRange(body, from, to);
			Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
			if (n.find()) {
				if (!f.find()) params.put(n.group(1), new String(content, StandardCharsets.UTF_8));
				else if (content.length > 0) files.computeIfAbsent(n.group(1), k -> new ArrayList<>()).add(new Api.Upload(f.group(1), content));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
			return i;
		}
		return -1;
	}
}
