/*
 * Read-only: nothing in this class sets result except deserialization.
 */
package com.wk.game.bean;

/**
 * 初始化失败时的返回，result 为失败原因
 */
public class ErrorJson {
    private String result;

    public String getResult() {
        return result;
    }
}
