package com.vellanex.windowsprogram.webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN (stubs/): a small working replacement for the app's web service, which can't be reached
 * here. It runs on the JDK's HTTP server at localhost:18089, the port of the app's
 * web_service_link_restfullwebservice and web_service_secured_link strings, and keeps what it is
 * sent in memory.
 * - POST /v1/progress (form: platform, percent, progress_json) and POST /v1/progress/reset, with
 *   the headers appkey and accesstoken: each current token is used once and replaced by a new one.
 * - SOAP getuserProgress at /service.asmx: the stored progress of an EmailId.
 * Start: java WebServiceStandIn email:token[,email:token...] (the accounts that sign-in made).
 */
public class WebServiceStandIn {
	public static final int PORT = 18089;
	// Its own settings: the SOAP header's credentials, and its answers to an old or unknown token.
	public static final String SERVER_USER_NAME = "app_client";
	public static final String SERVER_PASSWORD = "app_client_secret";
	public static final String SESSION_EXPIRE = "Session expired";
	public static final String TOKEN_EXPIRE = "Token expired";

	private final HttpServer server;
	private final Map<String, String> emailByToken = new HashMap<>();
	private final Set<String> replacedTokens = new HashSet<>();
	// email -> app key -> {"percent":..,"progress":..}
	private final Map<String, Map<String, String>> progress = new HashMap<>();

	public WebServiceStandIn(Map<String, String> tokenByEmail) throws IOException {
		tokenByEmail.forEach((email, token) -> emailByToken.put(token, email));
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/v1/", this::rest);
		server.createContext("/service.asmx", this::soap);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** What getuserProgress answers for this e-mail: a JSON array, one entry an app key. */
	public synchronized String getProgress(String email) {
		StringBuilder result = new StringBuilder("[");
		progress.getOrDefault(email, Map.of()).forEach((appKey, entry) -> {
			result.append(result.length() > 1 ? "," : "").append("{\"appkey\":\"").append(appKey).append("\",").append(entry).append('}');
		});
		return result.append(']').toString();
	}

	private synchronized void rest(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String token = exchange.getRequestHeaders().getFirst("accesstoken");
		String appKey = String.valueOf(exchange.getRequestHeaders().getFirst("appkey"));
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		if (!path.equals("/v1/progress") && !path.equals("/v1/progress/reset")) {
			send(exchange, 404, "text/plain", "no such method");
			return;
		}
		String email = emailByToken.remove(token);
		String answer;
		if (email == null) {
			answer = "{\"error\":\"true\",\"message\":\"" + (replacedTokens.contains(token) ? TOKEN_EXPIRE : SESSION_EXPIRE) + "\"}";
		} else {
			Map<String, String> stored = progress.computeIfAbsent(email, e -> new LinkedHashMap<>());
			if (path.endsWith("/reset")) {
				stored.remove(appKey);
			} else {
				stored.put(appKey, "\"percent\":" + Integer.parseInt(form.get("percent")) + ",\"progress\":" + form.get("progress_json"));
			}
			replacedTokens.add(token);
			String newToken = UUID.randomUUID().toString();
			emailByToken.put(newToken, email);
			answer = "{\"error\":\"false\",\"accesstoken\":\"" + newToken + "\"}";
		}
		send(exchange, 200, "application/json", answer);
	}

	private void soap(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (!SERVER_USER_NAME.equals(element(body, "ServerUserName")) || !SERVER_PASSWORD.equals(element(body, "ServerPassword"))) {
			send(exchange, 500, "text/xml", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unauthorized</faultstring></soap:Fault>"));
			return;
		}
		String email = unescape(element(body, "EmailId"));
		send(exchange, 200, "text/xml", envelope("<getuserProgressResponse xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">\n"
				+ "      <getuserProgressResult>" + escape(getProgress(email)) + "</getuserProgressResult>\n"
				+ "    </getuserProgressResponse>"));
	}

	private static String envelope(String content) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
				+ "  <soap:Body>\n    " + content + "\n  </soap:Body>\n</soap:Envelope>";
	}

	private static String element(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String unescape(String text) {
		return text == null ? null : text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&amp;", "&");
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		Map<String, String> tokenByEmail = new HashMap<>();
		for (String account : args[0].split(",")) {
			int colon = account.lastIndexOf(':');
			tokenByEmail.put(account.substring(0, colon), account.substring(colon + 1));
		}
		new WebServiceStandIn(tokenByEmail);
		System.out.println("Web service stand-in on http://localhost:" + PORT + " for " + tokenByEmail.keySet());
	}
}
