/*
 * Exposes one constant, the full name of the app's custom message permission.
 */
package com.quadevan.logistics;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.quadevan.logistics.permission.JPUSH_MESSAGE";
  }
}
