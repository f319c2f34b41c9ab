/*
 * Builds a payment parameter string from an AliPayBean, kept in one shared, process-wide instance.
 * setOrderInfo copies the bean's twelve fields into a map, and createUrlForPay joins that map into
 * key="value" pairs separated by "&". The map outlives each call, so a later createUrlForPay with
 * a null bean reuses the last order's values.
 */
package com.wk.game.util;

import com.wk.game.bean.AliPayBean;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AlipayUtill {
    /**
     * Insertion-ordered, and re-putting an existing key keeps its first position, so the pair
     * order is fixed by the first setOrderInfo call and "_input_charset" always comes first.
     */
    private LinkedHashMap<String, String> mOrderMap;
    private static AlipayUtill alipayUtill = new AlipayUtill();

    private AlipayUtill() {
        mOrderMap = new LinkedHashMap<String, String>();
    }

    public static AlipayUtill getInstance() {

        return alipayUtill;
    }

    /**
     * 设置订单信息
     */
    public void setOrderInfo(AliPayBean aliPayBean) {
        // Values are stored as the getters return them; a null value is joined as the text null
        // inside quotes.
        mOrderMap.put("_input_charset", aliPayBean.get_input_charset());
        mOrderMap.put("body", aliPayBean.getBody());
        mOrderMap.put("notify_url", aliPayBean.getNotify_url());
        mOrderMap.put("out_trade_no", aliPayBean.getOut_trade_no());
        mOrderMap.put("partner", aliPayBean.getPartner());
        mOrderMap.put("payment_type", aliPayBean.getPayment_type());
        mOrderMap.put("seller_id", aliPayBean.getSeller_id());
        mOrderMap.put("service", aliPayBean.getService());
        mOrderMap.put("subject", aliPayBean.getSubject());
        mOrderMap.put("total_fee", aliPayBean.getTotal_fee());
        mOrderMap.put("sign", aliPayBean.getSign());
        mOrderMap.put("sign_type", aliPayBean.getSign_type());
    }

    public String createUrlForPay(AliPayBean aliPayBean) {
        if (aliPayBean != null) {
          setOrderInfo(aliPayBean);
        }

        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<String, String>> entries = mOrderMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Only the leading key gets no "&" prefix. Values are quoted but not URL-encoded, e.g.
            // _input_charset="utf-8"&body="x"&..., and if no order was ever set the result is "".
            if ("_input_charset".equals(entry.getKey())){
                sb.append(entry.getKey()).append("=").append("\"" + entry.getValue() + "\"");
            }else {
                sb.append("&").append(entry.getKey()).append("=").append("\"" + entry.getValue() + "\"");
            }
        }
        return sb.toString();
    }
}
