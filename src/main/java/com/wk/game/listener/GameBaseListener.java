package com.wk.game.listener;

import android.os.Handler;
import android.os.Looper;

import com.wk.game.exception.GameException;
import com.wk.game.util.GameUtil;

/**
 * Delivers a result or an error to postDone on the main thread. errorCode 1 means success, and 0
 * is used for failure.
 */
public abstract class GameBaseListener<T>{

	/** 1, 成功。返回result */
	public void internalDone(final T result) {
		internalDone(result, 1, null);
	}

	/** 0, 失败。返回错误error */
	public void internalDone(final GameException error) {
		internalDone(null, 0, error);
	}

	public void internalDone(final T result, final int errorCode, final GameException error) {
		// Called off the main thread, delivery is posted and happens later. Called on it, postDone
		// runs before internalDone returns.
		if (!GameUtil.isMainLooper()) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					postDone(result, errorCode, error);
				}
			});
		}else{
			postDone(result, errorCode, error);
		}
	}

	/**
	 * Override this function with the code you want to run when the result
	 * is delivered. This function runs in the main thread.
	 * 
	 * @param result
	 *            The result.
	 * @param errorCode
	 *            The errorCode, if 1 == success. If not equal 1, fail
	 * @param error
	 *            The error of a failed call.
	 */
	protected abstract void postDone(T result, int errorCode, GameException error);
}
