/*
 * Tests four separate SDK rules. ApiHelper turns maps and lists into single-quoted JSON text.
 * DBApi decides when a value is empty and clears the stored token according to the saved expiry.
 * The init and pay URL builders return the same string when called again, and the check-login
 * listener sends internalDone to its success or failure callback. The DBApi steps share the
 * application's stored values, so they only hold in the order they are written.
 */
package com.wk.game.api;

import static org.junit.Assert.*;

import android.app.Application;

import com.wk.game.bean.PayReq;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnCheckLoginStatusListener;
import com.wk.game.util.GameInitUtil;
import com.wk.game.util.GamePayInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules of ApiHelper's JSON text, DBApi's expiry and emptiness, the init and pay URLs, and a
 * listener's delivery.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {

	@Test
	public void createJsonQuotesEachValueType() {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("k", "v");
		List<Map<String, Object>> list = Arrays.asList(item, new HashMap<String, Object>());
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		// The value holds a quote and a backslash, so the expected text shows each one escaped
		// with a backslash.
		map.put("s", "a'b\\c");
		map.put("i", 3);
		map.put("b", true);
		map.put("d", 1.5);
		map.put("l", list);
		// Neither the null nor the Long below appears in the expected text; createJson leaves both
		// out.
		map.put("n", null);
		map.put("x", 5L);
		// Entries keep the LinkedHashMap's insertion order. Strings are single-quoted, numbers and
		// booleans are bare, and the list becomes an array whose empty HashMap gives {}.
		assertEquals("{'s':'a\\'b\\\\c','i':3,'b':true,'d':1.5,'l':[{'k':'v'},{}]}", ApiHelper.createJson(map));
		assertEquals("{}", ApiHelper.createJson(new HashMap<String, Object>()));
		assertEquals("[]", ApiHelper.createJsonArray(new ArrayList<Map<String, Object>>()));

		Map<String, Object> skipped = new HashMap<String, Object>();
		skipped.put("n", null);
		assertEquals("{}", ApiHelper.createJson(skipped));
		// A map whose only value is null still shows up as {} in the array, so the entry is kept.
		assertEquals("[{},{'k':'v'}]", ApiHelper.createJsonArray(Arrays.asList(skipped, item)));
	}

	@Test
	public void dbApiExpiryAndEmptiness() {
		Application app = RuntimeEnvironment.getApplication();
		DBApi db = DBApi.getInstance();
		assertTrue(db.isValueEmpty((String) null));
		assertTrue(db.isValueEmpty(""));
		// The literal text null counts as empty, the text 0 does not, and the long 0 does.
		assertTrue(db.isValueEmpty("null"));
		assertFalse(db.isValueEmpty("0"));
		assertTrue(db.isValueEmpty(0L));

		db.saveToken(app, "t1");
		// While no expiry is saved, clearSpOverDue keeps the token.
		db.clearSpOverDue(app);
		assertEquals("zero expiry keeps the token", "t1", db.readToken(app));

		// An expiry set 3600 seconds after the current epoch second has not been reached, so
		// isExpireVaild is false and the token stays.
		db.saveExPires(app, System.currentTimeMillis() / 1000 + 3600);
		assertFalse(db.isExpireVaild(app));
		db.clearSpOverDue(app);
		assertEquals("t1", db.readToken(app));

		// An expiry of 120 epoch seconds has long passed, so isExpireVaild is true and
		// clearSpOverDue sets the token to an empty string while the expiry itself stays stored.
		db.saveExPires(app, 120);
		assertTrue(db.isExpireVaild(app));
		db.clearSpOverDue(app);
		assertEquals("", db.readToken(app));
		assertEquals(120, db.readExPires(app));
	}

	@Test
	public void initAndPayUrlsAreTheSameWhenBuiltAgain() {
		Application app = RuntimeEnvironment.getApplication();
		GameInitConfig config = new GameInitConfig.Builder(app).setOrientation(0).commit();
		GameInitUtil init = new GameInitUtil(config);
		String initUrl = init.createUrlForinit();
		assertTrue(initUrl, initUrl.startsWith("https://api.gamesdk.example/m/sdk/index/init/?appid="));
		// A second call must return the same string, so the URL cannot hold anything that changes
		// from call to call.
		assertEquals(initUrl, init.createUrlForinit());

		// Even with the goods, role and server ids left blank, the pay URL still has a query and
		// the money field.
		GamePayInit pay = new GamePayInit(config, new PayReq.CreateHlyReq().setCpOrderId("order-1")
				.setGoodsName("钻石").setMoney("6").setUid("u").setCpCustom("1").setGoodsId("").setRoleId("")
				.setServerId("").commit());
		String payUrl = pay.createUrlForPay(app);
		assertTrue(payUrl, payUrl.contains("?") && payUrl.contains("money=6"));
		assertEquals(payUrl, pay.createUrlForPay(app));
	}

	@Test
	public void checkLoginStatusListenerHearsInternalDone() {
		List<String> said = new ArrayList<String>();
		OnCheckLoginStatusListener l = new OnCheckLoginStatusListener() {
			public void onCheckLoginStatusSuccess(boolean isLogin) {
				said.add("ok:" + isLogin);
			}

			public void onCheckLoginStatusFailure(int errorCode, GameException e) {
				said.add(errorCode + ":" + e.getMessage());
			}
		};
		// A boolean reaches the success callback unchanged; a GameException reaches the failure
		// callback with code 0 and the exception's message.
		l.internalDone(true);
		l.internalDone(new GameException("x"));
		assertEquals(Arrays.asList("ok:true", "0:x"), said);
	}
}
