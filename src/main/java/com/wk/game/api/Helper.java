/*
 * Lazily created process-wide holder for one CallBackBean; setting a new bean replaces it for
 * every caller of getInstance.
 */
package com.wk.game.api;

import com.wk.game.bean.CallBackBean;

public class Helper {
	private static Helper helper=null;

	private CallBackBean callBackBean;

	public CallBackBean getCallBackBean() {
		return callBackBean;
	}

	public void setCallBackBean(CallBackBean callBackBean) {
		this.callBackBean = callBackBean;
	}

	public static Helper getInstance() {
		if (helper == null) {
			helper = new Helper();
		}
		return helper;
	}



}
