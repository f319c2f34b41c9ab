package com.wk.game.ui;

import static com.game.platform.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.wk.game.api.DBApi;
import com.wk.game.server.SdkServer;
import com.wk.game.util.FtnnRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		FtnnRes.init(app);
	}

	private InitActivity start() {
		return Robolectric.buildActivity(InitActivity.class).setup().get();
	}

	private ShadowDownloadManager downloads() {
		return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
	}

	private void network(int type) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void forcedNewerVersionDownloadsTheServersApkOnWifi() throws Exception {
		SdkServer server = serve(new SdkServer("2.0", 1, "10001"));
		try {
			InitActivity init = Robolectric.buildActivity(InitActivity.class,
					shadowOf(startGame()).getNextStartedActivity()).setup().get();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(alert.isShowing());
			assertEquals("发现新版本，是否更新！", shadowOf(alert).getTitle());
			assertNotEquals(View.VISIBLE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
			assertFalse(shadowOf(alert).isCancelable());

			network(ConnectivityManager.TYPE_WIFI);
			alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, downloads().getRequestCount());
			assertEquals(server.url() + "/m/sdk/download/update.apk",
					shadowOf(downloads().getRequest(0)).getUri().toString());
			assertTrue(init.isFinishing());
		} finally {
			stop(server);
		}
	}

	@Test
	public void optionalUpdateOffWifiAsksFirstAndCancelKeepsTheScreen() {
		DBApi.getInstance().saveVersion(app, "2.0");
		DBApi.getInstance().saveForce(app, 0);
		network(ConnectivityManager.TYPE_MOBILE);
		InitActivity init = start();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).isCancelable());
		assertEquals(View.VISIBLE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(alert, mobile);
		assertEquals("提醒", shadowOf(mobile).getTitle());
		mobile.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, downloads().getRequestCount());
		assertFalse(init.isFinishing());
	}

	@Test
	public void sameVersionShowsNoPromptAndClosesAfterTheDelay() {
		DBApi.getInstance().saveVersion(app, "1.0");
		InitActivity init = start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertFalse(init.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(init.isFinishing());
	}
}
