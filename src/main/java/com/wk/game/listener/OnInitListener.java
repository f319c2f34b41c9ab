/*
 * Turns the untyped init result into two callbacks: errorCode 1 means success, any other value
 * means failure.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

/**
 * 完成初始化的回调接口
 *
 */
public abstract class OnInitListener extends GameBaseListenerNoParm {
	/**初始化成功时回调*/
	public abstract void onInitSuccess(String result);
	/**初始化失败时回调*/
	public abstract void onInitFailure(int errorCode, GameException error);

	
	@Override
	protected <T> void postDone(T result, int errorCode, GameException error) {
		if (errorCode == 1) {
			// The cast throws for a non-String result, and null is passed on unchanged.
			onInitSuccess((String)result);
		} else {
			onInitFailure(errorCode, error);
		}
		
	}
}
