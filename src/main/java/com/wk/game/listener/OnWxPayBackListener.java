/*
 * Payment callbacks: success carries an int, failure a string and a code.
 */
package com.wk.game.listener;

/**
 * 微信游戏支付回调
 */
public interface OnWxPayBackListener {
    void onPaySuccess(int data);
    void onPayFailure(String data,int code);
}
