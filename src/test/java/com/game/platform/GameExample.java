/*
 * A single Robolectric test that walks one whole session in order against a locally served
 * SdkServer: start and init, login, pay, account switch, logout and exit. It asserts nothing
 * itself but prints what each step produced. Helpers from SdkTestSupport drive the pages and wait
 * for asynchronous results.
 */
package com.game.platform;

import static com.game.platform.SdkTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.wk.game.api.DBApi;
import com.wk.game.server.SdkServer;
import com.wk.game.ui.CustomWebActivity;
import com.wk.game.ui.DialogWebActivity;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start example: the game starts, then calls Platform as its Lua scripts do, while this
 * example plays the server's H5 pages against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void playTheGame() throws Exception {
		// The server accepts appid 10001, the id the game initializes with, so init succeeds.
		SdkServer server = serve(new SdkServer("1.0", 0, "10001"));
		try {
			Application app = RuntimeEnvironment.getApplication();
			AppActivity game = startGame();
			show("init answered, started", shadowOf(game).getNextStartedActivity());
			show("init answered, started", shadowOf(app).getNextStartedService());

			login(game, "player1");
			String token = DBApi.getInstance().readToken(app);

			// Uses the token saved by login. The pay page then opens in CustomWebActivity, and
			// what the server returns for its URL is fed back through the resultPayInfo bridge
			// call.
			Platform.pay(4, "6", "钻石", "order-1", token);
			WebView pay = openPage(game, CustomWebActivity.class, "webView");
			String payResult = fetch(shadowOf(pay).getLastLoadedUrl());
			System.out.println("pay page answered: " + payResult);
			jsbridge(pay, "resultPayInfo", payResult);
			printLogs();

			Platform.changeAccountTip();
			AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs the work posted by the click before switchAccount is called.
			shadowOf(Looper.getMainLooper()).idle();
			// Lua's switchAccount signs the next player in
			Platform.switchAccount(5);
			playLogin(game, "player2");

			Platform.logout(6);
			// Logout clears the stored token asynchronously, so the test waits until it is empty.
			awaitTrue(() -> DBApi.getInstance().isValueEmpty(DBApi.getInstance().readToken(app)));

			Platform.exitGame(0);
			openPage(game, DialogWebActivity.class, "dialog_web");
		} finally {
			stop(server);
		}
	}
}
