/*
 * Keeps the SDK's persisted state through SharePreferenceUtils, using the group names "SDK_PATH",
 * "URL" and "STATUS" with a fixed key per value. Stored values cover the login token and its
 * expiry, service URLs, version, force and download data, and a float menu config saved as a JSON
 * string and parsed back with Gson. Helper checks treat null, empty or "null" strings and zero
 * longs as empty. The expiry check clears the token once the stored time, in seconds, has passed.
 */
package com.wk.game.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wk.game.bean.FloatMenuConfig;
import com.wk.game.util.SharePreferenceUtils;

/**
 * SharedPreferences 存储API
 */
public class DBApi {
    /**
     * Created on the first getInstance call. The object holds no fields of its own, so the
     * instance only groups the methods.
     */
    private static DBApi api;

    private DBApi() {

    }

    public static DBApi getInstance() {
        if (api == null) {
            api = new DBApi();
        }
        return api;
    }

    public void saveToken(Context context, String token) {
        // Each reader must pass the same group and key strings as its writer; a mismatch reads a
        // different, possibly empty, entry.
        SharePreferenceUtils.getInstance().saveStringPreference(context, "SDK_PATH", "TOKEN", token);
    }

    public String readToken(Context context) {
        return SharePreferenceUtils.getInstance().readStringPreference(context, "SDK_PATH", "TOKEN");
    }

    /**
     * Stored in seconds: isExpireVaild multiplies it by 1000 before comparing with
     * System.currentTimeMillis.
     */
    public void saveExPires(Context context, long expires) {
        SharePreferenceUtils.getInstance().saveLongPreference(context, "SDK_PATH", "EXPIRES", expires);
    }

    public long readExPires(Context context) {
        return SharePreferenceUtils.getInstance().readLongPreference(context, "SDK_PATH", "EXPIRES");
    }

    public void saveInitUrl(Context context, String initUrl) {
        SharePreferenceUtils.getInstance().saveStringPreference(context, "SDK_PATH", "INIT_URL", initUrl);
    }

    public String readInitUrl(Context context) {
        return SharePreferenceUtils.getInstance().readStringPreference(context, "SDK_PATH", "INIT_URL");
    }

    public void saveLoginUrl(Context context, String loginUrl) {
        SharePreferenceUtils.getInstance().saveStringPreference(context, "URL", "LOGIN_URL", loginUrl);
    }

    public String readLoginUrl(Context context) {
        return SharePreferenceUtils.getInstance().readStringPreference(context, "URL", "LOGIN_URL");
    }

    public void saveExitUrl(Context context, String exitUrl) {
        SharePreferenceUtils.getInstance().saveStringPreference(context, "URL", "EXIT_URL", exitUrl);
    }

    public String readExitUrl(Context context) {
        return SharePreferenceUtils.getInstance().readStringPreference(context, "URL", "EXIT_URL");
    }

    public void saveLoginoutUrl(Context context, String logoutUrl) {
        // Stored under "LOGINOUT_URL", the same key readLoginoutUrl reads.
        SharePreferenceUtils.getInstance().saveStringPreference(context, "URL", "LOGINOUT_URL", logoutUrl);
    }

    public void savePayUrl(Context context, String payUrl) {
        SharePreferenceUtils.getInstance().saveStringPreference(context, "URL", "PAY_URL", payUrl);
    }

    public String readPayUrl(Context context) {
        return SharePreferenceUtils.getInstance().readStringPreference(context, "URL", "PAY_URL");
    }

    public String readLoginoutUrl(Context context) {
        return SharePreferenceUtils.getInstance().readStringPreference(context, "URL", "LOGINOUT_URL");
    }

    public void saveFloatMenuInfo(Context context, String floatMenuInfo) {
        SharePreferenceUtils.getInstance().saveStringPreference(context, "STATUS", "FLOAT_MENU_INFO", floatMenuInfo);
    }

