/*
 * Stand-in for the app's backend, which can't be had: a small working replacement built on the JDK's
 * HTTP server and org.json, with its data in memory (Store). It answers every /api/Values/<name> the app
 * posts, serves the pictures and videos it was sent under /uploads/..., and replaces the two outside
 * searches the app calls (iTunes songs, Foursquare venues) with small data of its own.
 *
 * The app's URLs stay as written: stubs/hosts maps each host name they use to this machine
 * (-Djdk.net.hosts.file), and the https ones are served with a certificate made at build time and
 * trusted through -Djavax.net.ssl.trustStore (see pom.xml).
 *
 * Run on its own: mvn -q -B compile exec:java  (ports 80 and 443 of 127.0.0.1, or give two other ports as
 * arguments; -Dbackend.bind=<address> listens on another address).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

	/** One endpoint of /api/Values/: takes the posted JSON, returns the reply. */
	interface Endpoint {
		JSONObject handle(JSONObject request) throws Exception;
	}

	/** A form-posted outside search (iTunes, Foursquare): takes the form fields, returns the reply. */
	interface FormEndpoint {
		JSONObject handle(Map<String, String> form) throws Exception;
	}

	public static final Store store = new Store();
	static final Map<String, Endpoint> endpoints = new HashMap<>();
	static final Map<String, FormEndpoint> forms = new HashMap<>();
	/** The paths that were asked for over plain http, not TLS. */
	public static final Set<String> plainHttp = ConcurrentHashMap.newKeySet();
	private static HttpServer http;
	private static HttpsServer https;

	static {
		AccountApi.install();
		FeedApi.install();
		SocialApi.install();
		MessageApi.install();
		PostApi.install();
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80, args.length > 1 ? Integer.parseInt(args[1]) : 443);
		System.out.println("Backend replacement listening on " + http.getAddress().getPort() + " (http) and "
				+ https.getAddress().getPort() + " (https)");
	}

	/** Starts both listeners once; later calls do nothing. */
	public static synchronized void start(int httpPort, int httpsPort) throws Exception {
		if (http != null) {
			return;
		}
		String address = System.getProperty("backend.bind", "127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(address, httpPort), 50);
		https = HttpsServer.create(new InetSocketAddress(address, httpsPort), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", BackendServer::serve);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	/** Starts on the standard ports, as the app's URLs name none. */
	public static void start() throws Exception {
		start(80, 443);
	}

	private static SSLContext sslContext() throws Exception {
		String path = System.getProperty("backend.keystore", "target/stubs/backend.p12");
		char[] password = System.getProperty("backend.keystore.password", "changeit").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(path)) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (!(exchange instanceof HttpsExchange)) {
				plainHttp.add(path);
			}
			byte[] body = read(exchange.getRequestBody());
			if (path.startsWith("/uploads/")) {
				byte[] file = store.file(path.substring("/uploads/".length()));
				send(exchange, file == null ? 404 : 200, path.endsWith(".mp4") ? "video/mp4" : "image/png", file);
				return;
			}
			JSONObject reply;
			if (path.startsWith("/api/Values/")) {
				Endpoint endpoint = endpoints.get(path.substring("/api/Values/".length()));
				if (endpoint == null) {
					send(exchange, 404, "text/plain", null);
					return;
				}
				String text = new String(body, StandardCharsets.UTF_8).trim();
				synchronized (store) {
					reply = endpoint.handle(text.isEmpty() ? new JSONObject() : new JSONObject(text));
				}
			} else if (forms.containsKey(path)) {
				Map<String, String> form = new HashMap<>();
				String query = exchange.getRequestURI().getRawQuery();
				String text = new String(body, StandardCharsets.UTF_8) + (query == null ? "" : "&" + query);
				for (String pair : text.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
								URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
				}
				synchronized (store) {
					reply = forms.get(path).handle(form);
				}
			} else {
				send(exchange, 404, "text/plain", null);
				return;
			}
			send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", null);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	/** A JSON object of the given keys and values, in pairs. */
	static JSONObject json(Object... keysAndValues) {
		JSONObject object = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				object.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return object;
	}

	/** A reply with status "1" and the given keys and values. */
	static JSONObject ok(Object... keysAndValues) {
		Object[] all = new Object[keysAndValues.length + 2];
		all[0] = "status";
		all[1] = "1";
		System.arraycopy(keysAndValues, 0, all, 2, keysAndValues.length);
		return json(all);
	}

	/** A reply with status "0" and the reason. */
	static JSONObject fail(String message) {
		return json("status", "0", "message", message);
	}
}
