/*
 * Holds login, logout, quit and exit URLs plus four config objects for a floating menu, notices,
 * safe pay and a game hall, reached only through getters and setters. No field has a default, so
 * each getter returns null until its setter runs. Its fields differ from the InitBean data block:
 * it has exitUrl, noticeConfig and safePayConfig but no payUrl or update config, and it refers to
 * separate config classes rather than nested entities.
 */
package com.wk.game.bean;

public class Result {
    private String exitUrl;
    private String logoutUrl;
    private String loginUrl;
    private String quitUrl;
    private FloatMenuConfig floatMenuConfig;
    private NoticeConfig noticeConfig;
    private SafePayConfig safePayConfig;
    private GameHallConfig gameHallConfig;

    public String getExitUrl() {
        return exitUrl;
    }

    public void setExitUrl(String exitUrl) {
        this.exitUrl = exitUrl;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getQuitUrl() {
        return quitUrl;
    }

    public void setQuitUrl(String quitUrl) {
        this.quitUrl = quitUrl;
    }

    public FloatMenuConfig getFloatMenuConfig() {
        return floatMenuConfig;
    }

    public void setFloatMenuConfig(FloatMenuConfig floatMenuConfig) {
        this.floatMenuConfig = floatMenuConfig;
    }

    public NoticeConfig getNoticeConfig() {
        return noticeConfig;
    }

    public void setNoticeConfig(NoticeConfig noticeConfig) {
        this.noticeConfig = noticeConfig;
    }

    public SafePayConfig getSafePayConfig() {
        return safePayConfig;
    }

    public void setSafePayConfig(SafePayConfig safePayConfig) {
        this.safePayConfig = safePayConfig;
    }

    public GameHallConfig getGameHallConfig() {
        return gameHallConfig;
    }

    public void setGameHallConfig(GameHallConfig gameHallConfig) {
        this.gameHallConfig = gameHallConfig;
    }
}
