/*
 * Builds a payment request URL from the app id and the fields of a PayReq. Each value is
 * URL-encoded into a map at construction, and createUrlForPay appends them as a query string to
 * the pay URL stored through DBApi.
 */
package com.wk.game.util;

import android.content.Context;

import com.wk.game.api.DBApi;
import com.wk.game.api.GameInitConfig;
import com.wk.game.bean.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GamePayInit {
	/**
	 * A plain HashMap, so the order of the query parameters is not defined and may differ from the
	 * put order.
	 */
	HashMap<String, String> mReqMap = new HashMap<String, String>();
	private boolean isFirstKey = true;

	public GamePayInit(GameInitConfig config, PayReq req) {
		// 需要传递到后台的key 可以自行扩充
		mReqMap.put("appid", transformToUrl(config.getAppid()));
		mReqMap.put("uid", transformToUrl(req.getUid()));
		mReqMap.put("goodsid", transformToUrl(req.getGoodsId()));
		mReqMap.put("goodsname", transformToUrl(req.getGoodsName()));
		mReqMap.put("money", transformToUrl(req.getMoney()));
		mReqMap.put("cporderid", transformToUrl(req.getCpOrderId()));
		mReqMap.put("cpcustom", transformToUrl(req.getCpCustom()));
		mReqMap.put("roleid", transformToUrl(req.getRole()));
		mReqMap.put("serverid", transformToUrl(req.getServerNo()));

	}
	public String transformToUrl(String str) {
		String u= "";
		try {
			u = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			u =  str.replace("#", "");
		}
		return u;
	}

	public String createUrlForPay(Context context) {
		// Reset on each call so the first entry gets '?' and every later one gets '&'.
		isFirstKey = true;
		StringBuffer sb = new StringBuffer();
		// The base URL is read when this method runs, so it reflects whatever pay URL is stored at
		// that moment.
		StringBuffer urlSb = sb.append(DBApi.getInstance().readPayUrl(context));
		Set<Map.Entry<String, String>> entrySet = mReqMap.entrySet();
		for (Iterator<Map.Entry<String, String>> iterator = entrySet.iterator(); iterator
				.hasNext();) {
			Map.Entry<String, String> entry = iterator.next();
			if (isFirstKey) {
				isFirstKey = false;
				urlSb.append("?").append(entry.getKey()).append("=")
						.append(entry.getValue());
			} else {
				urlSb.append("&").append(entry.getKey()).append("=")
						.append(entry.getValue());
			}
		}
		return sb.toString();
	}

}
