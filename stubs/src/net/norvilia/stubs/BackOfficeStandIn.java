package net.norvilia.stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the remote back-office REST API, which can't be had here. It serves only the paths
 * that net.norvilia.rest.RestConsumer calls, under the path of api.base:
 * <ul>
 * <li>POST login takes only the user and password it was started with and answers a new token;
 * every other call needs "Authorization: Bearer token", or it gets 401.</li>
 * <li>A GET answers the JSON last PUT at the same path (an empty array when none), e.g.
 * PUT stores/12/categories. itob/getItobOrders leaves out the orders that
 * itob/updateItobOrderStatus/{entityId} marked done, unless JSON was PUT at that path to answer instead.</li>
 * <li>Every POST body is kept, readable by GET _received/{path} or {@link #received(String)}.
 * addTransaction answers each transaction's transId, sendVoids and sendRegisterOpens one answer
 * per item, getPriceBoardOfStore the JSON PUT at getPriceBoardOfStore/{storeId},
 * getInstraStoreProductByTktId the JSON PUT at getInstraStoreProductByTktId/{ticketId}; the other
 * POSTs {"success":true}. JSON PUT at a POST's own path answers it instead, e.g.
 * {"success":false} to turn a report down.</li>
 * </ul>
 * Run by itself: BackOfficeStandIn application.properties (user, password and port from api.user,
 * api.password and api.base).
 */
public class BackOfficeStandIn {

	private static final ObjectMapper JSON = new ObjectMapper();

	private final String user;
	private final String password;
	private final String base;
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final Set<String> doneOrders = ConcurrentHashMap.newKeySet();
	private final Map<String, String> kept = new ConcurrentHashMap<>();
	private final Map<String, List<String>> posted = new ConcurrentHashMap<>();
	private HttpServer server;

	public BackOfficeStandIn(String user, String password, String base) {
		this.user = user;
		this.password = password;
		this.base = base.endsWith("/") ? base : base + "/";
	}

	/**
	 * Starts a stand-in for the api.base, api.user and api.password of the given settings.
	 */
	public static BackOfficeStandIn start(Properties settings) throws IOException {
		URI api = URI.create(settings.getProperty("api.base"));
		BackOfficeStandIn standIn = new BackOfficeStandIn(settings.getProperty("api.user"),
				settings.getProperty("api.password"), api.getPath());
		standIn.listen(api.getPort() < 0 ? 80 : api.getPort());
		return standIn;
	}

	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "config/application.properties")) {
			settings.load(in);
		}
		start(settings);
		System.out.println("Back-office stand-in listening for " + settings.getProperty("api.base"));
	}

	public void listen(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(base, exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				reply(exchange, 500, "{\"error\":" + JSON.writeValueAsString(String.valueOf(e)) + "}");
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Keeps the JSON that a GET of the path then answers. */
	public void put(String path, String json) {
		kept.put(path, json);
	}

	/** The bodies POSTed to the path, oldest first. */
	public List<String> received(String path) {
		return posted.getOrDefault(path, new ArrayList<>());
	}

	/** Forgets all kept data, received bodies and finished orders. */
	public void clear() {
		kept.clear();
		posted.clear();
		doneOrders.clear();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8)
				.substring(base.length());
		String method = exchange.getRequestMethod();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (method.equals("POST") && path.equals("login")) {
			JsonNode login = JSON.readTree(body);
			if (!user.equals(login.path("user").asText()) || !password.equals(login.path("password").asText())) {
				reply(exchange, 401, "{\"error\":\"wrong user or password\"}");
				return;
			}
			String token = UUID.randomUUID().toString();
			tokens.add(token);
			ObjectNode answer = JSON.createObjectNode().put("token", token);
			answer.putObject("user").put("username", user);
			reply(exchange, 200, answer.toString());
			return;
		}
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		if (method.equals("PUT")) {
			put(path, body);
			reply(exchange, 200, "{\"success\":true}");
		} else if (method.equals("GET") && path.startsWith("_received/")) {
			reply(exchange, 200, JSON.writeValueAsString(received(path.substring("_received/".length()))));
		} else if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
			reply(exchange, 401, "{\"error\":\"not signed in\"}");
		} else if (method.equals("GET")) {
			reply(exchange, 200, get(path));
		} else if (method.equals("POST")) {
			posted.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(body);
			reply(exchange, 200, answer(path, body));
		} else {
			reply(exchange, 405, "{}");
		}
	}

	private String get(String path) throws IOException {
		if (path.startsWith("itob/updateItobOrderStatus/") && !kept.containsKey(path)) {
			doneOrders.add(path.substring("itob/updateItobOrderStatus/".length()));
			return "{\"success\":true}";
		}
		JsonNode data = JSON.readTree(kept.getOrDefault(path, "[]"));
		if (path.equals("itob/getItobOrders")) {
			ArrayNode open = JSON.createArrayNode();
			data.forEach(order -> {
				if (!doneOrders.contains(order.path("entityId").asText())) {
					open.add(order);
				}
			});
			return open.toString();
		}
		return data.toString();
	}

	private String answer(String path, String body) throws IOException {
		if (kept.containsKey(path)) {
			return kept.get(path);
		}
		switch (path) {
		case "addTransaction":
			return perItem(JSON.readTree(body), "transactions", (request, item) -> JSON.createObjectNode().set("transId", item.get("transId")));
		case "sendVoids":
			return perItem(JSON.readTree(body), "voidLines", (request, item) -> JSON.createObjectNode()
					.put("poroductName", item.path("productName").asText()).put("units", item.path("units").asLong())
					.set("dateTime", item.get("dateTime")));
		case "sendRegisterOpens":
			return perItem(JSON.readTree(body), "registerOpens", (request, item) -> JSON.createObjectNode()
					.put("storeId", request.path("storeId").asText()).set("dateTime", item.get("dateTime")));
		case "getPriceBoardOfStore":
			return kept.getOrDefault(path + "/" + JSON.readTree(body).path("storeId").asText(), "[]");
		case "getInstraStoreProductByTktId":
			return kept.getOrDefault(path + "/" + JSON.readTree(body).path("ticketId").asText(), "[]");
		default:
			return "{\"success\":true}";
		}
	}

	/** One answer for each item of the list under listKey in the request. */
	private String perItem(JsonNode request, String listKey, BiFunction<JsonNode, JsonNode, JsonNode> answer) {
		ArrayNode answers = JSON.createArrayNode();
		for (JsonNode item : request.path(listKey)) {
			answers.add(answer.apply(request, item));
		}
		return answers.toString();
	}

	private static void reply(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
