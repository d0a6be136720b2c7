package com.cynelio.superstar.egame;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
