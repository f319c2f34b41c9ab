/*
 * Tests the SDK's web dialog, hint dialog and APK downloader inside a plain Robolectric activity.
 * setUp initialises FtnnRes before each test so the dialogs can look up their views by name. The
 * web dialog tests read what the WebView last loaded and how its WebViewClient handles a link. The
 * hint test clicks the dialog's buttons. The download test runs a local SdkServer and lets the
 * main looper run until the install intent or the error toast appears.
 */
package com.wk.game.dialog;

import static com.game.platform.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.wk.game.api.DBApi;
import com.wk.game.server.SdkServer;
import com.wk.game.util.DialogUtil;
import com.wk.game.util.DownloadUtils;
import com.wk.game.util.FtnnRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {

	private Activity activity;

	@Before
	public void setUp() {
		// The activity's shadow records the intents that the code under test starts, such as the
		// browser and installer intents.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FtnnRes.init(activity);
	}

	@Test
	public void loadsTheLoginAndQuitPages() {
		// login() loads this stored URL unchanged, as the next assertion shows.
		DBApi.getInstance().saveLoginUrl(activity, "http://127.0.0.1/m/sdk/login/?appid=10001&token=");
		WebDialog dialog = WebDialog.getInstance(activity);
		WebView web = (WebView) dialog.findViewById(FtnnRes.RId("dialog_web"));
		dialog.login();
		assertEquals("http://127.0.0.1/m/sdk/login/?appid=10001&token=", shadowOf(web).getLastLoadedUrl());
		// exit() loads a fixed quit page, not the stored URL.
		dialog.exit();
		assertEquals("https://www.game-portal.example/m/sdk/index/quit/", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void pagesReadNoLocalFilesAndOtherSitesOpenInTheBrowser() {
		WebDialog dialog = WebDialog.getInstance(activity);
		WebView web = (WebView) dialog.findViewById(FtnnRes.RId("dialog_web"));
		assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
		assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
		assertFalse(web.getSettings().getSavePassword());

		dialog.loadUrl("http://127.0.0.1/m/sdk/login/");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/m/sdk/quit/");
		assertEquals("http://127.0.0.1/m/sdk/quit/", shadowOf(web).getLastLoadedUrl());
		// A link to another host leaves the WebView on the quit page and goes to the system as an
		// ACTION_VIEW intent.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/");
		assertEquals("http://127.0.0.1/m/sdk/quit/", shadowOf(web).getLastLoadedUrl());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://news.example/", browser.getDataString());
	}

	@Test
	public void hintDialogButtonsCallTheListenerAndClose() {
		final StringBuilder calls = new StringBuilder();
		DialogUtil.onDialogShowLisener listener = new DialogUtil.onDialogShowLisener() {
			@Override
			public void onDialogClick() {
				calls.append("click ");
			}

			@Override
			public void onDialogCancel() {
				calls.append("cancel");
			}
		};
		// When the flag is true the confirm button is shown; clicking it calls onDialogClick and
		// closes the dialog.
		DialogUtil.showDialogForDownloadWxPay(activity, "提示", "下载", true, listener);
		Dialog hint = ShadowDialog.getLatestDialog();
		hint.findViewById(FtnnRes.RId("tv_commit")).performClick();
		assertFalse(hint.isShowing());

		// When the flag is false the confirm button is GONE, which leaves cancel; clicking it
		// calls onDialogCancel and closes the dialog.
		DialogUtil.showDialogForDownloadWxPay(activity, "提示", "下载", false, listener);
		hint = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, hint.findViewById(FtnnRes.RId("tv_commit")).getVisibility());
		hint.findViewById(FtnnRes.RId("tv_cancel")).performClick();
		assertFalse(hint.isShowing());
		// Each button fired its own callback once, in the order clicked.
		assertEquals("click cancel", calls.toString());
	}

	@Test
	public void downloadsTheApkWithProgressAndAsksToInstallIt() throws Exception {
		// serve starts the server and sets the system property that points the SDK at it; stop in
		// finally clears the property so later tests do not see it.
		SdkServer server = serve(new SdkServer("1.0", 0, "10001"));
		try {
			ShadowNotificationManager notes = shadowOf(
					(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
			DownloadUtils.getInstance(activity).download(activity, server.url() + "/m/sdk/download/update.apk", false);
			// The progress notification is already posted when download returns, before the
			// transfer has finished.
			assertEquals("正在下载...", notes.getAllNotifications().get(0).tickerText);
			// awaitTrue runs the main looper until an activity has been started or ten seconds
			// have passed.
			awaitTrue(() -> shadowOf(activity).peekNextStartedActivity() != null);
			Intent install = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The downloaded file on disk is 256 bytes long, and the progress notification has
			// been removed once the download finished.
			assertEquals(256, new File(install.getData().getPath()).length());
			assertEquals(0, notes.size());

			// A path the server does not serve ends with the error toast and no install intent.
			DownloadUtils.getInstance(activity).download(activity, server.url() + "/m/sdk/download/none.apk", false);
			awaitTrue(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			stop(server);
		}
	}
}
