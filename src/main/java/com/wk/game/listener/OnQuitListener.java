/*
 * Splits the untyped quit result into two callbacks: errorCode 1 means success, any other value
 * means failure.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

/**
 * 完成关闭退出的回调接口
 *
 */
public abstract class OnQuitListener extends GameBaseListenerNoParm {
	/** 退出成功回调 */
	public abstract void onQuitSucess(String info);

	/** 退出失败回调 */
	public abstract void onQuitFailure(int errorCode, GameException error);


	@Override
	protected <T> void postDone(T result, int errorCode, GameException error) {
		if (errorCode == 1) {
			// The cast throws for a non-String result, and null is passed on unchanged.
			onQuitSucess((String)result);
		} else {
			onQuitFailure(errorCode, error);
		}
	}
}
