package com.quadevan.logistics;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
