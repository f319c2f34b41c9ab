/*
 * Checks that calls made through each AIDL interface's Proxy are carried in a Parcel and reach the
 * matching Stub method in order, with their arguments intact. Each stub returns null from
 * queryLocalInterface, so Stub.asInterface cannot hand back the stub itself and has to wrap it in
 * a Proxy. Each stub records every call it receives in a list, and the tests compare that list as
 * a string. The descriptor helper reads a binder's interface name from its INTERFACE_TRANSACTION
 * reply.
 */
package com.wk.game.aidl;

import static org.junit.Assert.*;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.wk.safepay.aidl.InGameSdkAppBinderInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Calls through each interface's Proxy reach the right Stub method, as across processes. */
@RunWith(RobolectricTestRunner.class)
public class AidlTest {

	/** A stub that hides itself from asInterface, so asInterface gives a Proxy over it. */
	static class GameStub extends GamePlatformAppBinderInterface.Stub {
		/**
		 * Records calls in the order they arrive, so the toString comparison checks both which
		 * methods ran and how many times.
		 */
		final List<String> calls = new ArrayList<String>();
		/**
		 * getServiceDied returns this value, so a test can change it between calls and see the new
		 * value come back through the proxy.
		 */
		boolean died;

		@Override
		public IInterface queryLocalInterface(String descriptor) {
			// With null here asInterface treats the binder as remote and returns a Proxy;
			// otherwise assertNotSame would fail and no Parcel would ever be written.
			return null;
		}

		@Override
		public void onWXLogin() {
			calls.add("onWXLogin");
		}

		@Override
		public boolean getServiceDied() {
			calls.add("getServiceDied");
			return died;
		}
	}

	/**
	 * Works like GameStub for the pay interface; onPayRequest stores all nine arguments as one
	 * list entry, so their order and values are checked in a single string.
	 */
	static class PayStub extends InGameSdkAppBinderInterface.Stub {
		final List<String> calls = new ArrayList<String>();
		boolean died;

		@Override
		public IInterface queryLocalInterface(String descriptor) {
			return null;
		}

		@Override
		public boolean getServiceDied() {
			calls.add("getServiceDied");
			return died;
		}

		@Override
		public void onPayRequest(String goodName, String payCount, String appId, String nonceStr, String packageName,
				String partenerID, String prepayID, String timeStamp, String sign) {
			calls.add(Arrays.asList(goodName, payCount, appId, nonceStr, packageName, partenerID, prepayID, timeStamp,
					sign).toString());
		}
	}

	@Test
	public void gamePlatformProxyReachesStub() throws Exception {
		GameStub stub = new GameStub();
		GamePlatformAppBinderInterface proxy = GamePlatformAppBinderInterface.Stub.asInterface(stub);
		assertNotSame(stub, proxy);
		proxy.onWXLogin();
		// died starts false; setting it to true below shows the reply is read on each call.
		assertFalse(proxy.getServiceDied());
		stub.died = true;
		assertTrue(proxy.getServiceDied());
		// There are two getServiceDied entries, one for each proxied query.
		assertEquals("[onWXLogin, getServiceDied, getServiceDied]", stub.calls.toString());
		assertEquals("com.wk.game.aidl.GamePlatformAppBinderInterface", descriptor(stub));
	}

	@Test
	public void inGameSdkProxyReachesStub() throws Exception {
		PayStub stub = new PayStub();
		InGameSdkAppBinderInterface proxy = InGameSdkAppBinderInterface.Stub.asInterface(stub);
		assertNotSame(stub, proxy);
		// The non-ASCII goods name checks that such text comes through the Parcel unchanged.
		proxy.onPayRequest("金币", "6", "wxapp", "nonce", "Sign=WXPay", "partner", "prepay", "1700000000", "sig");
		stub.died = true;
		assertTrue(proxy.getServiceDied());
		assertEquals("[[金币, 6, wxapp, nonce, Sign=WXPay, partner, prepay, 1700000000, sig], getServiceDied]",
				stub.calls.toString());
		assertEquals("com.wk.safepay.aidl.InGameSdkAppBinderInterface", descriptor(stub));

		// A call written for the other interface is refused, not misread.
		GameStub game = new GameStub();
		// This Proxy writes the pay interface's descriptor as the call's token, and the game
		// Stub's onTransact rejects the mismatch with SecurityException.
		assertThrows(SecurityException.class, () -> InGameSdkAppBinderInterface.Stub.asInterface(game).getServiceDied());
		// The empty list shows the rejected call never reached any GameStub method.
		assertTrue(game.calls.isEmpty());
	}

	/**
	 * Binder answers the reserved INTERFACE_TRANSACTION code by writing its descriptor string into
	 * the reply.
	 */
	private static String descriptor(IBinder binder) throws Exception {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			binder.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0);
			return reply.readString();
		} finally {
			// Both Parcels come from the pool through obtain, so they are recycled in finally even
			// when transact throws.
			reply.recycle();
			data.recycle();
		}
	}
}
