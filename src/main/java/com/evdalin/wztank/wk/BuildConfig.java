package com.evdalin.wztank.wk;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
