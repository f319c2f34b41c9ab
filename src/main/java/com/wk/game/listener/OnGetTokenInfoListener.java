/*
 * Typed listener that passes the result given to internalDone to onGetSuccess when errorCode is 1,
 * and otherwise hands the code and a possibly null error to onGetFailure.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

/**
 * 根据用户名获取登录信息回调接口
 *
 */
public abstract class OnGetTokenInfoListener<T> extends GameBaseListener<T>{
	/**根据用户名获取token 成功回调*/
	public abstract void onGetSuccess(T result);
	/**根据用户名获取token 失败回调*/
	public abstract void onGetFailure(int errorCode, GameException error);

	@Override
	protected void postDone(T result, int errorCode, GameException error) {
		if (errorCode == 1) {
			onGetSuccess(result);
		} else {
			onGetFailure(errorCode, error);
		}
	}
}
