/*
 * The text is fixed at construction and only read afterwards. A null value is stored as it is.
 */
package com.wk.game.bean;

/**
 * 支付结果，payResult 为支付渠道或支付页面返回的内容
 */
public class HlyPayResult {
    private String payResult;

    public HlyPayResult(String payResult) {
        this.payResult = payResult;
    }

    public String getPayResult() {
        return payResult;
    }
}
