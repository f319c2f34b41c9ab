/*
 * Groups integer error-code constants by area in nested static classes.
 */
package com.wk.game.exception;

public class ErrorCode {
	/**登录*/
	public static final class LOGIN {
		public static final int NOT_INIT = 10;
	}

	
}
