package ratesservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.domain.comments.User.UserType;
import com.quavavel.cxrate.emums.OrgType;
import com.quavavel.cxrate.web.params.JsonFields;
import com.quavavel.cxrate.web.params.Mode;
import com.quavavel.cxrate.web.params.RequestKeys;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ratesservice.Branches.Point;

/**
 * A stand-in for the app's rates service, for tests and runs on this machine: an HTTP server on
 * 127.0.0.1 that answers every request mode the app sends (at /ws) and the login (at
 * /connect/mobile) from the data of {@link Branches}, computing each reply from the request. Likes,
 * comments, rate reports, logins and statistics reports change its state, which tests can read.
 * Start it with {@link #start(int)} or with main (port argument, default 8089).
 */
public class RatesServer {

	private static final String NOT_AUTHENTICATED = "{\"message\":\"not authenticated\"}";
	private static final String FORBIDDEN = "{\"error\":{\"code\":403,\"message\":\"Forbidden\"}}";

	private final Branches data;
	private int port;
	private HttpServer http;
	private ExecutorService executor;

	private final Map<String, String> usersByLogin = new HashMap<String, String>();
	private final Map<String, String> usersByToken = new HashMap<String, String>();
	private final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> dislikes = new HashMap<String, Set<String>>();
	private final Map<String, List<JsonObject>> comments = new HashMap<String, List<JsonObject>>();
	/** branch hash / side / currency -> user -> {rate vote, operation vote} */
	private final Map<String, Map<String, String[]>> rateVotes = new HashMap<String, Map<String, String[]>>();
	private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	private final List<String> versions = new ArrayList<String>();

	private RatesServer() throws IOException {
		data = new Branches(Paths.get("src/main/assets/cities.csv"));
	}

