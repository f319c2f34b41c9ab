package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's SDK, a payment service that can't be had here. It never takes a
 * payment: pay answers Alipay's result text for a payment the user cancelled (6001).
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	public boolean checkAccountIfExist() {
		return true;
	}

	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
