/*
 * Binds to a payment service in another package over AIDL and forwards payment requests to it.
 * bindServer starts an asynchronous bind through the shared ServiceConnection. Once
 * onServiceConnected runs, the remote interface is stored and the listener is notified, and only
 * then can sendWxPayRes be called. attemptingToBind keeps repeated bindServer calls from stacking
 * binds, and isConnection lets unBindServer unbind only a live connection.
 */
package com.wk.game.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.wk.game.listener.onWeixinBinder;
import com.wk.safepay.aidl.InGameSdkAppBinderInterface;

public class PayUtill {
	private InGameSdkAppBinderInterface mRequestPayInterface;
	private boolean attemptingToBind = false;
	private Context mContext;
	private onWeixinBinder mOnWeixinBinder;
	private boolean isConnection = false;

	public PayUtill(Context context) {
		mContext = context;
	}

	public boolean getIsConnection(){
		return isConnection;
	}
	public void bindServer(onWeixinBinder listener) {
		// A pending bind is not repeated, but the listener is replaced on every call, so the
		// latest listener gets the connect or disconnect event.
		if (attemptingToBind == false) {

			attemptingToBind = true;
			// The action plus setPackage makes the intent explicit to one package, which
			// bindService needs for a service in another app.
			Intent intent = new Intent("android.intent.action.GameAIDL");
			intent.setPackage("com.hly.safepay");
			mContext.bindService(intent, conn,Context.BIND_AUTO_CREATE);
		}
		mOnWeixinBinder = listener;
	}

	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// On disconnect the stored interface is kept. getServiceIsDied then queries the old
			// proxy and reports true if that call fails.
			if(mOnWeixinBinder!=null){
				mOnWeixinBinder.onBinderFail(name);
			}
			isConnection = false;

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			mRequestPayInterface = InGameSdkAppBinderInterface.Stub
					.asInterface(service);
			if(mOnWeixinBinder!=null){
				mOnWeixinBinder.onBinderSuccess(name, service);
			}
			isConnection = true;
			attemptingToBind = false;
		}
	};




	public void sendWxPayRes(String goodName, String payCount, String appId, String nonceStr,
							 String packageName, String partnerID,
							 String prepayID, String timeStamp, String sign ) {
		// Precondition: onServiceConnected must have run, not only bindServer, because the bind is
		// asynchronous. A RemoteException from the call is printed and swallowed, so the caller
		// gets no failure signal.
		if (mRequestPayInterface == null) {
			throw new IllegalStateException(
					"you should bindserver before sendPayRes");
		}
		try {
			mRequestPayInterface.onPayRequest(goodName, payCount, appId,
					nonceStr, packageName, partnerID,
					prepayID, timeStamp, sign);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean getServiceIsDied() {
		boolean isDied = false;
		// With no interface yet the result is false, so a service that was never bound and one
		// that is alive both read as false.
		if(mRequestPayInterface!=null){
			// a failed remote call counts as a dead service
			isDied = true;
			try {
				isDied = mRequestPayInterface.getServiceDied();
			} catch (RemoteException e) {
			}
		}

		return isDied;
	}
	public void unBindServer() {
		attemptingToBind = false;
		// unbindService is called only while isConnection is true.
		if (isConnection && mContext != null) {
			isConnection = false;

			mContext.unbindService(conn);
		}
	}



}
