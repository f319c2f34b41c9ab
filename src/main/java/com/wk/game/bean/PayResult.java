/*
 * Scans the raw text once in the constructor and keeps only the resultStatus value. Other entries
 * are ignored, and null input leaves it null.
 */
package com.wk.game.bean;

/**
 * 解析支付宝返回的结果串: resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={") && item.endsWith("}")) {
                // Example: "resultStatus={9000};memo={}" yields 9000. If the key appears twice the
                // last one wins, and a ';' inside a braced value splits that value.
                resultStatus = item.substring("resultStatus={".length(), item.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
