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
	private InGameSdkAppBinderInterface mRequsetPayInterface;
	private boolean attemptingToBind = false;
	private Context mContext;
	private onWeixinBinder mOnWinxinBinder;
	private boolean isConnection = false;

	public PayUtill(Context context) {
		mContext = context;
	}

	public boolean getIsConnection(){
		return isConnection;
	}
	public void bindServer(onWeixinBinder listener) {
		if (attemptingToBind == false) {

			attemptingToBind = true;
			Intent intent = new Intent("android.intent.action.GameAIDL");
			intent.setPackage("com.hly.safepay");
			mContext.bindService(intent, conn,Context.BIND_AUTO_CREATE);
		}
		mOnWinxinBinder = listener;
	}

	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			if(mOnWinxinBinder!=null){
				mOnWinxinBinder.onBinderFail(name);
			}
			isConnection = false;

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			mRequsetPayInterface = InGameSdkAppBinderInterface.Stub
					.asInterface(service);
			if(mOnWinxinBinder!=null){
				mOnWinxinBinder.onBinderSuccess(name, service);
			}
			isConnection = true;
			attemptingToBind = false;
		}
	};




	public void sendWxPayRes(String goodName, String payCount, String appId, String nonceStr,
							 String packageName, String partenerID,
							 String prepayID, String timeStamp, String sign ) {
		if (mRequsetPayInterface == null) {
			throw new IllegalStateException(
					"you should bindserver before sendPayRes");
		}
		try {
			mRequsetPayInterface.onPayRequest(goodName, payCount, appId,
					nonceStr, packageName, partenerID,
					prepayID, timeStamp, sign);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean getServiceIsDied() {
		boolean isDied = false;
		if(mRequsetPayInterface!=null){
			// a failed remote call counts as a dead service
			isDied = true;
			try {
				isDied = mRequsetPayInterface.getServiceDied();
			} catch (RemoteException e) {
			}
		}

		return isDied;
	}
	public void unBindServer() {
		attemptingToBind = false;
		if (isConnection && mContext != null) {
			isConnection = false;

			mContext.unbindService(conn);
		}
	}



}
