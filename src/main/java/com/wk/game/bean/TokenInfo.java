/*
 * Mutable holder for one token string, read and written through its getter and setter.
 */
package com.wk.game.bean;

public class TokenInfo {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
