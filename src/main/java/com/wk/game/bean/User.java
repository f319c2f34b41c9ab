/*
 * Holds a token, expiry and uid that Gson maps from JSON keys of the same names, and builds a
 * verify URL.
 */
package com.wk.game.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.wk.game.api.DBApi;
import com.wk.game.util.SystemUtils;

public class User {
    @SerializedName("token")
    private String token;
    @SerializedName("expires")
    private long expires;
    @SerializedName("uid")
    private String uid;

    private String verifyUrl;

    public String getToken() {
        return token;
    }

    public long getExpires() {
        return expires;
    }

    public String getUid() {
        return uid;
    }

    public String getVerifyUrl(Context context) {
        // The token comes from DBApi storage, not from this object's token field, so the URL can
        // hold a different token than getToken returns.
        String storedToken = DBApi.getInstance().readToken(context);
        String appId = SystemUtils.getAPPId(context);
        return "http://sdk.example/sdk/serverVerify/?appid=" + appId + "&token=" + storedToken;
    }

}