	/** Starts a server on the given port of 127.0.0.1 (0: a free one). */
	public static RatesServer start(int port) {
		try {
			RatesServer server = new RatesServer();
			server.port = port;
			server.restart();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Listens again on the same port after {@link #stop()}, keeping its data and state. */
	public void restart() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/ws", exchange -> reply(exchange, false));
		http.createContext("/connect/mobile", exchange -> reply(exchange, true));
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.start();
		port = http.getAddress().getPort();
	}

	public int getPort() {
		return port;
	}

	/** Stops listening (once stopped, a second call does nothing). */
	public void stop() {
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
			http = null;
		}
	}

	public static void main(String[] args) {
		RatesServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Stand-in rates server: http://127.0.0.1:" + server.getPort() + "/ws and /connect/mobile");
	}

	// What tests read and set

	/** The statistics and app reports received: mode, tag, report (its text) and content. */
	public synchronized List<Map<String, String>> getReports() {
		return new ArrayList<Map<String, String>>(reports);
	}

	/** The parameters of every request received, in order. */
	public synchronized List<Map<String, String>> getRequests() {
		return new ArrayList<Map<String, String>>(requests);
	}

	public synchronized int getLikes(String branchHash) {
		return votes(likes, branchHash).size();
	}

	/** Lists an Android version code as published (a newer one makes the app show its label). */
	public synchronized void publishVersion(String versionCode) {
		versions.add(versionCode);
	}

	// HTTP

	private void reply(HttpExchange exchange, boolean connect) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (exchange.getRequestURI().getRawQuery() != null) {
			body += "&" + exchange.getRequestURI().getRawQuery();
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String answer;
		try {
			answer = answer(params, connect);
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = "{\"error\":{\"code\":500,\"reason\":\"server_error\"}}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length); // errors are told in the body, as the app reads them
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private synchronized String answer(Map<String, String> p, boolean connect) {
		requests.add(p);
		if (p.get(RequestKeys.GUID) == null || p.get(RequestKeys.CID) == null) {
			return FORBIDDEN;
		}
		// the user a token was issued to; a request without one, or with one not issued here, has none
		String user = usersByToken.get(String.valueOf(p.get(RequestKeys.CXRATE_ACCESS_TOKEN)));
		if (connect) {
			return login(p.get(RequestKeys.PROVIDER), p.get(RequestKeys.ACCESS_TOKEN));
		}
		Mode mode = null;
		for (Mode m : Mode.values()) {
			if (m.getModeString().equals(p.get(RequestKeys.MODE))) {
				mode = m;
			}
		}
		if (mode == null) {
			return "{\"error\":{\"code\":400,\"reason\":\"server_error\"}}";
		}
		switch (mode) {
		case STATISTIC_REPORT:
		case APP_REPORT:
			return keepReport(mode, p.get(RequestKeys.CONTENT));
		case VERSIONS:
			return versions(p.get(RequestKeys.VERSION_CODE));
		case POS_INFO:
			return posInfo(p.get(RequestKeys.POS_HASH), p, user);
		case LIKES:
		case DISLIKES:
		case ADD_FEEDBACK:
		case REPORT_RATE:
			return user == null ? NOT_AUTHENTICATED : social(mode, p, user);
		default:
			return cityReply(mode, p);
		}
	}

	private String login(String provider, String accessToken) {
		if (provider == null || accessToken == null) {
			return FORBIDDEN;
		}
		String login = provider + ":" + accessToken;
		if (!usersByLogin.containsKey(login)) {
			usersByLogin.put(login, String.valueOf(usersByLogin.size() + 1));
		}
		String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + Integer.toHexString(usersByToken.size() + 1);
		usersByToken.put(token, usersByLogin.get(login));
		JsonObject reply = new JsonObject();
		reply.addProperty(JsonFields.ACCESS_TOKEN, token);
		return reply.toString();
	}

	private String keepReport(Mode mode, String content) {
		Map<String, String> report = new LinkedHashMap<String, String>();
		report.put("mode", mode.getModeString());
		report.put("content", content);
		for (String line : String.valueOf(content).split("\n")) {
			if (line.startsWith(":tag:")) {
				report.put("tag", line.substring(5));
			}
			if (line.startsWith(":report:")) {
				report.put("report", line.substring(8));
			}
		}
		reports.add(report);
		return "{\"result\":\"ok\"}";
	}

	private String versions(String current) {
		JsonObject reply = new JsonObject();
		JsonArray android = new JsonArray();
		if (versions.isEmpty()) android.add(current); // the app hides its label while its own code is listed
		for (String version : versions) {
			android.add(version);
		}
		reply.add(JsonFields.ANDROID_VERSION, android);
		reply.add(JsonFields.IOS, new JsonArray());
		return reply.toString();
	}

	// Replies about the points of a city: rates, banks, branches, ATMs

	private String cityReply(Mode mode, Map<String, String> p) {
		String cityId = p.get(RequestKeys.CITY_ID);
		Double lat = number(p.get(RequestKeys.LAT)), lng = number(p.get(RequestKeys.LNG));
		RateType side = null;
		for (RateType type : RateType.values()) {
			if (type.WHO().equals(p.get(RequestKeys.WHO))) {
				side = type;
			}
		}
		String currency = p.get(RequestKeys.CURRENCY_FROM);
		Double rate = number(p.get(RequestKeys.RATE));
		List<Point> points = new ArrayList<Point>();
		for (Point pos : mode == Mode.ATM ? data.atms : data.branches) {
			if ((cityId == null || pos.city.id.equals(cityId)) && (side == null || offers(pos, side, currency, rate))
					&& (p.get(RequestKeys.ORG_ID) == null || pos.bank.id.equals(p.get(RequestKeys.ORG_ID)))
					&& (p.get(RequestKeys.ONLY) == null || pos.bank.type.getRequestString().equals(p.get(RequestKeys.ONLY)))) {
				points.add(pos);
			}
		}
		if (lat != null && lng != null) {
			final double la = lat, ln = lng;
			Collections.sort(points, Comparator.comparingDouble(pos -> Branches.distance(la, ln, pos.lat, pos.lng)));
		}
		JsonObject reply = new JsonObject();
		switch (mode) {
		case RATES:
		case WIDGET:
			for (RateType type : RateType.values()) {
				JsonObject byCurrency = new JsonObject();
				for (String code : String.valueOf(p.get(RequestKeys.CURRENCIES_FROM)).split(":")) {
					JsonArray rates = bestRates(points, type, code, lat, lng);
					if (rates.size() > 0) {
						if (mode == Mode.WIDGET) {
							byCurrency.add(code, rates.get(0).getAsJsonObject().get(JsonFields.R));
						} else {
							byCurrency.add(code, rates);
						}
					}
				}
				if (byCurrency.size() > 0) {
					reply.add(type.getJsonFieldName(), byCurrency);
				}
			}
			if (reply.size() == 0) {
				return mode == Mode.WIDGET ? "{\"message\":\"Most profitable rates for widget: empty result\"}"
						: "{\"message\":\"Rates by date: empty result\"}";
			}
			return reply.toString();
		case ORGS:
			JsonArray orgs = new JsonArray();
			Set<String> seen = new HashSet<String>();
			for (Point pos : points) {
				if (seen.add(pos.bank.id)) {
					JsonObject org = new JsonObject();
					org.addProperty(JsonFields.ID, pos.bank.id);
					org.addProperty(JsonFields.N, pos.bank.name);
					org.addProperty(JsonFields.L, pos.bank.logo);
					org.addProperty(JsonFields.T, OrgType.BANK.getTypeString());
					if (lat != null && lng != null) {
						org.addProperty(JsonFields.D, km(Branches.distance(lat, lng, pos.lat, pos.lng)));
					}
					orgs.add(org);
				}
			}
			if (orgs.size() == 0) {
				return "{\"message\":\"Prepare result: Empty result\"}";
			}
			reply.addProperty(RequestKeys.CITY_ID, cityId);
			reply.addProperty(RequestKeys.CURRENCY_FROM, currency);
			reply.add(JsonFields.ORGANIZATIONS, orgs);
			return reply.toString();
		default: // POS, NEAREST, ANY_POS_BY_RATE, ATM
			JsonArray items = new JsonArray();
			for (Point pos : points) {
				JsonObject item = new JsonObject();
				item.addProperty(JsonFields.ID, pos.id);
				if (pos.hash != null) {
					item.addProperty(JsonFields.HASH, pos.hash);
				}
				item.addProperty(JsonFields.N, pos.name);
				item.addProperty(JsonFields.O, pos.bank.name);
				item.addProperty(JsonFields.A, pos.address);
				item.addProperty(JsonFields.LAT, pos.lat);
				item.addProperty(JsonFields.LNG, pos.lng);
				item.addProperty(JsonFields.L, pos.bank.logo);
				if (pos.info != null) {
					item.addProperty(JsonFields.I, pos.info);
				}
				JsonArray phones = new JsonArray();
				for (String phone : pos.phones) {
					phones.add(phone);
				}
				item.add(JsonFields.P, phones);
				if (lat != null && lng != null) {
					item.addProperty(JsonFields.D, km(Branches.distance(lat, lng, pos.lat, pos.lng)));
				}
				items.add(item);
			}
			if (items.size() == 0) {
				return "{\"message\":\"No POS returned\"}";
			}
			reply.addProperty(RequestKeys.CITY_ID, cityId);
			reply.addProperty(RequestKeys.ORG_ID, p.get(RequestKeys.ORG_ID));
			reply.add(mode == Mode.ATM ? JsonFields.ATM : JsonFields.POS, items);
			return reply.toString();
		}
	}

	/** Whether a branch has a rate of that side and currency (and that rate, when one is given). */
	private static boolean offers(Point pos, RateType side, String currency, Double rate) {
		Double own = (side == RateType.BUY ? pos.buy : pos.sell).get(currency);
		return own != null && (rate == null || Math.abs(own - rate) < 0.00005);
	}

	/**
	 * Each rate of that side and currency offered in the city, best first (the highest buy, the
	 * lowest sell), with the distance to the nearest branch offering it and the count of those.
	 */
	private static JsonArray bestRates(List<Point> points, RateType side, String currency, Double lat, Double lng) {
		TreeMap<Double, List<Point>> byRate = new TreeMap<Double, List<Point>>(
				side == RateType.BUY ? Comparator.<Double>reverseOrder() : Comparator.<Double>naturalOrder());
		for (Point pos : points) {
			Double rate = (side == RateType.BUY ? pos.buy : pos.sell).get(currency);
			if (rate != null) {
				byRate.computeIfAbsent(rate, r -> new ArrayList<Point>()).add(pos);
			}
		}
		JsonArray rates = new JsonArray();
		for (Map.Entry<Double, List<Point>> entry : byRate.entrySet()) {
			JsonObject rate = new JsonObject();
			rate.addProperty(JsonFields.R, entry.getKey());
			if (lat != null && lng != null) {
				double nearest = Double.MAX_VALUE;
				for (Point pos : entry.getValue()) {
					nearest = Math.min(nearest, Branches.distance(lat, lng, pos.lat, pos.lng));
				}
				rate.addProperty(JsonFields.D, km(nearest));
			}
			rate.addProperty(JsonFields.N, String.valueOf(entry.getValue().size()));
			rates.add(rate);
		}
		return rates;
	}

	// A branch's details, and what users change on it

	private String posInfo(String hash, Map<String, String> p, String user) {
		Point pos = data.branch(hash);
		if (pos == null) {
			return "{\"message\":\"point not found\"}";
		}
		JsonObject reply = new JsonObject();
		reply.addProperty(JsonFields.HASH, pos.hash);
		reply.addProperty(JsonFields.NAME, pos.name);
		reply.addProperty(JsonFields.FULL_NAME, pos.bank.name + ", " + pos.name);
		reply.addProperty(JsonFields.ORG_NAME, pos.bank.name);
		reply.addProperty(JsonFields.ORG_LOGO, pos.bank.logo);
		reply.addProperty(JsonFields.ADDRESS, pos.address);
		reply.addProperty(JsonFields.LAT, pos.lat);
		reply.addProperty(JsonFields.LNG, pos.lng);
		Double lat = number(p.get(RequestKeys.LAT)), lng = number(p.get(RequestKeys.LNG));
		if (lat != null && lng != null) {
			reply.addProperty(JsonFields.D, km(Branches.distance(lat, lng, pos.lat, pos.lng)));
		}
		reply.addProperty(JsonFields.WORK_HOURS, "Mon-Fri 09:00-18:00, Sat 10:00-15:00");
		JsonArray phones = new JsonArray();
		for (String phone : pos.phones) {
			phones.add(phone);
		}
		reply.add(JsonFields.PHONES, phones);
		JsonObject rates = new JsonObject();
		JsonObject reports = new JsonObject();
		for (RateType side : RateType.values()) {
			JsonObject values = new JsonObject();
			JsonObject counters = new JsonObject();
			for (Map.Entry<String, Double> rate : (side == RateType.BUY ? pos.buy : pos.sell).entrySet()) {
				values.addProperty(rate.getKey(), rate.getValue());
				counters.add(rate.getKey(), counters(hash + "/" + side.getOperation() + "/" + rate.getKey(), user));
			}
			rates.add(side.getJsonFieldName(), values);
			reports.add(side.getJsonFieldNameSecond(), counters);
		}
		reply.add(JsonFields.RATES, rates);
		reply.add(JsonFields.CURRENCY_REPORTS, reports);
		reply.addProperty(JsonFields.LIKES, votes(likes, hash).size());
		reply.addProperty(JsonFields.DISLIKES, votes(dislikes, hash).size());
		reply.addProperty(JsonFields.IS_LIKED, votes(likes, hash).contains(user));
		reply.addProperty(JsonFields.IS_DISLIKED, votes(dislikes, hash).contains(user));
		JsonArray list = new JsonArray();
		for (JsonObject comment : comments.getOrDefault(hash, new ArrayList<JsonObject>())) {
			list.add(comment);
		}
		reply.add(JsonFields.COMMENTS, list);
		return reply.toString();
	}

	/** The counters of the rate reports on one rate, and the vote of the asking user. */
	private JsonObject counters(String key, String user) {
		Map<String, String[]> votes = rateVotes.getOrDefault(key, new HashMap<String, String[]>());
		String[][] names = { { JsonFields.CORRECT, JsonFields.INCORRECT }, { JsonFields.OPERATING, JsonFields.NOT_OPERATING } };
		JsonObject counters = new JsonObject();
		for (int i = 0; i < 2; i++) {
			JsonObject issue = new JsonObject();
			for (String name : names[i]) {
				int count = 0;
				for (String[] vote : votes.values()) {
					count += name.equals(vote[i]) ? 1 : 0;
				}
				issue.addProperty(name, count);
			}
			if (votes.containsKey(user)) {
				issue.addProperty(JsonFields.VOTE, votes.get(user)[i]);
			}
			counters.add(i == 0 ? JsonFields.ISSUE_RATE : JsonFields.ISSUE_OPERATION, issue);
		}
		return counters;
	}

	private String social(Mode mode, Map<String, String> p, String user) {
		String hash = p.get(mode == Mode.REPORT_RATE ? RequestKeys.POS_HASH : RequestKeys.OBJECT_HASH);
		if (data.branch(hash) == null) {
			return "{\"message\":\"point not found\"}";
		}
		if (mode == Mode.ADD_FEEDBACK) {
			JsonObject author = new JsonObject();
			author.addProperty(JsonFields.ID, user);
			author.addProperty(JsonFields.NAME, "User " + user);
			author.addProperty(JsonFields.AVATAR, "user" + user + ".png");
			author.addProperty(JsonFields.TYPE, UserType.USER.getJsonString());
			JsonObject comment = new JsonObject();
			comment.addProperty(JsonFields.ID, String.valueOf(requests.size()));
			comment.addProperty(JsonFields.ADDED_TIME, System.currentTimeMillis());
			comment.add(JsonFields.AUTHOR, author);
			comment.addProperty(JsonFields.MESSAGE, p.get(RequestKeys.COMMENT));
			comment.addProperty(JsonFields.MOOD, p.get(RequestKeys.MOOD));
			comments.computeIfAbsent(hash, h -> new ArrayList<JsonObject>()).add(0, comment);
			return "{\"result\":\"success\"}";
		}
		if (mode == Mode.REPORT_RATE) {
			String key = hash + "/" + p.get(RequestKeys.OPERATION) + "/" + p.get(RequestKeys.CURRENCY_CODE);
			rateVotes.computeIfAbsent(key, k -> new HashMap<String, String[]>()).put(user,
					new String[] { p.get(JsonFields.ISSUE_RATE), p.get(JsonFields.ISSUE_OPERATION) });
			return "{\"result\":\"success\"}";
		}
		PosDetailsActivity.LikeType type = mode == Mode.LIKES ? PosDetailsActivity.LikeType.LIKE : PosDetailsActivity.LikeType.DISLIKE;
		Set<String> voters = votes(type == PosDetailsActivity.LikeType.LIKE ? likes : dislikes, hash);
		String action = p.get(type.getActionNameForRequest());
		boolean add = PosDetailsActivity.LikeAction.ADD.getStringForRequest().equals(action);
		if (add) {
			votes(type == PosDetailsActivity.LikeType.LIKE ? dislikes : likes, hash).remove(user); // one vote per user
		}
		boolean done = add ? voters.add(user)
				: PosDetailsActivity.LikeAction.REMOVE.getStringForRequest().equals(action) && voters.remove(user);
		if (!done) {
			return "{\"message\":\"cannot " + (PosDetailsActivity.LikeAction.REMOVE.getStringForRequest().equals(action) ? "remove " : "add ")
					+ type.getActionNameForRequest() + "\"}";
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("result", "success");
		reply.addProperty(JsonFields.TOTAL_LIKES, votes(likes, hash).size());
		reply.addProperty(JsonFields.TOTAL_DISLIKES, votes(dislikes, hash).size());
		return reply.toString();
	}

	private static Set<String> votes(Map<String, Set<String>> votes, String hash) {
		return votes.computeIfAbsent(hash, h -> new HashSet<String>());
	}

	private static Double number(String value) {
		return value == null ? null : Double.valueOf(value);
	}

	private static String km(double distance) {
		return String.format(Locale.US, "%.2f", distance);
	}
}
