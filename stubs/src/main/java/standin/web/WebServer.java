// Stand-in for the outside update-check service and the player-profile (name -> UUID) lookup service.
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class WebServer {
	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: WebServer <port> <data-file>");
			System.exit(2);
		}
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort());
	}

	public static HttpServer start(int port, File dataFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange, dataFile);
			} catch (IOException | RuntimeException e) {
				System.err.println("request failed: " + e);
				send(exchange, 500, null, null);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange, File dataFile) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		if (path.equals("/legacy/update.php")) {
			String id = param(query, "resource");
			String[] entry = id == null ? null : find(dataFile, "resource", id, false);
			send(exchange, entry == null ? 404 : 200, entry == null ? null : "text/plain; charset=utf-8", entry == null ? null : entry[2] + "\n");
		} else if (path.startsWith("/users/profiles/minecraft/") && path.length() > 26 && path.indexOf('/', 26) < 0) {
			String[] entry = find(dataFile, "player", path.substring(26), true);
			if (entry == null) {
				send(exchange, 204, null, null);
			} else {
				String json = "{\"id\":\"" + entry[2].replace("-", "").toLowerCase() + "\",\"name\":\"" + entry[1] + "\"}";
				send(exchange, 200, "application/json", json);
			}
		} else {
			send(exchange, 404, null, null);
		}
	}

	private static String[] find(File dataFile, String kind, String key, boolean ignoreCase) throws IOException {
		for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
			String[] parts = line.trim().split("\\s+");
			if (parts.length >= 3 && !parts[0].startsWith("#") && parts[0].equals(kind)
					&& (ignoreCase ? parts[1].equalsIgnoreCase(key) : parts[1].equals(key))) {
				return parts;
			}
		}
		return null;
	}

	private static String param(String query, String name) {
		if (query == null) return null;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
		}
		return null;
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
