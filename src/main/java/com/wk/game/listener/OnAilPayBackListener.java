/*
 * Two payment callbacks: success with string data, failure with data and a code.
 */
package com.wk.game.listener;

/**
 * 支付宝支付回调接口
 *
 */
public interface OnAilPayBackListener {
    void onPaySuccess(String data);
    void onPayFailure(String data,int code);
}
