/*
 * Splits the untyped result from internalDone into two callbacks: errorCode 1 means success, any
 * other value means failure.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

/**
 * 获取用户信息的回调接口
 *
 */
public abstract class OnGetUserInfoListener extends GameBaseListenerNoParm {
	/**获取用户信息成功时回调*/
	public abstract <T> void onGetSuccess(String info);
	/**获取用户信息失败时回调*/
	public abstract void onGetFailure(int errorCode, GameException error);
	
	@Override
	protected <T> void postDone(T result, int errorCode, GameException error) {
		if (errorCode == 1) {
			// A non-String result throws ClassCastException here, while null passes through.
			onGetSuccess((String)result);
		} else {
			onGetFailure(errorCode, error);
		}
	}
}
