package com.wk.game.bean;

/**
 * 悬浮窗配置，displayStatus 为 1 时显示
 */
public class FloatMenuConfig {
    private String menuUrl;
    private int displayStatus;
}
