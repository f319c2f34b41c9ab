/*
 * Gson fills this class when it parses the pay page's Alipay order JSON. Each @SerializedName maps
 * a snake_case key onto a camelCase field. Keys without an annotation, such as partner, subject,
 * body, service and sign, must match the field name exactly. There are only getters, so the values
 * are whatever the JSON supplied, and absent keys leave a field null, or 0.0 for totalFee.
 */
package com.wk.game.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付页面下发的支付宝订单(jsbridge://alipayPay 的 p 参数)
 */
public class AliUnifiedOrder {
    private String partner;
    @SerializedName("seller_id")
    private String sellerId;
    @SerializedName("out_trade_no")
    private String outTradeNo;
    private String subject;
    private String body;
    /**
     * Read as a JSON number into a double, so moving it into AliPayBean's String total_fee needs
     * explicit formatting.
     */
    @SerializedName("total_fee")
    private double totalFee;
    @SerializedName("notify_url")
    private String notifyUrl;
    private String service;
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("_input_charset")
    private String inputCharset;
    private String sign;
    @SerializedName("sign_type")
    private String signType;

    public String getPartner() {
        return partner;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getService() {
        return service;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getInputCharset() {
        return inputCharset;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }
}
