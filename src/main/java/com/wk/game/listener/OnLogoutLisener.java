/*
 * Splits the untyped logout result into two callbacks: errorCode 1 means success, any other value
 * means failure.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

/**
 * 登出回调接口
 */
public abstract class OnLogoutLisener extends GameBaseListenerNoParm {
	/**登出成功回调*/
	public abstract <T> void onLogoutSuccess(String result);
	/**登出失败回调*/
	public abstract void onLogoutFailure(int errorCode, GameException error);

	@Override
	protected <T> void postDone(T result, int errorCode, GameException error) {
		if (errorCode == 1) {
			// The cast throws for a non-String result, and null is passed on unchanged.
			onLogoutSuccess((String)result);
		} else {
			onLogoutFailure(errorCode, error);
		}
	}
}
