/*
 * Robolectric tests for the jobs the game asks of Platform and GameSdk. Most tests run against a
 * freshly served SdkServer, which stopServer shuts down afterwards. Results are observed three
 * ways. Lines beginning "Lua " that are printed to System.out are captured by lua. Messages
 * Platform logs under the JNI_GameSdk tag are checked by logged. Answers to this class's listener
 * subclasses are appended to said. Starting the game, logging in, opening pages and bridge calls
 * come from SdkTestSupport.
 */
package com.game.platform;

import static com.game.platform.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;

import com.evdalin.wztank.wk.R;
import com.wk.game.api.DBApi;
import com.wk.game.api.GameInitConfig;
import com.wk.game.api.GameSdk;
import com.wk.game.bean.HlyPayResult;
import com.wk.game.bean.PayReq;
import com.wk.game.bean.TokenInfo;
import com.wk.game.bean.User;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnCheckLoginListener;
import com.wk.game.listener.OnGetTokenInfoListener;
import com.wk.game.listener.OnLoginListener;
import com.wk.game.listener.OnLogoutLisener;
import com.wk.game.listener.OnPayListener;
import com.wk.game.listener.OnQuitListener;
import com.wk.game.server.SdkServer;
import com.wk.game.ui.CustomWebActivity;
import com.wk.game.ui.DialogWebActivity;
import com.wk.game.ui.InitActivity;
import com.wk.game.xuanfu.ShowFloatWindowService;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The jobs the game asks of Platform and GameSdk, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
	/**
	 * Stays null in the test that serves nothing, which is why stopServer checks it.
	 */
	private SdkServer server;
	/** What the SDK answered this test's listeners, in order: "ok:<result>", "cancel" or the error's text. */
	private final List<String> said = new ArrayList<String>();

	@After
	public void stopServer() {
		if (server != null) {
			stop(server);
		}
	}

	@Test
	public void initStoresTheServersUrlsAndStartsInitScreenAndFloatMenu() throws Exception {
		server = serve(new SdkServer("1.0", 0, "10001"));
		AppActivity game = startGame();
		// Each stored URL is the server's address, /m/sdk/ and a page path. The login and quit
		// URLs end in an empty token because no one has logged in yet.
		String base = server.url() + "/m/sdk/";
		assertEquals(base + "login/?appid=10001&token=", DBApi.getInstance().readLoginUrl(game));
		assertEquals(base + "quit/?appid=10001&token=", DBApi.getInstance().readExitUrl(game));
		assertEquals(base + "pay/", DBApi.getInstance().readPayUrl(game));
		// Init opens InitActivity and starts the floating-menu service, and the shadows record
		// each start for the test to read.
		assertEquals(InitActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ShowFloatWindowService.class.getName(),
				shadowOf(game.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void initWithAnUnknownAppidReportsTheServersReason() throws Exception {
		// The server accepts only appid 20002 while the game sends 10001, so init fails with the
		// server's reason.
		server = serve(new SdkServer("1.0", 0, "20002"));
		Robolectric.buildActivity(AppActivity.class).setup();
		// Platform's OnInitListener logs onInitFailure's errorCode and message
		awaitTrue(() -> logged("0未知的appid: 10001"));
		assertTrue(logged("0未知的appid: 10001"));
	}

	@Test
	public void everyCallBeforeTheInitAnswerIsStoredAnswersNotInited() {
		Application app = RuntimeEnvironment.getApplication();
		// No server and no AppActivity: the SDK is configured, but init never answers.
		GameSdk sdk = GameSdk.setConfig(new GameInitConfig.Builder(app).setOrientation(0).commit());
		sdk.setOnLoginLisener(new Login());
		sdk.setOnQuitListener(new Quit());
		sdk.setOnPayLisener(new PayReq.CreateHlyReq().setCpOrderId("order-1").setGoodsName("钻石").setMoney("6")
				.setUid("u").commit(), new Pay());
		sdk.logout(new Logout());
		sdk.getTokenInfo(new Token());
		sdk.checkLogin(new Check());
		// Six calls give six identical no_inited answers. Setting the login, quit and pay
		// listeners counts as a call, the same as logout, getTokenInfo and checkLogin.
		assertEquals(Collections.nCopies(6, app.getString(R.string.no_inited)), said);
	}

	@Test
	public void loginHandsLuaTheTokenAndAnswersThePage() throws Exception {
		server = serve(new SdkServer("1.0", 0, "10001"));
		AppActivity game = startGame();
		WebView[] page = new WebView[1];
		// The one-element array lets the lambda hand back the WebView that login returns.
		String lua = lua(() -> page[0] = login(game, "player1"));
		String token = DBApi.getInstance().readToken(game);
		// The login page was opened before any token existed, so its token parameter is empty.
		assertEquals(server.url() + "/m/sdk/login/?appid=10001&token=", shadowOf(page[0]).getLastLoadedUrl());
		assertFalse(DBApi.getInstance().isValueEmpty(token));
		// Lua receives success and the new token, joined by two separators.
		assertEquals("Lua function 3 <- success||" + token, lua);
		// The page is answered through its setTokenInfoBack function with JSON of code, msg and
		// data.result.
		assertEquals("setTokenInfoBack({\"code\":1,\"msg\":\"成功\",\"data\":{\"result\":\"成功\"}})",
				shadowOf(page[0]).getLastEvaluatedJavascript());
	}

	@Test
	public void closingTheLoginDialogWithoutATokenCancelsTheLogin() throws Exception {
		server = serve(new SdkServer("1.0", 0, "10001"));
		AppActivity game = startGame();
		GameSdk.getInstace().setOnLoginLisener(new Login());
		// Builds DialogWebActivity from the next intent the game started.
		ActivityController<DialogWebActivity> dialog = Robolectric.buildActivity(DialogWebActivity.class,
				shadowOf(game).getNextStartedActivity()).setup();
		// Android takes back the null cookie of a page without cookies; Robolectric's CookieManager
		// throws on it, so the page leaves one
		CookieManager.getInstance().setCookie(server.url(), "s=1");
		// Destroying the dialog before a token arrives must be reported as a cancel.
		dialog.destroy();
		// The answer arrives asynchronously, so wait for the first entry.
		awaitTrue(() -> !said.isEmpty());
		assertEquals(Arrays.asList("cancel"), said);
	}

	@Test
	public void payChecksTheOrderThenHandsLuaThePaidResult() throws Exception {
		server = serve(new SdkServer("1.0", 0, "10001") {
			@Override
			protected boolean paid(Map<String, String> order) {
				return true;
			}
		});
		AppActivity game = startGame();
		// Without a token nothing reaches Lua; the refusal is only logged.
		assertEquals("", lua(() -> Platform.pay(4, "6", "钻石", "order-1", "")));
		assertTrue(logged("pay faild0|||请先登录"));

		login(game, "player1");
		String token = DBApi.getInstance().readToken(game);
		// An empty goods name is refused with its own logged reason.
		Platform.pay(4, "6", "", "order-1", token);
		assertTrue(logged("pay faild0|||商品名称不能为空"));

		Platform.pay(4, "6", "钻石", "order-1", token);
		WebView pay = openPage(game, CustomWebActivity.class, "webView");
		String url = shadowOf(pay).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.url() + "/m/sdk/pay/?"));
		// Query fields are compared as whole key=value pieces, so their order does not matter but
		// their exact text does.
		List<String> fields = Arrays.asList(url.substring(url.indexOf('?') + 1).split("&"));
		// uid carries the login token.
		for (String field : new String[] { "appid=10001", "uid=" + token, "goodsname=%E9%92%BB%E7%9F%B3", "money=6",
				"cporderid=order-1" }) {
			assertTrue(field, fields.contains(field));
		}
		// What the server returns for the pay URL is sent through the resultPayInfo bridge call,
		// and Lua must receive it unchanged after success|.
		String answer = fetch(url);
		assertEquals("Lua function 4 <- success|" + answer, lua(() -> jsbridge(pay, "resultPayInfo", answer)));
	}

	@Test
	public void quitPageCarriesTheTokenAndItsQuitReachesTheGame() throws Exception {
		server = serve(new SdkServer("1.0", 0, "10001"));
		AppActivity game = startGame();
		login(game, "player1");
		// Platform.exitGame's own listener calls System.exit
		GameSdk.getInstace().setOnQuitListener(new Quit());
		// The quit page URL must now carry the stored token.
		WebView quit = openPage(game, DialogWebActivity.class, "dialog_web");
		assertEquals(server.url() + "/m/sdk/quit/?appid=10001&token=" + DBApi.getInstance().readToken(game),
				shadowOf(quit).getLastLoadedUrl());
		// The page's quit bridge call reaches the Quit listener, which records the SDK's success
		// text.
		jsbridge(quit, "quit", "{}");
		assertEquals(Arrays.asList("ok:退出成功"), said);
	}

	@Test
	public void luaLogoutEndsTheSessionOnServerAndPhoneAndStopsTheFloatMenu() throws Exception {
		server = serve(new SdkServer("1.0", 0, "10001"));
		AppActivity game = startGame();
		// Logging out before login sends nothing to Lua and only logs the refusal.
		assertEquals("", lua(() -> Platform.logout(6)));
		assertTrue(logged("logout faild0|||请先登录"));

		login(game, "player1");
		String token = DBApi.getInstance().readToken(game);
		// The wait sits inside the step so that Lua output from the asynchronous logout is
		// captured too.
		assertEquals("Lua function 6 <- success", lua(() -> {
			Platform.logout(6);
			awaitTrue(() -> DBApi.getInstance().isValueEmpty(DBApi.getInstance().readToken(game)));
		}));
		assertTrue(DBApi.getInstance().isValueEmpty(DBApi.getInstance().readToken(game)));
		// The server itself must now report the old token as not logged in.
		assertEquals("{\"status\":\"0\"}", fetch(server.url() + "/m/sdk/index/isLogined/?token=" + token));
		// Logout also stops the floating-menu service.
		assertEquals(ShowFloatWindowService.class.getName(),
				shadowOf(game.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void tokenInfoAndCheckLoginFollowTheStoredToken() throws Exception {
		server = serve(new SdkServer("1.0", 0, "10001"));
		AppActivity game = startGame();
		// Checked before login, so the first answer is false.
		GameSdk.getInstace().checkLogin(new Check());
		login(game, "player1");
		GameSdk.getInstace().getTokenInfo(new Token());
		GameSdk.getInstace().checkLogin(new Check());
		// An expiry one second in the past, in seconds since the epoch, makes the stored login
		// count as expired. That is why the answers run false, token, true, false.
		DBApi.getInstance().saveExPires(game, System.currentTimeMillis() / 1000 - 1);
		GameSdk.getInstace().checkLogin(new Check());
		assertEquals(Arrays.asList("ok:false", "ok:" + DBApi.getInstance().readToken(game), "ok:true", "ok:false"),
				said);
	}

	@Test
	public void changeAccountTipsButtonLetsLuaSwitchToTheNextPlayer() throws Exception {
		server = serve(new SdkServer("1.0", 0, "10001"));
		AppActivity game = startGame();
		login(game, "player1");
		String first = DBApi.getInstance().readToken(game);
		Platform.changeAccountTip();
		AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		Button ok = tip.getButton(AlertDialog.BUTTON_POSITIVE);
		// The tip's positive button must be visible and labelled with the platform's OK text.
		assertEquals(View.VISIBLE, ok.getVisibility());
		assertEquals(game.getString(android.R.string.ok), ok.getText().toString());
		// The click calls the Lua global switchAccount with no arguments. Idling the main looper
		// inside the step lets the posted work print while output is captured.
		assertEquals("Lua global switchAccount <- ", lua(() -> {
			ok.performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}));

		// Lua's switchAccount answers by calling Platform.switchAccount
		Platform.switchAccount(5);
		WebView[] page = new WebView[1];
		String lua = lua(() -> page[0] = playLogin(game, "player2"));
		String second = DBApi.getInstance().readToken(game);
		// The second login page carries the first player's token, and login must then store a
		// different one.
		assertEquals(server.url() + "/m/sdk/login/?appid=10001&token=" + first, shadowOf(page[0]).getLastLoadedUrl());
		assertNotEquals(first, second);
		assertEquals("Lua function 5 <- success||" + second, lua);
	}

	/**
	 * Like Runnable, but allowed to throw, so steps can call methods that declare exceptions.
	 */
	interface Step {
		void run() throws Exception;
	}

	/** The lines the Lua stand-in prints while the step runs: what Lua receives. */
	private static String lua(Step step) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		// Captured as UTF-8 so Chinese text survives, and autoflush writes each println at once.
		System.setOut(new PrintStream(seen, true, "UTF-8"));
		try {
			step.run();
		} finally {
			// Restored in finally, so a failing step cannot leave System.out redirected.
			System.setOut(out);
		}
		// \R splits on any line break. Only lines beginning "Lua " are kept, joined with newlines,
		// and no such line gives "".
		return Arrays.stream(seen.toString("UTF-8").split("\\R")).filter(l -> l.startsWith("Lua "))
				.collect(Collectors.joining("\n"));
	}

	/** Whether Platform logged this under its tag, as it does for the SDK's failures. */
	private static boolean logged(String msg) {
		// Whole messages are compared, so a partial text never matches.
		return ShadowLog.getLogsForTag("JNI_GameSdk").stream().anyMatch(l -> msg.equals(l.msg));
	}

	/**
	 * Each listener subclass turns one SDK answer into one entry of said.
	 */
	class Login extends OnLoginListener<User> {
		public void onLoginSuccess(User user) {
			// Successes get the ok: prefix and failures record the exception's message, which
			// keeps every entry in the format said expects.
			said.add("ok:" + user.getToken());
		}

		public void onLoginFailure(int errorCode, GameException e) {
			said.add(e.getMessage());
		}

		public void onLoginCancel() {
			said.add("cancel");
		}
	}

	class Quit extends OnQuitListener {
		public void onQuitSucess(String info) {
			said.add("ok:" + info);
		}

		public void onQuitFailure(int errorCode, GameException e) {
			said.add(e.getMessage());
		}
	}

	class Pay extends OnPayListener<HlyPayResult> {
		public void onPaySuccess(HlyPayResult result) {
			said.add("ok:" + result.getPayResult());
		}

		public void onPayFailure(int errorCode, GameException e) {
			said.add(e.getMessage());
		}
	}

	class Logout extends OnLogoutLisener {
		public <T> void onLogoutSuccess(String result) {
			said.add("ok:" + result);
		}

		public void onLogoutFailure(int errorCode, GameException e) {
			said.add(e.getMessage());
		}
	}

	class Token extends OnGetTokenInfoListener<TokenInfo> {
		public void onGetSuccess(TokenInfo info) {
			said.add("ok:" + info.getToken());
		}

		public void onGetFailure(int errorCode, GameException e) {
			said.add(e.getMessage());
		}
	}

	class Check extends OnCheckLoginListener {
		public void onCheckLoginSuccess(boolean isLogin) {
			said.add("ok:" + isLogin);
		}

		public void onCheckLoginFailure(int errorCode, GameException e) {
			said.add(e.getMessage());
		}
	}
}
