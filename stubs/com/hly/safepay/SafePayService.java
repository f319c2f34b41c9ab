package com.hly.safepay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wk.safepay.aidl.InGameSdkAppBinderInterface;

/**
 * Stand-in for the safe-pay app's WeChat pay service (action android.intent.action.GameAIDL in
 * package com.hly.safepay), a payment app that can't be had here. It never takes a payment:
 * every pay request is answered by the result broadcast with errCode -2 (cancelled).
 */
public class SafePayService extends Service {

	private final InGameSdkAppBinderInterface.Stub binder = new InGameSdkAppBinderInterface.Stub() {
		@Override
		public boolean getServiceDied() {
			return false;
		}

		@Override
		public void onPayRequest(String goodName, String payCount, String appId, String nonceStr,
				String packageName, String partenerID, String prepayID, String timeStamp, String sign) {
			Intent result = new Intent("com.hly.safepay.receive.ReceivePayRequest");
			result.putExtra("errCode", "-2");
			result.putExtra("errStr", "用户取消支付");
			sendBroadcast(result);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
