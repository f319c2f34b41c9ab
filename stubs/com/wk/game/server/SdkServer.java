package com.wk.game.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A stand-in for the SDK vendor's server (init, sign-in, logout and pay pages), not the real
 * server. It runs on 127.0.0.1 only, signs in whoever the login page names, and never takes
 * money: paid() answers false unless a test's subclass says otherwise.
 */
public class SdkServer {
	private static final byte[] APK = new byte[256];
	static {
		APK[0] = 'P';
		APK[1] = 'K';
		APK[2] = 3;
		APK[3] = 4;
	}

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Set<String> appIds;
	private final String newestVersion;
	private final int force;
	/** token -> uid of every signed-in player */
	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	private HttpServer server;
	private ExecutorService executor;

	public SdkServer(String newestVersion, int force, String... appIds) {
		this.newestVersion = newestVersion;
		this.force = force;
		this.appIds = new HashSet<String>(Arrays.asList(appIds));
	}

	public SdkServer start() throws IOException {
		return start(0);
	}

	private SdkServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	/** 计费替身：永远未支付 */
	protected boolean paid(Map<String, String> order) {
		return false;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String raw = ex.getRequestURI().getRawQuery();
		Map<String, String> q = query(raw, true);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		if ("/m/sdk/index/init/".equals(path)) {
			String appid = q.get("appid");
			if (appid == null || appid.isEmpty()) {
				m.put("code", 0);
				m.put("result", "缺少appid");
			} else if (!appIds.contains(appid)) {
				m.put("code", 0);
				m.put("result", "未知的appid: " + appid);
			} else {
				m.put("code", 1);
				m.put("data", initData(query(raw, false)));
			}
		} else if ("/m/sdk/login/".equals(path)) {
			String user = q.get("user");
			if (user == null || user.isEmpty()) {
				send(ex, 200, "text/html; charset=utf-8", "<html><body>请登录</body></html>");
				return;
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			String uid = "u" + (user.hashCode() & 0x7fffffff);
			tokens.put(token, uid);
			m.put("token", token);
			m.put("expires", System.currentTimeMillis() / 1000 + 6 * 3600);
			m.put("uid", uid);
		} else if ("/m/sdk/index/isLogined/".equals(path)) {
			m.put("status", known(q.get("token")) ? "1" : "0");
		} else if ("/m/sdk/logout/".equals(path)) {
			m.put("code", q.get("token") != null && tokens.remove(q.get("token")) != null ? "1" : "0");
		} else if ("/m/sdk/pay/".equals(path)) {
			String why = !appIds.contains(q.get("appid")) ? "未知的appid: " + q.get("appid")
					: !known(q.get("uid")) ? "未登录"
					: empty(q, "goodsname") ? "参数错误: goodsname"
					: empty(q, "cporderid") ? "参数错误: cporderid"
					: empty(q, "money") ? "参数错误: money" : null;
			boolean ok = why == null && paid(q);
			m.put("code", ok ? 1 : 0);
			m.put("msg", ok ? "支付成功" : why == null ? "未支付" : why);
			m.put("cporderid", q.get("cporderid"));
			m.put("money", q.get("money"));
		} else if ("/m/sdk/quit/".equals(path)) {
			send(ex, 200, "text/html; charset=utf-8", "<html><body>确定退出游戏？</body></html>");
			return;
		} else if ("/m/sdk/menu/".equals(path)) {
			send(ex, 200, "text/html; charset=utf-8", "<html><body>菜单</body></html>");
			return;
		} else if ("/m/sdk/download/update.apk".equals(path)
				|| "/m/sdk/download/hall.apk".equals(path)) {
			send(ex, 200, "application/vnd.android.package-archive", APK);
			return;
		} else {
			send(ex, 404, "text/plain; charset=utf-8", "not found");
			return;
		}
		send(ex, 200, "application/json; charset=utf-8", gson.toJson(m));
	}

	/** The URLs keep appid and token URL-encoded, as the request sent them. */
	private Map<String, Object> initData(Map<String, String> raw) {
		String base = url() + "/m/sdk/";
		String who = "?appid=" + raw.get("appid") + "&token=" + (raw.get("token") == null ? "" : raw.get("token"));
		Map<String, Object> menu = new LinkedHashMap<String, Object>();
		menu.put("menuUrl", base + "menu/");
		menu.put("displayStatus", 1);
		Map<String, Object> update = new LinkedHashMap<String, Object>();
		update.put("version", newestVersion);
		update.put("force", force);
		update.put("downloadUrl", base + "download/update.apk");
		Map<String, Object> hall = new LinkedHashMap<String, Object>();
		hall.put("version", "1.0");
		hall.put("gameHallApkUrl", base + "download/hall.apk");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("loginUrl", base + "login/" + who);
		data.put("quitUrl", base + "quit/" + who);
		data.put("logoutUrl", base + "logout/?");
		data.put("payUrl", base + "pay/");
		data.put("floatMenuConfig", menu);
		data.put("updateConfig", update);
		data.put("gameHallConfig", hall);
		return data;
	}

	private boolean known(String token) {
		return token != null && tokens.containsKey(token);
	}

	private static boolean empty(Map<String, String> q, String key) {
		return q.get(key) == null || q.get(key).isEmpty();
	}

	private static Map<String, String> query(String raw, boolean decode) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			q.put(k, decode ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v);
		}
		return q;
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		String[] ids = args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : new String[] { "10001" };
		SdkServer s = new SdkServer("1.0", 0, ids).start(port);
		System.out.println(s.url());
	}
}
