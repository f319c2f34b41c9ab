package com.wk.game.listener;

import com.wk.game.exception.GameException;

/**
 * 支付回调接口
 *
 */
public abstract class OnPayListener<T> extends GameBaseListener<T> {
	/**支付成功回调*/
	public abstract void onPaySuccess(T result);
	/**支付失败回调*/
	public abstract void onPayFailure(int errorCode, GameException error);
	
    @Override
	protected void postDone(T result, int errorCode, GameException error) {
		// Only errorCode 1 counts as paid. Any other code goes to onPayFailure, and error may be
		// null.
		if (errorCode == 1) {
			onPaySuccess(result);
		} else {
			onPayFailure(errorCode, error);
		}
	}
}
