/*
 * Checked exception that keeps its own integer error code and message in fields, apart from the
 * Throwable message. Constructors without a code leave getErrorCode at 0. Constructors without a
 * message leave getErrorMessage and toString returning null, even when a cause is given, because
 * toString returns only the stored field.
 */
package com.wk.game.exception;

public class GameException extends Exception {
	private static final long serialVersionUID = 1L;
	private int mErrorCode;
	private String mErrorMessage;

	public GameException() {
	}

	public GameException(int errorCode) {
		mErrorCode = errorCode;
	}
	
	public GameException(int errorCode, String message) {
		super(message);
		mErrorCode = errorCode;
		mErrorMessage = message;
	}
	
	public GameException(int errorCode, String message, Throwable cause) {
		super(message,cause);
		mErrorCode = errorCode;
		mErrorMessage = message;
	}
	
	public GameException(int errorCode, Throwable cause) {
		super(cause);
		mErrorCode = errorCode;
	}
	
	public GameException(String message) {
		super(message);
		mErrorMessage = message;
	}
	
	public GameException(String message, Throwable cause) {
		super(message, cause);
		mErrorMessage = message;
	}
	
	public GameException(Throwable cause) {
		super(cause);
	}
	
	public int getErrorCode() {
		return mErrorCode;
	}
	
	public String getErrorMessage() {
		return mErrorMessage;
	}
	
	public String toString() {
		return mErrorMessage;
	}

}