    public FloatMenuConfig readFloatMenuInfo(Context context) {
        // The config is kept as a JSON string in the "STATUS" group.
        String floatMenuInfo = SharePreferenceUtils.getInstance().readStringPreference(context, "STATUS", "FLOAT_MENU_INFO");
        // Nothing stored or an empty string gives null, so callers must handle a missing config. A
        // malformed string makes Gson throw instead.
        if (TextUtils.isEmpty(floatMenuInfo)) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(floatMenuInfo, FloatMenuConfig.class);
        }

    }


    public void saveGameHallUrl(Context context, String gameHallUrl) {
        SharePreferenceUtils.getInstance().saveStringPreference(context, "URL", "GAMEHALL_URL", gameHallUrl);
    }

    public String readGameHallUrl(Context context) {
        return SharePreferenceUtils.getInstance().readStringPreference(context, "URL", "GAMEHALL_URL");
    }

    public void saveGameHallVersion(Context context, String version) {
        SharePreferenceUtils.getInstance().saveStringPreference(context, "SDK_PATH", "GAMEHALL_VERSION", version);
    }

    public String readGameHallVersion(Context context) {
        return SharePreferenceUtils.getInstance().readStringPreference(context, "SDK_PATH", "GAMEHALL_VERSION");
    }


    public void saveVersion(Context context, String version) {
        SharePreferenceUtils.getInstance().saveStringPreference(context, "SDK_PATH", "UPDATE_VERSION", version);
    }

    public String readVersion(Context context) {
        return SharePreferenceUtils.getInstance().readStringPreference(context, "SDK_PATH", "UPDATE_VERSION");
    }

    public void saveForce(Context context, int force) {
        // Unlike the string values, force is stored and read as an int.
        SharePreferenceUtils.getInstance().saveIntegerPreference(context, "SDK_PATH", "FORCE", force);
    }

    public int readForce(Context context) {
        return SharePreferenceUtils.getInstance().readIntegerPreference(context, "SDK_PATH", "FORCE");
    }

    public void saveDownloadUrl(Context context, String downloadUrl) {
        SharePreferenceUtils.getInstance().saveStringPreference(context, "SDK_PATH", "DOWNLOAD_URL", downloadUrl);
    }

    public String readDownloadUrl(Context context) {
        return SharePreferenceUtils.getInstance().readStringPreference(context, "SDK_PATH", "DOWNLOAD_URL");
    }

    public void saveMenuUrl(Context context, String menuUrl) {
        SharePreferenceUtils.getInstance().saveStringPreference(context, "SDK_PATH", "MENU_URL", menuUrl);
    }

    public String readMenuUrl(Context context) {
        return SharePreferenceUtils.getInstance().readStringPreference(context, "SDK_PATH", "MENU_URL");
    }

    /**
     * 判断url是否为空
     */
    public boolean isUrlEmpty(Context context) {
        // True when any one of the login, exit or game hall URLs is missing; the pay, logout and
        // menu URLs are not checked.
        return isValueEmpty(readLoginUrl(context)) || isValueEmpty(readExitUrl(context))
                || isValueEmpty(readGameHallUrl(context));
    }

    /**
     * 是否为空
     */
    public boolean isValueEmpty(String str) {
        // The literal string "null" counts as empty, as do null and "".
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public boolean isValueEmpty(long value) {
        // Zero is the only long value treated as empty.
        if (value == 0) {
            return true;
        } else
            return false;
    }

    /**
     * 判断SP的token是否过期,如果过期就清除token
     */
    public void clearSpOverDue(Context context) {
        // A zero expiry skips the check, so a token stored without an expiry is never cleared
        // here.
        if (!isExpireEmpty(context)) {
            if (isExpireVaild(context)) {
                clearTokenAndUid(context);
            }
        }
    }

    /**
     * 判断有效期
     */
    public boolean isExpireVaild(Context context) {
        long expires = readExPires(context);
        // Returns true once the expiry has passed. For example, expires = 1000 gives 1,000,000 ms,
        // and any later current time returns true, which makes clearSpOverDue clear the token.
        return System.currentTimeMillis() > 1000 * expires;
    }

    /**
     * 判断expires是否为空
     */
    public boolean isExpireEmpty(Context context) {
        long expires = readExPires(context);
        return isValueEmpty(expires);
    }

    /**
     * 清除登录Token
     */
    public void clearTokenAndUid(Context context) {
        // Overwrites the token with an empty string, which isValueEmpty treats as empty. The
        // stored expiry is left unchanged.
        this.saveToken(context, "");
    }
}
