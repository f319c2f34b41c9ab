/*
 * Carries one Result under the key result, read through getResult.
 */
package com.wk.game.bean;

public class CommonJson {
    private Result result;

    public Result getResult() {
        return result;
    }
}
