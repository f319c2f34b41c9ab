package com.game.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.wk.game.api.DBApi;
import com.wk.game.server.SdkServer;
import com.wk.game.volley.MyVolley;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

/**
 * The start example: the game starts, then calls Platform as its Lua scripts do, while this
 * example plays the server's H5 pages against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void playTheGame() throws Exception {
		SdkServer server = new SdkServer("1.0", 0, "10001").start();
		System.setProperty(MyVolley.SERVER_PROPERTY, server.url());
		try {
			Application app = RuntimeEnvironment.getApplication();
			AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
			awaitTrue(() -> !DBApi.getInstance().isUrlEmpty(app));
			show("init answered, started", shadowOf(game).getNextStartedActivity());
			show("init answered, started", shadowOf(app).getNextStartedService());

			Platform.login(3);
			WebView login = openPage(game, com.wk.game.ui.DialogWebActivity.class, "dialog_web");
			String user = fetch(shadowOf(login).getLastLoadedUrl() + "&user=player1");
			System.out.println("login page answered: " + user);
			jsbridge(login, "setTokenInfo", user);
			String token = DBApi.getInstance().readToken(app);

			Platform.pay(4, "6", "钻石", "order-1", token);
			WebView pay = openPage(game, com.wk.game.ui.CustomWebActivity.class, "webView");
			String payResult = fetch(shadowOf(pay).getLastLoadedUrl());
			System.out.println("pay page answered: " + payResult);
			jsbridge(pay, "resultPayInfo", payResult);
			printLogs();

			Platform.changeAccountTip();
			AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			Platform.exitGame(0);
			openPage(game, com.wk.game.ui.DialogWebActivity.class, "dialog_web");
		} finally {
			System.clearProperty(MyVolley.SERVER_PROPERTY);
			server.stop();
		}
	}

	/** Builds the screen the game last started, as Android would, and shows what it loaded. */
	static WebView openPage(AppActivity game, Class<? extends android.app.Activity> screen, String webId) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		android.app.Activity page = Robolectric.buildActivity(screen, intent).setup().get();
		WebView web = (WebView) page.findViewById(page.getResources().getIdentifier(webId, "id", page.getPackageName()));
		System.out.println(screen.getSimpleName() + " loaded " + shadowOf(web).getLastLoadedUrl());
		return web;
	}

	/** Hands a page's jsbridge call to the screen's WebViewClient, as the page would. */
	static void jsbridge(WebView web, String method, String p) throws Exception {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"jsbridge://" + method + "?p=" + URLEncoder.encode(p, "UTF-8") + "&c=" + method + "Back");
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String fetch(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}

	/** Lets the main looper run Volley's answers until the condition holds. */
	static void awaitTrue(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void show(String what, Object started) {
		System.out.println(what + " " + (started instanceof Intent ? ((Intent) started).getComponent() : started));
	}

	static void printLogs() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JNI_GameSdk")) {
			if (item.type == Log.ERROR && item.msg.startsWith("pay faild")) {
				System.out.println("Platform's pay failure callback: " + item.msg);
			}
		}
	}
}
