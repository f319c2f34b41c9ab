/*
 * Holds the parameters of one Alipay order as plain strings. All thirteen values are set once
 * through the constructor. There are no setters, so the object only hands back what it was built
 * with. The snake_case getters let code that writes the order string pair each value with its key.
 */
package com.wk.game.bean;

/**
 * 支付宝订单参数，字段名与支付宝订单串的参数名一致
 */
public class AliPayBean {
    private String partner;
    private String seller_id;
    private String out_trade_no;
    private String subject;
    private String body;
    /**
     * Kept as text, unlike the double in AliUnifiedOrder, so no number formatting or rounding
     * happens in this class.
     */
    private String total_fee;
    private String notify_url;
    private String service;
    private String payment_type;
    private String _input_charset;
    private String it_b_pay;
    private String sign;
    private String sign_type;

    /**
     * Every argument is a String and they are matched by position, so swapping two of them, for
     * example sign and sign_type, still compiles but misplaces the values. No argument is checked
     * for null.
     */
    public AliPayBean(String partner, String seller_id, String out_trade_no, String subject,
            String body, String total_fee, String notify_url, String service, String payment_type,
            String _input_charset, String it_b_pay, String sign, String sign_type) {
        this.partner = partner;
        this.seller_id = seller_id;
        this.out_trade_no = out_trade_no;
        this.subject = subject;
        this.body = body;
        this.total_fee = total_fee;
        this.notify_url = notify_url;
        this.service = service;
        this.payment_type = payment_type;
        this._input_charset = _input_charset;
        this.it_b_pay = it_b_pay;
        this.sign = sign;
        this.sign_type = sign_type;
    }

    public String getPartner() {
        return partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getService() {
        return service;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String get_input_charset() {
        return _input_charset;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }
}
