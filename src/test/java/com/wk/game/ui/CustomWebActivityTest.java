/*
 * Tests the pay screen's jsbridge calls for its two app channels and checks that neither one
 * reports success. Before each test the config and the pay listener are set, and the screen is
 * built from an intent that carries PAY_URL. The listener stores any failure in a field and fails
 * the test on success. jsbridge hands each call straight to the WebView's client, and awaitTrue
 * lets the main looper run until the page reloads or a failure arrives.
 */
package com.wk.game.ui;

import static com.game.platform.SdkTestSupport.awaitTrue;
import static com.game.platform.SdkTestSupport.jsbridge;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.evdalin.wztank.wk.R;
import com.hly.safepay.SafePayService;
import com.wk.game.api.GameInitConfig;
import com.wk.game.api.GameSdk;
import com.wk.game.bean.HlyPayResult;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnPayListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay page's own channels: Alipay's app and the safe-pay app's WeChat pay, both unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CustomWebActivityTest {

	private static final String PAY_URL = "http://127.0.0.1/m/sdk/pay/?cporderid=order-1";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Stays null until the screen reports a failure; the tests poll it.
	 */
	private GameException failure;
	private WebView pay;

	@Before
	public void openPayPage() {
		// The config is set first, before the activity's setup runs.
		GameSdk.setConfig(new GameInitConfig.Builder(app).setOrientation(0).commit());
		CustomWebActivity.setOnPayLisener(new OnPayListener<HlyPayResult>() {
			@Override
			public void onPaySuccess(HlyPayResult result) {
				throw new AssertionError("a stand-in answered paid");
			}

			@Override
			public void onPayFailure(int errorCode, GameException erro) {
				failure = erro;
			}
		});
		Intent intent = new Intent(app, CustomWebActivity.class).putExtra("extraUrl", PAY_URL);
		pay = Robolectric.buildActivity(CustomWebActivity.class, intent).setup().get().findViewById(R.id.webView);
	}

	@Test
	public void alipayPayReloadsThePageWithoutTheAppAndFailsUnpaidWithIt() throws Exception {
		// Blanking the page first makes the later reload of PAY_URL show up as a change.
		pay.loadUrl("about:blank");
		// While the pay app is not installed, this call makes the screen reload PAY_URL instead of
		// reporting a failure.
		jsbridge(pay, "alipayPay", "{}");
		awaitTrue(() -> PAY_URL.equals(shadowOf(pay).getLastLoadedUrl()));
		assertEquals(PAY_URL, shadowOf(pay).getLastLoadedUrl());

		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		// Once a package with this name is installed, the next call goes on to pay and ends in a
		// failure.
		shadowOf(app.getPackageManager()).installPackage(alipay);
		jsbridge(pay, "alipayPay", "{\"outTradeNo\":\"order-1\",\"totalFee\":6}");
		awaitTrue(() -> failure != null);
		// The failure has code 0 and the screen's fixed failure message.
		assertEquals(0, failure.getErrorCode());
		assertEquals("支付失败", failure.getMessage());
	}

	@Test
	public void wechatPayFailsWithTheSafePayAppsUnpaidCode() throws Exception {
		Intent aidl = new Intent("android.intent.action.GameAIDL").setPackage("com.hly.safepay");
		// Binding the safe-pay action now returns SafePayService's own binder, so the screen's
		// AIDL call is answered within the test process.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(aidl,
				new ComponentName("com.hly.safepay", SafePayService.class.getName()),
				Robolectric.buildService(SafePayService.class).create().get().onBind(aidl));
		jsbridge(pay, "wechatPay", "{\"goodName\":\"钻石\",\"payCount\":\"6\",\"prepayID\":\"wx1\"}");
		awaitTrue(() -> failure != null);
		// The safe-pay answer reaches the listener as code -2, which differs from the 0 the other
		// channel gives.
		assertEquals(-2, failure.getErrorCode());
	}
}
