package com.wk.game.exception;

/**
 * Carries an int error code and a message. The code stays 0 when a constructor takes none, and the
 * message stays null when none is given.
 */
public class GameException extends Exception {
	private static final long serialVersionUID = 1L;
	private int mErroCode;
	private String mParamString;

	public GameException() {
	}

	public GameException(int erroCode) {
		mErroCode = erroCode;
	}
	
	public GameException(int erroCode, String paramString) {
		super(paramString);
		mErroCode = erroCode;
		mParamString = paramString;
	}
	
	public GameException(int erroCode, String paramString, Throwable paramThrowable) {
		super(paramString,paramThrowable);
		mErroCode = erroCode;
		mParamString = paramString;
	}
	
	public GameException(int erroCode, Throwable paramThrowable) {
		super(paramThrowable);
		mErroCode = erroCode;
	}
	
	public GameException(String paramString) {
		super(paramString);
		mParamString = paramString;
	}
	
	public GameException(String paramString, Throwable paramThrowable) {
		super(paramString, paramThrowable);
		mParamString = paramString;
	}
	
	public GameException(Throwable paramThrowable) {
		super(paramThrowable);
	}
	
	public int getErrorCode() {
		return mErroCode;
	}
	
	public String getErrorMessage() {
		return mParamString;
	}
	
	/**
	 * Returns only the stored message, which is null for the code-only, cause-only and no-argument
	 * constructors.
	 */
	public String toString() {
		return mParamString;
	}

}
