/*
 * Fills a caller-supplied CallBackBean in place as a success (code 1) or a failure (code 0),
 * setting the message and a new DataEntity whose result repeats that message.
 */
package com.wk.game.util;

import com.wk.game.bean.CallBackBean;

public class CallBackResult {
    public static void CallBackSuccess(CallBackBean callBackBean){
        callBackBean.setCode(1);
        callBackBean.setMsg("成功");
        CallBackBean.DataEntity dataEntity= new CallBackBean.DataEntity();
        dataEntity.setResult("成功");
        callBackBean.setData(dataEntity);
    }
    public static void CallBackFail(CallBackBean callBackBean){
        callBackBean.setCode(0);
        callBackBean.setMsg("失败");
        CallBackBean.DataEntity dataEntity= new CallBackBean.DataEntity();
        dataEntity.setResult("失败");
        callBackBean.setData(dataEntity);
    }
}
