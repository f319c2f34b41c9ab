/*
 * Splits the result that internalDone delivers into two callbacks: errorCode 1 means success, any
 * other value means failure.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

/**
 * 监察用户的登录状态回调接口
 *
 */
public abstract class OnCheckLoginListener extends GameBaseListenerNoParm {
	/**登录状态成功时回调*/
	public abstract void onCheckLoginSuccess(boolean isLogin);
	/**登录状态失败时回调*/
	public abstract void onCheckLoginFailure(int errorCode, GameException error);
	
    @SuppressWarnings("unchecked")
	@Override
	protected <T> void postDone(T result, int errorCode, GameException error) {
		if (errorCode == 1) {
			// A null or non-Boolean result throws here when it is cast and unboxed.
			onCheckLoginSuccess((Boolean)result);
		} else {
			onCheckLoginFailure(errorCode, error);
		}
	}
}
