// Stand-in for the game platform's servers (not the real service): sign-in, orders and payment
// verification, trackers, mobile center, poll API, push regist, install and ad report, and APK
// downloads, all answered from what each request carries. The app reaches it only through the
// JVM proxy setting (http.proxyHost/http.proxyPort); orders stay unpaid unless a test calls markPaid.
package standin;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.beldelin.platform.android.gamecenter.anzhi.Des3Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class PlatformServer {
	/** Every request as "METHOD url" plus " body" (both URL-decoded) when it has a body. */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private static final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());
	/** name -> {uid, name, md5 password, KL_SSO} */
	private static final Map<String, String[]> users = new HashMap<String, String[]>();
	/** md5 of the inherit id -> {md5 password, uid} */
	private static final Map<String, String[]> inherits = new HashMap<String, String[]>();
	/** poll device uid -> did */
	private static final Map<String, String> devices = new HashMap<String, String>();
	private static final Set<String> polled = new HashSet<String>();
	private static int userSeq = 100000, orderSeq = 0;
	/** Set by a test: downloads ignore Range and answer 200 with the whole file, as some servers do. */
	public static volatile boolean ignoreRange;
	private static HttpServer server;

	/** Starts the server once per JVM on http.proxyPort (default 18080) and returns its port. */
	public static synchronized int start() {
		if (server == null) {
			// https goes to the same port too, where the tunnel is refused, so it never leaves the machine
			for (String scheme : new String[] { "http", "https" }) {
				if (System.getProperty(scheme + ".proxyHost") == null) {
					System.setProperty(scheme + ".proxyHost", "127.0.0.1");
				}
				System.setProperty(scheme + ".proxyPort", System.getProperty(scheme + ".proxyPort", System.getProperty("http.proxyPort", "18080")));
			}
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("http.proxyPort"))), 0);
				server.createContext("/", PlatformServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "platform-server");
					t.setDaemon(true);
					return t;
				}));
				// the dispatcher thread takes its daemon flag from the thread that starts it
				Thread starter = new Thread(server::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return server.getAddress().getPort();
	}

	/** Marks an order paid; only a test's own call does this. */
	public static void markPaid(String orderId) {
		paid.add(orderId);
	}

	private static void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String base = "http://" + uri.getRawAuthority();
		Map<String, String> form = new LinkedHashMap<String, String>();
		decode(new String(ex.getRequestBody().readAllBytes(), UTF_8), form);
		String line = ex.getRequestMethod() + " " + URLDecoder.decode(base + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()), UTF_8);
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : form.entrySet()) {
			body.append(body.length() == 0 ? " " : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		requests.add(line + body);
		System.out.println("server: " + line);
		Map<String, String> p = new HashMap<String, String>();
		decode(uri.getRawQuery(), p);
		p.putAll(form);
		if (uri.getPath().endsWith(".apk")) {
			apk(ex, uri.getPath());
			return;
		}
		String reply;
		synchronized (PlatformServer.class) {
			reply = answer(p.getOrDefault("act", ""), uri.getPath(), p, ex.getRemoteAddress().getAddress().getHostAddress(), base);
		}
		byte[] out = reply.getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static String answer(String act, String path, Map<String, String> p, String ip, String base) {
		String[] u;
		switch (act) {
		case "user.thirdpartylogin":
		case "user.facebooklogin":
			boolean fb = act.equals("user.facebooklogin");
			String sign = p.getOrDefault("checkSign", "");
			String id = fb ? p.getOrDefault("access_token", "") : first(sign, "uid", "userId", "uin", "open_uid", "username", "uname", "token", "access_token");
			if (id.isEmpty()) {
				return fail(1, "sign carries no user");
			}
			String name = (fb ? "facebook" : p.get("suffix")) + "_" + id;
			u = users.get(name);
			return user(u == null ? add(name, "") : u, u == null, ip, "{\"sid\":" + q(id) + ",\"access_token\":" + q(fb ? id : first(sign, "token", "access_token")) + "}");
		case "user.phonelogin":
			u = users.get(p.get("username"));
			return u == null ? fail(4, "no such user") : !u[2].equalsIgnoreCase(p.get("userpass")) ? fail(5, "wrong password") : user(u, false, ip, "");
		case "user.phoneregist":
			name = p.getOrDefault("user_name", "");
			return name.isEmpty() || users.containsKey(name) ? fail(2, "user name taken or empty") : user(add(name, p.get("password")), true, ip, "");
		case "user.phoneconversion":
		case "user.phonechangepwd":
			u = users.get(p.get("user_name"));
			name = act.equals("user.phonechangepwd") ? p.get("user_name") : p.getOrDefault("new_user_name", "");
			if (u == null || !u[2].equalsIgnoreCase(p.get("password"))) {
				return fail(u == null ? 4 : 5, u == null ? "no such user" : "wrong password");
			}
			if (name.isEmpty() || !name.equals(u[1]) && users.containsKey(name)) {
				return fail(2, "user name taken or empty");
			}
			users.remove(u[1]);
			u[1] = name;
			u[2] = p.get("new_password");
			users.put(name, u);
			return user(u, false, ip, "");
		case "user.setinherit":
			u = find(3, p.get("klsso"));
			if (u == null) {
				return fail(1, "not logged in");
			}
			inherits.put(String.valueOf(p.get("pass")).toLowerCase(), new String[] { p.get("rpass"), u[0] });
			return ok("{\"uid\":" + q(u[0]) + ",\"uname\":" + q(u[1]) + "}");
		case "user.inherit":
			String[] i = inherits.get(md5(p.getOrDefault("uname", "")));
			return i == null || !i[0].equalsIgnoreCase(p.get("pass")) ? fail(4, "no such inherit id") : user(find(0, i[1]), false, ip, "");
		case "User.login":
			u = find(3, p.get("klsso"));
			return u == null || !u[0].equals(p.get("uid")) ? fail(1, "invalid klsso") : ok("{\"uid\":" + q(u[0]) + ",\"pid\":" + q(p.get("pid")) + ",\"rid\":" + q(p.get("rid")) + "}");
		case "User.getLastVersion":
			return "{\"last_version\":\"1.0.1\",\"force_update\":false,\"update_url\":" + q(base + "/apk/" + p.get("appid") + ".apk") + "}";
		case "User.getServersList":
			if (find(3, p.get("klsso")) == null) {
				return "{\"retcode\":1,\"retmsg\":\"invalid klsso\",\"servers\":[]}";
			}
			StringBuilder s = new StringBuilder();
			for (int n = 1; n <= 2; n++) {
				s.append(n > 1 ? "," : "").append(String.format("{\"id\":\"%s%02d\",\"productId\":\"%1$s\",\"regionId\":\"1\",\"runningStatus\":\"1\","
						+ "\"onlineStatus\":\"1\",\"activitiesStatus\":\"0\",\"serverName\":\"S%2$d\",\"serverHost\":\"127.0.0.1\",\"serverPort\":\"%d\","
						+ "\"serverDate\":\"%s\",\"serverStatus\":\"1\",\"serverUrl\":\"%s/s%2$d\",\"mjCheckServer\":\"0\",\"inited\":true,\"initedtime\":\"%4$s\"}",
						p.getOrDefault("pid", ""), n, 9000 + n, new SimpleDateFormat("yyyy-MM-dd").format(new Date()), base));
			}
			return "{\"retcode\":0,\"retmsg\":\"ok\",\"servers\":[" + s + "]}";
		case "User.getADShow":
			return ok("{\"appid\":" + q(p.get("appid")) + ",\"ads\":[]}");
		case "User.getAdReport":
			String referrer = p.getOrDefault("referrer", "");
			return referrer.isEmpty() ? "[]" : "[{\"url\":" + q(base + "/?act=User.adReported&appid=" + p.get("appid"))
					+ ",\"reportHeader\":{\"Accept\":\"application/json\"},\"data\":" + q("openudid=" + URLEncoder.encode(String.valueOf(p.get("openudid")), UTF_8) + "&referrer=" + URLEncoder.encode(referrer, UTF_8)) + "}]";
		case "index.registAndroidDevice":
			devices.putIfAbsent(p.getOrDefault("deviceuid", ""), String.valueOf(1001 + devices.size()));
			return devices.get(p.getOrDefault("deviceuid", ""));
		case "index.getAndroidMessage":
			String did = p.getOrDefault("did", "");
			for (Map.Entry<String, String> d : devices.entrySet()) {
				if (d.getValue().equals(did) && md5(did + d.getKey() + p.get("t")).equalsIgnoreCase(p.get("sign"))) {
					return "{\"retcode\":0,\"msg\":" + q(polled.add(did) ? "Welcome, device " + did : "") + "}";
				}
			}
			return "{\"retcode\":1,\"retmsg\":\"bad sign\",\"msg\":\"\"}";
		default:
		}
		if (path.endsWith("/getorderid.php")) {
			String custom = p.getOrDefault("customData", ""), ext = p.getOrDefault("customDataExt1", "");
			if (first(custom, "uid").isEmpty()) {
				return fail(1, "user not logged in");
			}
			String order = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", ++orderSeq);
			String price = first(ext, "price", "orderAmount");
			price = price.isEmpty() ? first(ext, "goodsId").replaceAll("\\D", "") : price;
			return ok("{\"order_id\":" + q(order) + ",\"price\":" + (price.isEmpty() ? 0 : (int) Double.parseDouble(price))
					+ ",\"submit_time\":" + q(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())) + ",\"vivoOrder\":" + q("vivo" + order)
					+ ",\"vivoSignature\":" + q(md5(order + ext)) + "}");
		}
		if (path.endsWith("/checkorder.php") || path.contains("/payinterface")) {
			// paid only when some parameter carries an order id that a test marked paid
			for (String v : p.values()) {
				for (String t : String.valueOf(v).split("[^A-Za-z0-9]+")) {
					if (paid.contains(t)) {
						return ok("{\"order_id\":" + q(t) + "}");
					}
				}
			}
			return fail(2, "order not paid");
		}
		if (path.endsWith("/user-create-bind")) {
			// anzhi user center's official-login bind: msg is 3DES with the game's anzhi secret
			return "{\"sc\":200,\"msg\":" + q(Des3Util.encrypt("{\"sid\":" + q(md5(p.toString())) + "}", AnzhiUserCenter.getInstance().getCPInfo().getSecret())) + "}";
		}
		if (path.endsWith("/mac2u1u2.php")) {
			return "{\"code\":0,\"u1\":\"" + (String.valueOf(p.get("package")).hashCode() & 0xfff) + "\",\"u2\":\"" + (String.valueOf(p.get("uuid")).hashCode() & 0xfff) + "\"}";
		}
		return "{\"retcode\":0,\"retmsg\":\"ok\",\"data\":\"\"}";
	}

	private static void apk(HttpExchange ex, String path) throws IOException {
		byte[] b = new byte[16384];
		new Random(path.hashCode()).nextBytes(b);
		String range = ignoreRange ? null : ex.getRequestHeaders().getFirst("Range");
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.getResponseHeaders().set("Content-Range", from >= b.length ? "bytes */" + b.length : "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
		ex.sendResponseHeaders(from >= b.length ? 416 : range == null ? 200 : 206, from >= b.length ? -1 : b.length - from);
		if (from < b.length) {
			ex.getResponseBody().write(b, from, b.length - from);
		}
		ex.close();
	}

	private static String[] add(String name, String pass) {
		String uid = String.valueOf(++userSeq);
		String[] u = { uid, name, pass, md5("sso" + uid) };
		users.put(name, u);
		return u;
	}

	private static String[] find(int field, String value) {
		for (String[] u : users.values()) {
			if (u[field].equals(value)) {
				return u;
			}
		}
		return null;
	}

	private static String user(String[] u, boolean isNew, String ip, String data) {
		return ok("{\"uid\":" + q(u[0]) + ",\"ipv4\":" + q(ip) + ",\"indulge\":\"0\",\"uname\":" + q(u[1]) + ",\"KL_SSO\":" + q(u[3])
				+ ",\"KL_PERSON\":" + q(md5("person" + u[0])) + ",\"isnew\":" + isNew + (data.isEmpty() ? "" : ",\"data\":" + data) + "}");
	}

	private static String ok(String data) {
		return "{\"retcode\":0,\"retmsg\":\"ok\",\"data\":" + data + "}";
	}

	private static String fail(int code, String msg) {
		return "{\"retcode\":" + code + ",\"retmsg\":" + q(msg) + ",\"data\":\"\"}";
	}

	/** The first non-empty string value among keys in listToJson-style JSON (values unescaped). */
	private static String first(String json, String... keys) {
		for (String k : keys) {
			Matcher m = Pattern.compile("\"" + k + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
			if (m.find() && !m.group(1).isEmpty()) {
				return m.group(1).replaceAll("\\\\(.)", "$1");
			}
		}
		return "";
	}

	private static void decode(String form, Map<String, String> into) {
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
	}

	private static String q(String s) {
		return "\"" + String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private PlatformServer() {
	}
}
