/*
 * Builds the reply sent back to the H5 page through setters. The private field names become the
 * JSON keys, so renaming a field changes what the page receives.
 */
package com.wk.game.bean;

/**
 * 回调给H5页面的结果，如 {"code":1,"msg":"成功","data":{"result":"成功"}}
 */
public class CallBackBean {
    private int code;
    private String msg;
    private DataEntity data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String result;

        public void setResult(String result) {
            this.result = result;
        }
    }
}
