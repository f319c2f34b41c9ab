package com.game.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.wk.game.api.DBApi;
import com.wk.game.server.SdkServer;
import com.wk.game.ui.DialogWebActivity;
import com.wk.game.volley.MyVolley;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

/** What the example and the tests do as Android and the server's H5 pages would. */
public class SdkTestSupport {

	/** Starts the server's stand-in and points the SDK at it through the setting. */
	public static SdkServer serve(SdkServer server) throws IOException {
		server.start();
		System.setProperty(MyVolley.SERVER_PROPERTY, server.url());
		return server;
	}

	public static void stop(SdkServer server) {
		System.clearProperty(MyVolley.SERVER_PROPERTY);
		server.stop();
	}

	/** Starts the game's activity, which inits the SDK, and waits until the init answer is stored. */
	public static AppActivity startGame() throws Exception {
		AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
		awaitTrue(() -> !DBApi.getInstance().isUrlEmpty(game.getApplicationContext()));
		return game;
	}

	/** Logs a player in as Lua does, playing the login page; returns the login dialog's WebView. */
	public static WebView login(Activity game, String user) throws Exception {
		Platform.login(3);
		return playLogin(game, user);
	}

	/** Plays the login dialog that the game last opened, signing this user in. */
	public static WebView playLogin(Activity game, String user) throws Exception {
		WebView login = openPage(game, DialogWebActivity.class, "dialog_web");
		String answer = fetch(shadowOf(login).getLastLoadedUrl() + "&user=" + user);
		System.out.println("login page answered: " + answer);
		jsbridge(login, "setTokenInfo", answer);
		return login;
	}

	/** Builds the screen the game last started, as Android would, and shows what it loaded. */
	public static WebView openPage(Activity game, Class<? extends Activity> screen, String webId) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		Activity page = Robolectric.buildActivity(screen, intent).setup().get();
		WebView web = (WebView) page.findViewById(page.getResources().getIdentifier(webId, "id", page.getPackageName()));
		System.out.println(screen.getSimpleName() + " loaded " + shadowOf(web).getLastLoadedUrl());
		return web;
	}

	/** Hands a page's jsbridge call to the screen's WebViewClient, as the page would. */
	public static void jsbridge(WebView web, String method, String p) throws Exception {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"jsbridge://" + method + "?p=" + URLEncoder.encode(p, "UTF-8") + "&c=" + method + "Back");
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String fetch(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}

	/** Lets the main looper run Volley's answers until the condition holds. */
	public static void awaitTrue(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static void show(String what, Object started) {
		System.out.println(what + " " + (started instanceof Intent ? ((Intent) started).getComponent() : started));
	}

	public static void printLogs() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JNI_GameSdk")) {
			if (item.type == Log.ERROR && item.msg.startsWith("pay faild")) {
				System.out.println("Platform's pay failure callback: " + item.msg);
			}
		}
	}
}
