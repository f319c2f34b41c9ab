/*
 * Typed login listener whose postDone is final, so subclasses only implement the callbacks.
 * errorCode 1 reaches onLoginSuccess and any other value reaches onLoginFailure. postDone never
 * calls onLoginCancel.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

/**
 * 登录回调接口
 *
 */
public abstract class OnLoginListener<T> extends GameBaseListener<T> {
	/**登录成功回调*/
	public abstract void onLoginSuccess(T result);
	/**登录失败回调*/
	public abstract void onLoginFailure(int errorCode, GameException error);
	/**
	 * 账号登录取消回调
	 */
	public abstract void onLoginCancel();
	
	@Override
	protected final void postDone(T result, int errorCode, GameException error) {
		if (errorCode == 1) {
			onLoginSuccess(result);
		} else {
			onLoginFailure(errorCode, error);
		}
	}
    
}
