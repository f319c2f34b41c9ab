/*
 * Pins the string, storage and framing rules of the util classes and PayResult with fixed inputs
 * and exact expected outputs. The rules covered are jsbridge URL parsing, appid and token
 * replacement, version codes, the init URL's key order and encoding, pay result parsing, JSON
 * validation, pay order text, encoded property and preference stores, the suid file,
 * length-prefixed binary framing, channel lookup in the APK, and APK download. The tests run under
 * Robolectric, so the application context, its directories and its preferences are available to
 * write to. Temporary files come from the TemporaryFolder rule, and only the download test talks
 * to the local SdkServer.
 */
package com.wk.game.util;

import static com.game.platform.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import com.wk.game.api.DBApi;
import com.wk.game.api.GameInitConfig;
import com.wk.game.bean.AliPayBean;
import com.wk.game.bean.PayResult;
import com.wk.game.server.SdkServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The rules the jobs rest on in com.wk.game.util (and PayResult). */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	/**
	 * Each test gets a fresh folder, which is deleted afterwards. apk() builds its zip files here.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void urlUtilReadsPAndC() {
		// The JSON in p contains its own ?, = and :. getJsonValue still returns p whole, from
		// after p= up to &c=.
		String call = "jsbridge://openView?p={\"url\":\"http://127.0.0.1/a?src=1\",\"code\":1}&c=openBack";
		assertEquals("{\"url\":\"http://127.0.0.1/a?src=1\",\"code\":1}", UrlUtil.getJsonValue(call));
		assertEquals("http://127.0.0.1/a?src=1", UrlUtil.getUrlValueByName(call, "url"));
		// A numeric value comes back as its text, so code 1 gives "1". A key that is not present
		// gives an empty string, not null.
		assertEquals("1", UrlUtil.getUrlValueByName(call, "code"));
		assertEquals("", UrlUtil.getUrlValueByName(call, "msg"));
		assertEquals("openBack", UrlUtil.getCallBackName(call));
		assertFalse(UrlUtil.jsonParamsIsNull(call));

		// Without &c= the JSON runs to the end of the call, and the callback name is empty.
		String noC = "jsbridge://openView?p={\"msg\":\"金币\"}";
		assertEquals("{\"msg\":\"金币\"}", UrlUtil.getJsonValue(noC));
		assertEquals("金币", UrlUtil.getUrlValueByName(noC, "msg"));
		assertEquals("", UrlUtil.getCallBackName(noC));

		// A p of undefined or null, or no query at all, counts as null params. Looking a value up
		// in such a call gives an empty string.
		assertTrue(UrlUtil.jsonParamsIsNull("jsbridge://setTokenInfo?p=undefined&c=back"));
		assertTrue(UrlUtil.jsonParamsIsNull("jsbridge://setTokenInfo?p=null"));
		assertTrue(UrlUtil.jsonParamsIsNull("jsbridge://closeView"));
		assertEquals("", UrlUtil.getUrlValueByName("jsbridge://pay?p=undefined&c=back", "code"));
	}

	@Test
	public void replaceNewUrlSetsAppidAndToken() {
		// Existing appid and token values are replaced in place, and other parameters keep their
		// order.
		assertEquals("http://127.0.0.1/g?appid=9&token=new&x=2",
				UrlManager.replaceNewUrl("http://127.0.0.1/g?appid=1&token=old&x=2", "9", "new"));
		// Empty values are filled as well, and token stays before appid as it was in the input.
		assertEquals("http://127.0.0.1/g?token=new&appid=9",
				UrlManager.replaceNewUrl("http://127.0.0.1/g?token=&appid=", "9", "new"));
		// A URL that has neither key comes back unchanged, so no parameters are added. A null URL
		// gives an empty string.
		assertEquals("http://127.0.0.1/g?x=2", UrlManager.replaceNewUrl("http://127.0.0.1/g?x=2", "9", "new"));
		assertEquals("", UrlManager.replaceNewUrl(null, "9", "new"));
	}

	@Test
	public void toVersionCodeBringsNamesToThreeDigits() {
		assertEquals(112, VersionUtil.toVersionCode("1.1.2"));
		assertEquals(112, VersionUtil.toVersionCode("v1.1.2"));
		assertEquals(120, VersionUtil.toVersionCode("1.2"));
		assertEquals(990, VersionUtil.toVersionCode("9.9"));
		assertEquals(123, VersionUtil.toVersionCode("1.2.3.4"));
		assertEquals(0, VersionUtil.toVersionCode("beta"));
	}

	@Test
	public void initUrlKeepsOrderAndEncodesValues() {
		GameInitConfig config = new GameInitConfig.Builder(app).setOrientation(0).commit();
		String url = new GameInitUtil(config).createUrlForinit();
		// The fixed prefix pins the host, appid 10001, an empty token before any token is saved,
		// cid 1 and sdk_version 1.1.2.
		assertTrue(url, url.startsWith("https://api.gamesdk.example/m/sdk/index/init/?appid=10001&token=&cid=1&sdk_version=1.1.2&app_version="));
		// The name of each name=value pair is cut out to check the exact order of all 16
		// parameters.
		List<String> keys = new ArrayList<String>();
		for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
			keys.add(pair.substring(0, pair.indexOf('=')));
		}
		assertEquals("[appid, token, cid, sdk_version, app_version, app_package_name, device_id, device_resolution, "
				+ "device_carrier, device_network, device_name, device_mac, device_imei, device_imsi, os_name, os_version]",
				keys.toString());
		assertTrue(url, url.contains("&app_package_name=com.evdalin.wztank.wk&"));
		// The resolution must be two whole numbers joined by a literal asterisk.
		assertTrue(url, url.matches(".*&device_resolution=\\d+\\*\\d+&.*"));

		// A saved token is form-encoded: the space becomes +, the slash becomes %2F, and the
		// non-ASCII character becomes its three UTF-8 bytes, %E4%BB%A4.
		DBApi.getInstance().saveToken(app, "a b/令");
		url = new GameInitUtil(config).createUrlForinit();
		assertTrue(url, url.contains("?appid=10001&token=a+b%2F%E4%BB%A4&cid="));
	}

	@Test
	public void payResultReadsResultStatus() {
		// resultStatus is found wherever it sits among the key={value} parts and is returned
		// without its braces. Text that lacks it, and null text, both give null.
		assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"}").getResultStatus());
		assertEquals("6001", new PayResult("memo={用户取消};result={};resultStatus={6001}").getResultStatus());
		assertNull(new PayResult("memo={};result={}").getResultStatus());
		assertNull(new PayResult(null).getResultStatus());
	}

	@Test
	public void jsonValidatorWantsOneWholeValue() {
		JsonValidator v = new JsonValidator();
		// Exactly one JSON value is accepted, and trailing whitespace is allowed. Trailing text, a
		// second value, unquoted keys, bare words, cut-off input, empty text and null are all
		// rejected.
		assertTrue(v.validate("{\"a\":[1,{\"b\":null}]}"));
		assertTrue(v.validate("[1,\"x\"] "));
		assertFalse(v.validate("{\"a\":1}x"));
		assertFalse(v.validate("{\"a\":1}{\"b\":2}"));
		assertFalse(v.validate("{a:1}"));
		assertFalse(v.validate("abc"));
		assertFalse(v.validate("{\"a\":"));
		assertFalse(v.validate(""));
		assertFalse(v.validate(null));
	}

	@Test
	public void alipayOrderTextKeepsKeyOrder() {
		// Arguments go in constructor order. In the output, keys appear in ASCII order with every
		// value in double quotes, except that sign and sign_type come last.
		AliPayBean bean = new AliPayBean("p1", "s1", "o1", "金币", "b1", "0.01", "http://127.0.0.1/n",
				"mobile.securitypay.pay", "1", "utf-8", "30m", "sg", "RSA");
		assertEquals("_input_charset=\"utf-8\"&body=\"b1\"&notify_url=\"http://127.0.0.1/n\"&out_trade_no=\"o1\""
				+ "&partner=\"p1\"&payment_type=\"1\"&seller_id=\"s1\"&service=\"mobile.securitypay.pay\""
				+ "&subject=\"金币\"&total_fee=\"0.01\"&sign=\"sg\"&sign_type=\"RSA\"",
				AlipayUtill.getInstance().createUrlForPay(bean));
	}

	@Test
	public void storesKeepValuesEncoded() throws Exception {
		// Values go to p.properties in the app's rec_config directory. The raw file must hold
		// neither the key nor the value, yet a new PropertyUtils reads the value back, so both are
		// stored in encoded form.
		PropertyUtils props = new PropertyUtils(app, "rec_config", "p.properties");
		props.setProperty("userName", "张三 zs");
		String file = new String(Files.readAllBytes(new File(app.getDir("rec_config", 0), "p.properties").toPath()), "UTF-8");
		assertFalse(file, file.contains("userName") || file.contains("zs"));
		assertEquals("张三 zs", new PropertyUtils(app, "rec_config", "p.properties").getProperty("userName"));
		// A key that is not present gives the supplied default. After clearProperty the key reads
		// as an empty string.
		assertEquals("d", props.getProperty("other", "d"));
		props.clearProperty("userName");
		assertEquals("", props.getProperty("userName"));

		// SharedPrefUtils keeps the same encoding in the rec preferences, but a key that is not
		// present gives null there.
		SharedPrefUtils prefs = new SharedPrefUtils(app, "rec");
		prefs.setProperty("userName", "张三 zs");
		String stored = app.getSharedPreferences("rec", 0).getAll().toString();
		assertFalse(stored, stored.contains("userName") || stored.contains("zs"));
		assertEquals("张三 zs", new SharedPrefUtils(app, "rec").getProperty("userName"));
		assertNull(prefs.getProperty("other"));
	}

	@Test
	public void fileUtilKeepsTheSuid() {
		// Before any set, the suid reads as "-1". A value that was set is seen by a new FileUtil
		// instance.
		assertEquals("-1", new FileUtil(app).getSuid());
		new FileUtil(app).setSuid("7");
		assertEquals("7", new FileUtil(app).getSuid());
	}

	@Test
	public void ftnnFramingRoundTrips() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Ints are written as four little-endian bytes: 0x01020304 gives 4 3 2 1, and -2 gives -2
		// -1 -1 -1 as signed bytes. A string is an eight-byte little-endian length, here 2,
		// followed by its bytes, which makes 4+4+8+2 = 18 bytes.
		FtnnIOUtils.writeInt(out, 0x01020304);
		FtnnIOUtils.writeInt(out, -2);
		FtnnIOUtils.writeString(out, "ab");
		FtnnIOUtils.writeString(out, "中文");
		FtnnIOUtils.writeString(out, "");
		byte[] bytes = out.toByteArray();
		assertArrayEquals(new byte[] {4, 3, 2, 1, -2, -1, -1, -1, 2, 0, 0, 0, 0, 0, 0, 0, 'a', 'b'},
				java.util.Arrays.copyOf(bytes, 18));
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		assertEquals(0x01020304, FtnnIOUtils.readInt(in));
		assertEquals(-2, FtnnIOUtils.readInt(in));
		assertEquals("ab", FtnnIOUtils.readString(in));
		assertEquals("中文", FtnnIOUtils.readString(in));
		// The empty string that was written reads back as null.
		assertNull(FtnnIOUtils.readString(in));
		try {
			// Calling readString from the start of the first 17 bytes must throw IOException
			// rather than return a value.
			FtnnIOUtils.readString(new ByteArrayInputStream(java.util.Arrays.copyOf(bytes, 17)));
			fail("short frame read");
		} catch (IOException expected) {
		}

		String path = new File(tmp.getRoot(), "f").getPath();
		// writeFile replaces earlier content instead of appending. Reading a file that does not
		// exist gives null.
		assertTrue(FtnnIOUtils.writeFile(path, "first"));
		assertTrue(FtnnIOUtils.writeFile(path, "二"));
		assertEquals("二", FtnnIOUtils.readFile(path));
		assertNull(FtnnIOUtils.readFile(path + "x"));
	}

	@Test
	public void channelComesFromApkElseManifest() throws Exception {
		// sourceDir points at a zip built by apk(). With a META-INF/channel.json entry, the
		// channel is that entry's text. Without it, the channel is "1". isZipExist finds the bare
		// name channel.json for the entry META-INF/channel.json.
		app.getApplicationInfo().sourceDir = apk("META-INF/channel.json", "42");
		assertEquals("42", ChannelUtil.getChannel(app));
		assertTrue(ChannelUtil.isZipExist(app, "channel.json"));
		app.getApplicationInfo().sourceDir = apk("META-INF/MANIFEST.MF", "x");
		assertEquals("1", ChannelUtil.getChannel(app));
		assertFalse(ChannelUtil.isZipExist(app, "channel.json"));
	}

	@Test
	public void apkDownloadInstallsWhatItFetched() throws Exception {
		// a same-named file of the same length already lies in the shared HlyGameSdk folder
		File shared = new File(Environment.getExternalStorageDirectory(), "HlyGameSdk/update.apk");
		// The placed file is all zeros, while the served APK starts with 'P'. So the check below
		// shows that a file with the same name and size is not installed in place of the download.
		shared.getParentFile().mkdirs();
		Files.write(shared.toPath(), new byte[256]);
		FtnnRes.init(app);
		SdkServer server = serve(new SdkServer("1.0", 0, "10001"));
		try {
			DownloadUtils.getInstance(app).download(app, server.url() + "/m/sdk/download/update.apk", false);
			// The download finishes off the test thread, so the test waits for an install activity
			// to start. It peeks so that the intent stays queued for the next line.
			awaitTrue(() -> shadowOf(app).peekNextStartedActivity() != null);
			File apk = new File(shadowOf(app).getNextStartedActivity().getData().getPath());
			assertEquals('P', Files.readAllBytes(apk.toPath())[0]);
		} finally {
			stop(server);
		}
	}

	/**
	 * Writes a zip with one entry into the temporary folder and returns its path, for use as the
	 * app's APK.
	 */
	private String apk(String entry, String text) throws IOException {
		File f = tmp.newFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(text.getBytes("UTF-8"));
		}
		return f.getPath();
	}
}
