/*
 * Holds the app id that login puts into its success string.
 */
package com.game.platform;

public class PlatformConfig {
	public static String appid = "";
}
