/*
 * Tests the init screen's update check in three cases: a forced newer version, an optional update
 * off Wi-Fi, and a version that needs no update. The stored version and force flag decide the
 * prompt; they are set by a real init against a local SdkServer or written straight into DBApi.
 * network() sets the active connection type, which decides whether a second prompt appears before
 * the download. After a download is queued, the test sends DownloadManager's completion broadcasts
 * itself and checks which one starts an install.
 */
package com.wk.game.ui;

import static com.game.platform.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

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

	/**
	 * Replaces the active network with a connected network of the given ConnectivityManager type.
	 */
	private void network(int type) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The init screen, noting the receivers registered on itself: Android drops them when it is destroyed. */
	public static class Screen extends InitActivity {
		/**
		 * Only receivers registered on the screen itself go through this override; receivers
		 * registered on the application are not recorded.
		 */
		final List<BroadcastReceiver> ownReceivers = new ArrayList<BroadcastReceiver>();

		@Override
		public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
			ownReceivers.add(receiver);
			return super.registerReceiver(receiver, filter);
		}
	}

	@Test
	public void forcedNewerVersionDownloadsTheServersApkOnWifi() throws Exception {
		SdkServer server = serve(new SdkServer("2.0", 1, "10001"));
		try {
			// startGame runs init against the server, and the activity it started is rebuilt here
			// as Screen so its receivers get recorded.
			Screen init = Robolectric.buildActivity(Screen.class, shadowOf(startGame()).getNextStartedActivity())
					.setup().get();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(alert.isShowing());
			assertEquals("发现新版本，是否更新！", shadowOf(alert).getTitle());
			// In the forced case there is no visible cancel button and the dialog cannot be
			// cancelled, so updating is the only way on.
			assertNotEquals(View.VISIBLE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
			assertFalse(shadowOf(alert).isCancelable());

			// On Wi-Fi, confirming queues a DownloadManager request straight away without a second
			// prompt.
			network(ConnectivityManager.TYPE_WIFI);
			alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, downloads().getRequestCount());
			DownloadManager.Request request = downloads().getRequest(0);
			assertEquals(server.url() + "/m/sdk/download/update.apk", shadowOf(request).getUri().toString());
			// The screen finishes after it hands the download to DownloadManager.
			assertTrue(init.isFinishing());

			// the receiver is on the application, which outlives the init screen, not on the screen
			assertTrue(init.ownReceivers.isEmpty());
			// another download of the app completing is no update to install
			DownloadManager.Request hall = new DownloadManager.Request(Uri.parse(server.url() + "/m/sdk/download/hall.apk"))
					.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "hall.apk");
			((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(hall);
			// With an existing file and a successful status, the other download differs from the
			// update only by its id.
			new File(shadowOf(hall).getDestination().getPath()).createNewFile();
			shadowOf(hall).setStatus(DownloadManager.STATUS_SUCCESSFUL);
			app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
					.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(hall).getId()));
			shadowOf(Looper.getMainLooper()).idle();
			// A completed download with an id other than the update's starts no install.
			assertNull(shadowOf(app).getNextStartedActivity());

			Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
					.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId());
			// A failed status for the update's own id shows the toast telling the user to look in
			// the downloads list.
			shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
			app.sendBroadcast(done);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("没有找到下载文件，请去下载栏里查看", ShadowToast.getTextOfLatestToast());

			// Once the file has been copied to the request's destination and the status is
			// successful, the same broadcast starts the installer for that path.
			File apk = new File(shadowOf(request).getDestination().getPath());
			apk.getParentFile().mkdirs();
			try (InputStream in = new URL(server.url() + "/m/sdk/download/update.apk").openStream()) {
				Files.copy(in, apk.toPath());
			}
			shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
			app.sendBroadcast(done);
			shadowOf(Looper.getMainLooper()).idle();
			Intent install = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(apk.getPath(), install.getData().getPath());
		} finally {
			stop(server);
		}
	}

	@Test
	public void optionalUpdateOffWifiAsksFirstAndCancelKeepsTheScreen() {
		// Writing the version and force 0 directly skips init; force 0 makes the prompt
		// cancellable and gives it a cancel button.
		DBApi.getInstance().saveVersion(app, "2.0");
		DBApi.getInstance().saveForce(app, 0);
		network(ConnectivityManager.TYPE_MOBILE);
		InitActivity init = start();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).isCancelable());
		assertEquals(View.VISIBLE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

		// On mobile data, confirming opens a second reminder dialog instead of downloading;
		// cancelling it leaves no request and the screen stays open.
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
	public void sameVersionShowsTheDotsWithNoPromptAndClosesAfterTheDelay() throws Exception {
		DBApi.getInstance().saveVersion(app, "1.0");
		InitActivity init = start();
		// With 1.0 stored, no update prompt appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// each frame of the loading dots shows on the white screen, in its own colour
		int screen = ((ColorDrawable) ((View) init.findViewById(FtnnRes.RId("iv_init")).getParent()).getBackground())
				.getColor();
		Set<Integer> dots = new HashSet<Integer>();
		// Each of the four dot drawables is sampled at its centre pixel. Four different colours,
		// none of them the background colour, show that every frame differs from the others and
		// shows on the screen.
		for (int frame = 1; frame <= 4; frame++) {
			try (InputStream in = app.getResources().openRawResource(FtnnRes.RDrawable("ic_point" + frame))) {
				BufferedImage dot = ImageIO.read(in);
				dots.add(dot.getRGB(dot.getWidth() / 2, dot.getHeight() / 2));
			}
		}
		assertFalse(dots.contains(screen));
		assertEquals(4, dots.size());
		// The screen is still open after 1400 ms and finished after 1500 ms, so it closes after a
		// delay between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertFalse(init.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(init.isFinishing());
	}
}
