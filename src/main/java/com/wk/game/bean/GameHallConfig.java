/*
 * Read-only pair of a version string and an APK URL, with no setters or constructor.
 */
package com.wk.game.bean;

public class GameHallConfig {
    private String version;
    private String gameHallApkUrl;

    public String getVersion() {
        return version;
    }

    public String getGameHallApkUrl() {
        return gameHallApkUrl;
    }
}
