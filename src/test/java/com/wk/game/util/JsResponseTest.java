/*
 * Drives the login dialog's WebView through jsbridge calls and checks what each call leaves
 * behind: toasts, loaded URLs, JavaScript answers evaluated back into the page, clipboard
 * contents, started activities and services, and the activity finishing. Each test opens a fresh
 * DialogWebActivity through openDialog, sends calls with the statically imported jsbridge helper,
 * and reads the results from Robolectric shadows. Only the last test needs the local SdkServer,
 * and it stops the server in finally so that a failed assertion does not leave it running.
 */
package com.wk.game.util;

import static com.game.platform.SdkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.webkit.WebView;

import com.evdalin.wztank.wk.R;
import com.wk.game.api.GameInitConfig;
import com.wk.game.api.GameSdk;
import com.wk.game.server.SdkServer;
import com.wk.game.ui.CustomWebActivity;
import com.wk.game.ui.DialogWebActivity;
import com.wk.game.xuanfu.ShowFloatWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login dialog's jsbridge calls, as its page makes them. */
@RunWith(RobolectricTestRunner.class)
public class JsResponseTest {

	/**
	 * Started activities and services are read from this application's shadow, and the clipboard
	 * service is taken from it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The config is set before the activity is built, so the activity's setup runs with an
	 * orientation-0 config. setup() takes the activity through create, start and resume, and the
	 * view with id dialog_web is returned.
	 */
	private WebView openDialog() {
		GameSdk.setConfig(new GameInitConfig.Builder(app).setOrientation(0).commit());
		return Robolectric.buildActivity(DialogWebActivity.class).setup().get().findViewById(R.id.dialog_web);
	}

	@Test
	public void toastAndRefreshViewShowTheirText() throws Exception {
		WebView dialog = openDialog();
		// The toast shows the text field of the p payload unchanged.
		jsbridge(dialog, "toast", "{\"text\":\"领取成功\"}");
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		// refreshView makes the dialog load the url field, and the WebView shadow records it as
		// the last loaded URL.
		jsbridge(dialog, "refreshView", "{\"url\":\"http://127.0.0.1/m/sdk/login/\"}");
		assertEquals("http://127.0.0.1/m/sdk/login/", shadowOf(dialog).getLastLoadedUrl());
	}

	@Test
	public void clipboardCallsAnswerThePage() throws Exception {
		WebView dialog = openDialog();
		// With nothing on the clipboard, the page is answered by evaluating getClipboardBack with
		// code 0, a failure msg and a result that says the clipboard is empty.
		jsbridge(dialog, "getClipboard", "{}");
		assertEquals("getClipboardBack({\"code\":0,\"msg\":\"失败\",\"data\":{\"result\":\"剪切板中无内容\"}})",
				shadowOf(dialog).getLastEvaluatedJavascript());
		// setClipboard answers with the stored text and code 1. The getClipboard that follows
		// reads the same text back, so both calls go through the system clipboard.
		jsbridge(dialog, "setClipboard", "{\"text\":\"WK2024\"}");
		assertEquals("setClipboardBack({\"code\":1,\"msg\":\"成功\",\"data\":{\"result\":\"WK2024\"}})",
				shadowOf(dialog).getLastEvaluatedJavascript());
		jsbridge(dialog, "getClipboard", "{}");
		assertEquals("getClipboardBack({\"code\":1,\"msg\":\"成功\",\"data\":{\"result\":\"WK2024\"}})",
				shadowOf(dialog).getLastEvaluatedJavascript());

		// A bold span on the first two characters must not show up in the answer. getClipboard
		// returns only the plain text WK2025.
		SpannableString styled = new SpannableString("WK2025");
		styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 0);
		((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setText(styled);
		jsbridge(dialog, "getClipboard", "{}");
		assertEquals("getClipboardBack({\"code\":1,\"msg\":\"成功\",\"data\":{\"result\":\"WK2025\"}})",
				shadowOf(dialog).getLastEvaluatedJavascript());
	}

	@Test
	public void theDialogSavesNoPasswordsAndOpensOtherSitesInTheBrowser() {
		WebView dialog = openDialog();
		// Password saving must be off in the dialog's WebView settings.
		assertFalse(dialog.getSettings().getSavePassword());
		dialog.loadUrl("http://127.0.0.1/m/sdk/login/");
		shadowOf(dialog).getWebViewClient().shouldOverrideUrlLoading(dialog, "http://127.0.0.1/m/sdk/quit/");
		assertEquals("http://127.0.0.1/m/sdk/quit/", shadowOf(dialog).getLastLoadedUrl());
		// A URL on another host is not loaded in the dialog, since the quit page is still the last
		// one loaded. Instead it is handed to a started activity as intent data.
		shadowOf(dialog).getWebViewClient().shouldOverrideUrlLoading(dialog, "http://news.example/");
		assertEquals("http://127.0.0.1/m/sdk/quit/", shadowOf(dialog).getLastLoadedUrl());
		assertEquals("http://news.example/", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void openCustomViewAndSetFloatMenuStartTheirScreens() throws Exception {
		WebView dialog = openDialog();
		// openCustomView starts CustomWebActivity and passes the page URL in the extraUrl extra.
		jsbridge(dialog, "openCustomView", "{\"url\":\"http://127.0.0.1/m/sdk/menu/\"}");
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(CustomWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1/m/sdk/menu/", page.getStringExtra("extraUrl"));

		// enable is sent as a string: "1" starts ShowFloatWindowService and "0" stops it.
		jsbridge(dialog, "setFloatMenu", "{\"enable\":\"1\"}");
		assertEquals(ShowFloatWindowService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		jsbridge(dialog, "setFloatMenu", "{\"enable\":\"0\"}");
		assertEquals(ShowFloatWindowService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void checkLoginToastsTheStateAndCloseViewEndsTheDialog() throws Exception {
		// The server reports newest version 1.0 with force 0 and accepts appid 10001 only.
		SdkServer server = serve(new SdkServer("1.0", 0, "10001"));
		try {
			WebView dialog = login(startGame(), "player1");
			jsbridge(dialog, "checkLogin", "{}");
			// checkLogin reports the login state as a toast with the text true or false.
			assertEquals("true", ShadowToast.getTextOfLatestToast());
			// After setTokenInfo is called with an empty payload, the next checkLogin reports
			// false.
			jsbridge(dialog, "setTokenInfo", "");
			jsbridge(dialog, "checkLogin", "{}");
			assertEquals("false", ShadowToast.getTextOfLatestToast());

			// closeView finishes the activity that hosts the dialog. The WebView's context is that
			// activity.
			jsbridge(dialog, "closeView", "{}");
			assertTrue(((Activity) dialog.getContext()).isFinishing());
		} finally {
			stop(server);
		}
	}
}
