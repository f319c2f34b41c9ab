package com.wk.game.listener;

import com.wk.game.exception.GameException;

/**
 * 检测登录状态回调接口
 *
 */
public abstract class OnCheckLoginStatusListener extends GameBaseListenerNoParm {
	/**检测登录状态 成功回调*/
	public abstract void onCheckLoginStatusSuccess(boolean isLogin);
	/**检测登录状态 失败回调*/
	public abstract void onCheckLoginStatusFailure(int errorCode, GameException error);
	
	/**
	 * The result is not read: errorCode 1 always reports isLogin as true.
	 */
	@Override
	protected <T> void postDone(T result, int errorCode, GameException error) {
		if (errorCode == 1) {
			onCheckLoginStatusSuccess(true);
		} else {
			onCheckLoginStatusFailure(errorCode, error);
		}
	}
}
