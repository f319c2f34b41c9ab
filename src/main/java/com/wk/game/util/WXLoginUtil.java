/*
 * Binds to a remote AIDL service in a fixed external package and forwards a login request to it.
 * bindServer starts the bind and records the listener; the ServiceConnection callbacks store the
 * binder interface, notify that listener and set or clear isConnection. onWXLogin throws
 * IllegalStateException until onServiceConnected has set the interface, and unBindServer releases
 * the connection.
 */
package com.wk.game.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.wk.game.aidl.GamePlatformAppBinderInterface;

public class WXLoginUtil {
	private Context mContext;
	private GamePlatformAppBinderInterface mGamePlatformAppBinderInterface;
	private boolean isConnection = false;
	private onWeixinBinder mOnWeixinBinder;

	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (mOnWeixinBinder != null) {
				mOnWeixinBinder.onBinderFail(name);
			}
			isConnection = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mGamePlatformAppBinderInterface = GamePlatformAppBinderInterface.Stub
					.asInterface(service);
			if (mOnWeixinBinder != null) {
				mOnWeixinBinder.onBinderSuccess(name, service);
			}
			isConnection = true;
		}
	};

	public WXLoginUtil(Context context) {
		mContext = context;
	}

	public boolean getIsConnection() {
		return this.isConnection;
	}

	public void bindServer(onWeixinBinder listener) {
		Intent it = new Intent("android.intent.action.GameWXLOGINAIDL");
		it.setPackage("com.hly.game");
		mContext.bindService(it, conn, Context.BIND_AUTO_CREATE);
		// The listener is stored after bindService returns; when bindServer runs on the main
		// thread, the connection callbacks arrive later on that thread and already see it.
		mOnWeixinBinder = listener;
	}

	/**
	 * Returns the remote service's own report, true when the remote call fails, and false when not
	 * yet connected.
	 */
	public boolean getServiceIsDied() {
		if (mGamePlatformAppBinderInterface != null) {
			try {
				return mGamePlatformAppBinderInterface.getServiceDied();
			} catch (RemoteException e) {
				return true;
			}
		}
		return false;
	}

	public void onWXLogin() {
		if (mGamePlatformAppBinderInterface == null)
			throw new IllegalStateException(
					"you should bindserver before onWXLogin");
		try {
			mGamePlatformAppBinderInterface.onWXLogin();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public interface onWeixinBinder {
		void onBinderFail(ComponentName name);

		void onBinderSuccess(ComponentName name, IBinder service);
	}

	/**
	 * Clears the flag itself, because onServiceDisconnected is not called for a deliberate unbind.
	 */
	public void unBindServer() {
		if (mContext != null && conn != null) {
			isConnection = false;
			mContext.unbindService(conn);
		}
	}
}
