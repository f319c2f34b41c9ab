/*
 * Holds a notice URL and its display status, both kept as strings, so an unset status reads back
 * null rather than 0.
 */
package com.wk.game.bean;

public class NoticeConfig {
    private String noticeUrl;
    private String displayStatus;

    public String getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
